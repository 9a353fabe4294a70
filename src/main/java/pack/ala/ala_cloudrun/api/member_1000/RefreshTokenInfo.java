/*
 * Plain holder for a token and its time stamp, extending Info. Unlike the getters in LoginInfo,
 * these return the field unchanged, so an unset value comes back as null.
 */
package pack.ala.ala_cloudrun.api.member_1000;

import pack.ala.ala_cloudrun.api.Info;

public class RefreshTokenInfo extends Info {

    private String token;
    private String tokenTimeStamp;

    public String getToken() {
        return token;
    }

    public String getTokenTimeStamp() {
        return tokenTimeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenTimeStamp(String tokenTimeStamp) {
        this.tokenTimeStamp = tokenTimeStamp;
    }
}
