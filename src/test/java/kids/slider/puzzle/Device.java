package kids.slider.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric as the device: starts main as Android does and uses it as a player would, with
 * touches at screen coordinates, keys and answers to questions.
 */
final class Device {
	final ActivityController<main> controller;
	final main activity;

	Device() {
		// The device's part: Robolectric's MediaPlayer is told each clip's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		idle(20);
	}

	/** Lets the main looper run for ms milliseconds of the device's clock. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a menu button, where main.java draws it. */
	void tap(main._menutype menu, int button) {
		Rect r = menu.tRect[button].getObject();
		tap(menu.pnl.getLeft() + r.exactCenterX(), menu.pnl.getTop() + r.exactCenterY());
	}

	/** The screen point of cell (x, y) on the board, plus dx and dy. */
	static float[] cell(int x, int y, float dx, float dy) {
		main._gridtype g = main.mostCurrent._grid;
		return new float[] { g.pnl.getLeft() + (x + 0.5f) * g.width + dx, g.pnl.getTop() + g.pnlCell.getTop() + (y + 0.5f) * g.height + dy };
	}

	/** Down on cell (x, y), a first step, a pause for the direction timer, then on by dx, dy and up. */
	void drag(int x, int y, float dx, float dy) {
		float[] from = cell(x, y, 0, 0);
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		touch(MotionEvent.ACTION_MOVE, from[0] + Math.signum(dx) * 5, from[1] + Math.signum(dy) * 5);
		idle(25);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, from[0] + dx * i / 4, from[1] + dy * i / 4);
		touch(MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy);
		idle(25);
	}

	/** Starts the first animal picture on a size by size board of the given type. */
	void start(int size, int type) {
		main m = main.mostCurrent;
		tap(m._menumain, 4 + size - 2);
		tap(m._menumain, 7 + type);
		open(0, 0);
	}

	/** Opens a category (main menu button 0 to 3) and, once its pictures show, one of them. */
	void open(int category, int picture) {
		main m = main.mostCurrent;
		tap(m._menumain, category);
		idle(60 * 7 + 10);
		tap(m._menuchoices, picture);
		idle(60 * 7 + 10);
	}

	/** The board's tags, row by row. */
	static int[] tags() {
		main m = main.mostCurrent;
		int[] tags = new int[m._grid.x * m._grid.y];
		for (int i = 0; i < tags.length; i++)
			tags[i] = m._cell[i % m._grid.x][i / m._grid.x].tag;
		return tags;
	}

	/** The panel on screen drawn over the others, among the main menu, the pictures and the board; none while they slide. */
	static PanelWrapper front(main m) {
		PanelWrapper top = null;
		for (PanelWrapper p : new PanelWrapper[] { m._menumain.pnl, m._menuchoices.pnl, m._grid.pnl })
			if (p.getLeft() == 0 && (top == null || m.layout.indexOfChild(p.getObject()) > m.layout.indexOfChild(top.getObject())))
				top = p;
		return top;
	}

	/** The players of the click, the small click, the swipe, the tada and the music. */
	static MediaPlayerWrapper[] players() {
		return new MediaPlayerWrapper[] { main._mdp.click, main._mdp.click2, main._mdp.swipe, main._mdp.solved, main._mdp.bg };
	}

	/** Where the empty cell of a classic board is, row by row. */
	static int empty() {
		int[] tags = tags();
		int i = 0;
		while (tags[i] != tags.length - 1)
			i++;
		return i;
	}

	/** Solves a 2x2 classic board as a player does: turns its three tiles round until they are in order. */
	void solve() {
		int[] ring = { 0, 1, 3, 2 };
		for (int move = 0; move < 12 && !main.mostCurrent._grid.solved; move++) {
			int at = 0;
			while (ring[at] != empty())
				at++;
			int from = ring[(at + 3) % 4], to = ring[at];
			main._gridtype g = main.mostCurrent._grid;
			drag(from % 2, from / 2, (to % 2 - from % 2) * g.width * 0.6f, (to / 2 - from / 2) * g.height * 0.6f);
		}
	}

	void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** For answer: the player presses Back instead of a button. */
	static final int BACK = 0;

	/**
	 * Posts a runnable that presses a button of the newest dialog (or Back), as a player answers.
	 * Where no question shows yet (a click or key is itself still queued), it looks again behind it.
	 * After the press it runs then, which may post the answer to the next question.
	 */
	static void answer(int which, Runnable then) {
		new Handler(Looper.getMainLooper()).post(press(which, then, 3));
	}

	private static Runnable press(int which, Runnable then, int looks) {
		return () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				if (which == BACK)
					dialog.onBackPressed();
				else
					((AlertDialog) dialog).getButton(which).performClick();
				if (then != null)
					then.run();
			} else if (looks > 0) {
				new Handler(Looper.getMainLooper()).post(press(which, then, looks - 1));
			}
		};
	}

	/** The title of the newest dialog. */
	static String question() {
		return String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle());
	}

	/** What the screen shows, drawn into a PNG file. */
	void screenshot(String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
