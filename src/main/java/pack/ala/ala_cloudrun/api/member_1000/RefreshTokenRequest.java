/*
 * Declares a token and a refresh time stamp field with no accessors.
 */
package pack.ala.ala_cloudrun.api.member_1000;

public class RefreshTokenRequest {

    private String token;
    private String refreshTimeStamp;

}
