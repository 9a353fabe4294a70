// Stand-in for the maker's MVP library (app.core.common.mvp): asks the runs list for its next page
// when the list is scrolled to its last row.
package app.core.common.mvp.sport;

import android.support.v7.widget.RecyclerView;

import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final SportDataActivity activity;

    public LoadMoreScrollListener(SportDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SportDataPresenter presenter = (SportDataPresenter) activity.presenter;
        if (dy <= 0 || presenter.loadingMore
                || activity.layoutManager.findLastVisibleItemPosition() < activity.adapter.getItemCount() - 1) {
            return;
        }
        int offset = activity.pageOffset;
        activity.loadNextPage();
        presenter.loadingMore = activity.pageOffset != offset;
    }
}
