/*
 * Lists the user's chat threads so a forwarded message, a contact card or text and images shared
 * from another app can be sent into one of them. onCreateView reads the launching intent to choose
 * the message type and payload, builds the list with its header, and watches the thread table for
 * changes. onStart creates the async query handler and starts the thread query, whose cursor the
 * handler passes to the adapter. A tapped row opens a send dialog whose listener holds this
 * fragment. openChat and openSelector then start the chat or selector screens with the payload
 * packed into a bundle.
 */
package com.huawei.sns.ui.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.image.ShareImageHelper;
import com.huawei.sns.logic.nickname.NicknameManager;
import com.huawei.sns.model.chat.ChatMessage;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.MessageContract;
import com.huawei.sns.storage.db.ThreadContract;
import com.huawei.sns.ui.group.ChatContentObserver;
import com.huawei.sns.ui.group.GroupSelectorActivity;
import com.huawei.sns.ui.user.UserSelectorActivity;
import com.huawei.sns.util.DialogUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The handler passed to the content observer is an inner Handler holding this fragment, which is
 * why the lint warning is suppressed.
 */
@SuppressLint("HandlerLeak")
public class TransmitListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Built with no cursor in initAdapter; the thread cursor arrives later through
     * ThreadListQueryHandler.onQueryComplete.
     */
    protected TransmitListAdapter adapter;

    /**
     * Recreated on every onStart, and queryThreads needs it to be set.
     */
    protected ThreadListQueryHandler queryHandler;

    /**
     * Given to ChatContentObserver, so changes under the thread table URI are delivered here.
     */
    private Handler handler = new FragmentHandler(this);

    private ChatContentObserver contentObserver;

    /**
     * Forwarded message ids, set only when the intent carries "msgId"; openSelector passes them on
     * only in TransmitMsg mode.
     */
    String[] msgIds = null;

    protected ListView listView = null;

    /**
     * Starts as TransmitMsg; readIntentData may change it to VCardMsg or ShareMsg. The share
     * checks run after the card check, so a share intent that also carries "vCardUser" ends as
     * ShareMsg.
     */
    MessageType msgType = MessageType.TransmitMsg;

    User vCardUser;

    String shareText;

    /**
     * File paths of shared images; stays null when no image could be read or every file path was
     * rejected.
     */
    ArrayList<String> shareImages;

    ShareContentType shareType;

    private AlertDialog dialog;

    public static TransmitListFragment newInstance() {
        TransmitListFragment fragment = new TransmitListFragment();
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
        // Created here rather than in onCreateView, which has already run and built the adapter
        // that onQueryComplete writes into.
        queryHandler = new ThreadListQueryHandler(this, getActivity().getContentResolver());
        queryThreads();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sns_transmit_fragment, container, false);
        // initViews must run before initAdapter and initListeners, because both use the listView
        // it finds.
        readIntentData();
        initViews(view);
        initAdapter();
        initListeners();
        registerObserver();
        return view;
    }

    @Override public void onDestroyView() {
        // Undoes the registration done in onCreateView, so each created view registers one
        // observer.
        unregisterObserver();
        super.onDestroyView();
    }

    public void readIntentData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    if (bundle.containsKey("msgId")) {
                        msgIds = bundle.getStringArray("msgId");
                    }
                    if (bundle.containsKey("vCardUser")) {
                        msgType = MessageType.VCardMsg;
                        vCardUser = bundle.getParcelable("vCardUser");
                    }
                    if (Intent.ACTION_SEND.equals(intent.getAction())) {
                        // With no MIME type the intent is only logged and msgType keeps its
                        // earlier value.
                        if (StringUtil.isEmpty(intent.getType())) {
                            LogUtil.warn("TransmitListFragment getIntentData intent.getType() is null", false);
                        } else {
                            msgType = MessageType.ShareMsg;
                            if ("text/plain".equals(intent.getType())) {
                                shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
                                shareType = ShareContentType.SystemShareText;
                            } else if (intent.getType().startsWith("image/")) {
                                Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                                if (imageUri != null) {
                                    if (imageUri.toString().startsWith("file://")) {
                                        if (isOutsideAppData(imageUri.getPath())) {
                                            shareImages = new ArrayList<String>();
                                            shareImages.add(imageUri.getPath());
                                        } else {
                                            LogUtil.warn("TransmitListFragment getIntentData file path rejected", false);
                                        }
                                    } else {
                                        List<Uri> uris = new ArrayList<Uri>();
                                        uris.add(imageUri);
                                        shareImages = ShareImageHelper.getInstance().resolvePaths(uris);
                                    }
                                }
                                // Set even when the URI was null or rejected, so shareImages can
                                // be null in SystemShareImage mode.
                                shareType = ShareContentType.SystemShareImage;
                            }
                        }
                    } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                        if (StringUtil.isEmpty(intent.getType())) {
                            LogUtil.warn("TransmitListFragment getIntentData intent.getType() is null", false);
                        } else {
                            msgType = MessageType.ShareMsg;
                            if (intent.getType().startsWith("image/")) {
                                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                                if (imageUris != null && imageUris.size() > 0) {
                                    ArrayList<String> originalPaths = new ArrayList<String>();
                                    ArrayList<Uri> otherUris = new ArrayList<Uri>();
                                    // Splits the URIs: accepted file paths go to originalPaths,
                                    // all others (null included) go to otherUris for resolving.
                                    for (Uri uri : imageUris) {
                                        if (uri != null) {
                                            if (uri.toString().startsWith("file://")) {
                                                if (isOutsideAppData(uri.getPath())) {
                                                    originalPaths.add(uri.getPath());
                                                } else {
                                                    LogUtil.warn("TransmitListFragment getIntentData file path rejected", false);
                                                }
                                            } else {
                                                otherUris.add(uri);
                                            }
                                        } else {
                                            otherUris.add(uri);
                                        }
                                    }
                                    // If any file path was accepted, the other URIs are dropped:
                                    // two file URIs and one content URI give a list of just the
                                    // two paths.
                                    if (originalPaths.size() > 0) {
                                        shareImages = originalPaths;
                                    } else {
                                        shareImages = ShareImageHelper.getInstance().resolvePaths(otherUris);
                                    }
                                }
                                shareType = ShareContentType.SystemShareImage;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.error("TransmitListFragment", "getIntentData error:" + e.getMessage(), false);
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. With data dir
     * /data/data/pkg, "/data/data/pkg/../pkg/a.jpg" resolves inside and returns false, while
     * "/data/data/pkgx/a.jpg" returns true thanks to the appended separator. A null path or an
     * IOException also returns false.
     */
    private boolean isOutsideAppData(String path) {
        if (path == null) {
            return false;
        }
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getActivity().getApplicationInfo().dataDir).getCanonicalPath();
            return !canonical.equals(dataDir) && !canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void initAdapter() {
        adapter = new TransmitListAdapter(getActivity(), null, false, listView);
        listView.setAdapter(adapter);
    }

    private void registerObserver() {
        contentObserver = new ChatContentObserver(handler);
        getActivity().getContentResolver().registerContentObserver(ThreadContract.CONTENT_URI, true, contentObserver);
    }

    private void unregisterObserver() {
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    private void initListeners() {
        listView.setOnItemClickListener(this);
    }

    private void initViews(View view) {
        // The header is added here, before initAdapter calls setAdapter. It carries no ChatMessage
        // tag, so onItemClick ignores taps on it.
        listView = (ListView) view.findViewById(R.id.transmit_alllistview);

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.sns_subtitle_card_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.title_textview);
        textView.setText(getString(R.string.sns_current_chat));
        listView.addHeaderView(layout);
    }

    /**
     * Starts the given activity, for a result if requested.
     */
    public void jumpToPage(Class<?> target, Bundle bundle, boolean isForResult, int requestCode, boolean is_send_broadcast) {
        if (target != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), target);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            // For a result, the activity's startActivityForResult is used, so the result goes to
            // the host activity, not this fragment.
            if (isForResult) {
                getActivity().startActivityForResult(intent, requestCode);
            } else {
                // Only the plain launch catches and logs failures.
                try {
                    startActivity(intent);
                } catch (Exception exception) {
                    LogUtil.warnException("jumpToPage", exception, false);
                }
            }
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are told apart by their view tag rather than by position, which the header shifts
        // by one.
        if ((null != view.getTag()) && (view.getTag() instanceof ChatMessage)) {
            handleItemClick((ChatMessage) view.getTag());
        }
    }

    protected void handleItemClick(ChatMessage msg) {
        // Only card mode gets its own dialog; forward and share both use the send dialog.
        if (msgType == MessageType.VCardMsg) {
            showVCardDialog(msg);
        } else {
            showTransmitDialog(msg);
        }
    }

    private void showTransmitDialog(ChatMessage msg) {
        // Kept so dismissDialog can close it.
        dialog = DialogUtil.showItemDialog(getActivity(), msg, getString(R.string.sns_transmit_dialog), msg.name, R.string.sns_cancel, R.string.sns_button_send, new TransmitSendListener(this, msg), null);
    }

    private void showVCardDialog(ChatMessage msg) {
        String v = NicknameManager.getInstance().getDisplayName(vCardUser.nickname, vCardUser.alias);
        // Falls back to the "no nickname" string when the display name is empty.
        if (StringUtil.isEmpty(v)) {
            v = getString(R.string.sns_no_nickname);
        }
        dialog = DialogUtil.showMessageDialog(getActivity(), getString(R.string.sns_send_vcard, v), null, R.string.sns_cancel, R.string.sns_button_send, new VCardSendListener(this, msg));
    }

    public void dismissDialog() {
        if (null != dialog) {
            // The reference is cleared only when the dialog was showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    final void openChat(long userId, int chatType, Bundle extras) {
        // chatType 1 opens a single chat under "userId"; any other value opens a group chat with
        // the same id under "groupId". The caller's extras bundle is changed in place and must not
        // be null.
        if (chatType == 1) {
            extras.putLong("userId", userId);
            jumpToPage(SingleChatActivity.class, extras, false, 0, true);
        } else {
            extras.putLong("groupId", userId);
            jumpToPage(GroupChatActivity.class, extras, false, 0, true);
        }
    }

    protected void queryThreads() {
        // Token 1801 links this query to the matching case in onQueryComplete. A pending query
        // with that token is cancelled first, so the newest query is the one delivered. Pinned
        // threads sort first by top_time, then by last message date, both newest first.
        queryHandler.cancelOperation(1801);
        try {
            queryHandler.startQuery(1801, null, MessageContract.THREAD_LIST_URI, new ChatMessage().getProjection(), null, null, "top_time desc,last_message_date desc");
        } catch (SQLiteException e) {
            LogUtil.warnException("startAsyncQuery", e, false);
        }
    }

    protected void openSelector(int chatType, int groupType) {
        Bundle bundle = new Bundle();
        bundle.putString("msgType", msgType.toString());
        // The payload keys match the mode set in readIntentData; in share mode, the text or image
        // list is added according to shareType.
        if (MessageType.TransmitMsg == msgType) {
            bundle.putStringArray("msgId", msgIds);
        }
        if (MessageType.ShareMsg == msgType) {
            if (shareType == ShareContentType.SystemShareText) {
                bundle.putString("msgText", shareText);
            } else if (shareType == ShareContentType.SystemShareImage) {
                bundle.putStringArrayList("msgImage", shareImages);
            }
        }
        if (MessageType.VCardMsg == msgType) {
            bundle.putParcelable("vCardUser", vCardUser);
        }
        // chatType 1 opens the user picker in group-creation mode; any other value opens the group
        // picker filtered by groupType. Both start for result with request code 1.
        if (chatType == 1) {
            bundle.putBoolean("isCreateGroup", true);
            bundle.putInt("select_mode", 1);
            jumpToPage(UserSelectorActivity.class, bundle, true, 1, true);
        } else {
            bundle.putInt("group_type", groupType);
            jumpToPage(GroupSelectorActivity.class, bundle, true, 1, true);
        }
    }

    /**
     * Class used for query chat list info
     */
    public static final class ThreadListQueryHandler extends AsyncQueryHandler {
        /**
         * Fragment whose adapter receives the query results
         */
        final TransmitListFragment fragment;

        /**
         * @param fragment fragment whose adapter receives the query results
         * @param contentResolver ContentResolver object to be passed to AsyncQueryHandler
         */
        public ThreadListQueryHandler(final TransmitListFragment fragment, ContentResolver contentResolver) {
            super(contentResolver);
            this.fragment = fragment;
        }

        /*
         * Callback for query operation
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            switch (token) {
                case 1801:
                    // Puts the new cursor into the adapter, replacing the list shown before.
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
}
