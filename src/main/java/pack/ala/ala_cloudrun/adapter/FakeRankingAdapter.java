/*
 * Draws placeholder ranking rows: one item_race_man row for each list entry, tinted as empty and
 * showing only its place number.
 */
package pack.ala.ala_cloudrun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;

/**
 * The empty places behind the race's ranking list: one numbered row for each entry, so the table
 * shows its six places while fewer racers are in the race. The places belong to no racer, so the
 * target id marks none of them.
 */
public class FakeRankingAdapter extends RecyclerView.Adapter<FakeRankingAdapter.ViewHolder> {
    private final ArrayList<RaceMan> places;
    private final Context context;

    public FakeRankingAdapter(ArrayList<RaceMan> places, Context context, String targetId) {
        this.places = places;
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textRank;

        ViewHolder(View itemView) {
            super(itemView);
            textRank = itemView.findViewById(R.id.text_race_man_rank);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_race_man, parent, false);
        // The empty-row colour is set once at creation and binding never changes it, so every
        // recycled row keeps it.
        view.setBackgroundResource(R.color.race_row_empty);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Places count from 1: position 0 shows 1 and position 5 shows 6.
        holder.textRank.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; the entries themselves are never read.
        return places.size();
    }
}
