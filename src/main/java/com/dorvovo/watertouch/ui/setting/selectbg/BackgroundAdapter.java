/*
 * Grid adapter that loads each background entry from the app assets into an image cell with Glide
 * and reports taps by position. The listener comes in through the constructor and is attached to
 * each holder, so a click reaches the owner as an index into the same backgrounds array it passed
 * in.
 */
package com.dorvovo.watertouch.ui.setting.selectbg;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvovo.watertouch.R;
import com.bumptech.glide.Glide;

public class BackgroundAdapter extends RecyclerView.Adapter {

    private Context context;

    private String[] backgrounds;

    private OnItemClickListener listener;

    BackgroundAdapter(Context context, String[] backgrounds, OnItemClickListener listener) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null array gives zero cells.
        if (backgrounds != null) {
            return backgrounds.length;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BackgroundViewHolder) holder, position);
    }

    public void bindItem(BackgroundViewHolder holder, int position) {
        if (backgrounds != null && backgrounds.length > 0) {
            String item = backgrounds[position];

            // Background images are bundled in the app's assets
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/" + item))
                    .into(holder.image);
        }
    }

    public BackgroundViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_background_default, parent, false);
        return new BackgroundViewHolder(v);
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        BackgroundViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgItem);
            // The listener is set once per holder, not on each bind, so getAdapterPosition reads
            // the cell's current position at click time rather than the position it was first
            // bound at.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
