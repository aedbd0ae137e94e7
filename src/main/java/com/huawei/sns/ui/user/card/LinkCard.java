/*
 * Binds a LinkCardBean to a card row that shows an icon, a title, an optional subtitle and a
 * red-point count. initViews caches the child views from an inflated layout and registers that
 * layout as the card view, so it must run before bindData, which uses the cached views directly.
 * bindData copies the bean into them, hides the subtitle when it is empty and the badge when the
 * count is not positive, and greys out and disables the card when the bean is not enabled.
 */
package com.huawei.sns.ui.user.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.BaseCard;
import com.huawei.sns.ui.common.CardData;
import com.huawei.sns.ui.widget.RedPointTextView;

/**
 * 入口卡片
 */
public class LinkCard extends BaseCard {

    /**
     * Red-point badge for the bean's count; shown only while the count is positive.
     */
    private RedPointTextView countView = null;
    private TextView subTitleView = null;

    /**
     * Constructor with content Context.
     *
     * @param context
     */
    public LinkCard(Context context) {
        super(context);
    }

    /**
     * iconView and titleView are assigned through this but not declared here, so they come from
     * BaseCard; returning this lets the caller chain the call.
     */
    @Override
    public BaseCard initViews(View view) {
        this.iconView = (ImageView) view.findViewById(R.id.head_imageview);
        this.titleView = (TextView) view.findViewById(R.id.title_textview);
        this.subTitleView = (TextView) view.findViewById(R.id.sub_title_textview);
        this.countView = (RedPointTextView) view.findViewById(R.id.count_view);
        setCardView(view);
        return this;
    }

    /**
     * A null argument leaves every view as it was; any other argument must be a LinkCardBean, or
     * the cast throws ClassCastException.
     */
    @Override
    public void bindData(CardData cardData) {
        if (cardData == null) {
            return;
        }

        LinkCardBean linkCardBean = (LinkCardBean) cardData;
        // A non-positive id leaves the previous background in place when the card is bound again.
        if (linkCardBean.iconResId > 0) {
            this.iconView.setBackgroundResource(linkCardBean.iconResId);
        }
        if (!TextUtils.isEmpty(linkCardBean.title)) {
            this.titleView.setText(linkCardBean.title);
        } else {
            // Clears any earlier title, so binding a bean with an empty title shows nothing rather
            // than stale text.
            this.titleView.setText("");
        }
        if (!TextUtils.isEmpty(linkCardBean.subTitle)) {
            subTitleView.setText(linkCardBean.subTitle);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        // For example, a count of 3 shows "3"; 0 or a negative count clears and hides the badge.
        if (linkCardBean.count > 0) {
            countView.setText(String.valueOf(linkCardBean.count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setText("");
            countView.setVisibility(View.GONE);
        }

        // Colours and the enabled state are skipped when getCardView returns null.
        View view = getCardView();
        if (view != null) {
            if (linkCardBean.enabled) {
                titleView.setTextColor(context.getResources().getColor(R.color.sns_black_100_percent));
                subTitleView.setTextColor(context.getResources().getColor(R.color.sns_black_50_percent));
                view.setEnabled(true);
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.sns_black_10_percent));
                subTitleView.setTextColor(context.getResources().getColor(R.color.sns_black_10_percent));
                view.setEnabled(false);
            }
        }
    }

    /**
     * Plain data holder; enabled defaults to true, so a bean whose flag is never set shows as
     * active.
     */
    public static class LinkCardBean extends User {
        public int iconResId;
        public String title;
        public String subTitle;
        public int count;
        public boolean enabled = true;
    }
}
