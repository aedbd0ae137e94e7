/*
 * Shows the achievement report screen: lifetime totals, best single days, and recent week and
 * month summaries, all fetched from a bound AchieveService. Once the service connects, and on each
 * later resume, onRefreshReport registers this activity as observer and pulls the total report.
 * onDataReceived then chains the requests total, week, month, caching each result in fields. After
 * the month reply it posts a combined response to a handler that renders every section. Rendering
 * fills text views from string resources, styles the numbers in them with regex-driven spans, and
 * derives a Great Wall fraction and beat counts for three BeatViews. Week and month report number
 * ranges are saved to preferences and read back when a recent card is tapped.
 */
package com.huawei.achievement.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.huawei.achievement.AchieveDrawables;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveLayouts;
import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.StyleRes;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.model.BestDayReport;
import com.huawei.achievement.model.MonthReport;
import com.huawei.achievement.model.ReportData;
import com.huawei.achievement.model.TotalReport;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.service.AchieveService;
import com.huawei.achievement.ui.report.BeatView;
import com.huawei.common.util.FontUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as click listener for the two recent-report cards and as the service's data observer. It
 * is registered in onRefreshReport and unregistered in onPause and on service disconnect.
 */
public class AchieveReportActivity extends Activity implements OnClickListener,
        AchieveDataListener {

    /** 正则表达式，需要改变成特殊样式的数字和文字按照一组处理 */
    private static final String POOLING_PATTERN_ONLY_NUMBER = "(\\d+\\.*\\d*)\\D+";

    /** 正则表达式，需要改变成特殊样式的数字和文字按照多组处理 */
    private static final String POOLING_PATTERN_MUTI = "\\D+(\\d+\\.*\\d*)\\D+";

    /** 正则表达式，需要改变成特殊样式的数字和文字按照多组处理 */
    private static final String POOLING_PATTERN_MUTI_SPLIT = "(\\d*)\\D+(\\d*)\\D+";

    /** 正则表达式，数字和百分比两组处理 */
    private static final String POOLING_PATTERN_NUMBER_PERCENT = "\\D+(\\d+\\.*\\d*)\\D+(\\d+\\.*\\d*%)\\D+";

    /** 正则表达式，百分比一组处理 */
    private static final String POOLING_PATTERN_PERCENT = "\\D+(\\d+\\.*\\d*%)\\D+";

    /** 正则表达式，分数一组处理 */
    private static final String POOLING_PATTERN_FRACTION = "\\D+(\\d*\\/*\\d*)";

    /** 热量换算用的除数 */
    private static final int WASHING_MACHINE_TIME = 300;

    /** 热量换算用的乘数 */
    private static final int WASHING_MACHINE_POWER_CONSUMPTION = 10000;

    /** 长城总里程数 */
    private static final double GREAT_WALL_RANGE = 21196.18;

    /** 请求类型: 总报告 */
    private static final int TYPE_REPORT_TOTAL = 0;

    /** 请求类型: 周报告 */
    private static final int TYPE_REPORT_WEEK = 2;

    /** 请求类型: 月报告 */
    private static final int TYPE_REPORT_MONTH = 3;

    /** 请求类型: 同步标志 */
    private static final int TYPE_SYNC_FLAG = 5;

    /** 错误码 */
    private static final int CODE_ERROR = -1;

    /**
     * These views are looked up once in initViews, which onCreate runs right after setContentView;
     * every render method below assumes they are non-null.
     */
    private TextView totalDaysTitle;

    private TextView totalDaysText;

    private TextView totalDaysStartDate;

    private TextView totalDistanceTitle;

    private TextView totalDistanceText;

    private TextView totalDistanceRanking;

    private TextView totalStepsTitle;

    private TextView totalStepsText;

    private TextView totalStepsRanking;

    private TextView totalCaloriesTitle;

    private TextView totalCaloriesText;

    private TextView totalCaloriesDesc;

    /**
     * Best-day views. The steps card is always filled, while the distance and velocity cards and
     * their dividers are made visible only by showBestDistance and showBestVelocity.
     */
    private TextView bestDayStepsDate;

    private TextView bestDayStepsText;

    private TextView bestDayLocusDate;

    private TextView bestDayLocusText;

    private TextView bestDayVelocityDate;

    private TextView bestDayVelocityText;

    private RelativeLayout recentWeekLayout;

    private RelativeLayout recentMonthLayout;

    /**
     * Beat counts come from the total report: updateLocusBeat maps distance and updateChickenBeat
     * maps calories to a whole number capped at 10, and updateStepsBeat maps the steps percent to
     * its tens digit.
     */
    private BeatView locusBeat;

    private BeatView stepsBeat;

    private BeatView chickenBeat;

    /**
     * Both descriptions use the same string resource and the same two-number pattern; only the
     * report they are filled from differs.
     */
    private TextView weekDesc;

    private TextView monthDesc;

    /** 标志是否第一次从服务请求数据 */
    private boolean requestFlag = false;

    /**
     * Set by reportConnection; it stays null until the service connects and is cleared again on
     * disconnect, which onRefreshReport and onPause test for.
     */
    AchieveService achieveService;

    /** 报告数据(周)--底部显示 */
    ReportData weekReport;

    /** 报告数据(月)--底部显示 */
    MonthReport monthReport;

    /** 统计总的数据 */
    TotalReport totalReport;

    /** 最高值数据 */
    BestDayReport bestDayReport;

    /**
     * renderBestDay gives one of these three cards the shadow background, depending on which
     * best-day values are positive.
     */
    private RelativeLayout bestDayStepsLayout;

    private RelativeLayout bestDayDistanceLayout;

    private RelativeLayout bestDayVelocityLayout;

    /**
     * Dividers made visible together with their cards in showBestVelocity and showBestDistance.
     */
    private TextView bestDayVelocityDiv;

    private TextView bestDayDistanceDiv;

    /** 展示报告 */
    private static final int SHOW_REPORT = 1;

    /** 刷新数据 */
    private static final int REFRESH_REPORT = 2;

    /**
     * Shows either the start date of the recorded data or a sync tip; renderTotal chooses between
     * them.
     */
    private TextView nowDesc;

    /***
     * service connection
     */
    private ServiceConnection reportConnection = new ServiceConnection() {
        // Unregisters before clearing the reference, so the service stops calling back into an
        // activity whose achieveService is about to become null.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            achieveService.unregisterObserver(AchieveReportActivity.this);
            achieveService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is the service's LocalBinder, which holds only when the
            // service runs in this process.
            achieveService = ((AchieveService.LocalBinder) service).getService();
            // The connection arrives after onResume, so the first load starts here.
            onRefreshReport();
        }
    };

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a destroyed
     * activity reachable. Each case returns silently once the activity has been collected.
     */
    private static class ReportHandler extends Handler {
        private WeakReference<Activity> wActivity;

        private ReportHandler(Activity activity) {
            wActivity = new WeakReference<Activity>(activity);
        }

        /**
         * REFRESH_REPORT reruns the load. SHOW_REPORT carries the combined AchieveResponse in
         * msg.obj and renders it. Any other code is ignored.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_REPORT :
                    AchieveReportActivity achieveReportActivity = (AchieveReportActivity) wActivity
                            .get();
                    if (null == achieveReportActivity) {
                        return;
                    }
                    achieveReportActivity.onRefreshReport();
                    break;
                case SHOW_REPORT : {
                    AchieveReportActivity reportActivity = (AchieveReportActivity) wActivity
                            .get();
                    if (null == reportActivity) {
                        return;
                    }
                    reportActivity.refreshReport((AchieveResponse) msg.obj);
                    break;
                }
                default : {
                    break;
                }
            }
        }
    }

    /**
     * Built during activity construction, so it is bound to that thread's Looper; onDataReceived
     * routes the retry and the final render through it.
     */
    Handler handler = new ReportHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, and initViews runs before
        // bindService so the views exist by the time any service callback leads to a render.
        super.onCreate(savedInstanceState);

        // 关闭标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(AchieveLayouts.activity_report);
        // 初始化视图控件
        initViews();

        // 绑定成就服务
        bindService();
    }

    @Override
    protected void onResume() {
        // After a pause, this re-registers the observer that onPause removed and restarts the
        // chain from the total report.
        onRefreshReport();
        super.onResume();
    }

    /**
     * 加载报告
     */
    final void onRefreshReport() {
        // Does nothing until the service connection has set achieveService; onServiceConnected
        // then starts the first load.
        if (null != achieveService) {
            // 设置通知观察者, 当数据刷新成功之后立马通知
            achieveService.registerObserver(this);

            // 获取成就同步标志
            AchieveInfo achieveInfo = (AchieveInfo) achieveService.requestData(
                    TYPE_SYNC_FLAG, new HashMap<String, String>());
            // The sync flag's timestamp goes only into this total request; the week and month
            // requests that follow are sent with empty parameter maps. The cast assumes
            // requestData returns an AchieveInfo or null for TYPE_SYNC_FLAG.
            achieveService.pullData(TYPE_REPORT_TOTAL, buildReportParams(achieveInfo));
        }
    }

    @Override
    protected void onPause() {
        /** 解除通知观察者 */
        if (null != achieveService) {
            // Pairs with registerObserver in onRefreshReport.
            achieveService.unregisterObserver(this);
        }
        super.onPause();
    }

    /**
     * 获取数据参数 根据本地是否有时间戳不同
     *
     * @param achieveInfo 成就同步标志
     * @return 获取数据参数
     */
    private Map<String, String> buildReportParams(AchieveInfo achieveInfo) {
        // A null info means nothing has been synced locally and yields an empty map. Otherwise the
        // single key "timestamp" holds the stored value as a decimal string, e.g. 42 becomes "42".
        Map<String, String> params;
        // 判断本地是否有标志,没有为本地没有数据
        if (null == achieveInfo) {
            // 没有任何参数
            params = new HashMap<String, String>();
        } else {
            params = new HashMap<String, String>();
            // 放入时间戳
            params.put("timestamp",
                    String.valueOf(achieveInfo.getTimestamp()));
        }
        return params;
    }

    /**
     * 刷新报告
     *
     * @param achieveResponse 请求响应要显示的数据单位
     */
    private void refreshReport(AchieveResponse achieveResponse) {
        // Only a result code equal to the string "0" is rendered; anything else leaves the screen
        // unchanged. A null code also returns here, because the literal is the receiver of equals.
        if (!"0".equals(achieveResponse.getResultCode())) {
            return;
        }

        MonthReport monthReport = achieveResponse.getMonthReport();
        TotalReport totalReport = achieveResponse.getTotalReport();
        BestDayReport bestDayReport = achieveResponse.getBestDayReport();
        ReportData weekReport = achieveResponse.getWeekReport();

        // Each render method accepts null and then shows zeros, so a partly filled response still
        // draws every section.
        renderTotal(totalReport);
        renderBestDay(bestDayReport);
        renderWeekDesc(weekReport);
        renderMonthDesc(monthReport);
    }

    /** 更新底部月描述信息 */
    private void renderMonthDesc(MonthReport monthReport) {
        // Steps and percent are both formatted with two decimals, and the percent gets a literal
        // "%", so NUMBER_PERCENT can pick out two groups. For example, 1234 and 56.7 become
        // "1234.00" and "56.70%".
        double steps = 0;
        double percent = 0;

        if (null != monthReport) {
            steps = monthReport.getSteps();
            percent = monthReport.getPercent();
        }
        String totalTotalDays = getString(AchieveResources.report_recent_walk_steps,
                String.format("%.2f", steps), String.format("%.2f", percent)
                        + "%");
        monthDesc.setText(highlightTwoNumbers(totalTotalDays, POOLING_PATTERN_NUMBER_PERCENT,
                StyleRes.achieve_report_small), BufferType.SPANNABLE);
    }

    /** 更新周描述信息 */
    private void renderWeekDesc(ReportData weekReport) {
        // Same steps and percent formatting as renderMonthDesc, but taken from the week report and
        // written into weekDesc.
        double steps = 0;
        double percent = 0;

        if (null != weekReport) {
            steps = weekReport.getSteps();
            percent = weekReport.getPercent();
        }
        String totalDistanceDesc = getString(AchieveResources.report_recent_walk_steps,
                String.format("%.2f", steps), String.format("%.2f", percent)
                        + "%");
        weekDesc.setText(
                highlightTwoNumbers(totalDistanceDesc, POOLING_PATTERN_NUMBER_PERCENT,
                        StyleRes.achieve_report_small),
                BufferType.SPANNABLE);
    }

    /**
     * 其他部分,根据条件显示最佳一天数据
     *
     * @param bestDayReport 最佳一天数据
     */
    private void renderBestDay(BestDayReport bestDayReport) {
        // A missing report leaves every value at zero. That empties the date and takes the branch
        // that shows only the steps card.
        long stepTime = 0;
        int steps = 0;
        double distance = 0;
        long distanceTime = 0;
        long speedTime = 0;
        int speed = 0;
        if (null != bestDayReport) {
            stepTime = bestDayReport.getStepsDate();
            steps = bestDayReport.getSteps();
            distance = bestDayReport.getDistance();
            distanceTime = bestDayReport.getDistanceDate();
            speedTime = bestDayReport.getVelocityDate();
            speed = bestDayReport.getVelocity();
        }

        // 日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

        // 最想散步的一天--日期
        bestDayStepsDate.setText((stepTime > 0) ? format.format(new Date(stepTime)) : "");
        // 最想散步的一天--步数
        String totalDistance = getString(AchieveResources.report_best_day_steps_num, steps);
        bestDayStepsText.setText(
                highlightNumber(totalDistance, POOLING_PATTERN_ONLY_NUMBER,
                        StyleRes.achieve_report_big),
                BufferType.SPANNABLE);
        // Background choice depends on which values are positive. With neither distance nor speed,
        // the steps card gets the shadow. With both, the velocity card gets it. With only one,
        // that card gets it. Negative values match no branch and leave the cards untouched.
        if (0 == distance && 0 == speed) {
            bestDayStepsLayout.setBackgroundResource(AchieveDrawables.achieve_layout_shadow_bg);
        } else {
            if (0 < distance && 0 < speed) {
                // 展示最想走路的一天，踩踏加动力的一天
                showBestDistance(distance, distanceTime);
                showBestVelocity(speedTime, speed);
                bestDayVelocityLayout.setBackgroundResource(AchieveDrawables.achieve_layout_shadow_bg);
            } else if (0 < distance) {
                // 展示最想走路的一天
                showBestDistance(distance, distanceTime);
                bestDayDistanceLayout.setBackgroundResource(AchieveDrawables.achieve_layout_shadow_bg);
            } else if (0 < speed) {
                // 展示踩踏加动力的一天
                showBestVelocity(speedTime, speed);
                bestDayVelocityLayout.setBackgroundResource(AchieveDrawables.achieve_layout_shadow_bg);
            }
        }

    }

    /**
     * 展示踩踏加动力的一天的信息
     *
     * @param speed 速度
     */
    private void showBestVelocity(long speedTime, int speed) {
        // Dates are shown as yyyy.MM.dd only for positive times; zero gives an empty label.
        bestDayVelocityDiv.setVisibility(View.VISIBLE);
        bestDayVelocityLayout.setVisibility(View.VISIBLE);
        // 踩踏加动力一天-日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        bestDayVelocityDate.setText((speedTime > 0) ? format.format(new Date(speedTime)) : "");
        // 踩踏加动力一天-数据
        String speedTotalTime = getString(AchieveResources.report_single_day_match_speed_value,
                hoursOf(speed), minutesOf(speed));
        // highlightTwoNumbers finds the second number with lastIndexOf. In a text like "1h 1min",
        // that styles the second "1" instead of the first one again.
        bestDayVelocityText.setText(
                highlightTwoNumbers(speedTotalTime, POOLING_PATTERN_MUTI_SPLIT,
                        StyleRes.achieve_report_big),
                BufferType.SPANNABLE);
    }

    /**
     * 展示最想走路的一天的信息
     *
     * @param distance 里程
     */
    private void showBestDistance(double distance, long distanceTime) {
        // Makes the distance card and its divider visible. The distance goes through
        // AchieveUtils.formatDistance with 1 as the second argument before entering the resource
        // string.
        bestDayDistanceDiv.setVisibility(View.VISIBLE);
        bestDayDistanceLayout.setVisibility(View.VISIBLE);
        // 距离--最想走路的一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        bestDayLocusDate.setText((distanceTime > 0) ? format.format(new Date(distanceTime)) : "");
        // 最想走路的一天--距离
        String distanceTotal = getString(AchieveResources.report_total_distance_num,
                AchieveUtils.formatDistance(distance, 1));
        bestDayLocusText.setText(
                highlightNumber(distanceTotal, POOLING_PATTERN_ONLY_NUMBER,
                        StyleRes.achieve_report_big),
                BufferType.SPANNABLE);
    }

    /**
     * 显示总的信息
     *
     * @param totalReport 总的信息单位
     */
    private void renderTotal(TotalReport totalReport) {
        // Defaults stay zero when the total report is null, which yields the sync tip, empty dates
        // and zero beats.
        int totalDays = 0;
        long startTime = 0;
        double stepsTotal = 0;
        double distanceTotal = 0;
        double caloriesTotal = 0;
        double stepsRankingTotal = 0;
        if (null != totalReport) {
            totalDays = totalReport.getTotalDays();
            startTime = totalReport.getStartDate();
            stepsTotal = totalReport.getSteps();
            caloriesTotal = totalReport.getCalories();
            AchieveLog.log("AchieveReportActivity", "calorie:" + caloriesTotal);
            distanceTotal = totalReport.getDistance();
            stepsRankingTotal = totalReport.getStepsPercent();
        }

        // 日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

        // 其他部分-描述同步数据时间
        if (totalDays > 0 && startTime > 0) {
            // The start-date wording is used only when both the day count and the start time are
            // positive; otherwise the sync tip is shown.
            nowDesc.setText(getString(AchieveResources.now, format.format(new Date(startTime))));
        } else {
            String syncDesc = getResources().getString(AchieveResources.sync_data_tip);
            nowDesc.setText(syncDesc);
        }

        // 总计行走时间--数字
        String totalDays1 = getString(AchieveResources.days, totalDays);
        // ONLY_NUMBER requires the text to begin with the number, since matches() must cover the
        // whole text. A resource string that puts words first is shown without styling.
        totalDaysText.setText(
                highlightNumber(totalDays1, POOLING_PATTERN_ONLY_NUMBER, StyleRes.achieve_report_big_black),
                BufferType.SPANNABLE);
        // 总计行走时间-开始时间
        totalDaysStartDate.setText(
                (startTime > 0 ? format.format(new Date(startTime)) : ""));
        // 距离--总数
        String totalDistance = getString(AchieveResources.report_total_distance_num,
                (int) distanceTotal);
        // The distance was cast to int before formatting, so 1234.9 is shown as 1234.
        totalDistanceText.setText(
                highlightNumber(totalDistance, POOLING_PATTERN_ONLY_NUMBER, StyleRes.achieve_report_big_black),
                BufferType.SPANNABLE);
        // 距离-占比
        String locusRankingTotal = getString(AchieveResources.report_total_distance_desc,
                formatGreatWallProgress(distanceTotal));
        // FRACTION allows only non-digits before the group, and the group must run to the end of
        // the text. Text with anything after the numbers does not match and is shown unstyled.
        totalDistanceRanking.setText(
                highlightNumber(locusRankingTotal, POOLING_PATTERN_FRACTION,
                StyleRes.achieve_report_small), BufferType.SPANNABLE);
        // 步数-总数
        String stepsTotal1 = getString(AchieveResources.report_total_steps_num,
                String.format("%.2f", stepsTotal));
        // Steps are formatted with two decimals, e.g. 5000 becomes "5000.00".
        totalStepsText.setText(
                highlightNumber(stepsTotal1, POOLING_PATTERN_ONLY_NUMBER, StyleRes.achieve_report_big_black),
                BufferType.SPANNABLE);
        // 步数-占比
        String stepsRankingTotal1 = getString(AchieveResources.report_total_steps_desc,
                String.format("%.2f", stepsRankingTotal) + "%");
        // The percent gets two decimals and a trailing "%", and PERCENT includes the sign in the
        // styled group, e.g. "56.78%".
        totalStepsRanking.setText(
                highlightNumber(stepsRankingTotal1, POOLING_PATTERN_PERCENT,
                        StyleRes.achieve_report_small),
                BufferType.SPANNABLE);
        // 消耗热量-总数
        String caloriesTotalText = getString(AchieveResources.report_total_calorie_ten_kCal_num,
                String.format("%.2f", caloriesTotal));
        totalCaloriesText.setText(
                highlightNumber(caloriesTotalText, POOLING_PATTERN_ONLY_NUMBER,
                        StyleRes.achieve_report_big_black),
                BufferType.SPANNABLE);
        // 消耗热量-描述
        String totalCaloriesDesc1 = getString(AchieveResources.report_total_wasted_calorie_desc,
                formatWastedCalorie(caloriesTotal));
        // formatWastedCalorie scales calories by 10000 / 300 and keeps one decimal. For example,
        // 1.5 gives "50.0", which MUTI styles as the single embedded number.
        totalCaloriesDesc.setText(
                highlightNumber(totalCaloriesDesc1, POOLING_PATTERN_MUTI,
                        StyleRes.achieve_report_small),
                BufferType.SPANNABLE);

        // 更新步行距离
        updateLocusBeat(distanceTotal);
        // 更新热量消耗
        updateChickenBeat(caloriesTotal);
        // 更新步数占比
        updateStepsBeat(stepsRankingTotal);
    }

    /**
     * 高亮数字
     *
     * @param originText 需要加工的文字
     * @param patternStr 正则表达式
     * @return 如果表达式错误，原样返回，否则进行了特殊处理的文字
     */
    private SpannableString highlightNumber(String originText, String patternStr, int resId) {
        // matches() needs the whole text to fit the pattern; on no match the unstyled
        // SpannableString is returned. Every pattern allows only non-digits before group 1, so
        // indexOf finds the position of the group itself.
        SpannableString highlightText = new SpannableString(originText);

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(originText);
        if (matcher.matches()) {
            String numberStr = matcher.group(1);
            int start = originText.indexOf(numberStr);
            if (start != -1) {
                int end = start + numberStr.length();
                highlightText.setSpan(new TextAppearanceSpan(this, resId), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return highlightText;
    }

    /**
     * 高亮分组数字
     *
     * @param originText 需要加工的文字
     * @param patternStr 正则表达式
     * @return 如果表达式错误，原样返回，否则进行了特殊处理的文字
     */
    private SpannableString highlightTwoNumbers(String originText, String patternStr,
                                                int resId) {
        // Returns the unstyled text when the whole text does not match or a group is not found.
        // Otherwise it styles the first occurrence of group 1 and the last occurrence of group 2.
        // Each range gets its own TextAppearanceSpan, since setting the same span object again
        // would move it.
        SpannableString highlightText = new SpannableString(originText);

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(originText);
        if (matcher.matches()) {
            String numberStr1 = matcher.group(1);
            String numberStr2 = matcher.group(2);
            int start = originText.indexOf(numberStr1);
            if (start == -1) {
                return highlightText;
            }
            int end = originText.lastIndexOf(numberStr2);
            if (end == -1) {
                return highlightText;
            }
            int len1 = numberStr1.length();
            int len2 = numberStr2.length();
            highlightText.setSpan(new TextAppearanceSpan(this, resId), start, start + len1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightText.setSpan(new TextAppearanceSpan(this, resId), end, end + len2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return highlightText;
    }

    /**
     * 除以60取整
     *
     * @param timeLong 时间数值
     * @return int 商
     */
    private int hoursOf(int timeLong) {
        // Integer division, e.g. 130 gives 2.
        return (int) (timeLong / 60L);
    }

    /**
     * 除以60取余
     *
     * @param timeLong 时间数值
     * @return int 余数
     */
    private int minutesOf(int timeLong) {
        // Remainder, e.g. 130 gives 10.
        return (int) (timeLong % 60L);
    }

    /** 格式化进度 */
    private String formatGreatWallProgress(double distanceTotal) {
        // The default "0/21196" is returned when parsing throws or when either part of the parsed
        // fraction is zero.
        String greatWallProgress = "0/21196";
        double progress = distanceTotal / GREAT_WALL_RANGE;
        double newProgress;
        // At or past one full length, the ratio is shown with two decimals followed by the times
        // string, e.g. 42392.36 gives "2.00".
        if (progress >= 1) {
            // 超过长城的长度
            newProgress = progress;
            greatWallProgress = String.format("%.2f", newProgress)
                    + getString(AchieveResources.achieve_great_wall_times);
        } else {
            try {
                // Below one, the digits after the decimal point of the plain-string ratio go to
                // AchieveUtils.parseFraction. Its first result is used as the numerator, and its
                // second as the power of ten of the denominator.
                BigDecimal bd = new BigDecimal(String.valueOf(progress));
                String num = bd.toPlainString();
                String numbers = num.substring(num.indexOf(".") + 1);
                int[] resultsList = AchieveUtils.parseFraction(numbers);
                int molecular = resultsList[0];
                int battery = resultsList[1];
                if (0 == battery || 0 == molecular) {
                    return "0/21196";
                }

                // 求分子和分母的最大公约数
                int divisor = AchieveUtils.gcd(molecular, (int) Math.pow(10, battery));

                // The fraction is reduced by the gcd. For example, a result of {5, 1} gives gcd(5,
                // 10) = 5, so the text is "1/2".
                double denominator = Math.pow(10, battery) / divisor;
                // A reduced denominator above 21196 is replaced by 1 over the whole number of
                // times the distance fits into the wall length. For example, distanceTotal 1000
                // gives 21196.18 / 1000 = 21.19, so the text is "1/21".
                if (denominator > 21196) {
                    // 分子为1向下取整
                    greatWallProgress = "1/"
                            + (int) (GREAT_WALL_RANGE / distanceTotal);
                } else {
                    // 化简后的分子和分母
                    greatWallProgress = molecular / divisor + "/" + (int) denominator;
                }
            } catch (Exception e) {
                // 解析失败时保持默认值
            }
        }

        // Any exception during parsing leaves the default or the value set so far.
        return greatWallProgress;
    }

    /** 热量换算成描述中展示的数值 */
    private String formatWastedCalorie(double caloriesTotal) {
        // Multiplies by 10000, divides by 300 and rounds to one decimal; for example, 0.6 gives
        // 6000 / 300 = 20, shown as "20.0".
        String timePart = String.format(
                "%.1f",
                ((double) (caloriesTotal * WASHING_MACHINE_POWER_CONSUMPTION) / WASHING_MACHINE_TIME));

        return timePart;
    }

    private void updateChickenBeat(double caloriePercent) {
        // Uses the same scaling as formatWastedCalorie, truncated and capped at 10. For example,
        // 0.2 gives 6.67, so 6, and 0.5 gives 16.67, capped to 10.
        int beatNum = (int) (caloriePercent * WASHING_MACHINE_POWER_CONSUMPTION / WASHING_MACHINE_TIME) >= 10 ? 10
                : (int) (caloriePercent * WASHING_MACHINE_POWER_CONSUMPTION / WASHING_MACHINE_TIME);
        chickenBeat.setBeatNum(beatNum);
    }

    private void updateLocusBeat(double distanceTotal) {
        // Tenths of the wall length, truncated and capped at 10. For example, 5000 gives 0.236,
        // times 10 is 2.36, so 2.
        double percent = distanceTotal / GREAT_WALL_RANGE;
        if (percent >= 1) {
            percent = 10;
        } else {
            percent = percent * 10;
        }
        int beatNum = (int) percent;
        locusBeat.setBeatNum(beatNum);
    }

    private void updateStepsBeat(double stepsPercent) {
        // Uses the tens digit of the truncated percent. For example, 56.78 becomes 56 and gives 5,
        // 7.9 becomes 7 with one digit and gives 0, and 100 gives 10.
        int result = (int) stepsPercent;
        String stringResult = String.valueOf(result);
        int len = stringResult.length();
        int newResult;
        if (len < 2) {
            newResult = 0;
        } else {
            newResult = result / 10;
        }
        stepsBeat.setBeatNum(newResult);
    }

    /**
     * 绑定服务
     */
    private void bindService() {
        // BIND_AUTO_CREATE creates the service if needed; the result arrives through
        // reportConnection.
        Intent intent = new Intent(AchieveReportActivity.this, AchieveService.class);
        bindService(intent, reportConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    private void unbindReportService() {
        // Pairs with bindService from onCreate and is called from onDestroy.
        unbindService(reportConnection);
    }

    /**
     * 初始化视图界面
     */
    private void initViews() {

        // Both fonts are loaded from assets once, and pickTypeface then selects one of them per
        // view.
        Typeface fontBlackTf = FontUtils.loadTypeface(this,
                "fonts/font_fangzhenglantingzhunhei.ttf");
        Typeface fontNumberRa = FontUtils.loadTypeface(this, "fonts/Roboto-Regular.ttf");

        locusBeat = (BeatView) findViewById(AchieveIds.beat_locus);
        stepsBeat = (BeatView) findViewById(AchieveIds.beat_steps);
        chickenBeat = (BeatView) findViewById(AchieveIds.beat_chicken);

        totalDaysTitle = (TextView) findViewById(AchieveIds.total_days_title_desc);
        totalDaysText = (TextView) findViewById(AchieveIds.total_sum_days_text);
        totalDaysStartDate = (TextView) findViewById(AchieveIds.total_days_start_date_text);

        totalDistanceTitle = (TextView) findViewById(AchieveIds.total_sum_distance_title_desc);
        totalDistanceText = (TextView) findViewById(AchieveIds.total_sum_distance_text);
        totalDistanceRanking = (TextView) findViewById(AchieveIds.total_sum_distance_ranking_text);

        totalStepsTitle = (TextView) findViewById(AchieveIds.total_sum_steps_title);
        totalStepsText = (TextView) findViewById(AchieveIds.total_sum_steps_text);
        totalStepsRanking = (TextView) findViewById(AchieveIds.total_sum_steps_ranking_text);

        totalCaloriesTitle = (TextView) findViewById(AchieveIds.total_sum_calories_title);
        totalCaloriesText = (TextView) findViewById(AchieveIds.total_sum_calories_text);
        totalCaloriesDesc = (TextView) findViewById(AchieveIds.total_sum_calories_desc_text);

        bestDayStepsDate = (TextView) findViewById(AchieveIds.best_day_steps_date);
        bestDayStepsText = (TextView) findViewById(AchieveIds.best_day_steps);

        bestDayLocusDate = (TextView) findViewById(AchieveIds.best_day_locus_date);
        bestDayLocusText = (TextView) findViewById(AchieveIds.best_day_locus_text);

        bestDayVelocityDate = (TextView) findViewById(AchieveIds.best_day_velocity_date);
        bestDayVelocityText = (TextView) findViewById(AchieveIds.best_day_velocity_text);

        bestDayStepsLayout = (RelativeLayout) findViewById(AchieveIds.best_day_steps_layout);
        bestDayDistanceLayout = (RelativeLayout) findViewById(AchieveIds.best_day_distance_layout);
        bestDayVelocityLayout = (RelativeLayout) findViewById(AchieveIds.best_day_velocity_layout);

        bestDayVelocityDiv = (TextView) findViewById(AchieveIds.best_day_velocity_layout_divider);
        bestDayDistanceDiv = (TextView) findViewById(AchieveIds.best_day_distance_layout_divider);
        weekDesc = (TextView) findViewById(AchieveIds.best_day_week_desc);
        monthDesc = (TextView) findViewById(AchieveIds.best_day_month_desc);

        nowDesc = (TextView) findViewById(AchieveIds.now_desc);

        // pickTypeface is evaluated for each view but returns the same font for all of them,
        // chosen by AchieveUtils.isChinese.
        totalDaysTitle.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalDaysText.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalDaysStartDate.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        totalDistanceTitle.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalDistanceText.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalDistanceRanking.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        totalStepsTitle.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalStepsText.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalStepsRanking.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        totalCaloriesTitle.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalCaloriesText.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        totalCaloriesDesc.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        bestDayStepsDate.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        bestDayStepsText.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        bestDayLocusDate.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        bestDayLocusText.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        bestDayVelocityDate.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        bestDayVelocityText.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        weekDesc.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        monthDesc.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        nowDesc.setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        ((TextView) findViewById(AchieveIds.report_title))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        ((TextView) findViewById(AchieveIds.total_title))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        ((TextView) findViewById(AchieveIds.best_day_title))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        ((TextView) findViewById(AchieveIds.best_day_steps_desc))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        ((TextView) findViewById(AchieveIds.best_day_distance_desc))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        ((TextView) findViewById(AchieveIds.best_day_match_speed_desc))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        ((TextView) findViewById(AchieveIds.weekly_title))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));
        ((TextView) findViewById(AchieveIds.monthly_title))
                .setTypeface(pickTypeface(fontBlackTf, fontNumberRa));

        recentWeekLayout = (RelativeLayout) findViewById(AchieveIds.recent_week_layout);
        recentMonthLayout = (RelativeLayout) findViewById(AchieveIds.recent_month_layout);

        // Taps on either card reach onClick, which tells them apart by view id.
        recentMonthLayout.setOnClickListener(this);
        recentWeekLayout.setOnClickListener(this);

        // Resets the one-time retry flag, so each new activity instance may retry once after
        // CODE_ERROR.
        requestFlag = false;

    }

    private Typeface pickTypeface(Typeface fontBlackTf, Typeface fontNumberRa) {
        // Chooses the first font when AchieveUtils.isChinese reports true, and the Roboto one
        // otherwise.
        if (AchieveUtils.isChinese(this)) {
            return fontBlackTf;
        }
        return fontNumberRa;
    }

    @Override
    public void onDataReceived(int requestType, AchieveResponse achieveResponse) {
        // 本地没有数据需要从服务器更新数据后再次请求数据过程
        if (CODE_ERROR == requestType && !requestFlag) {
            // 第一次从服务请求数据
            requestFlag = true;
            // The retry runs once per instance. It reruns onRefreshReport through the handler, and
            // the flag blocks further retries until onCreate runs again.
            handler.sendMessage(handler.obtainMessage(REFRESH_REPORT));
            return;
        }

        // A null response, including a repeated CODE_ERROR after the retry, is dropped.
        if (null == achieveResponse) {
            return;
        }

        // Routing on the response's own type drives the chain total, then week, then month; any
        // other type is dropped.
        int responseType = achieveResponse.getRequestType();
        if (TYPE_REPORT_TOTAL == responseType) {
            recevieTotalData(achieveResponse);
        } else if (TYPE_REPORT_WEEK == responseType) {
            recevieWeekData(achieveResponse);
        } else if (TYPE_REPORT_MONTH == responseType) {
            recevieMonthData(achieveResponse);
        }
    }

    private void recevieMonthData(AchieveResponse achieveResponse) {
        // Last step of the chain. A null month report keeps the previous one, so a reload can
        // reuse the last good data.
        MonthReport newMonthReport = achieveResponse.getMonthReport();
        // 新数据为空时保留上次的数据
        if (null != newMonthReport) {
            monthReport = newMonthReport;
        }
        if (null != monthReport) {
            // Saves the month number range only when a month report has ever arrived;
            // openMonthReport falls back to "0" otherwise.
            saveMonthRange(String.valueOf(monthReport.getReportNo()), String.valueOf(monthReport.getMinReportNo()));
        }
        // Combines the cached total, best-day, week and month reports into a new response and
        // posts it as SHOW_REPORT, so refreshReport runs on the handler's thread.
        AchieveResponse showResponse = new AchieveResponse(0);
        showResponse.setTotalReport(totalReport);
        showResponse.setBestDayReport(bestDayReport);
        showResponse.setWeekReport(weekReport);
        showResponse.setMonthReport(monthReport);
        handler.sendMessage(handler.obtainMessage(SHOW_REPORT, showResponse));
    }

    private void recevieWeekData(AchieveResponse achieveResponse) {
        // A null week report keeps the previous one.
        ReportData newWeekReport = achieveResponse.getWeekReport();
        // 新数据为空时保留上次的数据
        if (null != newWeekReport) {
            weekReport = newWeekReport;
        }
        if (null != weekReport) {
            saveWeekRange(String.valueOf(weekReport.getReportNo()), String.valueOf(weekReport.getMinReportNo()));
        }
        // Requests the month report next; its reply lands in recevieMonthData.
        achieveService.pullData(TYPE_REPORT_MONTH, new HashMap<String, String>());
    }

    private void recevieTotalData(AchieveResponse achieveResponse) {
        // The week request is sent before the total and best-day reports are cached. Those reports
        // are displayed only when the month reply builds the combined response.
        achieveService.pullData(TYPE_REPORT_WEEK, new HashMap<String, String>());
        TotalReport newTotalReport = achieveResponse.getTotalReport();
        BestDayReport newBestDayReport = achieveResponse.getBestDayReport();
        // 新数据为空时保留上次的数据
        if (null != newTotalReport) {
            totalReport = newTotalReport;
        }
        if (null != newBestDayReport) {
            bestDayReport = newBestDayReport;
        }
    }

    /**
     * 保存请求运动周数据期数范围
     */
    private void saveWeekRange(String maxWeek, String minWeek) {
        // These keys must match the ones openWeekReport reads back.
        Map<String, String> weekValue = new HashMap<String, String>();
        weekValue.put("weekReportNo", maxWeek);
        weekValue.put("weekMinReportNo", minWeek);
        AchieveUtils.savePreferences(this, weekValue);
    }

    /**
     * 保存请求运动月数据期数范围
     */
    private void saveMonthRange(String maxMonth, String minMonth) {
        // These keys must match the ones openMonthReport reads back.
        Map<String, String> monthValue = new HashMap<String, String>();
        monthValue.put("monthReportNo", maxMonth);
        monthValue.put("monthMinReportNo", minMonth);
        AchieveUtils.savePreferences(this, monthValue);
    }

    @Override
    public void onClick(View view) {
        // The month card opens the month detail view and the week card the week view; other views
        // are ignored.
        if (view.getId() == AchieveIds.recent_month_layout) {
            openMonthReport();
        } else if (view.getId() == AchieveIds.recent_week_layout) {
            openWeekReport(); // 进入周运动详情页
        }
    }

    private void openWeekReport() {
        Intent intent = new Intent();
        // The detail screen is opened by class name. report_stype is "1" for the week view here
        // and "0" in openMonthReport.
        intent.setClassName(this, "com.huawei.achievement.ui.report.ReportActivity");
        // The range extras come from saveWeekRange, with "0" used when no week report has been
        // saved yet.
        intent.putExtra("min_report_no", AchieveUtils.readPreference(this,
                "weekMinReportNo", "0"));
        intent.putExtra("report_stype", String.valueOf(1));
        intent.putExtra("max_report_no", AchieveUtils.readPreference(this,
                "weekReportNo", "0"));
        startActivity(intent);
    }

    private void openMonthReport() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.achievement.ui.report.ReportActivity");
        // The range extras come from saveMonthRange, with "0" used when no month report has been
        // saved yet.
        intent.putExtra("min_report_no", AchieveUtils.readPreference(this,
                "monthMinReportNo", "0"));
        intent.putExtra("report_stype", String.valueOf(0));
        intent.putExtra("max_report_no", AchieveUtils.readPreference(this,
                "monthReportNo", "0"));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the connection that onCreate bound.
        unbindReportService();
        super.onDestroy();
    }
}
