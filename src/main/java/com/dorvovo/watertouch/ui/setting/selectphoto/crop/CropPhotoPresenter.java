package com.dorvovo.watertouch.ui.setting.selectphoto.crop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.base.Presenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * attachView must run first. The photo, cropped or not, becomes the wallpaper background.
 */
public class CropPhotoPresenter implements Presenter<CropPhotoView> {
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private CropPhotoView view;

    @Override
    public void attachView(CropPhotoView view) {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(view.getContext(), STORAGE_PERMISSIONS[0])
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(view.getActivity(), STORAGE_PERMISSIONS, 0);
    }

    /**
     * Crops on the main thread, writes the JPEG off it, then shows the written photo.
     */
    public void cropPhoto() {
        view.showLoading();
        Bitmap bitmap = view.getCropImageView().getCroppedBitmap();
        File outFile = new File(view.getActivity().getFilesDir(), "customImage.jpg");
        new SaveBitmapTask(bitmap, outFile, new SaveBitmapTask.SaveCallback() {
            @Override
            public void onSaveFinished(boolean result) {
                if (result) {
                    view.showPhoto(outFile.getPath());
                } else {
                    view.hideLoading();
                    Toast.makeText(view.getContext(), R.string.change_bg_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * Stores the photo as the background the way the bundled backgrounds are stored.
     */
    public void applyPhoto(String path) {
        Uri uri = Uri.fromFile(new File(path));
        SharedPreferences.Editor editor = view.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("enable_select_bg", true);
        editor.apply();
        // Writing "" first makes an unchanged path still reach a preference listener.
        editor.putString("background_path", "");
        editor.apply();
        editor.putString("background_path", uri.toString());
        editor.putInt("orientation", 0);
        editor.apply();
        Toast.makeText(view.getContext(), R.string.change_bg_set_wallpaper_success, Toast.LENGTH_SHORT).show();
        view.close();
    }

    static class SaveBitmapTask extends AsyncTask<Void, Void, Boolean> {
        private final Bitmap bitmap;
        private final File outFile;
        private final SaveCallback callback;

        SaveBitmapTask(Bitmap bitmap, File outFile, SaveCallback callback) {
            this.bitmap = bitmap;
            this.outFile = outFile;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (bitmap == null) return false;
            try (OutputStream out = new FileOutputStream(outFile)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to save cropped photo: ", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            callback.onSaveFinished(result);
        }

        interface SaveCallback {
            void onSaveFinished(boolean result);
        }
    }
}
