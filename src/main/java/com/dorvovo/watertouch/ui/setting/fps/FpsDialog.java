/*
 * Dialog that lets the user pick one of the integer values in the fps_array resource and stores
 * the choice under the "fps" key in the "settings" preferences. onCreate inflates the layout and
 * binds views with ButterKnife, then wires the banner, header and list. The bound fields are null
 * until ButterKnife.bind runs, so those setup calls must stay after it. setupList reads the saved
 * value to check the matching row, and each tap checks the new row and saves it at once. The
 * cancel button and the header's back action both only dismiss.
 */
package com.dorvovo.watertouch.ui.setting.fps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.DividerDecoration;
import com.dorvovo.watertouch.view.item.Header;
import com.dorvovo.watertouch.view.item.ItemClickTouchListener;

public class FpsDialog extends Dialog {

    @BindView(R.id.llAds)
    LinearLayout mLlAds;
    @BindView(R.id.rvContent)
    RecyclerView mRvContent;
    @BindView(R.id.adModBanner)
    AdModBanner mAdMobBanner;
    @BindView(R.id.headerView)
    Header mHeader;

    private Context context;

    private SharedPreferences prefs;

    private FpsDialogCallback listener;

    private String[] fpsValues;

    public FpsDialog(Context context, FpsDialogCallback listener) {
        super(context, R.style.pop_up_theme);

        this.context = context;
        this.listener = listener;
        // Private "settings" preferences, where the "fps" key holds the chosen entry as a string.
        prefs = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @OnClick(R.id.btnCancel)
    void clickCancel() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fps);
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

    /**
     * Stores the entry text at pos, not the index; apply writes in the background, so the tap is
     * not blocked.
     */
    private void saveFps(int pos) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fps", fpsValues[pos]);
        editor.apply();
    }

    private void setupList() {
        fpsValues = context.getResources().getStringArray(R.array.fps_array);
        // Entry 3 is the fallback when nothing is saved yet, so the array needs at least four
        // entries.
        String defaultFps = fpsValues[3];
        // Saved and array values are compared as ints, so a saved "030" would match an entry "30";
        // a non-numeric value throws NumberFormatException here.
        int defaultValue = Integer.parseInt(prefs.getString("fps", defaultFps));

        // Position of the saved fps value in the list, -1 if it is not there
        int selectedPosition = -1;

        // The linear search stops at the first match; if the saved value is not in the array,
        // selectedPosition stays -1 and no row is checked.
        for (int i = 0; i < fpsValues.length; i++) {
            if (defaultValue == Integer.parseInt(fpsValues[i])) {
                selectedPosition = i;
                break;
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvContent.setLayoutManager(layoutManager);

        final FpsAdapter adapter = new FpsAdapter(context, fpsValues);
        mRvContent.setAdapter(adapter);

        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();

        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider);
        mRvContent.addItemDecoration(new DividerDecoration(dividerDrawable, true, true));
        mRvContent.addOnItemTouchListener(new ItemClickTouchListener(context, mRvContent, new ItemClickTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row becomes the checked one, and the full redraw moves the check; the
                // value is saved without closing the dialog.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                saveFps(position);
            }
        }));
    }

    private void setupHeader() {
        mHeader.setHeaderClickListener(new Header.HeaderClickListener() {
            @Override
            public void onBackClick() {
                dismiss();
            }
        });
    }

    public interface FpsDialogCallback {
    }
}
