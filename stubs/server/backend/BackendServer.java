/*
 * Stand-in for the app's backend, whose real server is not available here. A small HTTP server on
 * 127.0.0.1 (port chosen at start) that loads its accounts and data from a seed JSON file
 * (stubs/seed.json by default), answers the LhService paths in the ResponseResult envelope and
 * keeps what the calls change in memory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String DEFAULT_SEED = "stubs/seed.json";

    /** One call: its path groups, query and form fields, and the account whose token it carries. */
    public static class Request {
        public Matcher path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public Map<String, Multipart.Part> parts = new HashMap<>();
        public JsonObject account;

        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }
    }

    /** Ends a call with an HTTP status other than 200 and a JSON body. */
    public static class Failure extends RuntimeException {
        final int status;
        final int errorCode;

        public Failure(int status, int errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    public static BackendServer start(String seedFile) throws IOException {
        return start(loadSeed(seedFile));
    }

    public static JsonObject loadSeed(String seedFile) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static BackendServer start(JsonObject seed) throws IOException {
        return new BackendServer(seed);
    }

    private BackendServer(JsonObject seed) throws IOException {
        data = seed;
        if (seed.has("media")) {
            for (JsonElement e : seed.getAsJsonArray("media")) {
                JsonObject file = e.getAsJsonObject().deepCopy();
                files.put(file.get("path").getAsString(), Files.readAllBytes(Paths.get(file.remove("file").getAsString())));
                media.put(file.get("id").getAsInt(), file);
            }
        }
        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The base URL to give the app; it ends in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Files uploaded to the server (and the seed's pictures), by the path it serves them at. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The media_file of each stored picture, by its id. */
    final Map<Integer, JsonObject> media = new HashMap<>();

    /** Keeps an uploaded file and answers its media_file: id, path and preview. */
    JsonObject store(String folder, byte[] bytes) {
        int id = media.isEmpty() ? 1 : Collections.max(media.keySet()) + 1;
        String path = folder + "/" + id + ".jpg";
        files.put(path, bytes);
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("path", path);
        file.addProperty("preview", path);
        media.put(id, file);
        return file;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The live data, as the calls have changed it. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void addRoutes() {
        routes.add(new Route("POST", "educators/login", true, this::login));
        routes.add(new Route("GET", "educators/version", true, r -> {
            JsonObject version = data.getAsJsonObject("versions").getAsJsonObject(r.param("platform"));
            if (version == null) {
                throw new Failure(200, 3, "Unknown platform.");
            }
            return version;
        }));
        route("POST", "educators/setpassword", r -> {
            r.account.addProperty("password", r.param("password"));
            r.account.addProperty("first_login", false);
            return loginAnswer(r.account);
        });
        route("GET", "educators/configurations", r -> data.get("configurations"));
        route("GET", "(educators|centreparent)/self-info", r -> {
            JsonObject answer = new JsonObject();
            String role = r.account.get("role").getAsString();
            answer.add(role.equals("educator") ? "educator" : "user", r.account.get("profile"));
            return answer;
        });
        route("GET", "(educators|centreparent)/calendar_events", r -> {
            JsonArray events = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("calendar_events")) {
                JsonObject event = e.getAsJsonObject();
                if (networks(r.account).contains(event.get("network").getAsInt())) {
                    JsonObject copy = event.deepCopy();
                    copy.addProperty("read", event.getAsJsonArray("read_by").contains(r.account.get("login")) ? 1 : 0);
                    events.add(copy);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("calendar_events", events);
            return answer;
        });
        route("POST", "(educators|centreparent)/calendar_events/(\\d+)", r -> {
            for (JsonElement e : data.getAsJsonArray("calendar_events")) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("id").getAsInt() == Integer.parseInt(r.path.group(2))
                        && networks(r.account).contains(event.get("network").getAsInt())) {
                    if (!event.getAsJsonArray("read_by").contains(r.account.get("login"))) {
                        event.getAsJsonArray("read_by").add(r.account.get("login"));
                    }
                    return new JsonObject();
                }
            }
            throw new Failure(404, 404, "No such event.");
        });
        new Messages(this).addRoutes();
        new Timesheets(this).addRoutes();
        Moments moments = new Moments(this);
        moments.addRoutes();
        new Records(this, moments).addRoutes();
        route("POST", "educators/changepassword", r -> {
            if (!r.account.get("password").getAsString().equals(r.param("old_password"))) {
                throw new Failure(400, 1, "Old password is incorrect.");
            }
            r.account.addProperty("password", r.param("new_password"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "successfully");
            return answer;
        });
    }

    private Object login(Request r) {
        JsonObject account = account(r.param("user"));
        if (account == null || !account.get("password").getAsString().equals(r.param("password"))) {
            throw new Failure(401, 1, "Incorrect user or password.");
        }
        if (flag(account, "disallowed")) {
            throw new Failure(403, 2, "Disallow educator.");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        account.addProperty("token", token);
        if (r.param("device_token") != null) {
            account.addProperty("device_token", r.param("device_token"));
        }
        return loginAnswer(account);
    }

    /** What login and set-password answer: the roles, and the account with its network or children. */
    private JsonObject loginAnswer(JsonObject account) {
        String role = account.get("role").getAsString();
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("is_homebase_educator", role.equals("educator") ? 1 : 0);
        userInfo.addProperty("is_centre_parent", role.equals("centreparent") ? 1 : 0);
        userInfo.addProperty("is_homebase_parent", role.equals("homeparent") ? 1 : 0);
        userInfo.addProperty("is_super_user", flag(account, "super_user") ? 1 : 0);
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        boolean firstLogin = flag(account, "first_login");
        answer.addProperty("first_login", firstLogin);
        JsonObject profile = account.getAsJsonObject("profile").deepCopy();
        profile.addProperty("auth_token", account.get("token").getAsString());
        if (role.equals("educator")) {
            profile.add("network", network(account.get("network").getAsInt()));
            answer.add("educator", profile);
        } else if (firstLogin) {
            answer.add("token", account.get("token"));
        } else {
            answer.add("user", profile);
            JsonArray children = new JsonArray();
            for (JsonObject child : children(account)) {
                children.add(child);
            }
            answer.add("children", children);
        }
        return answer;
    }

    /** A network as the app reads it: app_modules and the contact content travel as JSON text. */
    JsonObject network(int id) {
        for (JsonElement e : data.getAsJsonArray("networks")) {
            JsonObject network = e.getAsJsonObject().deepCopy();
            if (network.get("id").getAsInt() == id) {
                network.addProperty("app_modules", gson.toJson(network.get("app_modules")));
                JsonObject contact = new JsonObject();
                contact.addProperty("content", gson.toJson(network.get("app_contact")));
                network.add("app_contact", contact);
                return network;
            }
        }
        return null;
    }

    /** The children an account sees, each with its network; an educator sees those in their care. */
    List<JsonObject> children(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        String role = account.get("role").getAsString();
        for (JsonElement e : data.getAsJsonArray("children")) {
            JsonObject child = e.getAsJsonObject();
            boolean mine = role.equals("educator")
                    ? child.get("educator").getAsString().equals(account.get("login").getAsString())
                    : child.getAsJsonArray("parents").contains(account.get("login"));
            if (mine) {
                JsonObject copy = child.deepCopy();
                copy.add("network", network(child.get("network").getAsInt()));
                copy.add("educator_info", account(child.get("educator").getAsString()).get("profile"));
                list.add(copy);
            }
        }
        return list;
    }

    /** The networks whose news an account sees: an educator's own, or those of a parent's children. */
    Set<Integer> networks(JsonObject account) {
        Set<Integer> networks = new HashSet<>();
        if (account.has("network")) {
            networks.add(account.get("network").getAsInt());
        }
        for (JsonObject child : children(account)) {
            networks.add(child.getAsJsonObject("network").get("id").getAsInt());
        }
        return networks;
    }

    public JsonObject account(String login) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("login").getAsString().equals(login)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            Request request = new Request();
            String path = exchange.getRequestURI().getPath().substring(1);
            if (exchange.getRequestMethod().equals("GET") && files.containsKey(path)) {
                byte[] file = files.get(path);
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            request.query = decode(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                request.form = decode(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                request.parts = Multipart.parse(body, type);
                for (Map.Entry<String, Multipart.Part> part : request.parts.entrySet()) {
                    if (part.getValue().filename == null) {
                        request.form.put(part.getKey(), part.getValue().text());
                    }
                }
            }
            Route found = null;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    found = route;
                    request.path = m;
                    break;
                }
            }
            if (found == null) {
                throw new Failure(404, 404, "No such path: " + path);
            }
            if (!found.open) {
                request.account = tokens.get(exchange.getRequestHeaders().getFirst("X-AUTH-TOKEN"));
                if (request.account == null) {
                    throw new Failure(401, 401, "Unauthorized.");
                }
            }
            Object answer = found.handler.handle(request);
            reply.addProperty("error_code", 0);
            reply.add("data", gson.toJsonTree(answer));
            JsonObject versions = data.getAsJsonObject("versions");
            reply.add("version_android", versions.getAsJsonObject("Android").get("version"));
            reply.add("version_android_google", versions.getAsJsonObject("Android.G").get("version"));
        } catch (Failure f) {
            status = f.status;
            reply.addProperty("error_code", f.errorCode);
            reply.addProperty("message", f.getMessage());
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> decode(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
