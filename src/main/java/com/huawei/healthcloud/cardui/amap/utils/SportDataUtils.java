/*
 * Turns a speed into a MET value by linear interpolation between fixed table points, and uses that
 * MET to estimate calories. There is a walking table, used for two sport type codes, and a cycling
 * table. getCaloriesWithSpeed derives an average speed from distance and duration and picks the
 * table by sport type code. It then scales the MET by weight, minutes and a per-type coefficient
 * that is 1 for every type. All members are static and no state is kept.
 */
package com.huawei.healthcloud.cardui.amap.utils;

public class SportDataUtils {

    /**
     * MET值
     */
    public static final class MetValue {
        //CHECKSTYLE:OFF

        public static final float MET_VALUE_CYCLE_0KM = 0F;

        /**
         * Cycling points run from MET 0 at rest to 11 at 20 km/h and stay at 11 above that, so the
         * FASTER_THAN_20KM point equals the 20 km point.
         */
        public static final float MET_VALUE_CYCLE_10KM = 3.0F;

        public static final float MET_VALUE_CYCLE_12KM = 4.0F;

        public static final float MET_VALUE_CYCLE_14KM = 6.0F;

        public static final float MET_VALUE_CYCLE_16KM = 7.0F;

        public static final float MET_VALUE_CYCLE_19KM = 9.0F;

        public static final float MET_VALUE_CYCLE_20KM = 11.0F;

        public static final float MET_VALUE_CYCLE_FASTER_THAN_20KM = 11.0F;

        /**
         * Walking points are one per km/h from 6 upward. There are no 1 or 5 km/h points, so those
         * ranges are interpolated across 2 km/h spans, and from 23 km/h up the value stays at 23.
         */
        public static final float MET_VALUE_WALK_0KM_PER_HOUR = 0F; // 0KM/H的MET值为0

        public static final float MET_VALUE_WALK_2KM_PER_HOUR = 2.0F; // 2KM/H的MET值为2

        public static final float MET_VALUE_WALK_3KM_PER_HOUR = 3.0F;

        public static final float MET_VALUE_WALK_4KM_PER_HOUR = 4.0F; // 4KM/H的MET值为4

        public static final float MET_VALUE_WALK_6KM_PER_HOUR = 5.0F;

        public static final float MET_VALUE_WALK_7KM_PER_HOUR = 6.5F;

        public static final float MET_VALUE_WALK_8KM_PER_HOUR = 8.2F;

        public static final float MET_VALUE_WALK_9KM_PER_HOUR = 9.1F;

        public static final float MET_VALUE_WALK_10KM_PER_HOUR = 9.5F;

        public static final float MET_VALUE_WALK_11KM_PER_HOUR = 10.8F;

        public static final float MET_VALUE_WALK_12KM_PER_HOUR = 11.5F;

        public static final float MET_VALUE_WALK_13KM_PER_HOUR = 12.0F;

        public static final float MET_VALUE_WALK_14KM_PER_HOUR = 12.5F;

        public static final float MET_VALUE_WALK_15KM_PER_HOUR = 13.0F;

        public static final float MET_VALUE_WALK_16KM_PER_HOUR = 14.5F;

        public static final float MET_VALUE_WALK_17KM_PER_HOUR = 15.5F;

        public static final float MET_VALUE_WALK_18KM_PER_HOUR = 16.2F;

        public static final float MET_VALUE_WALK_19KM_PER_HOUR = 18.8F;

        public static final float MET_VALUE_WALK_20KM_PER_HOUR = 19.0F;

        public static final float MET_VALUE_WALK_21KM_PER_HOUR = 20.0F;

        public static final float MET_VALUE_WALK_22KM_PER_HOUR = 22.5F;

        public static final float MET_VALUE_WALK_23KM_PER_HOUR = 23.0F;

        public static final float MET_VALUE_WALK_FASTER_THAN_23KM_PER_HOUR = 23.0F;

        //CHECKSTYLE:ON

        /**
         * Calculate the met by speed
         *
         * @param speed speed
         * @return the metValue by speed
         */
        public static float getMetByWalkSpeed(float speed) {
            float metValue = 0F;
            // NaN fails the <= 0 test, so it needs its own check. Both cases return MET 0.
            if (speed <= 0 || Float.isNaN(speed)) {
                return metValue;
            }

            // The integer part of the speed selects the segment and the fraction interpolates
            // within it. For example, 6.5 km/h gives 0.5 * (6.5 - 5.0) + 5.0 = 5.75. Infinite
            // speeds cast to Integer.MAX_VALUE and fall to the default branch.
            int avgInt = (int) Math.floor(speed);

            switch (avgInt) {
                // Speeds below 2 share one segment of width 2 that starts at 0, so 1.5 km/h gives
                // 1.5 / 2 * 2 = 1.5.
                case 0:
                case 1:
                    metValue = (speed - 0) / 2 * (MET_VALUE_WALK_2KM_PER_HOUR - MET_VALUE_WALK_0KM_PER_HOUR)
                            + MET_VALUE_WALK_0KM_PER_HOUR;
                    break;
                case 2:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_3KM_PER_HOUR - MET_VALUE_WALK_2KM_PER_HOUR)
                            + MET_VALUE_WALK_2KM_PER_HOUR;
                    break;
                case 3:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_4KM_PER_HOUR - MET_VALUE_WALK_3KM_PER_HOUR)
                            + MET_VALUE_WALK_3KM_PER_HOUR;
                    break;
                // 4 to just under 6 km/h is a single 2 km/h segment: 5.0 gives (5 - 4) / 2 * 1 + 4
                // = 4.5, and the segment meets 5.0 at 6 km/h.
                case 4:
                case 5:
                    metValue = (speed - 4) / 2 * (MET_VALUE_WALK_6KM_PER_HOUR - MET_VALUE_WALK_4KM_PER_HOUR)
                            + MET_VALUE_WALK_4KM_PER_HOUR;
                    break;
                case 6:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_7KM_PER_HOUR - MET_VALUE_WALK_6KM_PER_HOUR)
                            + MET_VALUE_WALK_6KM_PER_HOUR;
                    break;
                case 7:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_8KM_PER_HOUR - MET_VALUE_WALK_7KM_PER_HOUR)
                            + MET_VALUE_WALK_7KM_PER_HOUR;
                    break;
                case 8:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_9KM_PER_HOUR - MET_VALUE_WALK_8KM_PER_HOUR)
                            + MET_VALUE_WALK_8KM_PER_HOUR;
                    break;
                case 9:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_10KM_PER_HOUR - MET_VALUE_WALK_9KM_PER_HOUR)
                            + MET_VALUE_WALK_9KM_PER_HOUR;
                    break;
                case 10:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_11KM_PER_HOUR - MET_VALUE_WALK_10KM_PER_HOUR)
                            + MET_VALUE_WALK_10KM_PER_HOUR;
                    break;
                case 11:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_12KM_PER_HOUR - MET_VALUE_WALK_11KM_PER_HOUR)
                            + MET_VALUE_WALK_11KM_PER_HOUR;
                    break;
                case 12:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_13KM_PER_HOUR - MET_VALUE_WALK_12KM_PER_HOUR)
                            + MET_VALUE_WALK_12KM_PER_HOUR;
                    break;
                case 13:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_14KM_PER_HOUR - MET_VALUE_WALK_13KM_PER_HOUR)
                            + MET_VALUE_WALK_13KM_PER_HOUR;
                    break;
                case 14:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_15KM_PER_HOUR - MET_VALUE_WALK_14KM_PER_HOUR)
                            + MET_VALUE_WALK_14KM_PER_HOUR;
                    break;
                case 15:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_16KM_PER_HOUR - MET_VALUE_WALK_15KM_PER_HOUR)
                            + MET_VALUE_WALK_15KM_PER_HOUR;
                    break;
                case 16:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_17KM_PER_HOUR - MET_VALUE_WALK_16KM_PER_HOUR)
                            + MET_VALUE_WALK_16KM_PER_HOUR;
                    break;
                case 17:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_18KM_PER_HOUR - MET_VALUE_WALK_17KM_PER_HOUR)
                            + MET_VALUE_WALK_17KM_PER_HOUR;
                    break;
                case 18:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_19KM_PER_HOUR - MET_VALUE_WALK_18KM_PER_HOUR)
                            + MET_VALUE_WALK_18KM_PER_HOUR;
                    break;
                case 19:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_20KM_PER_HOUR - MET_VALUE_WALK_19KM_PER_HOUR)
                            + MET_VALUE_WALK_19KM_PER_HOUR;
                    break;
                case 20:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_21KM_PER_HOUR - MET_VALUE_WALK_20KM_PER_HOUR)
                            + MET_VALUE_WALK_20KM_PER_HOUR;
                    break;
                case 21:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_22KM_PER_HOUR - MET_VALUE_WALK_21KM_PER_HOUR)
                            + MET_VALUE_WALK_21KM_PER_HOUR;
                    break;
                case 22:
                    metValue = (speed - avgInt) * (MET_VALUE_WALK_23KM_PER_HOUR - MET_VALUE_WALK_22KM_PER_HOUR)
                            + MET_VALUE_WALK_22KM_PER_HOUR;
                    break;
                // From 23 km/h up the MET is flat at 23, the same value the default branch
                // returns.
                case 23:
                    metValue = MET_VALUE_WALK_23KM_PER_HOUR;
                    break;
                default:
                    metValue = MET_VALUE_WALK_FASTER_THAN_23KM_PER_HOUR;
                    break;
            }
            return metValue;
        }

        /**
         * Calculate the met by speed
         *
         * @param speed speed
         * @return the metValue by speed
         */
        public static float getMetByCycleSpeed(float speed) {
            // The initial value 11 is what a NaN speed returns, because NaN fails every comparison
            // below.
            float metValue = MET_VALUE_CYCLE_FASTER_THAN_20KM;
            if (speed <= 0) {
                return MET_VALUE_CYCLE_0KM;
            }

            // Bands include their upper bound and have widths of 10, 2, 2, 2, 3 and 1 km/h. Each
            // band divides the offset into it by its width. For 17.5 km/h: (17.5 - 16) / 3 * (9 -
            // 7) + 7 = 8.0, and 20 km/h gives exactly 11.
            if (speed <= 10) {
                metValue = (speed - 0) / 10 * (MET_VALUE_CYCLE_10KM - MET_VALUE_CYCLE_0KM)
                        + MET_VALUE_CYCLE_0KM;
            } else if (speed <= 12) {
                metValue = (speed - 10) / 2 * (MET_VALUE_CYCLE_12KM - MET_VALUE_CYCLE_10KM)
                        + MET_VALUE_CYCLE_10KM;
            } else if (speed <= 14) {
                metValue = (speed - 12) / 2 * (MET_VALUE_CYCLE_14KM - MET_VALUE_CYCLE_12KM)
                        + MET_VALUE_CYCLE_12KM;
            } else if (speed <= 16) {
                metValue = (speed - 14) / 2 * (MET_VALUE_CYCLE_16KM - MET_VALUE_CYCLE_14KM)
                        + MET_VALUE_CYCLE_14KM;
            } else if (speed <= 19) {
                metValue = (speed - 16) / 3 * (MET_VALUE_CYCLE_19KM - MET_VALUE_CYCLE_16KM)
                        + MET_VALUE_CYCLE_16KM;
            } else if (speed <= 20) {
                metValue = (speed - 19) * (MET_VALUE_CYCLE_20KM - MET_VALUE_CYCLE_19KM)
                        + MET_VALUE_CYCLE_19KM;
            } else if (speed > 20) {
                metValue = MET_VALUE_CYCLE_20KM;
            }

            return metValue;
        }

    }

    /**
     * Coefficients for walk, run and cycle are all 1. getSportCoefficientBySportType returns a
     * literal and does not read them.
     */
    public static final class SportCoefficient {

        /**
         * 1
         */
        public static final float walk = 1F;

        /**
         * 1
         */
        public static final float run = 1F;

        /**
         * 1
         */
        public static final float cycle = 1F;

    }

    /**
     * 计算卡路里 根据速度
     * */
    @SuppressWarnings("checkstyle:MagicNumber")
    public static float getCaloriesWithSpeed(float distance, float minuteTime, float weight,
                                             int sportType) {
        // Despite its name, hourTime holds the duration in seconds (minutes * 60). So 3.6 *
        // distance / seconds converts metres per second to km/h when distance is in metres.
        float hourTime = minuteTime * 60;

        // A zero duration makes the float division yield infinity or NaN rather than throw. The
        // MET lookups still return finite values, and multiplying by minuteTime 0 makes the
        // calorie 0.
        float speedByHour = (float) (3.6 * (distance / hourTime));
        // Sport types other than 257, 258 and 259 keep a fixed MET of 2.0 whatever the speed.
        float metValue = 2.0F;

        switch (sportType) {
            case 257:
            case 258:
                metValue = MetValue.getMetByWalkSpeed(speedByHour);
                break;
            case 259:
                metValue = MetValue.getMetByCycleSpeed(speedByHour);
                break;
            default:
                break;
        }
        // 计算卡路里
        float calorie = (float) ((3.5 * metValue * weight * minuteTime * getSportCoefficientBySportType(
                sportType) / 200));
        // Example: 1000 m in 10 minutes is 3.6 * 1000 / 600 = 6 km/h. Type 257 gives MET 5.0, and
        // at 60 kg the result is 3.5 * 5 * 60 * 10 * 1 / 200 = 52.5.
        return calorie;
    }

    /**
     * 根据类型获取卡路里系数
     */
    public static float getSportCoefficientBySportType(int sportType) {
        // The switch has only a default branch, so every sport type gets coefficient 1.
        switch (sportType) {
            default:
                return 1F;
        }
    }
}
