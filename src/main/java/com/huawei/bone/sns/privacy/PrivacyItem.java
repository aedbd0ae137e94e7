package com.huawei.bone.sns.privacy;

/**
 * One row of the privacy settings: a switch (type 1024) or a button (type 1025), told apart by its
 * tag.
 */
class PrivacyItem {

    String title;

    boolean checked;

    int type;

    String tag;
}
