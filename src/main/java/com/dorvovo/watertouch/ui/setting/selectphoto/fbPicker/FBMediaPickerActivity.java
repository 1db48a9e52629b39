/*
 * Lists the device's JPEG and GIF images in a three-column grid, grouped by folder, and mixes ads
 * into it. requestPhotoLoad starts a background loader that queries MediaStore and groups the rows
 * into folders, with a combined folder placed first. onLoadFinished then hands the selected
 * folder's photos to the adapter. A folder with 21 or more photos hides the banner and gets native
 * ads, one after every 21 photos; a shorter folder shows the banner instead. The click handler
 * maps grid positions back past those ad slots, and photo picks, camera shots and permission
 * prompts are passed on to the presenter.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.util.AdPolicy;
import com.dorvovo.watertouch.ui.model.MediaColumns;
import com.dorvovo.watertouch.ui.model.PhotoFolder;
import com.dorvovo.watertouch.ui.model.PhotoItem;
import com.dorvovo.watertouch.ui.base.BaseActivity;
import com.dorvovo.watertouch.ui.base.Presenter;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.Header;
import com.dorvovo.watertouch.view.item.ItemClickTouchListener;
import com.dorvovo.watertouch.view.item.SpacingDecoration;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

public class FBMediaPickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<PhotoFolder>>, PickerContract.PickerView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tvFolder)
    TextView mTvFolder;
    @BindView(R.id.header)
    Header mHeader;
    @BindView(R.id.llAds)
    LinearLayout mLLAds;
    private PickerContract.PickerPresenter presenter;
    /**
     * Set by requestPhotoLoad; onResume keeps asking for the storage permission until this is true
     * and the permission is held.
     */
    private boolean photoLoadRequested;
    /**
     * Guards loadNativeAds, so native ads are requested at most once for the life of the activity.
     */
    private boolean nativeAdRequested;
    /**
     * Index into folders of the folder being shown; 0 is the combined folder, and the index is
     * reused after a reload.
     */
    private int selectedFolderIndex;

    private PhotoGridAdapter photoAdapter;
    private ArrayList<PhotoItem> currentPhotos;
    private List<PhotoFolder> folders;
    private FolderDialog folderDialog;

    /**
     * A single loader id, used both to start the loader and to destroy it in onDestroy.
     */
    private int loaderId = 1000;
    /**
     * Tracks the banner listener's shown and hidden callbacks, so showBannerAd can make the layout
     * visible again without loading a new banner.
     */
    private boolean bannerShown;
    /**
     * Ads received from nativeAdLoader, in arrival order; insertAdsIntoList copies them into
     * adItems.
     */
    private List<UnifiedNativeAd> nativeAds;
    private AdLoader nativeAdLoader;
    /**
     * The list handed to the adapter, with nativeAds repeated as needed to fill every slot; once
     * it is non-empty, insertAdsIntoList does nothing more.
     */
    private List<Object> adItems;
    /*
    * -1: initial state
    * 0: ads could not be loaded when the screen was opened
    * 1: ads were requested again later
    */
    private int adsState = -1;


    /**
     * Sets the same defaults as the field initializers, so a new instance starts with empty lists,
     * folder 0 and adsState -1.
     */
    public FBMediaPickerActivity() {
        currentPhotos = new ArrayList<>();
        folders = new ArrayList<>();
        nativeAds = new ArrayList<>();
        adItems = new ArrayList<>();
        selectedFolderIndex = 0;
        loaderId = 1000;
        bannerShown = false;
        nativeAdRequested = false;
        photoLoadRequested = false;
        adsState = -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fb_media_picker;
    }

    //- Presenter
    @Override
    public Presenter createPresenter() {
        return createPickerPresenter();
    }

    public PickerContract.PickerPresenter createPickerPresenter() {
        presenter = new PickerPresenterImpl();
        return presenter;
    }

    /**
     * Order matters: the presenter needs the view before anything calls it, and setupRecyclerView
     * creates photoAdapter, which the loader and ad callbacks use later.
     */
    @Override
    public void initData(Bundle extras, Bundle savedInstanceState) {
        presenter.attachView(this);

        setupRecyclerView();
        initContent();
        setupHeader();
    }

    private void setupHeader() {
        mHeader.setHeaderClickListener(new Header.HeaderClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    /**
     * When ads cannot be loaded on first open, adsState becomes 0 so checkAdEligibility can
     * retry once later. The check on -1 keeps a later call from undoing state 1.
     */
    private void initContent() {
        // ads
        if (!AdPolicy.isNetworkAvailable(this) && adsState == -1) {
            adsState = 0;
        }

        // show banner ad
        showBannerAd();

        // load interstitial ad
        loadInterstitialAd();
    }

    /**
     * The banner is for short lists only: the layout is made visible only when the current folder
     * has fewer than 21 photos, because longer lists carry native ads instead. A banner that is
     * already shown is just made visible again and is not reloaded.
     */
    private void showBannerAd() {
        if (bannerShown) {
            if (currentPhotos == null || currentPhotos.size() < 21) {
                mLLAds.setVisibility(View.VISIBLE);
            }
            return;
        }

        initAdBanner();
        getAdBanner().setAdListener(new AdModBanner.AdModBannerListener() {
            @Override
            public void onAdShown() {
                bannerShown = true;

                if (currentPhotos == null || currentPhotos.size() < 21) {
                    mLLAds.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdHidden() {
                bannerShown = false;
                // hide ad => clear layout
                mLLAds.setVisibility(View.GONE);
            }
        });

        loadBannerAd();
    }

    @Override
    public void onNetworkAvailable() {
        // load ads again after has connection available
        checkAdEligibility();
    }

    /**
     * Retries only when the screen opened offline (state 0) and the network is back; moving to
     * state 1 keeps later network events from retrying again. Native ads are requested only if the
     * current folder is long enough to hold them.
     */
    private void checkAdEligibility() {
        if (adsState == 0 && AdPolicy.isNetworkAvailable(this)) {
            adsState = 1;
            // request banner ads
            loadBannerAd();

            // request native ads
            if (currentPhotos != null && currentPhotos.size() >= 21) {
                loadNativeAds();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Destroying the loader can throw once the activity is being torn down; the error is
            // logged so that onDestroy still finishes.
            LoaderManager.getInstance(this).destroyLoader(loaderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume until the photos have been requested and the permission is held, so
        // returning from the permission screen can start the load.
        if (!presenter.hasStoragePermission() || !photoLoadRequested) {
            requestStoragePermission();
        }
    }

    private void startPhotoLoader() {
        mProgressBar.setVisibility(View.VISIBLE);
        // initLoader reuses an existing loader with this id, and forceLoad is what actually runs
        // loadInBackground, since the loader does not start itself.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this).forceLoad();
    }

    private void loadNativeAds() {
        // Needs a network connection and loaded folders, because getAdCount reads the first
        // folder's size; a second call returns at once.
        if (!AdPolicy.isNetworkAvailable(this) || nativeAdRequested || folders == null || folders.size() == 0) {
            return;
        }
        nativeAdRequested = true;

        // ads
        nativeAdLoader = new AdLoader.Builder(this, getString(R.string.ads_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.d("FBMediaPicker_log", "onUnifiedNativeAdLoaded");

                        nativeAds.add(unifiedNativeAd);
                        // The loaded callback fires once per ad, so the list is filled only after
                        // the whole batch has finished. The failure callback below does the same,
                        // so ads that did arrive are still used.
                        if (!nativeAdLoader.isLoading()) {
                            Log.d("FBMediaPicker_log", "call insertAdsIntoList");
                            insertAdsIntoList();
                        }
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("FBMediaPicker_log", "onAdFailedToLoad");
                        if (!nativeAdLoader.isLoading()) {
                            insertAdsIntoList();
                        }
                    }
                })
                .build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if ("release".equals("debug")) {
            requestBuilder.addTestDevice(getString(R.string.test_device_id));
        }
        AdRequest adRequest = requestBuilder.build();
        // One ad for every full 21 photos, capped at 5: for example, 100 photos gives 100/21 = 4
        // ads, and 130 gives 6, which is cut to 5.
        int numAds = getAdCount();
        Log.d("FBMediaPicker_log", "numAds=" + numAds);
        nativeAdLoader.loadAds(adRequest, numAds > 5 ? 5 : numAds);
    }

    /**
     * Counts from folders.get(0), the combined folder after a load, not from the folder being
     * shown; with no folders it returns 1.
     */
    private int getAdCount() {
        if (folders == null || folders.size() == 0) {
            return 1;
        }

        ArrayList<PhotoItem> list = folders.get(0).getPhotos();
        return list.size() / 21;
    }

    private void insertAdsIntoList() {
        if (nativeAds.size() <= 0) {
            Log.d("FBMediaPicker_log", "insertAdsIntoList return");
            return;
        }

        if (adItems == null) {
            adItems = new ArrayList<>();
        }

        // Both loader callbacks can reach this point, and only the first call with ads fills the
        // list.
        if (adItems.size() != 0) return;

        mLLAds.setVisibility(View.GONE);
        showLoading();

        // The 2000 ms delay runs under a loading indicator; after it, the ad list is built and the
        // ad positions are redrawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int numAds = getAdCount();
                adItems.addAll(nativeAds);
                // repeat the loaded ads until there is one for every ad slot
                while (adItems.size() < numAds) {
                    int initIndex = adItems.size();
                    for (int index = initIndex; index < numAds; index ++) {
                        adItems.add(adItems.get(index - initIndex));
                    }
                }
                photoAdapter.setNativeAds(adItems);

                // Redraws are skipped while the folder dialog is open; its dismiss listener calls
                // notifyDataSetChanged instead.
                if (folderDialog == null || !folderDialog.isShowing()) {
                    int i = 0;
                    while (i < adItems.size()) {
                        // one ad after every 21 photos
                        int index = 21 * (++i) + (i - 1);
                        if (currentPhotos == null || currentPhotos.size() <= 21 || index >= photoAdapter.getItemCount()) {
                            continue;
                        }

                        photoAdapter.notifyItemChanged(index);
                    }
                }
                hideLoading();
            }
        }, 2000);

    }

    /**
     * Three columns with equal horizontal and vertical spacing; the adapter keeps the layout
     * manager, and currentPhotos starts out as the empty list from the constructor.
     */
    protected void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        photoAdapter = new PhotoGridAdapter(this, currentPhotos, layoutManager);
        mRecyclerView.setLayoutManager(layoutManager);
        SpacingDecoration.SpacingDecorationBuilder builder = SpacingDecoration.builder();
        builder.horizontalSpace((int) getResources().getDimension(R.dimen.vertical_space_item));
        builder.verticalSpace((int) getResources().getDimension(R.dimen.vertical_space_item));
        SpacingDecoration spacing = builder.build();
        mRecyclerView.addItemDecoration(spacing);
        mRecyclerView.setAdapter(photoAdapter);

        mRecyclerView.addOnItemTouchListener(new ItemClickTouchListener(this, mRecyclerView, new ItemClickTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (currentPhotos == null || currentPhotos.size() == 0)
                    return;

                // Items of view type 1 are not photos and ignore clicks.
                if (photoAdapter.getItemViewType(position) == 1) return;
                int photoIndex = position;
                if (currentPhotos.size() >= 21) {
                    // skip the ad items placed before this position
                    photoIndex = position - position/22;
                }

                onPhotoPathSelected(currentPhotos.get(photoIndex).getPath());
            }
        }));
    }

    public void requestPhotoLoad() {
        photoLoadRequested = true;
        startPhotoLoader();
    }

    public void requestStoragePermission() {
        PickerPermissionHelper.requestStoragePermission(this);
    }

    @Override
    public Loader<List<PhotoFolder>> onCreateLoader(int id, Bundle args) {
        return new PhotoFolderLoader(this);
    }

    @Override
    public void onLoaderReset(Loader<List<PhotoFolder>> loader) {
        // Clears the list in place so the adapter, which holds the same list, empties as well.
        if (currentPhotos != null) {
            currentPhotos.clear();
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinished(Loader<List<PhotoFolder>> loader, List<PhotoFolder> data) {
        // A reload delivers the loader's own list again: the lists shown are cleared only when
        // they are not the ones delivered.
        if (folders != null && folders != data) {
            folders.clear();
        }
        if (currentPhotos != null && folders != data) {
            currentPhotos.clear();
        }
        folders = data;
        if (folders != null && folders.size() > 0) {
            // A stored folder index is reused after a reload. Setting currentPhotos here and
            // passing it to the adapter keeps the click handler and the adapter working on the
            // same list.
            currentPhotos = folders.get(selectedFolderIndex).getPhotos();
            if (currentPhotos != null && currentPhotos.size() >= 21) {
                // hide banner ad => clear layout
                mLLAds.setVisibility(View.GONE);
                // show & load native ads
                loadNativeAds();
            } else {
                showBannerAd();
            }
            photoAdapter.setPhotos(currentPhotos);
            photoAdapter.notifyDataSetChanged();
            mTvFolder.setVisibility(View.VISIBLE);
            mTvFolder.setText(folders.get(selectedFolderIndex).getName());
        }
        // The progress bar is hidden even when no folders were found, which leaves the grid and
        // the folder label as they were.
        mProgressBar.setVisibility(View.GONE);
    }

    public void onPhotoPathSelected(String path) {
        // Empty or null paths are ignored, so the presenter only receives real file paths.
        if (TextUtils.isEmpty(path)) return;

        presenter.showPhoto(path);
    }

    public void handlePermissionRequest(PermissionRequest request) {
        this.presenter.showPermissionDialog(request);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.translate_still, R.anim.translate_right);
    }

    @OnClick(R.id.btnPick)
    void clickPickPhoto() {
        presenter.pickFromGallery();
    }

    @OnClick(R.id.btnCamera)
    void clickCamera() {
        presenter.takePhoto();
    }

    @OnClick(R.id.tvFolder)
    void onclickChangeFolder() {
        // An open dialog is dismissed before a new one is built, so only one folder dialog is
        // shown at a time.
        if (folderDialog != null && folderDialog.isShowing()) {
            folderDialog.dismiss();
        }

        // Toggles the label's selected state while the dialog is open; the dismiss listener
        // toggles it back.
        mTvFolder.setSelected(!mTvFolder.isSelected());

        folderDialog = new FolderDialog.FolderDialogBuilder(this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnFolderSelectedListener(new FolderDialog.OnFolderSelectedListener() {
                    @Override
                    public void onFolderSelected(int folderIndex) {
                        // Switches the shown folder right away. The ad choice follows the same
                        // 21-photo rule as onLoadFinished, and loadNativeAds does nothing if
                        // native ads were already requested.
                        selectedFolderIndex = folderIndex;
                        currentPhotos = folders.get(folderIndex).getPhotos();
                        mTvFolder.setText(folders.get(folderIndex).getName());
                        photoAdapter.setPhotos(currentPhotos);
                        photoAdapter.notifyDataSetChanged();

                        if (currentPhotos != null && currentPhotos.size() >= 21) {
                            // hide banner ad => clear layout
                            mLLAds.setVisibility(View.GONE);
                            // show & load native ads
                            loadNativeAds();
                        } else {
                            showBannerAd();
                        }
                    }
                })
                .setOnDismissListener(new FolderDialog.OnFolderDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTvFolder.setSelected(!mTvFolder.isSelected());
                        photoAdapter.notifyDataSetChanged();
                        if (currentPhotos != null && currentPhotos.size() >= 21) {
                            // hide banner ad => clear layout
                            mLLAds.setVisibility(View.GONE);
                            // show & load native ads
                            loadNativeAds();
                        }
                    }
                })
                .show();

        // Folders are passed after show(), together with the current index.
        folderDialog.setFolders(folders, selectedFolderIndex);

    }

    /**
     * A raw AsyncTaskLoader whose result is the List of PhotoFolder that onLoadFinished receives.
     * The same folders list is cleared and filled again on each load, which is why onLoadFinished
     * compares lists by identity.
     */
    private static class PhotoFolderLoader extends AsyncTaskLoader {
        private ArrayList<PhotoFolder> folders = new ArrayList<>();
        private String allPhotosLabel;
        private int queryType;

        PhotoFolderLoader(Context context) {
            super(context);
            allPhotosLabel = context.getString(R.string.all_photo);
        }

        /**
         * Linear search by folder name, run once for each cursor row.
         */
        private PhotoFolder findFolderByName(String displayName) {
            for (PhotoFolder folder : folders) {
                if (TextUtils.equals(folder.getName(), displayName)) {
                    return folder;
                }
            }

            return null;
        }

        /**
         * Records which content URI to query and returns the MIME types unchanged, so they serve
         * as the selection arguments.
         */
        private String[] setQueryType(int type, String... args) {
            queryType = type;
            return args;
        }

        @Override
        public Object loadInBackground() {
            return queryPhotoFolders();
        }

        public List<PhotoFolder> queryPhotoFolders() {
            String[] texts = setQueryType(1, "image/jpeg", "image/gif");

            // Builds "mime_type=? or mime_type=?" for the two types, with one placeholder for each
            // argument.
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < texts.length; i++) {
                selection.append("mime_type=?");
                if (i < texts.length - 1) {
                    selection.append(" or ");
                }
            }

            Uri queryUri;
            switch (queryType) {
                case 1:
                    queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    break;
                case 2:
                    queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
                default:
                    queryUri = MediaStore.Files.getContentUri("external");
                    break;
            }

            // Sorted newest first, so the first photo seen in each folder, which becomes that
            // folder's cover, is also its newest.
            Cursor cursor = getContext().getContentResolver().query(queryUri, MediaColumns.PROJECTION,
                    selection.toString(), texts, "date_added DESC");

            if (folders != null) {
                folders.clear();
            }
            PhotoFolder allPhotosFolder = PhotoFolder.builder().build();
            allPhotosFolder.setName(allPhotosLabel);
            allPhotosFolder.setPhotos(new ArrayList<PhotoItem>());
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // If the cursor is null or empty, the result is an empty list with no combined folder,
            // and onLoadFinished then leaves the grid unchanged.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String imageId = cursor.getString(cursor.getColumnIndex("_id"));
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    long time = cursor.getLong(cursor.getColumnIndex("date_added"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));

                    // Skips empty paths and any path that contains a "/." segment.
                    if (TextUtils.isEmpty(path)
                            || !TextUtils.isEmpty(path) && path.contains("/.")
                            /*lots of hide directories start with '.', like '.thumbnails'*/) {
                        // Inside a do-while, continue jumps to cursor.moveToNext(), so skipped
                        // rows still advance the cursor.
                        continue;
                    }
                    File file = new File(path);
                    // Skips files that are hidden or no longer exist on disk.
                    if (file != null && file.isHidden() || !file.exists()) {
                        continue;
                    }

                    PhotoItem imageInfo = PhotoItem.builder()
                            .id(imageId)
                            .path(path)
                            .displayName(displayName)
                            .mimeType(mimeType)
                            .folderName(folderName)
                            .size(size)
                            .build();
                    if (imageInfo.isVideo()) {
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(path);
                            int duration = Integer.parseInt(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION));
                            // date_added is in seconds and is multiplied by 1000 to give the
                            // milliseconds the formatter needs. The metadata duration is in
                            // milliseconds and is divided by 1000 to give seconds. Any failure
                            // leaves the item without a date or duration.
                            time = time * 1000;
                            String date = sfd.format(time);
                            imageInfo.setDate(date);
                            imageInfo.setDuration(duration / 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    PhotoFolder folder = findFolderByName(folderName);
                    if (folder == null) {
                        folder = PhotoFolder.builder().build();
                        folder.setName(folderName);
                        folder.setCover(imageInfo);
                        // A new folder starts from the builder's count and gets 1 added for its
                        // first photo; the cover is the first photo seen, which is the newest.
                        folder.setCount(folder.getCount() + 1);
                        folders.add(folder);
                        folder.setPhotos(new ArrayList<PhotoItem>());
                    } else {
                        if (folder.getPhotos() == null) {
                            folder.setPhotos(new ArrayList<PhotoItem>());
                        }
                        folder.setCount(folder.getCount() + 1);
                    }
                    folder.getPhotos().add(imageInfo);
                    allPhotosFolder.getPhotos().add(imageInfo);
                } while (cursor.moveToNext());

                if (folders != null && folders.size() > 0) {
                    // The cover is taken before sorting, so the combined folder shows the cover of
                    // the folder that holds the newest photo.
                    allPhotosFolder.setCover(folders.get(0).getCover());
                    allPhotosFolder.setCount(allPhotosFolder.getPhotos().size());
                }

                if (folders != null && folders.size() > 0) {
                    final Collator collator = Collator.getInstance(Locale.getDefault());
                    // Folder names are sorted with the default locale's collation rules.
                    Collections.sort(folders, new Comparator<PhotoFolder>() {
                        @Override
                        public int compare(PhotoFolder lhs, PhotoFolder rhs) {
                            return collator.compare(lhs.getName(), rhs.getName());
                        }
                    });
                }

                // Inserted after sorting, so the combined folder always stays at index 0.
                folders.add(0, allPhotosFolder);
            }
            if (cursor != null) {
                cursor.close();
            }
            return folders;
        }
    }
}
