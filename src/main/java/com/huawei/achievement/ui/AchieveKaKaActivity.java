/*
 * Shows the user's kaka balance, a paged list of records, a rules panel, an exchange action and a
 * lottery web page. The activity binds AchieveService on create, and the service reports results
 * through onDataChanged, which turns each result into a numbered handler message rather than
 * touching views directly. Refresh and load-more start new threads with RefreshRunnable and
 * LoadMoreRunnable. The package-private fields service, achieveList, syncTimestamp, pendingLoad
 * and currentKakaView are the state those helpers and the handler share with the activity.
 * Exchange and refresh need the service to be bound first; until then service is null, and those
 * actions only log.
 */
package com.huawei.achievement.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.achievement.AchieveDrawables;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveLayouts;
import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.adapter.AchieveAdapter;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveListResult;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.AchieveResult;
import com.huawei.achievement.model.KakaConvertInfo;
import com.huawei.achievement.model.KakaRecord;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.service.AchieveService;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.FontUtils;

import java.util.HashMap;

public class AchieveKaKaActivity extends Activity implements
        View.OnClickListener, AchieveDataListener
{
    /**
     * The connection is created with this activity; unbindAchieveService and onDestroy rely on it
     * being non-null to release the binding.
     */
    private ServiceConnection serviceConnection = new AchieveServiceConnection(
            this);
    private ListView listView;
    private AchieveAdapter adapter;
    private ScrollView ruleLayout;
    private Toast toast;
    private TextView noTipView;
    private Button moreButton;
    private View footerView;
    private AlertDialog dialog;
    private TextView titleView;
    private Handler handler = new ActivityMessageHandler(this);
    /**
     * These fields are package-private so the handler, the connection and the runnables in this
     * package can read and update them.
     */
    TextView currentKakaView;
    AchieveService service;
    AchieveListResult achieveList;
    /**
     * Starts at 0 and is replaced by each AchieveInfo timestamp received for request type 0.
     * refreshAchieveData sends it back as the "timestamp" condition on the next pull.
     */
    long syncTimestamp;
    /**
     * Set when "more" is tapped before any list has loaded. The next refreshData then keeps the
     * footer hidden and clears the flag.
     */
    boolean pendingLoad;
    
    /**
     * Message.obtain takes a pooled message. Every result from onDataChanged goes through here, so
     * view updates happen in the handler.
     */
    private void sendMessage(int msgId, Object obj)
    {
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.obj = obj;
        this.handler.sendMessage(msg);
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(AchieveLayouts.achieve_kaka);
        // Views are set up before the service is bound, so callbacks that arrive after binding
        // find every view field assigned.
        initViews();
        bindAchieveService();
    }
    
    private void initViews()
    {
        Typeface typeface_CN = FontUtils.getTypeface(this,
                "fonts/font_fangzhenglantingzhunhei.ttf");
        Typeface typeface_EN = FontUtils.getTypeface(this, "fonts/Roboto-Regular.ttf");
        this.titleView = ((TextView) findViewById(AchieveIds.title));
        this.currentKakaView = ((TextView) findViewById(AchieveIds.kk_curkaka));
        // The footer is inflated on its own with no parent, because the ListView hosts it as a
        // footer and not the activity layout.
        this.footerView = LayoutInflater.from(this).inflate(
                AchieveLayouts.achieve_kaka_foot, null);
        this.moreButton = ((Button) this.footerView
                .findViewById(AchieveIds.kk_btn_more));
        this.noTipView = ((TextView) findViewById(AchieveIds.kk_text_no_tip));
        findViewById(AchieveIds.kk_menu_duihuan).setOnClickListener(this);
        findViewById(AchieveIds.kk_menu_choujiang).setOnClickListener(this);
        findViewById(AchieveIds.kk_rule_rlayout).setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.listView = ((ListView) findViewById(AchieveIds.kk_listview));
        this.listView.setOverScrollMode(2);
        this.adapter = new AchieveAdapter(this);
        this.adapter.setChineseTypeface(typeface_CN);
        this.adapter.setEnglishTypeface(typeface_EN);
        // The footer is added once before the adapter is set and then hidden. From then on it is
        // only toggled by hideFooter and showFooter, never removed.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        hideFooter();
        this.ruleLayout = ((ScrollView) findViewById(AchieveIds.kk_rlayout));
        this.ruleLayout.setOnClickListener(this);
        // The balance view always uses the Latin font, whatever the locale; the locale choice
        // below covers only the labels.
        this.currentKakaView.setTypeface(typeface_EN);
        if (AchieveUtils.isChineseLocale(this))
        {
            applyTypeface(typeface_CN);
        }
        else
        {
            applyTypeface(typeface_EN);
        }
    }
    
    /**
     * Sets one typeface on the title, menu labels, rule texts, the footer's "more" button and the
     * empty-list tip. The ruleLayout lookups need ruleLayout to be assigned first, which initViews
     * does before calling here.
     */
    private void applyTypeface(Typeface typeface)
    {
        TextView textDuihuan = (TextView) findViewById(AchieveIds.kk_menu_duihuan_text);
        TextView textChoujiang = (TextView) findViewById(AchieveIds.kk_menu_choujiang_text);
        TextView text1 = (TextView) findViewById(AchieveIds.kk_text1);
        TextView text2 = (TextView) findViewById(AchieveIds.kk_text2);
        TextView textRule = (TextView) findViewById(AchieveIds.kk_rule);
        TextView textRole1 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text1);
        TextView textRole2 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text2);
        TextView textRole3 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text3);
        TextView textRole4 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text4);
        TextView textRole5 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text5);
        TextView textRole6 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text12);
        TextView textRole7 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text13);
        TextView textRole8 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text14);
        TextView textRole9 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text6);
        TextView textRole10 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text7);
        TextView textRole11 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text8);
        TextView textRole12 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text9);
        TextView textRole13 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text10);
        TextView textRole14 = (TextView) this.ruleLayout
                .findViewById(AchieveIds.kk_rule_text11);
        this.titleView.setTypeface(typeface);
        textDuihuan.setTypeface(typeface);
        textChoujiang.setTypeface(typeface);
        text1.setTypeface(typeface);
        text2.setTypeface(typeface);
        textRule.setTypeface(typeface);
        this.moreButton.setTypeface(typeface);
        textRole1.setTypeface(typeface);
        textRole2.setTypeface(typeface);
        textRole3.setTypeface(typeface);
        textRole4.setTypeface(typeface);
        textRole5.setTypeface(typeface);
        textRole6.setTypeface(typeface);
        textRole7.setTypeface(typeface);
        textRole8.setTypeface(typeface);
        textRole9.setTypeface(typeface);
        textRole11.setTypeface(typeface);
        textRole12.setTypeface(typeface);
        textRole10.setTypeface(typeface);
        textRole13.setTypeface(typeface);
        textRole14.setTypeface(typeface);
        this.noTipView.setTypeface(typeface);
    }
    
    /**
     * Updates the empty tip, the footer and the adapter from achieveList. The tip is shown by
     * default and hidden only when the list has records. If achieveList is null, nothing else
     * changes.
     */
    final void refreshData()
    {
        this.noTipView.setVisibility(View.VISIBLE);
        if (this.achieveList != null)
        {
            hideFooter();
            if ((this.achieveList.getList() != null)
                    && (this.achieveList.getList().size() != 0))
            {
                this.noTipView.setVisibility(View.GONE);
                // A full page may be followed by more records
                if ((this.achieveList.getList().size() % 10 == 0)
                        && (!this.pendingLoad))
                {
                    showFooter();
                }
            }
            // This runs after the page check. With 20 records and a total of 35, the footer stays
            // visible; with 20 records and a total of 20, it is hidden again.
            if ((this.achieveList.getList() != null)
                    && (this.achieveList.getTotal() == this.achieveList.getList().size()))
            {
                hideFooter();
            }
            // The flag is cleared on every refresh that has a list, so a deferred load-more only
            // suppresses the footer once.
            this.pendingLoad = false;
            this.adapter.setData(this.achieveList.getList());
            this.adapter.notifyDataSetChanged();
            // A list of at most one page scrolls back to the top. Larger lists keep their position
            // after more records are appended.
            if ((this.achieveList.getList() != null)
                    && (this.achieveList.getList().size() <= 10))
            {
                this.listView.setSelection(0);
            }
        }
    }
    
    public void onClick(View view)
    {
        // Dispatches by view id: the rule row shows the rules panel and changes the title,
        // exchange asks the service, lottery opens a web page, and "more" loads the next page.
        if (AchieveIds.kk_rule_rlayout == view.getId())
        {
            this.titleView.setText(AchieveResources.kk_kaka_rule);
            this.ruleLayout.setVisibility(View.VISIBLE);
        }
        else if (AchieveIds.kk_menu_duihuan == view.getId())
        {
            exchangeKaka();
        }
        else if (AchieveIds.kk_menu_choujiang == view.getId())
        {
            // With no network, only the error dialog is shown and no activity is started.
            if (!DateUtil.isNetworkAvailable(this))
            {
                AchieveLog.debug("AchieveKaKaActivity",
                        "showNetworkErrorDialog kkConvert");
                showNetworkErrorDialog(getString(AchieveResources.achieve_network_error_msg_content_2));
            }
            else
            {
                Intent intent = new Intent();
                intent.setClassName(this,
                        "com.huawei.messagecenter.ui.WebViewActivity");
                // The page path is the same on both servers; only the base URL changes, taken from
                // the test server setting when it is enabled.
                if (com.huawei.kidwatch.common.lib.config.ServerConfig.isTestServer())
                {
                    intent.putExtra("url",
                            com.huawei.kidwatch.common.lib.config.ServerConfig.getTestServerUrl() + "/web/html/kakalottery.html");
                    AchieveLog
                            .debug("AchieveKaKaActivity",
                                    "To lottery url=" + com.huawei.kidwatch.common.lib.config.ServerConfig.getTestServerUrl() + "/web/html/kakalottery.html");
                }
                else
                {
                    intent.putExtra("url",
                            "https://rewards.example/web/html/kakalottery.html");
                    AchieveLog
                            .debug("AchieveKaKaActivity",
                                    "To lottery url=https://rewards.example/web/html/kakalottery.html");
                }
                // Started for a result so that onActivityResult refreshes the balance and records
                // when the lottery page returns.
                startActivityForResult(intent, 0);
            }
        }
        else if (AchieveIds.kk_btn_more == view.getId())
        {
            loadMoreData();
        }
    }
    
    /**
     * Load-more runs on a new thread only once a list has arrived. Otherwise the request is
     * remembered in pendingLoad and the footer is hidden until refreshData runs.
     */
    private void loadMoreData()
    {
        if ((this.achieveList != null) && (this.achieveList.getList() != null))
        {
            new Thread(new LoadMoreRunnable(this)).start();
        }
        else
        {
            this.pendingLoad = true;
            hideFooter();
        }
    }
    
    /**
     * Sends pull request type 5 with an empty condition map; the outcome comes back through
     * onDataChanged as type 5.
     */
    private void exchangeKaka()
    {
        AchieveLog.debug("AchieveKaKaActivity", "kkConvert() mService="
                + this.service);
        if (this.service == null)
        {
            AchieveLog.debug("AchieveKaKaActivity", "kkConvert() mService == null");
        }
        else
        {
            HashMap<String, String> map = new HashMap<String, String>();
            this.service.pullData(5, map);
        }
    }
    
    private void bindAchieveService()
    {
        AchieveLog.debug("AchieveKaKaActivity", "bindService()");
        Intent intent = new Intent(this, AchieveService.class);
        // The flag value 1 is passed to bindService; the connection object receives the bound
        // service.
        bindService(intent, this.serviceConnection, 1);
    }
    
    private void unbindAchieveService()
    {
        AchieveLog.debug("AchieveKaKaActivity", "unBindService()");
        // unbindService throws if the connection is not bound. The exception is caught and only
        // logged, so onDestroy always completes.
        try
        {
            if (this.serviceConnection != null)
            {
                unbindService(this.serviceConnection);
            }
        }
        catch (Exception e)
        {
            AchieveLog.error("AchieveKaKaActivity",
                    new StringBuilder().append("unBindService e=")
                            .append(e.getMessage()).toString());
        }
    }
    
    /**
     * Turns a service result into a handler message. Error code -1 sends message 1001 with the
     * network text. A result code other than "0" is treated as an error. A success is routed by
     * request type: 1 sends message 1, 5 sends the exchange count, and 0 stores the timestamp and
     * sends the balance.
     */
    @Override
    public void onDataChanged(int errorCode, AchieveResponse result)
    {
        AchieveLog.debug("AchieveKaKaActivity", "onDataChanged error=" + errorCode);
        if (errorCode == -1)
        {
            AchieveLog.debug("AchieveKaKaActivity", "showNetworkErrorDialog error="
                    + errorCode);
            sendMessage(1001,
                    getString(AchieveResources.achieve_network_error_msg_content_2));
        }
        else if (result != null)
        {
            AchieveLog.debug("AchieveKaKaActivity", "onDataChanged resultCode="
                    + result.getResultCode());
            // A known code maps to its string and is sent as message 1000. An unknown code sends
            // no text. For example, "50003" on request type 5 sends 1000 with the code_50003 text,
            // then 1101.
            if (!"0".equals(result.getResultCode()))
            {
                String errorText;
                if ("50002".equals(result.getResultCode()))
                {
                    errorText = getString(AchieveResources.code_50002);
                }
                else if ("50003".equals(result.getResultCode()))
                {
                    errorText = getString(AchieveResources.code_50003);
                }
                else if ("50010".equals(result.getResultCode()))
                {
                    errorText = getString(AchieveResources.code_50010);
                }
                else if ("50011".equals(result.getResultCode()))
                {
                    errorText = getString(AchieveResources.code_50011);
                }
                else if ("50012".equals(result.getResultCode()))
                {
                    errorText = getString(AchieveResources.code_50012);
                }
                else if ("10001".equals(result.getResultCode()))
                {
                    errorText = getString(AchieveResources.code_10001);
                }
                else if ("10005".equals(result.getResultCode()))
                {
                    errorText = getString(AchieveResources.code_10005);
                }
                else
                {
                    errorText = null;
                }
                if (errorText != null)
                {
                    sendMessage(1000, errorText);
                }
                // A failed exchange also sends 1101, even when its code had no text.
                if (result.getRequestType() == 5)
                {
                    sendMessage(1101, null);
                }
            }
            else if (result.getRequestType() == 1)
            {
                sendMessage(1, null);
            }
            else if (result.getRequestType() == 5)
            {
                KakaConvertInfo kkConvert = result.getKakaConvertInfo();
                if (kkConvert != null)
                {
                    // The kk_convert_tip format string receives the converted count. A count of 30
                    // is substituted into the tip text as 30.
                    sendMessage(5, String.format(
                            getString(AchieveResources.kk_convert_tip),
                            new Object[] { Integer.valueOf(kkConvert.getCount()) }));
                }
            }
            else if (result.getRequestType() == 0)
            {
                AchieveInfo achieveInfo = result.getAchieveInfo();
                AchieveLog.debug("AchieveKaKaActivity",
                        new StringBuilder().append("onDataChanged achieveInfo=")
                                .append(achieveInfo).toString());
                if (achieveInfo != null)
                {
                    // The timestamp is stored before the message is sent, so the next
                    // refreshAchieveData pull uses the latest value.
                    this.syncTimestamp = achieveInfo.getTimestamp();
                    sendMessage(0, String.valueOf(achieveInfo.getKaka()));
                }
            }
        }
    }
    
    /**
     * A visible rules panel (visibility 0 is View.VISIBLE) absorbs the back press and restores the
     * title. Only when it is hidden does the activity stop observing the service and go back.
     */
    public void onBackPressed()
    {
        if (this.ruleLayout.getVisibility() == 0)
        {
            this.ruleLayout.setVisibility(View.GONE);
            this.titleView.setText(AchieveResources.kk_mykaka);
        }
        else
        {
            if (this.service != null)
            {
                this.service.unregisterObserver(this);
            }
            super.onBackPressed();
        }
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
        // The shared list is cleared before the observer and binding are released.
        if ((this.achieveList != null) && (this.achieveList.getList() != null))
        {
            this.achieveList.getList().clear();
        }
        dismissAlert();
        if (this.service != null)
        {
            this.service.unregisterObserver(this);
        }
        unbindAchieveService();
    }
    
    /**
     * Besides setting GONE, the footer gets a negative top padding equal to its height. The
     * visibility check makes repeated calls do nothing.
     */
    final void hideFooter()
    {
        if (this.footerView.getVisibility() == 0)
        {
            this.footerView.setVisibility(View.GONE);
            this.footerView.setPadding(0, -this.footerView.getHeight(), 0, 0);
        }
    }
    
    /**
     * Restores zero padding to undo hideFooter. It does nothing if the footer is already visible.
     */
    private void showFooter()
    {
        if (this.footerView.getVisibility() != 0)
        {
            this.footerView.setVisibility(View.VISIBLE);
            this.footerView.setPadding(0, 0, 0, 0);
        }
    }
    
    /**
     * Requests one record of type 6, page 1 with page size 1, and returns its time. A null result
     * or an empty list gives 0. The result is cast to AchieveListResult and its first item to
     * KakaRecord. service must be non-null.
     */
    private long getMaxKakaTime()
    {
        long result = 0L;
        HashMap<String, String> condition = new HashMap<String, String>();
        condition.put("page", String.valueOf(1));
        condition.put("pageSize", String.valueOf(1));
        AchieveResult r = this.service.requestData(6, condition);
        if (r == null)
        {
            result = 0L;
        }
        else
        {
            AchieveListResult kakaList = (AchieveListResult) r;
            if ((kakaList.getList() == null) || (kakaList.getList().size() == 0))
            {
                result = 0L;
            }
            else
            {
                KakaRecord kakaRecord = (KakaRecord) kakaList.getList().get(0);
                result = kakaRecord.getTime();
            }
        }
        return result;
    }
    
    /**
     * Every result, whatever its code, triggers a refresh. The only activity started for a result
     * here is the lottery page.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        AchieveLog.debug("AchieveKaKaActivity",
                new StringBuilder().append("onActivityResult resultCode=")
                        .append(resultCode).toString());
        refreshAchieve();
    }
    
    /**
     * Pulls the achievement data on this thread, then starts RefreshRunnable on a new one. With no
     * service it only logs.
     */
    final void refreshAchieve()
    {
        if (this.service == null)
        {
            AchieveLog.debug("AchieveKaKaActivity", "doRfresh() mService == null");
        }
        else
        {
            refreshAchieveData();
            new Thread(new RefreshRunnable(this)).start();
        }
    }
    
    /**
     * The pull uses type 0 with the stored syncTimestamp; the answer arrives in onDataChanged as
     * type 0.
     */
    final void refreshAchieveData()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", String.valueOf(this.syncTimestamp));
        this.service.pullData(0, map);
        AchieveLog.debug("AchieveKaKaActivity",
                new StringBuilder().append("doRfreshAchieve() mSyncTimestamp=")
                        .append(this.syncTimestamp).toString());
    }
    
    /**
     * The newest record time from getMaxKakaTime is sent as the timestamp for pull type 1. This
     * makes a synchronous requestData call first, and there is no null check on service.
     */
    final void refreshKakaline()
    {
        long timeKakaMax = getMaxKakaTime();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", String.valueOf(timeKakaMax));
        this.service.pullData(1, map);
        AchieveLog.debug("AchieveKaKaActivity",
                new StringBuilder().append("doRfreshKakaline() timeKakaMax=")
                        .append(timeKakaMax).toString());
    }
    
    /**
     * Any earlier dialog is dismissed first, so at most one dialog is held in the dialog field.
     * The image views are hidden, and the title and button use the network-error strings.
     */
    private void showNetworkErrorDialog(String message)
    {
        dismissAlert();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(
                AchieveLayouts.achieve_message_dialog, null);
        dialogView.findViewById(AchieveIds.d_img).setVisibility(View.GONE);
        dialogView.findViewById(AchieveIds.d_img_level).setVisibility(View.GONE);
        TextView titleText = (TextView) dialogView
                .findViewById(AchieveIds.d_text_title);
        titleText.setText(AchieveResources.achieve_network_error_msg_title);
        TextView contentText = (TextView) dialogView
                .findViewById(AchieveIds.d_text_content);
        contentText.setText(message);
        Button button = (Button) dialogView.findViewById(AchieveIds.d_btn);
        button.setText(AchieveResources.achieve_network_error_msg_btn);
        button.setBackgroundResource(AchieveDrawables.achieve_msg_dialog);
        // Not cancelable, so the back key and touches outside do not close it; only the button's
        // DialogButtonListener handles it.
        this.dialog = new AlertDialog.Builder(this).setView(dialogView)
                .setCancelable(false).create();
        // Showing a dialog on a finishing activity can fail, so it is only built in that case and
        // never shown.
        if (!isFinishing())
        {
            this.dialog.show();
        }
        button.setOnClickListener(new DialogButtonListener(this));
    }
    
    /**
     * Any exception while dismissing is caught and logged, so onDestroy and showNetworkErrorDialog
     * can call this in any state.
     */
    final void dismissAlert()
    {
        try
        {
            if ((this.dialog != null) && (this.dialog.isShowing()))
            {
                this.dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            AchieveLog.debug("AchieveKaKaActivity",
                    new StringBuilder().append("dismiss e=")
                            .append(e.getMessage()).toString());
        }
    }
    
    /**
     * One Toast is created lazily and then reused, so a new text replaces the showing one instead
     * of queuing another toast.
     */
    final void showToast(String text)
    {
        if (this.toast == null)
        {
            this.toast = Toast.makeText(this, text, 1);
        }
        this.toast.setText(text);
        this.toast.show();
    }
}
