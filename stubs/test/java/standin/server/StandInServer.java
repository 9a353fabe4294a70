// Stand-in for the app's cloud server, which can't be had here: a small HTTP server on the host
// and port of the app's api_url_pub setting. It answers the POST paths of api/ApiService with the
// envelope api/ResponseModel reads, from state it keeps in memory, and serves files by GET. Each
// area of the API (AppApi, ...) registers its own paths.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    public interface Handler {
        JsonObject handle(JsonObject body) throws ApiError;
    }

    /**
     * A request the server refused: the msgCode that api/ErrorManager knows.
     */
    public static class ApiError extends Exception {
        final String msgCode;

        public ApiError(String msgCode, String message) {
            super(message);
            this.msgCode = msgCode;
        }
    }

    private static final class Route {
        final String apiCode;
        final Handler handler;

        Route(String apiCode, Handler handler) {
            this.apiCode = apiCode;
            this.handler = handler;
        }
    }

    /**
     * A request as it came in: its path (below the API's base) and JSON body.
     */
    public static final class Received {
        public final String path;
        public final JsonObject body;

        Received(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    private static final String RUNNING = "standin.server.running";
    private static StandInServer instance;

    private final HttpServer http;
    private final String base;
    private final String prefix;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger serving = new AtomicInteger();
    public final Gson gson = new Gson();
    public AppApi app;
    public UserApi user;
    public RaceApi race;
    public SportApi sport;
    public HardwareApi hardware;
    /**
     * Files go out without their length (chunked), as from a server that streams them.
     */
    public volatile boolean chunkedFiles;

    private StandInServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        prefix = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * The running server for the app's base URL, started on first use, with its state new.
     */
    public static synchronized StandInServer start(String baseUrl) {
        try {
            // Each Robolectric sandbox (e.g. another graphics mode) loads this class anew: the JVM's
            // properties name the one server that holds the port.
            Object running = System.getProperties().get(RUNNING);
            if (instance == null || running != instance.http || !instance.base.equals(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")) {
                if (running instanceof HttpServer) ((HttpServer) running).stop(0);
                instance = new StandInServer(baseUrl);
                System.getProperties().put(RUNNING, instance.http);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: " + e.getMessage(), e);
        }
        instance.reset();
        return instance;
    }

    /**
     * Forgets every request, file and account, as a new server would.
     */
    public synchronized void reset() {
        routes.clear();
        files.clear();
        received.clear();
        app = new AppApi(this);
        user = new UserApi(this);
        race = new RaceApi(this);
        sport = new SportApi(this);
        hardware = new HardwareApi(this);
        chunkedFiles = false;
    }

    public void route(String path, String apiCode, Handler handler) {
        routes.put(path, new Route(apiCode, handler));
    }

    /**
     * From now on the path's requests fail on the server (HTTP 500), as when it is down.
     */
    public void fail(String path) {
        route(path, routes.get(path).apiCode, body -> {
            throw new IllegalStateException("the server is down");
        });
    }

    /**
     * Serves content at GET files/NAME and returns its URL.
     */
    public String serveFile(String name, byte[] content) {
        files.put(name, content);
        return base + "files/" + name;
    }

    /**
     * The bodies of the requests received on a path, oldest first.
     */
    public List<JsonObject> received(String path) {
        List<JsonObject> bodies = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) bodies.add(r.body);
        }
        return bodies;
    }

    private void serve(HttpExchange exchange) throws IOException {
        serving.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            path = path.startsWith(prefix) ? path.substring(prefix.length()) : path.replaceFirst("^/", "");
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("files/")) {
                byte[] content = files.get(path.substring("files/".length()));
                if (content != null && chunkedFiles) {
                    exchange.sendResponseHeaders(200, 0);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(content);
                    }
                    return;
                }
                send(exchange, content == null ? 404 : 200, content == null ? new byte[0] : content, "application/octet-stream");
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            JsonObject body = readJson(exchange.getRequestBody());
            received.add(new Received(path, body));
            JsonObject reply;
            try {
                reply = route.handler.handle(body);
                if (!reply.has("resultCode")) reply.addProperty("resultCode", "200");
            } catch (ApiError e) {
                reply = new JsonObject();
                reply.addProperty("resultCode", "400");
                reply.addProperty("msgCode", e.msgCode);
                reply.addProperty("resultMessage", e.getMessage());
                JsonObject info = new JsonObject();
                info.addProperty("rtnMsg", e.getMessage());
                reply.add("info", info);
            }
            reply.addProperty("apiCode", route.apiCode);
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            serving.decrementAndGet();
        }
    }

    /**
     * Whether every request received so far has been answered.
     */
    public boolean answeredAll() {
        return serving.get() == 0;
    }

    /**
     * The raw body as JSON, whatever the Content-Type says; an empty body is an empty object.
     */
    private static JsonObject readJson(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement json = new JsonParser().parse(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange exchange, int status, byte[] content, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    /**
     * A success reply carrying info.
     */
    public static JsonObject ok(JsonObject info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", "200");
        reply.add("info", info);
        return reply;
    }

    /**
     * A text field of the body, "" when absent.
     */
    public static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
