package com.huawei.sns.ui.group;

/** On the main thread after GroupInfoCallback, whether or not it failed: rebuilds the menu. */
class GroupErrorCallback implements Runnable {
    private final GroupActivity activity;

    GroupErrorCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.invalidateMenu();
        }
    }
}
