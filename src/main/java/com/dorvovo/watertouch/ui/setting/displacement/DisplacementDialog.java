/*
 * Presents a three-option displacement setting (slow, normal, fast) in a themed dialog and saves
 * the chosen option's string under the "displacement" key of the "settings" preferences. onCreate
 * inflates the layout, binds the views, reads the candidates from the displacement_values array,
 * sets up the ad banner and the header back action, and then restores the saved choice. Every
 * click handler marks one image view as selected, clears the other two, and stores the matching
 * entry. The handlers use prefs, which only restoreSelection assigns, so they expect onCreate to
 * have finished.
 */
package com.dorvovo.watertouch.ui.setting.displacement;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class DisplacementDialog extends Dialog {

  private Context context;

  private Callback listener;
  private String[] values;
  private SharedPreferences prefs;

  @BindView(R.id.headerView)
  Header mHeader;
  @BindView(R.id.adModBanner)
  AdModBanner mAdMobBanner;
  @BindView(R.id.llAds)
  LinearLayout mLlAds;
  @BindView(R.id.cbSpeedSlow)
  ImageView mCbSpeedSlow;
  @BindView(R.id.cbSpeedNormal)
  ImageView mCbSpeedNormal;
  @BindView(R.id.cbSpeedFast)
  ImageView mCbSpeedFast;

  public DisplacementDialog(Context context, Callback listener) {
    super(context, R.style.pop_up_theme);
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_displacement);
    // Binding must come after setContentView, since the views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    // Indexes 0, 1 and 2 are read later, so the array must hold at least three entries; entry 1 is
    // the fallback when no value has been saved.
    values = context.getResources().getStringArray(R.array.displacement_values);
    initAds();
    setupHeader();
    // Called last because it needs the bound image views, and it sets prefs for the click
    // handlers.
    restoreSelection();
  }

  private void restoreSelection() {
    prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    // The saved string and the array entries are compared as floats, so "2" and "2.0" count as
    // equal; a saved value that is not numeric makes parseFloat throw NumberFormatException.
    float value = Float.parseFloat(prefs.getString("displacement", values[1]));
    if (value == Float.parseFloat(values[0])) {
      mCbSpeedSlow.setSelected(true);
      mCbSpeedNormal.setSelected(false);
    } else if (value == Float.parseFloat(values[1])) {
      mCbSpeedSlow.setSelected(false);
      mCbSpeedNormal.setSelected(true);
    } else {
      if (value == Float.parseFloat(values[2])) {
        mCbSpeedSlow.setSelected(false);
        mCbSpeedNormal.setSelected(false);
        mCbSpeedFast.setSelected(true);
      }
      // Fast is already set (or no stored value matched), so leave it untouched.
      return;
    }
    mCbSpeedFast.setSelected(false);
  }

  /**
   * The ads container is shown or hidden only in response to the banner's listener callbacks.
   */
  private void initAds() {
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
   * Back in the header dismisses the dialog with no other side effect.
   */
  private void setupHeader() {
    mHeader.setHeaderClickListener(new Header.HeaderClickListener() {
      @Override
      public void onBackClick() {
        dismiss();
      }
    });
  }

  @OnClick({R.id.cbSpeedSlow})
  void selectSlow() {
    // If this option is already selected, nothing is redrawn or saved.
    if (mCbSpeedSlow.isSelected()) return;

    mCbSpeedSlow.setSelected(true);
    mCbSpeedNormal.setSelected(false);
    mCbSpeedFast.setSelected(false);

    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("displacement", values[0]);
    // apply queues the write in the background and does not wait for it to reach disk.
    editor.apply();
  }

  @OnClick({R.id.cbSpeedNormal})
  void selectNormal() {
    if (mCbSpeedNormal.isSelected()) return;

    mCbSpeedSlow.setSelected(false);
    mCbSpeedNormal.setSelected(true);
    mCbSpeedFast.setSelected(false);

    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("displacement", values[1]);
    editor.apply();
  }

  @OnClick({R.id.cbSpeedFast})
  void selectFast() {
    if (mCbSpeedFast.isSelected()) return;

    mCbSpeedSlow.setSelected(false);
    mCbSpeedNormal.setSelected(false);
    mCbSpeedFast.setSelected(true);

    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("displacement", values[2]);
    editor.apply();
  }

  @OnClick({R.id.btnCancel})
  void clickCancel() {
    dismiss();
  }

  public interface Callback {

  }
}
