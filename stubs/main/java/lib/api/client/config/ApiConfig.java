// Stand-in for the maker's API client library (lib.api.client), which no registry serves: only
// the members the app calls. Which cloud server the API calls go to.
package lib.api.client.config;

import pack.ala.ala_cloudrun.application.ApplicationManager;

public class ApiConfig {
    private final String baseUrl;

    private ApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The app's server (api_url_pub).
     */
    public static ApiConfig getDefault() {
        return new ApiConfig(ApplicationManager.getPublicApiUrl());
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
