/*
 * A small stand-in for SimpleCropView's CropImageView (not served by any registry), written from
 * the crop screen's calls: it keeps the bitmap it is given, turns it by quarter turns, shows the
 * largest centred crop frame of the mode's ratio and crops that frame. The frame is not dragged.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the bitmap turned by the stored quarter-turn angle and scaled to fit inside a margin of
 * one handle size, then dims everything outside the frame that frameIn computes; getCroppedBitmap
 * cuts that same frame from a copy turned by the same angle, so the preview and the crop agree.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, FREE, SQUARE, CIRCLE, CIRCLE_SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum ShowMode { SHOW_ALWAYS }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private int angle;
    // A null mode is a custom ratio; a ratio of 0 is the whole image.
    private CropMode cropMode = CropMode.FREE;
    private float ratioX, ratioY;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS, handleShowMode = ShowMode.SHOW_ALWAYS;
    private int handleSizeInDp = 8, touchPaddingInDp, minFrameSizeInDp = 50;
    private int handleColor = Color.WHITE;
    private boolean cropEnabled = true;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX: the view draws the image itself, and Glide fits nothing into it.
        setScaleType(ScaleType.MATRIX);
    }

    /** setImageBitmap comes here too; a new image starts unturned. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        angle = 0;
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        switch (mode) {
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: setRatio(1, 1); break;
            case RATIO_3_4: setRatio(3, 4); break;
            case RATIO_4_3: setRatio(4, 3); break;
            case RATIO_9_16: setRatio(9, 16); break;
            case RATIO_16_9: setRatio(16, 9); break;
            default: setRatio(0, 0); break;
        }
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        cropMode = null;
        setRatio(ratioX, ratioY);
    }

    private void setRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
        invalidate();
    }

    /** The frame's pixels of the turned image (a circle mode masks a circle), or null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Rect frame = frameIn(turned.getWidth(), turned.getHeight());
        Bitmap cropped = Bitmap.createBitmap(turned, frame.left, frame.top, frame.width(), frame.height());
        if (cropMode != CropMode.CIRCLE) return cropped;
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, circle.getWidth(), circle.getHeight()), mask);
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, mask);
        return circle;
    }

    /** The largest centred frame of the ratio inside a width x height image. */
    private Rect frameIn(int width, int height) {
        if (ratioX <= 0 || ratioY <= 0) return new Rect(0, 0, width, height);
        int w = width, h = Math.round(width * ratioY / ratioX);
        if (h > height) {
            h = height;
            w = Math.round(height * ratioX / ratioY);
        }
        w = Math.max(1, Math.min(w, width));
        h = Math.max(1, Math.min(h, height));
        int left = (width - w) / 2, top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        boolean sideways = angle % 180 != 0;
        float imageW = sideways ? bitmap.getHeight() : bitmap.getWidth();
        float imageH = sideways ? bitmap.getWidth() : bitmap.getHeight();
        float handle = handleSizeInDp * getResources().getDisplayMetrics().density;
        float scale = Math.min((getWidth() - 2 * handle) / imageW, (getHeight() - 2 * handle) / imageH);
        if (scale <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(angle);
        matrix.postScale(scale, scale);
        matrix.postTranslate(cx, cy);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!cropEnabled) return;

        RectF image = new RectF(cx - imageW * scale / 2, cy - imageH * scale / 2, cx + imageW * scale / 2, cy + imageH * scale / 2);
        Rect f = frameIn(Math.round(imageW), Math.round(imageH));
        RectF frame = new RectF(image.left + f.left * scale, image.top + f.top * scale,
                image.left + f.right * scale, image.top + f.bottom * scale);
        boolean round = cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (round) outside.addOval(frame, Path.Direction.CW);
        else outside.addRect(frame, Path.Direction.CW);
        Paint overlay = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlay.setColor(0xAA000000);
        canvas.drawPath(outside, overlay);

        overlay.setStyle(Paint.Style.STROKE);
        overlay.setColor(Color.WHITE);
        overlay.setStrokeWidth(2);
        canvas.drawRect(frame, overlay);
        if (guideShowMode == ShowMode.SHOW_ALWAYS) {
            overlay.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, overlay);
                canvas.drawLine(frame.left, y, frame.right, y, overlay);
            }
        }
        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            overlay.setStyle(Paint.Style.FILL);
            overlay.setColor(handleColor);
            canvas.drawCircle(frame.left, frame.top, handle, overlay);
            canvas.drawCircle(frame.right, frame.top, handle, overlay);
            canvas.drawCircle(frame.left, frame.bottom, handle, overlay);
            canvas.drawCircle(frame.right, frame.bottom, handle, overlay);
        }
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setHandleSizeInDp(int handleSizeInDp) {
        this.handleSizeInDp = handleSizeInDp;
        invalidate();
    }

    public void setHandleColor(int handleColor) {
        this.handleColor = handleColor;
        invalidate();
    }

    /** Kept only: the frame is not dragged. */
    public void setTouchPaddingInDp(int touchPaddingInDp) {
        this.touchPaddingInDp = touchPaddingInDp;
    }

    /** Kept only: the frame is always the largest one. */
    public void setMinFrameSizeInDp(int minFrameSizeInDp) {
        this.minFrameSizeInDp = minFrameSizeInDp;
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }
}
