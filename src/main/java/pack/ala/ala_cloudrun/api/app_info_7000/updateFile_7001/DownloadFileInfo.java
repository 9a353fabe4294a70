/*
 * Holds where an update file can be fetched from, its URL and its name, read through getters only.
 */
package pack.ala.ala_cloudrun.api.app_info_7000.updateFile_7001;

import pack.ala.ala_cloudrun.api.Info;

/**
 * Where the firmware file lies (hardware/getUpdateFile).
 */
public class DownloadFileInfo extends Info {
    private String fileUrl;
    private String fileName;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
