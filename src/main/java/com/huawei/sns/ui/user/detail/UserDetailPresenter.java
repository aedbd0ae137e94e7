/*
 * Drives the user detail screen. It finds the screen's views once, fills them from a User, and
 * shows either an add-friend or a send-message button depending on how that user stands to the
 * signed-in account. The relation comes first from comparing userId with the account id, then from
 * the bound user's relation field, so setUserId should come before binding or updating a user for
 * the buttons to be right. bindUser, updateUserInfo and showAsFriend each end in showControls to
 * redo the buttons. Adding a friend is handed to the UserDetailView, while sending a message opens
 * the single chat for userId.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.util.ToastUtil;

import java.util.List;

/**
 * Shows one user on the detail screen (name, signature, region, the notes of the user's friend
 * request) and its two controls: "add friend" for a stranger, "send message" for a friend.
 */
public class UserDetailPresenter {
    /**
     * Action codes accepted by handleAction; the two buttons pass them.
     */
    public static final int ACTION_ADD_FRIEND = 1;

    public static final int ACTION_SEND_MESSAGE = 2;

    /** The server answers this when the user is a friend already. */
    private static final int ERROR_ALREADY_FRIEND = 1011;

    private final Activity activity;

    private final UserDetailView view;

    private final Handler handler;

    /**
     * Stays -1 until setUserId. It is compared with the account id to detect the account's own
     * profile, and it is the id the chat is opened for.
     */
    private long userId = -1L;

    /**
     * Copied into the bound user's accountType by bindUser, so it must be set before bindUser to
     * take effect.
     */
    private int friendAddType;

    private int srcType = -1;

    /**
     * The last user bound or updated. While it is null the add button stays hidden, and the
     * relation is STRANGER unless userId is the account's own.
     */
    private User user;

    private final TextView nameView;

    private final TextView signatureView;

    private final TextView regionView;

    private final TextView notesView;

    private final Button addButton;

    private final Button sendButton;

    /**
     * The views are looked up in the activity's current layout, so its content view must already
     * be set; a missing button would make the listener setup fail.
     */
    public UserDetailPresenter(Activity activity, UserDetailView view, Handler handler) {
        this.activity = activity;
        this.view = view;
        this.handler = handler;
        nameView = (TextView) activity.findViewById(R.id.user_detail_name);
        signatureView = (TextView) activity.findViewById(R.id.user_detail_signature);
        regionView = (TextView) activity.findViewById(R.id.user_detail_region);
        notesView = (TextView) activity.findViewById(R.id.user_detail_notes);
        addButton = (Button) activity.findViewById(R.id.user_detail_add);
        sendButton = (Button) activity.findViewById(R.id.user_detail_send);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction(ACTION_ADD_FRIEND);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction(ACTION_SEND_MESSAGE);
            }
        });
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFriendAddType(int friendAddType) {
        this.friendAddType = friendAddType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public int getSrcType() {
        return srcType;
    }

    public void showMessage(int msgConst, String msgTxt) {
        ToastUtil.showToastText(activity, msgTxt);
    }

    /**
     * Stores the source and the user, and stamps friendAddType on the user as its accountType.
     * With a null user, both buttons end up hidden.
     */
    public void bindUser(int srcType, User user) {
        this.srcType = srcType;
        this.user = user;
        if (user != null) {
            user.accountType = friendAddType;
        }
        showControls();
    }

    /**
     * The account's own id wins over any relation. Otherwise relation 1 on the user marks a
     * friend, and anything else, including no user at all, counts as a stranger.
     */
    public RelationType getRelationType() {
        if (userId == AccountManager.getInstance().getAccountId()) {
            return RelationType.SLEF;
        }
        if (user != null && user.relation == 1) {
            return RelationType.FRIEND;
        }
        return RelationType.STRANGER;
    }

    /**
     * A null user changes nothing. The region joins province and city with one space only when
     * both are present: "Guangdong" and "Shenzhen" give "Guangdong Shenzhen", while an empty
     * province gives just "Shenzhen".
     */
    public void updateUserInfo(User user) {
        if (user == null) {
            return;
        }
        this.user = user;
        nameView.setText(user.getDisplayNameOrDefault(activity));
        signatureView.setText(user.signature);
        StringBuilder region = new StringBuilder();
        if (!TextUtils.isEmpty(user.province)) {
            region.append(user.province);
        }
        if (!TextUtils.isEmpty(user.city)) {
            region.append(region.length() > 0 ? " " : "").append(user.city);
        }
        regionView.setText(region.toString());
        showControls();
    }

    public void refreshUser(User user) {
        updateUserInfo(user);
    }

    /**
     * Prefers the alias and falls back to the display name when the alias is empty.
     */
    public void refreshRemark() {
        if (user != null) {
            nameView.setText(TextUtils.isEmpty(user.alias) ? user.getDisplayNameOrDefault(activity) : user.alias);
        }
    }

    /**
     * Sets relation 1 locally, so showControls swaps the add button for the send button without a
     * reload.
     */
    public void showAsFriend() {
        if (user != null) {
            user.relation = 1;
        }
        showControls();
    }

    /**
     * Only the already-friend code goes to the view; every other code gets a generic
     * server-failure toast.
     */
    public void showAddFailed(int errorCode) {
        if (errorCode == ERROR_ALREADY_FRIEND) {
            view.onAddFailed(R.string.sns_already_friend);
        } else {
            ToastUtil.show(activity, R.string.sns_server_failed);
        }
    }

    /**
     * Puts each note on its own line with no trailing newline, so notes "hi" and "me" give
     * "hi\nme". With null or no notes the text is empty and the view is removed from the layout.
     */
    public void setNotifyNotes(List<UserNotifyNote> notes) {
        StringBuilder text = new StringBuilder();
        if (notes != null) {
            for (UserNotifyNote note : notes) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(note.note);
            }
        }
        notesView.setText(text.toString());
        notesView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unknown action codes do nothing. The chat is opened for userId, not for the bound user's id.
     */
    public void handleAction(int action) {
        if (action == ACTION_ADD_FRIEND) {
            view.addFriend();
        } else if (action == ACTION_SEND_MESSAGE) {
            Intent intent = new Intent(activity, SingleChatActivity.class);
            intent.putExtra("userId", userId);
            activity.startActivity(intent);
        }
    }

    private void showControls() {
        RelationType relation = getRelationType();
        // The add button also needs a bound user. On the account's own profile, neither button
        // shows.
        addButton.setVisibility(relation == RelationType.STRANGER && user != null ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(relation == RelationType.FRIEND ? View.VISIBLE : View.GONE);
    }
}
