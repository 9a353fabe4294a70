// Stand-in for the maker's app core library (app.core.common): the logged-in user, as the
// session keeps it (application/AppSession).
package app.core.common.util;

import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.model.UserInfo;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return ApplicationManager.getSession().getUserInfo();
    }

    public String getToken() {
        return getUserInfo().getToken();
    }
}
