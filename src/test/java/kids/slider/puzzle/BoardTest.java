/*
 * Checks the board screen end to end, with Device as the player. Each test starts a picture on a
 * board of a given size and type, drives touches and button clicks, and then reads the results
 * back from main's fields (cell tags, tile rectangles, clock counters) and from the pixels the
 * clock and picture canvases hold. Device.tags reads the board row by row, so expected arrays use
 * the same row-major order, and the empty cell of a classic board carries tag x*y-1, which is 8 on
 * 3 by 3. All timing comes from Device.idle advancing the main looper's clock.
 */
package kids.slider.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	private final Device device = new Device();
	/**
	 * Field initializers run in order, so this reads main.mostCurrent only after the Device
	 * constructor has built and set up the activity.
	 */
	private final main m = main.mostCurrent;

	/** The digits (or ':') that the clock panel shows from pixel left on, one slot each. */
	private String clock(int left, int slots, boolean red) {
		// Each slot is matched by redrawing every digit bitmap into a fresh bitmap of the same
		// size at the slot's rectangle and comparing the two pixel for pixel.
		Bitmap shown = m._clock.cvs.getBitmap().getObject();
		// Index d of the digit array stands for digit d, and index 10 is read as ':'.
		CanvasWrapper.BitmapWrapper[] digits = red ? m._clock.bmpRed : m._clock.bmp;
		StringBuilder sb = new StringBuilder();
		for (int s = 0; s < slots; s++) {
			// A slot is one clock width wide and spans the full height, starting at left.
			Rect r = new Rect(left, 0, (int) (left + m._clock.width), shown.getHeight());
			char c = ' ';
			// The loop stops at the first digit that matches, and a slot that matches none stays a
			// space.
			for (int d = 0; d < digits.length && c == ' '; d++) {
				// A fresh, empty bitmap for each digit means only that digit's pixels can match.
				Bitmap b = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
				new Canvas(b).drawBitmap(digits[d].getObject(), null, r, null);
				boolean same = true;
				// Only pixels inside the slot are compared, and y starts at 0 because the
				// rectangle's top is 0.
				for (int x = r.left; x < r.right && same; x++)
					for (int y = 0; y < r.bottom && same; y++)
						same = b.getPixel(x, y) == shown.getPixel(x, y);
				if (same)
					c = d == 10 ? ':' : (char) ('0' + d);
			}
			sb.append(c);
			// The next slot begins where this one ends: with left 30 and width 20, slot 0 covers
			// 30 to 50 and slot 1 covers 50 to 70.
			left = r.right;
		}
		return sb.toString();
	}

	/**
	 * A drag of the tile beside the empty cell in its row onto it, straight on the board's surface
	 * under what covers it.
	 */
	private void dragUnderCover() {
		// The touches go to the drawing surface itself rather than through the activity, so the
		// test checks that the board ignores the drag, not that the cover absorbs it.
		View surface = m._grid.acsf.getObject();
		// On a 2-wide board, from is the other column of the empty cell's row: an empty cell in
		// column 0 gives from 1, and column 1 gives from 0.
		int e = Device.empty(), from = e % 2 == 0 ? 1 : 0;
		// These are the surface's own coordinates, with no panel offsets. For e=2 (row 1, column
		// 0) and from=1, the drag starts at the centre of cell (1, 1) and dx is one cell width to
		// the left.
		float x = (from + 0.5f) * m._grid.width, y = (e / 2 + 0.5f) * m._grid.height, dx = (e % 2 - from) * m._grid.width;
		long now = SystemClock.uptimeMillis();
		// A 5-pixel first step, then the full distance twice and a release, following the pattern
		// of Device.drag.
		float[] xs = { x, x + Math.signum(dx) * 5, x + dx, x + dx };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			surface.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], y, 0));
			// A 25 ms pause after each event lets the direction timer run, as in Device.drag.
			Device.idle(25);
		}
	}

	/**
	 * Starts one slot past beginLeft and reads four normal-colour slots: minutes, colon and two
	 * seconds digits.
	 */
	private String time() {
		return clock((int) (m._clock.beginLeft + m._clock.width), 4, false);
	}

	@Test
	public void classicDragSlidesTheRunIntoTheEmptyCell() {
		device.start(3, 0);
		// ex and ey are the column and row of the empty cell.
		int e = Device.empty(), ex = e % 3, ey = e / 3;
		// along the row: from the far end when the empty cell is at an end, so two tiles move
		int x = ex == 0 ? 2 : 0;
		// Walks tag 8 step by step from ex to x, pulling each tile one cell toward the empty cell.
		// For an empty cell at column 0 and x=2, the tiles at columns 1 and 2 move to 0 and 1, and
		// 8 ends at column 2.
		int[] expected = Device.tags();
		for (int i = ex; i != x; i += Integer.signum(x - ex)) {
			expected[ey * 3 + i] = expected[ey * 3 + i + Integer.signum(x - ex)];
			expected[ey * 3 + i + Integer.signum(x - ex)] = 8;
		}
		// Dividing by |ex-x| leaves only the sign, so the drag is always 0.6 of a cell toward the
		// empty cell, whether the run is one tile or two.
		device.drag(x, ey, (ex - x) * m._grid.halfWidth * 1.2f / Math.abs(ex - x), 0);
		assertArrayEquals(expected, Device.tags());
		// One drag counts as one move, even when two tiles slide.
		assertEquals(1, m._clock.count);
		// The move count shows in red as a single slot, one and a half clock widths from the left.
		assertEquals("1", clock((int) (m._clock.width * 1.5), 1, true));
		// After the slide, every tile in the row rests on its cell boundary, at left edges 0,
		// width and 2*width.
		for (int i = 0; i < 3; i++)
			assertEquals((int) (i * m._grid.width), m._cell[i][ey].tRect.getLeft());
		// along the column, toward the empty cell now at (x, ey)
		int y = ey == 0 ? 1 : ey - 1;
		expected[ey * 3 + x] = expected[y * 3 + x];
		expected[y * 3 + x] = 8;
		// A drag of 0.6 of a cell from (x, y) toward (x, ey), where the empty cell now is.
		device.drag(x, y, 0, (ey - y) * m._grid.halfHeight * 1.2f);
		assertArrayEquals(expected, Device.tags());
		assertEquals(2, m._clock.count);
		// away from the empty cell, and on the empty cell itself: nothing moves or counts
		device.drag(x, ey, 0, (ey - y) * m._grid.height);
		device.drag(x, y, m._grid.width * (x == 0 ? 1 : -1), 0);
		assertArrayEquals(expected, Device.tags());
		assertEquals(2, m._clock.count);
	}

	@Test
	public void fullDragRotatesRowsAndColumnsWithWrapAround() {
		device.start(3, 1);
		int[] before = Device.tags();
		// The centre of cell (0, 1), the first cell of the middle row, whose tags sit at indices 3
		// to 5.
		float[] p = Device.cell(0, 1, 0, 0);
		device.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		device.touch(MotionEvent.ACTION_MOVE, p[0] + 5, p[1]);
		Device.idle(25);
		// At 0.4 of a cell the drag is still in progress, so the wrap-around seed can be checked
		// before the release.
		device.touch(MotionEvent.ACTION_MOVE, p[0] + m._grid.width * 0.4f, p[1]);
		// while dragging, the seed left of the row shows the row's last tile just before its first
		assertEquals(before[5], m._cellseedy[0][1].tag);
		// The seed sits exactly one cell width to the left of the row's first tile.
		assertEquals(m._cell[0][1].tRect.getLeft() - (int) m._grid.width, m._cellseedy[0][1].tRect.getLeft());
		// Released at 1.2 cells, the row rotates one cell to the right with wrap-around: index 3
		// gets the old index 5, 4 gets the old 3, and 5 gets the old 4.
		device.touch(MotionEvent.ACTION_MOVE, p[0] + m._grid.width * 1.2f, p[1]);
		device.touch(MotionEvent.ACTION_UP, p[0] + m._grid.width * 1.2f, p[1]);
		Device.idle(25);
		int[] expected = before.clone();
		expected[3] = before[5];
		expected[4] = before[3];
		expected[5] = before[4];
		assertArrayEquals(expected, Device.tags());
		assertEquals(1, m._clock.count);
		// The row's first tile snaps back to the left edge.
		assertEquals(0, m._cell[0][1].tRect.getLeft());
		// a column two cells up, with the lift past half a cell on: two moves, then one more
		device.drag(2, 2, 0, -m._grid.height * 2.6f);
		// Column 2 (indices 2, 5 and 8), read from top to bottom before its drag.
		int[] column = { expected[2], expected[5], expected[8] };
		expected[2] = column[0];
		expected[5] = column[1];
		expected[8] = column[2];
		int[] now = Device.tags();
		// The total of 3 is the row's one move plus two for the column.
		assertEquals(3, m._clock.count);
		// Moving two cells up with wrap on three rows equals one cell down: top goes to middle,
		// middle to bottom, and bottom to top.
		assertArrayEquals(new int[] { column[0], column[1], column[2] }, new int[] { now[5], now[8], now[2] });
		// The column's top tile snaps back to y 0.
		assertEquals(0, m._cell[2][0].tRect.getTop());
	}

	@Test
	public void clockShowsMinutesAndSeconds() {
		device.start(2, 0);
		assertEquals("0:00", time());
		Device.idle(1000);
		assertEquals("0:01", time());
		// 1 s plus 61 s is 62 s, which shows as 1:02.
		Device.idle(61000);
		assertEquals("1:02", time());
	}

	@Test
	public void solvingShowsThePictureStopsTheClockAndPlaysTheSound() throws Exception {
		device.start(2, 0);
		// Device.solve turns the three tiles of the 2 by 2 ring, at most twelve drags, until the
		// board is solved.
		device.solve();
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, Device.tags());
		assertTrue(m._grid.solved);
		assertEquals(0, m._grid.imvSource.getLeft());
		Bitmap shown = m._grid.cvsSource.getBitmap().getObject();
		// One pixel at x 3 and mid-height of the solved banner asset must appear at the same point
		// of the picture canvas.
		Bitmap banner = anywheresoftware.b4a.keywords.Common.LoadBitmap("AssetsDir", "bmpSolved-119.png").getObject();
		assertEquals(banner.getPixel(3, banner.getHeight() / 2), shown.getPixel(3, shown.getHeight() / 2));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(m._mdp.solved.getObject()).getState());
		// The total time does not change over the next 3 s, so the clock has stopped on solving.
		int time = m._clock.totalTime;
		Device.idle(3000);
		assertEquals(time, m._clock.totalTime);
		dragUnderCover();
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, Device.tags());
	}

	@Test
	public void showButtonShowsThePictureOverAVeilAndHidesIt() {
		device.start(2, 0);
		int[] before = Device.tags();
		m._grid.btnShow.getObject().performClick();
		assertTrue(m._grid.showingSource);
		assertEquals(0, m._grid.imvSource.getLeft());
		Bitmap shown = m._grid.cvsSource.getBitmap().getObject();
		// A pixel near the corner holds only the veil colour, with no picture drawn over it.
		assertEquals(0xbe000000, shown.getPixel(5, 5));
		Bitmap picture = m._grid.bmpSource.getObject();
		// The picture is drawn across the middle half of the canvas height: with a canvas 800
		// high, the point three quarters down the picture lands at 200 + 300 = 500.
		assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() * 3 / 4),
				shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4 + shown.getHeight() / 2 * 3 / 4));
		dragUnderCover();
		// While the picture shows, a drag on the surface beneath it moves no tiles.
		assertArrayEquals(before, Device.tags());
		m._grid.btnShow.getObject().performClick();
		assertFalse(m._grid.showingSource);
		// Hiding moves the view's left edge to the screen width, just off the right side.
		assertEquals((int) m._screen.x, m._grid.imvSource.getLeft());
	}

	@Test
	public void gridButtonHidesAndShowsTheGridLines() {
		device.start(2, 0);
		// The first click hides the grid lines by moving their view off to the screen width; the
		// second click brings it back to 0.
		m._grid.btnGrid.getObject().performClick();
		assertFalse(m._grid.showingGrid);
		assertEquals((int) m._screen.x, m._grid.imvGrid.getLeft());
		m._grid.btnGrid.getObject().performClick();
		assertTrue(m._grid.showingGrid);
		assertEquals(0, m._grid.imvGrid.getLeft());
	}
}
