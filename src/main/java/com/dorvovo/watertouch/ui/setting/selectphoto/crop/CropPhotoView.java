/*
 * Actions the crop presenter can call on the crop screen.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.crop;

import com.dorvovo.watertouch.ui.base.BaseView;
import com.isseiaoki.simplecropview.CropImageView;

public interface CropPhotoView extends BaseView {
    void showPhoto(String path);

    CropImageView getCropImageView();
}
