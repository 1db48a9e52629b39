package com.dorvovo.watertouch.view.item;

import android.content.Context;

import com.dorvovo.watertouch.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the one full-screen ad of the process. The app sets it up at start to load an ad ahead;
 * screens call init again to show that ad, or the next one as soon as it loads.
 */
public class InterstitialManager {

    public interface InterstitialListener {
        void onAdShown();

        void onAdHidden();
    }

    private static InterstitialManager instance;

    private InterstitialAd interstitialAd;
    private InterstitialListener listener;
    private boolean showWhenLoaded;

    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    /**
     * Loads an ad unless one is loaded or loading. With show true, a loaded ad shows now, else
     * the ad on its way shows once it arrives.
     */
    public void init(Context context, boolean show) {
        showWhenLoaded = show;
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(context.getString(R.string.ads_interstitial));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (showWhenLoaded) showAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (listener != null) listener.onAdHidden();
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) listener.onAdHidden();
                    // The next ad is loaded ahead, to be shown on a later call.
                    showWhenLoaded = false;
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
        if (interstitialAd.isLoaded()) {
            if (show) showAd();
        } else if (!interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    private void showAd() {
        showWhenLoaded = false;
        interstitialAd.show();
        if (listener != null) listener.onAdShown();
    }
}
