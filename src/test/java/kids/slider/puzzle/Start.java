/*
 * Drives the app through a scripted session and prints one status line after each step. run builds
 * the Device, then reads steps from the steps system property, split on ';', or, when the property
 * begins with '@', from the named file one line at a time. It dispatches each step on its first
 * word. answer queues replies for the dialogs still to come. report reads the current main
 * activity's fields, the latest toast and dialog, the media players' states and whether the
 * process was killed, and prints them after "== ", the step and a colon.
 */
package kids.slider.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;

import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches main alone, as Android does, under Robolectric (the device), plays the
 * player's steps given in -Dsteps, one after another and separated by ';' (or one a line in the
 * file named by -Dsteps=@FILE, which may be a pipe to play live), and after each says what the
 * screen holds. Steps: tap X Y | drag CELLX CELLY DX DY | wait MS | answer yes|no|cancel|back ...
 * (the next questions, one word each) | key back|up|down | pause | shot FILE.png
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		// The Device is built before any step is read, so the first report, "started", describes
		// the state right after construction.
		Device device = new Device();
		report("started");
		String steps = System.getProperty("steps", "");
		// With no property the reader is empty, and no step runs.
		BufferedReader in = new BufferedReader(steps.startsWith("@") ? new FileReader(steps.substring(1)) : new StringReader(steps.replace(';', '\n')));
		for (String step; (step = in.readLine()) != null;) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap": device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); Device.idle(50); break;
			case "drag": device.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "wait": Device.idle(Long.parseLong(w[1])); break;
			case "answer": answer(w, 1); break;
			case "key": device.key(w[1].equals("back") ? KeyEvent.KEYCODE_BACK : w[1].equals("up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN); Device.idle(50); break;
			case "pause": device.controller.pause(); break;
			case "shot": device.screenshot(w[1]); break;
			// Blank lines and unknown first words land here and print no report; a known word with
			// too few arguments throws and ends the test.
			default: continue;
			}
			report(step.trim());
		}
	}

	/** Answers the next question with w[i], and the one after it with w[i + 1], and so on. */
	private static void answer(String[] w, int i) {
		// Any word other than no, cancel or back, yes included, gives the positive button.
		int button = w[i].equals("no") ? DialogInterface.BUTTON_NEGATIVE : w[i].equals("cancel") ? DialogInterface.BUTTON_NEUTRAL : w[i].equals("back") ? Device.BACK : DialogInterface.BUTTON_POSITIVE;
		// Each reply carries the next one as a callback, so "answer yes no" answers two successive
		// questions; the last reply gets null.
		Device.answer(button, i + 1 < w.length ? () -> answer(w, i + 1) : null);
	}

	private static void report(String step) {
		// When mostCurrent is null, this falls back to the activity held weakly by previousOne,
		// which may already be cleared.
		main m = main.mostCurrent != null ? main.mostCurrent : main.previousOne == null ? null : (main) main.previousOne.get();
		StringBuilder sb = new StringBuilder("== ").append(step).append(": ");
		if (m == null || m._grid == null) {
			System.out.println(sb.append("no activity"));
			return;
		}
		PanelWrapper top = Device.front(m);
		// Any panel other than the three known ones is reported as sliding.
		String front = top == m._menumain.pnl ? "main menu" : top == m._menuchoices.pnl ? "pictures of " + m._theme.category[m._theme.categoryIndex] : top == m._grid.pnl ? "board" : "sliding";
		sb.append(front).append(", ").append(m._theme.difficulty).append("x").append(m._theme.difficulty).append(m._theme.gameType == 0 ? " classic" : " full");
		sb.append(", sound ").append(main._playsound ? "on" : "off");
		sb.append(", music volume ").append(Phone.GetVolume(AudioManager.STREAM_MUSIC)).append("/").append(Phone.GetMaxVolume(AudioManager.STREAM_MUSIC));
		if (front.equals("board")) {
			// Tags are listed row by row: index i reads column i % x and row i / x, so on a 3-wide
			// board i = 5 reads _cell[2][1].
			int[] tags = new int[m._grid.x * m._grid.y];
			for (int i = 0; i < tags.length; i++)
				tags[i] = m._cell[i % m._grid.x][i / m._grid.x].tag;
			sb.append(", tags ").append(Arrays.toString(tags)).append(", moves ").append(m._clock.count);
			// Seconds become minutes and zero-padded seconds: 125 prints 2:05.
			sb.append(", time ").append(m._clock.totalTime / 60).append(String.format(":%02d", m._clock.totalTime % 60));
			sb.append(m._grid.solved ? ", SOLVED" : "").append(m._grid.showingSource && !m._grid.solved ? ", picture shown" : "");
			sb.append(m._grid.showingGrid ? ", grid lines" : ", no grid lines");
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			sb.append(", last toast '").append(ShadowToast.getTextOfLatestToast()).append("'");
		if (ShadowDialog.getLatestDialog() != null && !Device.question().isEmpty())
			sb.append(", last question '").append(Device.question()).append("'");
		// The names follow the order of Device.players(), and only its first five players are
		// read.
		String[] sounds = { "click", "small click", "swipe", "tada", "music" };
		MediaPlayerWrapper[] players = Device.players();
		for (int i = 0; i < 5; i++) {
			ShadowMediaPlayer.State state = shadowOf(players[i].getObject()).getState();
			// Only started and released players are named; paused, prepared or stopped ones are
			// left out.
			if (state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.END)
				sb.append(", ").append(sounds[i]).append(state == ShadowMediaPlayer.State.END ? " released" : " playing");
		}
		if (ShadowProcess.wasKilled(Process.myPid()))
			sb.append(", PROCESS ENDED");
		System.out.println(sb);
	}
}
