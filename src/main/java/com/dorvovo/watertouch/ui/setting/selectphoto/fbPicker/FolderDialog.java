/*
 * Shows a dialog that lists photo folders, highlights the current one and reports a tapped
 * folder's index to the caller. A FolderDialogBuilder holds the listeners and cancel flags, and
 * the dialog reads them from the builder it keeps. Showing the dialog runs onCreate, which
 * inflates the layout and finds the RecyclerView, so setFolders has to be called after show();
 * before that recyclerView is still null. A tap on another row moves the highlight, calls the
 * selection listener and then dismisses the dialog 200 ms later, and every dismiss is passed on to
 * the builder's dismiss listener.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.model.PhotoFolder;
import com.dorvovo.watertouch.view.dialog.BaseDialog;
import com.dorvovo.watertouch.view.item.ItemClickTouchListener;

import java.util.List;

public class FolderDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * The builder is kept rather than copied, so listeners set on it after build() still take
     * effect, because they are read on each tap and on dismiss.
     */
    private final FolderDialogBuilder builder;

    private FolderDialog(Context context, FolderDialogBuilder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    /**
     * position is the row highlighted on open, and it is also the only row whose tap is ignored.
     */
    public void setFolders(List<PhotoFolder> folders, final int position) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        final FolderListAdapter adapter = new FolderListAdapter(context, folders, position);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        recyclerView.setScrollbarFadingEnabled(false);
        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(this.context, recyclerView,
                new ItemClickTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        if (i == position) return;
                        adapter.setSelectedPosition(i);
                        adapter.notifyDataSetChanged();
                        if (builder.folderSelectedListener != null)
                            builder.folderSelectedListener.onFolderSelected(i);
                        // The 200 ms delay keeps the new highlight on screen briefly before the
                        // dialog closes. The Handler uses the looper of the thread that delivers
                        // the touch.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 200);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the rlContent background has this listener, set in onCreate, so clicking it closes
        // the dialog.
        if (id == R.id.rlContent) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_folder);
        setupWindow();
        // The builder defaults are cancelable true and canceledOnTouchOutside false.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        recyclerView = findViewById(R.id.recycler_view);
        RelativeLayout rlContent = findViewById(R.id.rlContent);
        rlContent.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (builder.dismissListener != null)
                    builder.dismissListener.onDismiss();
            }
        });
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(int position);
    }

    public interface OnFolderDialogDismissListener {
        void onDismiss();
    }

    /**
     * Each setter returns the builder for chaining. build() creates a dialog without showing it,
     * and show() also shows it.
     */
    public static class FolderDialogBuilder {
        private final Context context;
        private OnFolderSelectedListener folderSelectedListener;
        private OnFolderDialogDismissListener dismissListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;

        public FolderDialogBuilder(Context context) {
            this.context = context;
        }


        public FolderDialogBuilder setOnFolderSelectedListener(OnFolderSelectedListener listener) {
            this.folderSelectedListener = listener;
            return this;
        }

        public FolderDialogBuilder setOnDismissListener(OnFolderDialogDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public FolderDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FolderDialog build() {
            return new FolderDialog(this.context, this);
        }

        public FolderDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public FolderDialog show() {
            FolderDialog dialog = build();
            // The context must be an Activity or this cast throws. If the activity is finishing,
            // the dialog is returned unshown, so onCreate has not run and its RecyclerView is
            // still unset.
            if (((Activity) this.context).isFinishing()) return dialog;
            dialog.show();
            return dialog;
        }
    }
}
