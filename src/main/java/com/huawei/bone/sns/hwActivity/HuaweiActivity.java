/*
 * Builds a screen that lists activities from a server. On creation it reads label strings. If a
 * network is available, it shows a progress dialog and starts a LoadActivityThread handed this
 * activity. showActivityList turns the activities JSON array and the drawables list, matched index
 * for index, into one RelativeLayout card per entry, stacking each card below the previous one by
 * computed view ids. A tap on a card maps the card's id back to its entry and opens
 * HuaweiDetailActivity with the entry's title and a detail URL that carries its id. onDestroy
 * recycles the card bitmaps.
 */
package com.huawei.bone.sns.hwActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.huawei.kidwatch.common.entity.BindUserService;
import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.model.GetActivityListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiActivity extends BaseTitleActivity implements android.view.View.OnClickListener {

    /**
     * Set to this activity in onCreate; used for logging, for service lookup and as the context of
     * the views built in createActivityItem.
     */
    Context context;
    // Base of the generated view ids.
    private static int VIEW_ID_BASE = 10000;
    /**
     * Read from resources in onCreate and concatenated into each card's date and participant text,
     * so cards must only be built after onCreate.
     */
    private String labelTo = "";
    private String labelTime = "";
    private String labelParticipants = "";
    //It's the server-format.
    private SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Built in onCreate; prints year, month and day without leading zeros on month and day.
     */
    private SimpleDateFormat displayDateFormat;
    /**
     * Card backgrounds indexed like activities: createActivityItem reads entry i for card i, so it
     * must hold at least as many entries as activities. An IndexOutOfBoundsException there is not
     * caught.
     */
    ArrayList<BitmapDrawable> drawables = new ArrayList<BitmapDrawable>();
    /**
     * Position i is card i. This is how onClick maps a tapped card back to its JSON entry.
     */
    JSONArray activities = null;
    /**
     * fetchActivityImage resets this to null before its request and returns whatever it holds once
     * getActivityImage returns.
     */
    Bitmap bitmapResult = null;
    /**
     * requestActivityList resets this to null before its request and returns whatever it holds
     * once getActivityList returns.
     */
    JSONObject activityListResult = null;
    Handler handler = new ActivityHandler(this);
    /**
     * Non-null from showLoadingDialog until dismissLoadingDialog clears it; while set, no second
     * dialog is created.
     */
    private CustomDialog loadingDialog = null;
    /**
     * Reused so a new message replaces the one on screen instead of queuing behind it.
     */
    private Toast toast;

    @Override
    protected int getLayoutId() {
        // This layout must contain hw_activity_main_content_layout, the container that
        // showActivityList adds cards to.
        return R.layout.huawei_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Labels and the display format are set before loadActivities, so anything that builds
        // cards after the load finds them ready.
        labelTo = getResources().getString(R.string.sns_new_idea_factory_huawei_activity_to);
        labelTime = getResources().getString(R.string.sns_new_idea_factory_huawei_activity_time);
        labelParticipants = getResources().getString(R.string.sns_new_idea_factory_huawei_activity_participants);
        displayDateFormat = new SimpleDateFormat("yyyy/M/d");
        // This is the only call to loadActivities, so if the device is offline here the screen
        // only shows a toast and does not try again.
        loadActivities();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();

        // Frees the native memory of every card background. The list is then dropped, so no card
        // may be built after destruction.
        for (Drawable drawable : drawables) {
            recycleDrawable(drawable);
        }

        drawables.clear();
        drawables = null;
    }
    
    /**
     * Null, non-bitmap drawables, a BitmapDrawable with no bitmap and an already recycled bitmap
     * are all skipped, so calling it twice on the same drawable is harmless.
     */
    public static void recycleDrawable(Drawable drawable) {
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

	/**
	 * The first call creates the toast; later calls only swap its text and reset the duration
	 * before showing it again.
	 */
	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

    /**
     * Offline, it logs, shows a toast and returns before the dialog appears. Online, the dialog is
     * shown before the thread starts, so it is already up while the thread runs;
     * dismissLoadingDialog takes it down.
     */
    private void loadActivities() {
        if (!isNetworkAvailable()) {
            LogUtil.logWithContext(context, "HuaWeiActivity", "loadPage(), isNetWorkConnect return false");
			showToast(getString(R.string.sns_lose_weight_no_network));
            return;
        }

        showLoadingDialog();
        LoadActivityThread loadThread = new LoadActivityThread(this);
        loadThread.start();
    }

    /**
     * True only when there is an active network that reports itself available; with no active
     * network the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Compares the tapped id with VIEW_ID_BASE + i for each entry, so id 10003 opens entry 3.
        // The URL is the entry's detailUrl followed by ?activityId= and its id. A missing title,
        // detailUrl or id raises JSONException, which is logged, and no screen opens.
        int viewId = view.getId();
        try {
            for (int i = 0; i < activities.length(); i++) {

                if (viewId == VIEW_ID_BASE + i) {
                    JSONObject jsonObject = (JSONObject)activities.get(i);
                    String title = jsonObject.getString("title");
                    String url = jsonObject.getString("detailUrl") + "?activityId=" + jsonObject.getString("id");
                    Intent intent = new Intent(context, HuaweiDetailActivity.class);
                    intent.putExtra("huawei_activity_title", title);
                    intent.putExtra("huawei_activity_url", url);
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            LogUtil.logWithContext(context, "HuaWeiActivity", "onClick(), JSONException=" + e.getMessage());
        }
    }

    // Reads the activity list out of the HTTP result.
    private JSONArray parseActivityList(JSONObject httpResult) {
        // responseBody holds the server JSON as a string, so it is parsed a second time to reach
        // its activities array. Any JSON error is logged and gives null; the body is logged only
        // on success.
        String str = "";
        JSONArray activities = null;
        try {
            str = (String)httpResult.get("responseBody");
            JSONObject strObj = new JSONObject(str);
            activities = strObj.getJSONArray("activities");
            LogUtil.logWithContext(context, "HuaWeiActivity", "parseHttpResponse str=" + str);
        } catch (JSONException e) {
            LogUtil.logWithContext(context, "HuaWeiActivity", "parseHttpResponse JSONException=" + e.getMessage());
        }
        return activities;
    }

    /**
     * Reads retCode from the same nested responseBody string. A null response or any JSON error
     * gives an empty string rather than null, so callers can compare the result directly.
     */
    private String parseRetCode(JSONObject response) {
        String retCode = "";
        if (response == null) {
            return retCode;
        }
        try {
            String responseBody = (String)response.get("responseBody");
            JSONObject responseBodyObj = new JSONObject(responseBody);
            retCode = responseBodyObj.getString("retCode");
        } catch (JSONException e) {
            LogUtil.logInfo("HuaWeiActivity", "error message:" + e.getMessage());
        }
        return retCode;
    }

    /**
     * The argument is not used; the cards come from the activities field. The first card gets a
     * top margin. Each later card i is placed BELOW id VIEW_ID_BASE + i - 1, which is card i-1's
     * id, with a gap margin, so card 2 sits below id 10001. Cards are added to the existing
     * container, so a second call adds a second set.
     */
    final void showActivityList(JSONObject value) {
        final JSONArray activities = this.activities;
        final int activityCount = activities.length();

        // Create all the activities.
        for (int activityIndex = 0; activityIndex < activityCount; activityIndex++) {
            RelativeLayout rl = createActivityItem(activityIndex, activities);
            RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.hw_activity_main_content_layout);

            if (0 == activityIndex) {
                RelativeLayout.LayoutParams rl_content_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_content_params.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_margin_top);
                rl_content_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                mainLayout.addView(rl, rl_content_params);
            } else {
                final RelativeLayout rl2 = createActivityItem(activityIndex, activities);
                RelativeLayout.LayoutParams rl_content_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_content_params2.addRule(RelativeLayout.BELOW, VIEW_ID_BASE + activityIndex - 1);
                rl_content_params2.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_gap_margin_top);
                rl_content_params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                mainLayout.addView(rl2, rl_content_params2);
            }
        }
    }

    /**
     * Sends the url and the device type to the bind service's image request with an ImageCallback
     * for this activity. It then returns bitmapResult as it stands when the request call returns;
     * the earlier reset keeps an older image from leaking into the result.
     */
    public Bitmap fetchActivityImage(String url) {
        bitmapResult = null;
        BindUserService bindUserService = BindUserServiceProvider.getService(context);
        GetActivityListModel activityItemModel = new GetActivityListModel();
        activityItemModel.url = url;
        activityItemModel.deviceType = DeviceUtil.getDeviceType(context);
        bindUserService.getActivityImage(activityItemModel, new ImageCallback(this));
        return bitmapResult;
    }

    /**
     * Same pattern as fetchActivityImage: the result is reset, the list is requested with only the
     * device type set, and the field is returned as the call left it, null if nothing was stored.
     */
    final JSONObject requestActivityList() {
        activityListResult = null;
        BindUserService bindUserService = BindUserServiceProvider.getService(context);
        GetActivityListModel activityListModel = new GetActivityListModel();
        activityListModel.deviceType = DeviceUtil.getDeviceType(context);
        bindUserService.getActivityList(activityListModel, new ActivityListCallback(this));
        return activityListResult;
    }

    /**
     * Builds one card for entry activityIndex: a top line, the background image, a bottom panel
     * with title, date range and participant count, a status badge on the left and a bottom line.
     * A JSON or date error is logged and leaves every later field null, but the card is still
     * built from what was read before the error.
     */
    private RelativeLayout createActivityItem(int activityIndex, JSONArray activities) {
        String title = null;
        String startTimeDisplay = null;
        String startTimestamp = null;
        String endTimeDisplay = null;
        String endTimestamp = null;
        String state = null;
        String participants = null;
        BitmapDrawable background = null;

        try {
            // Get the information of this activity. 
            JSONObject jsonobj = (JSONObject)activities.get(activityIndex);
            // Get the background for the top.
            background = drawables.get(activityIndex);
            title = jsonobj.getString("title");
            // Ongoing, cancel, finish...
            state = jsonobj.getString("status");
            // Both timestamps must match parseDateFormat. A ParseException on the start time skips
            // the end time and the participant count.
            startTimestamp = jsonobj.getString("startTime");
            SimpleDateFormat serverDateFormat = parseDateFormat;
            Date startDate = serverDateFormat.parse(startTimestamp);
            startTimeDisplay = displayDateFormat.format(startDate);
            endTimestamp = jsonobj.getString("endTime");
            Date endDate = serverDateFormat.parse(endTimestamp);
            endTimeDisplay = displayDateFormat.format(endDate);
            // The participant count is the join field of the nested stat object, kept as the
            // string the server sent.
            JSONObject jsonObjStat = (JSONObject)jsonobj.get("stat");
            participants = jsonObjStat.getString("join");
        } catch (JSONException e) {
            LogUtil.logError(true, "HuaWeiActivity", "JSONException e = " + e.getMessage());
        } catch (ParseException e) {
            LogUtil.logError(true, "HuaWeiActivity", "ParseException e = " + e.getMessage());
        }

        // Card 0 uses ids 10000 to 10006. Of these, only parentlayoutId is referenced outside this
        // method, by onClick and by the next card's BELOW rule.
        final int parentlayoutId = VIEW_ID_BASE + activityIndex;
        final int lineid = VIEW_ID_BASE + activityIndex + 1;
        final int backgroundId = VIEW_ID_BASE + activityIndex + 2;
        final int stateImageId = VIEW_ID_BASE + activityIndex + 3;
        final int titleId = VIEW_ID_BASE + activityIndex + 4;
        final int participantsValueId = VIEW_ID_BASE + activityIndex + 5;
        final int bottomLayoutId = VIEW_ID_BASE + activityIndex + 6;

        // Create main view, it contains all the views.
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setId(parentlayoutId);
        // Only the whole card has the click listener, so a tap anywhere on it reaches onClick with
        // parentlayoutId.
        mainLayout.setOnClickListener(this);

        // Create top line.
        RelativeLayout rl_horizontal_line_up = new RelativeLayout(this);
        rl_horizontal_line_up.setId(lineid);
        rl_horizontal_line_up.setBackgroundColor(getResources().getColor(R.color.hw_activity_line_color));
        RelativeLayout.LayoutParams rl_horizontal_line_layout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.hw_activity_line_height));
        rl_horizontal_line_layout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mainLayout.addView(rl_horizontal_line_up, rl_horizontal_line_layout_params);

        // Background
        ImageView imgView = new ImageView(context);
        imgView.setId(backgroundId);
        // setBackground needs API 16; older releases use setBackgroundDrawable. A null background
        // leaves the image area empty.
        if (Build.VERSION.SDK_INT < 16) {
            imgView.setBackgroundDrawable(background);
        } else {
            imgView.setBackground(background);
        }
        RelativeLayout.LayoutParams rl_content_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hw_activity_content_picture_height));
        // Keeps the picture directly under the top line.
        rl_content_params.addRule(RelativeLayout.BELOW, lineid);
        mainLayout.addView(imgView, rl_content_params);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setId(bottomLayoutId);
        rl.setBackgroundColor(getResources().getColor(R.color.hw_activity_botom_layout_color));
        RelativeLayout.LayoutParams rl_content_center_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hw_activity_bottom_layout_height));
        rl_content_center_params.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_bottom_layout_margin_top);
        mainLayout.addView(rl, rl_content_center_params);

        // State.
        RelativeLayout rl_state_layout = new RelativeLayout(this);
        rl_state_layout.setId(stateImageId);
        TextView stateText = new TextView(context);
        // The size passed in is a pixel dimension that spToPx turns into sp, which is the unit
        // setTextSize(float) expects.
        stateText.setTextSize(spToPx(context, getResources()
                .getDimensionPixelSize(R.dimen.hw_activity_state_text_size)));
        stateText.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams sateTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sateTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        
        // Comparison ignores case. publish and doing get the ongoing badge. cancel and every other
        // value get the end badge, and any unmatched status, including null when the status was
        // not read, is labelled as finished.
        if ("publish".equalsIgnoreCase(state)) {
            rl_state_layout.setBackgroundResource(R.drawable.huafen_event_ongoing);
            stateText.setText(getResources().getString(
                    R.string.sns_new_idea_factory_huawei_activity_ready));
        } else if ("doing".equalsIgnoreCase(state)) {
            rl_state_layout.setBackgroundResource(R.drawable.huafen_event_ongoing);
            stateText.setText(getResources().getString(
                    R.string.sns_new_idea_factory_huawei_activity_ongoing));
        } else if ("cancel".equalsIgnoreCase(state)) {
            rl_state_layout.setBackgroundResource(R.drawable.huafen_event_end);
            stateText.setText(getResources().getString(
                    R.string.sns_new_idea_factory_huawei_activity_cancel));
        } else {
            rl_state_layout.setBackgroundResource(R.drawable.huafen_event_end);
            stateText.setText(getResources().getString(
                    R.string.sns_new_idea_factory_huawei_activity_finish));
        }

        rl_state_layout.addView(stateText, sateTextParams);

        RelativeLayout.LayoutParams rl_state_layout_params = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.hw_activity_state_picture_width),
                getResources().getDimensionPixelSize(R.dimen.hw_activity_state_picture_height));

        // Pinned to the card's left edge; the title and info blocks are indented by the badge
        // width plus a margin so they clear it.
        rl_state_layout_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rl_state_layout_params.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_state_picture_margin_top);
        mainLayout.addView(rl_state_layout, rl_state_layout_params);

        // Create bottom line.
        RelativeLayout rl_horizontal_line_down = new RelativeLayout(this);
        rl_horizontal_line_down.setBackgroundColor(getResources().getColor(R.color.hw_activity_line_color));
        RelativeLayout.LayoutParams rl_horizontal_line_layout_params_bottom = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.hw_activity_line_height));
        // Pinned to the card's bottom edge, closing the card under the bottom panel.
        rl_horizontal_line_layout_params_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mainLayout.addView(rl_horizontal_line_down, rl_horizontal_line_layout_params_bottom);

        TextView titleView = new TextView(context);
        titleView.setId(titleId);
        titleView.setTextColor(getResources().getColor(R.color.hw_activity_title_text_color));
        titleView.setTextSize(spToPx(context, getResources()
                .getDimensionPixelSize(R.dimen.hw_activity_title_text_size)));
        titleView.setText(title);

        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.addRule(RelativeLayout.BELOW, backgroundId);
        titleLayout.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_info_title_margin_top);
        // The doubled plus is a unary plus on the second term, so this gives the same sum as the
        // info block's left margin below.
        titleLayout.leftMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_state_picture_width) + 
                + getResources().getDimensionPixelSize(R.dimen.hw_activity_bottom_layout_margin_left);
        rl.addView(titleView, titleLayout);

        RelativeLayout infoLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.addRule(RelativeLayout.BELOW, titleId);
        infoLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_state_picture_width) 
                + getResources().getDimensionPixelSize(R.dimen.hw_activity_bottom_layout_margin_left);
        rl.addView(infoLayout, infoLayoutParams);

        TextView timeText = new TextView(context);
        // Joined as labelTime, start date, labelTo, end date with no spaces added, so any spacing
        // must come from the label strings.
        timeText.setText(labelTime + startTimeDisplay + labelTo + endTimeDisplay);
        timeText.setTextColor(getResources().getColor(R.color.hw_activity_time_text_color));
        timeText.setTextSize(spToPx(context, getResources()
                .getDimensionPixelSize(R.dimen.hw_activity_time_text_size)));
        RelativeLayout.LayoutParams timeTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeTextLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_time_margin_top);
        infoLayout.addView(timeText, timeTextLayoutParams);
        RelativeLayout participantsLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams participantsLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the right of the info block; the label is then placed RIGHT_OF the count's id,
        // so the number comes first.
        participantsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        participantsLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_participantsLayout_margin_right);
        infoLayout.addView(participantsLayout, participantsLayoutParams);
        TextView participantsValueText = new TextView(this);
        participantsValueText.setId(participantsValueId);
        participantsValueText.setText(participants);
        participantsValueText.setTextColor(getResources().getColor(R.color.hw_activity_participants_value_color));
        participantsValueText.setTextSize(spToPx(context, getResources()
                .getDimensionPixelSize(R.dimen.hw_activity_participants_value_text_size)));
        RelativeLayout.LayoutParams participantsValueParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        participantsValueParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_participants_value_margin_top);
        participantsLayout.addView(participantsValueText, participantsValueParams);
        TextView participantsText = new TextView(this);
        participantsText.setText(labelParticipants);
        participantsText.setTextColor(getResources().getColor(R.color.hw_activity_participants_text_color));
        participantsText.setTextSize(spToPx(context, getResources()
                .getDimensionPixelSize(R.dimen.hw_activity_participants_text_size)));
        RelativeLayout.LayoutParams participantsTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        participantsTextParams.addRule(RelativeLayout.RIGHT_OF, participantsValueId);
        participantsTextParams.topMargin = getResources().getDimensionPixelSize(R.dimen.hw_activity_participants_text_top);
        participantsLayout.addView(participantsText, participantsTextParams);
        return mainLayout;
    }

    /**
     * Converts pixels to sp by dividing by scaledDensity and rounding half up; for example, 42 px
     * at scaledDensity 3.0 gives (int)(14 + 0.5) = 14.
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(sp / scale + 0.5f);
    }

    /**
     * Creates and shows the cancelable progress dialog only when none exists and the activity is
     * not finishing; otherwise it only logs. loadingDialog stays set until dismissLoadingDialog
     * runs, even if the user cancels the dialog.
     */
    private void showLoadingDialog() {
        LogUtil.logInfo("HuaWeiActivity", "showWaitingDialog: mLoadDataDialog = " + loadingDialog);
        if (null != loadingDialog) {
            LogUtil.logInfo("HuaWeiActivity", "showWaitingDialog: mLoadDataDialog = " + loadingDialog);
        } else if (isFinishing()) {
            LogUtil.logInfo("HuaWeiActivity", "showWaitingDialog: isFinishing...");
        } else {
            loadingDialog = new CustomDialogBuilder(this).setMessage(R.string.sns_new_idea_factory_huawei_activity_loading)
            		.setType(DialogType.PROGRESS)
            		.setCancelable(true).create();
			loadingDialog.show();
		}
	}

    /**
     * Close loading dialog.
     */
    final void dismissLoadingDialog() {
		// While finishing, nothing is dismissed and loadingDialog stays set. Otherwise the dialog
		// is dismissed and the field cleared, so showLoadingDialog can create a fresh one.
		LogUtil.logInfo("HuaWeiActivity", "closeLoadDataDialog: mLoadDataDialog = " + loadingDialog);
		if (!isFinishing() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
