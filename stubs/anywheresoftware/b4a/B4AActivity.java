// A small replacement of the outside runtime, written from this project's calls: the activity's side of the menu.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
