package com.dorvovo.watertouch.ui.setting.fps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class FpsDialog_ViewBinding implements Unbinder {
    private FpsDialog target;
    private View cancelButton;

    public FpsDialog_ViewBinding(final FpsDialog target, View source) {
        this.target = target;

        View view;
        target.mAdMobBanner = b.a(source, R.id.adModBanner, "field 'mAdMobBanner'", AdModBanner.class);
        target.mLlAds = b.a(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
        target.mRvContent = b.a(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
        target.mHeader = b.a(source, R.id.headerView, "field 'mHeader'", Header.class);
        // cancelButton keeps the view that gets the click listener; a tap there calls clickOk,
        // which only dismisses.
        view = b.a(source, R.id.btnCancel, "method 'clickOk'");
        cancelButton = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.clickOk();
            }
        });
    }
}
