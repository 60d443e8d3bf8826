// A small replacement of the outside runtime, written from this project's calls: text measuring.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	/** The text's height laid out at the view's width. */
	public int MeasureMultilineTextHeight(TextView view, String text) {
		return StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), view.getLayoutParams().width).build().getHeight();
	}
}
