package com.dorvovo.watertouch.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvovo.watertouch.R;

/**
 * Title-less dialog with a message and up to two buttons, made by RateDialogBuilder. A tap on a
 * button closes the dialog, then runs that button's listener if it has one. A button that was
 * never set stays hidden.
 */
public class RateDialog extends Dialog {

    public interface RateDialogButtonListener {
        void onClick(View v);
    }

    private RateDialog(RateDialogBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        setCancelable(builder.cancelable);
        ((TextView) findViewById(R.id.tvMessage)).setText(builder.message);
        setupButton(findViewById(R.id.btnNegative), builder.negativeText,
                builder.negativeListener);
        setupButton(findViewById(R.id.btnPositive), builder.positiveText,
                builder.positiveListener);
    }

    private void setupButton(TextView button, CharSequence text,
                             final RateDialogButtonListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static class RateDialogBuilder {
        private final Context context;
        private boolean cancelable = true;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private RateDialogButtonListener negativeListener;
        private RateDialogButtonListener positiveListener;

        public RateDialogBuilder(Context context) {
            this.context = context;
        }

        public RateDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public RateDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RateDialogBuilder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public RateDialogBuilder setNegativeButton(String text, RateDialogButtonListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public RateDialogBuilder setNegativeButton(int textId, RateDialogButtonListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public RateDialogBuilder setPositiveButton(String text, RateDialogButtonListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public RateDialogBuilder setPositiveButton(int textId, RateDialogButtonListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public RateDialog build() {
            return new RateDialog(this);
        }

        public RateDialog create() {
            return build();
        }
    }
}
