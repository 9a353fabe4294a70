/*
 * Holds the session user's fields as strings, filled from a login response or through the setters.
 * The getters send every value through text, so callers never see null. getHrRegion derives
 * heart-rate zone thresholds from the birthday's year.
 */
package pack.ala.ala_cloudrun.model;

import android.text.TextUtils;

import java.util.Calendar;

import pack.ala.ala_cloudrun.api.member_1000.LoginInfo;

/**
 * The logged-in user as the session keeps it. Every getter returns "" rather than null. The
 * avatar has one value under two names (getAvatar, getAvatarLarge), and so has the id (getUserId,
 * getId), the name (getName, getUserName) and the token's time stamp, which the refresh call
 * sends back (getTokenTimeStamp, getRefreshToken).
 */
public class UserInfo {
    private String account;
    private String token;
    private String tokenTimeStamp;
    private String userId;
    private String name;
    private String avatar;
    private String gender;
    private String birthday;
    private String height;
    private String weight;
    private String experience;

    public UserInfo() {
    }

    /**
     * The account is not taken from the login info and stays unset until setAccount; experience is
     * copied only when race user info is present.
     */
    public UserInfo(LoginInfo info) {
        token = info.getToken();
        tokenTimeStamp = info.getTokenTimeStamp();
        userId = info.getNameId();
        name = info.getName();
        avatar = info.getNameIcon();
        gender = info.getGender();
        birthday = info.getBirthday();
        height = info.getHeight();
        weight = info.getWeight();
        if (info.getRaceUserInfo() != null) {
            experience = info.getRaceUserInfo().getRaceExp();
        }
    }

    /**
     * Turns both null and the empty string into "".
     */
    private static String text(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String getAccount() {
        return text(account);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return text(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenTimeStamp() {
        return text(tokenTimeStamp);
    }

    public void setTokenTimeStamp(String tokenTimeStamp) {
        this.tokenTimeStamp = tokenTimeStamp;
    }

    public String getRefreshToken() {
        return getTokenTimeStamp();
    }

    public String getUserId() {
        return text(userId);
    }

    public String getId() {
        return getUserId();
    }

    public String getName() {
        return text(name);
    }

    public String getUserName() {
        return getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return text(avatar);
    }

    public String getAvatarLarge() {
        return getAvatar();
    }

    public void setAvatarLarge(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return text(gender);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return text(birthday);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return text(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return text(weight);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getExperience() {
        return text(experience);
    }

    /**
     * The heart rates at which zones 1 to 5 begin: 50, 60, 70, 80 and 90 % of the maximum,
     * 220 less the age (30 while the birthday, "yyyyMMdd", is unknown).
     */
    public int[] getHrRegion() {
        int age = 30;
        // Only exactly eight digits are read, so a birthday with separators or empty keeps the age
        // at 30; the age uses only the year, not the month or day.
        if (getBirthday().matches("\\d{8}")) {
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(getBirthday().substring(0, 4));
        }
        int[] region = new int[5];
        for (int i = 0; i < region.length; i++) {
            // The percent is an int, then divided as a float and rounded; at age 30 the maximum is
            // 190, giving 95, 114, 133, 152 and 171.
            region[i] = Math.round((220 - age) * (50 + 10 * i) / 100f);
        }
        return region;
    }
}
