package com.huawei.sns.ui.conversation;

import com.huawei.sns.model.group.Group;

/** Asked by the conversation list for the info of a user or group that it cannot name yet. */
public interface ConversationAdapterListener {
    void loadPersonInfo(long userId, int srcType);

    void loadGroupInfo(Group group);
}
