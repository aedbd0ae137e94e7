package com.huawei.sns.model.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of an assistant's menu, as the assistant server describes it in JSON: its name, its
 * command ("click" sends content as a message, "view" opens url) or, for a menu that opens a
 * second level, the JSON array of its entries (sub_button).
 */
public class AssistantMenu {
    private String name;
    private String cmdType;
    private String content;
    private String url;
    private String subMenu;

    public String getName() {
        return name;
    }

    public String getCmdType() {
        return cmdType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /** The second level as JSON, or null. */
    public String getSubMenu() {
        return subMenu;
    }

    public List<AssistantMenu> getSubMenus() {
        return parseSubMenus(subMenu);
    }

    /**
     * The menu of an assistant: a JSON object with the array "button", or the array itself.
     * Empty for text that is not such JSON.
     */
    public static ArrayList<AssistantMenu> parseMenus(String json) {
        if (json == null || json.trim().length() == 0) {
            return new ArrayList<AssistantMenu>();
        }
        try {
            String text = json.trim();
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("button");
            return parse(array);
        } catch (JSONException e) {
            return new ArrayList<AssistantMenu>();
        }
    }

    /** The entries of a second level (a JSON array). Empty for text that is not one. */
    public static ArrayList<AssistantMenu> parseSubMenus(String json) {
        if (json == null || json.trim().length() == 0) {
            return new ArrayList<AssistantMenu>();
        }
        try {
            return parse(new JSONArray(json.trim()));
        } catch (JSONException e) {
            return new ArrayList<AssistantMenu>();
        }
    }

    private static ArrayList<AssistantMenu> parse(JSONArray array) {
        ArrayList<AssistantMenu> menus = new ArrayList<AssistantMenu>();
        if (array == null) {
            return menus;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AssistantMenu menu = new AssistantMenu();
            menu.name = item.optString("name", "");
            menu.cmdType = item.optString("type", null);
            menu.content = item.has("content") ? item.optString("content") : item.optString("key", null);
            menu.url = item.optString("url", null);
            JSONArray sub = item.optJSONArray("sub_button");
            menu.subMenu = sub == null ? null : sub.toString();
            menus.add(menu);
        }
        return menus;
    }
}
