// A small replacement of an outside library, written from this project's calls: the canvas of one frame.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class AcceleratedCanvas extends CanvasWrapper {
	public AcceleratedCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void DrawBitmap(CanvasWrapper.BitmapWrapper bitmap, Rect src, Rect dst) {
		DrawBitmap(bitmap.getObject(), src, dst);
	}

	public void DrawRect(CanvasWrapper.RectWrapper rect, int color, boolean filled, float strokeWidth, boolean antiAlias) {
		Paint paint = paint(color, filled, strokeWidth);
		paint.setAntiAlias(antiAlias);
		canvas.drawRect(rect.getObject(), paint);
	}
}
