/*
 * Shows a list of AssistantMenu entries in a PopupWindow placed at the bottom-left of the
 * activity's window, offset by the stored x and y. The adapter is backed directly by the menus
 * list, so setMenus also changes an already created popup, since it notifies the adapter. show
 * calls create on first use, and setLocation must come before show to take effect. A tapped entry
 * closes the popup first and then goes to the listener.
 */
package com.huawei.sns.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.chat.AssistantMenu;

import java.util.ArrayList;

/**
 * The second level of an assistant's menu: a small list that pops up above the menu bar, at the
 * given x and at y above the screen's bottom. A click on an entry goes to the listener (the
 * entry is the list's item at that position) and closes the popup.
 */
public class AssistantMenuPopup {
    private final Activity activity;
    private final AdapterView.OnItemClickListener listener;
    /**
     * Backs the adapter; setMenus refills it in place so the adapter keeps seeing the same list.
     */
    private final ArrayList<AssistantMenu> menus = new ArrayList<AssistantMenu>();
    private PopupWindow popup;
    private ArrayAdapter<AssistantMenu> adapter;
    private int x;
    private int y;

    public AssistantMenuPopup(Activity activity, AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Null items leave the menu empty. Returns this so it can be chained with create.
     */
    public AssistantMenuPopup setMenus(ArrayList<AssistantMenu> items) {
        menus.clear();
        if (items != null) {
            menus.addAll(items);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public AssistantMenuPopup create() {
        ListView list = new ListView(activity);
        // Each row uses the item layout, with the entry's getName written into the text view
        // instead of its toString.
        adapter = new ArrayAdapter<AssistantMenu>(activity, R.layout.sns_assist_pop_menu_listitem, R.id.menu_item_tv, menus) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.menu_item_tv)).setText(getItem(position).getName());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the listener runs, so the popup is already closed whatever the
                // listener does.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        // The true argument makes the window focusable; the background and the outside-touchable
        // setting let a touch outside the list close it.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        return this;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * x is measured from the left and y up from the bottom of the decor view.
     */
    public void show() {
        if (popup == null) {
            create();
        }
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, x, y);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
