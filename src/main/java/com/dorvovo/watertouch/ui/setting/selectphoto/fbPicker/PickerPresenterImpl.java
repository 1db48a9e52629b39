/*
 * Drives the photo picker's actions: it checks storage and camera permission, starts the gallery
 * or camera, and sends the resulting file path to CropPhotoActivity. attachView must be called
 * first, because the other methods read the view and the PermissionUtil that attachView creates.
 * photoPath is shared state: openCamera sets it to the temp file before the camera starts, a
 * gallery result sets it from the returned URI, and onActivityResult crops whatever it then holds.
 * When a permission request returns false, a message dialog offers to open the app settings.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.setting.selectphoto.crop.CropPhotoActivity;
import com.dorvovo.watertouch.util.PathUtil;
import com.dorvovo.watertouch.util.PermissionUtil;
import com.dorvovo.watertouch.view.dialog.RateDialog;

import java.io.File;
import java.io.IOException;

import permissions.dispatcher.PermissionRequest;

public class PickerPresenterImpl implements PickerContract.PickerPresenter {

    /**
     * Both request codes are constants, so they can serve as switch labels in onActivityResult.
     * Results with other codes, including the crop's 223, fall through the switch untouched.
     */
    private final int pickRequestCode = 100;
    private final int cameraRequestCode = 10;
    private PickerContract.PickerView view;
    private String photoPath = "";
    private PermissionUtil permissionHelper;
    private RateDialog permissionDialog;
    private RateDialog messageDialog;
    private void startCrop(String path) {
        Intent intent = new Intent(view.getActivity(), CropPhotoActivity.class);
        // The crop screen gets the path through the arg_path_photo extra, and its result returns
        // to the activity under request code 223.
        intent.putExtra("arg_path_photo", path);
        view.getActivity().startActivityForResult(intent, 223);
    }

    private void showMessageDialog(String message) {
        // A dialog is shown only while the activity is neither finishing nor destroyed.
        if (view.getActivity().isFinishing() || view.getActivity().isDestroyed())
            return;
        // Any earlier message dialog is closed first, so only one is on screen at a time.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new RateDialog.RateDialogBuilder(view.getContext())
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(view.getContext().getString(R.string.text_ok), new RateDialog.RateDialogButtonListener() {
                    @Override
                    public void onClick(View v) {
                        // OK opens the app settings so the user can grant the permission there.
                        permissionHelper.openAppSettings();
                        messageDialog.dismiss();
                    }
                }).setNegativeButton(view.getContext().getString(R.string.text_cancel), null)
                .create();
        messageDialog.show();
    }

    @Override
    public void pickFromGallery() {
        // Without storage permission, nothing is picked; the permission is requested instead.
        if (hasStoragePermission()) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            view.getActivity().startActivityForResult(pickPhoto, pickRequestCode);
        } else {
            requestStoragePermission();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case pickRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // A result with no data URI cannot be opened, so the user sees a toast.
                    if (data.getData() == null) {
                        Toast.makeText(view.getContext(), R.string.text_cannot_open_image, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Special URIs go through their own resolver and are cropped right here. The
                    // return keeps the fall-through below from cropping a second time.
                    if (PathUtil.isSpecialUri(data.getData())) {
                        String specialPath = PathUtil.getPathFromSpecialUri(data.getData(), view.getContext());
                        if (specialPath != null) {
                            File fileImage = new File(specialPath);
                            photoPath = fileImage.getPath();
                            startCrop(photoPath);
                        } else {
                            Toast.makeText(view.getContext(), R.string.text_cannot_open_image, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    String path = PathUtil.getPathFromUri(data.getData(), view.getContext());
                    // A path that cannot be resolved ends here silently, with no toast.
                    if (path == null) return;
                    File fileImage = new File(path);
                    photoPath = fileImage.getPath();
                } else {
                    return;
                }
                // falls through to crop the picked photo
            case cameraRequestCode:
                // For a gallery pick, resultCode was already checked above, so this test only
                // matters for the camera. A camera result crops the temp file that openCamera
                // stored in photoPath.
                if (resultCode == Activity.RESULT_OK) {
                    startCrop(photoPath);
                }
                break;
        }
    }

    @Override
    public void showPermissionDialog(PermissionRequest callback) {
        // This follows the same liveness check and single-instance rule as showMessageDialog.
        if (view.getActivity().isFinishing() || view.getActivity().isDestroyed())
            return;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new RateDialog.RateDialogBuilder(view.getContext())
                .setMessage(R.string.please_turn_on_permission_storage)
                .setNegativeButton(R.string.text_cancel, new RateDialog.RateDialogButtonListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons only pass the choice on to the caller's PermissionRequest.
                        callback.cancel();
                    }
                })
                .setPositiveButton(R.string.text_ok, new RateDialog.RateDialogButtonListener() {
                    @Override
                    public void onClick(View v) {
                        callback.proceed();
                    }
                })
                .create();
        permissionDialog.show();
    }

    @Override
    public void attachView(PickerContract.PickerView view) {
        this.view = view;
        // The helper is bound to this view's activity, so attaching a new view replaces it.
        permissionHelper = new PermissionUtil(view.getActivity());
    }

    @Override
    public void showPhoto(String path) {
        photoPath = path;
        startCrop(photoPath);
    }

    @Override
    public void takePhoto() {
        // Storage is checked before the camera, and the camera is opened only when both
        // permissions are held.
        if (permissionHelper.hasStoragePermission()) {
            if (permissionHelper.hasCameraPermission()) {
                openCamera();
            } else {
                // If requestCameraPermission returns false, a dialog pointing to the app settings
                // is shown.
                if (!permissionHelper.requestCameraPermission(view.getContext())) {
                    showMessageDialog(view.getContext().getString(R.string.please_turn_on_permission_camera));
                }
            }
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public boolean hasStoragePermission() {
        return permissionHelper.hasStoragePermission();
    }

    public void openCamera() {
        // photoPath is cleared first, so a failed temp-file creation leaves no stale path behind.
        photoPath = "";
        File photoFile = null;
        try {
            // createTempFile puts a unique part between Camera and .png, in the folderTemp
            // directory under the app's external files.
            photoFile = File.createTempFile("Camera", ".png", view.getContext().getExternalFilesDir("folderTemp"));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(view.getContext(), R.string.text_cannot_take_photo, Toast.LENGTH_SHORT).show();
        }
        if (photoFile != null) {
            photoPath = photoFile.getPath();
            // The authority must match a FileProvider declared as packageName + .provider, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(view.getContext(),
                    view.getContext().getPackageName() + ".provider",
                    photoFile);
            Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write to this file, so the result is read from
            // photoPath and not from the returned intent.
            take.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            view.getActivity().startActivityForResult(take, cameraRequestCode);
        }
    }

    public void requestStoragePermission() {
        if (!permissionHelper.requestStoragePermission(view.getContext())) {
            showMessageDialog(view.getContext().getString(R.string.please_turn_on_permission_storage));
        }
    }
}
