package com.huawei.sns.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One card of a list: it finds its views once (initViews) and shows a CardData (bindData).
 */
public abstract class BaseCard {
    protected Context context;

    protected ImageView iconView;

    protected TextView titleView;

    private View cardView;

    public BaseCard(Context context) {
        this.context = context;
    }

    public abstract BaseCard initViews(View view);

    public abstract void bindData(CardData cardData);

    public View getCardView() {
        return cardView;
    }

    public void setCardView(View cardView) {
        this.cardView = cardView;
    }
}
