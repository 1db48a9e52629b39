/*
 * Pairs the picker view with a presenter that opens the gallery or camera, asks for storage
 * permission through a rationale dialog and passes a chosen photo path on to cropping.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import com.dorvovo.watertouch.ui.base.BaseView;
import com.dorvovo.watertouch.ui.base.Presenter;

import permissions.dispatcher.PermissionRequest;

public interface PickerContract {

    interface PickerView extends BaseView {
    }

    interface PickerPresenter extends Presenter<PickerView> {
        void pickFromGallery();

        void showPermissionDialog(PermissionRequest callback);

        void showPhoto(String photoPath);

        void takePhoto();

        boolean hasStoragePermission();
    }
}
