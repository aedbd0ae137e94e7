/*
 * Compound view that inflates its own layout into itself and shows the name of one assistant menu
 * entry. When the entry has a non-empty sub-menu list, it also reveals a sub-menu icon. All three
 * constructors lead to initViews, so the child views exist before setMenuData is called.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.chat.AssistantMenu;
import com.huawei.sns.util.log.LogUtil;

public class AssistantMenuView extends RelativeLayout {

    private TextView nameView;

    private View divider;

    private ImageView subMenuIcon;

    /**
     * setMenuData sets this to true when sub-menus exist and never sets it back to false; only
     * setSubMenu can clear it.
     */
    private boolean isSubMenu = false;

    public AssistantMenuView(Context context) {
        this(context, null);
    }

    public AssistantMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistantMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // With this as the root and attached, the layout's children become children of this
        // RelativeLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.sns_assistant_menu_view, this);
        nameView = (TextView) findViewById(R.id.menu_name_tv);
        divider = findViewById(R.id.menu_diliver);
        subMenuIcon = (ImageView) findViewById(R.id.menu_iv_iv);
    }

    /**
     * Null data is logged and ignored. The icon is only switched to visible here, so its other
     * state comes from the layout.
     */
    public void setMenuData(AssistantMenu data) {
        if (data == null) {
            LogUtil.d("menu data is null ", false);
            return;
        }

        if (data.getSubMenus() != null && !data.getSubMenus().isEmpty()) {
            setSubMenu(true);
            subMenuIcon.setVisibility(VISIBLE);
        }
        nameView.setText(data.getName());
    }

    public void setSubMenu(boolean isSubMenu) {
        this.isSubMenu = isSubMenu;
    }
}
