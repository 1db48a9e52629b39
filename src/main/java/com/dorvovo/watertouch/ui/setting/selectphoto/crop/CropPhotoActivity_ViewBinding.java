/*
 * Connects CropPhotoActivity to its layout. The constructor finds four views and stores them in
 * the activity's fields, then finds twelve crop and rotate buttons and gives each a listener that
 * forwards to the activity's click method. The buttons are kept in fields only so unbind can
 * detach their listeners. unbind clears the activity's fields and every listener and may run once;
 * a second call throws.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.crop;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.view.item.Header;
import com.isseiaoki.simplecropview.CropImageView;

public class CropPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; a null value marks the binding as cleared.
     */
    private CropPhotoActivity target;

    /**
     * Kept only so unbind can remove each listener; the activity never reads these.
     */
    private View buttonFitImage;
    private View button1_1;
    private View button3_4;
    private View button4_3;
    private View button9_16;
    private View button16_9;
    private View buttonCustom;
    private View buttonFree;
    private View buttonCircle;
    private View buttonShowCircleButCropAsSquare;
    private View buttonRotateLeft;
    private View buttonRotateRight;

    public CropPhotoActivity_ViewBinding(final CropPhotoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is not found in source, and typed lookups also throw if the
        // view has another class; the quoted text names the field or method in that error.
        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.mLlAds = Utils.findRequiredViewAsType(source, R.id.llAds, "field 'mLlAds'", LinearLayout.class);
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
        view = Utils.findRequiredView(source, R.id.buttonFitImage, "method 'click'");
        buttonFitImage = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous one, across all such listeners, so two fast taps do not apply two modes or
        // two rotations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so click tells the buttons apart by getId.
                target.click(v);
            }
        });
        // Same steps for each remaining button: find it, keep it, forward its clicks to click.
        view = Utils.findRequiredView(source, R.id.button1_1, "method 'click'");
        button1_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button3_4, "method 'click'");
        button3_4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button4_3, "method 'click'");
        button4_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button9_16, "method 'click'");
        button9_16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button16_9, "method 'click'");
        button16_9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCustom, "method 'click'");
        buttonCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonFree, "method 'click'");
        buttonFree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCircle, "method 'click'");
        buttonCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonShowCircleButCropAsSquare, "method 'click'");
        buttonShowCircleButCropAsSquare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "method 'click'");
        buttonRotateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRotateRight, "method 'click'");
        buttonRotateRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        CropPhotoActivity target = this.target;
        // A repeated unbind finds target already null and throws here instead of running into the
        // cleared button fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the check above catches any repeat call.
        this.target = null;

        // After this the activity holds no views; getCropImageView returns null and code touching
        // these fields would fail.
        target.mCropImageView = null;
        target.mHeader = null;
        target.mLlAds = null;
        target.mHorizontalScrollView = null;

        // Removing each listener drops the button's reference, through the forwarding listener,
        // back to the activity.
        buttonFitImage.setOnClickListener(null);
        buttonFitImage = null;
        button1_1.setOnClickListener(null);
        button1_1 = null;
        button3_4.setOnClickListener(null);
        button3_4 = null;
        button4_3.setOnClickListener(null);
        button4_3 = null;
        button9_16.setOnClickListener(null);
        button9_16 = null;
        button16_9.setOnClickListener(null);
        button16_9 = null;
        buttonCustom.setOnClickListener(null);
        buttonCustom = null;
        buttonFree.setOnClickListener(null);
        buttonFree = null;
        buttonCircle.setOnClickListener(null);
        buttonCircle = null;
        buttonShowCircleButCropAsSquare.setOnClickListener(null);
        buttonShowCircleButCropAsSquare = null;
        buttonRotateLeft.setOnClickListener(null);
        buttonRotateLeft = null;
        buttonRotateRight.setOnClickListener(null);
        buttonRotateRight = null;
    }
}
