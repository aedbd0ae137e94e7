package com.huawei.sns.logic.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.huawei.sns.system.context.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images shared into chats: the files behind shared image addresses, and the handler of each open
 * chat (by its friend or group id) that is told about that chat's images.
 */
public final class ShareImageHelper {
    private static final ShareImageHelper INSTANCE = new ShareImageHelper();

    private final Map<Long, Handler> handlers = new ConcurrentHashMap<Long, Handler>();

    private ShareImageHelper() {
    }

    public static ShareImageHelper getInstance() {
        return INSTANCE;
    }

    public void register(long chatId, Handler handler) {
        if (handler != null) {
            handlers.put(chatId, handler);
        }
    }

    public void unregister(long chatId) {
        handlers.remove(chatId);
    }

    public void attach(long chatId, Handler handler) {
        register(chatId, handler);
    }

    public void detach(long chatId) {
        unregister(chatId);
    }

    /** The handler of the open chat, or null. */
    public Handler getHandler(long chatId) {
        return handlers.get(chatId);
    }

    /**
     * The file paths of shared images: a file address gives its path, a content address the file
     * the media store names for it. Addresses without a file are left out.
     */
    public ArrayList<String> resolvePaths(List<Uri> uris) {
        ArrayList<String> paths = new ArrayList<String>();
        Context context = AppContext.getInstance().getContext();
        for (Uri uri : uris) {
            if (uri == null) {
                continue;
            }
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else if (context != null) {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[] {MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        paths.add(cursor.getString(0));
                    }
                    cursor.close();
                }
            }
        }
        return paths;
    }
}
