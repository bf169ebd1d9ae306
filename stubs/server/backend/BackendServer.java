package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app builder's backend at http://api-host.example/api/ (the app reads its address
 * from the system property api.url). A small HTTP server on this machine that answers every path the
 * app posts to from the demo apps in backend/data/*.json, looks records up by the posted ids and keeps
 * what the app posts (in memory, for the life of the process) so that later reads see it.
 * Answers have the shapes the app reads: {"status":"1","info":...} or {"status":"0","error":"..."}.
 * It also serves the demo art (plain one-colour PNG placeholders) under images/ and the app font
 * under fonts/ (a copy of a font this machine has).
 *
 * Start it alone with: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer
 * -Dexec.classpathScope=test [-Dexec.args=PORT]
 */
public class BackendServer {

    /** One endpoint: answers a request with a JSON value (or a String, sent as it is). */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** What the app posted, with the demo app it names. */
    public static class Request {
        public final Map<String, String> form;
        public final String path;
        /** The body as it came (a JSON body has no form fields). */
        public final String body;
        final BackendServer server;

        Request(BackendServer server, String path, Map<String, String> form, String body) {
            this.server = server;
            this.path = path;
            this.form = form;
            this.body = body;
        }

        public String get(String field) {
            String value = form.get(field);
            return value == null ? "" : value;
        }

        /** The demo app named by application_id or app_id, or null. */
        public JsonObject app() {
            String id = form.containsKey("application_id") ? get("application_id") : get("app_id");
            return server.appById(id);
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<JsonObject> apps = new ArrayList<>();
    /** Module content shared by the demo apps, by data file key. */
    private JsonObject content = new JsonObject();
    /** What the app has posted, by kind. */
    private final Map<String, List<JsonObject>> kept = new LinkedHashMap<>();
    private String base;

    public BackendServer(int port) throws IOException {
        loadData();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        new StartEndpoints().register(this);
        new ListingsAEndpoints().register(this);
        new ListingsBEndpoints().register(this);
        new EstoreEndpoints().register(this);
        new RestaurantEndpoints().register(this);
        new FormsEndpoints().register(this);
        new UserEndpoints().register(this);
        new SocialEndpoints().register(this);
        new RewardsEndpoints().register(this);
    }

    /** Starts a server on the given port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in answering at " + server.url());
    }

    /** The API address to give the app as api.url. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The module that each module path serves. The app sends no relation_id after a proximity alert
     * (its module has only an identifier there), and the backend then answers with the app's first
     * module of that identifier.
     */
    private static final Map<String, String> MODULE_PATHS = new HashMap<>();

    static {
        String[][] modules = {{"aboutus", "about_us"}, {"location", "aroundUsCategory", "aroundus"},
                {"contactus", "contactus"}, {"cars", "carCategories", "carsList"},
                {"realEstate", "realEstate", "realEstateList"}, {"menu", "menu_item", "menu_products"},
                {"holiday", "holiday_calendar"}, {"essentialNumbers", "essentialNumbers"}, {"faq", "faq"},
                {"pdfDownload", "pdf"}, {"link_website", "WebsiteLinkInfo"}, {"messages", "notification"},
                {"youtube", "youtube_category", "you_tube"}, {"gallery", "imageGalleryCategories", "imageGallery"},
                {"events", "getEventsInfo"}, {"estore", "estore_category"}, {"accommodation", "accommodation"},
                {"rewards", "loyalty_reward_listing"}, {"checkin", "checkIn"}, {"tellafriend", "tell_a_friend"},
                {"facebook", "facebook"}, {"twitter", "twitter"}, {"linkedIn", "linkedIn"},
                {"googlePlus", "googlePlus"}, {"wechat", "wechat"}, {"instagram", "instagram"}};
        for (String[] module : modules) {
            for (int i = 1; i < module.length; i++) MODULE_PATHS.put(module[i], module[0]);
        }
    }

    /** The relation_id of the app's first module with this identifier ("" when it has none). */
    private static String firstModule(JsonObject app, String identifier) {
        if (app == null) return "";
        for (JsonElement m : app.getAsJsonArray("modules")) {
            if (m.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                return m.getAsJsonObject().get("relation_id").getAsString();
            }
        }
        return "";
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    // ---- data ----

    private void loadData() throws IOException {
        JsonObject start = readJson("start.json");
        JsonObject defaults = start.getAsJsonObject("defaults");
        for (JsonElement app : start.getAsJsonArray("apps")) {
            apps.add(merge(defaults, app.getAsJsonObject()));
        }
        for (JsonElement file : start.getAsJsonArray("content_files")) {
            content = merge(content, readJson(file.getAsString())); // objects under one key in two files join
        }
    }

    private static JsonObject readJson(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("data/" + name);
        if (in == null) throw new IOException("missing data file " + name);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** A copy of base with the values of over put on it, objects merged key by key. */
    static JsonObject merge(JsonObject base, JsonObject over) {
        JsonObject out = new JsonObject();
        for (Entry<String, JsonElement> e : base.entrySet()) out.add(e.getKey(), e.getValue());
        for (Entry<String, JsonElement> e : over.entrySet()) {
            JsonElement old = out.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                out.add(e.getKey(), merge(old.getAsJsonObject(), e.getValue().getAsJsonObject()));
            } else {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    public List<JsonObject> apps() {
        return apps;
    }

    public JsonObject appById(String id) {
        for (JsonObject app : apps) {
            if (app.get("application_id").getAsString().equals(id)) return app;
        }
        return null;
    }

    public JsonObject appByCode(String code) {
        for (JsonObject app : apps) {
            if (app.get("app_code").getAsString().equalsIgnoreCase(code)) return app;
        }
        return null;
    }

    /** The shared module content stored under key in the data files. */
    public JsonElement content(String key) {
        return content.get(key);
    }

    /** Keeps one record the app posted. */
    public synchronized JsonObject keep(String kind, Map<String, String> fields) {
        JsonObject record = new JsonObject();
        for (Entry<String, String> e : fields.entrySet()) record.addProperty(e.getKey(), e.getValue());
        record.addProperty("id", String.valueOf(kept(kind).size() + 1));
        kept.get(kind).add(record);
        return record;
    }

    /** The records of one kind the app has posted, oldest first. */
    public synchronized List<JsonObject> kept(String kind) {
        List<JsonObject> list = kept.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            kept.put(kind, list);
        }
        return list;
    }

    // ---- answers ----

    public static JsonObject ok(JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.add("info", info);
        return o;
    }

    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("error", message);
        return o;
    }

    public static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("success", message);
        return o;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) path = path.substring(5);
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("images/")) {
                send(exchange, 200, "image/png", placeholderPng(path.substring(7)));
                return;
            }
            if (path.startsWith("fonts/")) {
                send(exchange, 200, "font/ttf", java.nio.file.Files.readAllBytes(
                        java.nio.file.Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.startsWith("application/json")
                    ? new LinkedHashMap<String, String>() : parseForm(body);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) form.putAll(parseForm(query.getBytes(StandardCharsets.UTF_8)));
            Endpoint endpoint = endpoints.get(path);
            String identifier = MODULE_PATHS.get(path);
            if (identifier != null && (form.get("relation_id") == null || form.get("relation_id").isEmpty())) {
                form.put("relation_id", firstModule(new Request(this, path, form, "").app(), identifier));
            }
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = endpoint.answer(new Request(this, path, form, new String(body, StandardCharsets.UTF_8)));
            String text = answer instanceof JsonElement ? withBase((JsonElement) answer).toString() : String.valueOf(answer);
            send(exchange, 200, "application/json", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Data files write addresses on this server as {base}...; this puts the real address in. */
    private JsonElement withBase(JsonElement element) {
        return new JsonParser().parse(element.toString().replace("{base}", base));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(byte[] body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    /**
     * A 96x96 one-colour PNG, so that each picture of the demo data shows as a distinct plain square
     * (the demo apps have no art): a name ending in _RRGGBB.png gets that colour, any other name one
     * taken from the name.
     */
    static byte[] placeholderPng(String name) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_([0-9A-Fa-f]{6})\\.png$").matcher(name);
        int rgb = m.find() ? Integer.parseInt(m.group(1), 16) : 0x404040 + (name.hashCode() & 0x7f7f7f);
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        int size = 96;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) z.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A JSON string value. */
    public static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    /** Records of a JSON array whose field equals value. */
    public static JsonArray where(JsonElement array, String field, String value) {
        JsonArray out = new JsonArray();
        if (array == null) return out;
        for (JsonElement e : array.getAsJsonArray()) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && f.getAsString().equals(value)) out.add(e);
        }
        return out;
    }
}
