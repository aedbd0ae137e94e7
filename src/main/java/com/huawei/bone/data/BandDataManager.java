package com.huawei.bone.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps the band page's list rows; the list is the page's own, so changes show on its next
 * redraw.
 */
public class BandDataManager {

    private final ArrayList<BandDataItem> items;

    public BandDataManager(Context context, ArrayList<BandDataItem> items) {
        this.items = items;
    }

    public ArrayList<BandDataItem> getItems() {
        return items;
    }
}
