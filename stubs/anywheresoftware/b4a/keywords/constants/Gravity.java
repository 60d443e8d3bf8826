// A small replacement of the outside runtime, written from this project's calls: Android's gravity values.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int FILL = android.view.Gravity.FILL;
}
