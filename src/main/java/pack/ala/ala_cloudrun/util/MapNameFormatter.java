/*
 * Holds one static helper that normalises a course name's spacing and keeps no state.
 */
package pack.ala.ala_cloudrun.util;

import android.text.TextUtils;

/**
 * A course's name as the screens show it: "district place", the two words the race screen splits
 * on one space. Spaces at the ends and runs of spaces are taken out; no name gives "".
 */
public class MapNameFormatter {

    public static String format(String mapName) {
        if (TextUtils.isEmpty(mapName)) {
            return "";
        }
        // Trimming first keeps the ends from turning into single spaces: "  north   gate " gives
        // "north gate".
        return mapName.trim().replaceAll("\\s+", " ");
    }
}
