/*
 * Drives the main menu, the picture list and the start of a board through Device taps. It checks
 * main's theme settings, the bitmap each menu button shows, which panel is in front, and what a
 * new board holds. Panels slide over timed steps: the category collapse is still running after 370
 * ms and has finished by 430 ms, which is why waits of 60*7+10 ms follow each panel change.
 */
package kids.slider.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Device device = new Device();
	/**
	 * This read comes after the device field has started the activity.
	 */
	private final main m = main.mostCurrent;

	@Test
	public void difficultyRowChecksOneSizeAndSizesTheNextBoard() throws Exception {
		// Difficulty is 2 before any tap, and size buttons 4 to 6 set difficulty to column + 2.
		assertEquals(2, m._theme.difficulty);
		// The columns are tapped out of order, so each tap clears a different previously checked
		// size.
		for (int column : new int[] { 2, 0, 1 }) {
			device.tap(m._menumain, 4 + column);
			assertEquals(column + 2, m._theme.difficulty);
			for (int j = 0; j <= 2; j++)
				assertSame(j == column ? m._theme.bmpDifficultyChecked[j] : m._theme.bmpDifficulty[j], m._menumain.bmp[4 + j]);
		}
		// the far right edge of the screen is still the last size
		device.tap(m._screen.x - 1, m._menumain.pnl.getTop() + m._menumain.tRect[6].getObject().exactCenterY());
		assertEquals(4, m._theme.difficulty);
		assertSame(m._theme.bmpDifficultyChecked[2], m._menumain.bmp[6]);
		// openPicture taps size button 5 first, so the board is 3 by 3, not the 4 just chosen.
		openPicture(0, 3);
		assertEquals(3, m._grid.x);
		assertEquals(3, m._grid.y);
	}

	@Test
	@Config(qualifiers = "w321dp")
	public void gameTypeRowChecksOneType() {
		// Type buttons are 7 and 8; the game type starts at 0 and takes the index of the tapped
		// button.
		assertEquals(0, m._theme.gameType);
		device.tap(m._menumain, 8);
		assertEquals(1, m._theme.gameType);
		assertSame(m._theme.bmpType[0], m._menumain.bmp[7]);
		assertSame(m._theme.bmpTypeChecked[1], m._menumain.bmp[8]);
		device.tap(m._menumain, 7);
		assertEquals(0, m._theme.gameType);
		assertSame(m._theme.bmpTypeChecked[0], m._menumain.bmp[7]);
		assertSame(m._theme.bmpType[1], m._menumain.bmp[8]);
		// the far right edge of a screen of odd width is still the second type
		device.tap(m._screen.x - 1, m._menumain.pnl.getTop() + m._menumain.tRect[8].getObject().exactCenterY());
		assertEquals(1, m._theme.gameType);
		assertSame(m._theme.bmpTypeChecked[1], m._menumain.bmp[8]);
	}

	@Test
	public void categoryCollapsesTheMenuToItsPicturesAndCancelComesBack() throws Exception {
		// The width of category button 1 before it collapses, for the comparisons below.
		int width = m._menumain.tRect[1].getObject().width();
		device.tap(m._menumain, 1);
		assertTrue(m._anmbuttonmenu.active);
		// After 370 ms the button is below a seventh of its width and the main menu is still in
		// front; 60 ms later the animation is over.
		Device.idle(60 * 6 + 10);
		assertTrue(m._menumain.tRect[1].getObject().width() < width / 7);
		assertSame(m._menumain.pnl, Device.front(m));
		Device.idle(60);
		assertFalse(m._anmbuttonmenu.active);
		assertSame(m._menuchoices.pnl, Device.front(m));
		// The collapsed menu is moved off to the screen width.
		assertEquals((int) m._screen.x, m._menumain.pnl.getLeft());
		// Buttons 0 to 14 show this category's fifteen thumbnails and button 15 is Cancel, each
		// checked by a single pixel.
		for (int i = 0; i < 15; i++)
			assertSamePicture("monster-" + i + "-th.jpg", m._menuchoices.bmp[i].getObject());
		assertSamePicture("btnCancel221.jpg", m._menuchoices.bmp[15].getObject());

		// Cancel slides the main menu back and restores button 1 to its full width.
		device.tap(m._menuchoices, 15);
		Device.idle(60 * 7 + 10);
		assertSame(m._menumain.pnl, Device.front(m));
		assertEquals((int) m._screen.x, m._menuchoices.pnl.getLeft());
		assertEquals(width, m._menumain.tRect[1].getObject().width());
	}

	@Test
	public void pictureStartsAShuffledBoardAndTheClock() throws Exception {
		openPicture(2, 0);
		assertBoard(2, 7);
		// back to the pictures (Quit and exit puzzle, Yes), then a second picture
		Device.answer(DialogInterface.BUTTON_POSITIVE, null);
		m._grid.btnExit.getObject().performClick();
		Device.idle(100);
		assertSame(m._menuchoices.pnl, Device.front(m));
		device.tap(m._menuchoices, 11);
		Device.idle(60 * 7 + 10);
		assertBoard(2, 11);
	}

	/** Opens category's picture (main menu button category, then picture 7) on a board of size. */
	private void openPicture(int category, int size) {
		// A size of 0 keeps the current difficulty; otherwise it taps button 4+size-2, so size 3
		// taps button 5.
		if (size > 0)
			device.tap(m._menumain, 4 + size - 2);
		device.open(category, 7);
	}

	private void assertBoard(int category, int picture) throws Exception {
		// The "Generating" progress dialog is the newest dialog and is already closed once the
		// board is ready.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertEquals("Generating your puzzle...", org.robolectric.Shadows.shadowOf((ProgressDialog) progress).getMessage().toString());
		assertFalse(progress.isShowing());
		assertSame(m._grid.pnl, Device.front(m));
		assertTrue(m._grid.pnl.getObject().getBackground() instanceof BitmapDrawable);
		// The asset name is the category name, a dash, the picture number and .jpg.
		String name = m._theme.category[category] + "-" + picture + ".jpg";
		Bitmap source = Common.LoadBitmap(File.getDirAssets(), name).getObject();
		int n = m._grid.x;
		// Integer division: a 600 px source on a 2-wide board gives 300 px tiles, so tile 3 is
		// sampled at (450, 450).
		int tile = source.getWidth() / n;
		int[] tags = new int[n * n];
		for (int i = 0; i < n * n; i++) {
			tags[i] = m._cell[i % n][i / n].tag;
			// Every tile bitmap but the last must match the source at its centre; the last tile is
			// the shared empty bitmap.
			if (i < n * n - 1)
				assertEquals(source.getPixel((i % n) * tile + tile / 2, (i / n) * tile + tile / 2), m._grid.bmp[i].GetPixel(tile / 2, tile / 2));
		}
		assertSame(m._bmpnull.getObject(), m._grid.bmp[n * n - 1].getObject());
		int[] sorted = tags.clone();
		Arrays.sort(sorted);
		// The sorted tags are 0 to n*n-1 in order, so a differing string means the board is not in
		// solved order.
		assertNotEquals(Arrays.toString(sorted), Arrays.toString(tags));
		// grid lines: black where a column starts on imvGrid
		assertEquals(0xff000000, m._grid.cvsImvGrid.getBitmap().GetPixel((int) m._grid.width, 5));
		// The clock and move count start at 0, and one second later the clock reads 1.
		assertEquals(0, m._clock.totalTime);
		assertEquals(0, m._clock.count);
		Device.idle(1000);
		assertEquals(1, m._clock.totalTime);
	}

	private static void assertSamePicture(String file, Bitmap shown) throws Exception {
		Bitmap b = Common.LoadBitmap(File.getDirAssets(), file).getObject();
		// The asset name is the failure message, and one pixel at the middle, three quarters down,
		// is compared.
		assertEquals(file, b.getPixel(b.getWidth() / 2, b.getHeight() * 3 / 4), shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4));
	}
}
