/*
 * Checks the questions the board and the main menu ask, and what each answer does to the clock,
 * the board and the process. Each answer is posted with Device.answer before the click or key that
 * raises the question, so the queued press runs once the dialog is showing; answers chains a
 * second press for a follow-up question. Clock values are whole seconds from totalTime.
 */
package kids.slider.puzzle;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
	private final Device device = new Device();
	private final main m = main.mostCurrent;

	/** Posts the answer to a question, then the answer to the one that follows it. */
	private static void answers(int first, int second) {
		// The second press is posted only after the first one runs, so it queues behind it and
		// uses its own retries to find the next dialog.
		Device.answer(first, () -> Device.answer(second, null));
	}

	private void assertBackAtThePictures() {
		// Waits for the board to slide off. Afterwards the board sits at the screen width, the
		// pictures panel is at 0 and the ad view is visible again.
		Device.idle(6 * 5 + 10);
		assertEquals((int) m._screen.x, m._grid.pnl.getLeft());
		assertEquals(0, m._menuchoices.pnl.getLeft());
		assertEquals(View.VISIBLE, m._adview1.getObject().getVisibility());
	}

	@Test
	public void quitThePuzzle() {
		device.start(2, 0);
		Device.idle(2000);
		Device.answer(BUTTON_NEGATIVE, null);
		m._grid.btnExit.getObject().performClick();
		assertEquals("Quit and exit puzzle.", Device.question());
		Device.idle(1000);
		// No leaves the clock running through the question: 2 s plus 1 s gives 3.
		assertEquals(3, m._clock.totalTime);
		// Back closes the question and the clock goes on too, but not on a solved board
		Device.answer(Device.BACK, null);
		m._grid.btnExit.getObject().performClick();
		Device.idle(1000);
		assertEquals(4, m._clock.totalTime);
		// On a solved board the clock has stopped, so No and 2 s leave the time unchanged.
		device.solve();
		int time = m._clock.totalTime;
		Device.answer(BUTTON_NEGATIVE, null);
		m._grid.btnExit.getObject().performClick();
		Device.idle(2000);
		assertEquals(time, m._clock.totalTime);
		Device.answer(BUTTON_POSITIVE, null);
		m._grid.btnExit.getObject().performClick();
		// Yes leaves the board inactive and slides back to the pictures, with the clock still
		// stopped.
		assertFalse(m._grid.active);
		assertBackAtThePictures();
		Device.idle(2000);
		assertEquals(time, m._clock.totalTime);
	}

	@Test
	public void startOver() {
		device.start(2, 0);
		device.drag(0, 0, 5, 0);
		Device.idle(2000);
		// The neutral button on "start Over?" keeps the board, and the clock keeps counting: 2 s
		// plus 1 s gives 3.
		Device.answer(BUTTON_NEUTRAL, null);
		m._grid.btnRedo.getObject().performClick();
		assertEquals("start Over?", Device.question());
		Device.idle(1000);
		assertEquals(3, m._clock.totalTime);
		// Yes to "start Over?" and then Yes to "Ready?" resets the time and move count to 0 and
		// restarts the clock.
		answers(BUTTON_POSITIVE, BUTTON_POSITIVE);
		m._grid.btnRedo.getObject().performClick();
		assertEquals("Ready?", Device.question());
		assertEquals(0, m._clock.totalTime);
		assertEquals(0, m._clock.count);
		Device.idle(1000);
		assertEquals(1, m._clock.totalTime);
		// Back on Ready? starts the clock afresh as GO does
		answers(BUTTON_POSITIVE, Device.BACK);
		m._grid.btnRedo.getObject().performClick();
		assertEquals(0, m._clock.totalTime);
		Device.idle(1000);
		assertEquals(1, m._clock.totalTime);
	}

	@Test
	public void playAgainAfterSolving() {
		device.start(2, 0);
		device.solve();
		// Tapping the solved picture at cell (0, 0) asks a question; Yes to it and to the "Ready?"
		// that follows starts an unsolved round with the picture hidden.
		float[] picture = Device.cell(0, 0, 0, 0);
		answers(BUTTON_POSITIVE, BUTTON_POSITIVE);
		device.tap(picture[0], picture[1]);
		Device.idle(10);
		assertEquals("Ready?", Device.question());
		assertFalse(m._grid.solved);
		assertFalse(m._grid.showingSource);
		assertEquals(0, m._clock.totalTime);
		Device.idle(1000);
		assertEquals(1, m._clock.totalTime);
		// solved again, and No this time
		device.solve();
		// On the solved board the show button asks "Play Again?", and No returns to the pictures.
		Device.answer(BUTTON_NEGATIVE, null);
		m._grid.btnShow.getObject().performClick();
		assertEquals("Play Again?", Device.question());
		assertBackAtThePictures();
	}

	@Test
	public void exitTheGameFromTheMenuAndWithBack() {
		// The neutral button on "Exit game!" from menu button 9 keeps the app: the process lives
		// and the click player stays prepared.
		Device.answer(BUTTON_NEUTRAL, null);
		device.tap(m._menumain, 9);
		assertEquals("Exit game!", Device.question());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(m._mdp.click.getObject()).getState());
		device.start(2, 0);
		// Back on a board asks the same question, and Yes ends every player and kills the process.
		device.key(KeyEvent.KEYCODE_BACK);
		Device.answer(BUTTON_POSITIVE, null);
		Device.idle(10);
		assertEquals("Exit game!", Device.question());
		for (MediaPlayerWrapper player : Device.players())
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.getObject()).getState());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
