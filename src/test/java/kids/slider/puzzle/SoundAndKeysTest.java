/*
 * Checks the sound switch, the volume keys and what leaving the app does. A player counts as
 * playing when Robolectric's MediaPlayer shadow reports it STARTED, and playThrough samples the
 * click, swipe and small-click players right after the taps and solving moves that should start
 * them. The sound test runs a full round with effects off, goes back to the main menu, turns them
 * on and runs a second round. The volume test steps the music stream against its limits through
 * onKeyDown.
 */
package kids.slider.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;

import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoundAndKeysTest {
	private final Device device = new Device();
	private final main m = main.mostCurrent;

	private static boolean playing(MediaPlayerWrapper player) {
		return shadowOf(player.getObject()).getState() == ShadowMediaPlayer.State.STARTED;
	}

	/** A menu tap, a category and a move on a new board: whether each played its sound. */
	private boolean[] playThrough() {
		boolean[] played = new boolean[3];
		// Size button 4 plays the click, category 0 the swipe, and each solving move the small
		// click.
		device.tap(m._menumain, 4);
		played[0] = playing(main._mdp.click);
		device.tap(m._menumain, 0);
		played[1] = playing(main._mdp.swipe);
		Device.idle(60 * 7 + 10);
		device.tap(m._menuchoices, 0);
		// The wait after choosing the picture is longer than the 60*7+10 ms used to open the
		// category.
		Device.idle(60 * 7 + 200);
		device.solve();
		played[2] = playing(main._mdp.click2);
		return played;
	}

	@Test
	public void soundSwitchTurnsTheEffectsOffAndOn() {
		// Button 10 switches the sound: the first tap turns effects off with a toast, and that
		// tap's own click does not play.
		device.tap(m._menumain, 10);
		assertFalse(main._playsound);
		assertEquals("Sound effects are off.", ShadowToast.getTextOfLatestToast());
		assertFalse(playing(main._mdp.click));
		boolean[] played = playThrough();
		assertFalse(played[0] || played[1] || played[2]);
		// With effects off, solving does not start the solved sound either.
		assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main._mdp.solved.getObject()).getState());

		// back to the main menu: quit the puzzle, cancel the pictures
		Device.answer(android.content.DialogInterface.BUTTON_POSITIVE, null);
		m._grid.btnExit.getObject().performClick();
		Device.idle(100);
		device.tap(m._menuchoices, 15);
		Device.idle(60 * 7 + 10);
		device.tap(m._menumain, 10);
		assertTrue(main._playsound);
		assertEquals("Sound effects are on.", ShadowToast.getTextOfLatestToast());
		// Turning effects back on plays the click at once.
		assertTrue(playing(main._mdp.click));
		Device.idle(200);
		played = playThrough();
		assertTrue(played[0] && played[1] && played[2]);
	}

	@Test
	public void volumeKeysStepTheMusicStreamUntilTheLimits() {
		AudioManager audio = (AudioManager) device.activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// One step below the maximum, volume up reaches the maximum and returns true; at the
		// maximum it returns false and the volume stays put.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		assertTrue(device.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(device.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// From 1, volume down reaches 0 and returns true; at 0 it returns false.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		assertTrue(device.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(device.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leavingTheAppReleasesThePlayersAndEndsTheProcess() {
		device.start(2, 0);
		// Pausing alone, without stop or destroy, ends all five players and kills the process.
		device.controller.pause();
		for (MediaPlayerWrapper player : Device.players())
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.getObject()).getState());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
