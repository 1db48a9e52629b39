/*
 * Connects an FpsDialog to its inflated layout. The constructor looks up the four views the dialog
 * uses, assigns them to its fields, and routes taps on the cancel button to clickCancel. unbind
 * reverses this by clearing the fields and the click listener, and it may be called only once.
 */
package com.dorvovo.watertouch.ui.setting.fps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class FpsDialog_ViewBinding implements Unbinder {
    private FpsDialog target;
    private View cancelButton;

    public FpsDialog_ViewBinding(final FpsDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view has a different type; the string
        // names the field for that error message.
        target.mAdMobBanner = Utils.findRequiredViewAsType(source, R.id.adModBanner, "field 'mAdMobBanner'", AdModBanner.class);
        target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeader'", Header.class);
        // cancelButton keeps the view that gets the click listener; a tap there calls clickCancel,
        // which only dismisses.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'clickCancel'");
        cancelButton = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks, so a quick double tap
        // does not run clickCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        FpsDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdMobBanner = null;
        target.mLlAds = null;
        target.mRvContent = null;
        target.mHeader = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
