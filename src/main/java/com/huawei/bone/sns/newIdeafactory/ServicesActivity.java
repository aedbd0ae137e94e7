/*
 * Activity that lists third-party service connections as FactoryItem rows in a FactoryAdapter,
 * with taps going to ServiceItemClickListener. onCreate builds the list view, the adapter and five
 * reusable item objects, then addServiceItems appends each row only when its BOneUtil region or
 * support check passes. The MyFitnessPal row is always appended. The open methods either start a
 * settings screen by intent action, send a one-shot QQ Health cloud request guarded by clickFlag,
 * or only log. Separately, dispatchTouchEvent swallows any touch-down that comes within 500 ms of
 * the previous one.
 */
package com.huawei.bone.sns.newIdeafactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;

/**
 * Services list page
 */
public class ServicesActivity extends BaseTitleActivity {

    String TAG = "ServicesActivity";

    private ListView listView;

    private FactoryItem wechatItem;

    private FactoryItem qqHealthItem;

    private FactoryItem alipayItem;

    private FactoryItem healthKitItem;

    private FactoryItem myFitnessPalItem;

    private AdapterView.OnItemClickListener itemClickListener;

    ArrayList<FactoryItem> serviceItems;

    Context context;

    private FactoryAdapter adapter;

    /**
     * Package-private so classes in this package can reset it. While it is true,
     * openQqHealthActivity does nothing, and nothing in this class sets it back to false.
     */
    boolean clickFlag = false;
    /**
     * 上次点击的时间
     */

    private long lastClickTime = 0;

    public ServicesActivity() {
        // The listener is created in the constructor and is passed this activity.
        itemClickListener = new ServiceItemClickListener(this);
    }

    /**
     * 初始化函数
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();

        listView = (ListView) findViewById(R.id.new_factory_listview);
        listView.setSelector(R.drawable.listview_item_selector);
        serviceItems = new ArrayList<FactoryItem>();

        adapter = new FactoryAdapter(this, serviceItems);

        listView.setOnItemClickListener(itemClickListener);

        listView.setAdapter(adapter);

        // These objects must exist before addServiceItems, whose first check returns early if any
        // of them is null.
        wechatItem = new FactoryItem();
        qqHealthItem = new FactoryItem();
        alipayItem = new FactoryItem();
        healthKitItem = new FactoryItem();
        myFitnessPalItem = new FactoryItem();

        addServiceItems(context);
    }

    /**
     * add service items
     *
     * @param context
     */
    private void addServiceItems(Context context) {
        // If any item object is missing, the method logs and adds no rows at all, not even the
        // MyFitnessPal row.
        if ((wechatItem == null) || (qqHealthItem == null) || (alipayItem == null) || (healthKitItem == null) || (myFitnessPalItem == null)) {
            LogUtil.log(true, TAG, new String[]{"addServicesArrayList null pointer!"});
            return;
        }
        // The WeChat row needs both conditions: a simplified-Chinese setup in China and support
        // for the WeChat insert.
        if (BOneUtil.isChineseSimplifiedAndInChina(this.context)
                && BOneUtil.isSupportedWechatInsert(this.context)) {
            // Append order sets display order: WeChat, QQ Health, Alipay, HealthKit, then
            // MyFitnessPal. For example, if only the QQ Health checks pass, the list shows QQ
            // Health followed by MyFitnessPal. The types are 3, 4, 5, 6 and 2 in that order, and
            // every row uses flag 3.
            fillServiceItem(wechatItem, R.string.service_listview_item_wechat_content, R.string.service_listview_item_wechat_summary,
                    R.drawable.wechat, 3, 3);
            serviceItems.add(wechatItem);
        }

        if (BOneUtil.isNotSensitivePrivacyCountryies(this.context)
                && BOneUtil.isSupportedQQHealth()) {
            fillServiceItem(qqHealthItem, R.string.service_listview_item_qqhealth_content, R.string.service_listview_item_qqhealth_summary,
                    R.drawable.qqhealth, 4, 3);
            serviceItems.add(qqHealthItem);
        }

        if (BOneUtil.isSupportedAlipayInsert()) {
            fillServiceItem(alipayItem, R.string.service_listview_item_alipay_content, R.string.service_listview_item_alipay_summary,
                    R.drawable.alipay, 5, 3);
            serviceItems.add(alipayItem);
        }

        if (BOneUtil.isSupportedHealthKitInsert()) {
            fillServiceItem(healthKitItem, R.string.service_listview_item_healthkit_content, R.string.service_listview_item_healthkit_summary,
                    R.drawable.healthlit, 6, 3);
            serviceItems.add(healthKitItem);
        }

        // MyFitnessPal has no condition, so it is always the last row whenever the null guard
        // passes.
        fillServiceItem(myFitnessPalItem, R.string.service_listview_item_myfitnesspal_content, R.string.service_listview_item_myfitnesspal_summary,
                R.drawable.myfitnesspal, 2, 3);
        serviceItems.add(myFitnessPalItem);

        // Rows are added after the adapter is set, so the adapter must be told the data changed
        // before they can show.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            LogUtil.log(true, TAG, new String[]{"addServicesArrayList null pointer mServicesBaseAdapter!"});
        }
    }

    /**
     * Titles and summaries are resolved through the context field, so this helper works only after
     * onCreate has set it. iconId is a drawable resource id stored as-is.
     */
    private void fillServiceItem(FactoryItem item, int resourceId, int summaryId, int iconId, int type, int flag) {
        item.setTitle(context.getString(resourceId));
        item.setSummary(context.getString(summaryId));
        item.setType(type);
        item.setIcon(iconId);
        item.setFlag(flag);
    }

    /**
     * 获取布局文件的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.sns_services;
    }

    /**
     * 加载myfitnesspal 设置页面
     */
    final void openMyFitnessActivity() {
        LogUtil.log(TAG, new String[]{"openMyfitnessActivity"});
        // The screen is chosen by intent action string. Request code 2 here and 3 in the WeChat
        // method come back to onActivityResult, which only logs them.
        Intent intent = new Intent("com.huawei.bone.open.MyfitnesspalSettingActivity");
        startActivityForResult(intent, 2);
    }

    /**
     * 打开绑定微信公众号页面
     */
    final void openWeChatPublicActivity() {
        LogUtil.log(TAG, new String[]{"openWeChatPublicActivity"});
        Intent intent = new Intent("com.huawei.bone.open.WeChatPublicConnectActivity");
        startActivityForResult(intent, 3);
    }

    /**
     * 绑定QQ健康，防止重复点击
     */
    final void openQqHealthActivity() {
        LogUtil.log(TAG, new String[]{"openQQHealthActivity"});
        LogUtil.log(context, TAG, new String[]{"openQQHealthActivity mIsClick=" + clickFlag});
        // The flag is set before the request is sent, so a second tap while the request is pending
        // is ignored.
        if (!clickFlag) {
            clickFlag = true;
            // The callback receives this activity, so it can update the page or clear clickFlag
            // when the request finishes.
            CloudProvider.getInstance(this.getApplicationContext(), TAG).requestQqHealth(new QqHealthCallback(this));

        }
    }

    /**
     * HealthKit入口，目前仅记录日志
     */
    final void openHealthKitActivity() {
        LogUtil.log(TAG, new String[]{"openHealthkitActivity"});
    }

    /**
     * 支付宝入口，目前仅记录日志
     */
    final void openAlipayActivity() {
        LogUtil.log(TAG, new String[]{"openAlipayActivity"});
    }


    /**
     * 跳转不同页面返回时执行的函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the launched screens are only logged; the list is not rebuilt afterwards.
        LogUtil.log(TAG, new String[]{"requestCode : " + requestCode + "   resultCode : " + resultCode});
    }

    protected boolean isLoggedIn() {
        return BOneDBUtil.getLoginState(context);
    }

    /**
     * 在activity时间分发时响应此事件
     * <p>
     * 重写该方法是为了防止用户点击过快，同时操作多个点击事件
     *
     * @param ev 事件
     * @return 是否消费该事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the touch-down, so no view receives it and the rest of that
        // gesture is lost as well. Because of the && ordering, isDoubleClick and its timestamp
        // update run only for touch-down events.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && isDoubleClick()) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 是否是快速点击
     *
     * @return 距上次点击不超过500ms时返回true
     */
    public boolean isDoubleClick() {
        // For example, touch-downs at 10000 and 10400 give a distance of 400, which is at most
        // 500, so the second is rejected. The first touch after start compares against
        // lastClickTime 0 and always passes.
        long time = System.currentTimeMillis();
        long distance = time - lastClickTime;
        // The timestamp is updated even for rejected taps. Taps arriving every 400 ms are
        // therefore all rejected until a gap longer than 500 ms occurs.
        lastClickTime = time;

        if (distance <= 500) {
            return true;
        } else {
            return false;
        }
    }
}
