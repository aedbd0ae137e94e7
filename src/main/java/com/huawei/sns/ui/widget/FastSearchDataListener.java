package com.huawei.sns.ui.widget;

import com.huawei.sns.model.user.User;

import java.util.List;

/** Told the users of a list adapter whenever its data is set, to rebuild the letter index. */
public interface FastSearchDataListener {
    void setData(List<User> userList);
}
