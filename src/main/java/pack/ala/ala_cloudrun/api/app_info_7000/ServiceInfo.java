/*
 * Service status payload carried as the info of a ResponseModel: status, message and message code
 * strings. Each getter returns "" when its value is null or empty, so callers can compare without
 * null checks.
 */
package pack.ala.ala_cloudrun.api.app_info_7000;

import android.text.TextUtils;

import pack.ala.ala_cloudrun.api.Info;

public class ServiceInfo extends Info {
    private String serviceMsg;
    private String serviceMsgCode;
    private String serviceStatus;

    public String getServiceMsg() {
        if (TextUtils.isEmpty(this.serviceMsg)) {
            return "";
        }
        return this.serviceMsg;
    }

    public String getServiceMsgCode() {
        if (TextUtils.isEmpty(this.serviceMsgCode)) {
            return "";
        }
        return this.serviceMsgCode;
    }

    /**
     * An absent status reads as "", never null, so compare against "" to detect it.
     */
    public String getServiceStatus() {
        if (TextUtils.isEmpty(this.serviceStatus)) {
            return "";
        }
        return this.serviceStatus;
    }

    public void setServiceMsg(String serviceMsg) {
        this.serviceMsg = serviceMsg;
    }

    public void setServiceMsgCode(String serviceMsgCode) {
        this.serviceMsgCode = serviceMsgCode;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
}
