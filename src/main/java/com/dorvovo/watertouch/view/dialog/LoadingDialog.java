package com.dorvovo.watertouch.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dorvovo.watertouch.R;

/**
 * Title-less dialog with a spinning progress bar and a loading text.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
