/*
 * Replacement of the product's social server (setting social_server_url, by default
 * http://127.0.0.1:8080/social/), which can't be had. It serves the calls of the app's clients in
 * bone/social and bone/sns: JSON posted with the user's token in Authorization, answered with
 * resultCode (0 success, 1002 sign in again, 1 no such person or moment); a path it doesn't serve
 * is not found (HTTP 404). It keeps what the app sends in memory; the data file's "social" section
 * gives the other users (with their uploaded steps, whom they follow, where they are) and their
 * moments, likes and comments. A user's sport figures (ranking, a person's last week, best day and
 * days that reached the goal) come from the band days that the user's account uploaded to the
 * health cloud (HealthCloudServer), else from the data file's totals.
 */
package server;

import static server.LocalServers.resultCode;
import static server.LocalServers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SocialServer {

    static final int PAGE = 20;

    /** resultCode of a call about a person or moment that the server doesn't have. */
    static final int NO_SUCH = 1;

    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();

    private final Map<String, String> tokens = new LinkedHashMap<String, String>();

    /** Moments, likes and comments, as the app's moments table holds them. */
    private final List<JsonObject> rows = new ArrayList<JsonObject>();

    /** Per user, the messages not pulled yet. */
    private final Map<String, JsonArray> messages = new LinkedHashMap<String, JsonArray>();

    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private long lastId = 9000;

    private final HealthCloudServer healthCloud;

    public SocialServer(LocalServers servers, HealthCloudServer healthCloud) throws IOException {
        this.healthCloud = healthCloud;
        JsonObject data = servers.data("social");
        if (data.has("users")) {
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject().deepCopy();
                users.put(user.get("huid").getAsString(), user);
                if (user.has("token")) {
                    tokens.put(user.get("token").getAsString(), user.get("huid").getAsString());
                }
            }
        }
        if (data.has("moments")) {
            for (JsonElement e : data.getAsJsonArray("moments")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (!row.has("type")) {
                    row.addProperty("type", "POST_MOMENTS");
                    row.add("actParentId", row.get("actId"));
                }
                lastId = Math.max(lastId, row.get("actId").getAsLong());
                rows.add(row);
            }
        }
        servers.http(8080).createContext("/social/", this::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/social/".length());
        if (path.startsWith("files/")) {
            byte[] file = files.get(path.substring("files/".length()));
            if (file == null) {
                LocalServers.notFound(exchange);
            } else {
                LocalServers.answer(exchange, 200, "image/jpeg", file);
            }
            return;
        }
        if (path.startsWith("upload/")) {
            upload(exchange, path);
            return;
        }
        JsonObject body = JsonParser.parseString(LocalServers.read(exchange)).getAsJsonObject();
        String me = caller(exchange.getRequestHeaders().getFirst("Authorization"), body);
        JsonObject answer = me == null ? resultCode(1002) : call(path, body, me, exchange);
        if (answer == null) {
            LocalServers.notFound(exchange);
        } else {
            LocalServers.answerJson(exchange, answer);
        }
    }

    /** The user whose token came; a new token is the user's that the request names. */
    private String caller(String token, JsonObject body) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String userId = body.has("userId") ? body.get("userId").getAsString() : "";
        if (!tokens.containsKey(token) && !userId.isEmpty() && !"0".equals(userId)) {
            tokens.put(token, userId);
        }
        String me = tokens.get(token);
        if (me != null && !users.containsKey(me)) {
            JsonObject user = new JsonObject();
            user.addProperty("huid", me);
            users.put(me, user);
        }
        return me;
    }

    private JsonObject call(String path, JsonObject body, String me, HttpExchange exchange) throws IOException {
        switch (path) {
            case "sns/person/friends":
                return page(body, persons(me, following(me)));
            case "sns/person/newfriends":
                List<JsonObject> followers = new ArrayList<JsonObject>();
                for (JsonObject user : users.values()) {
                    if (follows(user, me) && !follows(users.get(me), id(user))) {
                        followers.add(user);
                    }
                }
                return page(body, persons(me, followers));
            case "sns/person/nearby":
                return page(body, persons(me, nearby(me, body)));
            case "sns/person/search":
                return page(body, persons(me, search(me, body)));
            case "sns/person/ranking":
                List<JsonObject> ranked = following(me);
                ranked.add(users.get(me));
                Map<JsonObject, Integer> steps = new IdentityHashMap<JsonObject, Integer>();
                for (JsonObject u : ranked) {
                    steps.put(u, number(run(u), "total_steps"));
                }
                ranked.sort(Comparator.comparing(steps::get, Comparator.reverseOrder()));
                return page(body, persons(me, ranked));
            case "sns/person/byids":
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonElement id : body.getAsJsonArray("ids")) {
                    if (users.containsKey(id.getAsString())) {
                        found.add(users.get(id.getAsString()));
                    }
                }
                return list(persons(me, found));
            case "sns/person/detail":
                JsonObject user = users.get(body.get("id").getAsString());
                return user == null ? resultCode(NO_SUCH) : with(resultCode(0), "person", person(me, user));
            case "sns/person/follow":
            case "sns/person/unfollow":
                return relate(me, body.get("id").getAsString(), path.endsWith("/follow"));
            case "sns/person/contacts":
                JsonArray matched = new JsonArray();
                for (JsonElement phone : body.getAsJsonArray("phones")) {
                    for (JsonObject u : users.values()) {
                        if (u.has("phone") && phone.getAsString().equals(u.get("phone").getAsString()) && !me.equals(id(u))) {
                            JsonObject contact = new JsonObject();
                            contact.addProperty("phone", phone.getAsString());
                            contact.addProperty("nick", text(u, "nick"));
                            contact.addProperty("huid", Long.parseLong(id(u)));
                            contact.addProperty("isFriend", follows(users.get(me), id(u)));
                            matched.add(contact);
                        }
                    }
                }
                return with(resultCode(0), "persons", matched);
            case "sns/user/update":
                return updateUser(me, body, exchange);
            case "sns/user/fetch":
                String whose = body.get("id").getAsString();
                JsonObject info = users.get("-1".equals(whose) ? me : whose);
                return info == null ? resultCode(NO_SUCH) : with(resultCode(0), "userInfo", publicPart(info));
            case "sns/message/pull":
                JsonArray pulled = messages.containsKey(me) ? messages.remove(me) : new JsonArray();
                return with(resultCode(0), "messages", pulled);
            default:
                return moments(path, body, me);
        }
    }

    private JsonObject moments(String path, JsonObject body, String me) {
        switch (path) {
            case "moments/publish":
                JsonObject moment = row(me, 0, "POST_MOMENTS", body.get("value").getAsString(), body);
                moment.add("images", body.has("images") ? body.get("images") : new JsonArray());
                return with(resultCode(0), "actId", moment.get("actId"));
            case "moments/like":
            case "moments/comment":
                long parent = body.get("actParentId").getAsLong();
                JsonObject target = find(parent);
                if (target == null) {
                    return resultCode(NO_SUCH);
                }
                boolean like = path.endsWith("like");
                if (like) {
                    rows.removeIf(r -> r.get("actParentId").getAsLong() == parent && "EVENT_LIKE".equals(text(r, "type"))
                            && me.equals(text(r, "postedby")));
                    if (body.get("isLike").getAsInt() == 0) {
                        return with(resultCode(0), "actId", 0);
                    }
                }
                JsonObject action = row(me, parent, like ? "EVENT_LIKE" : "EVENT_COMMENT",
                        like ? "" : body.get("value").getAsString(), body);
                if (!me.equals(text(target, "postedby"))) {
                    tell(text(target, "postedby"), action);
                }
                return with(resultCode(0), "actId", action.get("actId"));
            case "moments/detail":
                long actId = body.get("actId").getAsLong();
                JsonArray detail = new JsonArray();
                for (JsonObject r : rows) {
                    if (r.get("actId").getAsLong() == actId || r.has("actParentId") && r.get("actParentId").getAsLong() == actId) {
                        detail.add(r);
                    }
                }
                return detail.size() == 0 ? resultCode(NO_SUCH) : with(resultCode(0), "rows", detail);
            case "moments/list":
                long cursor = body.get("cursor").getAsLong();
                JsonArray listed = new JsonArray();
                for (int i = rows.size() - 1; i >= 0 && listed.size() < PAGE; i--) {
                    JsonObject r = rows.get(i);
                    if ("POST_MOMENTS".equals(text(r, "type")) && body.get("huid").getAsString().equals(text(r, "postedby"))
                            && (cursor <= 0 || r.get("actId").getAsLong() < cursor)) {
                        listed.add(r);
                    }
                }
                return with(resultCode(0), "rows", listed);
            case "moments/background":
                users.get(me).add("bgImgUrl", body.get("bgImgUrl"));
                return with(resultCode(0), "bgImgUrl", body.get("bgImgUrl"));
            default:
                return null;
        }
    }

    /** A new moment, like or comment of the user, kept with the next id. */
    private JsonObject row(String me, long parent, String type, String value, JsonObject body) {
        JsonObject r = new JsonObject();
        r.addProperty("actId", ++lastId);
        r.addProperty("actParentId", parent == 0 ? lastId : parent);
        r.addProperty("type", type);
        r.addProperty("value", value);
        r.addProperty("postedby", Long.parseLong(me));
        r.add("postedon", body.get("postedon"));
        rows.add(r);
        return r;
    }

    private JsonObject find(long actId) {
        for (JsonObject r : rows) {
            if (r.get("actId").getAsLong() == actId && "POST_MOMENTS".equals(text(r, "type"))) {
                return r;
            }
        }
        return null;
    }

    private JsonObject relate(String me, String other, boolean follow) {
        if (!users.containsKey(other) || me.equals(other)) {
            return resultCode(NO_SUCH);
        }
        JsonObject user = users.get(me);
        JsonArray follows = user.has("follows") ? user.getAsJsonArray("follows") : new JsonArray();
        user.add("follows", follows);
        follows.remove(new com.google.gson.JsonPrimitive(other));
        if (follow) {
            follows.add(other);
            JsonObject message = new JsonObject();
            message.addProperty("type", "follow");
            message.addProperty("id", me);
            message.addProperty("nick", text(user, "nick"));
            tell(other, message);
        }
        return resultCode(0);
    }

    private void tell(String huid, JsonObject message) {
        if (!messages.containsKey(huid)) {
            messages.put(huid, new JsonArray());
        }
        messages.get(huid).add(message.toString());
    }

    private JsonObject updateUser(String me, JsonObject body, HttpExchange exchange) {
        JsonObject user = users.get(me);
        copy(body, "userName", user, "nick");
        copy(body, "gender", user, "gender");
        copy(body, "birthday", user, "birthday");
        copy(body, "height", user, "height");
        copy(body, "weight", user, "weight");
        copy(body, "favorite", user, "hobby");
        copy(body, "descroption", user, "descroption");
        copy(body, "partriait", user, "head");
        if (body.has("portrait")) {
            user.addProperty("head", keep(exchange, Base64.getDecoder().decode(body.get("portrait").getAsString())));
        }
        JsonObject answer = resultCode(0);
        answer.addProperty("resultMsg", "");
        return answer;
    }

    private static void copy(JsonObject from, String key, JsonObject to, String as) {
        if (from.has(key) && !from.get(key).isJsonNull()) {
            to.add(as, from.get(key));
        }
    }

    private void upload(HttpExchange exchange, String path) throws IOException {
        byte[] file = exchange.getRequestBody().readAllBytes();
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String query = exchange.getRequestURI().getQuery();
        String owner = path.equals("upload/profile") && query != null && query.startsWith("huid=") ? query.substring(5)
                : token == null ? null : tokens.get(token);
        JsonObject answer = resultCode(owner == null ? 1002 : 0);
        if (owner != null) {
            answer.addProperty("url", keep(exchange, file));
        }
        LocalServers.answerJson(exchange, answer);
    }

    /** Keeps a picture and gives its address on this server. */
    private String keep(HttpExchange exchange, byte[] file) {
        String name = (files.size() + 1) + ".jpg";
        files.put(name, file);
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/social/files/" + name;
    }

    private List<JsonObject> following(String me) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject user : users.values()) {
            if (follows(users.get(me), id(user))) {
                list.add(user);
            }
        }
        return list;
    }

    private List<JsonObject> search(String me, JsonObject body) {
        String name = text(body, "name").toLowerCase();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject user : users.values()) {
            if (!me.equals(id(user)) && text(user, "nick").toLowerCase().contains(name) && matches(user, body)) {
                list.add(user);
            }
        }
        return list;
    }

    private List<JsonObject> nearby(String me, JsonObject body) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject user : users.values()) {
            if (!me.equals(id(user)) && user.has("latitude") && matches(user, body)) {
                list.add(user);
            }
        }
        list.sort(Comparator.comparingDouble(u -> distance(u, body)));
        return list;
    }

    /** Gender 2 and an empty hobby match everyone. */
    private static boolean matches(JsonObject user, JsonObject body) {
        int gender = body.has("gender") ? body.get("gender").getAsInt() : 2;
        String hobby = text(body, "hobby");
        return (gender == 2 || number(user, "gender") == gender) && (hobby.isEmpty() || hobby.equals(text(user, "hobby")));
    }

    /** Metres between the user and where the request was made. */
    private static double distance(JsonObject user, JsonObject body) {
        double lat = Math.toRadians(user.get("latitude").getAsDouble());
        double lat0 = Math.toRadians(body.get("latitude").getAsDouble());
        double dLon = Math.toRadians(user.get("longitude").getAsDouble() - body.get("longitude").getAsDouble());
        double x = dLon * Math.cos((lat + lat0) / 2);
        return Math.sqrt(x * x + (lat - lat0) * (lat - lat0)) * 6371000;
    }

    private List<JsonObject> persons(String me, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject user : list) {
            out.add(person(me, user));
        }
        return out;
    }

    /** A user as the app's PersonDataModel, seen by me. */
    private JsonObject person(String me, JsonObject user) {
        JsonObject person = new JsonObject();
        person.add("mProfile", publicPart(user));
        JsonObject honor = new JsonObject();
        honor.addProperty("level", text(user, "level"));
        person.add("mHonorInfor", honor);
        person.add("mRunAchievement", run(user));
        person.add("mTotalAchievement", new JsonObject());
        JsonObject other = new JsonObject();
        other.addProperty("hobby", text(user, "hobby"));
        person.add("mOtherInfor", other);
        JsonObject relation = new JsonObject();
        boolean following = follows(users.get(me), id(user));
        boolean followed = follows(user, me);
        relation.addProperty("relationshipType", (following ? 2 : 0) + (followed ? 1 : 0));
        person.add("mRelationshipInfor", relation);
        return person;
    }

    /**
     * The user's figures as the app's RunAchievement names them, from the band days (steps, distance
     * in metres, calorie in kcal, summed in cal) that the user's account uploaded: totals, the seven days up to today, the
     * best day, and the days that reached the step goal (the account's goal_value, else the app's
     * 10000), in all and the most in a row. A user without band days has the data file's totals.
     */
    private JsonObject run(JsonObject user) {
        List<JsonObject> days = healthCloud.sportDays(id(user));
        days.sort(Comparator.comparing((JsonObject d) -> text(d, "date")));
        String goal = healthCloud.attribute(id(user), "goal_value");
        int target = goal == null ? 10000 : Integer.parseInt(goal);
        LocalDate weekFrom = LocalDate.now().minusDays(6);
        int steps = 0, distance = 0, calories = 0, weekSteps = 0, weekDistance = 0, best = 0, bestDistance = 0;
        int reached = 0, inRow = 0, mostInRow = 0;
        LocalDate lastReached = null;
        for (JsonObject day : days) {
            LocalDate date = LocalDate.parse(text(day, "date"), DateTimeFormatter.BASIC_ISO_DATE);
            int daySteps = number(day, "steps");
            steps += daySteps;
            distance += number(day, "distance");
            calories += number(day, "calorie") * 1000;
            if (!date.isBefore(weekFrom) && !date.isAfter(LocalDate.now())) {
                weekSteps += daySteps;
                weekDistance += number(day, "distance");
            }
            if (daySteps > best) {
                best = daySteps;
                bestDistance = number(day, "distance");
            }
            if (daySteps >= target) {
                reached++;
                inRow = date.minusDays(1).equals(lastReached) ? inRow + 1 : 1;
                mostInRow = Math.max(mostInRow, inRow);
                lastReached = date;
            }
        }
        JsonObject run = new JsonObject();
        run.addProperty("total_steps", days.isEmpty() ? number(user, "steps") : steps);
        run.addProperty("totalDays", days.isEmpty() ? number(user, "totalDays") : days.size());
        run.addProperty("total_calories", days.isEmpty() ? number(user, "calories") : calories);
        run.addProperty("total_distance", days.isEmpty() ? number(user, "distance") : distance);
        run.addProperty("last_week_steps", weekSteps);
        run.addProperty("last_week_distance", weekDistance);
        run.addProperty("highest_single_day_steps", best);
        run.addProperty("highest_single_day_distance", bestDistance);
        run.addProperty("total_compliance_number", reached);
        run.addProperty("continuous_compliance_number", mostInRow);
        return run;
    }

    private static JsonObject publicPart(JsonObject user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("id", id(user));
        profile.addProperty("nick", text(user, "nick"));
        profile.addProperty("gender", number(user, "gender"));
        profile.addProperty("hobby", text(user, "hobby"));
        profile.addProperty("descroption", text(user, "descroption"));
        profile.addProperty("birthday", text(user, "birthday"));
        profile.addProperty("height", number(user, "height"));
        profile.addProperty("weight", number(user, "weight"));
        profile.addProperty("user_head_icon_url", text(user, "head"));
        return profile;
    }

    private static boolean follows(JsonObject user, String other) {
        if (user == null || !user.has("follows")) {
            return false;
        }
        for (JsonElement e : user.getAsJsonArray("follows")) {
            if (e.getAsString().equals(other)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject page(JsonObject body, List<JsonObject> all) {
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return list(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static JsonObject list(List<JsonObject> persons) {
        JsonArray array = new JsonArray();
        for (JsonObject p : persons) {
            array.add(p);
        }
        return with(resultCode(0), "persons", array);
    }

    private static String id(JsonObject user) {
        return user.get("huid").getAsString();
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject with(JsonObject answer, String key, Object value) {
        answer.add(key, value instanceof JsonElement ? (JsonElement) value
                : new com.google.gson.JsonPrimitive((Number) value));
        return answer;
    }
}
