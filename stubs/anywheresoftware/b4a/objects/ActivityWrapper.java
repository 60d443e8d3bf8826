// A small replacement of the outside runtime, written from this project's calls: the activity's own panel.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.MotionEvent;

import anywheresoftware.b4a.BA;

/** Wraps the activity's BALayout. */
public class ActivityWrapper extends PanelWrapper {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		innerInitialize(ba, eventName, ba.vg);
	}

	/** Inflates res/layout/NAME.xml, found by name, over the whole activity. */
	public void LoadLayout(String layoutName, BA ba) {
		int id = ba.context.getResources().getIdentifier(layoutName, "layout", ba.context.getPackageName());
		AddView(LayoutInflater.from(ba.context).inflate(id, null), 0, 0, getObject().getWidth(), getObject().getHeight());
	}
}
