/*
 * Holds one racer's live state during a race as reported by real-time sync, with the numbers kept
 * as strings. Getters supply display defaults for missing values: "0" for the numeric fields,
 * "0'00\"" for pace, "false" for the host flag and "" for text. getDurationSec turns the duration
 * string into seconds through DataFormatter. removeData blanks the entry so that its getters fall
 * back to those defaults. The racemanId field it clears comes from RaceManManager.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.syncRealTimeData_2001;

import android.text.TextUtils;

import java.util.Objects;

import pack.ala.ala_cloudrun.api.race_data_2000.RaceManManager;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.util.DataFormatter;

public class RaceMan extends RaceManManager {
    private String isRaceHost;
    private String racemanCadence;
    private String racemanCalories;
    private String racemanDistance;
    private String racemanDuration;
    private String racemanHR;
    private String racemanIcon;
    private String racemanName;
    private String racemanPace;
    private String racemanRaceEnd;
    private String racemanRank;
    private String racemanSpeed;

    /**
     * An unset or empty duration yields 0 without calling the parser; otherwise the string goes to
     * DataFormatter.parseDuration, whose format rules decide the result.
     */
    public int getDurationSec() {
        return TextUtils.isEmpty(racemanDuration) ? 0 : DataFormatter.parseDuration(racemanDuration);
    }

    public String getIsRaceHost() {
        return !TextUtils.isEmpty(isRaceHost) ? isRaceHost : "false";
    }

    public String getRacemanCadence() {
        return !TextUtils.isEmpty(racemanCadence) ? racemanCadence : "0";
    }

    public String getRacemanCalories() {
        return !TextUtils.isEmpty(racemanCalories) ? racemanCalories : "0";
    }

    public String getRacemanDistance() {
        return !TextUtils.isEmpty(racemanDistance) ? racemanDistance : "0";
    }

    public String getRacemanDuration() {
        return !TextUtils.isEmpty(racemanDuration) ? racemanDuration : "";
    }

    public String getRacemanHR() {
        return !TextUtils.isEmpty(racemanHR) ? racemanHR : "0";
    }

    /**
     * Unlike most getters here, the icon and race-end getters return the stored value as it is,
     * which may be null.
     */
    public String getRacemanIcon() {
        return racemanIcon;
    }

    public String getRacemanName() {
        return !TextUtils.isEmpty(racemanName) ? racemanName : "";
    }

    public String getRacemanPace() {
        return !TextUtils.isEmpty(racemanPace) ? racemanPace : "0'00\"";
    }

    public String getRacemanRaceEnd() {
        return racemanRaceEnd;
    }

    public String getRacemanRank() {
        return !TextUtils.isEmpty(racemanRank) ? racemanRank : "";
    }

    public String getRacemanSpeed() {
        return !TextUtils.isEmpty(racemanSpeed) ? racemanSpeed : "";
    }

    /**
     * Compares the session user's name with racemanName, not the ids. Objects.equals makes two
     * nulls equal, and after removeData the name is "", so a cleared entry matches only a user
     * whose name is also "".
     */
    public boolean isMyMember() {
        return Objects.equals(ApplicationManager.getSession().getUserInfo().getName(), racemanName);
    }

    /**
     * Sets fields to "" rather than null. Because the getters test with TextUtils.isEmpty, a
     * cleared racer then reads as "0" for distance, calories, cadence and HR, "0'00\"" for pace,
     * "false" for the host flag and "" for the others. racemanDuration and racemanRaceEnd keep
     * their values, so getDurationSec still reports the last duration.
     */
    public void removeData() {
        racemanSpeed = "";
        racemanDistance = "";
        racemanRank = "";
        racemanPace = "";
        racemanCalories = "";
        racemanName = "";
        racemanIcon = "";
        racemanCadence = "";
        racemanHR = "";
        racemanId = "";
        isRaceHost = "";
    }

    public void setIsRaceHost(String isRaceHost) {
        this.isRaceHost = isRaceHost;
    }

    public void setRacemanCadence(String racemanCadence) {
        this.racemanCadence = racemanCadence;
    }

    public void setRacemanCalories(String racemanCalories) {
        this.racemanCalories = racemanCalories;
    }

    public void setRacemanDistance(String racemanDistance) {
        this.racemanDistance = racemanDistance;
    }

    public void setRacemanDuration(String racemanDuration) {
        this.racemanDuration = racemanDuration;
    }

    public void setRacemanHR(String racemanHR) {
        this.racemanHR = racemanHR;
    }

    public void setRacemanIcon(String racemanIcon) {
        this.racemanIcon = racemanIcon;
    }

    public void setRacemanName(String racemanName) {
        this.racemanName = racemanName;
    }

    public void setRacemanPace(String racemanPace) {
        this.racemanPace = racemanPace;
    }

    public void setRacemanRank(String racemanRank) {
        this.racemanRank = racemanRank;
    }

    public void setRacemanSpeed(String racemanSpeed) {
        this.racemanSpeed = racemanSpeed;
    }
}
