/*
 * Holds one racer's entry in a finished race's result list, with every statistic kept as text.
 * Each getter turns a null or empty field into an empty string, so display code can use the values
 * without null checks. isMine decides whether the entry belongs to the signed-in user by comparing
 * the stored racer id with the session user's id each time it is called.
 */
package pack.ala.ala_cloudrun.api.race_data_2000.raceResult_2009;

import android.text.TextUtils;

import java.util.Objects;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class RaceResult {
    private boolean isMine = false;

    private String racemanAvgHR;
    private String racemanAvgPace;
    private String racemanAvgSpeed;
    private String racemanBestLapPace;
    private String racemanBestLapTime;
    private String racemanCadence;
    private String racemanDuration;
    private String racemanIcon;
    private String racemanId;
    private String racemanName;
    private String racemanRank;

    /**
     * The getters here share one pattern: TextUtils.isEmpty treats null and "" alike, so a value
     * missing from the response comes back as "" rather than null, while a value such as "150"
     * passes through unchanged.
     */
    public String getRacemanAvgHR() {
        return !TextUtils.isEmpty(racemanAvgHR) ? racemanAvgHR : "";
    }

    public String getRacemanAvgPace() {
        return !TextUtils.isEmpty(racemanAvgPace) ? racemanAvgPace : "";
    }

    public String getRacemanAvgSpeed() {
        return !TextUtils.isEmpty(racemanAvgSpeed) ? racemanAvgSpeed : "";
    }

    public String getRacemanBestLapPace() {
        return !TextUtils.isEmpty(racemanBestLapPace) ? racemanBestLapPace : "";
    }

    public String getRacemanBestLapTime() {
        return !TextUtils.isEmpty(racemanBestLapTime) ? racemanBestLapTime : "";
    }

    public String getRacemanCadence() {
        return !TextUtils.isEmpty(racemanCadence) ? racemanCadence : "";
    }

    public String getRacemanDuration() {
        return !TextUtils.isEmpty(racemanDuration) ? racemanDuration : "";
    }

    public String getRacemanIcon() {
        return !TextUtils.isEmpty(racemanIcon) ? racemanIcon : "";
    }

    public String getRacemanId() {
        return !TextUtils.isEmpty(racemanId) ? racemanId : "";
    }

    public String getRacemanName() {
        return !TextUtils.isEmpty(racemanName) ? racemanName : "";
    }

    public String getRacemanRank() {
        return !TextUtils.isEmpty(racemanRank) ? racemanRank : "";
    }

    /**
     * Objects.equals makes two null ids count as a match. The session and its user info must be
     * available when this is called, because the chain dereferences getSession() and getUserInfo()
     * directly and would throw on null.
     */
    public boolean isMine() {
        return Objects.equals(ApplicationManager.getSession().getUserInfo().getId(), racemanId);
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setRacemanAvgHR(String racemanAvgHR) {
        this.racemanAvgHR = racemanAvgHR;
    }

    public void setRacemanAvgPace(String racemanAvgPace) {
        this.racemanAvgPace = racemanAvgPace;
    }

    public void setRacemanAvgSpeed(String racemanAvgSpeed) {
        this.racemanAvgSpeed = racemanAvgSpeed;
    }

    public void setRacemanBestLapPace(String racemanBestLapPace) {
        this.racemanBestLapPace = racemanBestLapPace;
    }

    public void setRacemanBestLapTime(String racemanBestLapTime) {
        this.racemanBestLapTime = racemanBestLapTime;
    }

    public void setRacemanCadence(String racemanCadence) {
        this.racemanCadence = racemanCadence;
    }

    public void setRacemanDuration(String racemanDuration) {
        this.racemanDuration = racemanDuration;
    }

    public void setRacemanIcon(String racemanIcon) {
        this.racemanIcon = racemanIcon;
    }

    /**
     * isMine() compares against the id set here, so an entry whose id is unset or differs from the
     * session user's id is not treated as the user's own.
     */
    public void setRacemanId(String racemanId) {
        this.racemanId = racemanId;
    }

    public void setRacemanName(String racemanName) {
        this.racemanName = racemanName;
    }

    public void setRacemanRank(String racemanRank) {
        this.racemanRank = racemanRank;
    }
}
