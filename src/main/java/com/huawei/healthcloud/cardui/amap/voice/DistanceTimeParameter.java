/*
 * Carries the inputs of one distance-and-time voice prompt to ChineseVoiceConstructor, which reads
 * them through the getters to build the spoken sequence. All fields are set once in the
 * constructor except the last-kilometre duration, which also has a setter.
 */
package com.huawei.healthcloud.cardui.amap.voice;

import java.io.Serializable;

public class DistanceTimeParameter implements Serializable {

	private static final long serialVersionUID = 3947423641792266581L;
	
	
	/**
	 * Selects the opening phrase: 258 and 259 pick two specific sounds, and any other value picks
	 * the walking one.
	 */
	private int mSportType;
	
	// the current distance of sports
	private int mCurrentDistance;
	
	/**
	 * Milliseconds, since the constructor divides it by 1000. The split is spoken only when it is
	 * greater than zero.
	 */
	private long mLastOneKiloMeterDuration;
	
	private long mTotalDuration;
	
	private boolean mResult;
	
	/**
	 * The argument order differs from the field order: total duration comes third and the
	 * last-kilometre duration fourth.
	 */
	public DistanceTimeParameter(int sportType, int currentDistance,
			long time, long lastOneKiloMeterTime, boolean result) {
		super();
		this.mSportType = sportType;
		this.mCurrentDistance = currentDistance;
		this.mLastOneKiloMeterDuration = lastOneKiloMeterTime;
		this.mTotalDuration = time;
		this.mResult = result;
	}

	public int getmSportType() {
		return mSportType;
	}

	public int getmCurrentDistance() {
		return mCurrentDistance;
	}

	public long getmLastOneKiloMeterDuration() {
		return mLastOneKiloMeterDuration;
	}
	
	public void setmLastOneKiloMeterDuration(long mLastOneKiloMeterDuration) {
		this.mLastOneKiloMeterDuration = mLastOneKiloMeterDuration;
	}

	public long getmTime() {
		return mTotalDuration;
	}

	public boolean ismResult() {
		return mResult;
	}

	@Override
	public String toString() {
		return "DistanceTimeParameter [mSportType=" + mSportType
				+ ", mCurrentDistance=" + mCurrentDistance
				+ ", mLastOneKiloMeterDuration=" + mLastOneKiloMeterDuration
				+ ", mTotalDuration=" + mTotalDuration + ", mResult="
				+ mResult + "]";
	}

	
	
}
