package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * STAND-IN, not the real service: the loyalty backend's member endpoints, on the StandInServer,
 * over in-memory members seeded from stubs/data/user_backend.json (which also holds the member
 * schema). GET /members/me (header X-Access-Token), GET /member_schema, PUT /members/{id}/interests,
 * PUT /members/{id}/properties/{name} (header X-Access-Token, body: the values),
 * POST /members (multipart: username, password, personal_details, custom_fields, each JSON) and
 * POST /token (form: username, password) which issues tokens.
 */
final class UserBackend {
    private final JsonObject schema;
    private final Map<Integer, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();

    UserBackend(HttpServer server) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "data", "user_backend.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        schema = data.getAsJsonObject("member_schema");
        for (JsonElement member : data.getAsJsonArray("members")) {
            add(member.getAsJsonObject());
        }
        server.createContext("/members", this::members);
        server.createContext("/member_schema", exchange -> StandInServer.send(exchange, 200, schema));
        server.createContext("/token", this::token);
    }

    private synchronized void add(JsonObject member) {
        int id = members.size() + 1;
        member.addProperty("id", id);
        member.addProperty("person_id", 1000 + id);
        members.put(id, member);
    }

    private synchronized void members(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        if (path.length == 2 && "POST".equals(method)) {
            register(exchange);
        } else if (path.length == 3 && "me".equals(path[2]) && "GET".equals(method)) {
            Integer id = accessTokens.get(exchange.getRequestHeaders().getFirst("X-Access-Token"));
            if (id == null) {
                StandInServer.send(exchange, 401, error("unknown access token"));
                return;
            }
            JsonObject user = new JsonObject();
            JsonObject profile = new JsonObject();
            profile.add("properties", members.get(id).get("properties"));
            user.add("profile", profile);
            StandInServer.send(exchange, 200, user);
        } else if (path.length == 4 && "interests".equals(path[3]) && "PUT".equals(method)) {
            updateInterests(exchange, path[2]);
        } else if (path.length == 5 && "properties".equals(path[3]) && "PUT".equals(method)) {
            updateProperty(exchange, path[2], path[4]);
        } else {
            StandInServer.send(exchange, 404, error("no such endpoint"));
        }
    }

    private void updateInterests(HttpExchange exchange, String memberId) throws IOException {
        JsonObject member = memberId.matches("\\d+") ? members.get(Integer.parseInt(memberId)) : null;
        if (member == null) {
            StandInServer.send(exchange, 404, error("unknown member"));
            return;
        }
        JsonElement body = StandInServer.readJson(exchange);
        JsonElement interests = body.isJsonObject() ? body.getAsJsonObject().get("interests") : null;
        if (interests == null || !interests.isJsonArray()) {
            StandInServer.send(exchange, 400, error("interests must be a list"));
            return;
        }
        String rejected = rejectedValue("interests", interests);
        if (rejected != null) {
            // the app holds an older schema than this one
            StandInServer.send(exchange, 460, error(rejected + " is not an interests option"));
            return;
        }
        member.getAsJsonObject("properties").add("interests", interests);
        StandInServer.send(exchange, 204, null);
    }

    /** Stores a signed-in member's own profile property (body: the list of values), so GET /members/me returns it. */
    private void updateProperty(HttpExchange exchange, String memberId, String name) throws IOException {
        Integer id = accessTokens.get(exchange.getRequestHeaders().getFirst("X-Access-Token"));
        if (id == null || !id.toString().equals(memberId)) {
            StandInServer.send(exchange, 401, error("access token is not this member's"));
            return;
        }
        JsonElement values = StandInServer.readJson(exchange);
        String rejected = rejectedValue(name, values);
        if (rejected != null) {
            StandInServer.send(exchange, 460, error(rejected.isEmpty() ? name + " is not a profile property" : rejected + " is not allowed"));
            return;
        }
        members.get(id).getAsJsonObject("properties").add(name, values);
        StandInServer.send(exchange, 204, null);
    }

    /** The first value the schema's property does not allow, "" for a property it lacks, else null. */
    private String rejectedValue(String property, JsonElement values) {
        JsonObject propertySchema = schema.getAsJsonObject("profile_properties").getAsJsonObject(property);
        if (propertySchema == null) {
            return "";
        }
        JsonObject items = propertySchema.getAsJsonObject("items");
        JsonArray options = items == null ? null : items.getAsJsonArray("options");
        if (!values.isJsonArray()) {
            return values.toString();
        }
        for (JsonElement value : values.getAsJsonArray()) {
            boolean allowed = options == null && value.isJsonPrimitive();
            for (JsonElement option : options == null ? new JsonArray() : options) {
                allowed |= option.getAsJsonObject().get("value").equals(value);
            }
            if (!allowed) {
                return value.toString();
            }
        }
        return null;
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, JsonElement> parts = multipart(exchange);
        String username = text(parts.get("username"));
        String password = text(parts.get("password"));
        JsonElement customFields = parts.get("custom_fields");
        List<Map<String, String>> errors = new ArrayList<>();
        if (username == null || username.trim().isEmpty()) {
            errors.add(fieldError("username", "is required"));
        } else {
            for (JsonObject member : members.values()) {
                if (member.get("username").getAsString().equalsIgnoreCase(username.trim())) {
                    errors.add(fieldError("username", "is taken"));
                }
            }
        }
        if (password == null || password.length() < 8) {
            errors.add(fieldError("password", "needs at least 8 characters"));
        }
        JsonObject properties = new JsonObject();
        if (customFields != null && customFields.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : customFields.getAsJsonObject().entrySet()) {
                String rejected = rejectedValue(field.getKey(), field.getValue());
                if (rejected != null) {
                    errors.add(fieldError(field.getKey(), rejected.isEmpty() ? "is not a profile property" : rejected + " is not allowed"));
                }
                properties.add(field.getKey(), field.getValue());
            }
        }
        if (!errors.isEmpty()) {
            StandInServer.send(exchange, 422, Collections.singletonMap("errors", errors));
            return;
        }
        JsonObject member = new JsonObject();
        member.addProperty("username", username.trim());
        member.addProperty("password", password);
        JsonElement details = parts.get("personal_details");
        member.add("personal_details", details == null ? new JsonObject() : details);
        member.add("properties", properties);
        add(member);
        StandInServer.send(exchange, 201, null);
    }

    private synchronized void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        for (JsonObject member : members.values()) {
            if (member.get("username").getAsString().equalsIgnoreCase(String.valueOf(form.get("username")))
                    && member.get("password").getAsString().equals(form.get("password"))) {
                String accessToken = UUID.randomUUID().toString();
                accessTokens.put(accessToken, member.get("id").getAsInt());
                Map<String, Object> tokens = new LinkedHashMap<>();
                tokens.put("access_token", accessToken);
                tokens.put("refresh_token", UUID.randomUUID().toString());
                tokens.put("member_id", member.get("id").getAsInt());
                tokens.put("person_id", member.get("person_id").getAsInt());
                StandInServer.send(exchange, 200, tokens);
                return;
            }
        }
        StandInServer.send(exchange, 401, error("wrong username or password"));
    }

    /** The parts of a multipart/form-data body by name, each parsed as JSON. */
    private static Map<String, JsonElement> multipart(HttpExchange exchange) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, JsonElement> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) {
                continue;
            }
            String content = part.substring(headersEnd + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), JsonParser.parseString(content));
        }
        return parts;
    }

    private static String text(JsonElement element) {
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static Map<String, String> fieldError(String field, String message) {
        Map<String, String> error = new LinkedHashMap<>();
        error.put("field", field);
        error.put("message", message);
        return error;
    }

    private static Map<String, String> error(String message) {
        return Collections.singletonMap("error", message);
    }
}
