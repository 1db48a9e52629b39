/*
 * Feeds a photo grid that mixes photo and video thumbnails with full-width native ad rows. With
 * fewer than 21 photos, each slot is a photo. From 21 photos on, ad slots are inserted and adapter
 * positions are mapped back to photo indexes; getItemCount, getItemViewType, onBindViewHolder and
 * the span lookup all follow that same layout. Ad content comes from the list passed to
 * setNativeAds, and an ad slot shows a progress view until its ad is present. Neither setter
 * refreshes the RecyclerView, so callers must notify it after changing data.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.model.PhotoItem;
import com.dorvovo.watertouch.util.TimeUtil;
import com.dorvovo.watertouch.view.item.NativeAdvanced;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PhotoItem> photos;
    private List<Object> nativeAds = new ArrayList<>();

    PhotoGridAdapter(Context context, ArrayList<PhotoItem> photos, GridLayoutManager layoutManager) {
        this.context = context;
        this.photos = photos;
        // The span lookup is installed on the caller's GridLayoutManager, so the grid must use
        // this manager. A photo slot takes 1 span and an ad slot takes 3, which fills a whole row
        // when the grid has three spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == 0)
                    return 1;
                return 3;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (photos != null && photos.size() > 0) {
            if (photos.size() < 21) {
                return photos.size();
            }
            // There is one ad slot per full 21 photos. For example, 21 photos give 22 slots with
            // the ad at 21, and 42 photos give 44 slots with ads at 21 and 43.
            return photos.size() + (photos.size() / 21);
        }
        return 0;
    }

    // Once there are 21 photos, every 22nd slot starting at 21 holds a native ad.
    @Override
    public int getItemViewType(int position) {
        // With fewer than 21 photos, every slot is a photo.
        if (photos != null && photos.size() >= 21) {
            if (position == 0)
                return 0;
            else if ((position - 21) % 22 == 0) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1)
            return new NativeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_native_ad, viewGroup, false));
        else

            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fb_photo, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (photos != null && photos.size() > 0) {
            if (getItemViewType(i) == 1)
                ((NativeAdViewHolder) viewHolder).bindNativeAd(i);
            else {

                int position;
                // The instanceof check stops a holder of the other type from being cast here.
                if (viewHolder instanceof PhotoViewHolder) {
                    if (photos.size() < 21)
                        ((PhotoViewHolder) viewHolder).bind(context, photos.get(i));
                    else {
                        // Each ad already passed shifts the photo index down by one. For example,
                        // i=22 maps to photo 21, and with 65 photos i=67 maps to 67-3=64, the last
                        // photo.
                        position = i - i / 22;
                        ((PhotoViewHolder) viewHolder).bind(context, photos.get(position));
                    }
                }
            }
        }
    }

    public void setPhotos(ArrayList<PhotoItem> photos) {
        this.photos = photos;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbImage;
        private final TextView durationText;
        private final TextView tvCountSelected;
        private final ImageView videoIcon;
        private final FrameLayout frSelected;

        PhotoViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.imgPhoto);
            videoIcon = view.findViewById(R.id.imgVideo);
            durationText = view.findViewById(R.id.tv_duration);
            tvCountSelected = view.findViewById(R.id.tvCountSelected);
            frSelected = view.findViewById(R.id.frSelected);
        }

        public void bind(Context context, PhotoItem photo) {
            // Glide loads the file at the photo's path into the thumbnail, center-cropped.
            Glide.with(context).load(photo.getPath()).apply(RequestOptions.centerCropTransform()).into(thumbImage);

            if (photo.isVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(TimeUtil.formatDuration(photo.getDuration()));
            } else {
                // Both branches set the visibility and the text because holders are reused for
                // different items.
                videoIcon.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
                durationText.setText("");
            }

            frSelected.setVisibility(photo.isSelected() ? View.VISIBLE : View.GONE);

            // The count appears only on a selected item whose count is nonzero; in every other
            // case the text is cleared.
            tvCountSelected.setText(
                    frSelected.getVisibility() == View.VISIBLE
                            ? (photo.getSelectedCount() == 0
                            ? ""
                            : String.valueOf(photo.getSelectedCount()))
                            : "");
        }
    }

    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private final NativeAdvanced nativeAdView;

        NativeAdViewHolder(View itemView) {
            super(itemView);
            nativeAdView = itemView.findViewById(R.id.nativeAdvanced);

        }

        public void bindNativeAd(int position) {
            // Ad slots 21, 43 and 65 give 21 % 21 = 0, 43 % 21 = 1 and 65 % 21 = 2, so successive
            // ad slots take successive entries of nativeAds.
            int positionNative = position % 21;
            Log.d("FBMediaPicker_log","positionNative="+positionNative+"  position="+position+" nativeAds size="+(nativeAds==null?0:nativeAds.size()));
            // While that entry is missing, or the list is null, the slot hides its content and
            // shows a progress view. A later setNativeAds followed by a refresh rebinds the slot.
            if (nativeAds != null && nativeAds.size() > positionNative) {
                nativeAdView.setContentVisible(View.VISIBLE);
                nativeAdView.setProgressVisible(View.GONE);
                nativeAdView.setNativeAd((UnifiedNativeAd) nativeAds.get(positionNative));
            } else {
                nativeAdView.setContentVisible(View.INVISIBLE);
                nativeAdView.setProgressVisible(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the list as given, without refreshing the grid.
     */
    public void setNativeAds(List<Object> nativeAds) {
        this.nativeAds = nativeAds;
    }
}
