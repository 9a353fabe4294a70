/*
 * Builds the login request body as a map: email and password from the setters, each sent as ""
 * when null or empty, an empty randomCode, the large-icon constant and the device serial number
 * from the current session.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

import java.util.HashMap;

import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.application.ApplicationManager;

public class LoginRequest {
    private String email;
    private String password;
    private String randomCode;
    private String iconType;
    private String serialNumber;

    public HashMap<Object, Object> getData() {
        HashMap<Object, Object> data = new HashMap<>();
        data.put("email", TextUtils.isEmpty(email) ? "" : email);
        data.put("password", TextUtils.isEmpty(password) ? "" : password);
        data.put("randomCode", "");
        data.put("iconType", ApiConstants.ICON_LARGE);
        // The session is read when getData runs, so its device must be available by then.
        data.put("serialNumber", ApplicationManager.getSession().getDevice().getSerialNumber());
        return data;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
