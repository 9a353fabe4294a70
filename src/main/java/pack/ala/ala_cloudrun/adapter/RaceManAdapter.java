/*
 * Binds racer rows from a list that setRaceMen can replace, and colours them from targetId and the
 * session's user id; both setters rebind every row. A tap goes to RunStatusListener.changeRaceMan,
 * with null when the tapped racer is already the target. The adapter never changes targetId
 * itself; only setTargetId does.
 */
package pack.ala.ala_cloudrun.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.NumberFormats;

/**
 * The race's ranking list: rank, name and distance of each racer. The chosen racer's row is
 * marked, and so is the user's own row when the user races. A tap on a row chooses that racer;
 * a tap on the chosen row clears the choice.
 */
public class RaceManAdapter extends RecyclerView.Adapter<RaceManAdapter.ViewHolder> {
    /**
     * May be null until a list is given; getItemCount then reports no rows.
     */
    private ArrayList<RaceMan> raceMen;
    private final Context context;
    /**
     * When true the user is only watching, so no row is marked as the user's own.
     */
    private final boolean isObserver;
    private String targetId;
    private RunStatusListener listener;

    public RaceManAdapter(ArrayList<RaceMan> raceMen, Context context, boolean isObserver, String targetId) {
        this.raceMen = raceMen;
        this.context = context;
        this.isObserver = isObserver;
        this.targetId = targetId;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textRank;
        final TextView textName;
        final TextView textDistance;

        ViewHolder(View itemView) {
            super(itemView);
            textRank = itemView.findViewById(R.id.text_race_man_rank);
            textName = itemView.findViewById(R.id.text_race_man_name);
            textDistance = itemView.findViewById(R.id.text_race_man_distance);
        }
    }

    public void setListener(RunStatusListener listener) {
        this.listener = listener;
    }

    public void setRaceMen(ArrayList<RaceMan> raceMen) {
        this.raceMen = raceMen;
        notifyDataSetChanged();
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_race_man, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RaceMan raceMan = raceMen.get(position);
        String rank = raceMan.getRacemanRank();
        // The server's rank is shown when present; otherwise the position counted from 1, so
        // position 2 shows 3.
        holder.textRank.setText(TextUtils.isEmpty(rank) ? String.valueOf(position + 1) : rank);
        holder.textName.setText(raceMan.getRacemanName());
        // The distance arrives as text in metres and is shown in kilometres: "12345" becomes
        // 12.345 before KILOMETER_FORMAT formats it.
        holder.textDistance.setText(NumberFormats.KILOMETER_FORMAT.format(Float.parseFloat(raceMan.getRacemanDistance()) / 1000.0) + "km");
        int background = R.color.race_row;
        // The chosen colour wins over the user's own, so a user who chooses their own row sees it
        // as chosen.
        if (Objects.equals(targetId, raceMan.getRacemanId())) {
            background = R.color.race_row_chosen;
        } else if (!isObserver && Objects.equals(ApplicationManager.getSession().getUserId(), raceMan.getRacemanId())) {
            background = R.color.race_row_mine;
        }
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, background));
        // The listener is set again on every bind and captures this row's racer, so a tap reports
        // the racer last bound to the row.
        holder.itemView.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            // targetId is read at tap time, not at bind time, so a target changed since the last
            // bind is still compared correctly.
            listener.changeRaceMan(Objects.equals(targetId, raceMan.getRacemanId()) ? null : raceMan);
        });
    }

    @Override
    public int getItemCount() {
        return raceMen == null ? 0 : raceMen.size();
    }
}
