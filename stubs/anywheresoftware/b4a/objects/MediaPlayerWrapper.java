// A small replacement of the outside runtime, written from this project's calls: a sound player.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
	public void Initialize2(BA ba, String eventName) {
		setObject(new MediaPlayer());
	}

	/** Loads and prepares a clip from the assets. */
	public void Load(String dir, String fileName) throws IOException {
		MediaPlayer mp = getObject();
		mp.reset();
		AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
		mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		fd.close();
		mp.prepare();
	}

	public void Play() {
		getObject().start();
	}

	/** Pauses only a playing player. */
	public void Pause() {
		if (getObject().isPlaying())
			getObject().pause();
	}

	public void setLooping(boolean looping) {
		getObject().setLooping(looping);
	}

	public void Release() {
		getObject().release();
	}
}
