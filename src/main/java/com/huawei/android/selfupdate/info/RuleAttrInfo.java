package com.huawei.android.selfupdate.info;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rules the server attaches to a version ("ruleAttr"): the lowest app version code the band
 * firmware needs (MinAppCode) and whether the firmware or the app update is forced. The text is a
 * JSON object, or "key=value" pairs split by ';' or '&'.
 */
public class RuleAttrInfo {
  public int MinAppCode = 0;
  public String AppForcedUpdate = "";
  public String ForcedUpdate = "";

  public RuleAttrInfo(Context context) {
  }

  public void parseRuleAttr(String ruleAttr) {
    if (ruleAttr == null) {
      return;
    }
    String text = ruleAttr.trim();
    if (text.startsWith("{")) {
      try {
        JSONObject json = new JSONObject(text);
        set("MinAppCode", json.optString("MinAppCode", null));
        set("AppForcedUpdate", json.optString("AppForcedUpdate", null));
        set("ForcedUpdate", json.optString("ForcedUpdate", null));
      } catch (JSONException e) {
        // not JSON after all: nothing is set
      }
      return;
    }
    for (String pair : text.split("[;&]")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        set(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
    }
  }

  private void set(String key, String value) {
    if (value == null) {
      return;
    }
    if ("MinAppCode".equalsIgnoreCase(key)) {
      try {
        MinAppCode = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        MinAppCode = 0;
      }
    } else if ("AppForcedUpdate".equalsIgnoreCase(key)) {
      AppForcedUpdate = value;
    } else if ("ForcedUpdate".equalsIgnoreCase(key)) {
      ForcedUpdate = value;
    }
  }
}
