package com.huawei.none.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the N1 music management: whether its screen is open, whether the user reads a
 * language other than Chinese, and the songs the N1 headset holds (null while none are known).
 */
public final class MusicConfig {

    private static final MusicConfig INSTANCE = new MusicConfig();

    public boolean isManagementActive;

    public boolean isForeignLanguage;

    private List<String> headsetInfo;

    private MusicConfig() {
    }

    public static MusicConfig getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getHeadsetInfo() {
        return headsetInfo;
    }

    public synchronized void setHeadsetInfo(List<String> songs) {
        headsetInfo = songs == null ? null : new ArrayList<String>(songs);
    }

    /** Back to the state before the screen opened. */
    public synchronized void reset() {
        isManagementActive = false;
        headsetInfo = null;
    }
}
