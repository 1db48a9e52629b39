package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import com.dorvovo.watertouch.ui.base.BaseView;
import com.dorvovo.watertouch.ui.base.Presenter;

/**
 * Contract between the picker screen and its presenter.
 */
public interface PickerContract {

    interface PickerView extends BaseView {
    }

    interface PickerPresenter extends Presenter<PickerView> {
        void pickFromGallery();

        void showPermissionDialog(a.a.a_2 callback);

        void showPhoto(String photoPath);

        void takePhoto();

        /**
         * Callers check this before starting a gallery pick or the camera.
         */
        boolean hasStoragePermission();
    }
}
