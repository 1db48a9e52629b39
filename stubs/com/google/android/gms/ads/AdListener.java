// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): not the real library.
package com.google.android.gms.ads;

/**
 * Receives the outcome of an ad request. The stand-in never has an ad, so only
 * onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
