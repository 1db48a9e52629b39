/*
 * Dialog that shows the asset names from background_array_default_value as a two-column grid of
 * images and hands the tapped name to a BackgroundSelectListener. onCreate binds the views with
 * ButterKnife before the banner, header and list setup, and all three of those steps use the bound
 * fields. Choosing an image reports it and closes the dialog, while the header's back action only
 * closes it.
 */
package com.dorvovo.watertouch.ui.setting.selectbg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class BackgroudDefaultDialog extends Dialog {

    @BindView(R.id.llAds)
    LinearLayout mLlAds;
    @BindView(R.id.rvContent)
    RecyclerView mRvContent;
    @BindView(R.id.adModBanner)
    AdModBanner mAdMobBanner;
    @BindView(R.id.headerView)
    Header mHeader;

    private Context context;

    /**
     * May be null; in that case a tap on an image neither reports anything nor closes the dialog.
     */
    private BackgroundSelectListener listener;

    private String[] backgrounds;

    public BackgroudDefaultDialog(Context context, BackgroundSelectListener dialogCallback) {
        super(context, R.style.pop_up_theme);

        this.context = context;
        this.listener = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_default_bg);
        ButterKnife.bind(this);

        initAdBanner();
        setupHeader();
        setupList();
    }

    private void initAdBanner() {
        mAdMobBanner.init(context);
        mAdMobBanner.setAdListener(new AdModBanner.AdModBannerListener() {
            @Override
            public void onAdShown() {
                mLlAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdHidden() {
                mLlAds.setVisibility(View.GONE);
            }
        });
    }

    private void setupList() {
        backgrounds = context.getResources().getStringArray(R.array.background_array_default_value);

        // With two columns, image i lands in row i / 2 and column i % 2; for example, index 4 sits
        // in row 2, column 0.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRvContent.setLayoutManager(layoutManager);

        final BackgroundAdapter adapter = new BackgroundAdapter(context, backgrounds, new BackgroundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if(listener != null){
                    // The string passed on is the array entry itself, a path relative to the app
                    // assets, which is the same text BackgroundAdapter loads from.
                    listener.onSelected(backgrounds[pos]);
                    dismiss();
                }
            }
        });
        mRvContent.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setupHeader() {
        mHeader.setHeaderClickListener(new Header.HeaderClickListener() {
            @Override
            public void onBackClick() {
                dismiss();
            }
        });
    }

    public interface BackgroundSelectListener {
        void onSelected(String imgPath);
    }
}
