/*
 * Checks that the freshly started app shows the main menu 50 pixels down, with the other panels
 * one screen width to the right and the ad strip visible on top. It then renders the window and
 * compares pixels.
 */
package kids.slider.puzzle;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesTheMainMenu() {
		Device device = new Device();
		main m = main.mostCurrent;
		int screen = (int) m._screen.x;
		assertEquals(0, m._menumain.pnl.getLeft());
		assertEquals(50, m._menumain.pnl.getTop());
		assertEquals(screen, m._menuchoices.pnl.getLeft());
		assertEquals(screen, m._grid.pnl.getLeft());
		assertEquals(0, m._adview1.getTop());
		assertEquals(View.VISIBLE, m._adview1.getObject().getVisibility());
		// The menu's surface draws each button's picture in its rect: the screen shows it there.
		View root = device.activity.getWindow().getDecorView();
		Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shown));
		for (int b = 0; b < m._menumain.maxButtons - 1; b++) {
			android.graphics.Rect r = m._menumain.tRect[b].getObject();
			// The 50 is the menu top asserted above, and the 2-pixel inset keeps each sample
			// inside its rect; the last button, index maxButtons - 1, is not checked.
			assertEquals("button " + b, m._menumain.bmp[b].GetPixel(2, 2), shown.getPixel(r.left + 2, 50 + r.top + 2));
		}
	}
}
