package com.dorvovo.watertouch.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovo.watertouch.R;

/**
 * Top bar of the screens and dialogs: a back arrow and a title (attribute app:title). The crop
 * screen also shows a "next" word and an image-next button, both hidden until
 * setImageNextVisible makes them visible.
 */
public class Header extends FrameLayout {

    private final TextView tvTitle;
    private final TextView tvNext;
    private final ImageView imgNext;
    private HeaderClickListener listener;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_header, this);
        tvTitle = findViewById(R.id.tvTitle);
        tvNext = findViewById(R.id.tvNext);
        imgNext = findViewById(R.id.imgNext);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Header);
        tvTitle.setText(a.getString(R.styleable.Header_title));
        a.recycle();

        findViewById(R.id.imgBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackClick();
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNextClick();
            }
        });
        imgNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onImageNextClick();
            }
        });
    }

    public void setHeaderClickListener(HeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the crop screen's two next actions, the image and the word beside it.
     */
    public void setImageNextVisible(int visibility) {
        imgNext.setVisibility(visibility);
        tvNext.setVisibility(visibility);
    }

    public void setImageNext(int drawableRes) {
        imgNext.setImageResource(drawableRes);
    }

    public interface HeaderClickListener {
        void onBackClick();

        default void onNextClick() {
        }

        default void onImageNextClick() {
        }
    }
}
