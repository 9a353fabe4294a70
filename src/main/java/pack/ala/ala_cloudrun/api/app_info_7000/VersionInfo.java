/*
 * App version payload with file size, download URL, force-update flag, release notes and version
 * name, all kept as strings.
 */
package pack.ala.ala_cloudrun.api.app_info_7000;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import pack.ala.ala_cloudrun.api.Info;

public class VersionInfo extends Info {

    @Expose
    private String fileSize;

    @Expose
    private String fileUrl;

    @Expose
    private String isForceUpdate;

    @Expose
    private String releaseNotes;

    @Expose
    private String versionName;

    public String getFileSize() {
        if (TextUtils.isEmpty(this.fileSize)) {
            return "";
        }
        return this.fileSize;
    }

    /**
     * Unlike the other getters, this one and getIsForceUpdate return the field as is, so both may
     * be null.
     */
    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getIsForceUpdate() {
        return this.isForceUpdate;
    }

    public String getReleaseNotes() {
        if (TextUtils.isEmpty(this.releaseNotes)) {
            return "";
        }
        return this.releaseNotes;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(this.versionName)) {
            return "";
        }
        return this.versionName;
    }
}
