/*
 * Activity that lists idea-tool rows as FactoryItem entries shown through a FactoryAdapter, with
 * taps going to IdeaItemClickListener. onCreate wires the list view, adapter and listener, then
 * fills the shared factoryItems list with a friend row and, only when the locale country is "CN",
 * a lose-weight row. onResume closes the page whenever the country is not "CN", so it stays open
 * only for that country.
 */
package com.huawei.bone.sns.newIdeafactory;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;

/**
 * Idea tools dashboard page
 */
public class NewIdeaFactoryActivity extends BaseTitleActivity {

    String TAG = "NewIdeaFactoryActivity";

    private ListView listView;

    private AdapterView.OnItemClickListener itemClickListener;

    ArrayList<FactoryItem> factoryItems;

    Context context;

    private FactoryAdapter adapter;

    public NewIdeaFactoryActivity() {
        // The listener is built in the constructor, before onCreate runs, and is passed this
        // activity.
        itemClickListener = new IdeaItemClickListener(this);
    }

    /**
     * 初始化函数
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used both for the string lookups in addFactoryItems and for
        // the login-state query in isLoggedIn, so both depend on onCreate having run.
        context = getApplicationContext();

        listView = (ListView) findViewById(R.id.new_factory_listview);
        listView.setSelector(R.drawable.listview_item_selector);

        // The adapter gets this same list instance, so rows that addFactoryItems appends later
        // show up without handing the adapter a new list.
        factoryItems = new ArrayList<FactoryItem>();

        adapter = new FactoryAdapter(this, factoryItems);

        listView.setOnItemClickListener(itemClickListener);

        listView.setAdapter(adapter);

        // Rows are added after setAdapter, which is why addFactoryItems calls
        // notifyDataSetChanged.
        addFactoryItems();

    }

    /**
     * 所在国家不是中国时，就关闭当前页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The country is checked again on every resume, so a locale change made while the page was
        // in the background closes it on return.
        if (!this.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            finish();
            return;
        }
    }

    private void addFactoryItems() {
        FactoryItem friendItem = new FactoryItem();
        friendItem.setTitle(context.getString(R.string.sns_new_idea_factory_friend));
        // Type 1 marks the friend row and type 2 the lose-weight row. Both use flag 1 and the
        // arrow icon and set no summary.
        friendItem.setType(1);
        friendItem.setFlag(1);
        friendItem.setArrowIcon(R.drawable.settings_list_direction);
        factoryItems.add(friendItem);
        // The lose-weight row is added only when the country is "CN".
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            FactoryItem loseWeightItem = new FactoryItem();
            loseWeightItem.setTitle(context.getString(R.string.sns_new_idea_factory_lose_weight_title));
            loseWeightItem.setType(2);
            loseWeightItem.setFlag(1);
            loseWeightItem.setArrowIcon(R.drawable.settings_list_direction);
            factoryItems.add(loseWeightItem);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取布局文件的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.sns_new_idea_factory;
    }

    protected boolean isLoggedIn() {
        // The login state comes from the local database, queried through the context set in
        // onCreate.
        return BOneDBUtil.getLoginState(context);
    }
}
