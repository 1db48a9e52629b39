/*
 * Settings screen that mirrors five on/off options to the "settings" shared-preferences file and
 * forwards the other rows to a presenter that opens dialogs or a photo picker. initData must run
 * after newPresenter has stored the presenter: it attaches this view, opens the preferences, fills
 * the toggles, then starts the banner and interstitial ads. Ad loading is retried once: if
 * setupAds finds no network, adState becomes 0, and the next onResume or onNetworkAvailable that
 * sees a network moves it to 1 and loads the banner again.
 */
package com.dorvovo.watertouch.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.base.BaseActivity;
import com.dorvovo.watertouch.ui.base.Presenter;
import com.dorvovo.watertouch.util.AdPolicy;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class SettingActivity extends BaseActivity implements SettingContract.SettingView {

    private SharedPreferences prefs;
    @BindView(R.id.llAds)
    LinearLayout mLLAds;
    @BindView(R.id.frAdvanced)
    FrameLayout mFrAdvanced;
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.tgScrolling)
    ToggleButton mTgScrolling;
    @BindView(R.id.tgAuto)
    ToggleButton mTgAuto;
    @BindView(R.id.tgDragging)
    ToggleButton mTgDragging;
    @BindView(R.id.tgLight)
    ToggleButton mTgLight;
    @BindView(R.id.tgSound)
    ToggleButton mTgSound;

    private boolean advancedEnabled;
    private boolean adsReady;
    private boolean adLoaded;
    /**
     * -1 means no retry is pending, 0 means setup ran without a network, and 1 means the single
     * retry has already been made.
     */
    private int adState = -1;
    private SettingContract.SettingPresenter presenter;

    /**
     * Every option defaults to checked except sound; the keys must match the ones the click
     * handlers below write.
     */
    private void loadSettings() {
        mTgScrolling.setChecked(prefs.getBoolean("scrolling", true));
        mTgAuto.setChecked(prefs.getBoolean("auto", true));
        mTgDragging.setChecked(prefs.getBoolean("dragging", true));
        mTgLight.setChecked(prefs.getBoolean("light", true));
        mTgSound.setChecked(prefs.getBoolean("sound", false));
    }

    private void setupHeader() {
        mHeader.setHeaderClickListener(new Header.HeaderClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    private void setupAds() {
        // Only a setup that finds no network while no retry state is set marks a retry; nothing
        // resets adState afterwards, so once it is 1 it stays 1.
        if (!AdPolicy.isNetworkAvailable(this) && adState == -1) {
            adState = 0;
        }
        initAdBanner();
        getAdBanner().setAdListener(new AdModBanner.AdModBannerListener() {
            @Override
            public void onAdShown() {
                adLoaded = true;
                // While the advanced frame is showing and advancedEnabled is still false, the ad
                // row is hidden; otherwise, once adsReady is true, the ad row replaces the
                // advanced frame.
                if (mFrAdvanced.getVisibility() == View.VISIBLE && !advancedEnabled) {
                    mLLAds.setVisibility(View.GONE);
                } else if (adsReady) {
                    mLLAds.setVisibility(View.VISIBLE);
                    mFrAdvanced.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdHidden() {
                adLoaded = false;
            }
        });
        loadBannerAd();
        loadInterstitialAd();
        // Both flags are read only by the banner listener above, which takes the swap branch once
        // they are true.
        advancedEnabled = true;
        adsReady = true;
    }

    private void checkAdEligibility() {
        // Example: setup runs offline, so adState is 0; back online, onResume sees a network, sets
        // 1 and loads the banner; later calls see 1 and do nothing. If there was a network at
        // setup, adState stays -1 and this never loads.
        if (adState == 0 && AdPolicy.isNetworkAvailable(this)) {
            adState = 1;
            loadBannerAd();
        }
    }

    @Override
    public void refreshAds() {
        loadInterstitialAd();
    }

    @Override
    public void initData(Bundle extras, Bundle savedInstanceState) {
        presenter.attachView(this);
        // prefs is read by loadSettings and by each toggle handler, so it must be assigned before
        // either runs.
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        loadSettings();
        setupAds();
        setupHeader();
    }

    @OnClick(R.id.tvDamping)
    void clickDamping() {
        presenter.showDampingDialog();
    }

    @OnClick(R.id.tvFps)
    void clickFps() {
        presenter.showFpsDialog();
    }

    @OnClick(R.id.tvDisplacement)
    void clickDisplacement() {
        presenter.showDisplacementDialog();
    }

    @OnClick(R.id.tvSelectBackGroundDefault)
    void clickSelectBGDefault() {
        presenter.selectDefaultBackground();
    }

    @OnClick(R.id.tvSelectBackground)
    void selectBackground() {
        presenter.openPhotoPicker();
    }

    @OnClick(R.id.tgScrolling)
    void clickTgScrolling() {
        // A ToggleButton flips its checked state before the click reaches here, so isChecked gives
        // the new value, and apply saves it asynchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("scrolling", mTgScrolling.isChecked());
        editor.apply();
    }

    @OnClick(R.id.tgAuto)
    void clickTgAuto() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("auto", mTgAuto.isChecked());
        editor.apply();
    }

    @OnClick(R.id.tgDragging)
    void clickTgDragging() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dragging", mTgDragging.isChecked());
        editor.apply();
    }

    @OnClick(R.id.tgLight)
    void clickTgLight() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("light", mTgLight.isChecked());
        editor.apply();
    }

    @OnClick(R.id.tgSound)
    void clickTgSound() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound", mTgSound.isChecked());
        editor.apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onNetworkAvailable() {
        checkAdEligibility();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling the superclass, then replaces the default exit animation with
        // the slide-right one.
        finish();
        getActivity().overridePendingTransition(R.anim.translate_still, R.anim.translate_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAdEligibility();
    }

    /**
     * This is the only place presenter is assigned; createPresenter returns the same instance, so
     * initData and the click handlers use it.
     */
    public SettingContract.SettingPresenter newPresenter() {
        presenter = new SettingPresenterImpl();
        return presenter;
    }
}
