package com.huawei.sns.ui.qrcode;

import com.huawei.sns.logic.group.manager.GroupManager;

/**
 * Off the main thread: whether the account is in the scanned group (the group is kept); the
 * screen's handler then opens its chat (MSG_GROUP_MEMBER) or the request to join (MSG_GROUP_OTHER),
 * with the group id as obj.
 */
class FetchGroupTask implements Runnable {
    static final int MSG_GROUP_MEMBER = 120;

    static final int MSG_GROUP_OTHER = 121;

    private final CheckQRCodeActivity activity;

    private final long groupId;

    FetchGroupTask(CheckQRCodeActivity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        boolean member = GroupManager.getInstance().getGroup(groupId) != null;
        activity.handler.sendMessage(activity.handler.obtainMessage(member ? MSG_GROUP_MEMBER : MSG_GROUP_OTHER,
                Long.valueOf(groupId)));
    }
}
