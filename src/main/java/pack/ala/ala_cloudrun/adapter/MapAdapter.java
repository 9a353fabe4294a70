/*
 * Binds course rows with name, distance and incline, and on a tap scrolls the list so that the
 * tapped row lines up with the top padding. The list is kept by reference, and getItem lets the
 * owner read the course at a position it works out from the scroll.
 */
package pack.ala.ala_cloudrun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.race_data_2000.raceMap_2003.MapList;

/**
 * The race room's courses, one row each: name, distance and incline. The list's padding leaves
 * the middle row's slot free for the first and the last course; a tap on a row scrolls it into that
 * slot, where the room takes it as the selected course.
 */
public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolder> {
    private final ArrayList<MapList> mList;
    private final RecyclerView mRecyclerView;

    public MapAdapter(ArrayList<MapList> list, RecyclerView recyclerView) {
        mList = list;
        mRecyclerView = recyclerView;
    }

    public MapList getItem(int position) {
        return mList.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textName;
        final TextView textDetail;

        ViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.text_map_name);
            textDetail = itemView.findViewById(R.id.text_map_detail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map, parent, false));
        // The scroll distance is the row's top minus the list's top padding, so the row stops at
        // the padding's edge; a row at 400 with padding 150 scrolls by 250, and a row above the
        // slot scrolls back by a negative amount.
        holder.itemView.setOnClickListener(v -> mRecyclerView.smoothScrollBy(0, v.getTop() - mRecyclerView.getPaddingTop()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MapList map = mList.get(position);
        holder.textName.setText(map.getMapName());
        // Both values fill lobby_room_course, the same format that the lobby's room rows use.
        holder.textDetail.setText(holder.itemView.getContext().getString(R.string.lobby_room_course, map.getRaceTotalDistance(), map.getRaceTotalIncline()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
