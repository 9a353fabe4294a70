/*
 * Extends LinearSnapHelper with two listeners that share one scaling routine. The scroll listener
 * rescales the visible children on every scroll step. The layout-change listener rescales them
 * after layout, so the first frame and size changes look right without any scroll.
 * attachToRecyclerView moves both listeners along with the snapping, so at most one list carries
 * them.
 */
package pack.ala.ala_cloudrun.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a carousel so that one item comes to rest in the middle, and draws each item smaller the
 * farther it is from the middle: the centred item at full size, an item one item-width or more
 * away at MIN_SCALE.
 */
public class RecyclerCenterScaler extends LinearSnapHelper {
    private static final float MIN_SCALE = 0.8f;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scaleChildren(recyclerView);
        }
    };

    private final View.OnLayoutChangeListener layoutListener =
            (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> scaleChildren((RecyclerView) view);

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // The listeners come off the previous list before super runs, so reattaching never leaves
        // an old list scaling its children.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.removeOnLayoutChangeListener(layoutListener);
        }
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Passing null detaches: super removes the snapping, both listeners are already gone, and
        // nothing new is added.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.addOnLayoutChangeListener(layoutListener);
        }
    }

    private static void scaleChildren(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        // The middle is measured along the scrolling axis only, so a vertical list compares
        // heights and tops.
        float middle = horizontal ? recyclerView.getWidth() / 2f : recyclerView.getHeight() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            // A child that is not yet measured is skipped, which also avoids dividing by zero
            // below.
            if (size <= 0) {
                continue;
            }
            float centre = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float distance = Math.min(1f, Math.abs(centre - middle) / size);
            // A child 200 px wide whose centre is 100 px from the middle has distance 0.5 and
            // scale 1 - 0.2 × 0.5 = 0.9. At 200 px or more away it stays at 0.8.
            float scale = 1f - (1f - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
