/*
 * Holds an update type and returns it as a one-entry map under the key "updateType", reading it
 * through getType so a type never set goes in as null.
 */
package pack.ala.ala_cloudrun.api.app_info_7000.updateFile_7001;

import java.util.HashMap;

public class UpdateFileRequest {

    private String type;

    public String getType() {
        return type;
    }

    public HashMap<Object, Object> getUpdateFileData(){
        HashMap<Object, Object> data = new HashMap<>();
        data.put("updateType", getType());
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
