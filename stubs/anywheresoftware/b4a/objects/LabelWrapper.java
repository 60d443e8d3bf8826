// A small replacement of the outside runtime, written from this project's calls: a label.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}
}
