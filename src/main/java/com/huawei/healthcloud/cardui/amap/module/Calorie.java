/*
 * Estimates the energy burned over one activity segment. getMet turns the sport type code, speed
 * and slope into a MET value, and getCalorie scales that value by the participant's weight and the
 * time. All inputs are set through the constructor or the setters before getCalorie is called. A
 * Participant must be set first, because getCalorie reads its weight and a null one throws
 * NullPointerException.
 */
package com.huawei.healthcloud.cardui.amap.module;

import com.huawei.common.util.LogUtil;

public class Calorie {
    private static final String TAG = Calorie.class.getSimpleName();

    /**
     * constant value 1000
     */
    public static final int KILO_TO_ONE = 1000;
    /**
     * denominator of the calorie formula
     */
    public static final int COEFFICIANT_DENOMINATOR = 200;

    public static final int MET_BASE_DEFAULT = 1;

    public static final float COEFFICIANT_NUMERATOR = 3.5f;

    public static final float COEFFICIANT_MET = 1.0f;

    /**
     * speed threshold
     */
    public static final float SPEED_THRESHOLD = 15.0f;

    /**
     * up slope angel threshold
     */
    public static final float UP_SLOPE_ANGEL_THRESHOLD = 10.0f;

    /**
     * down slope angel threshold
     */
    public static final float DOWN_SLOPE_ANGEL_THRESHOLD = 10.0f;

    /**
     * run down hill
     */
    public static final float COEFFICIANT_RUN_DOWN_HILL = 0.8f;

    /**
     * run quick
     */
    public static final float COEFFICIANT_RUN_QUICK = 1.1f;
    /**
     * run up hill
     */
    public static final float COEFFICIANT_RUN_UP_HILL = 1.5f;

    /**
     * bike coefficient which is 3.0
     */
    public static final float COEFFICIANT_BIKE_MET_LEVEL_10 = 3.0f;

    /**
     * bike coefficient which is 5.0
     */
    public static final float COEFFICIANT_BIKE_MET_LEVEL_12 = 5.0f;

    /**
     * bike coefficient which is 7.0
     */
    public static final float COEFFICIANT_BIKE_MET_LEVEL_14 = 7.0f;

    /**
     * bike coefficient which is 11.0
     */
    public static final float COEFFICIANT_BIKE_MET_LEVEL_16 = 11.0f;

    /**
     * bike coefficient which is 14.0
     */
    public static final float COEFFICIANT_BIKE_MET_LEVEL_19 = 14.0f;

    /**
     * bike coefficient which is 15.0
     */
    public static final float COEFFICIANT_BIKE_MET_LEVEL_20 = 15.0f;

    /**
     * constant value
     */
    private static final double COSTANT_VALUE =
            MET_BASE_DEFAULT * Math.log(COEFFICIANT_MET);


    /**
     * participant
     */
    private Participant mParticipant = null;

    /**
     * speed
     */
    private float mSpeed;

    /**
     * time
     */
    private float mTime;

    /**
     * sport type
     */
    private int mSportType;

    /**
     * Signed slope read only by getMet: above +10 applies the uphill factor, below -10 the
     * downhill factor, and anything in between leaves the MET unchanged.
     */
    private float mSlopeAngel;

    public Calorie(Participant participant, float speed, float time,
                   int sportType, float slopeAngel) {
        setParticipant(participant);
        setSpeed(speed);
        setTime(time);
        setSportType(sportType);
        setSlopeAngel(slopeAngel);
    }

    /**
     * Speed, time and slope start at zero, so getCalorie returns 0 until setTime is given a
     * nonzero value.
     */
    public Calorie(Participant participant, int sportType) {
        this(participant, 0f, 0f, sportType, 0f);
    }

    public Participant getParticipant() {
        return mParticipant;
    }

    public void setParticipant(Participant mParticipant) {
        this.mParticipant = mParticipant;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float mSpeed) {
        this.mSpeed = mSpeed;
    }

    public float getTime() {
        return mTime;
    }

    public void setTime(float mTime) {
        this.mTime = mTime;
    }

    public int getSportType() {
        return mSportType;
    }

    public void setSportType(int mSportType) {
        this.mSportType = mSportType;
    }

    public float getMet() {
        float met = 0.0f;
        float speed = 0.0f;
        switch (mSportType) {
        // running and walking
        case 257:
        case 258:
            // The cap applies only to the base MET. The fast-run check below still compares the
            // uncapped mSpeed. For example, speed 20 and slope 12 give 18 / 2 = 9, then 9 × 1.1 =
            // 9.9, then 9.9 × 1.5 = 14.85.
            speed = mSpeed > 18.0f ?
                    18.0f : mSpeed;

            met = COEFFICIANT_MET * (speed) / 2.0f;
            if (mSpeed > SPEED_THRESHOLD) {
                met *= COEFFICIANT_RUN_QUICK;
            }
            if (mSlopeAngel > UP_SLOPE_ANGEL_THRESHOLD) {
                met *= COEFFICIANT_RUN_UP_HILL;
            } else if (mSlopeAngel < -DOWN_SLOPE_ANGEL_THRESHOLD) {
                met *= COEFFICIANT_RUN_DOWN_HILL;
            }
            break;
        // cycling
        case 259:
            // Each band's upper bound is exclusive. A speed of exactly 12.0 fails the first two
            // tests and lands in the 7.0 band.
            if (mSpeed < 10.0f) {
                met = COEFFICIANT_MET * COEFFICIANT_BIKE_MET_LEVEL_10;
            } else if (mSpeed < 12.0f) {
                met = COEFFICIANT_MET * COEFFICIANT_BIKE_MET_LEVEL_12;
            } else if (mSpeed < 14.0f) {
                met = COEFFICIANT_MET * COEFFICIANT_BIKE_MET_LEVEL_14;
            } else if (mSpeed < 16.0f) {
                met = COEFFICIANT_MET * COEFFICIANT_BIKE_MET_LEVEL_16;
            } else if (mSpeed < 19.0f) {
                met = COEFFICIANT_MET * COEFFICIANT_BIKE_MET_LEVEL_19;
            } else {
                met = COEFFICIANT_MET * COEFFICIANT_BIKE_MET_LEVEL_20;
            }
            break;
        default:
            // COSTANT_VALUE is MET_BASE_DEFAULT × log(1.0), which is 0. Every sport type other
            // than the three codes above therefore gets a MET of 0, whatever the speed.
            met = (float)(COSTANT_VALUE * Math.pow(mSpeed, 0.5));
            break;
        }
        return met;
    }

    public float getCalorie() {
        // The log line calls getMet separately from the return statement. Both calls read the same
        // fields, so the logged value matches the one used.
        LogUtil.info(TAG, "getCalorie met = " + getMet()
                + ",weight = " + mParticipant.getWeight()
                + ",mTime = " + mTime);
        // The expression is evaluated left to right in float. For example, met 9.9, weight 60 and
        // time 0.5 give 9.9 × 3.5 × 60 × 0.5 / 200 × 1000 = 5197.5.
        return getMet() * COEFFICIANT_NUMERATOR * mParticipant.getWeight()
                * mTime / COEFFICIANT_DENOMINATOR * KILO_TO_ONE;
    }

    public void setSlopeAngel(float mSlopeAngel) {
        this.mSlopeAngel = mSlopeAngel;
    }
}
