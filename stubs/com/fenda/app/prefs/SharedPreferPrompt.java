/*
 * Stand-in for the band maker's SDK prompt preferences (com.fenda.app.prefs.SharedPreferPrompt):
 * the band is a device that is not rebuilt here. It holds the prompts already shown to the user,
 * in the app's shared preferences, and reset() clears them.
 */
package com.fenda.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferPrompt {

    private final SharedPreferences prefs;

    public SharedPreferPrompt(Context context) {
        prefs = context.getSharedPreferences("fenda_prompt_prefs", Context.MODE_PRIVATE);
    }

    public void reset() {
        prefs.edit().clear().apply();
    }
}
