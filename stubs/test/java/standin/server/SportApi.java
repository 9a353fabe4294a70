// Part of the stand-in server (see StandInServer): the sport/ paths, i.e. the runs the users
// upload (one activity each, named by its file name), and the sport files made of them that the
// runs list asks for (api 2102 and 2103).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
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
        server.route("sport/getSportList", "2102", this::getSportList);
        server.route("sport/getSportDetail", "2103", this::getSportDetail);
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

    /**
     * Api 2102: a page of the user's runs (type "1") that started between filterStartTime and
     * filterEndTime, newest first, as sport files without points, and how many match in all.
     */
    private JsonObject getSportList(JsonObject body) throws StandInServer.ApiError {
        UserApi.Account account = accountFor(body, "1038");
        OffsetDateTime from, to;
        int page, count;
        try {
            from = OffsetDateTime.parse(StandInServer.text(body, "filterStartTime"));
            to = OffsetDateTime.parse(StandInServer.text(body, "filterEndTime"));
            page = body.get("page").getAsInt();
            count = body.get("pageCounts").getAsInt();
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError("1005", "list request: " + e.getMessage());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject run : "1".equals(StandInServer.text(body, "type")) ? runs(account) : new ArrayList<JsonObject>()) {
            OffsetDateTime start = startOf(run);
            if (start != null && !start.isBefore(from) && !start.isAfter(to)) found.add(0, sportFile(account, run, false));
        }
        JsonArray list = new JsonArray();
        for (int i = page * count; i < Math.min(found.size(), (page + 1) * count); i++) list.add(found.get(i));
        JsonObject info = new JsonObject();
        info.addProperty("totalCounts", found.size());
        info.add("sportList", list);
        return StandInServer.ok(info);
    }

    /**
     * Api 2103: one of the user's runs (fileId: its file name) as a sport file, with its points when
     * displayDetailField is "1".
     */
    private JsonObject getSportDetail(JsonObject body) throws StandInServer.ApiError {
        UserApi.Account account = accountFor(body, "1041");
        JsonObject run = run(account, StandInServer.text(body, "fileId"));
        if (run == null) throw new StandInServer.ApiError("1043", "no such sport record");
        JsonObject info = new JsonObject();
        info.add("sportFile", sportFile(account, run, "1".equals(StandInServer.text(body, "displayDetailField"))));
        return StandInServer.ok(info);
    }

    private UserApi.Account accountFor(JsonObject body, String tokenError) throws StandInServer.ApiError {
        try {
            return server.user.accountFor(StandInServer.text(body, "token"));
        } catch (StandInServer.ApiError e) {
            throw new StandInServer.ApiError(tokenError, e.getMessage());
        }
    }

    private static JsonArray samples(JsonObject run) {
        JsonElement samples = run.get("realTimeActivity");
        return samples != null && samples.isJsonArray() ? samples.getAsJsonArray() : new JsonArray();
    }

    /**
     * When the run began: its first sample's time less the sample's duration; null without samples.
     */
    private static OffsetDateTime startOf(JsonObject run) {
        if (samples(run).size() == 0) return null;
        JsonObject first = samples(run).get(0).getAsJsonObject();
        try {
            return OffsetDateTime.parse(StandInServer.text(first, "UTC")).minusSeconds(seconds(StandInServer.text(first, "duration")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * "HH:mm:ss" in seconds.
     */
    private static int seconds(String duration) {
        int seconds = 0;
        for (String part : duration.split(":")) seconds = seconds * 60 + (int) number(part);
        return seconds;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The stored activity as the sport file of the sport API: its file info, totals and, when
     * asked, one point for each sample (values the sample lacks are left out).
     */
    private static JsonObject sportFile(UserApi.Account account, JsonObject run, boolean points) {
        String fileName = StandInServer.text(run, "fileName");
        JsonObject fileInfo = new JsonObject();
        fileInfo.addProperty("fileId", fileName);
        fileInfo.addProperty("dispName", fileName);
        fileInfo.addProperty("authorName", account.name);
        JsonObject layer = new JsonObject();
        layer.addProperty("type", "1");
        OffsetDateTime start = startOf(run);
        if (start != null) layer.addProperty("startTime", start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")));
        layer.addProperty("totalSecond", seconds(StandInServer.text(run, "activityDuration")));
        String[][] totals = {{"totalDistanceMeters", "activityDistance"}, {"avgSpeed", "avgSpeed"}, {"maxSpeed", "maxSpeed"},
                {"avgHeartRateBpm", "avgHR"}, {"maxHeartRateBpm", "maxHR"}, {"runAvgCadence", "avgCadence"},
                {"calories", "calorie"}, {"totalStep", "totalStep"}};
        for (String[] total : totals) layer.addProperty(total[0], number(StandInServer.text(run, total[1])));
        JsonObject file = new JsonObject();
        file.add("fileInfo", fileInfo);
        file.add("activityInfoLayer", layer);
        if (points) {
            String[][] values = {{"distanceMeters", "distance"}, {"speed", "speed"}, {"equipmentIncline", "incline"},
                    {"altitudeMeters", "altitude"}, {"heartRateBpm", "HR"}, {"runCadence", "cadence"}, {"lat", "latitude"}, {"lng", "longitude"}};
            JsonArray list = new JsonArray();
            for (JsonElement element : samples(run)) {
                JsonObject sample = element.getAsJsonObject();
                JsonObject point = new JsonObject();
                point.addProperty("pointSecond", String.valueOf(seconds(StandInServer.text(sample, "duration"))));
                for (String[] value : values) {
                    if (!StandInServer.text(sample, value[1]).isEmpty()) point.addProperty(value[0], StandInServer.text(sample, value[1]));
                }
                list.add(point);
            }
            file.add("activityPointLayer", list);
        }
        return file;
    }
}
