/*
 * Backs the folder dialog's list with one text row per folder, and draws the row at
 * selectedPosition in the accent color. The dialog changes the selection with setSelectedPosition
 * and then calls notifyDataSetChanged itself, because the setter only stores the index.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.model.PhotoFolder;

import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PhotoFolder> folders;
    /**
     * This is an index into folders. A value outside the list's index range highlights no row.
     */
    private int selectedPosition;

    public FolderListAdapter(Context context, List<PhotoFolder> folders, int position) {
        this.context = context;
        this.folders = folders;
        this.selectedPosition = position;
    }

    /**
     * Stores the index without refreshing any rows, so the caller must notify the adapter for the
     * highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        // folders must not be null, because its size is read on every layout pass.
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createHolder, which is why the cast to FolderViewHolder holds.
        bindHolder((FolderViewHolder) viewHolder, position);
    }

    public void bindHolder(FolderViewHolder holder, int position) {
        holder.bind(folders.get(position));
    }

    /**
     * type is ignored because there is a single row layout.
     */
    public FolderViewHolder createHolder(ViewGroup viewGroup, int type) {
        return new FolderViewHolder(LayoutInflater
                .from(context).inflate(R.layout.item_folder_fb, viewGroup, false));
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        FolderViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvFolderName);
        }

        public void bind(PhotoFolder folder) {
            nameText.setText(folder.getName());
            // The row at selectedPosition is drawn in colorAccent, and every other
            // row in text_black. Both colors are set every time because holders are recycled.
            nameText.setTextColor(getAdapterPosition() == selectedPosition
                    ? context.getResources().getColor(R.color.colorAccent)
                    : context.getResources().getColor(R.color.text_black));
        }
    }
}
