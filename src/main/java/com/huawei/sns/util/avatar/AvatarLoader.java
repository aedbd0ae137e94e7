package com.huawei.sns.util.avatar;

import android.widget.ImageView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.group.GroupMember;

import java.util.List;

/**
 * Avatars of users and groups. Pictures come from the media server, which this build does not
 * reach; every avatar shows the default picture.
 */
public final class AvatarLoader {
    private AvatarLoader() {
    }

    public static void loadGroupAvatar(ImageView view, long groupId, List<GroupMember> members) {
        if (view != null) {
            view.setImageResource(R.drawable.sns_default_avatar);
        }
    }
}
