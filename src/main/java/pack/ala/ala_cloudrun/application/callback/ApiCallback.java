/*
 * Callback that ends BaseActivity.getApiService with either the ApiService to use or a failure.
 */
package pack.ala.ala_cloudrun.application.callback;

import pack.ala.ala_cloudrun.api.ApiService;

/**
 * Answer of BaseActivity.getApiService: the service when the network can be used, else onFailure.
 */
public interface ApiCallback {
    void onPermissionGranted(ApiService service);

    void onFailure();
}
