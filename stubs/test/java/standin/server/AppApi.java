// Part of the stand-in server (see StandInServer): the app/ paths, i.e. the service's status, the
// app's newest version and the device log.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppApi {
    private final StandInServer server;
    private volatile String downMessage;
    private volatile String notice;
    private volatile int versionCode = 1;
    private volatile String versionName = "1.0";
    private volatile String releaseNotes = "";
    private volatile String fileUrl;
    private volatile int fileSize;
    private final List<String> deviceLog = Collections.synchronizedList(new ArrayList<>());

    AppApi(StandInServer server) {
        this.server = server;
        server.route("app/getServiceMsg", "7006", this::getServiceMsg);
        server.route("app/checkVersion", "7002", this::checkVersion);
        server.route("app/uploadDeviceLog", "7009", this::uploadDeviceLog);
    }

    /**
     * From now on the service says it is down, with this message.
     */
    public void setServiceDown(String message) {
        downMessage = message;
    }

    /**
     * The notice the service gives while it runs (the app's home marquee).
     */
    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * The newest version of the app, whose package the server serves.
     */
    public void publishVersion(int code, String name, String notes, byte[] apk) {
        versionCode = code;
        versionName = name;
        releaseNotes = notes;
        fileSize = apk.length;
        fileUrl = server.serveFile("ala_cloudrun-" + name + ".apk", apk);
    }

    public List<String> deviceLog() {
        return new ArrayList<>(deviceLog);
    }

    private JsonObject getServiceMsg(JsonObject body) {
        JsonObject info = new JsonObject();
        info.addProperty("serviceStatus", String.valueOf(downMessage != null));
        info.addProperty("serviceMsg", downMessage != null ? downMessage : notice == null ? "" : notice);
        return StandInServer.ok(info);
    }

    private JsonObject checkVersion(JsonObject body) throws StandInServer.ApiError {
        int appVersion;
        try {
            appVersion = Integer.parseInt(StandInServer.text(body, "versionCode"));
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError("1107", "versionCode is not a number");
        }
        JsonObject info = new JsonObject();
        info.addProperty("isForceUpdate", String.valueOf(appVersion < versionCode));
        info.addProperty("versionName", versionName);
        info.addProperty("releaseNotes", releaseNotes);
        info.addProperty("fileSize", fileSize + " B");
        if (fileUrl != null) info.addProperty("fileUrl", fileUrl);
        return StandInServer.ok(info);
    }

    private JsonObject uploadDeviceLog(JsonObject body) {
        deviceLog.add(StandInServer.text(body, "message"));
        return StandInServer.ok(new JsonObject());
    }
}
