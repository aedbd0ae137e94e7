package com.huawei.sns.ui.group;

/**
 * Off the main thread: finds whether the gallery shares family photos and whether location sharing
 * is installed, which decides the group menu's gallery and location items.
 */
class GroupInfoCallback implements Runnable {
    private final GroupActivity activity;

    GroupInfoCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGalleryItem = activity.isGallerySupportFamilyShare();
        activity.showLocationItem = activity.isLocationAppInstalled();
    }
}
