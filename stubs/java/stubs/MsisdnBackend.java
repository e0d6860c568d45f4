package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN, not the real service: the loyalty backend's phone number verification, in memory.
 * POST /msisdn/links {"msisdn"} (signed in: "Authorization: Bearer <session>") issues a link
 * token for that number to that session and answers {"token"} (the real backend sends it by SMS).
 * POST /msisdn/verify {"msisdn", "token"} (signed in) answers 204 and uses the token up; a token
 * not issued for that number is refused (400), a used one too (409), and one issued to a session
 * the caller no longer holds (the member's session has ended) asks for logout (401).
 */
final class MsisdnBackend {
    private static final class Link {
        final String session;
        boolean used;

        Link(String session) {
            this.session = session;
        }
    }

    /** Issued links by number, then by token. */
    private final Map<String, Map<String, Link>> links = new HashMap<>();

    MsisdnBackend(HttpServer server) {
        server.createContext("/msisdn/links", this::issue);
        server.createContext("/msisdn/verify", this::verify);
    }

    private static String session(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
    }

    private synchronized void issue(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        if (session == null) {
            StandInServer.send(exchange, 401, null);
            return;
        }
        String msisdn = StandInServer.readJson(exchange).getAsJsonObject().get("msisdn").getAsString();
        String token = UUID.randomUUID().toString();
        links.computeIfAbsent(msisdn, number -> new HashMap<>()).put(token, new Link(session));
        StandInServer.send(exchange, 200, Collections.singletonMap("token", token));
    }

    private synchronized void verify(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readJson(exchange).getAsJsonObject();
        Link link = links.getOrDefault(body.get("msisdn").getAsString(), Collections.emptyMap())
                .get(body.get("token").getAsString());
        if (link == null) {
            StandInServer.send(exchange, 400, Collections.singletonMap("error", "invalid_token"));
        } else if (!link.session.equals(session(exchange))) {
            StandInServer.send(exchange, 401, null);
        } else if (link.used) {
            StandInServer.send(exchange, 409, Collections.singletonMap("error", "token_used"));
        } else {
            link.used = true;
            StandInServer.send(exchange, 204, null);
        }
    }
}
