/*
 * Base holder for a server return message whose getter turns null or empty into "".
 */
package pack.ala.ala_cloudrun.api;

import android.text.TextUtils;

public class Info {

    protected String rtnMsg;

    public String getRtnMsg() {
        if (TextUtils.isEmpty(rtnMsg)) {
            return "";
        } else {
            return rtnMsg;
        }
    }
}
