/*
 * Reserves a drawable's intrinsic height of space above or below each row in getItemOffsets, then
 * paints the drawable into exactly those gaps in onDraw. Both methods apply the same position
 * tests, so a gap is reserved wherever a divider is drawn and nowhere else. Rows whose adapter
 * position is unknown get neither a gap nor a divider.
 */
package com.dorvovo.watertouch.view.item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable between the rows of a vertical list, and optionally above the first row and
 * below the last one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic height sets both the gap and the painted strip, and its bounds are reset
     * before every draw.
     */
    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int height = divider.getIntrinsicHeight();
        outRect.top = position == 0 && showFirstDivider ? height : 0;
        // With 3 items and both flags false, positions 0 and 1 get a bottom gap and position 2
        // none; showLastDivider gives position 2 one too.
        outRect.bottom = position < state.getItemCount() - 1 || showLastDivider ? height : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && showFirstDivider) {
                // The strip ends just above the row's top margin, filling the space the top offset
                // reserved.
                int bottom = child.getTop() - params.topMargin;
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(c);
            }
            if (position < state.getItemCount() - 1 || showLastDivider) {
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + height);
                divider.draw(c);
            }
        }
    }
}
