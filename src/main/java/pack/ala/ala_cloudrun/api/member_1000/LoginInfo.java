/*
 * Carries a signed-in user's profile, heart-rate settings, totals, token and two nested objects,
 * RaceUserInfo and Sleep. Nothing in this class assigns the fields, so they are filled from
 * outside it. Each string getter swaps null or a zero-length value for "" via TextUtils.isEmpty,
 * so callers can compare or concatenate the result without a null check. The two object getters
 * return their field as is and can yield null.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

import pack.ala.ala_cloudrun.api.Info;

public class LoginInfo extends Info {

    private String birthday;
    private String gender;
    private String heartRateBase;
    private String heartRateMax;
    private String heartRateResting;
    private String heartRateZone;
    private String height;
    private String maxPace;
    private String name;
    private String nameIcon;
    private String nameId;
    private String physicalFitness;
    /**
     * Nested object that, unlike the string fields, gets no empty fallback when read.
     */
    private RaceUserInfo raceUserInfo;
    private Sleep sleep;
    private String token;
    private String tokenTimeStamp;
    private String totalDistance;
    private String totalDuration;
    private String unit;
    private String weight;
    private String wheelSize;
    private String wrist;

    public String getBirthday() {
        // TextUtils.isEmpty is true for both null and "", so either case returns the same empty
        // string; a value made only of spaces is not empty and is returned unchanged.
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        return birthday;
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

    public String getMaxPace() {
        if (TextUtils.isEmpty(maxPace)) {
            return "";
        }
        return maxPace;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public String getNameIcon() {
        if (TextUtils.isEmpty(nameIcon)) {
            return "";
        }
        return nameIcon;
    }

    public String getNameId() {
        if (TextUtils.isEmpty(nameId)) {
            return "";
        }
        return nameId;
    }

    public String getPhysicalFitness() {
        if (TextUtils.isEmpty(physicalFitness)) {
            return "";
        }
        return physicalFitness;
    }

    /**
     * Returns null when the field holds null; check before reading race values from it.
     */
    public RaceUserInfo getRaceUserInfo() {
        return raceUserInfo;
    }

    /**
     * Returns null when the field holds null, unlike the string getters.
     */
    public Sleep getSleep() {
        return sleep;
    }

    /**
     * An absent token comes back as "", not null, so a check for a missing token must test for the
     * empty string.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        return token;
    }

    public String getTokenTimeStamp() {
        if (TextUtils.isEmpty(tokenTimeStamp)) {
            return "";
        }
        return tokenTimeStamp;
    }

    /**
     * Distance and duration stay strings with no unit attached; any arithmetic must parse them and
     * cope with "" for an unset total.
     */
    public String getTotalDistance() {
        if (TextUtils.isEmpty(totalDistance)) {
            return "";
        }
        return totalDistance;
    }

    public String getTotalDuration() {
        if (TextUtils.isEmpty(totalDuration)) {
            return "";
        }
        return totalDuration;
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
}
