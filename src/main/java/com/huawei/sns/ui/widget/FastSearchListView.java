/*
 * Wraps a ListView and a FastSearchBar, inflated from one layout, and keeps them in step. The bar
 * receives the user list and, for group-item adapters, the count of leading non-user rows. Scroll
 * callbacks from the list drive the bar's letter highlight and its overlay. onScrollStateChanged
 * caches the scroll state, and onScroll reads it to decide whether to show the overlay or move the
 * highlight. setAdapter registers this view as the data listener of a UserListAdapter, and
 * detachAdapterListener undoes that registration.
 */
package com.huawei.sns.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.CardData;
import com.huawei.sns.ui.common.ListDataAdapter;
import com.huawei.sns.ui.common.ListGroupItem;
import com.huawei.sns.ui.user.UserListAdapter;
import com.huawei.sns.util.StringUtil;

import java.util.List;
import java.util.Locale;

public class FastSearchListView extends RelativeLayout implements AbsListView.OnScrollListener, FastSearchDataListener {
    private ListView listView;

    private BaseAdapter adapter;

    private FastSearchBar searchBar;

    /**
     * Kept for hideSoftInput, which casts it to Activity, so this view needs an Activity context
     * for fling handling to work.
     */
    private Context context;

    /**
     * When true, onScroll takes the highlight letter from user.address instead of user.website.
     */
    private boolean contactMode = false;

    /**
     * Last state reported to onScrollStateChanged. It starts at 0, which equals SCROLL_STATE_IDLE,
     * so onScroll can move the highlight before any scroll event arrives.
     */
    private int scrollState = 0;

    public FastSearchListView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public FastSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setContact(boolean isContact) {
        contactMode = isContact;
    }

    public ListView getListView() {
        return listView;
    }

    public FastSearchBar getSearchBar() {
        return searchBar;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView(Context context) {
        // Inflating with this as root attaches the layout's children here, so the list, bar and
        // overlay are looked up in the returned view.
        View contentView = View.inflate(context, R.layout.sns_fastsearch_listview, this);

        listView = (ListView) contentView.findViewById(R.id.fastsearch_listview);
        listView.setOnScrollListener(this);

        searchBar = (FastSearchBar) contentView.findViewById(R.id.sns_fast_search_bar);
        // The bar is handed the list and the overlay text view; the scroll callbacks later show
        // and hide the overlay through the bar.
        searchBar.setView(listView);
        TextView overlay = (TextView) contentView.findViewById(R.id.fastscroll_textview);
        searchBar.setOverlay(overlay);

        searchBar.setOnTouchListener(new SearchBarTouchListener(this));
    }

    public void hideSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
        }
    }

    public void showSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    public void addHeaderView(View v) {
        listView.addHeaderView(v);
    }

    public void removeHeaderView(View v) {
        listView.removeHeaderView(v);
    }

    /**
     * An adapter set here is not registered as a data listener, so the bar gets its users only
     * through setDataAndRefresh or setData.
     */
    public void setAdapter(ListDataAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    /**
     * Counts consecutive leading rows whose first card has a card type other than 22, stops at the
     * first row that fails, and hands the count to the bar. Example: first cards of types 5, 7,
     * 22, 5 give a count of 2.
     */
    private void updateSpecialItemCount() {
        if (adapter == null) {
            return;
        }
        int count = 0;
        ListGroupItem group = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null) {
                if (item instanceof ListGroupItem) {
                    group = (ListGroupItem) item;
                }
            }
            CardData cardData = null;
            if (group != null) {
                cardData = group.getCard(0);
            }
            if (cardData != null && cardData.cardType != 22) {
                count++; // 当前数据为特殊item
            } else {
                break; // 当前数据为正常用户数据则跳出，计算特殊item个数结束
            }
        }
        searchBar.setSpecialItemCount(count);
    }

    public void setAdapter(UserListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        // Registering lets the adapter push its user list into setData; detachAdapterListener is
        // the matching unregister.
        if (this.adapter != null) {
            ((UserListAdapter) this.adapter).registerDataListener(this);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        listView.setOnItemClickListener(itemClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener itemClickListener) {
        listView.setOnItemLongClickListener(itemClickListener);
    }

    public void setDataAndRefresh(List<User> userList, ListDataAdapter contactAdapter) {
        searchBar.setData(userList);
        // Recounts the leading special rows from the current adapter after the bar has the new
        // users.
        updateSpecialItemCount();
    }

    @Override
    public void setData(List<User> userList) {
        searchBar.setData(userList);
    }

    public void detachAdapterListener() {
        if (adapter instanceof UserListAdapter) {
            ((UserListAdapter) adapter).unregisterDataListener(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle and fling both hide the overlay, and only fling also hides the soft keyboard. Any
        // other state value leaves the cached scrollState unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            searchBar.hideOverlay();
            this.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            this.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            hideSoftInput();
            searchBar.hideOverlay();
            this.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter != null) {
            Object objItem = null;
            Object nextItem = null;
            // Header views shift adapter positions. For example, firstVisibleItem 3 with one
            // header gives adapter position 2. While a header is still at the top, the negative
            // result is clamped to 0.
            int position = firstVisibleItem - listView.getHeaderViewsCount();
            if (position < 0) {
                position = 0;
            }

            objItem = adapter.getItem(position);

            // The next row is read only if it exists, so nextUser stays null on the last row.
            if (position + 1 < adapter.getCount()) {
                nextItem = adapter.getItem(position + 1);
            }

            User user = null;
            User nextUser = null;

            if (objItem != null) {
                if (objItem instanceof User) {
                    user = (User) objItem;

                    if (nextItem != null && nextItem instanceof User) {
                        nextUser = (User) nextItem;
                    }

                } else if (objItem instanceof ListGroupItem) {
                    // For group rows, the user is taken from the first card of each group when
                    // that card is a User.
                    CardData itemOne = ((ListGroupItem) objItem).getCard(0);
                    CardData itemTwo = null;
                    if (nextItem instanceof ListGroupItem) {
                        itemTwo = ((ListGroupItem) nextItem).getCard(0);

                    }
                    if (itemOne != null && itemOne instanceof User) {
                        user = (User) itemOne;
                    }

                    if (itemTwo != null && itemTwo instanceof User) {
                        nextUser = (User) itemTwo;
                    }
                }
            }

            // While flinging, the overlay shows the first character of the next row's trimmed
            // website, so " abc" shows "a". A blank website shows nothing.
            if (nextUser != null && scrollState == SCROLL_STATE_FLING) {
                String topTitle = nextUser.website;
                if (!StringUtil.isEmpty(topTitle, true)) {
                    searchBar.showOverlay(topTitle.trim().substring(0, 1));
                }
            }

            if (user == null) {
                return;
            }

            // The highlight moves only when the bar has this position, or has the next one and a
            // next user exists, or when the list is idle. The letter is the first character
            // lower-cased in the default locale, so "Xyz" gives "x".
            if (searchBar.hasPosition(position) || nextUser != null && searchBar.hasPosition(position + 1)
                    || scrollState == SCROLL_STATE_IDLE) {
                String title = user.website;
                if (contactMode) {
                    title = user.address;
                }

                if (StringUtil.isNullOrEmpty(title)) {
                    return;
                }

                title = title.substring(0, 1).toLowerCase(Locale.getDefault());

                highlightLetter(title);

            }
        }
    }

    /**
     * A null tag highlights "#". onScroll never passes null, since it returns early on an empty
     * title.
     */
    public void highlightLetter(String tag) {
        if (tag == null) {
            searchBar.updateHighLight("#");

        } else {

            searchBar.updateHighLight(tag);
        }
    }

    /**
     * Hides the keyboard only when the activity has a focused view with a window token, since the
     * token comes from that view. HIDE_NOT_ALWAYS keeps the keyboard up if it was shown with
     * SHOW_FORCED.
     */
    public void hideSoftInput() {
        if (((Activity) context).getCurrentFocus() != null
                && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
