/*
 * Decorates a RecyclerView in two passes. getItemOffsets reserves a gap of one dp, rounded to
 * whole pixels, after every item but the last, and onDraw fills that gap with a rectangle in the
 * resolved colour. Both passes share getSize and isLast, so the reserved gap and the drawn line
 * agree in size and in which items get one.
 */
package pack.ala.ala_cloudrun.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1 dp line in the given colour between the rows of a RecyclerView: under each row of a
 * vertical list, right of each item of a horizontal one; none after the last.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * A resource id, resolved to a colour on every draw rather than once in the constructor.
     */
    private final int colorRes;
    private final Paint paint = new Paint();

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL, as the list's layout manager
     * @param colorRes    colour resource of the line
     */
    public ItemDivider(int orientation, int colorRes) {
        this.orientation = orientation;
        this.colorRes = colorRes;
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSize(RecyclerView parent) {
        // One dp rounded to whole pixels and never below one: density 0.75 gives 1, and 2.625
        // gives 3.
        return Math.max(1, Math.round(parent.getResources().getDisplayMetrics().density));
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, counts as last and gets no
        // line. With an empty adapter the limit is -1, so every view counts as last.
        return position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, getSize(parent), 0);
        } else {
            outRect.set(0, 0, 0, getSize(parent));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The colour is resolved through the list's context at draw time, so the resource is read
        // against that context's current configuration.
        paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        int size = getSize(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Adding the translation keeps the line attached to its item while the item is
                // animating or being swiped.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                // Starts below the bottom margin, which is where getItemOffsets reserved the gap.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + size, paint);
            }
        }
    }
}
