/*
 * Connects a DampingDialog to its view tree. The constructor finds each required view by id and
 * casts it into the dialog's package-private fields. It also attaches click listeners that forward
 * to selectSlow, selectNormal, selectFast and clickCancel. The clicked views are kept in private
 * fields so unbind can detach their listeners and drop the dialog's references; after that, the
 * binding refuses a second unbind.
 */
package com.dorvovo.watertouch.ui.setting.damping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;

public class DampingDialog_ViewBinding implements Unbinder {
  private DampingDialog target;

  private View viewSpeedSlow;
  private View viewSpeedNormal;
  private View viewSpeedFast;
  private View viewCancel;

  public DampingDialog_ViewBinding(final DampingDialog target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredViewAsType throw IllegalStateException with this description,
    // so a layout that drops one of these ids fails at bind time instead of leaving a null field.
    target.mAdMobBanner = Utils.findRequiredViewAsType(source, R.id.adModBanner, "field 'mAdMobBanner'", AdModBanner.class);
    target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeader'", Header.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.cbSpeedSlow, "field 'mCbSpeedSlow' and method 'selectSlow'");
    target.mCbSpeedSlow = Utils.castView(view, R.id.cbSpeedSlow, "field 'mCbSpeedSlow'", ImageView.class);
    viewSpeedSlow = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches selectSlow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSlow();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbSpeedNormal, "field 'mCbSpeedNormal' and method 'selectNormal'");
    target.mCbSpeedNormal =
        Utils.castView(view, R.id.cbSpeedNormal, "field 'mCbSpeedNormal'", ImageView.class);
    viewSpeedNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNormal();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbSpeedFast, "field 'mCbSpeedFast' and method 'selectFast'");
    target.mCbSpeedFast = Utils.castView(view, R.id.cbSpeedFast, "field 'mCbSpeedFast'", ImageView.class);
    viewSpeedFast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFast();
      }
    });
    // The cancel button has no field in the dialog, only a listener. The view is still stored so
    // that unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    DampingDialog target = this.target;
    // Because target is nulled on the first call, a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdMobBanner = null;
    target.mLlAds = null;
    target.mHeader = null;
    target.mCbSpeedSlow = null;
    target.mCbSpeedNormal = null;
    target.mCbSpeedFast = null;

    // Clearing the listeners removes the path from these views back to the dialog through the
    // anonymous listener classes.
    viewSpeedSlow.setOnClickListener(null);
    viewSpeedSlow = null;
    viewSpeedNormal.setOnClickListener(null);
    viewSpeedNormal = null;
    viewSpeedFast.setOnClickListener(null);
    viewSpeedFast = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
