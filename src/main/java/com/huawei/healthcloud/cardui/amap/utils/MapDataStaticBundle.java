package com.huawei.healthcloud.cardui.amap.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Records handed from one sport screen to the next by key, since they are too large for an
 * intent. Callers lock on mapData while they read or write it.
 */
public final class MapDataStaticBundle {
    public static final Map<String, Object> mapData = new HashMap<String, Object>();

    private MapDataStaticBundle() {
    }
}
