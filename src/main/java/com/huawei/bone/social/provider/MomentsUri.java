package com.huawei.bone.social.provider;

import android.net.Uri;

/**
 * The addresses that SocialProvider answers (authority com.huawei.bone.activities). A moment, like
 * or comment is picked with the query parameter post_id.
 */
public final class MomentsUri {

    public static final String AUTHORITY = "com.huawei.bone.activities";

    private static final String BASE = "content://" + AUTHORITY + "/";

    /** All moments; observers of it hear of every change. */
    public static final Uri momentsUri = Uri.parse(BASE + "posts");

    /** Whether a row is still to be sent (its dirty column), updated with a selection. */
    public static final Uri momentStatusUri = momentsUri;

    /** One row by its id. */
    public static final Uri postUri = Uri.parse(BASE + "postsid");

    public static final Uri commentsUri = Uri.parse(BASE + "comments");

    public static final Uri likesUri = Uri.parse(BASE + "likes");

    public static final Uri imagesUri = Uri.parse(BASE + "images");

    /** One user's moments; the selection is the user's huid. */
    public static final Uri MY_MOMENTS = Uri.parse(BASE + "mymoments");

    private MomentsUri() {
    }
}
