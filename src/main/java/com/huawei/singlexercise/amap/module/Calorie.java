/*
 * Estimates energy spent from a participant's weight, a speed, a time value, a sport code and a
 * slope angle. getMet turns the sport code, speed and slope into a MET-style factor, and
 * getCalorie scales that factor by weight and time. All inputs sit in mutable fields, so a caller
 * can set them one at a time and call getCalorie again.
 */
package com.huawei.singlexercise.amap.module;

public class Calorie {
    public static final float COEFFICIANT_BIKE_DOWN_HILL = 0.5f;
    public static final float COEFFICIANT_BIKE_MET_LEVEL_10 = 3.0f;
    public static final float COEFFICIANT_BIKE_MET_LEVEL_12 = 5.0f;
    public static final float COEFFICIANT_BIKE_MET_LEVEL_14 = 7.0f;
    public static final float COEFFICIANT_BIKE_MET_LEVEL_16 = 11.0f;
    public static final float COEFFICIANT_BIKE_MET_LEVEL_19 = 14.0f;
    public static final float COEFFICIANT_BIKE_MET_LEVEL_20 = 15.0f;
    public static final float COEFFICIANT_BIKE_UP_HILL = 2.0f;
    public static final int COEFFICIANT_DENOMINATOR = 200;
    public static final float COEFFICIANT_HIKE_MET_DOWN_HILL = 2.0f;
    public static final float COEFFICIANT_HIKE_MET_UP_HILL = 7.0f;
    public static final float COEFFICIANT_MET = 1.0f;
    public static final float COEFFICIANT_NUMERATOR = 3.5f;
    public static final float COEFFICIANT_RUN_DOWN_HILL = 0.8f;
    public static final float COEFFICIANT_RUN_QUICK = 1.1f;
    public static final float COEFFICIANT_RUN_UP_HILL = 1.5f;
    public static final float DOWN_SLOPE_ANGEL_THRESHOLD = 10.0f;
    public static final int KILO_TO_ONE = 1000;
    public static final int MET_BASE_BIKE = 3;
    public static final int MET_BASE_DEFAULT = 1;
    public static final int MET_BASE_HIKE = 9;
    public static final int MET_BASE_RUN = 7;
    public static final int MET_BASE_WALK = 5;
    public static final float SPEED_THRESHOLD = 15.0f;
    public static final float UP_SLOPE_ANGEL_THRESHOLD = 10.0f;
    private static final String TAG = Calorie.class.getSimpleName();
    private Participant mParticipant;
    private float mSlopeAngel;
    private float mSpeed;
    private int mSportType;
    private float mTime;

    public Calorie(Participant participant, float speed, float second, int sportType, float slopeAngel) {
        setParticipant(participant);
        setSpeed(speed);
        setTime(second);
        setSportType(sportType);
        setSlopeAngel(slopeAngel);
    }

    /**
     * Starts with speed, time and slope at zero, so getCalorie returns 0 until setTime is given a
     * non-zero value.
     */
    public Calorie(Participant participant, int sportType) {
        this(participant, 0.0f, 0.0f, sportType, 0.0f);
    }

    /**
     * Computes 3.5 × MET × weight × time / 200 × 1000 through the participant, so a null
     * participant throws NullPointerException. Example: MET 7, weight 70 and time 60 give 102900 /
     * 200 = 514.5, times 1000 = 514500.
     */
    public float getCalorie() {
        return (((((((3.5f * getMet()) * this.mParticipant.getWeight()) * this.mTime) / 200.0f) * 1000.0f)));
    }

    public float getMet() {
        // The starting 7.0 is replaced in every branch below.
        float met = 7.0f;
        switch (this.mSportType) {
            // Codes 1 and 2 match SportType's walk and run values and share one speed-based
            // formula. The 1.1 boost applies only above 15, so speed 15 on flat ground gives 7.5,
            // while speed 12 on a slope above 10 gives 6 × 1.5 = 9.
            case 1:
            case 2:
                float param = COEFFICIANT_MET;
                // Speed is capped at 18 for the base value, but the 1.1 boost tests the uncapped
                // speed. Example: speed 20 gives 18*1.1/2 = 9.9, then 7.92 on a slope below -10.
                float speed = this.mSpeed > 18.0f ? 18.0f : this.mSpeed;
                met = param * speed;
                if (this.mSpeed > 15.0f) {
                    met *= 1.1f;
                }
                met /= 2.0f;
                if (this.mSlopeAngel > 10.0f) {
                    met *= 1.5f;
                } else if (this.mSlopeAngel < -10.0f) {
                    met *= 0.8f;
                }
                break;
            // Code 3, SportType's bike value, picks a step from speed alone and ignores slope.
            // Each bound is exclusive, so speed 10 falls in the second step and gives 5.
            case 3:
                if (this.mSpeed < 10.0f) {
                    met = 3.0f;
                } else if (this.mSpeed < 12.0f) {
                    met = 5.0f;
                } else if (this.mSpeed < 14.0f) {
                    met = 7.0f;
                } else if (this.mSpeed < 16.0f) {
                    met = 11.0f;
                } else if (this.mSpeed < 19.0f) {
                    met = 14.0f;
                } else {
                    met = 15.0f;
                }
                break;
            case 4:
                // A slope from -10 to 10, flat ground included, gives 1.0.
                if (this.mSlopeAngel > 10.0f) {
                    met = 7.0f;
                } else if (this.mSlopeAngel < -10.0f) {
                    met = 2.0f;
                } else {
                    met = 1.0f;
                }
                break;
            // Any other code, 0 included, yields 0: Math.log(1.0) is 0, so speed has no effect and
            // getCalorie then returns 0.
            default:
                met = (float) (Math.log(COEFFICIANT_MET) * Math.pow(this.mSpeed, 0.5d) * 1.0d);
                break;
        }
        return ((met));
    }

    public Participant getParticipant() {
        return this.mParticipant;
    }

    public float getSlopeAngel() {
        return this.mSlopeAngel;
    }

    public float getSpeed() {
        return this.mSpeed;
    }

    public int getSportType() {
        return this.mSportType;
    }

    public float getTime() {
        return this.mTime;
    }

    public void setParticipant(Participant participant) {
        this.mParticipant = participant;
    }

    public void setSlopeAngel(float slopeAngel) {
        this.mSlopeAngel = slopeAngel;
    }

    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    public void setSportType(int sportType) {
        this.mSportType = sportType;
    }

    public void setTime(float second) {
        this.mTime = second;
    }
}
