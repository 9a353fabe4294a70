/*
 * Holds a user's race totals, experience, map permission and medal counts as strings. Setters
 * store values as given, including null; getters turn null or zero-length values into "", so a
 * value set to null reads back as "".
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

public class RaceUserInfo {

    private String raceExp;
    private String raceMapPermission;
    private String raceTotalDistance;
    private String raceTotalDuration;
    private String raceTotalIncline;
    private String winBronze;
    private String winGold;
    private String winSilver;

    /**
     * Example: after setRaceExp(null) or setRaceExp("") this returns ""; after setRaceExp("12") it
     * returns "12". No numeric check is made, so non-numeric text passes through.
     */
    public String getRaceExp() {
        if (TextUtils.isEmpty(raceExp)) {
            return "";
        }
        return raceExp;
    }

    public String getRaceMapPermission() {
        if (TextUtils.isEmpty(raceMapPermission)) {
            return "";
        }
        return raceMapPermission;
    }

    public String getRaceTotalDistance() {
        if (TextUtils.isEmpty(raceTotalDistance)) {
            return "";
        }
        return raceTotalDistance;
    }

    public String getRaceTotalDuration() {
        if (TextUtils.isEmpty(raceTotalDuration)) {
            return "";
        }
        return raceTotalDuration;
    }

    public String getRaceTotalIncline() {
        if (TextUtils.isEmpty(raceTotalIncline)) {
            return "";
        }
        return raceTotalIncline;
    }

    /**
     * Medal counts stay strings; a caller that adds them must parse each one and handle the ""
     * returned for an unset count.
     */
    public String getWinBronze() {
        if (TextUtils.isEmpty(winBronze)) {
            return "";
        }
        return winBronze;
    }

    public String getWinGold() {
        if (TextUtils.isEmpty(winGold)) {
            return "";
        }
        return winGold;
    }

    public String getWinSilver() {
        if (TextUtils.isEmpty(winSilver)) {
            return "";
        }
        return winSilver;
    }

    /**
     * Stores the value unchanged; emptiness is handled only when reading.
     */
    public void setRaceExp(String raceExp) {
        this.raceExp = raceExp;
    }

    public void setRaceMapPermission(String raceMapPermission) {
        this.raceMapPermission = raceMapPermission;
    }

    public void setRaceTotalDistance(String raceTotalDistance) {
        this.raceTotalDistance = raceTotalDistance;
    }

    public void setRaceTotalDuration(String raceTotalDuration) {
        this.raceTotalDuration = raceTotalDuration;
    }

    public void setRaceTotalIncline(String raceTotalIncline) {
        this.raceTotalIncline = raceTotalIncline;
    }

    public void setWinBronze(String winBronze) {
        this.winBronze = winBronze;
    }

    public void setWinGold(String winGold) {
        this.winGold = winGold;
    }

    public void setWinSilver(String winSilver) {
        this.winSilver = winSilver;
    }
}
