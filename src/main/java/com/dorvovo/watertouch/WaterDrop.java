/*
 * Live wallpaper service that, only under its expected package name, starts WaterDropListener with
 * touch events forwarded and the accelerometer off.
 */
package com.dorvovo.watertouch;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class WaterDrop extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		if (this.getPackageName().equals("com.dorvovo.watertouch")) {
			AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
			cfg.getTouchEventsForLiveWallpaper = true;
			cfg.useAccelerometer = false;
			initialize(new WaterDropListener(this), cfg);
		}
	}
}
