/*
 * Handles the home screen actions: copying a default background on first use, opening the live
 * wallpaper picker and settings, sharing and rating the app, and back presses. attachView must be
 * called before anything else because it sets the view and the "settings" preferences that every
 * other method reads. The background copy runs in CopyBackgroundTask on a background thread and
 * reports back on the main thread, so the loading dialog can be hidden. A back press finishes the
 * activity only after the user has chosen to rate; otherwise a rate dialog asks first.
 */
package com.dorvovo.watertouch.ui.home;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.WaterDrop;
import com.dorvovo.watertouch.prefs.PrefsHelper;
import com.dorvovo.watertouch.ui.setting.SettingActivity;
import com.dorvovo.watertouch.util.LinkUtils;
import com.dorvovo.watertouch.view.dialog.RateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View view;
    private SharedPreferences prefs;

    @Override
    public void loadDefaultBackground() {
        // Any stored path skips the copy; only an empty or absent value starts it.
        if (TextUtils.isEmpty(prefs.getString("background_path", ""))) {
            // The callback hides the dialog whether the copy succeeded or failed.
            view.showLoading();
            new CopyBackgroundTask(view, new CopyBackgroundTask.CopyCallback() {
                @Override
                public void onCopyFinished(boolean success) {
                    view.hideLoading();
                }
            }).execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void attachView(HomeContract.View view) {
        this.view = view;
        prefs = view.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Static nested class, so it keeps no implicit reference to the presenter, only the view and
     * callback passed in.
     */
    static class CopyBackgroundTask extends AsyncTask<Void, Void, Boolean> {

        private HomeContract.View view;
        private CopyBackgroundTask.CopyCallback callback;

        CopyBackgroundTask(HomeContract.View view, CopyBackgroundTask.CopyCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        private void copyStream(InputStream inputStream, OutputStream outputStream)
                throws IOException {
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte asset is
            // written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }

        private boolean copyDefaultBackground() {
            InputStream in = null;
            OutputStream out = null;
            try {
                // Only the first entry of the default background array is used, as an asset path.
                String[] backgroundArray = view.getActivity().getResources().
                        getStringArray(R.array.background_array_default_value);
                AssetManager assetManager = view.getContext().getAssets();
                in = assetManager.open(backgroundArray[0]);
                // Writes customImage.jpg into app-private storage, replacing any earlier file of
                // that name.
                File outFile = new File(view.getActivity().getFilesDir(), "customImage.jpg");
                out = new FileOutputStream(outFile);
                copyStream(in, out);
                Uri uri = Uri.fromFile(outFile);
                // After the three apply calls the stored values are enable_select_bg true,
                // background_path set to the file: URI of customImage.jpg, and orientation 0.
                SharedPreferences.Editor editor = view.getActivity().
                        getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
                editor.putBoolean("enable_select_bg", true);
                editor.apply();
                editor.putString("background_path", "");
                editor.apply();
                editor.putString("background_path", uri.toString());
                editor.putInt("orientation", 0);
                editor.apply();
                return true;
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: ", e);
                return false;
            } finally {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output be flushed and closed.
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
        protected Boolean doInBackground(Void... params) {
            // A task cancelled before it starts returns false without copying anything.
            if (isCancelled()) return false;
            return copyDefaultBackground();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // onPostExecute runs on the main thread, so the callback may touch views.
            notifyResult(aBoolean);
        }

        void notifyResult(Boolean isCopied) {
            super.onPostExecute(isCopied);
            if (callback != null) {
                callback.onCopyFinished(isCopied);
            }
        }

        interface CopyCallback {
            void onCopyFinished(boolean success);
        }
    }

    @Override
    public void openWallpaperChooser() {
        try {
            Intent intent = new Intent();
            // The component names this app's WaterDrop class, so the system opens the live
            // wallpaper change screen on this app's wallpaper.
            ComponentName componentName = new ComponentName(view.getContext(), WaterDrop.class);
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            view.getActivity().startActivityForResult(intent, 223);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Runs whether or not the picker opened, so the interstitial is reloaded on every call.
        view.refreshInterstitial();
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(view.getActivity(), SettingActivity.class);
        view.getActivity().startActivityForResult(intent, 223);
        // The slide-in animation must follow the start call so it applies to this transition.
        view.getActivity().overridePendingTransition(R.anim.translate_left, R.anim.translate_still);
    }

    @Override
    public void shareApp() {
        // Passes the web store URL for this package to LinkUtils.openLink.
        LinkUtils.openLink(view.getContext(),
                "http://play.google.com/store/apps/details?id=" +
                        view.getContext().getPackageName());
    }

    @Override
    public void rateApp() {
        // The market: scheme targets an installed store app, and the catch falls back to the web
        // URL when no app handles it.
        Uri uri = Uri.parse("market://details?id=" +
                view.getContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a task of its own.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            view.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            view.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + view.getContext().getPackageName())));
        }
    }

    @Override
    public void handleBackPress() {
        // Ignores presses that arrive before attachView or after the context is gone.
        if (view == null || view.getContext() == null) return;
        // "arg_rated" is set by the dialog's rate button, so once the user has chosen to rate,
        // back simply finishes.
        if (PrefsHelper.getFlag(view.getContext(), "arg_rated")) {
            view.getActivity().finish();
        } else {
            showRateDialog();
        }
    }

    private void showRateDialog() {
        // Avoids showing a dialog on a finishing or destroyed activity.
        if (view.getActivity().isFinishing() || view.getActivity().isDestroyed()) return;
        // Non-cancelable dialog: "later" finishes the activity, while "rate" records the flag and
        // opens the store without finishing.
        new RateDialog.RateDialogBuilder(view.getContext())
                .setCancelable(false)
                .setMessage(view.getContext().getString(R.string.text_request_rate_app))
                .setNegativeButton(view.getContext()
                                .getString(R.string.rate_later),
                        new RateDialog.RateDialogButtonListener() {
                            @Override
                            public void onClick(View v) {
                                view.getActivity().finish();
                            }
                        })
                .setPositiveButton(view.getContext()
                                .getString(R.string.rate_app),
                        new RateDialog.RateDialogButtonListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is set before the store opens, so the next back press
                                // finishes the activity even if the store fails to open.
                                PrefsHelper.setFlag(view.getContext(), true, "arg_rated");
                                rateApp();
                            }
                        }).build().show();
    }

}
