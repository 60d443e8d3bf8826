// A small replacement of the outside runtime, written from this project's calls: the volume of the audio streams.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;

import anywheresoftware.b4a.BA;

public class Phone {
	private static AudioManager audio() {
		return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public static int GetVolume(int channel) {
		return audio().getStreamVolume(channel);
	}

	public static int GetMaxVolume(int channel) {
		return audio().getStreamMaxVolume(channel);
	}

	/** With showUi the system's volume panel shows the change. */
	public static void SetVolume(int channel, int volume, boolean showUi) {
		audio().setStreamVolume(channel, volume, showUi ? AudioManager.FLAG_SHOW_UI : 0);
	}
}
