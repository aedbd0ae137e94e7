/*
 * Shows one month of sleep and sport data as two charts, with monthly averages, progress bars and
 * month switching. onCreate resolves the device type and the user's step goal, builds one loader
 * per data kind and wires the views. It then starts one background thread per chart for the
 * current month. Results come back through onSleepDataLoaded and onSportDataLoaded, which drop any
 * list whose first entry is outside currentYear/currentMonth. A result from an older request
 * therefore cannot overwrite a newer month. Show and hide requests for the progress bars go as
 * messages to uiHandler, which the constructor creates together with the callbacks that onCreate
 * needs.
 */
package com.huawei.bone.ui.details;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.provider.HealthProfile;
import com.huawei.bone.provider.ProfileProvider;
import com.huawei.bone.provider.SleepData;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.provider.Target;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.util.TargetUtil;
import com.huawei.bone.util.UnitConverter;
import com.huawei.bone.view.details.EnumSwitcher;
import com.huawei.bone.view.details.SleepDetailView;
import com.huawei.bone.view.details.SportDetailView;
import com.huawei.bone.widget.ProgressCallback;
import com.huawei.bone.widget.ProgressTask;
import com.huawei.common.base.BaseDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
public class MonthDetailActivity extends BaseDetailActivity
{
	/**
	 * Message codes sent to uiHandler to show or hide each progress bar, so the view change runs
	 * on the handler's thread.
	 */
	private static final int SHOW_SLEEP_PROGRESS = 21;
	private static final int HIDE_SLEEP_PROGRESS = 22;
	private static final int SHOW_SPORT_PROGRESS = 23;
	private static final int HIDE_SPORT_PROGRESS = 24;

	public RadioButton climbingTestButton;
	public RadioButton cyclingTestButton;
	private Context appContext;
	public int currentMonth;
	public int currentYear;
	public String deviceType;
	/**
	 * Maximum value of both progress bars, set in the constructor to 61; timeoutMillis is derived
	 * from it as 61000.
	 */
	private final int maxProgress;
	public RadioButton runTestButton;
	private final boolean sportEnabled;
	int selectedYear;
	public RadioGroup radioGroup;
	SleepDetailView sleepChart;
	MonthDataLoader<SleepData> sleepLoader;
	ProgressBar sleepProgressBar;
	ProgressTask sleepProgressTask;
	private Thread sleepThread;
	Timer sleepTimer;
	String startDate;
	String endDate;
	SportDetailView sportChart;
	MonthDataLoader<SportData> sportLoader;
	ProgressBar sportProgressBar;
	ProgressTask sportProgressTask;
	private Thread sportThread;
	Timer sportTimer;
	public RadioButton walkTestButton;
	/**
	 * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for example, March gives 2 + 1 = 3.
	 */
	public static int readCurrentMonth()
	{
		Calendar calendar = Calendar.getInstance();
		return 1 + calendar.get(Calendar.MONTH);
	}

	/**
	 * Expects month in 1..12 and returns 0 for any other value. February follows the expression
	 * below: 2024 gives 29 and 2023 gives 28.
	 */
	static int getDaysOfMonth(int year, int month)
	{
		int days = 0;
		switch (month)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			case 2:
				days = year % 4 == 0 && year % 100 != 0 ? 29 : 28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days = 30;
				break;
			default:
				break;
		}
		return days;
	}

	/**
	 * Averages with integer division. For example, sleep times totalling 1350 over 3 entries pass
	 * 450 to formatSleepTime.
	 */
	static void updateSleepAverage(MonthDetailActivity activity, ArrayList list)
	{
		if (list != null)
		{
			int total = 0;
			for (int k = 0; k < list.size(); k++)
			{
				total += ((SleepData) list.get(k)).sleepTime;
			}
			if (list.size() > 0)
			{
				String time = SleepDetailView.formatSleepTime(total / list.size(), activity);
				activity.dayAverageTimeText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.month_average_times))).append(" ").append(time).toString());
			}
			// A non-null but empty list returns here without touching the text; only a null list
			// shows the zero average.
			return;
		}
		activity.dayAverageTimeText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.month_average_times))).append(" 0").toString());
	}

	public static void logInfo(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static int userGoal;
	public static int convertedGoal;
	private final int timeoutMillis;
	private SimpleDateFormat monthFormat;
	public final int getMonth()
	{
		return this.currentMonth;
	}

	public final int getYear()
	{
		return this.currentYear;
	}

	Handler uiHandler;

	/**
	 * Compares the number 100 * year + month against the date's yyyyMM text. For example, 2024 and
	 * 3 give 202403, which matches a date in March 2024. Months 1 to 12 always yield two digits
	 * through the arithmetic.
	 */
	static boolean matchesYearMonth(String date, int year, int month)
	{
		return new StringBuilder(String.valueOf(100 * year + month)).toString()
				.equals(new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(DateUtil
						.parseDate(date)));
	}

	private EnumSwitcher monthSwitcher;
	private TextView monthAverageSportText;
	private View.OnClickListener spaceClickListener;
	Space sleepSpace;
	Space sportSpace;

	final void loadSleepData(int year, int month)
	{
		// The runnable takes month before year. Each call starts a new thread and overwrites the
		// reference to the earlier one without stopping it; stale results are filtered on arrival
		// instead.
		this.sleepThread = new Thread(new SleepLoadRunnable(this, month, year));
		this.sleepThread.start();
	}

	// Shows the loaded sleep data if it belongs to the month currently displayed.
	static void onSleepDataLoaded(MonthDetailActivity activity, ArrayList list)
	{
		// Only the first entry's date is checked. An empty list is ignored, so the timer and
		// progress task for that chart keep running.
		if (list.size() > 0 && matchesYearMonth(((SleepData) list.get(0)).date, activity.currentYear, activity.currentMonth))
		{
			// The timer is cancelled and cleared before the progress task, so neither keeps
			// driving the bar once real data is shown.
			if (activity.sleepTimer != null)
			{
				activity.sleepTimer.cancel();
				activity.sleepTimer = null;
			}
			activity.cancelSleepTask();
			activity.showSleepProgress(false);
			activity.sleepChart.setData(list, activity.selectedYear);
		}
	}

	final void showSleepProgress(boolean show)
	{
		// Does nothing until onCreate has found the bar.
		if (this.sleepProgressBar != null)
		{
			if (show)
			{
				this.uiHandler.sendEmptyMessage(SHOW_SLEEP_PROGRESS);
				return;
			}
			// The progress task is cancelled before the hide message is sent, so it stops updating
			// the bar that is being hidden.
			cancelSleepTask();
			this.uiHandler.sendEmptyMessage(HIDE_SLEEP_PROGRESS);
			return;
		}
	}

	final void loadSportData(int year, int month)
	{
		// Mirrors loadSleepData: argument order is month then year, and a new thread is started on
		// every call.
		this.sportThread = new Thread(new SportLoadRunnable(this, month, year));
		this.sportThread.start();
	}

	// Shows the loaded sport data if it belongs to the month currently displayed.
	static void onSportDataLoaded(MonthDetailActivity activity, ArrayList list)
	{
		// Same month filter as for sleep data; the chart also receives deviceType.
		if (list.size() > 0 && matchesYearMonth(((SportData) list.get(0)).date, activity.currentYear, activity.currentMonth))
		{
			if (activity.sportTimer != null)
			{
				activity.sportTimer.cancel();
				activity.sportTimer = null;
			}
			activity.cancelSportTask();
			activity.showSportProgress(false);
			activity.sportChart.setData(list, activity.deviceType);
		}
	}

	final void showSportProgress(boolean show)
	{
		if (this.sportProgressBar != null)
		{
			if (show)
			{
				this.uiHandler.sendEmptyMessage(SHOW_SPORT_PROGRESS);
				return;
			}
			cancelSportTask();
			this.uiHandler.sendEmptyMessage(HIDE_SPORT_PROGRESS);
			return;
		}
	}

	final void cancelSleepTask()
	{
		if (this.sleepProgressTask != null)
		{
			this.sleepProgressTask.cancel();
			this.sleepProgressTask = null;
		}
	}

	final void cancelSportTask()
	{
		if (this.sportProgressTask != null)
		{
			this.sportProgressTask.cancel();
			this.sportProgressTask = null;
		}
	}

	/**
	 * Sends the same hide code as showSportProgress(false), but with arg1 set to 1 instead of the
	 * default 0, so the handler can tell the two paths apart.
	 */
	static void stopSportProgress(MonthDetailActivity activity)
	{
		if (activity.sportProgressBar != null)
		{
			activity.cancelSportTask();
			Message message = new Message();
			message.what = HIDE_SPORT_PROGRESS;
			message.arg1 = 1;
			activity.uiHandler.sendMessage(message);
		}
	}

	static void clearSportChart(MonthDetailActivity activity)
	{
		activity.sportChart.clearData();
	}

	static void clearSleepChart(MonthDetailActivity activity)
	{
		activity.sleepChart.clearData();
	}

	static void startSportProgress(MonthDetailActivity activity)
	{
		activity.showSportProgress(true);
	}

	/**
	 * Sums steps and calories, then divides each by the list size using integer division. For
	 * example, 30000 steps over 3 days gives "10000" plus the steps suffix. A null list shows 0;
	 * an empty list leaves the text unchanged.
	 */
	public final void updateSportAverages(ArrayList<SportData> sportList)
	{
		if (sportList != null)
		{
			int totalSteps = 0;
			int totalCalories = 0;
			for (int index = 0; index < sportList.size(); index++)
			{
				totalSteps += sportList.get(index).steps;
				totalCalories += sportList.get(index).calories;
			}
			if (sportList.size() > 0)
			{
				String averageSteps = new StringBuilder(String.valueOf(String.valueOf(totalSteps /sportList.size()))).append(getResources().getString(R.string.details_sport_only_steps)).toString();
				String averageCalories = new StringBuilder(String.valueOf(String.valueOf(totalCalories / sportList.size()))).append(getResources().getString(R.string.details_sport_only_kcal)).toString();
				// A chart dataType below 20 selects the calorie average; any other value selects
				// the step average.
				if (this.sportChart.dataType < 20)
				{
					this.monthAverageSportText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.month_average_sport))).append(" ").append(averageCalories).toString());
					return;
				}
				this.monthAverageSportText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.month_average_sport))).append(" ").append(averageSteps).toString());
			}
		}
		else
		{
			this.monthAverageSportText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.month_average_sport))).append(" ").append(0).toString());
		}
	}

	public final void setTestButtonsEnabled(boolean enabled)
	{
		// The four test buttons are only looked up for B2, so they are touched only then; the two
		// tabs exist for every device type.
		if (this.deviceType.equals("B2"))
		{
			this.walkTestButton.setClickable(enabled);
			this.runTestButton.setClickable(enabled);
			this.cyclingTestButton.setClickable(enabled);
			this.climbingTestButton.setClickable(enabled);
		}
		this.caloryTab.setClickable(enabled);
		this.stepTab.setClickable(enabled);
	}

	CheckedTextView caloryTab;

	ProgressCallback sleepCallback;

	ProgressCallback sportCallback;

	Handler timeoutHandler;

	TextView dayAverageTimeText;

	CheckedTextView stepTab;

	private MonthDataCallback dataListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.appContext = getApplicationContext();
		// Selection 1 maps to B2; every other value, including 2, maps to B1.
		String deviceType = BOneUtil.getSelectDeviceType(this) == 1 ? "B2"
				: BOneUtil.getSelectDeviceType(this) == 2 ? "B1" : "B1";
		this.deviceType = deviceType;
		Target target=new ProfileProvider(this).getTarget(BOneUtil.getUserID(this));
		// With no stored target, the goal falls back to 10000.
		if(target==null)
		{
			userGoal =10000;
		}
		else
		{
			userGoal =target.goal;
		}
		String userID=BOneUtil.getUserID(this.appContext);
		HealthProfile userProfile = TargetUtil.getHealthProfile(appContext,userID);

		// userGoal and convertedGoal are static, so each new instance overwrites them for every
		// reader.
		convertedGoal=(int)UnitConverter.convertGoal(userGoal,userProfile);
		// Both loaders start on today's year and month and receive the listener created in the
		// constructor.
		this.sleepLoader = new MonthDataLoader<SleepData>(getBaseContext(),Calendar.getInstance().get(Calendar.YEAR), readCurrentMonth(), 1);
		this.sportLoader = new MonthDataLoader<SportData>(getBaseContext(),Calendar.getInstance().get(Calendar.YEAR), readCurrentMonth(), 2);
		this.sleepLoader.callback=dataListener;
		this.sportLoader.callback=dataListener;
		this.currentMonth = readCurrentMonth();
		this.currentYear = Calendar.getInstance().get(Calendar.YEAR);
		LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.details_month_b2_layout, null);
		this.radioGroup = ((RadioGroup)layout.findViewById(R.id.radioGroup1));
		if (this.deviceType.equals("B1"))
			this.radioGroup.setVisibility(View.INVISIBLE);
		this.sleepProgressBar = ((ProgressBar)layout.findViewById(R.id.sleepProgressBar));
		this.sleepProgressBar.setMax(this.maxProgress);
		this.sleepProgressTask = new ProgressTask(this.sleepProgressBar, this.sleepCallback);
		this.sportProgressBar = ((ProgressBar)layout.findViewById(R.id.sportProgressBar));
		this.sportProgressBar.setMax(this.maxProgress);
		this.sportProgressTask = new ProgressTask(this.sportProgressBar, this.sportCallback);
		this.monthSwitcher = ((EnumSwitcher)layout.findViewById(R.id.month_detail_enumswitcher));
		this.monthSwitcher.setResStringArray(R.array.months_array);
		// The switcher's items are indexed from 0, so month 1 to 12 maps to item 0 to 11.
		this.monthSwitcher.setItemChose(readCurrentMonth() - 1);
		this.monthSwitcher.setOnEnumChoseChanged(new MonthChoseListener(this));
		this.caloryTab = ((CheckedTextView)layout.findViewById(R.id.caloryView));
		this.stepTab = ((CheckedTextView)layout.findViewById(R.id.stepView));
		if (this.deviceType.equals("B2"))
		{
			this.walkTestButton = ((RadioButton)layout.findViewById(R.id.walk_test));
			this.runTestButton = ((RadioButton)layout.findViewById(R.id.run_test));
			this.cyclingTestButton = ((RadioButton)layout.findViewById(R.id.cycling_test));
			this.climbingTestButton = ((RadioButton)layout.findViewById(R.id.climbing_test));
		}
		this.caloryTab.setOnClickListener(new CaloryClickListener(this));
		this.stepTab.setOnClickListener(new StepClickListener(this));
		if (this.deviceType.equals("B2"))
		{
			this.walkTestButton.setOnClickListener(new WalkTestClickListener(this));
			this.runTestButton.setOnClickListener(new RunTestClickListener(this));
			this.cyclingTestButton.setOnClickListener(new CyclingTestClickListener(this));
			this.climbingTestButton.setOnClickListener(new ClimbingTestClickListener(this));
		}
		// Tabs, and for B2 the test buttons, start unclickable while the first loads run.
		setTestButtonsEnabled(false);
		this.dayAverageTimeText = ((TextView)layout.findViewById(R.id.day_average_time_text));
		this.monthAverageSportText = ((TextView)layout.findViewById(R.id.textView3));
		FrameLayout sleepFrame = (FrameLayout)layout.findViewById(R.id.monthsleepdetaildiagram);
		FrameLayout sportFrame = (FrameLayout)layout.findViewById(R.id.monthsportdetaildiagram);
		this.sleepChart = new SleepDetailView(this);
		this.sportChart = new SportDetailView(this);
		this.sleepSpace = ((Space)sleepFrame.findViewById(R.id.monthSleepDetailSpace));
		this.sportSpace = ((Space)sportFrame.findViewById(R.id.monthSportDetailSpace));
		this.spaceClickListener = new SpaceClickListener(this);
		this.sleepSpace.setOnClickListener(this.spaceClickListener);
		this.sportSpace.setOnClickListener(this.spaceClickListener);
		// Inserting the charts at index 0 places them first in drawing order, under the Space
		// views already in each frame. The Spaces therefore still receive the clicks wired above.
		sleepFrame.addView(this.sleepChart, 0);
		sportFrame.addView(this.sportChart, 0);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int month = readCurrentMonth();
		// Both loads begin before setContentView, using today's year and month, which match
		// currentYear and currentMonth set above.
		loadSleepData(year, month);
		loadSportData(year, month);
		setContentView(layout);
	}

	/**
	 * Creates the handlers and callbacks here, on the thread that constructs the activity, because
	 * onCreate hands sleepCallback, sportCallback and dataListener to the progress tasks and
	 * loaders.
	 */
	public MonthDetailActivity()
	{
		this.sportEnabled = true;
		this.maxProgress = 61;
		this.timeoutMillis =  (this.maxProgress * 1000);
		this.monthFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		this.sleepProgressTask = null;
		this.sportProgressTask = null;
		this.sleepTimer = null;
		this.sportTimer = null;
		deviceType = "B1";
		this.appContext = null;
		this.uiHandler = new SleepMessageHandler(this);
		this.dataListener= new SleepDataListener(this);
		this.timeoutHandler = new TimeoutHandler(this);
		this.sleepCallback = new SleepProgressCallback(this);
		this.sportCallback = new SportProgressCallback(this);
	}
}
