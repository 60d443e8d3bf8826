// A small replacement of the outside runtime, written from this project's calls: drawing on bitmaps.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;

/** A colour whose alpha is 0 clears what it covers; other colours paint over. */
public class CanvasWrapper {
	protected Canvas canvas;
	private BitmapWrapper bitmap;
	private View target;

	/** A mutable bitmap of the view's size, shown as the view's background. */
	public void Initialize(View view) {
		Bitmap b = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		bitmap = new BitmapWrapper();
		bitmap.Initialize3(b);
		canvas = new Canvas(b);
		target = view;
		view.setBackground(new BitmapDrawable(view.getResources(), b));
	}

	public BitmapWrapper getBitmap() {
		return bitmap;
	}

	/**
	 * Every draw call invalidates the target view at once here; in B4A the drawing appears only
	 * after the program invalidates the view itself.
	 */
	private void drawn() {
		if (target != null)
			target.invalidate();
	}

	protected static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		if (Color.alpha(color) == 0)
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		return paint;
	}

	public void DrawColor(int color) {
		canvas.drawColor(color, Color.alpha(color) == 0 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_OVER);
		drawn();
	}

	public void DrawBitmap(Bitmap b, Rect src, Rect dst) {
		canvas.drawBitmap(b, src, dst, null);
		drawn();
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
		drawn();
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		canvas.drawRect(rect, paint(color, filled, strokeWidth));
		drawn();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads a picture from the assets. */
		public void Initialize(String dir, String fileName) throws IOException {
			// dir is ignored and the file always comes from the assets, unlike B4A, which reads
			// from the folder dir names.
			InputStream in = BA.applicationContext.getAssets().open(fileName);
			setObject(BitmapFactory.decodeStream(in));
			in.close();
		}

		public void Initialize3(Bitmap b) {
			setObject(b);
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public int getLeft() {
			return getObject().left;
		}

		public void setLeft(int left) {
			getObject().left = left;
		}

		public int getTop() {
			return getObject().top;
		}

		public void setTop(int top) {
			getObject().top = top;
		}

		public int getRight() {
			return getObject().right;
		}

		public void setRight(int right) {
			getObject().right = right;
		}

		public int getBottom() {
			return getObject().bottom;
		}

		public void setBottom(int bottom) {
			getObject().bottom = bottom;
		}
	}
}
