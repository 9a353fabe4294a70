/*
 * Layout manager that catches IndexOutOfBoundsException from the standard layout pass and logs it
 * as a warning instead of letting it crash the app.
 */
package pack.ala.ala_cloudrun.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import pack.ala.ala_cloudrun.application.AppLogger;

/**
 * A vertical LinearLayoutManager that survives RecyclerView's "Inconsistency detected" fault, when
 * the list changes while a layout runs: that layout is dropped, the next one shows the list.
 */
public class LinearLayoutManagerFix extends LinearLayoutManager {
    public LinearLayoutManagerFix(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLogger.warn("RecyclerView layout: " + e.getMessage());
        }
    }
}
