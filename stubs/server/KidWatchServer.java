/*
 * Stand-in for the kids' watch server (the setting kidwatch.server.url, http://localhost:8083/kidwatch/):
 * JSON posts that carry the user's accessToken, answered with retCode (0 done, 10003 sign-in
 * expired, 10005 no such watch, 10006 not allowed) and retMsg; a request it doesn't serve is not
 * found (HTTP 404). The watches, their calls, positions
 * and users, the activities and their pictures come from the data file's "kidwatch" section; the
 * bindings, hand-overs and unbindings the app sends are kept in memory, and so are the push ids
 * (tmid) each user registers, until unregistered (no push is sent from here). A user is the account
 * that the access token was issued to (LocalServers.account), else the data file's "accounts".
 */
package server;

import static server.LocalServers.array;
import static server.LocalServers.object;
import static server.LocalServers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class KidWatchServer {

    static final String PREFIX = "/kidwatch/";

    private final JsonObject data;

    /** The huid of each access token seen: the data file's "accounts", else one of its own. */
    private final Map<String, String> huids = new HashMap<String, String>();

    /** retCode of an unregistration of a push id that the user has not registered. */
    static final int NOT_REGISTERED = 10007;

    /** Each user's registered push ids (tmid), with their push types. */
    private final Map<String, JsonObject> tmids = new HashMap<String, JsonObject>();

    public KidWatchServer(LocalServers servers) throws IOException {
        data = servers.data("kidwatch");
        servers.http(8083).createContext(PREFIX, this::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if ("GET".equals(exchange.getRequestMethod())) {
            JsonObject images = object(data, "images");
            if (images.has(name)) {
                LocalServers.answer(exchange, 200, "image/png", Base64.getDecoder().decode(images.get(name).getAsString()));
            } else {
                LocalServers.notFound(exchange);
            }
            return;
        }
        JsonObject answer = answer(name, JsonParser.parseString(LocalServers.read(exchange)).getAsJsonObject());
        if (answer == null) {
            LocalServers.notFound(exchange);
        } else {
            LocalServers.answerJson(exchange, answer);
        }
    }

    JsonObject answer(String name, JsonObject body) {
        String token = text(body, "accessToken");
        if (token.isEmpty() || contains(array(data, "expiredTokens"), token)) {
            return result(10003, "sign-in expired");
        }
        String huid = huid(token);
        JsonObject device = device(text(body, "deviceCode"));
        JsonObject answer = result(0, "ok");
        switch (name) {
            case "bindDevice":
                return bind(huid, body);
            case "getBindDevices":
                JsonArray devices = new JsonArray();
                for (JsonElement d : array(data, "devices")) {
                    if (user(d.getAsJsonObject(), huid) != null) {
                        devices.add(d);
                    }
                }
                answer.add("devices", devices);
                return answer;
            case "registerTmid":
                tmids.computeIfAbsent(huid, h -> new JsonObject()).addProperty(text(body, "tmid"), text(body, "pushType"));
                return answer;
            case "unregisterTmid":
                JsonObject mine = tmids.get(huid);
                return mine != null && mine.remove(text(body, "tmid")) != null ? answer
                        : result(NOT_REGISTERED, "no such push id registered");
            case "getActivityList":
                JsonArray activities = new JsonArray();
                for (JsonElement a : array(data, "activities")) {
                    JsonObject activity = a.getAsJsonObject();
                    if (!activity.has("deviceType") || text(activity, "deviceType").equals(text(body, "deviceType"))) {
                        activities.add(activity);
                    }
                }
                answer.add("activities", activities);
                return answer;
            case "getDeviceBindUsers":
            case "getCallLogs":
            case "getPdr":
            case "transferPrivilege":
            case "unbindDevice":
                break;
            default:
                return null;
        }
        JsonObject me = device == null ? null : user(device, huid);
        if (me == null) {
            return result(10005, "no such watch bound");
        }
        switch (name) {
            case "getDeviceBindUsers":
                answer.add("users", array(device, "users"));
                return answer;
            case "getCallLogs":
                answer.add("callLogs", array(device, "callLogs"));
                return answer;
            case "getPdr":
                answer.add("pdrList", array(device, "pdrList"));
                return answer;
            case "transferPrivilege":
                JsonObject other = user(device, text(body, "huid"));
                if (me.get("type").getAsInt() != 1 || other == null) {
                    return result(10006, "only the main manager hands on to a bound user");
                }
                other.addProperty("type", 1);
                me.addProperty("type", 0);
                return answer;
            case "unbindDevice":
                JsonObject unbound = user(device, text(body, "userId"));
                if (unbound == null || unbound != me && me.get("type").getAsInt() != 1) {
                    return result(10006, "only the main manager unbinds another user");
                }
                array(device, "users").remove(unbound);
                return answer;
            default:
                return null;
        }
    }

    /** The user binds the watch (by its code or IMEI); the first user becomes its main manager. */
    private JsonObject bind(String huid, JsonObject body) {
        JsonObject device = device(text(body, "deviceCode"));
        for (JsonElement d : array(data, "devices")) {
            if (device == null && !text(body, "imei").isEmpty() && text(body, "imei").equals(text(d.getAsJsonObject(), "imei"))) {
                device = d.getAsJsonObject();
            }
        }
        if (device == null) {
            return result(10005, "no such watch");
        }
        JsonArray users = array(device, "users");
        if (!device.has("users")) {
            device.add("users", users);
        }
        JsonObject me = user(device, huid);
        if (me == null) {
            me = new JsonObject();
            me.addProperty("huid", huid);
            me.addProperty("type", users.size() == 0 ? 1 : 0);
            users.add(me);
        }
        me.addProperty("nickname", text(body, "nickname"));
        me.addProperty("phoneNum", text(body, "phoneNum"));
        JsonObject answer = result(0, "ok");
        answer.addProperty("deviceCode", text(device, "deviceCode"));
        answer.addProperty("name", text(device, "name"));
        answer.addProperty("phoneNumber", text(device, "phoneNumber"));
        answer.add("type", me.get("type"));
        return answer;
    }

    private String huid(String token) {
        String huid = huids.get(token);
        if (huid == null) {
            JsonObject accounts = object(data, "accounts");
            huid = accounts.has(token) ? accounts.get(token).getAsString()
                    : Objects.requireNonNullElse(LocalServers.account(token), "user" + (huids.size() + 1));
            huids.put(token, huid);
        }
        return huid;
    }

    private JsonObject device(String code) {
        for (JsonElement d : array(data, "devices")) {
            if (!code.isEmpty() && code.equals(text(d.getAsJsonObject(), "deviceCode"))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(JsonObject device, String huid) {
        for (JsonElement u : array(device, "users")) {
            if (huid.equals(text(u.getAsJsonObject(), "huid"))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", code);
        answer.addProperty("retMsg", message);
        return answer;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
