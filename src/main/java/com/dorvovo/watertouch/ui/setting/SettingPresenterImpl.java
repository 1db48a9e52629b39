/*
 * Presenter for the settings screen: it opens tuning dialogs, launches the photo picker and
 * applies a bundled default background. attachView must be called first, because each action reads
 * the stored view for its context or activity. Choosing a default background runs in three steps.
 * A dialog picks the asset, then a background task copies it to a file and records its URI in the
 * "settings" preferences. Finally a callback on the main thread hides the loading indicator and
 * shows a success or failure toast.
 */
package com.dorvovo.watertouch.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.setting.damping.DampingDialog;
import com.dorvovo.watertouch.ui.setting.displacement.DisplacementDialog;
import com.dorvovo.watertouch.ui.setting.fps.FpsDialog;
import com.dorvovo.watertouch.ui.setting.selectbg.BackgroudDefaultDialog;
import com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker.FBMediaPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingPresenterImpl implements SettingContract.SettingPresenter {
    private SettingContract.SettingView view;
    private final int requestCode = 100;
    private final int limit = 10;

    @Override
    public void openPhotoPicker() {
        // Started with startActivity, so this launch sends no result back to onActivityResult.
        Intent intent = new Intent(view.getContext(), FBMediaPickerActivity.class);
        view.getActivity().startActivity(intent);
        view.getActivity().overridePendingTransition(R.anim.translate_left, R.anim.translate_still);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 223 reloads the interstitial through the view; 100 and
        // every other code are ignored.
        if (requestCode != this.requestCode && requestCode == 223) {
            this.view.refreshAds();
        }
    }

    @Override
    public void attachView(SettingContract.SettingView view) {
        this.view = view;
    }

    @Override
    public void selectDefaultBackground() {
        new BackgroudDefaultDialog(view.getContext(), new BackgroudDefaultDialog.BackgroundSelectListener() {
            @Override
            public void onSelected(String path) {
                // The loading indicator stays up until onCopyFinished runs on the main thread
                // after the copy.
                view.showLoading();
                new CopyBackgroundTask(view, new CopyBackgroundTask.CopyCallback() {
                    @Override
                    public void onCopyFinished(boolean result) {
                        view.hideLoading();
                        Context context = view.getContext();
                        String msg;
                        if (result) {
                            msg = view.getContext().getString(R.string.change_bg_set_wallpaper_success);
                        } else {
                            msg = view.getContext().getString(R.string.change_bg_set_wallpaper_fail);
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }, path).execute();
            }
        }).show();
    }

    /**
     * Being static, the task holds no hidden reference to the presenter; it keeps only the view,
     * callback and asset name passed in.
     */
    static class CopyBackgroundTask extends AsyncTask<Void, Void, Boolean> {

        private SettingContract.SettingView view;
        private CopyCallback callback;
        private String assetName;

        CopyBackgroundTask(SettingContract.SettingView view, CopyCallback callback, String assetName) {
            this.view = view;
            this.callback = callback;
            this.assetName = assetName;
        }

        private void copyStream(InputStream in, OutputStream out) throws IOException {
            // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte asset is
            // written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }

        // Copies the chosen asset into the app's files dir and stores it as the background.
        private boolean copyAssetToFile() {
            InputStream in = null;
            OutputStream out = null;
            try {
                AssetManager assetManager = view.getContext().getAssets();
                in = assetManager.open(assetName);
                // Each copy writes to the same file name, so the newest choice replaces any
                // earlier one.
                File outFile = new File(view.getActivity().getFilesDir(), "customImage.jpg");
                out = new FileOutputStream(outFile);
                copyStream(in, out);

                // Preferences are written only after copyStream returns, so a failed open or copy
                // leaves the stored settings unchanged.
                Uri uri = Uri.fromFile(outFile);
                SharedPreferences.Editor editor = view.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                editor.putBoolean("enable_select_bg", true);
                editor.apply();
                editor.putString("background_path", "");
                editor.apply();
                // The stored value is a file URI for the copied image, and orientation is reset to
                // 0 along with it.
                editor.putString("background_path", uri.toString());
                editor.putInt("orientation", 0);
                editor.apply();
                return true;
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: ", e);
                return false;
            } finally {
                // Errors while closing the streams are only printed, so they never change the
                // returned result.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A task that is already cancelled skips the copy and reports false.
            if (isCancelled()) {
                return false;
            }
            return copyAssetToFile();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // onPostExecute runs on the main thread, so the callback can update views.
            if (callback != null) {
                callback.onCopyFinished(aBoolean);
            }
        }

        public interface CopyCallback {
            void onCopyFinished(boolean result);
        }
    }

    @Override
    public void showDampingDialog() {
        // Each tuning dialog is created with a null second argument and shown directly, so the
        // presenter gets nothing back from it.
        new DampingDialog(this.view.getContext(), null).show();
    }

    @Override
    public void showFpsDialog() {
        new FpsDialog(this.view.getContext(), null).show();
    }

    @Override
    public void showDisplacementDialog() {
        new DisplacementDialog(this.view.getContext(), null).show();
    }
}
