/*
 * Runs the startup check of service status and app version once permissions are granted, and turns
 * the results into a Status value plus calls to hook methods that an overriding class fills in.
 * onCreate asks for permissions. checkServer then fetches service info and shows an error dialog
 * when the service status is true. Otherwise it chains a version request, whose Observable is
 * handed to versionObserver, which subscribes to it and handles the reply. A forced update goes on
 * to updateApp, which chooses between the store page and selectDownloadApkOrLeave. A request error
 * or a failed API callback sets status to ENTRY and calls changeLayout.
 */
package pack.ala.ala_cloudrun.activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Objects;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.app_info_7000.CheckVersion;
import pack.ala.ala_cloudrun.api.app_info_7000.ServiceInfo;
import pack.ala.ala_cloudrun.api.app_info_7000.VersionInfo;
import pack.ala.ala_cloudrun.application.AppInfo;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.application.callback.PermissionCallback;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;
import pack.ala.ala_cloudrun.widget.dialog.OnDialogClickListener;

public class CheckVersionActivity extends BaseActivity {
    /**
     * Put into the intent by getStartIntent as both the extra's key and its value.
     */
    public static final String ENTRY_FROM_SETTING_ACTIVITY = "ENTRY_FROM_SETTING_ACTIVITY";
    public static final String CATEGORY_DEBUG = "1";
    public static final String CATEGORY_RELEASE = "0";

    /**
     * Starts at CHECK; the shown code only ever moves it to ENTRY, on a request error, an API
     * callback failure or a service status of true.
     */
    protected enum Status {
        CHECK, ENTRY, LOGIN, REGISTER, DOWNLOAD
    }

    /**
     * Set only in handleVersionResponse after a success code: true when the reply is not a forced
     * update, false when it is.
     */
    protected boolean isNewVersion = false;
    /**
     * Becomes true on the first reply that carries the success result code, and nothing here
     * resets it.
     */
    protected boolean isVersionChecked = false;

    /**
     * Set as soon as server info arrives, before the version request; onPermissionGranted checks
     * it so a later grant does not start a second server check.
     */
    protected boolean checkServer = false;

    /**
     * Filled only on the forced-update path, just before updateApp passes it to
     * selectDownloadApkOrLeave.
     */
    protected VersionInfo versionInfo;
    /**
     * Compared with AppInfo.countryCode in updateApp; Objects.equals makes a null country code
     * count as not matching.
     */
    private static final String CN = "CN";

    /**
     * Builds an intent for EntryLoginActivity, not for this class, tagged with the
     * ENTRY_FROM_SETTING_ACTIVITY extra.
     */
    public static Intent getStartIntent(Context context) {
        Intent it = new Intent(context, EntryLoginActivity.class);
        it.putExtra(ENTRY_FROM_SETTING_ACTIVITY, ENTRY_FROM_SETTING_ACTIVITY);

        return it;
    }
    protected Status status = Status.CHECK;

    /**
     * Does nothing here; it is called right after each change of status so that an overriding
     * class can redraw for the new value.
     */
    protected void changeLayout() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The server check starts only after permissions are granted; if they are refused, the
        // activity finishes without sending any request.
        getAllPermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (!checkServer) {
                    checkServer();
                }
            }

            @Override
            public void onFailure() {
                finish();
            }
        });
    }

    /**
     * Receives the version request as an Observable rather than as a reply, because checkServer
     * maps each normal service reply to a new request; onNext subscribes to that inner request
     * itself.
     */
    protected Observer<Observable<ResponseModel<VersionInfo>>> versionObserver = new Observer<Observable<ResponseModel<VersionInfo>>>() {
        public void onSubscribe(@NonNull Disposable disposable) {
        }

        public void onNext(@NonNull Observable<ResponseModel<VersionInfo>> responseModelObservable) {
            // Runs the request on the IO scheduler and delivers the result on the main thread, so
            // handleVersionResponse can touch dialogs and views.
            responseModelObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleVersionResponse, this::onError);
        }

        void handleVersionResponse(ResponseModel<VersionInfo> versionInfoResponseModel) throws Exception {
            dismissProcessDialog();
            try {
                // A non-success result code ends here with no change to status or to either flag.
                if (!Objects.equals(versionInfoResponseModel.getResultCode(), ApiConstants.REQUEST_CODE_SUCCESS)) return;
                isVersionChecked = true;
                // Only the exact, case-sensitive string true counts as forced; null or any other
                // value, such as TRUE, takes this first branch.
                if (!Objects.equals("true", versionInfoResponseModel.getInfo().getIsForceUpdate())) {
                    isNewVersion = true;
                    isCheckedVersion();
                } else {
                    isNewVersion = false;
                    versionInfo = versionInfoResponseModel.getInfo();
                    updateApp();
                }
            } catch (Exception ex) {
                // An exception here, such as one from a null info object, is only printed, so
                // flags already set stay set and status is not changed.
                ex.printStackTrace();
            }
        }

        // This observer ends the service request chain, so errors from the service request land
        // here as well, and the version request passes its errors here too.
        public void onError(@NonNull Throwable e) {
            status = Status.ENTRY;
            changeLayout();
        }

        public void onComplete() {

        }
    };

    /**
     * Fetches service info with an empty request map, records it and shows the server dialog on
     * the main thread, then filters; only replies whose service status is not true go on to the
     * version request.
     */
    protected void checkServer() {
        getApiService(ApiConstants.API_GET_SERVER_INFO, new ApiCallback() {
            @Override
            public void onPermissionGranted(ApiService service) {
                service.getServiceMsg(getRequest(new HashMap<>()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::handleServiceInfo)
                        .filter(this::isServiceNormal)
                        .map(res -> requestVersion(service, res))
                        .subscribe(versionObserver);
            }

            boolean isServiceNormal(ResponseModel<ServiceInfo> res) throws Exception {
                // parseBoolean treats only true, in any letter case, as true, so null or other
                // text counts as normal and lets the version request go ahead.
                return !Boolean.parseBoolean(res.getInfo().getServiceStatus());
            }

            void handleServiceInfo(ResponseModel<ServiceInfo> serviceInfoResponseModel) throws Exception {
                // Because this runs before the filter, even a reply whose service status is true
                // marks the server as checked.
                checkServer = true;
                ApplicationManager.getSession().getNotice().setText(serviceInfoResponseModel.getInfo().getServiceMsg());
                CheckVersionActivity.this.showDialogForServer(serviceInfoResponseModel);
            }

            Observable<ResponseModel<VersionInfo>> requestVersion(ApiService service, ResponseModel response) throws Exception {
                return getCheckVersionResponse(service);
            }

            @Override
            public void onFailure() {
                // Failing to get the API service skips both requests and shows the entry state.
                status = Status.ENTRY;
                changeLayout();
            }
        });
    }

    /**
     * Asks for release-category version info with map code 0 and returns the request without
     * subscribing to it; versionObserver.onNext does the subscribing.
     */
    protected Observable<ResponseModel<VersionInfo>> getCheckVersionResponse(ApiService service) {
        CheckVersion cv = new CheckVersion();
        cv.setCategory(CATEGORY_RELEASE);
        cv.setMapCode("0");

        return service.checkVersion(getRequest(cv.getCheckVersion()));
    }

    protected void isCheckedVersion() {

    }

    public void statusChanged(boolean netStatus) {
    }

    protected void showDialogForServer(ResponseModel<ServiceInfo> serviceInfoResponseModel) {
        try {
            ServiceInfo serviceInfo = serviceInfoResponseModel.getInfo();
            // A service status of true switches to the entry layout and shows an error-titled
            // dialog with the server message; confirming it finishes the activity.
            if (Boolean.parseBoolean(serviceInfo.getServiceStatus())) {
                status = Status.ENTRY;
                changeLayout();
                MessageDialog md = new MessageDialog(this);
                md.setTitle(getString(R.string.error)).setMessage(serviceInfo.getServiceMsg()).setOnConfirmListener(this::finishActivity).show();
            }

        } catch (Exception e) {
            // Failures such as a null info object are printed, and no dialog is shown.
            e.printStackTrace();
        }
    }

    void finishActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void updateApp() {
        // Falls back to selectDownloadApkOrLeave when the country code is CN or the package
        // com.android.vending is not installed; otherwise the store page is used.
        if (Objects.equals(CN, AppInfo.countryCode) || !ApplicationManager.isPackageInstalled("com.android.vending")) {
            selectDownloadApkOrLeave(versionInfo);
        } else {
            goToAppStore();
        }
    }

    protected void selectDownloadApkOrLeave(VersionInfo versionInfo) {
    }

    private void goToAppStore() {
        final MessageDialog md = new MessageDialog(this);
        md.setMessage(R.string.update_app_please).setOnConfirmListener(new OnDialogClickListener() {
            @Override
            public void onClick() {
                // Opens the market details page for this app's package id, then finishes this
                // activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "pack.ala.ala_cloudrun"));
                startActivity(intent);
                finish();
            }
        }).show();
    }

    private void downloadFile(@android.support.annotation.NonNull final String url) {

    }
}
