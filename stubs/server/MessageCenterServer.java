/*
 * Stand-in for the message center server (the setting messagecenter.server.url,
 * http://localhost:8082/messagecenter/report): it takes the reports the app posts (one JSON object
 * each, "type" message, report or settings; only messages are kept, as nothing asks for the others)
 * and answers the message center's fetch
 * (/messagecenter/messages, JSON with huid, deviceType and since) with the messages created after
 * "since" for that user and device type: those of the data file's "messagecenter" section
 * ("messages": [{msgTitle, msgContext, detailUri, msgType, huid, deviceType, createTime,
 * expireTime}]) and those the app has posted as type "message".
 */
package server;

import static server.LocalServers.array;
import static server.LocalServers.resultCode;
import static server.LocalServers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class MessageCenterServer {

    private final JsonArray messages;

    public MessageCenterServer(LocalServers servers) throws IOException {
        messages = array(servers.data("messagecenter"), "messages");
        for (JsonElement m : messages) {
            if (!m.getAsJsonObject().has("createTime")) {
                m.getAsJsonObject().addProperty("createTime", System.currentTimeMillis());
            }
        }
        servers.http(8082).createContext("/messagecenter/report", this::report);
        servers.http(8082).createContext("/messagecenter/messages", this::fetch);
    }

    private synchronized void report(HttpExchange exchange) throws IOException {
        JsonObject report = JsonParser.parseString(LocalServers.read(exchange)).getAsJsonObject();
        if ("message".equals(text(report, "type"))) {
            report.addProperty("createTime", System.currentTimeMillis());
            messages.add(report);
        }
        LocalServers.answerJson(exchange, resultCode(0));
    }

    private synchronized void fetch(HttpExchange exchange) throws IOException {
        JsonObject asked = JsonParser.parseString(LocalServers.read(exchange)).getAsJsonObject();
        long since = asked.has("since") ? asked.get("since").getAsLong() : 0;
        JsonArray found = new JsonArray();
        for (JsonElement m : messages) {
            JsonObject message = m.getAsJsonObject();
            if (matches(message, asked, "huid") && matches(message, asked, "deviceType")
                    && message.get("createTime").getAsLong() > since) {
                found.add(message);
            }
        }
        JsonObject answer = resultCode(0);
        answer.add("messages", found);
        LocalServers.answerJson(exchange, answer);
    }

    /** A message without the field is for everyone. */
    private static boolean matches(JsonObject message, JsonObject asked, String key) {
        return text(message, key).isEmpty()
                || text(message, key).equals(text(asked, key));
    }
}
