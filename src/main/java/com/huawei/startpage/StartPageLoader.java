package com.huawei.startpage;

import android.content.Context;

import com.huawei.startpage.db.StartPageDbHelper;

import java.io.File;
import java.util.List;

/**
 * Picks, from the local store, the start page to show now.
 */
public class StartPageLoader {
    private final Context context;

    public StartPageLoader(Context context) {
        this.context = context;
    }

    /**
     * @return the first stored page whose time window holds now and whose picture is saved, or null
     */
    public StartPageItem loadCurrent() {
        StartPageDbHelper db = new StartPageDbHelper(context);
        try {
            List<StartPageItem> items = db.getAllStartPages();
            long now = StartPageLog.getCurrentDateTime();
            for (StartPageItem item : items) {
                if (now >= StartPageLog.parseDateTime(item.beginTime)
                        && now < StartPageLog.parseDateTime(item.endTime)
                        && item.picPath != null && new File(item.picPath).isFile()) {
                    return item;
                }
            }
            return null;
        } finally {
            db.close();
        }
    }
}
