/*
 * Stand-in for the achievements server (the setting achievement.server.url,
 * http://localhost:8081/achievement): JSON posts of a requestType, the account fields (huid,
 * token, ...) and params, answered with resultCode and what was asked. Everything is computed from
 * each user's sport days in the data file's "achievement" section ("users": {huid: {"days":
 * [{date, steps, distance in km, calories}], "medals", "level"}}, "kakaPerSteps"), the caller's
 * band days that its account uploaded to the health cloud (HealthCloudServer, by the access token's account),
 * and what the app sends (medals won, kaka conversions), which is kept in memory. Request types: 0 the achievement
 * record with totals and best day, 1 kaka records, 2 a week report, 3 a month report, 4 the latest
 * reports, 5 kaka conversion of the days not yet converted, 7 a medal won.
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
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Each request to /achievement reaches answer, which gives resultCode 10001 when huid or token is
 * empty. Otherwise it merges the token account's health-cloud sport days into the user's days,
 * with distance divided by 1000 and a cloud day replacing one of the same date. It then dispatches
 * on requestType, with 10005 for an unknown type. Totals, best days and week or month reports are
 * recomputed from those days, and percentBeaten ranks the user's steps against all other users.
 * Kaka conversions and medals are written into the user objects inside data, and answer is
 * synchronized so calls run one at a time.
 */
public final class AchievementServer {

    private final JsonObject data;

    private final HealthCloudServer healthCloud;

    public AchievementServer(LocalServers servers, HealthCloudServer healthCloud) throws IOException {
        data = servers.data("achievement");
        this.healthCloud = healthCloud;
        servers.http(8081).createContext("/achievement", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        LocalServers.answerJson(exchange, answer(JsonParser.parseString(LocalServers.read(exchange)).getAsJsonObject()));
    }

    synchronized JsonObject answer(JsonObject body) {
        JsonObject answer = new JsonObject();
        String huid = text(body, "huid");
        if (huid.isEmpty() || text(body, "token").isEmpty()) {
            answer.addProperty("resultCode", "10001");
            return answer;
        }
        JsonObject user = user(huid);
        takeBandDays(user, text(body, "token"));
        JsonObject params = object(body, "params");
        int type = body.get("requestType").getAsInt();
        answer.addProperty("resultCode", "0");
        answer.addProperty("resourceType", type);
        switch (type) {
            case 0:
                answer.add("achieveInfo", achieveInfo(user));
                answer.add("totalReport", total(huid));
                answer.add("bestDayReport", bestDay(user));
                break;
            case 1:
                answer.add("kakaList", kakaList(user, params));
                break;
            case 2:
            case 3:
                answer.add(type == 2 ? "weekReport" : "monthReport", report(huid, type == 2, param(params, "reportNo")));
                break;
            case 4:
                answer.add("weekReport", report(huid, true, 0));
                answer.add("monthReport", report(huid, false, 0));
                break;
            case 5:
                answer.add("kakaConvert", convert(user));
                break;
            case 7:
                answer.add("messages", takeMedal(user, text(params, "medalType"), param(params, "medalLevel")));
                answer.add("achieveInfo", achieveInfo(user));
                break;
            default:
                answer.addProperty("resultCode", "10005");
                break;
        }
        return answer;
    }

    private JsonObject user(String huid) {
        JsonObject users = object(data, "users");
        if (!users.has(huid)) {
            users.add(huid, new JsonObject());
            data.add("users", users);
        }
        return users.getAsJsonObject(huid);
    }

    /** The band's days of sport in the health cloud, as this server's days (a day sent again replaces it). */
    private void takeBandDays(JsonObject user, String token) {
        Map<String, JsonObject> byDate = new TreeMap<String, JsonObject>();
        for (JsonObject day : days(user)) {
            byDate.put(text(day, "date"), day);
        }
        for (JsonObject band : healthCloud.sportDays(HealthCloudServer.account(token))) {
            JsonObject day = new JsonObject();
            String date = LocalDate.parse(text(band, "date"), DateTimeFormatter.BASIC_ISO_DATE).toString();
            day.addProperty("date", date);
            day.addProperty("steps", band.get("steps").getAsInt());
            day.addProperty("distance", band.get("distance").getAsDouble() / 1000);
            day.addProperty("calories", band.get("calorie").getAsInt());
            byDate.put(date, day);
        }
        JsonArray days = new JsonArray();
        byDate.values().forEach(days::add);
        user.add("days", days);
    }

    private static List<JsonObject> days(JsonObject user) {
        List<JsonObject> days = new ArrayList<JsonObject>();
        for (JsonElement d : array(user, "days")) {
            days.add(d.getAsJsonObject());
        }
        days.sort((a, b) -> text(a, "date").compareTo(text(b, "date")));
        return days;
    }

    private static LocalDate date(JsonObject day) {
        return LocalDate.parse(text(day, "date"));
    }

    private static long millis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static double sum(List<JsonObject> days, String key) {
        double sum = 0;
        for (JsonObject day : days) {
            sum += day.has(key) ? day.get(key).getAsDouble() : 0;
        }
        return sum;
    }

    private static int param(JsonObject params, String key) {
        String value = text(params, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static JsonObject achieveInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("level", user.has("level") ? user.get("level").getAsInt() : 1);
        info.addProperty("medals", text(user, "medals"));
        int kaka = 0;
        for (JsonElement record : array(user, "kaka")) {
            kaka += record.getAsJsonObject().get("kaka").getAsInt();
        }
        info.addProperty("kaka", kaka);
        info.addProperty("timestamp", user.has("timestamp") ? user.get("timestamp").getAsLong() : 0);
        return info;
    }

    /** The share (in %) of the other users whose steps over the same days are fewer. */
    private double percentBeaten(String huid, LocalDate from, LocalDate to) {
        double mine = 0;
        int others = 0;
        int fewer = 0;
        List<Double> theirs = new ArrayList<Double>();
        for (String other : object(data, "users").keySet()) {
            double steps = 0;
            for (JsonObject day : days(user(other))) {
                if (!date(day).isBefore(from) && !date(day).isAfter(to)) {
                    steps += day.has("steps") ? day.get("steps").getAsDouble() : 0;
                }
            }
            if (other.equals(huid)) {
                mine = steps;
            } else {
                theirs.add(steps);
            }
        }
        for (double steps : theirs) {
            others++;
            fewer += steps < mine ? 1 : 0;
        }
        return others == 0 ? 0 : 100.0 * fewer / others;
    }

    private JsonObject total(String huid) {
        List<JsonObject> days = days(user(huid));
        JsonObject total = new JsonObject();
        total.addProperty("totalDays", days.size());
        if (!days.isEmpty()) {
            total.addProperty("startDate", millis(date(days.get(0))));
            total.addProperty("stepsPercent", percentBeaten(huid, LocalDate.MIN, LocalDate.MAX));
        }
        total.addProperty("steps", sum(days, "steps"));
        total.addProperty("distance", sum(days, "distance"));
        total.addProperty("calories", sum(days, "calories"));
        return total;
    }

    private static JsonObject bestDay(JsonObject user) {
        JsonObject best = new JsonObject();
        JsonObject steps = null;
        JsonObject distance = null;
        for (JsonObject day : days(user)) {
            if (steps == null || day.get("steps").getAsInt() > steps.get("steps").getAsInt()) {
                steps = day;
            }
            if (distance == null || day.get("distance").getAsDouble() > distance.get("distance").getAsDouble()) {
                distance = day;
            }
        }
        if (steps != null) {
            best.add("steps", steps.get("steps"));
            best.addProperty("stepsDate", millis(date(steps)));
            best.add("distance", distance.get("distance"));
            best.addProperty("distanceDate", millis(date(distance)));
        }
        return best;
    }

    /**
     * Report number n is the n-th whole week (from Monday) or month since the user's first day; 0 asks
     * for the latest, which is the last whole one (the week or month still going has none yet).
     */
    private JsonObject report(String huid, boolean week, int reportNo) {
        List<JsonObject> days = days(user(huid));
        JsonObject report = new JsonObject();
        if (days.isEmpty()) {
            return report;
        }
        LocalDate first = week ? date(days.get(0)).with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY))
                : date(days.get(0)).withDayOfMonth(1);
        ChronoUnit unit = week ? ChronoUnit.WEEKS : ChronoUnit.MONTHS;
        int count = (int) unit.between(first, LocalDate.now());
        if (count == 0) {
            return report;
        }
        int no = reportNo <= 0 || reportNo > count ? count : reportNo;
        LocalDate from = first.plus(no - 1, unit);
        LocalDate to = from.plus(1, unit).minusDays(1);
        List<JsonObject> inside = new ArrayList<JsonObject>();
        for (JsonObject day : days) {
            if (!date(day).isBefore(from) && !date(day).isAfter(to)) {
                inside.add(day);
            }
        }
        report.addProperty("reportNo", no);
        report.addProperty("minReportNo", 1);
        report.addProperty("reportCount", count);
        report.addProperty("steps", sum(inside, "steps"));
        report.addProperty("distance", sum(inside, "distance"));
        report.addProperty("percent", percentBeaten(huid, from, to));
        return report;
    }

    /** The user's kaka records, newest first: newer than "timestamp", or the page asked for. */
    private static JsonObject kakaList(JsonObject user, JsonObject params) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonElement r : array(user, "kaka")) {
            records.add(0, r.getAsJsonObject());
        }
        long since = params.has("timestamp") ? Long.parseLong(text(params, "timestamp")) : 0;
        int pageSize = params.has("pageSize") ? param(params, "pageSize") : records.size();
        int start = params.has("page") ? (param(params, "page") - 1) * pageSize : 0;
        JsonArray list = new JsonArray();
        for (int i = start; i < records.size() && list.size() < pageSize; i++) {
            if (records.get(i).get("time").getAsLong() > since) {
                list.add(records.get(i));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", records.size());
        result.add("list", list);
        return result;
    }

    /** Turns each sport day not yet converted into kaka: one for each kakaPerSteps steps. */
    private JsonObject convert(JsonObject user) {
        int perSteps = data.has("kakaPerSteps") ? data.get("kakaPerSteps").getAsInt() : 1000;
        JsonArray records = array(user, "kaka");
        Set<String> converted = new LinkedHashSet<String>();
        for (JsonElement r : records) {
            converted.add(text(r.getAsJsonObject(), "date"));
        }
        int count = 0;
        for (JsonObject day : days(user)) {
            String date = text(day, "date");
            int kaka = day.get("steps").getAsInt() / perSteps;
            if (!converted.contains(date) && kaka > 0) {
                JsonObject record = new JsonObject();
                record.addProperty("date", date);
                record.addProperty("time", System.currentTimeMillis());
                record.addProperty("description", day.get("steps").getAsInt() + " steps on " + date);
                record.addProperty("kaka", kaka);
                records.add(record);
                count += kaka;
            }
        }
        user.add("kaka", records);
        user.addProperty("timestamp", System.currentTimeMillis());
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        return result;
    }

    /** Keeps the medal the user has won; a medal not held before comes back as a message. */
    private static JsonArray takeMedal(JsonObject user, String type, int level) {
        Set<String> medals = new LinkedHashSet<String>();
        for (String medal : text(user, "medals").split(",")) {
            if (!medal.isEmpty()) {
                medals.add(medal);
            }
        }
        JsonArray messages = new JsonArray();
        // A distance medal ("A") holds the lower distance medals as well.
        for (int lower : "A".equals(type) ? new int[] {100, 40, 20, 10, 5} : new int[0]) {
            if (lower < level) {
                medals.add(type + lower);
            }
        }
        if (medals.add(type + level)) {
            JsonObject message = new JsonObject();
            message.addProperty("messageType", 2);
            message.addProperty("medalType", type);
            message.addProperty("medalLevel", level);
            messages.add(message);
            user.addProperty("medals", String.join(",", medals));
            user.addProperty("timestamp", System.currentTimeMillis());
        }
        return messages;
    }
}
