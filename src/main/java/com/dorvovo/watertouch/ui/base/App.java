/*
 * Initializes the shared interstitial ad manager once when the app process starts, passing false.
 */
package com.dorvovo.watertouch.ui.base;

import android.app.Application;

import com.dorvovo.watertouch.view.item.InterstitialManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialManager.getInstance().init(this, false);
    }
}
