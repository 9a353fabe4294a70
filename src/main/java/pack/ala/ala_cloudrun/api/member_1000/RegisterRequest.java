/*
 * Collects registration details through setters and turns them into a six-entry request map in
 * getData.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

import java.util.HashMap;

public class RegisterRequest {

    private String name;
    private String email;
    private String password;
    private String countryCode;
    private String phone;
    private String smsVerifyCode;


    /**
     * Every key is always present: a field left unset or set to "" goes in as "", so a caller that
     * never calls setPhone still sends phone as "". Values are not trimmed or checked here, so any
     * text set is sent exactly as given.
     */
    public HashMap<Object, Object> getData() {
        HashMap<Object, Object> data = new HashMap<>();

        data.put("name", TextUtils.isEmpty(name) ? "" : name);
        data.put("email", TextUtils.isEmpty(email) ? "" : email);
        data.put("password", TextUtils.isEmpty(password) ? "" : password);
        data.put("countryCode", TextUtils.isEmpty(countryCode) ? "" : countryCode);
        data.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
        data.put("smsVerifyCode", TextUtils.isEmpty(smsVerifyCode) ? "" : smsVerifyCode);
        return data;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsVerifyCode(String smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }
}
