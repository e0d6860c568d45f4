package no.dravanor.loyaltyapp.components.dmp.tracker;

import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Queues events and sends them to the DMP event collector. Each event carries its own params
 * over the tracker's params as they were when it was tracked. flush() blocks on the network.
 */
public class Tracker {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final String collectorUrl;
    private final List<Map<String, Object>> queue = new ArrayList<>();
    private TrackerParams params = new TrackerParams();

    public Tracker(OkHttpClient client, String collectorUrl) {
        this.client = client;
        this.collectorUrl = collectorUrl;
    }

    public synchronized void setParams(TrackerParams params) {
        this.params = params;
    }

    public synchronized void clear() {
        params = new TrackerParams();
    }

    public void track(String name) {
        track(name, new TrackerParams());
    }

    public synchronized void track(String name, TrackerParams eventParams) {
        Map<String, Object> merged = new LinkedHashMap<>(params.values);
        merged.putAll(eventParams.values);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("name", name);
        event.put("params", merged);
        queue.add(event);
    }

    /** Sends the queued events as one POST and empties the queue; on failure they stay queued. */
    public synchronized void flush() {
        if (queue.isEmpty()) {
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("events", queue);
        String json = new GsonBuilder().serializeNulls().create().toJson(body);
        Request request = new Request.Builder().url(collectorUrl).post(RequestBody.create(JSON, json)).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                queue.clear();
            }
        } catch (IOException e) {
            // kept for the next flush
        }
    }
}
