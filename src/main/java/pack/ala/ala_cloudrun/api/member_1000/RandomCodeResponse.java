/*
 * Extends ResponseModel with Info as its type argument and adds two string fields, each read
 * through a getter that turns null or an empty value into "".
 */
package pack.ala.ala_cloudrun.api.member_1000;

import android.text.TextUtils;

import pack.ala.ala_cloudrun.api.Info;
import pack.ala.ala_cloudrun.api.ResponseModel;

public class RandomCodeResponse extends ResponseModel<Info> {
    private String randomCodeImg;
    private String randomCodeVerify;

    public String getRandomCodeImg() {
        if (TextUtils.isEmpty(randomCodeImg)) {
            return "";
        }
        return randomCodeImg;
    }

    public String getRandomCodeVerify() {
        if (TextUtils.isEmpty(randomCodeVerify)) {
            return "";
        }
        return randomCodeVerify;
    }
}
