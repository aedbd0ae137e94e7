package com.huawei.sns.ui.chat;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.huawei.sns.util.log.LogUtil;

/**
 * Class used for query chat list info
 */
public final class TransmitListFragment$ThreadListQueryHandler extends AsyncQueryHandler {
    /**
     * Fragment whose adapter receives the query results
     */
    final TransmitListFragment fragment;

    /**
     * @param fragment fragment whose adapter receives the query results
     * @param contentResolver ContentResolver object to be passed to AsyncQueryHandler
     */
    public TransmitListFragment$ThreadListQueryHandler(final TransmitListFragment fragment, ContentResolver contentResolver) {
        super(contentResolver);
        this.fragment = fragment;
    }

    /*
     * Callback for query operation
     */
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // Only token 1801, issued by queryThreads, reaches the adapter. A result with any other
        // token is logged and its cursor is not used.
        switch (token) {
            case 1801:
                fragment.adapter.changeCursor(cursor);
                break;
            default:
                LogUtil.warn("onQueryComplete called with unknown token " + token, true);
        }
    }

    /*
     * Callback for delete operation
     */
    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {

    }
}
