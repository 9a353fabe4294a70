/*
 * Shows a list of SportListInfo records as rows of item_sport_data and lets at most one row be
 * selected. A tap flips the tapped item's select flag, clears the flag on every other item,
 * reports the result through listener and redraws all rows. convert then draws each row from that
 * flag, plus a formatted start date, duration, source icon and average speed. The select flags on
 * the items are the only selection state, and listener must be set before taps have any effect.
 */
package pack.ala.ala_cloudrun.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lib.core.common.util.NetworkHelper;
import lib.support.tools.outline.ErrorLogger;

import com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.SportListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.core.common.mvp.sport.SportDataAdapterListener;
import pack.ala.ala_cloudrun.R;

public class SportDataAdapter extends QuickAdapter<SportListInfo> {
    /**
     * Taps are ignored while this is null; when set it must also implement
     * SportDataAdapterListener, because the click handler casts it to that type.
     */
    public SelectListener listener;

    public SportDataAdapter(@Nullable List<SportListInfo> data) {
        super(R.layout.item_sport_data, data);

        // Toggles the tapped item, clears every other one and reports the selected position (-1 for none)
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Without a listener the selection is not changed either, so rows stay as drawn.
                if (listener != null) {
                    for (int i = 0; i < getData().size(); i++) {
                        SportListInfo sportListInfo = getData().get(i);
                        if (i == position) {
                            // Tapping the selected item deselects it and reports -1. With item 1
                            // selected, tapping 1 gives onSelect(-1), while tapping 2 clears 1,
                            // selects 2 and gives onSelect(2).
                            getData().get(position).setSelect(!getData().get(position).isSelect());
                            if (getData().get(position).isSelect()) {
                                ((SportDataAdapterListener) listener).onSelect(position);
                            } else {
                                ((SportDataAdapterListener) listener).onSelect(-1);
                            }
                        } else {
                            sportListInfo.setSelect(false);
                        }
                    }
                    // A full refresh is needed because the row that lost its selection can be
                    // anywhere in the list.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder holder, SportListInfo bean) {
        // If the background step fails, the method logs and returns, so the text fields of that
        // row are not filled.
        try {

            LinearLayout rowLayout = holder.getView(R.id.mLayout);

            if (bean.isSelect()) {
                rowLayout.setBackgroundResource(R.drawable.bg_sport_item_select);
            } else {
                rowLayout.setBackgroundResource(R.drawable.bg_sport_item_normal);
            }


        } catch (Exception e) {
            ErrorLogger.logError(e, ErrorLogger.newBuilder("SportDataAdapter convert error: "), false);
            return;
        }
        try {

            String startTime = " - - ";

            try {
                String rawStartTime = bean.getActivityInfoLayer().getStartTime();
                // Takes the first three dash-separated fields and cuts the third at "T", so
                // "Y-M-DTtime" becomes "Y/M/D"; a null value or fewer than three fields throws and
                // the placeholder stays.
                startTime = rawStartTime.split("-")[0] + "/" + rawStartTime.split("-")[1] + "/" + rawStartTime.split("-")[2].split("T")[0];
            } catch (Exception e) {
                // keep the placeholder when the start time cannot be parsed
            }

            String second = NetworkHelper.formatSeconds(bean.getActivityInfoLayer().getTotalSecond());

            holder.setText(R.id.mFrom, startTime);
            holder.setText(R.id.mTime, second);
            ((ImageView) holder.getView(R.id.mFrom_Icon)).setImageDrawable(getSourceIcon(bean.getFileInfo().getCreateFrom()));
            // Rounds to one decimal in the default locale, e.g. 12.34 gives "12.3"; the decimal
            // mark follows that locale.
            holder.setText(R.id.mSpeed, String.format("%.1f", bean.getActivityInfoLayer().getAvgSpeed()));

        } catch (Exception e) {
            // Fields set before a failure keep their new values and the rest are left as they
            // were.
            ErrorLogger.logError(e, ErrorLogger.newBuilder("SportDataAdapter convert error: "), false);
        }

    }

    // Picks the source icon from the "appId=" value of the createFrom string
    public final Drawable getSourceIcon(String createFrom) {
        // Used when there is no "appId=" or the id is not matched below.
        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_source_other);

        if (createFrom.contains("appId=")) {
            // Compares only the trimmed text after the first "appId=", so "appId= 2 " matches 2
            // but "appId=12" matches nothing; a string ending in "appId=" has no second element
            // and throws, which convert's catch logs.
            if (createFrom.split("appId=")[1].trim().equals("1"))
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_source_app1);
            else if (createFrom.split("appId=")[1].trim().equals("2"))
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_source_app2);
            else if (createFrom.split("appId=")[1].trim().equals("3"))
                return drawable;
            else if (createFrom.split("appId=")[1].trim().equals("4"))
                drawable = getContext().getResources().getDrawable(R.mipmap.ic_source_app4);
        }

        return drawable;

    }

    /**
     * Has no methods; the click handler casts listener to SportDataAdapterListener to report
     * positions.
     */
    public interface SelectListener {
    }
}
