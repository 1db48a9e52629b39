/*
 * Fills the four annotated view fields of a BackgroudDefaultDialog from its inflated layout, and
 * unbind sets them back to null. Each lookup throws if its id is missing or the view has the wrong
 * type. unbind throws on a second call because the first call clears target.
 */
package com.dorvovo.watertouch.ui.setting.selectbg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class BackgroudDefaultDialog_ViewBinding implements Unbinder {
    private BackgroudDefaultDialog target;

    public BackgroudDefaultDialog_ViewBinding(BackgroudDefaultDialog target, View source) {
        this.target = target;

        target.mAdMobBanner = Utils.findRequiredViewAsType(source, R.id.adModBanner, "field 'mAdMobBanner'", AdModBanner.class);
        target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeader'", Header.class);
    }

    @Override
    public void unbind() {
        BackgroudDefaultDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects any later call.
        this.target = null;

        target.mAdMobBanner = null;
        target.mLlAds = null;
        target.mRvContent = null;
        target.mHeader = null;
    }
}
