package com.dorvovo.watertouch.ui.home;

import com.dorvovo.watertouch.ui.base.BaseView;

/**
 * Contract between the home screen and its presenter. Presenter actions start from the screen's
 * rows and the back key.
 */
public interface HomeContract {

    interface View extends BaseView {
        void refreshInterstitial();
    }

    interface Presenter extends com.dorvovo.watertouch.ui.base.Presenter<View> {
        /**
         * Copies the first bundled background into app storage when no background is stored yet.
         */
        void loadDefaultBackground();

        void openWallpaperChooser();

        void openSettings();

        void shareApp();

        void rateApp();

        /**
         * Finishes once the user has rated the app; asks for a rating otherwise.
         */
        void handleBackPress();
    }
}
