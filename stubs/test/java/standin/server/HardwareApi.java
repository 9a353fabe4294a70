// Part of the stand-in server (see StandInServer): the treadmill's firmware, i.e. app/checkFWVersion
// (is the firmware the server holds newer than the versions the app sends?), hardware/getUpdateFile
// (where the firmware file lies) and the file itself.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HardwareApi {
    /**
     * The updateType of the treadmill's MCU firmware.
     */
    public static final String TYPE_MCU = "0";

    private final StandInServer server;
    private volatile String version;
    private volatile String notes = "";
    private volatile String fileName;
    private volatile String fileUrl;

    HardwareApi(StandInServer server) {
        this.server = server;
        server.route("app/checkFWVersion", "7004", this::checkFWVersion);
        server.route("hardware/getUpdateFile", "7001", this::getUpdateFile);
    }

    /**
     * The newest MCU firmware, version "major.minor", whose file the server serves; with no image
     * the server lists the version but its file is missing.
     */
    public void publishFirmware(String version, String notes, byte[] image) {
        this.version = version;
        this.notes = notes;
        fileName = "BTM00100_MCU_" + version + ".bin";
        fileUrl = image == null ? null : server.serveFile(fileName, image);
    }

    private JsonObject checkFWVersion(JsonObject body) throws StandInServer.ApiError {
        JsonArray updates = new JsonArray();
        if (version != null) {
            JsonObject mcu = new JsonObject();
            mcu.addProperty("MCU", version);
            mcu.addProperty("versionName", version);
            mcu.addProperty("versionDescription", notes);
            mcu.addProperty("isForceUpdate", String.valueOf(isOlder(StandInServer.text(body, "versionMCU"), version)));
            updates.add(mcu);
        }
        JsonObject info = new JsonObject();
        info.add("isUpdate", updates);
        return StandInServer.ok(info);
    }

    /**
     * Whether version a ("major.minor") comes before b.
     */
    private static boolean isOlder(String a, String b) throws StandInServer.ApiError {
        try {
            String[] x = a.split("\\."), y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
                if (p != q) return p < q;
            }
            return false;
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError("1112", "not a firmware version: " + a);
        }
    }

    private JsonObject getUpdateFile(JsonObject body) throws StandInServer.ApiError {
        if (!TYPE_MCU.equals(StandInServer.text(body, "updateType")) || fileUrl == null) {
            throw new StandInServer.ApiError("1000", "no firmware file of type " + StandInServer.text(body, "updateType"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("fileUrl", fileUrl.substring(0, fileUrl.length() - fileName.length() - 1));
        info.addProperty("fileName", fileName);
        return StandInServer.ok(info);
    }
}
