/*
 * Screen operations a presenter may call: close, a loading indicator, and Context and Activity
 * access.
 */
package com.dorvovo.watertouch.ui.base;

import android.app.Activity;
import android.content.Context;

public interface BaseView {

    void close();

    void showLoading();

    void hideLoading();

    Context getContext();

    Activity getActivity();
}
