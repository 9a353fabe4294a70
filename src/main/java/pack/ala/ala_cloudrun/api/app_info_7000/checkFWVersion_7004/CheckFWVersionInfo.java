/*
 * Firmware check payload holding the list of available update entries.
 */
package pack.ala.ala_cloudrun.api.app_info_7000.checkFWVersion_7004;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.api.Info;

public class CheckFWVersionInfo extends Info {

    private ArrayList<IsUpdateModel> isUpdate;

    /**
     * Returns the list itself, which is null when the reply has none.
     */
    public ArrayList<IsUpdateModel> getIsUpdateList() {
        return this.isUpdate;
    }
}
