/*
 * Stand-in for the health cloud's path API on this machine (port 8080, /healthcloud, the setting
 * healthcloud.cardui.api.url): each call posts a JSON body with the user's token. It keeps the sport
 * tracks each user uploads (by record id), answers them by the time span asked for, and gives each
 * device bound to a user its own device code. A call without a token is refused (HTTP 401). The data
 * file's section "pathapi" holds tracks by token: {"TOKEN": [track, ...]}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PathApiServer {
    static final int PORT = 8080;

    static final String ROOT = "/healthcloud";

    /** Tracks by token, then by record id. */
    private final Map<String, Map<String, JsonObject>> tracks = new HashMap<String, Map<String, JsonObject>>();

    /** Device codes by token, productId and uniqueId. */
    private final Map<String, Integer> deviceCodes = new HashMap<String, Integer>();

    public PathApiServer(LocalServers servers) throws IOException {
        for (Map.Entry<String, JsonElement> entry : servers.data("pathapi").entrySet()) {
            add(entry.getKey(), entry.getValue().getAsJsonArray());
        }
        servers.http(PORT).createContext(ROOT, this::call);
    }

    private synchronized void add(String token, JsonArray details) {
        Map<String, JsonObject> own = tracks.get(token);
        if (own == null) {
            own = new LinkedHashMap<String, JsonObject>();
            tracks.put(token, own);
        }
        for (JsonElement detail : details) {
            own.put(detail.getAsJsonObject().get("recordId").getAsString(), detail.getAsJsonObject());
        }
    }

    private synchronized JsonArray find(String token, long startTime, long endTime) {
        JsonArray found = new JsonArray();
        Map<String, JsonObject> own = tracks.get(token);
        if (own != null) {
            for (JsonObject detail : own.values()) {
                long start = detail.get("startTime").getAsLong();
                if (start >= startTime && start <= endTime) {
                    found.add(detail);
                }
            }
        }
        return found;
    }

    private synchronized int deviceCode(String token, String productId, String uniqueId) {
        String key = token + "/" + productId + "/" + uniqueId;
        Integer code = deviceCodes.get(key);
        if (code == null) {
            code = deviceCodes.size() + 1;
            deviceCodes.put(key, code);
        }
        return code;
    }

    private void call(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(LocalServers.read(exchange)).getAsJsonObject();
        String token = LocalServers.text(body, "token");
        if (token.isEmpty()) {
            LocalServers.answer(exchange, 401, "application/json; charset=UTF-8",
                    LocalServers.resultCode(401).toString().getBytes("UTF-8"));
            return;
        }
        JsonObject answer = LocalServers.resultCode(0);
        switch (exchange.getRequestURI().getPath().substring(ROOT.length())) {
            case "/dataSync/path/addMotionPathData":
                add(token, body.getAsJsonArray("detailInfo"));
                break;
            case "/dataQuery/path/getMotionPathData":
                answer.add("detailInfos", find(token, body.get("startTime").getAsLong(), body.get("endTime").getAsLong()));
                break;
            case "/profile/device/bindDevice":
                answer.addProperty("deviceCode", deviceCode(token, body.get("productId").getAsString(), body.get("uniqueId").getAsString()));
                break;
            default:
                LocalServers.notFound(exchange);
                return;
        }
        LocalServers.answerJson(exchange, answer);
    }
}
