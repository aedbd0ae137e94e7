package com.huawei.healthcloud.cardui.amap.voice.soundpool;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.amap.voice.DistanceTimeParameter;
import com.huawei.healthcloud.cardui.amap.voice.IVoiceContentConstructor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds announcements as lists of SoundData indexes in playback order. The same indexes key the
 * map from getSoundResource.
 */
public class ChineseVoiceConstructor implements IVoiceContentConstructor, ISoundPoolResourceConstructor {
	private static final String TAG = "ChineseVoiceConstructor";
	@Override
	public Object constructContent(int contentId, Object parameter) {

		LogUtil.log(TAG, "constructContent() type = " + contentId + ",parameter = " + parameter);
		// Stays null for ids not handled below, so the caller receives null content.
		List<Integer> speakData = null;
		switch (contentId) {
		case IVoiceContentConstructor.Content.START_BIKING:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.girl_start_ride.getIndex());
			break;
		case IVoiceContentConstructor.Content.START_RUNNING:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.girl_start_run.getIndex());
			break;
		case IVoiceContentConstructor.Content.START_WALKING:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.girl_start_walk.getIndex());
			break;
		case IVoiceContentConstructor.Content.PAUSE_SPORT:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.girl_sport_pause.getIndex());
			break;
		case IVoiceContentConstructor.Content.SPORT_OVER:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.girl_sport_over.getIndex());
			break;
		case IVoiceContentConstructor.Content.RESTART_SPORT:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.girl_sport_restart.getIndex());
			break;
		case IVoiceContentConstructor.Content.GOAL_COMPLETE:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.completed_goals.getIndex());
			break;
		case IVoiceContentConstructor.Content.GPS_LOSS:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.gps_loss.getIndex());
			break;
		case IVoiceContentConstructor.Content.GPS_REGAIN:
			speakData = new ArrayList<Integer>();
			speakData.add(ChineseVoiceConstructor$SoundData.gps_regain.getIndex());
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

	@Override
	public Map<Integer, Integer> getSoundResource() {
		// One entry per SoundData value, keyed by index. Duplicate indexes would overwrite each
		// other.
		Map<Integer, Integer> soundResources = new HashMap<Integer, Integer>();
		for (ChineseVoiceConstructor$SoundData data : ChineseVoiceConstructor$SoundData.values()) {
			soundResources.put(data.getIndex(), data.getNameId());
		}
		LogUtil.log(TAG, "getSoundResource() map size = "+soundResources.size());
		return soundResources;
	}


	/**
	 * Returns null unless obj is a DistanceTimeParameter, which includes a null obj. Order:
	 * dingdong, sport phrase, distance and kilometer, spend_time and total time, optional
	 * last-kilometre time, then great or come_on.
	 */
	private List<Integer> constructDistanceTimeContent(Object obj) {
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
		speakData.add(ChineseVoiceConstructor$SoundData.dingdong.getIndex());

		speakData.add(getSportTypeResource(sportType));
		// A distance of 0 or less skips both the number and the kilometer clip.
		if (runningDistance > 0) {
			addNumberResource(speakData, runningDistance);
			speakData.add(ChineseVoiceConstructor$SoundData.kilometer.getIndex());
		}
		
		speakData.add(ChineseVoiceConstructor$SoundData.spend_time.getIndex());
		addTimeResource(speakData, runningTime);

		// The last-kilometre part is added only for a positive duration.
		if (lastOneKilometerDuration > 0) {
			speakData.add(ChineseVoiceConstructor$SoundData.nearbyonemile.getIndex());
			addTimeResource(speakData, lastOneKilometerDuration);
		}

		if (booleanResult) {
			speakData.add(ChineseVoiceConstructor$SoundData.great.getIndex());
		} else {
			speakData.add(ChineseVoiceConstructor$SoundData.come_on.getIndex());
		}
		return speakData;
	}

	/**
	 * 通过运动类型获取相应的语音资源id
	 */
	private int getSportTypeResource(int sportType) {
		int resource = 0;
		// 258 selects the run phrase and 259 the ride phrase. Any other value falls back to walk.
		switch (sportType) {
			case 258:
				resource = ChineseVoiceConstructor$SoundData.girl_you_have_run.getIndex();
				break;
			case 259:
				resource = ChineseVoiceConstructor$SoundData.girl_you_have_ride.getIndex();
				break;
			default:
				resource = ChineseVoiceConstructor$SoundData.girl_you_have_walk.getIndex();
				break;
		}	
		return resource;
	}

	/**
	 * time is in milliseconds, and any remainder under a second is dropped. Zero parts are
	 * omitted: 3725000 ms gives one hour two minute five second, and under one second adds
	 * nothing.
	 */
	private void addTimeResource(List<Integer> speakData, long time)
	{
		LogUtil.log(TAG, "addTimeResource time:", String.valueOf(time));
		boolean isPrev = false;
		long second = time / 1000;
		// The % 100 keeps hour within 0–99.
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
			speakData.add(ChineseVoiceConstructor$SoundData.num_thousand.getIndex());
			isPrev = true;
		}

		if (hourHundred > 0) {
			convertNumToSpeakList(speakData, hourHundred);
			speakData.add(ChineseVoiceConstructor$SoundData.num_hundred.getIndex());
			isPrev = true;
		}

		// A leading ten with digit 1 is read as "ten" alone, so 12 hours gives ten two hour.
		if (hourTen > 0) {
			if ((!isPrev) && (hourTen > 1)) {
				convertNumToSpeakList(speakData, hourTen);
			}
			speakData.add(ChineseVoiceConstructor$SoundData.num_ten.getIndex());
			isPrev = true;
		}

		if (hourUnit > 0) {
			convertNumToSpeakList(speakData, hourUnit);
			isPrev = true;
		}

		if (isPrev) {
			speakData.add(ChineseVoiceConstructor$SoundData.hour.getIndex());
		}

		// Reset so the minute clip is added only when minutes are non-zero.
		isPrev = false;

		// Same rule as for hours: 15 gives ten five, 20 gives two ten.
		if (minutesTen > 0) {
			if(minutesTen > 1)
			{
				convertNumToSpeakList(speakData, minutesTen);
			}
			speakData.add(ChineseVoiceConstructor$SoundData.num_ten.getIndex());
			isPrev = true;
		}

		if (minutesUnit > 0) {
			convertNumToSpeakList(speakData, minutesUnit);
			isPrev = true;
		}

		if (isPrev) {
			speakData.add(ChineseVoiceConstructor$SoundData.minute.getIndex());
			isPrev = false;
		}

		// isPrev is false here either way, so the second clip depends only on the seconds.
		if (secondTen > 0) {
			if(secondTen > 1)
			{
				convertNumToSpeakList(speakData, secondTen);
			}
			speakData.add(ChineseVoiceConstructor$SoundData.num_ten.getIndex());
			isPrev = true;
		}

		if (secondUnit > 0) {
			convertNumToSpeakList(speakData, secondUnit);
			isPrev = true;
		}

		if (isPrev) {
			speakData.add(ChineseVoiceConstructor$SoundData.second.getIndex());
		}
	}

	/**
	 * Speaks a positive int with unit words. units holds digits least significant first and has
	 * room for five, so up to 99999. Zero digits add nothing: 305 gives three hundred five.
	 */
	private void addNumberResource(List<Integer> speakData, int number) {
		int[] units = new int[5];
		int digit = 0;

		// After this loop, digit is the position of the highest digit.
		while (number >= 10) {
			units[digit] = number % 10;
			number = number / 10;
			digit++;
		}

		units[digit] = number;

		// num[k - 1] is the unit word for position k: ten, hundred, thousand, wan.
		int num[] = { ChineseVoiceConstructor$SoundData.num_ten.getIndex(),
				ChineseVoiceConstructor$SoundData.num_hundred.getIndex(),
				ChineseVoiceConstructor$SoundData.num_thousand.getIndex(), ChineseVoiceConstructor$SoundData.num_wan.getIndex() };

		// For 10–19 only "ten" is added and the leading one is dropped: 15 gives ten five.
		if ((digit == 1) && (units[1] == 1)) {
			// 如果是这种情况，那么如果不是最高位我们就不读"一十"，直接读"十"
			speakData.add(Integer.valueOf(num[digit - 1]));
			digit -= 1;
		}

		// 110 gives one hundred one ten. The unit digit is added after the loop.
		while (digit > 0) {
			if (units[digit] > 0) {
				convertNumToSpeakList(speakData, units[digit]);
				speakData.add(Integer.valueOf(num[digit - 1]));
			}
			digit--;
		}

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
		// Adds one clip for 1–9. Zero and anything outside 0–9 add nothing.
		switch (unit) {
		case 0:
			break;
		case 1:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_one.getIndex()));
			break;
		case 2:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_two.getIndex()));
			break;
		case 3:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_three.getIndex()));
			break;
		case 4:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_four.getIndex()));
			break;
		case 5:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_five.getIndex()));
			break;
		case 6:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_six.getIndex()));
			break;
		case 7:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_seven.getIndex()));
			break;
		case 8:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_eight.getIndex()));
			break;
		case 9:
			speakData.add(Integer.valueOf(ChineseVoiceConstructor$SoundData.num_nine.getIndex()));
			break;
		}
	}
	

	
}
