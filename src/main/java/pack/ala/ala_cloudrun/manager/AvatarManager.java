/*
 * Keeps one inflated avatar view per racer id inside the given ConstraintLayout, created when the
 * id is first seen and kept in insertion order. updateAvatars merges each incoming list into these
 * avatars and then redraws every one through show. show maps the racer's distance to a point index
 * with indexOf and moves the view onto that point. setFlagHidden and setCurrentRacer only change
 * shared state and redraw all avatars. The constructor already places the first racers, so
 * positions, lap length and lap count must be set before it runs.
 */
package pack.ala.ala_cloudrun.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.race_data_2000.RaceManManager;
import pack.ala.ala_cloudrun.api.race_data_2000.racemanIcon_2006.RaceManIconModel;
import pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001.RaceMan;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.model.AltitudePoint;

/**
 * The racers' avatars on the race map: each racer's picture stands on the route where the
 * racer's distance puts it, under a flag with the racer's rank and name. The route is the map's
 * points (MapView.getPosition), spread evenly over one lap. The chosen racer's avatar is drawn on
 * top with a marked flag; a racing user is chosen at first, a watcher chooses no one.
 */
public class AvatarManager {
    /**
     * Id that means no chosen racer; racers carrying it are also skipped when lists are merged.
     */
    private static final String NO_RACER = "-1";

    private final ConstraintLayout layout;
    private final Context context;
    private final List<AltitudePoint> positions;
    /**
     * Lap length in metres, which the distances from a sync are measured against.
     */
    private final float lapMeters;
    private final int lapCount;
    private final Map<String, Avatar> avatars = new LinkedHashMap<>();
    private String currentRacer;
    private boolean flagHidden = false;

    /**
     * One racer's avatar: the flag above the picture.
     */
    private class Avatar {
        final String id;
        final View view;
        final TextView flag;
        final ImageView picture;
        String icon;
        boolean hasIcon;
        String rank = "";
        String name = "";
        float distance;

        Avatar(String id) {
            this.id = id;
            view = LayoutInflater.from(context).inflate(R.layout.view_race_avatar, layout, false);
            flag = view.findViewById(R.id.text_avatar_flag);
            picture = view.findViewById(R.id.image_avatar_picture);
            // above the map, below the panels drawn over it
            View map = layout.findViewById(R.id.mapView);
            // Without a mapView child the avatar is appended last and so drawn over everything.
            layout.addView(view, map == null ? layout.getChildCount() : layout.indexOfChild(map) + 1);
        }

        void setIcon(String newIcon) {
            // An empty icon keeps the current picture, and the same text as last time is not
            // decoded again.
            if (TextUtils.isEmpty(newIcon) || Objects.equals(icon, newIcon)) {
                return;
            }
            icon = newIcon;
            Bitmap bitmap = null;
            try {
                // Bad Base64 throws IllegalArgumentException, and bytes that are not an image make
                // decodeByteArray return null. Either way hasIcon becomes false and updateAvatars
                // reports the racer again.
                byte[] bytes = Base64.decode(newIcon, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                bitmap = null;
            }
            hasIcon = bitmap != null;
            if (hasIcon) {
                picture.setImageBitmap(bitmap);
            }
        }

        void show() {
            boolean current = Objects.equals(currentRacer, id);
            // With rank "3" the flag reads "3 " followed by the name; an empty rank leaves the
            // name alone.
            flag.setText(TextUtils.isEmpty(rank) ? name : rank + " " + name);
            flag.setBackgroundColor(ContextCompat.getColor(context, current ? R.color.avatar_flag_chosen : R.color.avatar_flag));
            flag.setVisibility(flagHidden ? View.INVISIBLE : View.VISIBLE);
            if (current) {
                // bringToFront moves the chosen avatar last among the layout's children, so it
                // draws over the other avatars.
                view.bringToFront();
            }
            // Without route points there is nowhere to stand, so the avatar is hidden but kept.
            if (positions == null || positions.isEmpty()) {
                view.setVisibility(View.INVISIBLE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            AltitudePoint point = positions.get(indexOf(distance));
            View map = layout.findViewById(R.id.mapView);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // the middle of the picture stands on the point
            float pictureHalf = picture.getMeasuredHeight() / 2f;
            // The map's offset in the layout plus the point's coordinates on the map, minus half
            // the view's width, centres the view on the point horizontally.
            view.setTranslationX((map == null ? 0 : map.getX()) + point.getX() - view.getMeasuredWidth() / 2f);
            // Subtracting the height less half the picture puts the point half a picture's height
            // above the view's bottom edge.
            view.setTranslationY((map == null ? 0 : map.getY()) + point.getY() - (view.getMeasuredHeight() - pictureHalf));
        }
    }

    public AvatarManager(ConstraintLayout layout, Context context, ArrayList<RaceMan> raceMen, List<AltitudePoint> positions,
                         float lapDistance, int lapCount, boolean isObserver) {
        this.layout = layout;
        this.context = context;
        this.positions = positions;
        // lapDistance is in kilometres; for example, 2.5 becomes 2500 metres.
        this.lapMeters = lapDistance * 1000;
        this.lapCount = lapCount;
        // A watcher starts with no one chosen; a racing user starts with the session's own id
        // chosen.
        this.currentRacer = isObserver ? NO_RACER : ApplicationManager.getSession().getUserId();
        updateAvatars(raceMen);
    }

    /**
     * The map point for a distance: each lap runs the route once; from the end of the race on,
     * the last point.
     */
    private int indexOf(float distance) {
        int count = positions.size();
        // A lap length of 0 or less also pins the avatar to the last point, which keeps the
        // division below from dividing by zero.
        if (lapMeters <= 0 || distance >= lapMeters * lapCount) {
            return count - 1;
        }
        float inLap = Math.max(0, distance) % lapMeters;
        // With 100 points and 2000 m laps, 500 m gives round(25)-1 = 24 and 1999 m gives 99; 0 m,
        // or the start of any later lap, gives -1, which is clamped to 0.
        int index = Math.round(inLap / lapMeters * count) - 1;
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * Takes the racers of a sync (RaceMan: rank, name, distance and picture) or the pictures of
     * race/getRacemanIcon (RaceManIconModel). A sync's list is the whole race, so the avatars of
     * racers no longer in it are taken away. Returns the ids whose picture is still missing.
     */
    public ArrayList<String> updateAvatars(ArrayList<? extends RaceManManager> racers) {
        ArrayList<String> needUpdate = new ArrayList<>();
        if (racers == null) {
            return needUpdate;
        }
        Set<String> ids = new HashSet<>();
        boolean wholeRace = false;
        for (RaceManManager racer : racers) {
            String id = racer.getRacemanId();
            if (TextUtils.isEmpty(id) || NO_RACER.equals(id)) {
                continue;
            }
            ids.add(id);
            Avatar avatar = avatars.get(id);
            if (avatar == null) {
                avatar = new Avatar(id);
                avatars.put(id, avatar);
            }
            // Only a sync carries rank and distance, so only a RaceMan marks the list as the whole
            // race.
            if (racer instanceof RaceMan) {
                wholeRace = true;
                RaceMan raceMan = (RaceMan) racer;
                avatar.rank = raceMan.getRacemanRank();
                avatar.name = raceMan.getRacemanName();
                avatar.distance = Float.parseFloat(raceMan.getRacemanDistance());
                avatar.setIcon(raceMan.getRacemanIcon());
            } else if (racer instanceof RaceManIconModel) {
                avatar.setIcon(((RaceManIconModel) racer).getRacemanIcon());
            }
            // This is checked after any new icon was applied, so an id leaves the result as soon
            // as a valid picture arrives.
            if (!avatar.hasIcon) {
                needUpdate.add(id);
            }
        }
        // Removal happens only for a list holding at least one RaceMan; an empty list or an
        // icon-only list removes nothing. Removing through the iterator avoids a
        // ConcurrentModificationException.
        if (wholeRace) {
            Iterator<Map.Entry<String, Avatar>> iterator = avatars.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Avatar> entry = iterator.next();
                if (!ids.contains(entry.getKey())) {
                    // Both the view and its map entry go, so a racer who appears again later gets
                    // a new avatar.
                    layout.removeView(entry.getValue().view);
                    iterator.remove();
                }
            }
        }
        showAll();
        return needUpdate;
    }

    public void setFlagHidden(boolean hidden) {
        // Hidden flags use INVISIBLE rather than GONE, so they keep their space in the avatar
        // view.
        flagHidden = hidden;
        showAll();
    }

    /**
     * Chooses the racer whose avatar is marked; "-1" chooses no one.
     */
    public void setCurrentRacer(String racerId) {
        // Any id is accepted; one that has no avatar leaves every flag unmarked.
        currentRacer = racerId;
        showAll();
    }

    private void showAll() {
        for (Avatar avatar : avatars.values()) {
            avatar.show();
        }
    }
}
