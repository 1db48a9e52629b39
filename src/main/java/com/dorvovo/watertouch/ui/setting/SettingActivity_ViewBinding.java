/*
 * Wires SettingActivity's views and click handlers to a layout and later releases them. The
 * constructor looks up each required id in the source view. It assigns the ads row, advanced frame
 * and header as fields, the five toggles as both fields and click targets, and five text rows as
 * click targets only. Each click listener is a ButterKnife debouncing listener that calls the
 * matching activity method. unbind reverses this by clearing the activity's fields and detaching
 * the stored listeners; it acts once only, because it nulls target.
 */
package com.dorvovo.watertouch.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.Header;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; a null value marks the binding as already released.
     */
    private SettingActivity target;

    /**
     * Each click target is kept so unbind can remove its listener; the three views that have no
     * click handler are not stored here.
     */
    private View viewTgScrolling;
    private View viewTgAuto;
    private View viewTgDragging;
    private View viewTgLight;
    private View viewTgSound;
    private View viewTvDamping;
    private View viewTvFps;
    private View viewTvDisplacement;
    private View viewTvSelectBackGroundDefault;
    private View viewTvSelectBackground;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // from the layout or has another type, so layout changes must keep these ids and classes.
        target.mLLAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLLAds'", LinearLayout.class);
        target.mFrAdvanced = Utils.findRequiredViewAsType(source, R.id.frAdvanced, "field 'mFrAdvanced'", FrameLayout.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);

        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing view reports each use.
        view = Utils.findRequiredView(source, R.id.tgScrolling, "field 'mTgScrolling' and method 'clickTgScrolling'");
        target.mTgScrolling = Utils.castView(view, R.id.tgScrolling, "field 'mTgScrolling'", ToggleButton.class);
        viewTgScrolling = view;
        // DebouncingOnClickListener drops a click that arrives in the same main-thread pass as an
        // earlier one, then calls the activity handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickTgScrolling();
            }
        });

        view = Utils.findRequiredView(source, R.id.tgAuto, "field 'mTgAuto' and method 'clickTgAuto'");
        target.mTgAuto = Utils.castView(view, R.id.tgAuto, "field 'mTgAuto'", ToggleButton.class);
        viewTgAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickTgAuto();
            }
        });

        view = Utils.findRequiredView(source, R.id.tgDragging, "field 'mTgDragging' and method 'clickTgDragging'");
        target.mTgDragging = Utils.castView(view, R.id.tgDragging, "field 'mTgDragging'", ToggleButton.class);
        viewTgDragging = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickTgDragging();
            }
        });

        view = Utils.findRequiredView(source, R.id.tgLight, "field 'mTgLight' and method 'clickTgLight'");
        target.mTgLight = Utils.castView(view, R.id.tgLight, "field 'mTgLight'", ToggleButton.class);
        viewTgLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickTgLight();
            }
        });

        view = Utils.findRequiredView(source, R.id.tgSound, "field 'mTgSound' and method 'clickTgSound'");
        target.mTgSound = Utils.castView(view, R.id.tgSound, "field 'mTgSound'", ToggleButton.class);
        viewTgSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickTgSound();
            }
        });

        // Text rows have no field in the activity, so only the listener view is looked up and
        // kept.
        viewTvDamping = Utils.findRequiredView(source, R.id.tvDamping, "method 'clickDamping'");
        viewTvDamping.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickDamping();
            }
        });

        viewTvFps = Utils.findRequiredView(source, R.id.tvFps, "method 'clickFps'");
        viewTvFps.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickFps();
            }
        });

        viewTvDisplacement = Utils.findRequiredView(source, R.id.tvDisplacement, "method 'clickDisplacement'");
        viewTvDisplacement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickDisplacement();
            }
        });

        viewTvSelectBackGroundDefault = Utils.findRequiredView(source, R.id.tvSelectBackGroundDefault, "method 'clickSelectBGDefault'");
        viewTvSelectBackGroundDefault.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickSelectBGDefault();
            }
        });

        viewTvSelectBackground = Utils.findRequiredView(source, R.id.tvSelectBackground, "method 'selectBackground'");
        viewTvSelectBackground.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.selectBackground();
            }
        });

    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call returns here, so unbinding twice does nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        // Once these are null, any later use of them by the activity gets null rather than a view
        // from the discarded layout.
        target.mLLAds = null;
        target.mFrAdvanced = null;
        target.mHeader = null;
        target.mTgScrolling = null;
        target.mTgAuto = null;
        target.mTgDragging = null;
        target.mTgLight = null;
        target.mTgSound = null;

        // Removing each listener drops its reference to the activity, and nulling the stored view
        // drops this object's reference to the layout.
        viewTgScrolling.setOnClickListener(null);
        viewTgScrolling = null;
        viewTgAuto.setOnClickListener(null);
        viewTgAuto = null;
        viewTgDragging.setOnClickListener(null);
        viewTgDragging = null;
        viewTgLight.setOnClickListener(null);
        viewTgLight = null;
        viewTgSound.setOnClickListener(null);
        viewTgSound = null;
        viewTvDamping.setOnClickListener(null);
        viewTvDamping = null;
        viewTvFps.setOnClickListener(null);
        viewTvFps = null;
        viewTvDisplacement.setOnClickListener(null);
        viewTvDisplacement = null;
        viewTvSelectBackGroundDefault.setOnClickListener(null);
        viewTvSelectBackGroundDefault = null;
        viewTvSelectBackground.setOnClickListener(null);
        viewTvSelectBackground = null;
    }

}
