package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN, not the real service: the loyalty backend's offers endpoints, served by StandInServer
 * from the in-memory seed data below.
 * GET /offers?page=N[&tags=..][&shops=..] gives page N (PAGE_SIZE offers, from 1) of the offers
 * that carry one of the selected tags and come from one of the selected shops (a filter with no
 * values lets every offer through); GET /offers/{id} gives one offer (404 when none has that id);
 * GET /offers/metadata gives the collections, the activation seconds and the filter translations.
 */
final class OffersBackend {
    static final int PAGE_SIZE = 2;

    private static final String SEED = """
            {"offers": [
              {"id": 1, "title": "Two coffees for one", "tags": ["food"], "shop": "cafe", "liked": false},
              {"id": 2, "title": "Ten percent off shoes", "tags": ["fashion"], "shop": "shoes", "liked": false},
              {"id": 3, "title": "Free kids' meal", "tags": ["food", "kids"], "shop": "diner", "liked": false},
              {"id": 4, "title": "Toy sale", "tags": ["kids"], "shop": "toys", "liked": false},
              {"id": 5, "title": "Lunch deal", "tags": ["food"], "shop": "diner", "liked": false}],
             "metadata": {"activated_seconds_time": 45, "collections": [
              {"id": 10, "title": "Weekend", "imageRatio": 1.5, "imageUrl": null},
              {"id": 11, "title": "Family", "imageRatio": 1.0, "imageUrl": null},
              {"id": 12, "title": "Food", "imageRatio": 2.0, "imageUrl": null}]},
             "translations": {"food": "Food and drink", "fashion": "Fashion", "kids": "Kids",
              "cafe": "Corner cafe", "shoes": "Shoe shop", "diner": "Diner", "toys": "Toy shop"}}
            """;

    private final JsonObject data = JsonParser.parseString(SEED).getAsJsonObject();

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        if (path.equals("/offers")) {
            StandInServer.send(exchange, 200, page(query(exchange.getRequestURI().getRawQuery())));
        } else if (path.equals("/offers/metadata")) {
            JsonObject metadata = new JsonObject();
            metadata.add("metadata", data.get("metadata"));
            metadata.add("translations", data.get("translations"));
            StandInServer.send(exchange, 200, metadata);
        } else {
            String id = path.substring(path.lastIndexOf('/') + 1);
            JsonElement offer = null;
            for (JsonElement candidate : data.getAsJsonArray("offers")) {
                if (candidate.getAsJsonObject().get("id").getAsString().equals(id)) {
                    offer = candidate;
                }
            }
            StandInServer.send(exchange, offer == null ? 404 : 200, offer);
        }
    }

    private JsonObject page(Map<String, List<String>> query) {
        List<String> tags = query.getOrDefault("tags", List.of());
        List<String> shops = query.getOrDefault("shops", List.of());
        int page = Integer.parseInt(query.getOrDefault("page", List.of("1")).get(0));
        List<JsonElement> matching = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            boolean tagMatches = tags.isEmpty();
            for (JsonElement tag : offer.getAsJsonArray("tags")) {
                tagMatches |= tags.contains(tag.getAsString());
            }
            if (tagMatches && (shops.isEmpty() || shops.contains(offer.get("shop").getAsString()))) {
                matching.add(offer);
            }
        }
        JsonArray offers = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            offers.add(matching.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("offers", offers);
        return result;
    }

    private static Map<String, List<String>> query(String rawQuery) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            values.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }
}
