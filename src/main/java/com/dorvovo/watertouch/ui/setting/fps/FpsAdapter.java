/*
 * Shows a list of fps labels in a RecyclerView, one row per string, and marks the row at
 * selectedPosition by setting its check icon selected. The owner sets the position with
 * setSelectedPosition and must then call notifyDataSetChanged, because the setter alone does not
 * redraw any row.
 */
package com.dorvovo.watertouch.ui.setting.fps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovo.watertouch.R;

public class FpsAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Index into items of the checked row; -1 leaves every check icon as it is.
     */
    private int selectedPosition = -1;

    private String[] items;

    FpsAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of throwing.
        if (items != null) {
            return items.length;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindItem((FpsViewHolder) holder, position);
    }

    public void bindItem(FpsViewHolder holder, int position) {
        if (items != null && items.length > 0) {
            String item = items[position];
            holder.label.setText(item);

            // -1 means no item is selected
            if (selectedPosition == -1) return;

            if (position == selectedPosition) {
                // Only the row at selectedPosition gets the selected state, and every other bound
                // row is set unselected, so a recycled row does not keep an earlier check.
                holder.checkIcon.setSelected(true);
            } else {
                holder.checkIcon.setSelected(false);
            }
        }
    }

    public FpsViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_fps, parent, false);
        return new FpsViewHolder(v);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class FpsViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private ImageView checkIcon;

        FpsViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tvFps);
            checkIcon = itemView.findViewById(R.id.cbChoose);
        }
    }
}
