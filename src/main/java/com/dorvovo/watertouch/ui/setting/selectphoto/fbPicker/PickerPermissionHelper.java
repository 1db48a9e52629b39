package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PickerPermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(FBMediaPickerActivity activity) {
        // If the permission is already held, photos load straight away. If not, the second
        // overload decides between showing the explanation dialog and requesting directly with
        // request code 0.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.requestPhotoLoad();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.handlePermissionRequest(new PermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }
    }

    /**
     * Dialog callback. proceed() requests the permission and cancel() does nothing, so cancelling leaves
     * everything as it was.
     */
    private static final class PermissionCallback implements PermissionRequest {

        /**
         * Held weakly so the dialog callback does not keep a finished activity alive; a cleared
         * reference makes proceed() a no-op.
         */
        private final WeakReference<FBMediaPickerActivity> activityRef;

        private PermissionCallback(FBMediaPickerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            FBMediaPickerActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {

        }
    }
}
