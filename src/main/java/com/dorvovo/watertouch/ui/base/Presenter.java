/*
 * Presenter contract that receives its view through attachView and gets activity results forwarded
 * from BaseActivity.
 */
package com.dorvovo.watertouch.ui.base;

import android.content.Intent;

public interface Presenter<V extends BaseView> {

    void attachView(V view);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
