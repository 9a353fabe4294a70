/*
 * Fills lobby room rows from RaceList entries and remembers the room tapped last; binding compares
 * each row's room index with that selection to colour the row. The tap handler is set once per
 * holder and reads the position at tap time. It skips blank rows, rebinds every row to move the
 * highlight and then starts ScanBleActivity for a result, so mContext must be an Activity.
 */
package pack.ala.ala_cloudrun.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.RunActivityManager;
import pack.ala.ala_cloudrun.activity.ScanBleActivity;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceList;

/**
 * The lobby's rooms: number, course, distance and incline, host, racers, and what joining does (a
 * room open to racers, raceStatus "2", is joined; any other is watched). Blank rows (no room
 * index) only pad the list. A tap on a room selects it and asks for the treadmill (ScanBleActivity,
 * request ScanBleActivity.REQUEST_CODE); the lobby opens the selected room once it is connected.
 */
public class RaceListAdapter extends RecyclerView.Adapter<RaceListAdapter.ViewHolder> {
    private final ArrayList<RaceList> mList;
    private final Context mContext;
    /**
     * Compared with RunActivityManager.SPORT_MODE_TRAINING to choose the join label; any other
     * value gives the race label.
     */
    private final String mSportStatus;
    /**
     * Rows are matched to the selection by room index, so a refreshed entry with the same index
     * still shows as selected.
     */
    private RaceList mSelectedItem;

    public RaceListAdapter(ArrayList<RaceList> list, Context context, String sportStatus) {
        mList = list;
        mContext = context;
        mSportStatus = sportStatus;
    }

    /**
     * The room tapped last, null before any tap.
     */
    public RaceList getSelectedItem() {
        return mSelectedItem;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textNumber;
        final TextView textMap;
        final TextView textCourse;
        final TextView textHost;
        final TextView textRacers;
        final TextView textJoin;

        ViewHolder(View itemView) {
            super(itemView);
            textNumber = itemView.findViewById(R.id.text_room_number);
            textMap = itemView.findViewById(R.id.text_room_map);
            textCourse = itemView.findViewById(R.id.text_room_course);
            textHost = itemView.findViewById(R.id.text_room_host);
            textRacers = itemView.findViewById(R.id.text_room_racers);
            textJoin = itemView.findViewById(R.id.text_room_join);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_race_room, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A tap on a blank row, or on a row that has no position, leaves the selection as it
            // was.
            if (position == RecyclerView.NO_POSITION || TextUtils.isEmpty(mList.get(position).getRaceIndex())) {
                return;
            }
            mSelectedItem = mList.get(position);
            // Rebinds all rows, because both the old and the new selected row must change colour
            // and the old row's position is not kept.
            notifyDataSetChanged();
            ((Activity) mContext).startActivityForResult(ScanBleActivity.getStartIntent(mContext), ScanBleActivity.REQUEST_CODE);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RaceList race = mList.get(position);
        boolean blank = TextUtils.isEmpty(race.getRaceIndex());
        // Blank rows are never selected, so a missing index never reaches equals; with room 12
        // selected, only rows whose index is 12 get the selected colour.
        boolean selected = !blank && mSelectedItem != null && race.getRaceIndex().equals(mSelectedItem.getRaceIndex());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                blank ? R.color.lobby_row_empty : selected ? R.color.lobby_row_selected : R.color.lobby_row));
        holder.textNumber.setText(blank ? "" : mContext.getString(R.string.lobby_room_number, race.getRaceIndex()));
        // The map name is set even on blank rows, unlike the other texts.
        holder.textMap.setText(race.getRaceMap());
        holder.textCourse.setText(blank ? "" : mContext.getString(R.string.lobby_room_course, race.getRaceTotalDistance(), race.getRaceTotalIncline()));
        holder.textHost.setText(blank ? "" : mContext.getString(R.string.lobby_room_host, race.getRaceHost()));
        holder.textRacers.setText(blank ? "" : mContext.getString(R.string.lobby_room_racers, race.getRaceMans()));
        if (blank) {
            holder.textJoin.setText("");
        } else if (!"2".equals(race.getRaceStatus())) {
            holder.textJoin.setText(R.string.lobby_watch);
        } else {
            holder.textJoin.setText(RunActivityManager.SPORT_MODE_TRAINING.equals(mSportStatus) ? R.string.lobby_join_training : R.string.lobby_join_race);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
