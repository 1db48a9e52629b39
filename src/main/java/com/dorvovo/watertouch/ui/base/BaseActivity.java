/*
 * Base screen for the app's activities. onCreate inflates the subclass layout, creates the
 * presenter and binds views with ButterKnife, and only then hands the intent extras to initData,
 * so subclasses can use both views and presenter there. It also registers a receiver for
 * connectivity and Wi-Fi state broadcasts that calls onNetworkAvailable while the network is
 * reachable, and onDestroy unregisters it. Banner and native ad views are looked up on request
 * from fixed view ids, and the banner follows the activity's pause, resume and destroy. As a
 * BaseView it provides the loading dialog and a close with a slide-out animation.
 */
package com.dorvovo.watertouch.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.util.AdPolicy;
import com.dorvovo.watertouch.view.dialog.LoadingDialog;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.InterstitialManager;
import com.dorvovo.watertouch.view.item.NativeAdvanced;

public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements BaseView {

    /**
     * Only one loading dialog is kept, and showLoading replaces any that is still showing.
     */
    private LoadingDialog dialog;
    private IntentFilter intentFilter;
    private NetworkReceiver networkReceiver;
    private NativeAdvanced nativeAd;
    private AdModBanner adBanner;
    /**
     * Receives the interstitial show and hide events forwarded in loadInterstitialAd; while it is
     * null those events are dropped.
     */
    private AdListener listener;
    /**
     * Set from createPresenter in onCreate and left null when getLayoutId returns 0, which is why
     * onActivityResult checks it.
     */
    public Presenter presenter;


    public interface AdListener {
        void onAdShown();

        void onAdHidden();

    }

    /**
     * Called once from onCreate after the layout, presenter and view bindings exist; extras is
     * null when the activity has no intent.
     */
    public abstract void initData(Bundle extras, Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract P createPresenter();

    /**
     * Runs on the main thread for each connectivity or Wi-Fi broadcast received while the network
     * is available, so it can fire several times in a row.
     */
    public abstract void onNetworkAvailable();

    /**
     * Must run before loadBannerAd, getAdBanner or the lifecycle hooks can reach the banner; if
     * the layout has no adModBanner view, the field stays null and those hooks skip it.
     */
    public void initAdBanner() {
        adBanner = findViewById(R.id.adModBanner);
    }

    public void loadBannerAd() {
        if (adBanner != null) {
            adBanner.init(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.translate_still, R.anim.translate_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips all setup, leaving the presenter, the bindings and the network
        // receiver unset.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            presenter = createPresenter();
            // Binding has to follow setContentView because it looks up views in the inflated
            // layout.
            ButterKnife.bind(this);
            initData(getIntent() != null ? getIntent().getExtras() : null, savedInstanceState);
            networkReceiver = new NetworkReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // Registering after initData means onNetworkAvailable cannot run before the subclass
            // has set itself up.
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adBanner != null) adBanner.destroy();

        try {
            // The receiver exists only when onCreate ran its full setup; any exception while
            // unregistering is printed and swallowed.
            if (intentFilter != null && networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adBanner != null) adBanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adBanner != null) adBanner.resume();
    }

    /**
     * Uses the same lookup rule as initAdBanner, for the nativeAdvanced view.
     */
    public void initNativeAd() {
        nativeAd = findViewById(R.id.nativeAdvanced);
    }

    public void loadNativeAd() {
        if (nativeAd != null) {
            nativeAd.load();
        }
    }

    public NativeAdvanced getNativeAd() {
        return nativeAd;
    }

    public AdModBanner getAdBanner() {
        return adBanner;
    }


    public void showKeyboard(View view) {
    }

    public void loadInterstitialAd() {
        InterstitialManager manager = InterstitialManager.getInstance();
        // Calls init on the shared manager again with this activity and true, then sets a listener
        // that forwards show and hide events to the listener field.
        manager.init(this,true);

        manager
                .setListener(new InterstitialManager.InterstitialListener() {
                    @Override
                    public void onAdShown() {
                        if (listener != null) listener.onAdShown();
                    }

                    @Override
                    public void onAdHidden() {
                        if (listener != null) listener.onAdHidden();
                    }
                });
    }

    @Override
    public void close() {
        finish();
        overridePendingTransition(R.anim.translate_still, R.anim.translate_right);
    }

    @Override
    public void showLoading() {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call is ignored in
        // that case.
        if (!isFinishing() && !isDestroyed()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new LoadingDialog(this);
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public class NetworkReceiver extends BroadcastReceiver {
        public NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any broadcast with an action triggers the check, and the network state is read fresh
            // from AdPolicy rather than from the intent.
            if (action != null && context != null &&
                    AdPolicy.isNetworkAvailable(context)) {
                onNetworkAvailable();
            }
        }
    }

}
