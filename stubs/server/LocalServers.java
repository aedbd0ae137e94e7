/*
 * Stand-in program: replaces the product's servers on this machine (they can't be had). Each server
 * class keeps what the app sends, in memory, and answers from that and from the data file given at
 * start (what other users and devices would have put on the server). Started by the README's
 * command; tests start it in their own process.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServers {
    /** The address every server listens on: this machine. */
    public static final String HOST = "127.0.0.1";

    private final JsonObject data;
    private final Map<Integer, HttpServer> http = new LinkedHashMap<Integer, HttpServer>();
    private final List<AutoCloseable> others = new ArrayList<AutoCloseable>();

    private LocalServers(JsonObject data) {
        this.data = data;
    }

    /** Usage: LocalServers [data.json] — starts every server and runs until stopped. */
    public static void main(String[] args) throws Exception {
        String json = args.length > 0 ? new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8) : "{}";
        LocalServers servers = start(json);
        for (Map.Entry<Integer, HttpServer> entry : servers.http.entrySet()) {
            System.out.println("http://" + HOST + ":" + entry.getKey() + "/");
        }
        Thread.currentThread().join();
    }

    /** Starts each server with the data file's text (a JSON object, one section a server). */
    public static LocalServers start(String json) throws IOException {
        LocalServers servers = new LocalServers(JsonParser.parseString(json).getAsJsonObject());
        try {
            // Each server class registers its contexts (or its own listener) here.
            HealthCloudServer healthCloud = new HealthCloudServer(servers);
            new PathApiServer(servers);
            new SocialServer(servers, healthCloud);
            new ImServer(servers, new SnsServer(servers));
            new KidWatchServer(servers);
            new AchievementServer(servers, healthCloud);
            new MessageCenterServer(servers);
            new StartPageServer(servers);
            new HelpServer(servers);
            new UpdateServer(servers);
        } catch (IOException | RuntimeException e) {
            // A port that is taken, or a data section that is not as it should be: the ports taken
            // so far are given back.
            servers.stop();
            throw e;
        }
        return servers;
    }

    /** The data file's section for one server; empty when the file has none. */
    public JsonObject data(String section) {
        return data.has(section) ? data.getAsJsonObject(section) : new JsonObject();
    }

    /** The HTTP server on that port of this machine, shared by the servers that listen there. */
    public HttpServer http(int port) throws IOException {
        HttpServer server = http.get(port);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            // Started at once: a server that never started keeps its port after stop().
            server.start();
            http.put(port, server);
        }
        return server;
    }

    /** A listener of a server's own (a socket server), closed with the others. */
    public void own(AutoCloseable listener) {
        others.add(listener);
    }

    public void stop() {
        for (HttpServer server : http.values()) {
            server.stop(0);
            ((ExecutorService) server.getExecutor()).shutdown();
        }
        for (AutoCloseable listener : others) {
            try {
                listener.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
    }

    public static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The fields of a form post ("a=1&b=2"), decoded. */
    public static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * The account (huid) that an access token was issued to, as a cloud learns it from its account
     * server: the account server's stand-in (com.huawei.account.AccountHelper) issues its tokens as
     * "huid.key". Null for a token that names no account.
     */
    public static String account(String token) {
        int dot = token == null ? -1 : token.indexOf('.');
        return dot > 0 ? token.substring(0, dot) : null;
    }

    /** The field's text; empty when the object has none. */
    public static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The field's array; a new empty one when the object has none. */
    public static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The field's object; a new empty one when the object has none. */
    public static JsonObject object(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    /** {"resultCode": code}, the answer of the social, SNS, path API and message center servers. */
    public static JsonObject resultCode(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        return answer;
    }

    /** The digest (MD5, SHA-256) of the bytes in lower-case hex. */
    public static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** HTTP 404: a path or page that the server does not serve. */
    public static void notFound(HttpExchange exchange) throws IOException {
        answer(exchange, 404, "text/plain", new byte[0]);
    }

    public static void answerJson(HttpExchange exchange, Object json) throws IOException {
        answer(exchange, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
