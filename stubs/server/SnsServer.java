/*
 * Stand-in for the messaging module's SNS server (it can't be had): POST
 * /SNS/client/MODULE/METHOD?version=0103 with the request's fields as JSON, answered with
 * resultCode and the call's ...Rsp object. loginSNS opens a session (cookie "sid") for a user id
 * and its account token; every other call without a session answers 1002 (sign in again). Users,
 * friendships, groups and assistants come from the data file's "sns" section; what the app sends
 * (friends added and deleted, members invited, removed and joined, settings) is kept in memory.
 * The IM (ImServer) signs users in with the tokens accepted here and routes group chats to the
 * members kept here.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class SnsServer {
    static final int PORT = 17000;
    /** Result codes of the client's SNSHttpCode and screens. */
    static final int NOT_SIGNED_IN = 1002;
    static final int NO_AUTHORITY = 1004;
    static final int USER_NOT_EXIST = 1005;
    static final int GROUP_NOT_EXIST = 1008;
    static final int ALREADY_MEMBER = 1009;
    static final int NOT_MEMBER = 1010;
    static final int CODE_EXPIRED = 1012;
    /** The user fields others may see, as the data file and the answers name them. */
    private static final String[] PUBLIC_FIELDS = {"nickName", "imageURL", "signature", "gender", "needVerify",
        "userType", "region"};

    private final Map<Long, JsonObject> users = new LinkedHashMap<Long, JsonObject>();
    private final Map<Long, String> tokens = new LinkedHashMap<Long, String>();
    private final Map<String, Long> sessions = new LinkedHashMap<String, Long>();
    private final Map<Long, Set<Long>> friends = new LinkedHashMap<Long, Set<Long>>();
    private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
    /** Two-dimensional codes: code to {user id, group id}, and each user's and group's code. */
    private final Map<String, long[]> codes = new LinkedHashMap<String, long[]>();
    private final Map<String, String> codeOf = new LinkedHashMap<String, String>();

    private static final class Group {
        long id;
        long owner;
        String name;
        long createTime;
        int version;
        /** Member id to the time it joined. */
        final Map<Long, Long> members = new LinkedHashMap<Long, Long>();
    }

    public SnsServer(LocalServers servers) throws IOException {
        JsonObject data = servers.data("sns");
        for (JsonElement user : array(data, "users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("id").getAsLong(), u);
            if (u.has("token")) {
                tokens.put(u.get("id").getAsLong(), u.get("token").getAsString());
            }
        }
        for (JsonElement pair : array(data, "friends")) {
            befriend(pair.getAsJsonArray().get(0).getAsLong(), pair.getAsJsonArray().get(1).getAsLong());
        }
        long now = System.currentTimeMillis();
        for (JsonElement element : array(data, "groups")) {
            JsonObject g = element.getAsJsonObject();
            Group group = new Group();
            group.id = g.get("id").getAsLong();
            group.owner = g.get("owner").getAsLong();
            group.name = g.get("name").getAsString();
            group.createTime = now;
            group.members.put(group.owner, now);
            for (JsonElement member : array(g, "members")) {
                group.members.put(member.getAsLong(), now);
            }
            groups.put(group.id, group);
        }
        servers.http(PORT).createContext("/SNS/client/", this::handle);
    }

    /** Whether the IM may sign this user in with this token: the one its last loginSNS gave. */
    synchronized boolean signedIn(long userId, String token) {
        return token != null && token.equals(tokens.get(userId));
    }

    /** The group's members (empty for a group the server doesn't have). */
    synchronized List<Long> members(long groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<Long>() : new ArrayList<Long>(group.members.keySet());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        String text = LocalServers.read(exchange);
        JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject answer;
        synchronized (this) {
            if ("get_account_info".equals(method)) {
                answer = assistant(body);
            } else if ("loginSNS".equals(method)) {
                answer = login(exchange, body);
            } else {
                Long user = sessions.get(cookie(exchange.getRequestHeaders().getFirst("Cookie")));
                answer = user == null ? resultCode(NOT_SIGNED_IN) : call(method, user, body);
            }
        }
        if (answer == null) {
            LocalServers.notFound(exchange);
        } else {
            LocalServers.answerJson(exchange, answer);
        }
    }

    private static String cookie(String header) {
        for (String part : header == null ? new String[0] : header.split(";")) {
            if (part.trim().startsWith("sid=")) {
                return part.trim().substring(4);
            }
        }
        return "";
    }

    /** The account's sign-in: the token is the account server's, which can't be asked here. */
    private JsonObject login(HttpExchange exchange, JsonObject body) {
        String token = text(body, "serviceToken");
        if (!body.has("userID") || token.isEmpty()) {
            return resultCode(NO_AUTHORITY);
        }
        long userId = body.get("userID").getAsLong();
        boolean first = !users.containsKey(userId);
        if (first) {
            JsonObject user = new JsonObject();
            user.addProperty("id", userId);
            users.put(userId, user);
        }
        tokens.put(userId, token);
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        JsonObject rsp = new JsonObject();
        rsp.addProperty("userID", userId);
        rsp.addProperty("sessionValidTime", 3600);
        rsp.addProperty("isFirstLogin", first ? 1 : 0);
        rsp.addProperty("digestKey", UUID.randomUUID().toString());
        return result(0, "LoginSNSRsp", rsp);
    }

    private JsonObject call(String method, long me, JsonObject body) {
        JsonObject rsp = new JsonObject();
        JsonObject user = users.get(me);
        switch (method) {
            case "findUser": {
                String wanted = "1".equals(text(body, "findType")) ? text(body, "findContent")
                        : phone(text(body, "findContent"));
                for (JsonObject other : users.values()) {
                    String known = "1".equals(text(body, "findType")) ? text(other, "email") : phone(text(other, "phone"));
                    if (!known.isEmpty() && known.equalsIgnoreCase(wanted)) {
                        rsp.add("findUserInfo", profile(other, "userID"));
                    }
                }
                return result(0, "FindUserRsp", rsp);
            }
            case "getOtherUserInfo": {
                JsonObject other = users.get(body.get("dstUserID").getAsLong());
                if (other == null) {
                    return resultCode(USER_NOT_EXIST);
                }
                rsp.add("otherUserInfo", profile(other, "userID"));
                return result(0, "GetOtherUserInfoRsp", rsp);
            }
            case "getUserSNSInfo": {
                JsonObject info = profile(user, "userID");
                info.addProperty("qrCode", code(me, 0));
                info.add("privacySetFlags", user.get("privacySetFlags"));
                rsp.add("userSNSInfo", info);
                return result(0, "GetUserSNSInfoRsp", rsp);
            }
            case "updateUserSNSInfo":
                user.add("privacySetFlags", body.get("privacySetFlags"));
                rsp.addProperty("userID", me);
                return result(0, "UpdateUserSNSInfoRsp", rsp);
            case "updatePushToken":
                user.add("pushToken", body.get("pushToken"));
                rsp.add("deviceID", body.get("deviceID"));
                return result(0, "UpdatePushTokenRsp", rsp);
            case "chkQrCode": {
                long[] target = codes.get(text(body, "qrCode"));
                if (target == null) {
                    return resultCode(CODE_EXPIRED);
                }
                rsp.addProperty("userID", target[0]);
                rsp.addProperty("grpID", target[1]);
                return result(0, "ChkQrCodeRsp", rsp);
            }
            case "addFriend": {
                long friend = body.get("frdUID").getAsLong();
                if (!users.containsKey(friend)) {
                    return resultCode(USER_NOT_EXIST);
                }
                befriend(me, friend);
                rsp.addProperty("result", 0);
                rsp.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
                return result(0, "AddFriendRsp", rsp);
            }
            case "delFriend": {
                long friend = body.get("frdUID").getAsLong();
                friendsOf(me).remove(friend);
                friendsOf(friend).remove(me);
                return resultCode(0);
            }
            case "getUserFrdInfoList": {
                JsonArray list = new JsonArray();
                for (long friend : friendsOf(me)) {
                    JsonObject info = profile(users.get(friend), "frdUID");
                    info.addProperty("relation", 1);
                    list.add(info);
                }
                rsp.add("userFrdInfoList", list);
                rsp.addProperty("totalNum", list.size());
                return result(0, "GetUserFrdInfoListRsp", rsp);
            }
            case "matchContacts": {
                JsonArray found = new JsonArray();
                for (JsonElement contact : array(body, "contactList")) {
                    String digest = text(contact.getAsJsonObject(), "phoneDigest");
                    for (JsonObject other : users.values()) {
                        if (digest.equals(phoneDigest(other))) {
                            found.add(profile(other, "userID"));
                        }
                    }
                }
                rsp.add("contactInfoList", found);
                return result(0, "MatchContactsRsp", rsp);
            }
            case "getUserGrpList": {
                JsonArray list = new JsonArray();
                for (Group group : groups.values()) {
                    if (group.members.containsKey(me)) {
                        list.add(groupInfo(group));
                    }
                }
                rsp.add("userGroupList", list);
                rsp.addProperty("totalNum", list.size());
                return result(0, "GetUserGrpListRsp", rsp);
            }
            default:
                return groupCall(method, me, body);
        }
    }

    private JsonObject groupCall(String method, long me, JsonObject body) {
        Group group = body.has("grpID") ? groups.get(body.get("grpID").getAsLong()) : null;
        if (group == null) {
            return resultCode(GROUP_NOT_EXIST);
        }
        JsonObject rsp = new JsonObject();
        switch (method) {
            case "findGroup": {
                JsonObject info = groupInfo(group);
                info.addProperty("mbNum", group.members.size());
                rsp.add("group", info);
                rsp.add("firstMemberList", members(group));
                return result(0, "FindGroupRsp", rsp);
            }
            case "getGroupInfo": {
                JsonObject info = groupInfo(group);
                info.addProperty("qrCode", code(0, group.id));
                rsp.add("groupInfo", info);
                return result(0, "GetGroupInfoRsp", rsp);
            }
            case "applyForJoinGrp":
                if (group.members.containsKey(me)) {
                    return resultCode(ALREADY_MEMBER);
                }
                group.members.put(me, System.currentTimeMillis());
                group.version++;
                rsp.addProperty("result", 0);
                rsp.addProperty("grpMbVersion", String.valueOf(group.version));
                return result(0, "ApplyForJoinGrpRsp", rsp);
            default:
                break;
        }
        if (!group.members.containsKey(me)) {
            return resultCode(NOT_MEMBER);
        }
        switch (method) {
            case "getGrpMemberList":
                rsp.add("grpMemberList", members(group));
                rsp.addProperty("totalNum", group.members.size());
                rsp.addProperty("newVersion", String.valueOf(group.version));
                return result(0, "GetGrpMemberListRsp", rsp);
            case "inviteToJoinGrp":
                for (JsonElement invited : array(body, "userList")) {
                    if (!users.containsKey(invited.getAsLong())) {
                        return resultCode(USER_NOT_EXIST);
                    }
                }
                for (JsonElement invited : array(body, "userList")) {
                    group.members.put(invited.getAsLong(), System.currentTimeMillis());
                }
                group.version++;
                rsp.addProperty("result", 0);
                rsp.addProperty("inviteTime", String.valueOf(System.currentTimeMillis()));
                rsp.addProperty("grpMbVersion", String.valueOf(group.version));
                return result(0, "InviteToJoinGrpRsp", rsp);
            case "delGrpMember":
                if (group.owner != me) {
                    return resultCode(NO_AUTHORITY);
                }
                for (JsonElement removed : array(body, "userList")) {
                    group.members.remove(removed.getAsLong());
                }
                group.version++;
                rsp.addProperty("grpMbVersion", String.valueOf(group.version));
                return result(0, "DelGrpMemberRsp", rsp);
            default:
                return null;
        }
    }

    /** The assistant server's account info: an assistant's menu (JSON text) and introduction. */
    private JsonObject assistant(JsonObject body) {
        JsonObject user = body.has("account_id") ? users.get(body.get("account_id").getAsLong()) : null;
        JsonObject answer = new JsonObject();
        if (user == null || !user.has("menu")) {
            answer.addProperty("errcode", USER_NOT_EXIST);
            answer.addProperty("errmsg", "no such assistant");
            return answer;
        }
        answer.addProperty("errcode", 0);
        answer.addProperty("menu", user.get("menu").toString());
        answer.add("introduction", user.get("introduction"));
        return answer;
    }

    private JsonObject groupInfo(Group group) {
        JsonObject info = new JsonObject();
        info.addProperty("grpID", group.id);
        info.addProperty("grpManagerUID", group.owner);
        info.addProperty("createTime", String.valueOf(group.createTime));
        info.addProperty("grpName", group.name);
        info.addProperty("grpMbVersion", String.valueOf(group.version));
        return info;
    }

    private JsonArray members(Group group) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> member : group.members.entrySet()) {
            JsonObject user = users.get(member.getKey());
            JsonObject info = new JsonObject();
            info.addProperty("mbUID", member.getKey());
            info.addProperty("joinTime", String.valueOf(member.getValue()));
            info.add("userNickname", user == null ? null : user.get("nickName"));
            info.add("imageURL", user == null ? null : user.get("imageURL"));
            list.add(info);
        }
        return list;
    }

    /** What others see of a user, its id under the given name. */
    private static JsonObject profile(JsonObject user, String idName) {
        JsonObject info = new JsonObject();
        info.addProperty(idName, user.get("id").getAsLong());
        for (String field : PUBLIC_FIELDS) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        info.addProperty("phoneDigest", phoneDigest(user));
        return info;
    }

    /** A user's (group id 0) or group's two-dimensional code, made on first use. */
    private String code(long userId, long groupId) {
        String key = userId + "/" + groupId;
        String code = codeOf.get(key);
        if (code == null) {
            code = (groupId > 0 ? "G" + groupId : "U" + userId) + "-" + UUID.randomUUID().toString().substring(0, 8);
            codeOf.put(key, code);
            codes.put(code, new long[] {userId, groupId});
        }
        return code;
    }

    private void befriend(long a, long b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    private Set<Long> friendsOf(long userId) {
        Set<Long> set = friends.get(userId);
        if (set == null) {
            set = new LinkedHashSet<Long>();
            friends.put(userId, set);
        }
        return set;
    }

    /**
     * SHA-256 of the phone number's digits without the country code (+86 or 0086) in hex, as the
     * app digests its contacts' numbers.
     */
    static String phoneDigest(JsonObject user) {
        String digits = phone(text(user, "phone"));
        return digits.isEmpty() ? null : LocalServers.hex("SHA-256", digits.getBytes(StandardCharsets.UTF_8));
    }

    /** The number's digits without the country code (+86 or 0086). */
    private static String phone(String text) {
        return digits(text.trim().replaceFirst("^(\\+|00)86", ""));
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    private static JsonObject result(int code, String name, JsonObject rsp) {
        JsonObject answer = resultCode(code);
        answer.add(name, rsp);
        return answer;
    }
}
