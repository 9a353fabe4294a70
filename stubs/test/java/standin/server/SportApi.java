// Part of the stand-in server (see StandInServer): the sport/ paths, i.e. the runs the users
// upload (one activity each, named by its file name).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SportApi {
    private final StandInServer server;
    private final Map<String, List<JsonObject>> runs = new ConcurrentHashMap<>();

    SportApi(StandInServer server) {
        this.server = server;
        server.route("sport/uploadData", "3000", this::uploadData);
    }

    /**
     * The activities the user uploaded, oldest first.
     */
    public List<JsonObject> runs(UserApi.Account account) {
        return new ArrayList<>(runs.getOrDefault(account.id, new ArrayList<>()));
    }

    /**
     * The user's activity of that file name, or null.
     */
    public JsonObject run(UserApi.Account account, String fileName) {
        for (JsonObject run : runs(account)) {
            if (fileName.equals(StandInServer.text(run, "fileName"))) return run;
        }
        return null;
    }

    private synchronized JsonObject uploadData(JsonObject body) throws StandInServer.ApiError {
        UserApi.Account account = server.user.accountFor(StandInServer.text(body, "token"));
        JsonElement activity = body.get("activityInfo");
        if (activity == null || !activity.isJsonObject() || StandInServer.text(activity.getAsJsonObject(), "fileName").isEmpty()) {
            throw new StandInServer.ApiError("1031", "no activity");
        }
        JsonObject run = activity.getAsJsonObject();
        if (run(account, StandInServer.text(run, "fileName")) != null) throw new StandInServer.ApiError("1032", "uploaded already");
        runs.computeIfAbsent(account.id, id -> new CopyOnWriteArrayList<>()).add(run);
        JsonObject info = new JsonObject();
        info.addProperty("rtnMsg", "uploaded");
        return StandInServer.ok(info);
    }
}
