/*
 * Works in three steps. doInBackground reads every phone row into a map keyed by normalized
 * number. match posts those numbers in one request and indexes the returned persons by phone. Each
 * contact then becomes a follow or invite row. onPostExecute, on the main thread, refills
 * AddressListLogic's shared lists, refreshes its adapters and closes its loading dialog. Contact
 * order is kept because both maps are LinkedHashMaps.
 */
package com.huawei.bone.sns.logic;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.bone.sns.model.AddressListItemModel;
import com.huawei.bone.social.util.SocialHttp;
import com.huawei.bone.social.util.SocialServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts off the main thread and asks the social server (sns/person/contacts)
 * which of their numbers belong to users: those are to follow, the others to invite. The screen's
 * handler is then told (message 1) with the two counts.
 */
public class AddressListLoadTask extends AsyncTask<String, Void, List<AddressListItemModel>> {

    public static final int MSG_LOADED = 1;

    private final AddressListLogic logic;

    public AddressListLoadTask(AddressListLogic logic) {
        this.logic = logic;
    }

    @Override
    protected List<AddressListItemModel> doInBackground(String... params) {
        // Keyed by number: a number found on several contacts keeps its first position but the
        // last name read.
        Map<String, String> contacts = new LinkedHashMap<String, String>();
        Cursor c = null;
        try {
            // Column 0 is the display name and column 1 the number, as this projection orders
            // them; a null cursor ends the loop at once.
            c = logic.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (c != null && c.moveToNext()) {
                if (c.getString(1) != null) {
                    // Spaces are removed and a leading +86 or 0086 is cut, so "+86 123 4567"
                    // becomes "1234567". The server's phone field must match this form for a
                    // contact to be found.
                    contacts.put(c.getString(1).replace(" ", "").replaceFirst("^(\\+|00)86", ""), c.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // A provider failure, such as a SecurityException, gives an empty list rather than a
            // partial one.
            contacts.clear();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // The network request runs here, still on the background thread.
        Map<String, JsonObject> users = match(contacts);
        List<AddressListItemModel> rows = new ArrayList<AddressListItemModel>();
        for (Map.Entry<String, String> contact : contacts.entrySet()) {
            JsonObject user = users.get(contact.getKey());
            if (user != null) {
                // Fields missing from the server's person fall back to "", 0 and false.
                rows.add(new AddressListItemModel(AddressListItemModel.NEED_FOLLOW_TYPE,
                        user.has("nick") ? user.get("nick").getAsString() : "",
                        user.has("huid") ? user.get("huid").getAsLong() : 0, contact.getValue(), contact.getKey(), "",
                        user.has("isFriend") && user.get("isFriend").getAsBoolean()));
            } else {
                rows.add(new AddressListItemModel(AddressListItemModel.NEED_INVITE_TYPE, "", 0, contact.getValue(),
                        contact.getKey(), "", false));
            }
        }
        return rows;
    }

    private Map<String, JsonObject> match(Map<String, String> contacts) {
        Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
        // With no contacts, no request is sent at all.
        if (contacts.isEmpty()) {
            return users;
        }
        JsonObject body = new JsonObject();
        body.addProperty("userId", logic.requestParams.userId);
        JsonArray phones = new JsonArray();
        for (String phone : contacts.keySet()) {
            phones.add(phone);
        }
        body.add("phones", phones);
        // A null response leaves users empty, so every contact becomes an invite row.
        String response = SocialHttp.postJson(SocialServer.getBaseUrl(logic.context) + "sns/person/contacts",
                body.toString(), SnsPrefs.getToken(logic.context));
        try {
            // Malformed JSON or an element that is not an object makes Gson throw a
            // RuntimeException. The catch below then empties the map, and every contact falls to
            // invite.
            JsonObject answer = response == null ? null : JsonParser.parseString(response).getAsJsonObject();
            if (answer != null && answer.has("persons")) {
                for (JsonElement e : answer.getAsJsonArray("persons")) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.has("phone")) {
                        // If a phone appears twice in the answer, the last person wins.
                        users.put(user.get("phone").getAsString(), user);
                    }
                }
            }
        } catch (RuntimeException e) {
            users.clear();
        }
        return users;
    }

    @Override
    protected void onPostExecute(List<AddressListItemModel> rows) {
        // The lists are cleared and refilled in place because the adapters hold these same list
        // objects.
        logic.followList.clear();
        logic.inviteList.clear();
        for (AddressListItemModel row : rows) {
            (row.getType() == AddressListItemModel.NEED_FOLLOW_TYPE ? logic.followList : logic.inviteList).add(row);
        }
        logic.notifyChanged();
        logic.hideLoading();
        // arg1 is the follow count and arg2 the invite count: 3 users among 10 contacts gives 3
        // and 7.
        logic.handler.sendMessage(logic.handler.obtainMessage(MSG_LOADED, logic.followList.size(),
                logic.inviteList.size()));
    }
}
