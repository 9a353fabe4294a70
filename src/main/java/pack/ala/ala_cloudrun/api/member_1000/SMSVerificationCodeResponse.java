/*
 * Extends ResponseModel with Info as its type argument and adds an SMS verify code whose getter
 * returns null when unset.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;

public class SMSVerificationCodeResponse extends ResponseModel<Info> {

    private String smsVerifyCode;

    public String getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(String smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }
}
