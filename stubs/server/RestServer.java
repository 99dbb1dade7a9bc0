package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's REST server, which can't be had here: it serves the calls of
 * helper/ApiService on loopback with the JDK's HTTP server, computing each answer from a JSON data
 * file and the request. What the forms post (addbusiness, register, contactus), files included,
 * is kept in memory and can be read back with posted(path).
 *
 * Start: RestServer [data file] [port], by default stubs/server/gangapur-city.json and 8080.
 */
public final class RestServer {
    /** The category of a detail call, GET {category}/{id}, and the list it is found in. */
    private static final Map<String, String> CATEGORIES = new HashMap<>();

    static {
        for (String category : new String[]{"school", "college", "hospital", "hotel", "restaurant", "bank"}) {
            CATEGORIES.put(category, category + "s");
        }
    }

    private static final String[] TRAIN_KEYS = {"train_number", "train_name", "train_name_hi", "time", "day", "from"};
    private static final String[] BUS_KEYS = {"id", "bus_id", "city_from", "city_from_hi", "city_to", "city_to_hi"};

    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, List<Map<String, Object>>> posted = new ConcurrentHashMap<>();

    public RestServer(Path dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/server/gangapur-city.json");
        RestServer server = new RestServer(file, args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("Serving " + file + " on http://127.0.0.1:" + server.port() + "/");
    }

    public RestServer start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** What was posted to path, oldest first: each form field, and for a file its "filename" and "file" bytes. */
    public List<Map<String, Object>> posted(String path) {
        return posted.getOrDefault(path, Collections.<Map<String, Object>>emptyList());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            answer = answer(exchange);
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", e.getMessage());
            answer = error;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(HttpExchange exchange) throws IOException, HttpError {
        String path = exchange.getRequestURI().getPath().substring(1);
        String[] parts = path.split("/");
        if ("GET".equals(exchange.getRequestMethod())) {
            if (parts.length == 1 && CATEGORIES.containsValue(path)) {
                return data.getAsJsonArray(path);
            }
            if (parts.length == 2 && CATEGORIES.containsKey(parts[0])) {
                return find(data.getAsJsonArray(CATEGORIES.get(parts[0])), "id", parts[1]);
            }
        } else if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body = readAll(exchange);
            switch (path) {
                case "trainsn":
                    return trains(form(body));
                case "coaching":
                    return coaching(form(body));
                case "allbus":
                    return buses(form(body));
                case "addbusiness":
                    Map<String, Object> business = keep(path, multipart(exchange, body), "category", "name", "file");
                    JsonObject result = new JsonObject();
                    result.addProperty("success", true);
                    result.addProperty("message", business.get("name") + " (" + business.get("category")
                            + ") has been received with its photo " + business.get("filename") + ".");
                    return result;
                case "register":
                    return echo(keep(path, form(body), "accountKitId", "phoneNumber", "accessCode"));
                case "contactus":
                    return echo(keep(path, form(body), "name", "message"));
            }
        }
        throw new HttpError(404, "No such call: " + exchange.getRequestMethod() + " /" + path);
    }

    private JsonElement trains(Map<String, Object> form) throws HttpError {
        JsonArray trains = ofCity(data.getAsJsonArray("trains"), form);
        String number = (String) form.getOrDefault("train_number", "");
        if (number.isEmpty()) {
            return pick(trains, TRAIN_KEYS);
        }
        JsonObject train = find(trains, "train_number", number);
        JsonObject status;
        if (train.has("status")) {
            status = train.getAsJsonObject("status").deepCopy();
            status.addProperty("response_code", 200);
        } else {
            status = new JsonObject();
            status.addProperty("response_code", 404);
            status.addProperty("error", "No running status for train " + number);
        }
        return status;
    }

    private JsonElement coaching(Map<String, Object> form) throws HttpError {
        JsonArray centres = ofCity(data.getAsJsonArray("coaching"), form);
        if (!form.containsKey("id")) {
            return centres;
        }
        return find(where(centres, "type", form.get("type")), "id", (String) form.get("id"));
    }

    private JsonElement buses(Map<String, Object> form) throws HttpError {
        JsonArray routes = ofCity(data.getAsJsonArray("buses"), form);
        if (!form.containsKey("bus_id")) {
            return pick(routes, BUS_KEYS);
        }
        return find(routes, "bus_id", (String) form.get("bus_id")).get("times");
    }

    private static JsonArray ofCity(JsonArray entries, Map<String, Object> form) throws HttpError {
        if (!form.containsKey("city")) {
            throw new HttpError(400, "city is required");
        }
        return where(entries, "city", form.get("city"));
    }

    private static JsonArray where(JsonArray entries, String key, Object value) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : entries) {
            if (entry.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(entry);
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray entries, String key, String value) throws HttpError {
        JsonArray found = where(entries, key, value);
        if (found.size() == 0) {
            throw new HttpError(404, "No entry with " + key + " " + value);
        }
        return found.get(0).getAsJsonObject();
    }

    private static JsonArray pick(JsonArray entries, String... keys) {
        JsonArray picked = new JsonArray();
        for (JsonElement entry : entries) {
            JsonObject copy = new JsonObject();
            for (String key : keys) {
                copy.add(key, entry.getAsJsonObject().get(key));
            }
            picked.add(copy);
        }
        return picked;
    }

    /** Refuses a post that lacks a required field, else keeps it and gives it its number as "id". */
    private Map<String, Object> keep(String path, Map<String, Object> fields, String... required) throws HttpError {
        for (String key : required) {
            Object value = fields.get(key);
            if (value == null || value.toString().trim().isEmpty()) {
                throw new HttpError(400, key + " is required");
            }
        }
        List<Map<String, Object>> kept = posted.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
        synchronized (kept) {
            kept.add(fields);
            fields.put("id", kept.size());
        }
        return fields;
    }

    private static JsonObject echo(Map<String, Object> fields) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            object.addProperty(field.getKey(), field.getValue().toString());
        }
        return object;
    }

    private static Map<String, Object> form(byte[] body) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return fields;
    }

    /** multipart/form-data: text parts by name; a part with a filename gives "filename" and "file". */
    private static Map<String, Object> multipart(HttpExchange exchange, byte[] body) throws HttpError {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new HttpError(400, "multipart/form-data expected");
        }
        // ISO-8859-1 maps each byte to one char, so a file's bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String part : text.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String filename = attribute(headers, "filename");
            if (filename != null) {
                fields.put("filename", filename);
                fields.put("file", content);
            } else {
                fields.put(attribute(headers, "name"), new String(content, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        return at < 0 ? null : headers.substring(at + name.length() + 3, headers.indexOf('"', at + name.length() + 3));
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
