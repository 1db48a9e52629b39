/*
 * Pairs the settings view, which adds only an ad refresh to BaseView, with a presenter that opens
 * three tuning dialogs, the default-background chooser and the photo picker.
 */
package com.dorvovo.watertouch.ui.setting;

import com.dorvovo.watertouch.ui.base.BaseView;
import com.dorvovo.watertouch.ui.base.Presenter;

class SettingContract {
    interface SettingPresenter extends Presenter<SettingView> {
        void showDampingDialog();

        void showFpsDialog();

        void showDisplacementDialog();

        void selectDefaultBackground();

        void openPhotoPicker();
    }

    interface SettingView extends BaseView {
        void refreshAds();
    }
}
