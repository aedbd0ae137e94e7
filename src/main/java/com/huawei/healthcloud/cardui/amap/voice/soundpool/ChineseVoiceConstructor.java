/*
 * Builds Chinese voice prompts as ordered lists of sound indices, where each index names one
 * recorded clip in SoundData. constructContent maps each fixed event to a single clip. For
 * distance-and-time reports it joins a chime, a sport phrase, the spoken distance, the elapsed
 * time, an optional last-kilometre split and a closing phrase. addNumberResource and
 * addTimeResource spell out numbers clip by clip, both using convertNumToSpeakList for single
 * digits. getSoundResource gives the engine the index-to-resource map so it can resolve those
 * indices.
 */
package com.huawei.healthcloud.cardui.amap.voice.soundpool;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.voice.DistanceTimeParameter;
import com.huawei.healthcloud.cardui.amap.voice.IVoiceContentConstructor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChineseVoiceConstructor implements IVoiceContentConstructor, ISoundPoolResourceConstructor {
	private static final String TAG = "ChineseVoiceConstructor";
	/**
	 * Any id not listed, including INVALID, leaves speakData null, and null is returned.
	 */
	@Override
	public Object constructContent(int contentId, Object parameter) {

		LogUtil.log(TAG, "constructContent() type = " + contentId + ",parameter = " + parameter);
		List<Integer> speakData = null;
		switch (contentId) {
		case IVoiceContentConstructor.Content.START_BIKING:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.girl_start_ride.getIndex());
			break;
		case IVoiceContentConstructor.Content.START_RUNNING:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.girl_start_run.getIndex());
			break;
		case IVoiceContentConstructor.Content.START_WALKING:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.girl_start_walk.getIndex());
			break;
		case IVoiceContentConstructor.Content.PAUSE_SPORT:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.girl_sport_pause.getIndex());
			break;
		case IVoiceContentConstructor.Content.SPORT_OVER:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.girl_sport_over.getIndex());
			break;
		case IVoiceContentConstructor.Content.RESTART_SPORT:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.girl_sport_restart.getIndex());
			break;
		case IVoiceContentConstructor.Content.GOAL_COMPLETE:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.completed_goals.getIndex());
			break;
		case IVoiceContentConstructor.Content.GPS_LOSS:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.gps_loss.getIndex());
			break;
		case IVoiceContentConstructor.Content.GPS_REGAIN:
			speakData = new ArrayList<Integer>();
			speakData.add(SoundData.gps_regain.getIndex());
			break;
		case IVoiceContentConstructor.Content.DISTANCE_TIME:
			speakData = constructDistanceTimeContent(parameter);
			break;
		default:
			break;
		}
		return speakData;
	}

	@Override
	public void destroy() {
		LogUtil.log(TAG, "destroy()");
	}

	/**
	 * Indices 1 to 37 are distinct, so the map holds one entry per SoundData constant, keyed by
	 * index with the raw resource id as its value.
	 */
	@Override
	public Map<Integer, Integer> getSoundResource() {
		Map<Integer, Integer> soundResources = new HashMap<Integer, Integer>();
		for (SoundData data : SoundData.values()) {
			soundResources.put(data.getIndex(), data.getNameId());
		}
		LogUtil.log(TAG, "getSoundResource() map size = "+soundResources.size());
		return soundResources;
	}


	private List<Integer> constructDistanceTimeContent(Object obj) {
		// This check also rejects null, since instanceof is false for null.
		if(!(obj instanceof DistanceTimeParameter)) {
			LogUtil.log(TAG, "constructDistanceTimeContent parameter is invalid");
			return null;
		}
		
		DistanceTimeParameter param = (DistanceTimeParameter)obj;
		int sportType = param.getmSportType();
		int runningDistance = param.getmCurrentDistance();
		long lastOneKilometerDuration = param.getmLastOneKiloMeterDuration();
		long runningTime = param.getmTime();
		boolean booleanResult = param.ismResult();
		List<Integer> speakData = new ArrayList<Integer>();
		speakData.add(SoundData.dingdong.getIndex());

		speakData.add(getSportTypeResource(sportType));
		// A distance of zero or less skips both the number and the kilometre word.
		if (runningDistance > 0) {
			addNumberResource(speakData, runningDistance);
			speakData.add(SoundData.kilometer.getIndex());
		}
		
		speakData.add(SoundData.spend_time.getIndex());
		addTimeResource(speakData, runningTime);

		if (lastOneKilometerDuration > 0) {
			speakData.add(SoundData.nearbyonemile.getIndex());
			addTimeResource(speakData, lastOneKilometerDuration);
		}

		// The result flag picks the closing clip: great when true, come on otherwise.
		if (booleanResult) {
			speakData.add(SoundData.great.getIndex());
		} else {
			speakData.add(SoundData.come_on.getIndex());
		}
		return speakData;
	}

	/**
	 * 通过运动类型获取相应的语音资源id
	 */
	private int getSportTypeResource(int sportType) {
		// 258 and 259 select the run and ride phrases; every other value, including unknown ones,
		// falls back to walk.
		int resource = 0;
		switch (sportType) {
			case 258:
				resource = SoundData.girl_you_have_run.getIndex();
				break;
			case 259:
				resource = SoundData.girl_you_have_ride.getIndex();
				break;
			default:
				resource = SoundData.girl_you_have_walk.getIndex();
				break;
		}	
		return resource;
	}

	/**
	 * Appends the spoken form of a millisecond duration as hour, minute and second groups. Each
	 * group's unit word is added only when that group has a non-zero digit, so a zero group is
	 * skipped entirely. For example, 75000 ms is 75 s: minute 1 gives one, minute, and seconds 15
	 * give ten, five, second, because a tens digit of 1 is spoken as ten alone. A duration of zero
	 * appends nothing.
	 */
	private void addTimeResource(List<Integer> speakData, long time)
	{
		LogUtil.log(TAG, "addTimeResource time:", String.valueOf(time));
		boolean isPrev = false;
		// Example: 3725000 ms gives second 3725, hour 1, minute 2 and secondRemain 5, which are
		// spoken as one, hour, two, minute, five, second.
		long second = time / 1000;
		int hour = (int) ((second / 3600) % 100);
		int minute = (int) ((second / 60) % 60);
		int secondRemain = (int) (second % 60);
		int secondTen = secondRemain / 10;
		int secondUnit = secondRemain % 10;
		int minutesTen = minute / 10;
		int minutesUnit = minute % 10;
		int hourThousand = (hour / 1000) % 10;
		int hourHundred = (hour / 100) % 10;
		int hourTen = hour / 10;
		int hourUnit = hour % 10;

		if (hourThousand > 0) {
			convertNumToSpeakList(speakData, hourThousand);
			speakData.add(SoundData.num_thousand.getIndex());
			isPrev = true;
		}

		if (hourHundred > 0) {
			convertNumToSpeakList(speakData, hourHundred);
			speakData.add(SoundData.num_hundred.getIndex());
			isPrev = true;
		}

		if (hourTen > 0) {
			// A tens digit of 1 is spoken as ten alone; larger tens digits say the digit first, so
			// 25 becomes two, ten, five.
			if ((!isPrev) && (hourTen > 1)) {
				convertNumToSpeakList(speakData, hourTen);
			}
			speakData.add(SoundData.num_ten.getIndex());
			isPrev = true;
		}

		if (hourUnit > 0) {
			convertNumToSpeakList(speakData, hourUnit);
			isPrev = true;
		}

		if (isPrev) {
			speakData.add(SoundData.hour.getIndex());
		}

		// Reset so that the minute unit word depends only on the minute digits.
		isPrev = false;

		if (minutesTen > 0) {
			if(minutesTen > 1)
			{
				convertNumToSpeakList(speakData, minutesTen);
			}
			speakData.add(SoundData.num_ten.getIndex());
			isPrev = true;
		}

		if (minutesUnit > 0) {
			convertNumToSpeakList(speakData, minutesUnit);
			isPrev = true;
		}

		if (isPrev) {
			speakData.add(SoundData.minute.getIndex());
			isPrev = false;
		}

		if (secondTen > 0) {
			if(secondTen > 1)
			{
				convertNumToSpeakList(speakData, secondTen);
			}
			speakData.add(SoundData.num_ten.getIndex());
			isPrev = true;
		}

		if (secondUnit > 0) {
			convertNumToSpeakList(speakData, secondUnit);
			isPrev = true;
		}

		if (isPrev) {
			speakData.add(SoundData.second.getIndex());
		}
	}

	/**
	 * Appends the Chinese reading of a non-negative number. Its digits are split into units,
	 * lowest first, then read from the highest digit down, each non-zero digit followed by its
	 * place word (ten, hundred, thousand or wan). Zero digits produce no clip, so for 305 the
	 * units are 5, 0, 3 with digit 2, giving three, hundred, five.
	 */
	private void addNumberResource(List<Integer> speakData, int number) {
		int[] units = new int[5];
		int digit = 0;

		// After this loop, digit is the index of the highest digit, so num[digit - 1] is that
		// digit's place word.
		while (number >= 10) {
			units[digit] = number % 10;
			number = number / 10;
			digit++;
		}

		units[digit] = number;

		int num[] = { SoundData.num_ten.getIndex(),
				SoundData.num_hundred.getIndex(),
				SoundData.num_thousand.getIndex(), SoundData.num_wan.getIndex() };

		// Example: 12 gives units 2 and 1 with digit 1, so this appends ten and lowers digit to 0.
		// The loop below is then skipped, and the last step appends two.
		if ((digit == 1) && (units[1] == 1)) {
			// 如果是这种情况，那么如果不是最高位我们就不读"一十"，直接读"十"
			speakData.add(Integer.valueOf(num[digit - 1]));
			digit -= 1;
		}

		while (digit > 0) {
			if (units[digit] > 0) {
				convertNumToSpeakList(speakData, units[digit]);
				speakData.add(Integer.valueOf(num[digit - 1]));
			}
			digit--;
		}

		// This is the units digit, spoken without a place word. A zero here adds nothing, so 20 is
		// read as two, ten.
		if (units[digit] > 0) {
			convertNumToSpeakList(speakData, units[digit]);
		}
	}

	/**
	 * Convert number to speak list.
	 *
	 * @param speakData
	 *            the speak list
	 * @param unit
	 *            the unit
	 */
	private void convertNumToSpeakList(List<Integer> speakData, int unit) {
		// Digits 1 to 9 map to their clips; 0 and any value outside 0 to 9 append nothing.
		switch (unit) {
		case 0:
			break;
		case 1:
			speakData.add(Integer.valueOf(SoundData.num_one.getIndex()));
			break;
		case 2:
			speakData.add(Integer.valueOf(SoundData.num_two.getIndex()));
			break;
		case 3:
			speakData.add(Integer.valueOf(SoundData.num_three.getIndex()));
			break;
		case 4:
			speakData.add(Integer.valueOf(SoundData.num_four.getIndex()));
			break;
		case 5:
			speakData.add(Integer.valueOf(SoundData.num_five.getIndex()));
			break;
		case 6:
			speakData.add(Integer.valueOf(SoundData.num_six.getIndex()));
			break;
		case 7:
			speakData.add(Integer.valueOf(SoundData.num_seven.getIndex()));
			break;
		case 8:
			speakData.add(Integer.valueOf(SoundData.num_eight.getIndex()));
			break;
		case 9:
			speakData.add(Integer.valueOf(SoundData.num_nine.getIndex()));
			break;
		}
	}
	

	
	/**
	 * Each constant pairs a raw audio resource id with the index used in speak lists. Indices must
	 * stay unique, because getSoundResource keys its map by index and a duplicate would overwrite
	 * an entry.
	 */
	enum SoundData
	{
		girl_start_ride(R.raw.girl_start_ride, 1), 
		girl_start_run(R.raw.girl_start_run, 2), 
		girl_start_walk(R.raw.girl_start_walk, 3), 
		girl_sport_restart(R.raw.girl_sport_restart, 4), 
		girl_you_have_ride(R.raw.girl_you_have_ride, 5), 
		girl_you_have_run(R.raw.girl_you_have_run, 6), 
		girl_you_have_walk(R.raw.girl_you_have_walk, 7), 
		dingdong(R.raw.girl_dingdong, 8), 
		spend_time(R.raw.girl_spend_time, 9), 
		come_on(R.raw.girl_come_on, 10), 
		second(R.raw.girl_second, 11), 
		minute(R.raw.girl_minute, 12), 
		hour(R.raw.girl_hour, 13), 
		kilometer(R.raw.girl_kilometer, 14), 
		nearbyonemile(R.raw.girl_nearbyonemile, 15), 

		num_one(R.raw.girl_one, 16), 
		num_two(R.raw.girl_two, 17), 
		num_three(R.raw.girl_three, 18), 
		num_four(R.raw.girl_four, 19), 
		num_five(R.raw.girl_five, 20), 
		num_six(R.raw.girl_six, 21), 
		num_seven(R.raw.girl_seven, 22), 
		num_eight(R.raw.girl_eight, 23), 
		num_nine(R.raw.girl_nine, 24), 
		num_ten(R.raw.girl_ten, 25), 
		great(R.raw.girl_great, 26), 
		girl_sport_pause(R.raw.girl_sport_pause, 27), 
		girl_sport_over(R.raw.girl_sport_over, 28), 
		completed_goals(R.raw.girl_completed_goals, 29), 
		num_hundred(R.raw.girl_hundred, 30), 
		num_thousand(R.raw.girl_thousand, 31), 
		gps_loss(R.raw.girl_gps_loss, 32), 
		gps_regain(R.raw.girl_gps_regain, 33), 
		exercise_to_relax(R.raw.girl_exercise_to_relax, 34), 

		num_wan(R.raw.girl_wan, 35), 
		dot(R.raw.girl_dot, 36), 
		averagespeed(R.raw.girl_averagespeed, 37);

		private int nameId;
		private int index;

		private SoundData(int nameId, int index)
		{
			this.nameId = nameId;
			this.index = index;
		}

		public int getNameId() {
			return this.nameId;
		}

		public int getIndex() {
			return this.index;
		}
	}
}
