/*
 * Builds the two-entry map of countryCode and phone for an SMS verification request. Both keys are
 * always present, and "" is sent for any value that is null or empty.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

import java.util.HashMap;

public class SMSVerificationCodeRequest {

    private String countryCode;
    private String phone;

    public HashMap<Object, Object> getData() {
        HashMap<Object, Object> data = new HashMap<>();

        data.put("countryCode", TextUtils.isEmpty(countryCode) ? "" : countryCode);
        data.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
        return data;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
