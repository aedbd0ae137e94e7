package com.huawei.bone.social.util;

/**
 * The kinds of rows in the moments table; the name is what the "type" column holds.
 */
public enum MomentEventType {
    POST_MOMENTS, MOMENT_IMAGE, EVENT_LIKE, EVENT_DISLIKE, EVENT_COMMENT, EVENT_REPLY
}
