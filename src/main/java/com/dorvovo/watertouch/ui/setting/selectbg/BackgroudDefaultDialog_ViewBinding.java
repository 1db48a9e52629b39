package com.dorvovo.watertouch.ui.setting.selectbg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class BackgroudDefaultDialog_ViewBinding implements Unbinder {
    private BackgroudDefaultDialog target;

    public BackgroudDefaultDialog_ViewBinding(BackgroudDefaultDialog target, View source) {
        this.target = target;

        target.mAdMobBanner = b.a(source, R.id.adModBanner, "field 'mAdMobBanner'", AdModBanner.class);
        target.mLlAds = b.a(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
        target.mRvContent = b.a(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
        target.mHeader = b.a(source, R.id.headerView, "field 'mHeader'", Header.class);
    }
}
