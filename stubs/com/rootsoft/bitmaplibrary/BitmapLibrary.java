// A small replacement of an outside library, written from this project's calls: bitmap sizes and cut-outs.
package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class BitmapLibrary {
	public void Initialize(BA ba, String eventName) {
	}

	public int getWidth(Bitmap bitmap) {
		return bitmap.getWidth();
	}

	public int getHeight(Bitmap bitmap) {
		return bitmap.getHeight();
	}

	/** The part of bitmap at x, y of width by height. */
	public Bitmap createBitmap3(Bitmap bitmap, int x, int y, int width, int height) {
		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}
}
