package com.dorvovo.watertouch.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvovo.watertouch.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows one native ad: its content, or a progress bar while the ad is on its way. load asks the
 * ads service for an ad itself; the photo grid hands in ads it loaded through setNativeAd.
 */
public class NativeAdvanced extends FrameLayout {

    public interface NativeAdListener {
        /** An ad arrived. */
        void onAdLoaded();

        /** The ad is laid out in nativeAd, which shows it. */
        void onAdReady(View nativeAd);

        void onAdFailed();
    }

    private View content;
    private View progress;
    private TextView headline;
    private NativeAdListener listener;

    public NativeAdvanced(Context context) {
        this(context, null);
    }

    public NativeAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_native_advanced, this, true);
        content = findViewById(R.id.llNativeContent);
        progress = findViewById(R.id.pbNativeAd);
        headline = findViewById(R.id.tvNativeHeadline);
    }

    public void setLoadNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Requests an ad; the progress bar shows until the answer comes on the main thread.
     */
    public void load() {
        setContentVisible(View.INVISIBLE);
        setProgressVisible(View.VISIBLE);
        AdLoader loader = new AdLoader.Builder(getContext(), getContext().getString(R.string.ads_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (listener != null) listener.onAdLoaded();
                        setNativeAd(unifiedNativeAd);
                        setContentVisible(View.VISIBLE);
                        setProgressVisible(View.GONE);
                        if (listener != null) listener.onAdReady(NativeAdvanced.this);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        setProgressVisible(View.GONE);
                        if (listener != null) listener.onAdFailed();
                    }
                })
                .build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    public void setContentVisible(int visibility) {
        content.setVisibility(visibility);
    }

    public void setProgressVisible(int visibility) {
        progress.setVisibility(visibility);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
    }
}
