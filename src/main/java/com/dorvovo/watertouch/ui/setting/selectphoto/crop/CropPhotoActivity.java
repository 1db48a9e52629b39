/*
 * Lets the user crop one photo, whose path comes in the launch extras, inside a frame whose shape
 * is picked from a row of buttons. initData sets up the header and crop view, reads the path, then
 * starts ads and a Glide load straight into the crop view. A missing path or a failed load shows a
 * toast and closes the screen. The header's image button asks the presenter to crop, the next
 * button hands it the unchanged path, and both first check the presenter's permission. adState
 * tracks a banner first requested while offline, which is requested again on resume or when the
 * network returns.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.crop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.base.BaseActivity;
import com.dorvovo.watertouch.ui.base.Presenter;
import com.dorvovo.watertouch.util.AdPolicy;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Screen for cropping one photo; the path must be in the intent's extras, or the screen closes
 * before loading anything.
 */
public class CropPhotoActivity extends BaseActivity implements CropPhotoView {
    public static final String TAG = "CropPhotoActivity";

    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.llAds)
    LinearLayout mLlAds;
    @BindView(R.id.tab_bar)
    HorizontalScrollView mHorizontalScrollView;

    /**
     * Set in createPresenter and used without a null check by initData, the header callbacks and
     * onResume, so createPresenter must run before any of them.
     */
    private CropPhotoPresenter presenter;

    /**
     * Starts empty so that missing extras leave it empty and initData closes the screen;
     * extras.getString may also store null here, which TextUtils.isEmpty treats the same way.
     */
    private String photoPath = "";
    // -1: nothing deferred, 0: banner deferred, 1: deferred banner loaded
    private int adState = -1;
    /**
     * Set when a Glide request starts and never cleared here, so later calls to loadPhoto, such as
     * from onResume, return without starting a second load.
     */
    private boolean imageLoading;

    /**
     * Marks the banner as deferred only on a first start without network (adState still -1), then
     * requests the banner and an interstitial either way.
     */
    private void initAds() {
        if (!AdPolicy.isNetworkAvailable(this) && adState == -1) {
            adState = 0;
        }
        initAdBanner();
        getAdBanner().setAdListener(new AdModBanner.AdModBannerListener() {
            @Override
            public void onAdShown() {
                mLlAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdHidden() {
                mLlAds.setVisibility(View.GONE);
            }
        });
        loadBannerAd();
        loadInterstitialAd();
    }

    /**
     * Without permission both actions only request it; nothing is queued, so the user taps again
     * after granting.
     */
    private void setupHeader() {
        mHeader.setImageNextVisible(View.VISIBLE);
        mHeader.setImageNext(R.drawable.ic_done);
        mHeader.setHeaderClickListener(new Header.HeaderClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onNextClick() {
                if (presenter.hasPermission()) {
                    hideLoading();
                    // The empty path makes showPhoto fall back to photoPath, so the presenter gets
                    // the uncropped photo.
                    showPhoto("");
                } else {
                    presenter.requestPermission();
                }
            }

            @Override
            public void onImageNextClick() {
                if (presenter.hasPermission()) {
                    presenter.cropPhoto();
                } else {
                    presenter.requestPermission();
                }
            }
        });
    }

    /**
     * Free-form frame with guides and handles always shown, 8dp handles, 40dp touch padding and a
     * frame no smaller than 100dp; setSaveEnabled lets the view keep its state when the activity
     * is recreated.
     */
    private void setupCropView() {
        mCropImageView.setCropMode(CropImageView.CropMode.FREE);
        mCropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        mCropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        mCropImageView.setHandleSizeInDp(8);
        mCropImageView.setHandleColor(getResources().getColor(R.color.colorAccent));
        mCropImageView.setTouchPaddingInDp(40);
        mCropImageView.setMinFrameSizeInDp(100);
        mCropImageView.setCropEnabled(true);

        mCropImageView.setSaveEnabled(true);

    }

    // load the deferred banner ad
    private void checkAdReady() {
        // Acts only while a banner is deferred (0) and the network is back; moving to 1 makes
        // later calls do nothing. Example: started offline gives 0, the network returns gives 1
        // and one extra loadBannerAd, and a later resume loads nothing more.
        if (adState == 0 && AdPolicy.isNetworkAvailable(this)) {
            adState = 1;
            loadBannerAd();
        }
    }

    private void loadPhoto() {
        if (imageLoading)
            return;
        showLoading();
        imageLoading = true;
        // The tab_bar scroll view stays hidden until the bitmap is ready.
        Glide.with(this).asBitmap().load(photoPath).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                mHorizontalScrollView.setVisibility(View.VISIBLE);
                hideLoading();
                // Returning false lets Glide go on to set the bitmap into the crop view.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Toast.makeText(CropPhotoActivity.this,
                        getString(R.string.can_not_load_photo), Toast.LENGTH_SHORT).show();
                hideLoading();
                // An unreadable photo closes the screen after the toast, the same as a missing
                // path.
                finish();
                return false;
            }
        }).into(mCropImageView);
    }

    @Override
    public void initData(Bundle extras, Bundle savedInstanceState) {
        presenter.attachView(this);

        setupHeader();
        // Header and crop view are configured before the path check, so they are set up even when
        // the screen then closes.
        setupCropView();

        if (extras != null) {
            photoPath = extras.getString("arg_path_photo");
        }
        // Covers a null extras bundle as well as a missing or empty "arg_path_photo" entry; return
        // skips ads and loading on a closing screen.
        if (TextUtils.isEmpty(photoPath)) {
            Toast.makeText(this,
                    getString(R.string.can_not_load_photo), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initAds();

        loadPhoto();
    }

    @Override
    public void showPhoto(String path) {
        hideLoading();

        String photo;
        // An empty or null path means the photo this screen opened with; any other path is passed
        // on instead.
        if (TextUtils.isEmpty(path))
            photo = photoPath;
        else
            photo = path;
        presenter.applyPhoto(photo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_photo;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new CropPhotoPresenter();
        return presenter;
    }

    @Override
    public void onNetworkAvailable() {
        checkAdReady();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish for the exit to use these animations;
        // super.onBackPressed is not called.
        finish();
        overridePendingTransition(R.anim.translate_still, R.anim.translate_right);
    }

    /**
     * No ids are listed here: CropPhotoActivity_ViewBinding wires the twelve buttons to this
     * method, and any other id falls through the switch with no effect.
     */
    @OnClick
    void click(View v) {
        switch (v.getId()) {
            case R.id.buttonFree:
                mCropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.buttonCustom:
                // A 7:5 frame, so 7 units wide is 5 high, for example 700 by 500 px.
                mCropImageView.setCustomRatio(7, 5);
                break;
            case R.id.button1_1:
                mCropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                mCropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                mCropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                mCropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                mCropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.buttonCircle:
                mCropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                break;
            case R.id.buttonShowCircleButCropAsSquare:
                mCropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                break;
            case R.id.buttonFitImage:
                mCropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.buttonRotateLeft:
                mCropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                mCropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission only a request is made; the photo waits for a later resume that finds
        // permission granted.
        if (!presenter.hasPermission()) {
            presenter.requestPermission();
        } else {
            loadPhoto();
        }

        // Runs on every resume, so a deferred banner also loads when the user comes back with
        // network, not only through onNetworkAvailable.
        checkAdReady();
    }

    @Override
    public CropImageView getCropImageView() {
        return mCropImageView;
    }
}
