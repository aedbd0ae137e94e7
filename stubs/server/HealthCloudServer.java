/*
 * Stand-in for the health cloud's service on this machine (port 8000, the setting cloud.client.url):
 * /rest.php takes the app's form calls (nsp_svc, nsp_ts, access_token and the call's fields) and
 * keeps what each user sends, by the account (huid) that the access token was issued to
 * (LocalServers.account; a token that names none stands for an account of its own), so each phone
 * of the account finds it: the bound band, the attributes (synced settings), the sport tracks and
 * the band's days (which the achievements and social servers read too). A call without a token or
 * of an unknown service is refused with a non-zero NSP_STATUS. The data file's section
 * "healthcloud" holds users by huid: {"attributes": {name: value}, "deviceMac": {"macAddr",
 * "deviceType"}}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HealthCloudServer {
    static final int PORT = 8000;

    /** NSP_STATUS of a call without a token (the app then refreshes its token). */
    static final int TOKEN_INVALID = 102;

    /** NSP_STATUS of a service this cloud does not offer. */
    static final int NO_SUCH_SERVICE = 1;

    /** retCode of an unbind of a band that is not bound. */
    static final int NOT_BOUND = 13204;

    private final Map<String, User> users = new HashMap<String, User>();

    /** One user's data. */
    static final class User {
        final JsonObject attributes = new JsonObject();
        JsonObject deviceMac;
        /** Tracks by record id; band days by kind and date. */
        final Map<String, JsonObject> tracks = new LinkedHashMap<String, JsonObject>();
        final Map<String, JsonObject> days = new LinkedHashMap<String, JsonObject>();
    }

    public HealthCloudServer(LocalServers servers) throws IOException {
        JsonObject data = servers.data("healthcloud");
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            JsonObject given = entry.getValue().getAsJsonObject();
            User user = user(entry.getKey());
            if (given.has("attributes")) {
                for (Map.Entry<String, JsonElement> a : given.getAsJsonObject("attributes").entrySet()) {
                    user.attributes.addProperty(a.getKey(), a.getValue().getAsString());
                }
            }
            if (given.has("deviceMac")) {
                user.deviceMac = given.getAsJsonObject("deviceMac");
            }
        }
        servers.http(PORT).createContext("/rest.php", this::rest);
    }

    private synchronized User user(String account) {
        User user = users.get(account);
        if (user == null) {
            user = new User();
            users.put(account, user);
        }
        return user;
    }

    private void rest(HttpExchange exchange) throws IOException {
        Map<String, String> form = LocalServers.form(LocalServers.read(exchange));
        String token = form.get("access_token");
        String service = String.valueOf(form.get("nsp_svc"));
        if (token == null || token.isEmpty()) {
            refuse(exchange, TOKEN_INVALID);
            return;
        }
        User user = user(account(token));
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", 0);
        synchronized (user) {
            switch (service) {
                case "nsp.health.getMacAddress":
                    JsonObject mac = user.deviceMac == null ? new JsonObject() : user.deviceMac.deepCopy();
                    mac.addProperty("huid", token.equals(account(token)) ? "" : account(token));
                    mac.addProperty("isBind", user.deviceMac == null ? 0 : 1);
                    if (user.deviceMac == null) {
                        mac.addProperty("macAddr", "");
                        mac.addProperty("deviceType", 0);
                    }
                    answer.add("deviceMac", mac);
                    break;
                case "nsp.health.bindMacAddress":
                    user.deviceMac = new JsonObject();
                    user.deviceMac.addProperty("macAddr", form.get("macAddr"));
                    user.deviceMac.addProperty("deviceType", Integer.parseInt(form.get("deviceType")));
                    break;
                case "nsp.health.unbindMacAddress":
                    if (user.deviceMac != null && user.deviceMac.get("macAddr").getAsString().equals(form.get("macAddr"))) {
                        user.deviceMac = null;
                    } else {
                        answer.addProperty("retCode", NOT_BOUND);
                    }
                    break;
                case "nsp.health.setAttribute":
                    user.attributes.addProperty(form.get("name"), form.get("value"));
                    break;
                case "nsp.health.getAttributes":
                    answer.add("attributesMap", attributes(user, JsonParser.parseString(form.get("names")).getAsJsonArray()));
                    break;
                case "nsp.health.addMotionPaths":
                    for (JsonElement track : JsonParser.parseString(form.get("motionPaths")).getAsJsonArray()) {
                        user.tracks.put(track.getAsJsonObject().get("recordId").getAsString(), track.getAsJsonObject());
                    }
                    break;
                case "nsp.health.getMotionPaths":
                    answer.add("motionPaths", tracks(user, Integer.parseInt(form.get("days")), form.get("endDate")));
                    break;
                case "nsp.health.addBandDays":
                    for (String kind : new String[] {"sport", "sleep"}) {
                        for (JsonElement day : JsonParser.parseString(form.get(kind)).getAsJsonArray()) {
                            user.days.put(kind + "/" + day.getAsJsonObject().get("date").getAsString(), day.getAsJsonObject());
                        }
                    }
                    break;
                case "nsp.health.getBandDays":
                    answer.add("sport", new JsonArray());
                    answer.add("sleep", new JsonArray());
                    for (Map.Entry<String, JsonObject> day : user.days.entrySet()) {
                        answer.getAsJsonArray(day.getKey().substring(0, day.getKey().indexOf('/'))).add(day.getValue());
                    }
                    break;
                default:
                    refuse(exchange, NO_SUCH_SERVICE);
                    return;
            }
        }
        exchange.getResponseHeaders().set("NSP_STATUS", "0");
        LocalServers.answerJson(exchange, answer);
    }

    /** The account (huid) that the access token was issued to; a token that names none is one of its own. */
    static String account(String token) {
        String huid = LocalServers.account(token);
        return huid == null ? token : huid;
    }

    /** The band's days of sport that the account (huid) has sent, as sent. */
    List<JsonObject> sportDays(String account) {
        User user = user(account);
        List<JsonObject> days = new ArrayList<JsonObject>();
        synchronized (user) {
            for (Map.Entry<String, JsonObject> day : user.days.entrySet()) {
                if (day.getKey().startsWith("sport/")) {
                    days.add(day.getValue());
                }
            }
        }
        return days;
    }

    /** The account's attribute of that name; null when it has none. */
    String attribute(String account, String name) {
        User user = user(account);
        synchronized (user) {
            return user.attributes.has(name) ? user.attributes.get(name).getAsString() : null;
        }
    }

    private static void refuse(HttpExchange exchange, int status) throws IOException {
        exchange.getResponseHeaders().set("NSP_STATUS", String.valueOf(status));
        JsonObject answer = new JsonObject();
        answer.addProperty("NSP_STATUS", status);
        LocalServers.answerJson(exchange, answer);
    }

    /** The stored attributes of these names; all of them when no name is given. */
    private static JsonObject attributes(User user, JsonArray names) {
        if (names.size() == 0) {
            return user.attributes.deepCopy();
        }
        JsonObject map = new JsonObject();
        for (JsonElement name : names) {
            if (user.attributes.has(name.getAsString())) {
                map.add(name.getAsString(), user.attributes.get(name.getAsString()));
            }
        }
        return map;
    }

    /** The tracks of the days days up to endDate (yyyyMMdd); all tracks when no span is given. */
    private static JsonArray tracks(User user, int days, String endDate) {
        JsonArray found = new JsonArray();
        DateTimeFormatter format = DateTimeFormatter.BASIC_ISO_DATE;
        for (JsonObject track : user.tracks.values()) {
            boolean inSpan = true;
            if (days > 0 && endDate != null && !endDate.isEmpty()) {
                LocalDate day = LocalDate.parse(track.get("day").getAsString(), format);
                LocalDate end = LocalDate.parse(endDate, format);
                inSpan = !day.isAfter(end) && day.isAfter(end.minusDays(days));
            }
            if (inSpan) {
                found.add(track);
            }
        }
        return found;
    }
}
