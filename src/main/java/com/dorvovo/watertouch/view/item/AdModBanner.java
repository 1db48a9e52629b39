package com.dorvovo.watertouch.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvovo.watertouch.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Holds the app's banner ad. init asks the ads service for a banner and tells the listener
 * whether one is shown or not.
 */
public class AdModBanner extends FrameLayout {

    public interface AdModBannerListener {
        void onAdShown();

        void onAdHidden();
    }

    private AdView adView;
    private AdModBannerListener listener;

    public AdModBanner(Context context) {
        super(context);
    }

    public AdModBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdModBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Requests a banner. The answer comes later on the main thread, so a listener set right after
     * this call still hears it. Repeated calls reuse the same ad view.
     */
    public void init(Context context) {
        if (adView == null) {
            adView = new AdView(context);
            adView.setAdUnitId(context.getString(R.string.ads_banner));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (listener != null) listener.onAdShown();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (listener != null) listener.onAdHidden();
                }
            });
            addView(adView);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void resume() {
        if (adView != null) adView.resume();
    }

    public void destroy() {
        if (adView != null) adView.destroy();
    }
}
