/*
 * Collects profile edits through setters and builds the update request body in getData. The body
 * joins the session's token and device serial number, read at call time, with every profile field,
 * each sent as "" when null or empty, and a nested sleep object. Getters follow the same
 * empty-string rule, except getSleep, which creates an empty Sleep on first use so the body always
 * has a sleep entry.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class UpdateRequest {

    private String birthday;
    private String gender;
    private String heartRateBase;
    private String heartRateMax;
    private String heartRateResting;
    private String heartRateZone;
    private String height;
    private String iconLarge;
    private String iconMid;
    private String iconSmall;
    private String name;
    private String physicalFitness;
    /**
     * Created by getSleep when absent; code that reads this field directly instead of through
     * getSleep can still see null.
     */
    private Sleep sleep;
    private String unit;
    private String weight;
    private String wheelSize;
    private String wrist;

    /**
     * Returns "" for a null or empty birthday; the text is not parsed, so any date format set here
     * is sent as it is.
     */
    public String getBirthday() {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        return birthday;
    }

    /**
     * Fills a new map on each call, so setter calls made afterwards appear only in the next
     * getData. HashMap keeps no insertion order, so the order of the puts below does not fix the
     * order of keys.
     */
    public HashMap<Object, Object> getData() {
        HashMap<Object, Object> data = new HashMap<>();
        // Session values are read now, not when the setters ran, so a token replaced in the
        // session before getData is called is the one sent.
        data.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        data.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());
        data.put("unit", TextUtils.isEmpty(unit) ? "" : unit);
        data.put("name", TextUtils.isEmpty(name) ? "" : name);
        data.put("gender", TextUtils.isEmpty(gender) ? "" : gender);
        data.put("birthday", TextUtils.isEmpty(birthday) ? "" : birthday);
        data.put("height", TextUtils.isEmpty(height) ? "" : height);
        data.put("weight", TextUtils.isEmpty(weight) ? "" : weight);
        data.put("wheelSize", TextUtils.isEmpty(wheelSize) ? "" : wheelSize);
        data.put("heartRateBase", TextUtils.isEmpty(heartRateBase) ? "" : heartRateBase);
        data.put("heartRateMax", TextUtils.isEmpty(heartRateMax) ? "" : heartRateMax);
        data.put("heartRateResting", TextUtils.isEmpty(heartRateResting) ? "" : heartRateResting);
        data.put("heartRateZone", TextUtils.isEmpty(heartRateZone) ? "" : heartRateZone);
        data.put("wrist", TextUtils.isEmpty(wrist) ? "" : wrist);
        data.put("physicalFitness", TextUtils.isEmpty(physicalFitness) ? "" : physicalFitness);
        // The three icon sizes are sent as separate keys under the same empty-to-"" rule, so
        // setting only one leaves the other two as "".
        data.put("iconLarge", TextUtils.isEmpty(iconLarge) ? "" : iconLarge);
        data.put("iconMid", TextUtils.isEmpty(iconMid) ? "" : iconMid);
        data.put("iconSmall", TextUtils.isEmpty(iconSmall) ? "" : iconSmall);
        // Goes through getSleep rather than the field so a missing Sleep becomes an empty one;
        // JSONObject builds a nested object from its map. Example: with no setSleep call, sleep is
        // sent as {"normalBedTime":"","normalWakeTime":""}.
        data.put("sleep", new JSONObject(getSleep().getData()));
        return data;
    }

    public String getGender() {
        if (TextUtils.isEmpty(gender)) {
            return "";
        }
        return gender;
    }

    public String getHeartRateBase() {
        if (TextUtils.isEmpty(heartRateBase)) {
            return "";
        }
        return heartRateBase;
    }

    public String getHeartRateMax() {
        if (TextUtils.isEmpty(heartRateMax)) {
            return "";
        }
        return heartRateMax;
    }

    public String getHeartRateResting() {
        if (TextUtils.isEmpty(heartRateResting)) {
            return "";
        }
        return heartRateResting;
    }

    public String getHeartRateZone() {
        if (TextUtils.isEmpty(heartRateZone)) {
            return "";
        }
        return heartRateZone;
    }

    public String getHeight() {
        if (TextUtils.isEmpty(height)) {
            return "";
        }
        return height;
    }

    public String getIconLarge() {
        if (TextUtils.isEmpty(iconLarge)) {
            return "";
        }
        return iconLarge;
    }

    public String getIconMid() {
        if (TextUtils.isEmpty(iconMid)) {
            return "";
        }
        return iconMid;
    }

    public String getIconSmall() {
        if (TextUtils.isEmpty(iconSmall)) {
            return "";
        }
        return iconSmall;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public String getPhysicalFitness() {
        if (TextUtils.isEmpty(physicalFitness)) {
            return "";
        }
        return physicalFitness;
    }

    /**
     * Creates and keeps a new Sleep when none is held, so later calls return that same instance;
     * after setSleep(null) the next call creates a fresh one.
     */
    public Sleep getSleep() {
        if (sleep == null) {
            sleep = new Sleep();
        }
        return sleep;
    }

    public String getUnit() {
        if (TextUtils.isEmpty(unit)) {
            return "";
        }
        return unit;
    }

    public String getWeight() {
        if (TextUtils.isEmpty(weight)) {
            return "";
        }
        return weight;
    }

    public String getWheelSize() {
        if (TextUtils.isEmpty(wheelSize)) {
            return "";
        }
        return wheelSize;
    }

    public String getWrist() {
        if (TextUtils.isEmpty(wrist)) {
            return "";
        }
        return wrist;
    }

    /**
     * Setters store the value unchanged; the empty-to-"" rule applies only when reading or
     * building getData.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeartRateBase(String heartRateBase) {
        this.heartRateBase = heartRateBase;
    }

    public void setHeartRateMax(String heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public void setHeartRateResting(String heartRateResting) {
        this.heartRateResting = heartRateResting;
    }

    public void setHeartRateZone(String heartRateZone) {
        this.heartRateZone = heartRateZone;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIconLarge(String iconLarge) {
        this.iconLarge = iconLarge;
    }

    public void setIconMid(String iconMid) {
        this.iconMid = iconMid;
    }

    public void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhysicalFitness(String physicalFitness) {
        this.physicalFitness = physicalFitness;
    }

    /**
     * Accepts null; getSleep then replaces it with an empty Sleep on its next call.
     */
    public void setSleep(Sleep sleep) {
        this.sleep = sleep;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWheelSize(String wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setWrist(String wrist) {
        this.wrist = wrist;
    }
}
