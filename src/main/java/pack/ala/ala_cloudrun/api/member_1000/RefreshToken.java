/*
 * Builds a token-refresh body from the current session's user info, copying its token and token
 * time stamp under the keys "token" and "refreshTimeStamp" at the moment getData runs.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import java.util.HashMap;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class RefreshToken {


    public HashMap<Object, Object> getData() {

        HashMap<Object, Object> data = new HashMap<Object, Object>();
        data.put("token", ApplicationManager.getSession().getUserInfo().getToken());
        data.put("refreshTimeStamp", ApplicationManager.getSession().getUserInfo().getTokenTimeStamp());

        return data;

    }
}
