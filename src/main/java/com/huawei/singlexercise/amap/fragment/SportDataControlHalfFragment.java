/*
 * Half-screen fragment that shows workout figures (time, distance, calories, speed, steps) and two
 * status buttons that drive the workout through the hosting activity, which must implement
 * SportController because every call is made by casting getActivity(). onCreateView reads
 * goal_type and goal_value from the activity's intent, decides which text views hold time,
 * distance and calories, then draws placeholder values. SportManager delivers new figures through
 * the ISportDataViewsListener callbacks between onCreate and onDestroy. Callbacks such as
 * updateTotalDistance cache the value and either post a view update to the UI thread or, while the
 * fragment is not resumed, set a flag so onResume redraws everything. The start/pause button walks
 * a small status cycle and reports each resulting status to the activity, while the share/stop
 * button opens a confirmation dialog once a workout is running.
 */
package com.huawei.singlexercise.amap.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.common.view.AlertDialogBuilder;
import com.huawei.singlexercise.R;
import com.huawei.singlexercise.amap.SportManager;
import com.huawei.singlexercise.amap.service.ISportDataViewsListener;
import com.huawei.singlexercise.amap.utils.MapTrackingSharedPreference;
import com.huawei.singlexercise.amap.utils.MapTrackingUtils;
import com.huawei.singlexercise.amap.view.StatusButton;

/**
 * A fragment that shows sport data and the buttons that control the sport
 * (half screen).
 */
public class SportDataControlHalfFragment extends Fragment implements
		View.OnClickListener, ISportDataViewsListener {
	/**
	 * Request code passed to startActivityForResult when the location settings screen is opened;
	 * onActivityResult here only forwards to super.
	 */
	private static final int ACTION_REQUEST_CODE_OPEN_GPS = 1;
	public static String TAG = SportDataControlHalfFragment.class
			.getSimpleName();
	private Activity mActivity;
	private LinearLayout mButtonLayout;
	private StatusButton mButtonShareStop;
	private StatusButton mButtonStartPause;
	private String mCalorie;
	private Context mContext;
	private String mDistance;
	TextView mDistanceTextView;
	TextView mCalorieTextView;
	TextView mSpeedHourTextView;
	private TextView mStepTextView;
	private TextView mGoalTipTextView;
	private TextView mGoalSetTextView;
	private TextView mGoalUnitTextView;
	private TextView mTimeTipView;
	private TextView mTimeTextView;
	private TextView mTimeUnitView;
	private TextView mDistanceTipView;
	private TextView mDistanceUnitView;
	private TextView mCalorieTipView;
	private TextView mCalorieUnitView;
	/**
	 * True between onResume and onPause; data callbacks touch views only while this is set.
	 */
	private boolean mIsResumed = false;
	/**
	 * Set when a data callback arrives while not resumed; onResume then redraws all cached figures
	 * once and clears it.
	 */
	private boolean mIsToUpdateView = false;
	private Resources mRes;
	private RelativeLayout mSportInforRL;
	private String mSpeedHour;
	private String mSteps;
	private String mTime;
	/**
	 * Goal type from the intent: 0 and 1 put elapsed time in the large goal_value view, 2 puts
	 * calories there, 3 puts distance there.
	 */
	private int mGoalType = 0;
	private String mGoalValue = null;
	/**
	 * Bottom padding applied when the data panel is shown; setLayoutFull overwrites it with the
	 * current padding on each hide, so a show before any hide uses 50.
	 */
	private int mButtonPaddingBottom = 50;

	/**
	 * An interface holder to control sport.
	 */
	public static interface SportController {
		void startSport();

		void stopSport(boolean isPersist);

		void pauseSport();

		void resumeSport();

		void updateSportStatus(int status);

		void switchShareFragment();

		boolean validateSportData();
	}

	/**
	 * Acts only when the share/stop button has status 51, which onButtonStartPauseClick sets on
	 * start and resume; with the initial status 49 clicks do nothing. The activity's
	 * validateSportData result chooses between the normal stop dialog and the one for too little
	 * data.
	 */
	private void onButtonShareStopClick() {
		if (mButtonShareStop.getButtonStatus() == 51) {
			if (((SportController) getActivity()).validateSportData()) {
				showStopSportConfirmDialog();
			} else {
				showStopSportConfirmDialogDataLittle();
			}
		}
	}

	/**
	 * Transitions: 33 starts after the GPS check, 34 pauses to 35, 35 resumes to 34, 36 finishes
	 * the activity. Whatever the branch, the resulting status is then reported to the activity, so
	 * a start refused for lack of GPS still reports 33.
	 */
	private void onButtonStartPauseClick() {
		int buttonStatus = mButtonStartPause.getButtonStatus();
		// Status 33 goes through the GPS check. On start, both buttons are only switched to their
		// running statuses when GPS is enabled.
		if (buttonStatus == 33) {
			if (MapTrackingUtils.isGpsEnabled(mContext)) {
				mButtonStartPause.setButtonStatus(34);
				mButtonShareStop.setButtonStatus(51);
				((SportController) getActivity()).startSport();
			} else {
				showOpenGpsDialog();
			}
		} else if (buttonStatus == 35) {
			mButtonStartPause.setButtonStatus(34);
			mButtonShareStop.setButtonStatus(51);
			((SportController) getActivity()).resumeSport();
		} else if (buttonStatus == 34) {
			((SportController) getActivity()).pauseSport();
			// Pause is requested before the button changes; the share/stop button keeps status 51,
			// so stopping stays possible while paused.
			mButtonStartPause.setButtonStatus(35);
		} else if (buttonStatus == 36) {
			getActivity().finish();
		}

		((SportController) getActivity()).updateSportStatus(mButtonStartPause
				.getButtonStatus());
	}

	/**
	 * Offers to open the system location settings. Nothing in this class starts the sport on
	 * return from that screen, so starting again goes through another press of the start/pause
	 * button.
	 */
	private void showOpenGpsDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.cancelable = true;
		builder.setPositiveButton(R.string.sport_dialog_open, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent(
						android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, ACTION_REQUEST_CODE_OPEN_GPS);
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int arg1) {
				dialogInterface.dismiss();
			}
		});

		builder.setMessage(R.string.sport_dialog_open_gps_content);
		builder.create().show();
	}

	/**
	 * Confirming calls stopSport(true); cancelling only closes the dialog, so the workout keeps
	 * its current state.
	 */
	private void showStopSportConfirmDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.cancelable = true;
		builder.setPositiveButton(R.string.sport_dialog_finish, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				((SportController) getActivity())
						.stopSport(true);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.setMessage(R.string.stop_the_sport);
		builder.create().show();
	}

	/**
	 * Shown when validateSportData returns false. Finish still calls stopSport(true), while cancel
	 * calls stopSport(false) and also closes the activity, so neither choice leaves the workout
	 * running.
	 */
	private void showStopSportConfirmDialogDataLittle() {
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.cancelable = true;
		builder.setPositiveButton(R.string.sport_dialog_finish, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				((SportController) getActivity())
						.stopSport(true);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				((SportController) getActivity())
						.stopSport(false);
				getActivity().finish();
			}
		});
		builder.setMessage(R.string.sport_dialog_data_little_content);
		builder.create().show();
	}

	/**
	 * Redraws every figure from the cached strings; runs with placeholder values in onCreateView
	 * and again from onResume after callbacks arrived while not resumed.
	 */
	private void updateSportDataViews() {
		updateSportTimeView();
		mDistanceTextView.setText(mDistance);
		mCalorieTextView.setText(mCalorie);
		mSpeedHourTextView.setText(mSpeedHour);
		mStepTextView.setText(mSteps);
	}

	/**
	 * For goal types 0 and 1 the time becomes one styled string: characters 0 to 4 use the large
	 * size and 5 to 7 the small one, so "01:05:30" shows "01:05" large and ":30" small, and mTime
	 * must be at least 8 characters. For other types, hours without a leading zero go to the value
	 * view and minutes plus the mm label to the unit view, so "01:05:30" gives "1" and "5" with
	 * the label; seconds are dropped.
	 */
	final void updateSportTimeView() {
		if (1 == mGoalType
				|| mGoalType == 0) {
			SpannableString spannableString = new SpannableString(mTime);
			float bigSize = getResources().getDimension(
					R.dimen.sport_value_text_size_50);
			float smallSize = getResources().getDimension(
					R.dimen.sport_goal_set_text_size_23);
			spannableString.setSpan(new AbsoluteSizeSpan((int) bigSize), 0, 5,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan((int) smallSize), 5,
					8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			mTimeTextView.setText(spannableString);
		} else {
			String hour = mTime.substring(0, 2);
			if (hour.startsWith("0")) {
				hour = hour.substring(1);
			}
			mTimeTextView.setText(hour);
			String minute = mTime.substring(3, 5);
			if (minute.startsWith("0")) {
				minute = minute.substring(1);
			}
			mTimeUnitView.setText(new StringBuilder(String.valueOf(minute))
					.append(getString(R.string.mm)).toString());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.log(TAG, "onActivityCreated", "onActivityCreated ");
		// The start/pause button was set to 33 in onCreateView, so this call starts the sport as
		// soon as the activity is created if GPS is on, or shows the GPS dialog otherwise.
		onButtonStartPauseClick();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		// Identity comparison routes clicks from the two StatusButtons this fragment registered
		// itself on in onCreateView.
		if (view == mButtonShareStop) {
			onButtonShareStopClick();
		} else if (view == mButtonStartPause) {
			onButtonStartPauseClick();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the activity in onCreate, so the fragment must already be attached; the
		// application context is what the GPS check and the preferences use.
		mActivity = getActivity();
		mContext = mActivity.getApplicationContext();
		mRes = mContext.getResources();
		// Paired with removal in onDestroy; from here on SportManager may call the update methods,
		// and values arriving before onResume are only cached.
		SportManager.addSportDataViewsListener(this);
	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View fragmentView = layoutInflater.inflate(
				R.layout.hw_sport_data_control_half_fragment, viewGroup, false);

		Intent intent = mActivity.getIntent();
		LogUtil.log(TAG, "onCreateView", "intent : " + intent.toString());
		// Missing extras fall back to goal type 0 and a null goal value, which leaves the goal
		// text unset.
		mGoalType = intent != null ? intent.getIntExtra("goal_type", 0)
				: 0;
		mGoalValue = intent != null ? intent
				.getStringExtra("goal_value") : null;
		LogUtil.log(TAG, "onCreateView", "mGoalType : " + mGoalType
				+ " mGoalValue : " + mGoalValue);

		String goalFormat = getString(R.string.sport_goal_set_value_format);

		mGoalTipTextView = (TextView) fragmentView
				.findViewById(R.id.goal_type_name);
		mGoalSetTextView = (TextView) fragmentView.findViewById(R.id.goal_set);
		mGoalUnitTextView = (TextView) fragmentView
				.findViewById(R.id.goal_set_unit);
		// Each branch maps the shared slots goal_value, sport_value_one and sport_value_two to
		// time, calories and distance in a different order; the speed and step views below are the
		// same for all types.
		if (1 == mGoalType || mGoalType == 0) {// time
			mTimeTextView = (TextView) fragmentView
					.findViewById(R.id.goal_value);
			mCalorieTextView = (TextView) fragmentView
					.findViewById(R.id.sport_value_one);
			mDistanceTextView = (TextView) fragmentView
					.findViewById(R.id.sport_value_two);
			mGoalUnitTextView.setText(R.string.minute);

			// Type 0 has no target, so the goal value and its unit are hidden but keep their
			// space.
			if (mGoalType == 0) {
				mGoalSetTextView.setVisibility(View.INVISIBLE);
				mGoalUnitTextView.setVisibility(View.INVISIBLE);
			}

			mCalorieTipView = (TextView) fragmentView
					.findViewById(R.id.sport_tip_one);
			mCalorieTipView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_calorie, 0, 0, 0);
			mCalorieTipView.setText(R.string.calorie);

			mCalorieUnitView = (TextView) fragmentView
					.findViewById(R.id.sport_unit_one);
			mCalorieUnitView.setText(R.string.ka);
			((TextView) fragmentView.findViewById(R.id.sport_value_unit_one)).setVisibility(
					View.GONE);

			mDistanceTipView = (TextView) fragmentView
					.findViewById(R.id.sport_tip_two);
			mDistanceTipView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_distance, 0, 0, 0);
			mDistanceTipView.setText(R.string.distance);

			mDistanceUnitView = (TextView) fragmentView
					.findViewById(R.id.sport_unit_two);
			mDistanceUnitView.setText(R.string.km);
		} else if (3 == mGoalType) {
			mGoalTipTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_distance, 0, 0, 0);
			mGoalTipTextView.setText(R.string.sport_tip_icon_text_km);
			mDistanceTextView = (TextView) fragmentView
					.findViewById(R.id.goal_value);
			mTimeTextView = (TextView) fragmentView
					.findViewById(R.id.sport_value_one);
			mCalorieTextView = (TextView) fragmentView
					.findViewById(R.id.sport_value_two);
			mGoalUnitTextView.setText(R.string.km);

			mTimeTipView = (TextView) fragmentView
					.findViewById(R.id.sport_tip_one);
			mTimeTipView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_botton_clock, 0, 0, 0);
			mTimeTipView.setText(R.string.sport_goal_set_time_type);

			// Only the branches for types 2 and 3 assign mTimeUnitView, which matches
			// updateSportTimeView writing minutes into it only outside types 0 and 1.
			mTimeUnitView = (TextView) fragmentView
					.findViewById(R.id.sport_unit_one);

			mCalorieTipView = (TextView) fragmentView
					.findViewById(R.id.sport_tip_two);
			mCalorieTipView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_calorie, 0, 0, 0);
			mCalorieTipView.setText(R.string.calorie);

			mCalorieUnitView = (TextView) fragmentView
					.findViewById(R.id.sport_unit_two);
			mCalorieUnitView.setText(R.string.ka);
		} else if (2 == mGoalType) {
			mGoalTipTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_calorie, 0, 0, 0);
			mGoalTipTextView.setText(R.string.sport_tip_icon_text_cal);
			mCalorieTextView = (TextView) fragmentView
					.findViewById(R.id.goal_value);
			mTimeTextView = (TextView) fragmentView
					.findViewById(R.id.sport_value_one);
			mDistanceTextView = (TextView) fragmentView
					.findViewById(R.id.sport_value_two);
			mGoalUnitTextView.setText(R.string.ka);

			mTimeTipView = (TextView) fragmentView
					.findViewById(R.id.sport_tip_one);
			mTimeTipView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_botton_clock, 0, 0, 0);
			mTimeTipView.setText(R.string.sport_goal_set_time_type);

			mTimeUnitView = (TextView) fragmentView
					.findViewById(R.id.sport_unit_one);

			mDistanceTipView = (TextView) fragmentView
					.findViewById(R.id.sport_tip_two);
			mDistanceTipView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_popup_distance, 0, 0, 0);
			mDistanceTipView.setText(R.string.distance);

			mDistanceUnitView = (TextView) fragmentView
					.findViewById(R.id.sport_unit_two);
			mDistanceUnitView.setText(R.string.km);
		}

		// Strips trailing zeros from the goal text: "5.00" and "5.0" become "5", "5.50" becomes
		// "5.5", and "10" has no dot so it stays. Only one zero is removed after other digits, so
		// "5.500" becomes "5.50".
		if (mGoalValue != null) {
			if (mGoalValue.endsWith(".00")) {
				mGoalValue = mGoalValue.substring(0, mGoalValue.length() - 3);
			} else if (mGoalValue.endsWith(".0")) {
				mGoalValue = mGoalValue.substring(0, mGoalValue.length() - 2);
			} else if (mGoalValue.contains(".") && mGoalValue.endsWith("0")) {
				mGoalValue = mGoalValue.substring(0, mGoalValue.length() - 1);
			}
			mGoalSetTextView.setText(String.format(goalFormat,
					String.valueOf(mGoalValue)));
		}

		mSpeedHourTextView = (TextView) fragmentView
				.findViewById(R.id.sport_value_three);
		mStepTextView = (TextView) fragmentView
				.findViewById(R.id.sport_value_four);

		mSportInforRL = (RelativeLayout) fragmentView
				.findViewById(R.id.sport_infor_layout);

		mButtonShareStop = (StatusButton) fragmentView
				.findViewById(R.id.share_stop_sport_bt);
		// Initial statuses: share/stop 49 ignores clicks, and start/pause 33 makes the next press
		// start the sport.
		mButtonShareStop.setButtonStatus(49);
		mButtonShareStop.setOnClickListener(this);

		mButtonStartPause = (StatusButton) fragmentView
				.findViewById(R.id.start_pause_sport_bt);
		mButtonStartPause.setButtonStatus(33);
		mButtonStartPause.setOnClickListener(this);

		mButtonLayout = (LinearLayout) fragmentView
				.findViewById(R.id.sport_control_ll);

		// Placeholders shown before the first callback; mTime must keep the 8-character hh:mm:ss
		// shape that updateSportTimeView slices.
		mDistance = "0.00";
		mTime = "00:00:00";
		mCalorie = "0";
		mSpeedHour = "0.0";
		mSteps = "--";
		updateSportDataViews();

		MapTrackingSharedPreference preference = new MapTrackingSharedPreference(
				mContext);
		updateSportDistanceIcon(preference.getSportType());
		return fragmentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so SportManager stops calling into a destroyed fragment whose views and
		// activity are gone.
		SportManager.removeSportDataViewsListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		// From here on callbacks only cache their value and set mIsToUpdateView instead of
		// touching views.
		mIsResumed = false;
		LogUtil.log(TAG, "onPause", "onPause : ");
	}

	@Override
	public void onResume() {
		super.onResume();
		mIsResumed = true;
		// Catches up on values cached while not resumed, in one full redraw rather than one per
		// callback.
		if (mIsToUpdateView) {
			updateSportDataViews();
			mIsToUpdateView = false;
		}
		LogUtil.log(TAG, "onResume", "onResume : " );
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Shows or hides the sport information views.
	 * 
	 * @param show
	 *            A boolean to show sport information UI.
	 */
	public void setLayoutFull(boolean show) {
		// Hiding saves the current bottom padding before setting it to 20, so a later show
		// restores what was there; calls should alternate, since a second hide in a row would save
		// 20.
		if (show) {
			// show data
			mButtonLayout.setPadding(0, 0, 0, mButtonPaddingBottom);
			mSportInforRL.setVisibility(View.VISIBLE);
		} else {
			// hide data
			mButtonPaddingBottom = mButtonLayout.getPaddingBottom();
			mSportInforRL.setVisibility(View.GONE);
			mButtonLayout.setPadding(0, 0, 0, 20);
		}
	}

	@Override
	public void updateCalorie(final String calorie) {
		// Cached first so a redraw in onResume shows it; the view change is posted with
		// runOnUiThread because Android views may only be touched on the UI thread.
		mCalorie = calorie;
		if (mIsResumed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCalorieTextView.setText(calorie);
				}
			});
		} else {
			mIsToUpdateView = true;
		}
	}

	/**
	 * Updates the distance and speed views.
	 * 
	 * @param charSequence
	 *            The distance text.
	 * @param charSequence1
	 *            Not used.
	 * @param charSequence2
	 *            The speed per hour text.
	 * @param str
	 *            Not used.
	 */
	public void updateFragmentView(CharSequence charSequence,
			CharSequence charSequence1, CharSequence charSequence2, String str) {
		// Writes the views directly with no resume check or thread hop, so it must run on the UI
		// thread after onCreateView; the cached mDistance and mSpeedHour stay unchanged, and a
		// later redraw in onResume shows those instead.
		mDistanceTextView.setText(charSequence);
		mSpeedHourTextView.setText(charSequence2);
	}

	@Override
	public void updateHeartRate(String heartRate) {
		if (mIsResumed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} else {
			mIsToUpdateView = true;
		}
	}

	@Override
	public void updatePace(String pace) {
		if (mIsResumed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} else {
			mIsToUpdateView = true;
		}
	}

	@Override
	public void updateSpeed(String speed) {
		if (mIsResumed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} else {
			mIsToUpdateView = true;
		}
	}

	@SuppressLint("NewApi")
	public void updateSportDistanceIcon(int type) {
	}

	@Override
	public void updateSpeedHour(final String speedHour) {
		// Cached for onResume; the posted runnable captures the final parameter rather than the
		// field.
		mSpeedHour = speedHour;
		if (mIsResumed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSpeedHourTextView.setText(speedHour);
				}
			});
		} else {
			mIsToUpdateView = true;
		}
	}

	@Override
	public void updateSportTime(String time) {
		// Redrawn through updateSportTimeView so the layout that depends on the goal type applies
		// to each new time.
		mTime = time;
		if (mIsResumed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateSportTimeView();
				}
			});
		} else {
			mIsToUpdateView = true;
		}
	}

	@Override
	public void updateTotalDistance(final String totalDistance) {
		// Same caching rule as the other callbacks; mDistanceTextView is the large goal view for
		// type 3 and a secondary slot otherwise.
		mDistance = totalDistance;
		if (mIsResumed) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mDistanceTextView.setText(totalDistance);
				}
			});
		} else {
			mIsToUpdateView = true;
		}
	}
}
