// A small replacement of the outside runtime, written from this project's calls: a timer on the main looper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** While enabled, raises NAME_tick every interval on the main looper. */
public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	/** Counts each start and stop, so that a tick left from an earlier start does nothing. */
	private int generation;

	/** Leaves the timer stopped. */
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (enabled == this.enabled)
			return;
		this.enabled = enabled;
		generation++;
		if (enabled)
			schedule(generation);
	}

	private void schedule(final int started) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (started != generation)
					return;
				schedule(started);
				ba.raiseEvent(Timer.this, eventName);
			}
		}, interval);
	}
}
