// Part of the stand-in server (see StandInServer): the race/ paths, i.e. the group races' rooms on
// the built-in courses, their racers' live data, the race's states and the racers' pictures.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RaceApi {
    /**
     * The room's status as the syncs report it.
     */
    public static final String CANCELLED = "0", COUNTDOWN = "1", RACING = "2", ENDED = "3", WAITING = "4";
    /**
     * The status a racer's phone sends with each sync.
     */
    public static final String RACER_WAITING = "0", RACER_RUNNING = "1", RACER_ARRIVED = "2", RACER_LEAVING = "3";

    /**
     * A course the server offers: map id, "district place" name, lap distance in km, climb in m.
     */
    public static final class Course {
        public final String mapId, name, distance, incline;

        public Course(String mapId, String name, String distance, String incline) {
            this.mapId = mapId;
            this.name = name;
            this.distance = distance;
            this.incline = incline;
        }
    }

    /**
     * The six built-in courses that the app draws, by map id.
     */
    public static final List<Course> COURSES = Collections.unmodifiableList(Arrays.asList(
            new Course("1", "Paris Eiffel", "1.5", "54"),
            new Course("2", "Munich Olympiapark", "2.7", "88"),
            new Course("3", "Beijing Juyongguan", "3.8", "485"),
            new Course("4", "Airolo Gotthard", "5.0", "444"),
            new Course("5", "Athens Stadium", "0.4", "0"),
            new Course("6", "Keelung Wanjinshi", "4.2", "117")));

    /**
     * One racer of a room, with the run the racer's syncs reported last.
     */
    public static final class Racer {
        public final UserApi.Account account;
        public final boolean host;
        public volatile float distance;
        public volatile String duration = "00:00:00", speed = "0", pace = "0", hr = "0", cadence = "0", calorie = "0";
        public volatile String fileName = "";
        public volatile boolean arrived;

        Racer(UserApi.Account account, boolean host) {
            this.account = account;
            this.host = host;
        }
    }

    /**
     * A race: its course, host, racers and watchers; waiting until the host starts it, then
     * counting down, racing until every racer has arrived, ended. Cancelled when all racers leave
     * or it is closed.
     */
    public final class Room {
        public final String index;
        public final Course course;
        public final String sportMode;
        final Map<String, Racer> racers = new LinkedHashMap<>();
        final Set<String> watchers = new LinkedHashSet<>();
        private String status = WAITING;
        private long countdownEnd;

        Room(String index, Course course, String sportMode) {
            this.index = index;
            this.course = course;
            this.sportMode = sportMode;
        }

        public String status() {
            synchronized (RaceApi.this) {
                if (COUNTDOWN.equals(status) && System.currentTimeMillis() >= countdownEnd) {
                    status = RACING;
                }
                return status;
            }
        }

        /**
         * The racers ranked: the arrived by their time, then the others by their distance.
         */
        public List<Racer> ranking() {
            synchronized (RaceApi.this) {
                List<Racer> ranked = new ArrayList<>(racers.values());
                ranked.sort((a, b) -> a.arrived != b.arrived ? (a.arrived ? -1 : 1)
                        : a.arrived ? Integer.compare(seconds(a.duration), seconds(b.duration))
                        : Float.compare(b.distance, a.distance));
                return ranked;
            }
        }

        public Racer racer(UserApi.Account account) {
            synchronized (RaceApi.this) {
                return racers.get(account.id);
            }
        }

        public Set<String> watchers() {
            synchronized (RaceApi.this) {
                return new LinkedHashSet<>(watchers);
            }
        }
    }

    private final StandInServer server;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /**
     * The results of the ended races whose live data (the temporary table) was deleted.
     */
    private final Map<String, JsonObject> results = new LinkedHashMap<>();
    private int nextIndex = 1;
    /**
     * How long the countdown after the host's start lasts.
     */
    public volatile long countdownMs = 3000;

    RaceApi(StandInServer server) {
        this.server = server;
        server.route("race/getRaceList", "2002", this::getRaceList);
        server.route("race/getRaceMap", "2003", this::getRaceMap);
        server.route("race/createRace", "2004", this::createRace);
        server.route("race/syncRealTimeData", "2001", this::syncRealTimeData);
        server.route("race/getRaceResult", "2009", this::getRaceResult);
        server.route("race/startRace", "2005", this::startRace);
        server.route("race/getRacemanIcon", "2006", this::getRacemanIcon);
    }

    public static Course course(String mapId) {
        for (Course course : COURSES) if (course.mapId.equals(mapId)) return course;
        return null;
    }

    /**
     * A new room on the course, waiting, with its host as the first racer.
     */
    public synchronized Room createRoom(UserApi.Account host, Course course, String sportMode) {
        Room room = new Room(String.valueOf(nextIndex++), course, sportMode);
        room.racers.put(host.id, new Racer(host, true));
        rooms.put(room.index, room);
        return room;
    }

    public synchronized Room room(String index) {
        return rooms.get(index);
    }

    public synchronized List<Room> rooms() {
        return new ArrayList<>(rooms.values());
    }

    /**
     * The course as race/getRaceMap lists it.
     */
    public static JsonObject mapEntry(Course course) {
        JsonObject map = new JsonObject();
        map.addProperty("mapIndex", course.mapId);
        map.addProperty("mapName", course.name);
        map.addProperty("raceTotalDistance", course.distance);
        map.addProperty("raceTotalIncline", course.incline);
        return map;
    }

    /**
     * The room as race/getRaceList lists it; there raceStatus "2" is a room open to racers and "1"
     * a race under way, to watch.
     */
    public synchronized JsonObject listEntry(Room room) {
        JsonObject race = new JsonObject();
        race.addProperty("raceIndex", room.index);
        race.addProperty("raceHost", room.ranking().stream().filter(r -> r.host).map(r -> r.account.name).findFirst().orElse(""));
        race.addProperty("raceMans", String.valueOf(room.racers.size()));
        race.addProperty("raceMap", room.course.name);
        race.addProperty("raceMapID", room.course.mapId);
        race.addProperty("raceStatus", WAITING.equals(room.status()) ? "2" : "1");
        race.addProperty("raceTotalDistance", room.course.distance);
        race.addProperty("raceTotalIncline", room.course.incline);
        return race;
    }

    /**
     * The caller's account; a token the server doesn't take gets the path's own refusal code.
     */
    private UserApi.Account account(JsonObject body, String refusal) throws StandInServer.ApiError {
        try {
            return server.user.accountFor(StandInServer.text(body, "token"));
        } catch (StandInServer.ApiError e) {
            throw new StandInServer.ApiError(refusal, e.getMessage());
        }
    }

    /**
     * The open rooms of the asked sport mode (waiting, or racing until the race ends), a page of
     * pageCounts from page on.
     */
    private synchronized JsonObject getRaceList(JsonObject body) throws StandInServer.ApiError {
        account(body, "1088");
        List<Room> open = new ArrayList<>();
        for (Room room : rooms.values()) {
            String status = room.status();
            if (room.sportMode.equals(StandInServer.text(body, "sportMode")) && !ENDED.equals(status) && !CANCELLED.equals(status)) {
                open.add(room);
            }
        }
        int count = Integer.parseInt(StandInServer.text(body, "pageCounts"));
        JsonArray list = new JsonArray();
        for (int i = Integer.parseInt(StandInServer.text(body, "page")) * count; i < open.size() && list.size() < count; i++) {
            list.add(listEntry(open.get(i)));
        }
        JsonObject info = new JsonObject();
        info.add("raceList", list);
        info.addProperty("totalCounts", String.valueOf(open.size()));
        return StandInServer.ok(info);
    }

    private JsonObject getRaceMap(JsonObject body) throws StandInServer.ApiError {
        account(body, "1091");
        JsonArray maps = new JsonArray();
        for (Course course : COURSES) maps.add(mapEntry(course));
        JsonObject info = new JsonObject();
        info.add("mapList", maps);
        info.addProperty("totalCounts", String.valueOf(maps.size()));
        return StandInServer.ok(info);
    }

    /**
     * A new room on the asked course, the caller its host.
     */
    private JsonObject createRace(JsonObject body) throws StandInServer.ApiError {
        UserApi.Account host = account(body, "1065");
        Course course = course(StandInServer.text(body, "mapIndex"));
        if (course == null) throw new StandInServer.ApiError("1064", "no such course");
        Room room = createRoom(host, course, StandInServer.text(body, "sportMode"));
        JsonObject info = new JsonObject();
        info.addProperty("raceIndex", room.index);
        info.addProperty("isRaceHost", "true");
        return StandInServer.ok(info);
    }

    /**
     * The host's start: the countdown begins.
     */
    public synchronized void start(Room room) {
        room.status = COUNTDOWN;
        room.countdownEnd = System.currentTimeMillis() + countdownMs;
    }

    /**
     * Ends the race before its time, as when the host closes it: syncs report it cancelled.
     */
    public synchronized void close(Room room) {
        room.status = CANCELLED;
    }

    /**
     * What another racer's phone sends with a sync: its status (RACER_*) and its run so far.
     */
    public synchronized void report(Room room, UserApi.Account account, String status, int metres, int seconds) throws StandInServer.ApiError {
        JsonObject body = new JsonObject();
        body.addProperty("raceStatus", status);
        body.addProperty("activityDistance", String.valueOf(metres));
        body.addProperty("activityDuration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        body.addProperty("nowSpeed", String.format(Locale.US, "%.1f", seconds > 0 ? metres * 3.6 / seconds : 0));
        body.addProperty("fileName", RACER_ARRIVED.equals(status) ? "run-" + account.id + "-" + room.index : "");
        apply(room, account, body);
    }

    private Room roomFor(JsonObject body) throws StandInServer.ApiError {
        Room room = rooms.get(StandInServer.text(body, "raceIndex"));
        if (room == null) throw new StandInServer.ApiError("1078", "no such race");
        return room;
    }

    private synchronized JsonObject syncRealTimeData(JsonObject body) throws StandInServer.ApiError {
        UserApi.Account account = server.user.accountFor(StandInServer.text(body, "token"));
        Room room = roomFor(body);
        if ("true".equals(StandInServer.text(body, "isObserver"))) {
            room.watchers.add(account.id);
        } else {
            apply(room, account, body);
        }
        JsonObject info = new JsonObject();
        String status = room.status();
        info.addProperty("raceStatus", status);
        info.addProperty("raceLatency", "500");
        info.addProperty("rtnMsg", COUNTDOWN.equals(status)
                ? "The race starts in " + Math.max(1, (room.countdownEnd - System.currentTimeMillis() + 999) / 1000) + " s" : "");
        JsonArray men = new JsonArray();
        List<Racer> ranked = room.ranking();
        for (int i = 0; i < ranked.size(); i++) {
            Racer racer = ranked.get(i);
            JsonObject man = new JsonObject();
            man.addProperty("racemanId", racer.account.id);
            man.addProperty("racemanName", racer.account.name);
            man.addProperty("racemanIcon", racer.account.icon);
            man.addProperty("isRaceHost", String.valueOf(racer.host));
            man.addProperty("racemanRank", String.valueOf(i + 1));
            man.addProperty("racemanDistance", String.valueOf(Math.round(racer.distance)));
            man.addProperty("racemanDuration", racer.duration);
            man.addProperty("racemanSpeed", racer.speed);
            man.addProperty("racemanPace", racer.pace);
            man.addProperty("racemanHR", racer.hr);
            man.addProperty("racemanCadence", racer.cadence);
            man.addProperty("racemanCalories", racer.calorie);
            man.addProperty("racemanRaceEnd", String.valueOf(racer.arrived));
            men.add(man);
            if (racer.account == account) info.addProperty("selfRank", String.valueOf(i + 1));
        }
        info.add("raceMan", men);
        return StandInServer.ok(info);
    }

    /**
     * A racer's sync: joins a waiting room, takes the run while racing, marks the arrival, or
     * takes the racer out; then the race ends once every racer has arrived.
     */
    private void apply(Room room, UserApi.Account account, JsonObject body) throws StandInServer.ApiError {
        String status = room.status();
        String racerStatus = StandInServer.text(body, "raceStatus");
        Racer racer = room.racers.get(account.id);
        if (racer == null) {
            if (RACER_LEAVING.equals(racerStatus)) return;
            if (!WAITING.equals(status)) throw new StandInServer.ApiError("1100", "the race has begun");
            racer = new Racer(account, false);
            room.racers.put(account.id, racer);
        }
        if (RACER_LEAVING.equals(racerStatus)) {
            // an arrived racer keeps a place in the results
            if (!racer.arrived) room.racers.remove(account.id);
            if ((room.racers.isEmpty() || racer.host && WAITING.equals(status)) && !ENDED.equals(status)) room.status = CANCELLED;
        } else if (RACER_ARRIVED.equals(racerStatus) && StandInServer.text(body, "fileName").isEmpty()) {
            throw new StandInServer.ApiError("1077", "arrived without a file name");
        } else if (RACING.equals(status) && !racer.arrived && (RACER_RUNNING.equals(racerStatus) || RACER_ARRIVED.equals(racerStatus))) {
            racer.distance = Math.max(racer.distance, Float.parseFloat(StandInServer.text(body, "activityDistance")));
            racer.duration = StandInServer.text(body, "activityDuration");
            racer.speed = StandInServer.text(body, "nowSpeed");
            racer.pace = StandInServer.text(body, "nowPace");
            racer.hr = StandInServer.text(body, "nowHR");
            racer.cadence = StandInServer.text(body, "nowCadence");
            racer.calorie = StandInServer.text(body, "calorie");
            racer.arrived = RACER_ARRIVED.equals(racerStatus);
            racer.fileName = StandInServer.text(body, "fileName");
        }
        boolean allArrived = !room.racers.isEmpty();
        for (Racer r : room.racers.values()) allArrived &= r.arrived;
        if (RACING.equals(status) && allArrived) room.status = ENDED;
    }

    private synchronized JsonObject startRace(JsonObject body) throws StandInServer.ApiError {
        UserApi.Account account = server.user.accountFor(StandInServer.text(body, "token"));
        Room room = roomFor(body);
        Racer racer = room.racers.get(account.id);
        if (racer == null || !racer.host) throw new StandInServer.ApiError("1073", "only the host starts the race");
        if (!COUNTDOWN.equals(StandInServer.text(body, "raceStatus")) || !WAITING.equals(room.status())) {
            throw new StandInServer.ApiError("1083", "the race is not waiting");
        }
        start(room);
        JsonObject info = new JsonObject();
        info.addProperty("rtnMsg", "The race starts");
        return StandInServer.ok(info);
    }

    private synchronized JsonObject getRacemanIcon(JsonObject body) throws StandInServer.ApiError {
        server.user.accountFor(StandInServer.text(body, "token"));
        Room room = roomFor(body);
        JsonArray icons = new JsonArray();
        JsonElement ids = body.get("racemanId");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Racer racer = room.racers.get(id.getAsString());
                if (racer == null) continue;
                JsonObject icon = new JsonObject();
                icon.addProperty("racemanId", racer.account.id);
                icon.addProperty("racemanIcon", racer.account.icon);
                icons.add(icon);
            }
        }
        JsonObject info = new JsonObject();
        info.add("racemanIconList", icons);
        return StandInServer.ok(info);
    }

    /**
     * The race's result: the course, and the racers ranked with what their syncs stored, averages
     * from the run they uploaded. A racer's deleteTmpTable after the end drops the live race, whose
     * result stays.
     */
    private synchronized JsonObject getRaceResult(JsonObject body) throws StandInServer.ApiError {
        server.user.accountFor(StandInServer.text(body, "token"));
        JsonObject info = results.get(StandInServer.text(body, "raceIndex"));
        if (info != null) return StandInServer.ok(info);
        Room room = roomFor(body);
        info = mapEntry(room.course);
        // the app races one lap of the course
        info.addProperty("raceTotalLap", "1");
        JsonArray men = new JsonArray();
        List<Racer> ranked = room.ranking();
        for (int i = 0; i < ranked.size(); i++) {
            Racer racer = ranked.get(i);
            JsonObject run = server.sport.run(racer.account, racer.fileName);
            JsonObject man = new JsonObject();
            man.addProperty("racemanId", racer.account.id);
            man.addProperty("racemanName", racer.account.name);
            man.addProperty("racemanIcon", racer.account.icon);
            man.addProperty("racemanRank", String.valueOf(i + 1));
            man.addProperty("racemanDuration", racer.duration);
            man.addProperty("racemanAvgSpeed", run == null ? racer.speed : StandInServer.text(run, "avgSpeed"));
            man.addProperty("racemanAvgPace", run == null ? racer.pace : StandInServer.text(run, "avgPace"));
            man.addProperty("racemanAvgHR", run == null ? racer.hr : StandInServer.text(run, "avgHR"));
            man.addProperty("racemanCadence", run == null ? racer.cadence : StandInServer.text(run, "avgCadence"));
            men.add(man);
        }
        info.add("raceResult", men);
        if ("true".equals(StandInServer.text(body, "deleteTmpTable")) && ENDED.equals(room.status())) {
            rooms.remove(room.index);
            results.put(room.index, info);
        }
        return StandInServer.ok(info);
    }

    private static int seconds(String duration) {
        int seconds = 0;
        for (String part : duration.split(":")) seconds = seconds * 60 + Integer.parseInt(part.trim());
        return seconds;
    }
}
