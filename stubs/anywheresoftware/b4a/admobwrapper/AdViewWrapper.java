// A plain stand-in for the ad service's view, written from this project's calls: a grey strip; it asks no server and shows no ads.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public void Initialize(BA ba, String eventName, String adUnitId) {
		innerInitialize(ba, eventName, new View(ba.context));
		getObject().setBackgroundColor(Color.LTGRAY);
	}

	/** Asks no server. */
	public void LoadAd() {
	}
}
