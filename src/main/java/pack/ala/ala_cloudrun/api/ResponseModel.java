/*
 * Generic reply envelope whose fields are filled by deserialisation, with a typed info payload.
 * Its getters turn a null or empty code into a default.
 */
package pack.ala.ala_cloudrun.api;

import android.text.TextUtils;

public class ResponseModel<T extends Info> {
    protected String apiCode;
    protected T info;
    protected String msgCode;
    protected String resultCode;
    protected String resultMessage;

    public String getApiCode() {
        if (TextUtils.isEmpty(this.apiCode)) {
            return "";
        }
        return this.apiCode;
    }

    /**
     * Declares a checked Exception though it only returns the field, so every caller must catch or
     * rethrow it; the value may be null.
     */
    public T getInfo() throws Exception {
        return this.info;
    }

    public String getMsgCode() {
        if (TextUtils.isEmpty(this.msgCode)) {
            // A missing message code reads as "-1", while the other codes fall back to "".
            return "-1";
        }
        return this.msgCode;
    }

    public String getResultCode() {
        if (TextUtils.isEmpty(this.resultCode)) {
            return "";
        }
        return this.resultCode;
    }

    public String getResultMessage() {
        if (TextUtils.isEmpty(this.resultMessage)) {
            return "";
        }
        return this.resultMessage;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
