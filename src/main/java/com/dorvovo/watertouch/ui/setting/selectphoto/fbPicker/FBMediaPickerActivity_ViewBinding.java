/*
 * Binds the picker activity's views by id and connects the folder label, the pick button and the
 * camera button to its click handlers through debouncing listeners. unbind clears every bound
 * field and listener, and a second call throws.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.Header;

public class FBMediaPickerActivity_ViewBinding implements Unbinder {
  private FBMediaPickerActivity target;

  private View btnPickView;

  private View tvFolderView;

  private View btnCameraView;

  public FBMediaPickerActivity_ViewBinding(final FBMediaPickerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The folder label is both a bound field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tvFolder, "field 'mTvFolder' and method 'onclickChangeFolder'");
    target.mTvFolder = Utils.castView(view, R.id.tvFolder, "field 'mTvFolder'", TextView.class);
    tvFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickChangeFolder();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
    target.mLLAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLLAds'", LinearLayout.class);
    // The pick and camera buttons have no fields; they are kept here only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.btnPick, "method 'clickPickPhoto'");
    btnPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'clickCamera'");
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCamera();
      }
    });
  }

  @Override
  public void unbind() {
    FBMediaPickerActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvFolder = null;
    target.mProgressBar = null;
    target.mHeader = null;
    target.mLLAds = null;

    // Removing the listeners drops their hidden references to the activity.
    tvFolderView.setOnClickListener(null);
    tvFolderView = null;
    btnPickView.setOnClickListener(null);
    btnPickView = null;
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
  }
}
