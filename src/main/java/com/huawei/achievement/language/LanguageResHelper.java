package com.huawei.achievement.language;

import android.content.Context;

import com.huawei.achievement.util.AchieveUtils;

/**
 * Keeps the language that the achievement texts are shown in, following the device's language:
 * init takes it once, update takes it again after a change (and says whether it changed).
 */
public final class LanguageResHelper {

    private static LanguageResHelper instance;

    private final Context context;

    private String language;

    private LanguageResHelper(Context context) {
        this.context = context;
    }

    public static synchronized LanguageResHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageResHelper(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized boolean isInitialized() {
        return language != null;
    }

    public synchronized void init(Context context) {
        language = AchieveUtils.getLanguage(context);
    }

    /** Takes the device's current language; true when it differs from the one kept. */
    public synchronized boolean update() {
        String current = AchieveUtils.getLanguage(context);
        boolean changed = !current.equals(language);
        language = current;
        return changed;
    }

    public synchronized String getLanguage() {
        return language;
    }
}
