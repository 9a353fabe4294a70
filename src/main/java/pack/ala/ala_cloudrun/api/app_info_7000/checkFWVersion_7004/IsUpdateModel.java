/*
 * One firmware update entry of the check reply, with component versions, a force flag, a
 * description and a version name.
 */
package pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004;

import android.text.TextUtils;

public class IsUpdateModel {

    private String MCU;
    private String RF;
    private String backupMCU;
    private String bootloader;
    private String isForceUpdate;
    private String versionDescription;
    private String versionName;

    public String getBackupMCU() {
        return backupMCU;
    }

    public String getBootloader() {
        return bootloader;
    }

    public String getIsForceUpdate() {
        if (TextUtils.isEmpty(this.isForceUpdate)) {
            // A missing flag defaults to "false" and a missing version name to "0.0". MCU, RF,
            // backupMCU and bootloader come back raw and may be null.
            return "false";
        }
        return this.isForceUpdate;
    }

    public String getMCU() {
        return this.MCU;
    }

    public String getRF() {
        return this.RF;
    }

    public String getVersionDescription() {
        if (TextUtils.isEmpty(this.versionDescription)) {
            return "";
        }
        return this.versionDescription;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(this.versionName)) {
            return "0.0";
        }
        return this.versionName;
    }
}
