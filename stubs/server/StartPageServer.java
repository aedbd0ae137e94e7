/*
 * Stand-in for the start pages' server (the string startpage_server_url,
 * http://127.0.0.1:8085/startpage/pages): a form post (timestamp, resolution, appType, ts, appId)
 * is answered with {"deleted": [ids], "added": [{id, timestamp, beginTime, endTime, picUrl, linkUrl,
 * showSeconds}]}: the pages of the data file's "startpage" section ("pages", each with its picture
 * as base64 PNG, and "deleted") that are newer than the timestamp the app already holds and meant
 * for its appType (a page without appType is for every app). The pictures are served by GET at
 * /startpage/pictures/ID.png.
 */
package server;

import static server.LocalServers.array;
import static server.LocalServers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public final class StartPageServer {

    private final JsonObject data;

    public StartPageServer(LocalServers servers) throws IOException {
        data = servers.data("startpage");
        servers.http(8085).createContext("/startpage/pages", this::pages);
        servers.http(8085).createContext("/startpage/pictures/", this::picture);
    }

    private void pages(HttpExchange exchange) throws IOException {
        Map<String, String> form = LocalServers.form(LocalServers.read(exchange));
        long held = form.containsKey("timestamp") ? Long.parseLong(form.get("timestamp")) : 0;
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/startpage/pictures/";
        JsonArray added = new JsonArray();
        for (JsonElement p : array(data, "pages")) {
            JsonObject page = p.getAsJsonObject();
            String appType = text(page, "appType");
            if (page.get("timestamp").getAsLong() > held && (appType.isEmpty() || appType.equals(form.get("appType")))) {
                JsonObject item = page.deepCopy();
                item.remove("picture");
                item.remove("appType");
                item.addProperty("picUrl", base + text(page, "id") + ".png");
                added.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("deleted", array(data, "deleted"));
        answer.add("added", added);
        LocalServers.answerJson(exchange, answer);
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/startpage/pictures/".length());
        for (JsonElement p : array(data, "pages")) {
            JsonObject page = p.getAsJsonObject();
            if ((text(page, "id") + ".png").equals(name)) {
                LocalServers.answer(exchange, 200, "image/png",
                        Base64.getDecoder().decode(text(page, "picture").getBytes(StandardCharsets.US_ASCII)));
                return;
            }
        }
        LocalServers.notFound(exchange);
    }
}
