/*
 * Holds the phone's IMEI as given and never hands out null: a null or empty value becomes an empty
 * string.
 */
package pack.ala.ala_cloudrun.data;

import android.text.TextUtils;

/**
 * The phone the app runs on.
 */
public class PhoneInfo {
    private final String imei;

    public PhoneInfo(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return TextUtils.isEmpty(imei) ? "" : imei;
    }
}
