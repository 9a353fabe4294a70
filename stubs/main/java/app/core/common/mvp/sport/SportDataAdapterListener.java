// Stand-in for the maker's MVP and UI libraries (app.core.common.mvp and app.shared.core.ui: one
// listener here): a tap on a run of the list selects it (its detail shows) or, tapped again,
// returns to the list.
package app.core.common.mvp.sport;

import pack.ala.ala_cloudrun.activity.sport_data.SportDataActivity;
import pack.ala.ala_cloudrun.adapter.SportDataAdapter;

public class SportDataAdapterListener implements SportDataAdapter.SelectListener {
    private final SportDataActivity activity;

    public SportDataAdapterListener(SportDataActivity activity) {
        this.activity = activity;
    }

    /**
     * position -1: no run selected.
     */
    public void onSelect(int position) {
        if (position == -1) {
            activity.detailMode = false;
        }
        activity.selectItem(position);
    }
}
