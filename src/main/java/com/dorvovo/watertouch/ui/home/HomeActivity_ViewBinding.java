/*
 * Connects HomeActivity's two ad containers and four click targets to views inside the given
 * source view, and unbind detaches them again. The constructor looks each view up by id, and a
 * missing required view makes the lookup throw, so the layout must contain all six ids. Each
 * clickable view is kept in a field so unbind can clear its listener. unbind also clears the
 * activity's view fields and may run only once.
 */
package com.dorvovo.watertouch.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovo.watertouch.R;

/**
 * Wires layout views into HomeActivity. Clicks go through DebouncingOnClickListener, which drops
 * rapid repeat clicks.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    private View rateView;
    private View settingView;
    private View setWallpaperView;
    private View shareAppView;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;
        View view;
        // The description string goes into the error message when the view is absent or of a
        // different type.
        target.mLLAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLLAds'", LinearLayout.class);
        target.mFrAdvanced = Utils.findRequiredViewAsType(source, R.id.frAdvanced, "field 'mFrAdvanced'", FrameLayout.class);
        // The same local is reused for each clickable view before it is saved to its own field.
        view = Utils.findRequiredView(source, R.id.layoutSetWallpaper, "method 'clickSetWallpaper'");
        setWallpaperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the package-private click methods of HomeActivity, which this class can
                // reach because it sits in the same package.
                target.clickSetWallpaper();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutSetting, "method 'clickSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutShareApp, "method 'clickShareApp'");
        shareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShareApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.llRate, "method 'clickRateApp'");
        rateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRateApp();
            }
        });
    }


    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at once, even if the remaining steps
        // throw.
        this.target = null;


        target.mLLAds = null;
        target.mFrAdvanced = null;

        // Removing the listeners stops clicks from reaching the activity after unbind, and nulling
        // the fields drops the references to the views.
        this.setWallpaperView.setOnClickListener(null);
        this.setWallpaperView = null;
        this.settingView.setOnClickListener(null);
        this.settingView = null;
        this.shareAppView.setOnClickListener(null);
        this.shareAppView = null;
        this.rateView.setOnClickListener(null);
        this.rateView = null;
    }
}
