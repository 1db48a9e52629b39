// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): not the real library.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. The stand-in never has one: each request ends in
 * onAdFailedToLoad(ERROR_CODE_NO_FILL), posted on the main thread, so isLoaded stays false and
 * show() has nothing to show.
 */
public final class InterstitialAd {

    private final Context context;
    private AdListener adListener;
    private AdLoader loader;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The stand-in asks no server, so the unit is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Asks as the native ad loader does, with the same answer. */
    public void loadAd(AdRequest request) {
        loader = new AdLoader.Builder(context, null).withAdListener(adListener).build();
        loader.loadAd(request);
    }

    public boolean isLoading() {
        return loader != null && loader.isLoading();
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded, as here, nothing happens. */
    public void show() {
    }
}
