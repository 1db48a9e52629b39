package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class PickerPermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(FBMediaPickerActivity activity) {
        // If the permission is already held, photos load straight away. If not, the second
        // overload decides between showing the explanation dialog and requesting directly with
        // request code 0.
        if (a.a.b.a((Context) activity, STORAGE_PERMISSIONS)) {
            activity.requestPhotoLoad();
        } else if (a.a.b.a(activity, STORAGE_PERMISSIONS)) {
            activity.showPermissionDialog(new PermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }
    }

    /**
     * Dialog callback. a() requests the permission and b() does nothing, so cancelling leaves
     * everything as it was.
     */
    private static final class PermissionCallback implements a.a.a_2 {

        /**
         * Held weakly so the dialog callback does not keep a finished activity alive; a cleared
         * reference makes a() a no-op.
         */
        private final WeakReference<FBMediaPickerActivity> activityRef;

        private PermissionCallback(FBMediaPickerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            FBMediaPickerActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }

        @Override
        public void b() {

        }
    }
}
