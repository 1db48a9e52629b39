/*
 * Home screen that sets up banner, interstitial and native ads and routes button clicks and back
 * presses to a HomePresenter. BaseActivity.onCreate calls createPresenter before initData, so
 * initData can attach the view, load the default background and start the ads. The banner and
 * native ad callbacks share four fields that decide whether the llAds row or the frAdvanced frame
 * is visible. If the screen starts offline, adState records that, and the next network broadcast
 * or resume with a connection reloads the banner and native ads once.
 */
package com.dorvovo.watertouch.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.base.BaseActivity;
import com.dorvovo.watertouch.ui.base.Presenter;
import com.dorvovo.watertouch.util.AdPolicy;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.NativeAdvanced;

public class HomeActivity extends BaseActivity implements HomeContract.View {

    /**
     * Separate from BaseActivity.presenter. createHomePresenter fills this typed field, and its
     * return value fills the base field, so both refer to the same object.
     */
    private HomeContract.Presenter presenter;

    /**
     * Holds -1, 0 or 1 as described in initAds, and only the move from 0 to 1 triggers a reload.
     */
    private int adState = -1;
    private boolean bannerAdShown;
    /**
     * True after onAdLoaded and false after onAdReady; together with nativeAdReady it tells the
     * two native outcomes apart.
     */
    private boolean nativeAdLoaded;
    private boolean nativeAdReady;
    @BindView(R.id.llAds)
    LinearLayout mLLAds;
    @BindView(R.id.frAdvanced)
    FrameLayout mFrAdvanced;

    private void initAds() {
        // Only the initial -1 becomes 0, so going offline later does not schedule another reload.
        if (!AdPolicy.isNetworkAvailable(this)) {
            if (adState == -1) { // -1: initial; 0: offline at start, reload ads once online; 1: reloaded
                adState = 0;
            }
        }
        initAdBanner();
        getAdBanner()
                .setAdListener(new AdModBanner.AdModBannerListener() {
                    @Override
                    public void onAdShown() {
                        bannerAdShown = true;
                        // Example: if native onAdReady came first (frame visible, nativeAdLoaded
                        // false), the banner row is hidden. If onAdLoaded came first instead, the
                        // row shows and the frame hides.
                        if (mFrAdvanced.getVisibility() == View.VISIBLE && !nativeAdLoaded) {
                            mLLAds.setVisibility(View.GONE);
                        } else if (nativeAdReady) {
                            mLLAds.setVisibility(View.VISIBLE);
                            mFrAdvanced.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdHidden() {
                        bannerAdShown = false;
                    }
                });
        loadBannerAd();
        loadInterstitialAd();
        // initNativeAd must come before getNativeAd, which would otherwise return null.
        initNativeAd();
        getNativeAd()
                .setLoadNativeAdListener(new NativeAdvanced.NativeAdListener() {
                    @Override
                    public void onAdLoaded() {
                        nativeAdLoaded = true;
                        nativeAdReady = true;
                        // If the banner has not shown yet, its onAdShown applies this same layout
                        // later because nativeAdReady is now true.
                        if (bannerAdShown) {
                            mLLAds.setVisibility(View.VISIBLE);
                            mFrAdvanced.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdReady(View nativeAd) {
                        nativeAdLoaded = false;
                        nativeAdReady = true;
                        mLLAds.setVisibility(View.GONE);
                        mFrAdvanced.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed() {
                    }
                });
        loadNativeAd();
    }

    private void checkAdEligibility() {
        // Runs on every resume and network broadcast but acts only once, because once the state is
        // 1 nothing reloads again.
        if (adState == 0) {
            if (AdPolicy.isNetworkAvailable(this)) {
                adState = 1;
                loadBannerAd();
                loadNativeAd();
            }
        }
    }


    @Override
    public void refreshInterstitial() {
        loadInterstitialAd();
    }

    @Override
    public void initData(Bundle arguments, Bundle savedInstanceState) {
        // attachView must come first because loadDefaultBackground reads the preferences that
        // attachView sets.
        presenter.attachView(this);
        presenter.loadDefaultBackground();
        initAds();
    }

    @OnClick
    void clickSetWallpaper(){
        presenter.openWallpaperChooser();
    }

    @OnClick
    void clickSetting() {
        presenter.openSettings();
    }

    @OnClick
    void clickRateApp(){
        presenter.rateApp();
    }

    @OnClick
    void clickShareApp(){
        presenter.shareApp();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public Presenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    public void onNetworkAvailable() {
        checkAdEligibility();
    }

    @Override
    public void onBackPressed() {
        presenter.handleBackPress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks ad eligibility on every resume, in addition to the network broadcasts.
        checkAdEligibility();
    }

    public HomeContract.Presenter createHomePresenter() {
        presenter = new HomePresenter();
        return presenter;
    }
}
