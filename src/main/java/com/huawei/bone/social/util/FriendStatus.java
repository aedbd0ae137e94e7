package com.huawei.bone.social.util;

/**
 * The relationship between the user and another profile; profiles store the ordinal.
 */
public enum FriendStatus {
    NA, REQ_SENT, REQ_RECEIVED, ACCEPTED, REJECTED, DELETED, RECOMMAND, ACCEPTED_HISTORY, REJECTED_HISTORY
}
