package com.huawei.sns.ui.group;

import com.huawei.sns.model.group.Group;

/** Told the group that a group screen now shows, or null when there is none. */
public interface GroupChangeListener {
    void onGroupChanged(Group group);
}
