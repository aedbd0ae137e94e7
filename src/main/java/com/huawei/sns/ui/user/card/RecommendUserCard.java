/*
 * Shows how many users are recommended, followed by a row of their avatars. initViews caches the
 * title view and the avatar container and must run before bindData. bindData clears the container,
 * builds a pluralised title from the full user count, then inflates one head item for each of the
 * first maxHeadCount users. Each item loads avatarUrl, falls back to backupAvatarUrl, and uses a
 * default drawable when both are empty or the entry is null.
 */
package com.huawei.sns.ui.user.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotify;
import com.huawei.sns.storage.image.ImageDisplayHelper;
import com.huawei.sns.storage.image.ImageLoader;
import com.huawei.sns.ui.common.BaseCard;
import com.huawei.sns.ui.common.CardData;

import java.util.List;

/**
 * 推荐入口卡片
 */
public class RecommendUserCard extends BaseCard {

    private TextView titleTextView = null;
    private LinearLayout headIconLayout = null;
    /**
     * Limits only how many avatars are drawn; the title still reports the full list size.
     */
    private final int maxHeadCount = 5;

    /**
     * Constructor with content Context.
     *
     * @param context
     */
    public RecommendUserCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard initViews(View view) {
        this.titleTextView = (TextView) view.findViewById(R.id.title_textview);
        this.headIconLayout = (LinearLayout) view.findViewById(R.id.recommend_head_icon_layout);
        setCardView(view);
        return this;
    }

    @Override
    public void bindData(CardData bindData) {
        if (bindData == null) {
            return;
        }
        // Cleared first so that binding again never stacks avatars; a null or empty list leaves
        // the container empty and the title unchanged.
        this.headIconLayout.removeAllViews();
        RecommendUserCardBean bean = (RecommendUserCardBean) bindData;
        List<UserNotify> recommendUsers = bean.recommendUsers;

        if (recommendUsers != null && recommendUsers.size() > 0) {
            int count = recommendUsers.size();
            // count selects the plural form and also fills the format argument.
            String title = context.getResources().getQuantityString(R.plurals.sns_recommon_friend_num, count, count);
            if (title != null) {
                int pos = title.indexOf("\uff1a");
                if (pos > 0) {
                    title = title.substring(0, pos) + ":";
                }
            }
            this.titleTextView.setText(title);

            // For example, with 8 users the title says 8 but only the first 5 avatars are added.
            if (count > maxHeadCount) {
                count = maxHeadCount;
            }

            for (int i = 0; i < count; i++) {
                // With a null root, layout_ attributes on the item's root element are ignored, and
                // addView gives the item default LinearLayout parameters.
                View item = LayoutInflater.from(context).inflate(R.layout.sns_recommond_item_head, null);
                ImageView iconView = (ImageView) item.findViewById(R.id.recommend_image_head);
                UserNotify userNotify = recommendUsers.get(i);
                // Entries are read in list order, so the avatars follow the list's order.
                if (userNotify != null && !TextUtils.isEmpty(userNotify.avatarUrl)) {
                    ImageLoader.loadImage(iconView, userNotify.avatarUrl);
                } else if (userNotify != null && !TextUtils.isEmpty(userNotify.backupAvatarUrl)) {
                    ImageLoader.loadImage(iconView, userNotify.backupAvatarUrl);
                } else {
                    ImageDisplayHelper.displayResource(iconView, R.drawable.sns_default_avatar);
                }
                this.headIconLayout.addView(item);
            }
        }
    }

    public static class RecommendUserCardBean extends User {
        public List<UserNotify> recommendUsers;
    }
}
