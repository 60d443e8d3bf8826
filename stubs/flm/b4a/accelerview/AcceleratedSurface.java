// A small replacement of an outside library, written from this project's calls: a view drawn and touched through subs.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Each frame raises NAME_draw with the frame's canvas, and each touch raises NAME_touch(action,
 * x, y, event) and is taken.
 */
public class AcceleratedSurface extends ViewWrapper<View> {
	public void Initialize(final BA ba, String eventName, boolean hardwareAccelerated) {
		final String name = eventName.toLowerCase(BA.cul);
		innerInitialize(ba, eventName, new View(ba.context) {
			@Override
			protected void onDraw(Canvas canvas) {
				ba.raiseEvent(this, name + "_draw", new AcceleratedCanvas(canvas));
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				ba.raiseEvent(this, name + "_touch", event.getAction(), (int) event.getX(), (int) event.getY(), event);
				return true;
			}
		});
		getObject().setLayerType(hardwareAccelerated ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
	}
}
