/*
 * Fills a RecyclerView with one row per RaceResult. onCreateViewHolder inflates item_ranking and
 * caches its four TextViews in a ViewHolder. onBindViewHolder then copies the result at the row's
 * position into those views and picks the row colour. The adapter reads the caller's list
 * directly, so the count and the rows follow whatever the list holds when the RecyclerView asks.
 */
package pack.ala.ala_cloudrun.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009.RaceResult;

/**
 * The ranking table after a race: rank, name, time and average pace of each racer, the user's own
 * row marked. Rows without a racer show only their rank.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference; list index is row position.
     */
    private final ArrayList<RaceResult> results;

    public RankingAdapter(ArrayList<RaceResult> results) {
        this.results = results;
    }

    /**
     * Caches the row's views so that binding does not call findViewById again on every scroll.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textRank;
        final TextView textName;
        final TextView textDuration;
        final TextView textPace;

        ViewHolder(View itemView) {
            super(itemView);
            textRank = itemView.findViewById(R.id.text_ranking_rank);
            textName = itemView.findViewById(R.id.text_ranking_name);
            textDuration = itemView.findViewById(R.id.text_ranking_duration);
            textPace = itemView.findViewById(R.id.text_ranking_pace);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RaceResult result = results.get(position);
        holder.textRank.setText(result.getRacemanRank());
        holder.textName.setText(result.getRacemanName());
        holder.textDuration.setText(result.getRacemanDuration());
        holder.textPace.setText(result.getRacemanAvgPace());
        // The colour is set on every bind, both ways, because a recycled row would otherwise keep
        // the user's highlight while it shows another racer.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), result.isMine() ? R.color.ranking_row_mine : R.color.ranking_row));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
