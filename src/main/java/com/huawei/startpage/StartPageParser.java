/*
 * Turns the server's JSON answer into a StartPageDataWrapper that holds the ids of pages to delete
 * and the new pages to add, each read in array order. A missing array leaves its list empty. A
 * root that is not an object, or any bad entry, makes the whole answer null rather than a partial
 * one.
 */
package com.huawei.startpage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answer: {"deleted":[ids], "added":[{"id","timestamp","beginTime","endTime",
 * "picUrl","linkUrl","showSeconds"}]}.
 */
public final class StartPageParser {
    private StartPageParser() {
    }

    /**
     * @return the answer, or null when it is not such JSON.
     */
    public static StartPageDataWrapper parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            StartPageDataWrapper wrapper = new StartPageDataWrapper();
            JSONArray deleted = root.optJSONArray("deleted");
            // The null check is part of the loop condition, so an absent "deleted" key skips the
            // loop. A non-integer entry throws, and the whole parse then fails.
            for (int i = 0; deleted != null && i < deleted.length(); i++) {
                wrapper.getAllDeletedStartPageIds().add(deleted.getInt(i));
            }
            JSONArray added = root.optJSONArray("added");
            for (int i = 0; added != null && i < added.length(); i++) {
                JSONObject o = added.getJSONObject(i);
                StartPageItem item = new StartPageItem();
                // "id" is the only required field: getInt throws when it is absent, which discards
                // the entire answer. The other fields use opt getters, which fall back to 0 or an
                // empty string. picPath is left unset here.
                item.id = o.getInt("id");
                item.timestamp = o.optLong("timestamp");
                item.beginTime = o.optString("beginTime");
                item.endTime = o.optString("endTime");
                item.picUrl = o.optString("picUrl");
                item.linkUrl = o.optString("linkUrl");
                item.showSeconds = o.optInt("showSeconds");
                wrapper.getAllAddedStartPages().add(item);
            }
            return wrapper;
        } catch (JSONException e) {
            StartPageLog.log("E", "StartPageParser", "parse " + e.getMessage());
            return null;
        }
    }
}
