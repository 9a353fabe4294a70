/*
 * Keeps the live screens in one static, process-wide list in creation order, so any code can reach
 * the newest screen or close several at once; a screen stays listed until its onDestroy removes
 * it.
 */
package pack.ala.ala_cloudrun.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first. BaseActivity adds each screen when it is created and
 * removes it when it is destroyed.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The screen opened last, null when none is open.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Closes every open screen above Home (MainActivity), so that Home shows again.
     */
    public static void finishActivity() {
        // Loops over a copy because each finished screen's onDestroy removes it from the shared
        // list, which would break a loop over the list itself.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every open screen.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
