package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN, not the real service: a small in-memory HTTP server (JDK com.sun.net.httpserver) on
 * loopback that plays the outside servers the app talks to. It is the DMP event collector
 * (POST /dmp/events keeps the events it receives, GET /dmp/events lists them back) and the
 * loyalty backend, whose endpoints are registered beside it. Tests and the start command run it
 * in their own JVM; port 0 picks a free port.
 */
public final class StandInServer implements AutoCloseable {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final List<JsonElement> events = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/dmp/events", this::dmpEvents);
        new MsisdnBackend(server);
        server.createContext("/offers", new OffersBackend()::handle);
        new UserBackend(server);
        server.start();
    }

    /** Base URL of this server, ending in '/'. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The events the collector has received, oldest first. */
    public List<JsonElement> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void dmpEvents(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            for (JsonElement event : readJson(exchange).getAsJsonObject().getAsJsonArray("events")) {
                events.add(event);
            }
            send(exchange, 204, null);
        } else {
            send(exchange, 200, Collections.singletonMap("events", events()));
        }
    }

    static JsonElement readJson(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** Answers with status and body as JSON; a null body sends no content. */
    static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

}
