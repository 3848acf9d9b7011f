/*
 * Stand-in for the app's backend and its version server, which can't be had here.
 *
 * A small HTTP server on loopback that answers every call of
 * ir.velrelix.offer.newstyle.network.MainAPIInterface and the two calls of the version server
 * that ir.velrelix.offer.versionControl.VersionControlCore asks (checkVersion, getLastVersion).
 * Its data is one plain data file (backend-data.json beside this file): categories, stores,
 * items with their price logs, filters, sorters, dashboard sections, carousels, actions,
 * editors' lists and the app's versions. Every answer is computed from that file; users,
 * sessions, verification codes, alarms, archives and push channels live in memory only.
 * Images are served by the server itself: every image URL points at one placeholder PNG named
 * by the data file ("image_file", beside it), built from the request's Host header.
 *
 * Main API answers use the envelope the app's models read:
 * {"status": {"http_code": "200", "message": ...}, "output": ...}, with the same HTTP status.
 * Version answers use {"status": {"code": "s00000", ...}, "output": ...}.
 *
 * Run on its own: java -cp <classes>:<gson jar> backend.BackendServer 8080 stubs/backend/backend-data.json
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** The object-type filter key the app puts at entry 0 of a category listing. */
    static final String OBJECT_TYPE_FILTER = "rtag_AZ$B$OBJECTTYPE";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final byte[] image;
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    private final Map<String, String> objectTypeNames = new HashMap<>();
    private final Set<String> categoryNames = new LinkedHashSet<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();

    // In-memory state: verification code per mobile, user per session, each user's archive and
    // alarms (item id -> requested price), and the push channels subscribed so far.
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Set<String>> archives = new HashMap<>();
    private final Map<String, Map<String, Long>> alarms = new HashMap<>();
    private final Set<String> channels = new LinkedHashSet<>();

    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(String dataFile) throws IOException {
        File file = new File(dataFile);
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        image = Files.readAllBytes(new File(file.getAbsoluteFile().getParentFile(), str(data, "image_file")).toPath());
        for (JsonElement e : data.getAsJsonArray("items"))
            items.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("stores"))
            stores.put(str(e.getAsJsonObject(), "store_id"), e.getAsJsonObject());
        for (JsonElement root : data.getAsJsonArray("categories")) {
            categoryNames.add(str(root.getAsJsonObject(), "name"));
            for (JsonElement child : root.getAsJsonObject().getAsJsonArray("children")) {
                categoryNames.add(str(child.getAsJsonObject(), "name"));
                for (JsonElement ot : child.getAsJsonObject().getAsJsonArray("object_types")) {
                    objectTypeNames.put(str(ot.getAsJsonObject(), "key"), str(ot.getAsJsonObject(), "name"));
                    categoryNames.add(str(ot.getAsJsonObject(), "name"));
                }
            }
        }

        routes.put("user/get/verification_code", this::verificationCode);
        routes.put("user/validate/channel", this::validateChannel);
        routes.put("user/login", this::login);
        routes.put("user/logout", this::logout);
        routes.put("user/get/stores", this::stores);
        routes.put("user/subscribe", this::subscribe);
        routes.put("user/add/alarm", this::addAlarm);
        routes.put("user/get/alarm", this::getAlarm);
        routes.put("user/remove/alarm", this::removeAlarm);
        routes.put("user/add/archive", this::addArchive);
        routes.put("user/get/archive", this::getArchive);
        routes.put("user/remove/archive", this::removeArchive);
        routes.put("user/get/item_list", this::itemList);
        routes.put("user/dashboard", this::dashboard);
        routes.put("user/get/carousel", this::carousel);
        routes.put("user/get/action", this::action);
        routes.put("user/get/editor", this::editor);
        routes.put("admin/get/image", this::image);
        routes.put("user/get/autocomplete", this::autocomplete);
        routes.put("user/get/items", this::items);
        routes.put("user/get/item", this::item);
        routes.put("user/get/categories", this::categories);
        routes.put("checkVersion", this::checkVersion);
        routes.put("getLastVersion", this::getLastVersion);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 1 ? args[1] : "stubs/backend/backend-data.json");
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    // ---------------------------------------------------------------- HTTP

    /** One call: the parsed body, the session header and the host that image URLs are built on. */
    static class Call {
        JsonObject body;
        String session;
        String host;
    }

    /** An answer: status code, message and output (null for none). */
    static class Reply {
        final int code;
        final String message;
        final JsonElement output;

        Reply(int code, String message, JsonElement output) {
            this.code = code;
            this.message = message;
            this.output = output;
        }
    }

    interface Route {
        Reply answer(Call call);
    }

    private static Reply ok(JsonElement output) {
        return new Reply(200, "OK", output);
    }

    private static Reply error(int code, String message) {
        return new Reply(code, message, null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", image);
                return;
            }
            Route route = null;
            boolean version = false;
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (path.equals("/" + e.getKey()) || path.endsWith("/" + e.getKey())) {
                    route = e.getValue();
                    version = e.getKey().endsWith("Version");
                    break;
                }
            }
            Reply reply;
            if (route == null) {
                reply = error(404, "Not found: " + path);
            } else {
                Call call = new Call();
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                call.body = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                call.session = exchange.getRequestHeaders().getFirst("OF-AUTH");
                String host = exchange.getRequestHeaders().getFirst("Host");
                call.host = host != null && !host.isEmpty() ? host : "127.0.0.1:" + getPort();
                synchronized (this) {
                    reply = route.answer(call);
                }
            }
            JsonObject status = new JsonObject();
            if (version) {
                status.addProperty("code", reply.code == 200 ? "s00000" : "e" + reply.code);
            } else {
                status.addProperty("http_code", String.valueOf(reply.code));
            }
            status.addProperty("message", reply.message);
            JsonObject envelope = new JsonObject();
            envelope.add("status", status);
            if (reply.output != null) envelope.add("output", reply.output);
            send(exchange, reply.code, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // A body the server can't read is a bad request; anything else is the server's fault.
            int code = e instanceof JsonParseException || e instanceof IllegalStateException ? 400 : 500;
            String text = "{\"status\":{\"http_code\":\"" + code + "\",\"code\":\"e" + code + "\",\"message\":" + new JsonPrimitive(String.valueOf(e)) + "}}";
            send(exchange, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- users and sessions

    private Reply verificationCode(Call call) {
        String mobile = str(call.body, "mobile");
        if (mobile == null || !mobile.matches("09[0-9]{9}"))
            return error(400, "شماره موبایل معتبر نیست");
        String code = String.format(Locale.ENGLISH, "%04d", random.nextInt(10000));
        codes.put(mobile, code);
        // The SMS: the code is printed for whoever runs the server.
        System.out.println("[backend] verification code for " + mobile + ": " + code);
        return ok(null);
    }

    private Reply login(Call call) {
        String user;
        if ("google".equals(str(call.body, "method"))) {
            // Google's answer can't be checked here: the token given is taken as it is.
            String token = str(call.body, "google_token_id");
            String email = str(call.body, "email");
            if (token == null || token.isEmpty() || email == null || email.isEmpty())
                return error(403, "ورود با گوگل ناموفق بود");
            user = email;
        } else {
            String mobile = str(call.body, "mobile");
            String code = str(call.body, "code");
            if (mobile == null || code == null || !code.equals(codes.get(mobile)))
                return error(403, "کد وارد شده صحیح نیست");
            codes.remove(mobile);
            user = mobile;
        }
        String session = newToken();
        sessions.put(session, user);
        JsonObject output = new JsonObject();
        output.addProperty("session", session);
        output.addProperty("refer_id", Integer.toHexString(user.hashCode()));
        return ok(output);
    }

    private Reply logout(Call call) {
        if (user(call) == null) return unauthorized();
        sessions.remove(call.session);
        return ok(null);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** The user of the call's OF-AUTH session, or null for a guest. */
    private String user(Call call) {
        return call.session == null ? null : sessions.get(call.session);
    }

    private static Reply unauthorized() {
        return error(401, "ابتدا وارد حساب کاربری شوید");
    }

    private Reply subscribe(Call call) {
        String channel = str(call.body, "channel_id");
        if (channel == null || channel.isEmpty()) return error(400, "channel_id is missing");
        channels.add(channel);
        return ok(null);
    }

    private Reply validateChannel(Call call) {
        String channel = str(call.body, "channel_id");
        if (channel == null || !channels.contains(channel)) return error(404, "channel is not subscribed");
        return ok(null);
    }

    // ---------------------------------------------------------------- alarms and archive

    private Reply addAlarm(Call call) {
        String user = user(call);
        if (user == null) return unauthorized();
        String id = str(call.body, "item_id");
        if (!items.containsKey(id)) return error(404, "کالا پیدا نشد");
        JsonElement price = call.body.get("requested_price");
        long requested = price == null || price.isJsonNull() ? 0 : price.getAsLong();
        alarms.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(id, requested);
        return ok(null);
    }

    private Reply getAlarm(Call call) {
        String user = user(call);
        if (user == null) return unauthorized();
        List<JsonObject> list = new ArrayList<>();
        for (String id : alarms.getOrDefault(user, new LinkedHashMap<>()).keySet())
            list.add(items.get(id));
        return ok(itemsOutput(list, call));
    }

    private Reply removeAlarm(Call call) {
        String user = user(call);
        if (user == null) return unauthorized();
        Map<String, Long> own = alarms.get(user);
        if (own == null || own.remove(str(call.body, "item_id")) == null) return error(404, "هشدار پیدا نشد");
        return ok(null);
    }

    private Reply addArchive(Call call) {
        String user = user(call);
        if (user == null) return unauthorized();
        Set<String> own = archives.computeIfAbsent(user, k -> new LinkedHashSet<>());
        for (String id : strings(call.body.get("item_ids")))
            if (items.containsKey(id)) own.add(id);
        return ok(null);
    }

    private Reply getArchive(Call call) {
        String user = user(call);
        if (user == null) return unauthorized();
        List<JsonObject> list = new ArrayList<>();
        for (String id : archives.getOrDefault(user, new LinkedHashSet<>()))
            list.add(items.get(id));
        return ok(itemsOutput(list, call));
    }

    private Reply removeArchive(Call call) {
        String user = user(call);
        if (user == null) return unauthorized();
        Set<String> own = archives.get(user);
        if (own == null || !own.remove(str(call.body, "item_id"))) return error(404, "کالا در علاقه‌مندی‌ها نیست");
        return ok(null);
    }

    private Reply itemList(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : strings(call.body.get("item_ids")))
            if (items.containsKey(id)) list.add(items.get(id));
        return ok(itemsOutput(list, call));
    }

    // ---------------------------------------------------------------- home screen

    private Reply dashboard(Call call) {
        JsonObject output = new JsonObject();
        output.add("sections", data.get("dashboard"));
        return ok(output);
    }

    private Reply carousel(Call call) {
        JsonObject carousel = byId(data.getAsJsonArray("carousels"), str(call.body, "carousel_id"));
        if (carousel == null) return error(404, "carousel not found");
        JsonArray output = new JsonArray();
        for (JsonElement e : carousel.getAsJsonArray("images"))
            output.add(imageJson(e.getAsJsonObject(), call));
        return ok(output);
    }

    private Reply image(Call call) {
        String id = str(call.body, "image_id");
        for (JsonElement c : data.getAsJsonArray("carousels")) {
            JsonObject found = byId(c.getAsJsonObject().getAsJsonArray("images"), id);
            if (found != null) return ok(imageJson(found, call));
        }
        return error(404, "image not found");
    }

    private JsonObject imageJson(JsonObject image, Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("url", imageUrl(call, "banner/" + str(image, "key")));
        json.addProperty("key", str(image, "key"));
        // The app reads the action as a string holding the action's JSON.
        json.addProperty("action", gson.toJson(image.get("action")));
        return json;
    }

    private Reply action(Call call) {
        JsonObject action = byId(data.getAsJsonArray("actions"), str(call.body, "action_id"));
        if (action == null) return error(404, "action not found");
        return ok(action);
    }

    private Reply editor(Call call) {
        JsonObject editor = byId(data.getAsJsonArray("editors"), str(call.body, "editor_id"));
        if (editor == null) return error(404, "editor not found");
        List<JsonObject> list = new ArrayList<>();
        for (String id : strings(editor.get("items")))
            if (items.containsKey(id)) list.add(items.get(id));
        return ok(itemsOutput(list, call));
    }

    // ---------------------------------------------------------------- categories and stores

    private Reply categories(Call call) {
        String catId = str(call.body, "cat_id");
        boolean withObjectTypes = bool(call.body, "with_ob");
        boolean colored = bool(call.body, "colored_icon");
        // catroot gives the roots; a root's key gives its children; a child's key its object types.
        JsonArray list = null;
        if (catId == null || catId.equals("catroot")) list = data.getAsJsonArray("categories");
        for (JsonElement root : data.getAsJsonArray("categories")) {
            if (root.getAsJsonObject().get("key").getAsString().equals(catId))
                list = root.getAsJsonObject().getAsJsonArray("children");
            for (JsonElement child : root.getAsJsonObject().getAsJsonArray("children"))
                if (child.getAsJsonObject().get("key").getAsString().equals(catId))
                    list = child.getAsJsonObject().getAsJsonArray("object_types");
        }
        if (list == null) return error(404, "دسته‌بندی پیدا نشد");
        JsonArray categories = new JsonArray();
        for (JsonElement e : list)
            categories.add(categoryJson(e.getAsJsonObject(), withObjectTypes, colored, call));
        JsonObject output = new JsonObject();
        output.add("categories", categories);
        return ok(output);
    }

    private JsonObject categoryJson(JsonObject category, boolean withObjectTypes, boolean colored, Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("key", str(category, "key"));
        json.addProperty("id", str(category, "id"));
        json.addProperty("name", str(category, "name"));
        json.add("icon", url(imageUrl(call, "icon/" + str(category, "key") + (colored ? "-colored" : ""))));
        json.add("banner", url(imageUrl(call, "banner/" + str(category, "key"))));
        if (withObjectTypes && category.has("object_types")) {
            JsonArray types = new JsonArray();
            for (JsonElement e : category.getAsJsonArray("object_types"))
                types.add(categoryJson(e.getAsJsonObject(), false, colored, call));
            json.add("object_types", types);
        }
        return json;
    }

    private JsonObject url(String url) {
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        return json;
    }

    private Reply stores(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject store : stores.values())
            list.add(storeJson(store, call));
        JsonObject output = new JsonObject();
        output.add("stores", list);
        return ok(output);
    }

    private JsonObject storeJson(JsonObject store, Call call) {
        JsonObject json = store.deepCopy();
        int total = 0;
        for (JsonObject item : items.values())
            if (str(store, "store_id").equals(str(item, "store_id"))) total++;
        json.addProperty("total_items", total);
        json.addProperty("thumb_url", imageUrl(call, "store/" + str(store, "alias")));
        return json;
    }

    // ---------------------------------------------------------------- items

    private Reply items(Call call) {
        JsonObject request = call.body;
        List<JsonObject> found = select(request, null);
        found.sort(sorter(request));
        int size = data.get("page_size").getAsInt();
        int page = Math.max(1, request.has("page") && !request.get("page").isJsonNull() ? request.get("page").getAsInt() : 1);
        int from = Math.min(found.size(), (page - 1) * size);
        JsonObject output = itemsOutput(found.subList(from, Math.min(found.size(), from + size)), call);
        output.addProperty("total_hits", found.size());
        output.add("filters", filters(request));
        output.add("sorters", data.get("sorters"));
        return ok(output);
    }

    private Reply autocomplete(Call call) {
        String query = str(call.body, "query");
        Set<String> names = new LinkedHashSet<>();
        if (query != null && !query.trim().isEmpty()) {
            for (String name : categoryNames)
                if (matches(name, query)) names.add(name);
            for (JsonObject item : items.values())
                if (matches(str(item, "name"), query)) names.add(str(item, "name"));
        }
        JsonArray list = new JsonArray();
        for (String name : names)
            if (list.size() < 10) list.add(name);
        JsonObject output = new JsonObject();
        output.add("autocomplete", list);
        return ok(output);
    }

    private Reply item(Call call) {
        JsonObject item = items.get(str(call.body, "item_id"));
        // An id it does not know (gone from its store) answers with no items.
        if (item == null) return ok(itemsOutput(new ArrayList<>(), call));
        JsonObject json = itemJson(item, call);
        json.add("props", item.get("props"));
        json.add("price_logs", item.get("price_logs"));
        json.add("store", storeJson(stores.get(str(item, "store_id")), call));
        JsonArray group = new JsonArray();
        for (JsonObject other : group(item)) {
            JsonObject member = itemJson(other, call);
            member.add("store", storeJson(stores.get(str(other, "store_id")), call));
            group.add(member);
        }
        json.add("group", group);
        JsonArray list = new JsonArray();
        list.add(json);
        JsonObject output = new JsonObject();
        output.add("items", list);
        return ok(output);
    }

    /** Items that match the request's query, extras and filters, leaving out the filter named skip. */
    private List<JsonObject> select(JsonObject request, String skip) {
        String query = str(request, "query");
        boolean justOffers = extras(request).contains("just_offers=true");
        Map<String, Set<String>> chosen = chosen(request);
        List<JsonObject> found = new ArrayList<>();
        L:
        for (JsonObject item : items.values()) {
            if (query != null && !query.trim().isEmpty() && !matches(searchText(item), query)) continue;
            if (justOffers && offPercent(item) <= 0) continue;
            for (Map.Entry<String, Set<String>> e : chosen.entrySet()) {
                JsonObject filter = filterDef(e.getKey());
                if (filter == null || e.getKey().equals(skip)) continue;
                if (!e.getValue().contains(str(item, str(filter, "field")))) continue L;
            }
            found.add(item);
        }
        return found;
    }

    /** The filters of a listing: each value with the count of items it would give and its check. */
    private JsonArray filters(JsonObject request) {
        Map<String, Set<String>> chosen = chosen(request);
        String query = str(request, "query");
        boolean searching = query != null && !query.trim().isEmpty();
        JsonArray output = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("filters")) {
            JsonObject def = e.getAsJsonObject();
            String key = str(def, "key");
            // A category listing fixes its object type; a search or an action offers it as a choice.
            if (key.equals(OBJECT_TYPE_FILTER) && !searching && chosen.containsKey(key)) continue;
            Set<String> checked = chosen.getOrDefault(key, new LinkedHashSet<>());
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject item : select(request, key))
                counts.merge(str(item, str(def, "field")), 1, Integer::sum);
            for (String value : checked)
                counts.putIfAbsent(value, 0);
            List<String> keys = new ArrayList<>(counts.keySet());
            keys.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray values = new JsonArray();
            int checkedCount = 0;
            for (String value : keys) {
                JsonObject tag = new JsonObject();
                tag.addProperty("key", value);
                tag.addProperty("value", label(str(def, "field"), value));
                tag.addProperty("is_checked", checked.contains(value));
                tag.addProperty("count", counts.get(value));
                values.add(tag);
                if (checked.contains(value)) checkedCount++;
            }
            if (values.size() == 0) continue;
            JsonObject filter = new JsonObject();
            filter.addProperty("key", key);
            filter.addProperty("name", str(def, "name"));
            filter.addProperty("type", str(def, "type"));
            filter.add("values", values);
            filter.addProperty("has_checked", checkedCount > 0);
            filter.addProperty("checked_count", checkedCount);
            output.add(filter);
        }
        return output;
    }

    /** The request's filters as filter key -> chosen value keys (empty filters left out). */
    private static Map<String, Set<String>> chosen(JsonObject request) {
        Map<String, Set<String>> chosen = new LinkedHashMap<>();
        JsonElement filters = request.get("filters");
        if (filters == null || !filters.isJsonArray()) return chosen;
        for (JsonElement f : filters.getAsJsonArray()) {
            JsonObject filter = f.getAsJsonObject();
            JsonElement values = filter.get("values");
            if (str(filter, "key") == null || values == null || !values.isJsonArray()) continue;
            for (JsonElement v : values.getAsJsonArray())
                chosen.computeIfAbsent(str(filter, "key"), k -> new LinkedHashSet<>()).add(str(v.getAsJsonObject(), "key"));
        }
        return chosen;
    }

    private JsonObject filterDef(String key) {
        for (JsonElement e : data.getAsJsonArray("filters"))
            if (key.equals(str(e.getAsJsonObject(), "key"))) return e.getAsJsonObject();
        return null;
    }

    private String label(String field, String value) {
        if (field.equals("object_type")) return objectTypeNames.getOrDefault(value, value);
        if (field.equals("store_id") && stores.containsKey(value)) return str(stores.get(value), "name");
        return value;
    }

    private static String extras(JsonObject request) {
        String extras = str(request, "extras");
        return extras == null ? "" : extras.replace(" ", "");
    }

    private Comparator<JsonObject> sorter(JsonObject request) {
        String key = "default";
        JsonElement sorters = request.get("sorters");
        if (sorters != null && sorters.isJsonArray() && sorters.getAsJsonArray().size() > 0)
            key = str(sorters.getAsJsonArray().get(0).getAsJsonObject(), "key");
        switch (String.valueOf(key)) {
            case "price_asc":
                return Comparator.comparingLong(i -> i.get("current_price").getAsLong());
            case "price_desc":
                return Comparator.comparingLong((JsonObject i) -> i.get("current_price").getAsLong()).reversed();
            case "off_desc":
                return Comparator.comparingInt((JsonObject i) -> offPercent(i)).reversed();
            case "newest":
                return Comparator.comparingLong((JsonObject i) -> lastUpdate(i)).reversed();
            default:
                return (a, b) -> 0;
        }
    }

    private String searchText(JsonObject item) {
        return str(item, "name") + " " + str(item, "brand") + " " + objectTypeNames.get(str(item, "object_type"));
    }

    /** Every word of the query appears in the text, ignoring case and Arabic/Persian letter forms. */
    private static boolean matches(String text, String query) {
        String t = normalize(text);
        for (String word : normalize(query).split("\\s+"))
            if (!word.isEmpty() && !t.contains(word)) return false;
        return true;
    }

    private static String normalize(String s) {
        return s.toLowerCase(Locale.ROOT).replace('ي', 'ی').replace('ك', 'ک').replace('\u200c', ' ');
    }

    private List<JsonObject> group(JsonObject item) {
        List<JsonObject> group = new ArrayList<>();
        for (JsonObject other : items.values())
            if (str(item, "group_id").equals(str(other, "group_id"))) group.add(other);
        group.sort(Comparator.comparingLong(i -> i.get("current_price").getAsLong()));
        return group;
    }

    private static int offPercent(JsonObject item) {
        long current = item.get("current_price").getAsLong();
        long last = item.get("last_price").getAsLong();
        return last > current ? (int) Math.round((last - current) * 100.0 / last) : 0;
    }

    private static long lastUpdate(JsonObject item) {
        JsonArray logs = item.getAsJsonArray("price_logs");
        return logs.get(logs.size() - 1).getAsJsonObject().get("epochTime").getAsLong();
    }

    private JsonObject itemsOutput(List<JsonObject> list, Call call) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list)
            array.add(itemJson(item, call));
        JsonObject output = new JsonObject();
        output.add("items", array);
        return output;
    }

    /** An item as the app's ResponseItemsModel reads it, with the caller's favourite and alarm. */
    private JsonObject itemJson(JsonObject item, Call call) {
        String id = str(item, "id");
        JsonObject store = stores.get(str(item, "store_id"));
        List<JsonObject> group = group(item);
        long sum = 0, low = Long.MAX_VALUE, high = 0;
        for (JsonObject other : group) {
            long price = other.get("current_price").getAsLong();
            sum += price;
            low = Math.min(low, price);
            high = Math.max(high, price);
        }
        String user = user(call);
        Long requested = user == null ? null : alarms.getOrDefault(user, new HashMap<>()).get(id);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("group_id", str(item, "group_id"));
        json.addProperty("name", str(item, "name"));
        json.add("current_price", item.get("current_price"));
        json.add("last_price", item.get("last_price"));
        json.addProperty("mean_price", sum / group.size());
        json.addProperty("lowest_price", low);
        json.addProperty("highest_price", high);
        if (requested != null) json.addProperty("requested_price", requested);
        json.addProperty("off_percent", offPercent(item));
        json.addProperty("thumb_url", imageUrl(call, "item/" + id));
        json.addProperty("page_url", str(store, "web_url") + "product/" + id);
        json.addProperty("redirect_url", str(store, "web_url") + "product/" + id);
        json.addProperty("share_url", str(data, "share_url") + id);
        json.addProperty("store_name", str(store, "name"));
        json.addProperty("store_alias", str(store, "alias"));
        json.addProperty("store_id", str(store, "store_id"));
        json.add("store", storeJson(store, call));
        json.addProperty("last_update", format.format(new Date(lastUpdate(item))));
        json.addProperty("is_user_fav", user != null && archives.getOrDefault(user, new LinkedHashSet<>()).contains(id));
        if (requested != null) json.addProperty("is_alarmed", requested);
        json.addProperty("in_site_count", group.size());
        return json;
    }

    // ---------------------------------------------------------------- version server

    private Reply checkVersion(Call call) {
        JsonObject input = call.body.has("input") ? call.body.getAsJsonObject("input") : new JsonObject();
        List<JsonObject> versions = versions(input);
        if (versions.isEmpty()) return error(404, "unknown application");
        int current;
        try {
            current = Integer.parseInt(str(input, "applicationVersionCode"));
        } catch (NumberFormatException e) {
            return error(400, "bad applicationVersionCode");
        }
        JsonObject latest = versions.get(versions.size() - 1);
        boolean required = false;
        JsonArray changeLogs = new JsonArray();
        for (JsonObject v : versions) {
            if (v.get("version_code").getAsInt() <= current) continue;
            required |= v.get("required").getAsBoolean();
            changeLogs.addAll(v.getAsJsonArray("change_logs"));
        }
        JsonObject output = new JsonObject();
        output.addProperty("isLastVersion", current >= latest.get("version_code").getAsInt());
        output.addProperty("updateRequired", required);
        output.add("changeLogs", changeLogs);
        output.addProperty("title", str(latest, "title"));
        output.addProperty("msg", str(latest, "msg"));
        output.addProperty("msg_type", str(latest, "msg_type"));
        return ok(output);
    }

    private Reply getLastVersion(Call call) {
        JsonObject input = call.body.has("input") ? call.body.getAsJsonObject("input") : new JsonObject();
        List<JsonObject> versions = versions(input);
        if (versions.isEmpty()) return error(404, "unknown application");
        JsonObject latest = versions.get(versions.size() - 1);
        JsonObject output = new JsonObject();
        output.addProperty("isDirectLink", latest.get("direct_link").getAsBoolean());
        output.addProperty("link", str(latest, "link"));
        return ok(output);
    }

    /** The versions of the asked application and market, oldest first. */
    private List<JsonObject> versions(JsonObject input) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "application_id").equals(str(input, "applicationID"))
                    && (!input.has("market") || str(v, "market").equals(str(input, "market"))))
                list.add(v);
        }
        list.sort(Comparator.comparingInt(v -> v.get("version_code").getAsInt()));
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private static String imageUrl(Call call, String name) {
        return "http://" + call.host + "/images/" + name + ".png";
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list)
            if (String.valueOf(str(e.getAsJsonObject(), "id")).equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray())
            for (JsonElement e : array.getAsJsonArray())
                list.add(e.getAsString());
        return list;
    }
}
