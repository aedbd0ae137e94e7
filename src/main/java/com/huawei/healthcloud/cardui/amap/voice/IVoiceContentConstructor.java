/*
 * Defines how a Content id plus an optional parameter becomes playable content, and defines the
 * Content ids themselves. VoicePlayer passes the result straight to an IVoiceEngine.
 */
package com.huawei.healthcloud.cardui.amap.voice;

public interface IVoiceContentConstructor
{
    /**
     * The result's type must match what the engine expects. The Chinese implementation returns a
     * list of sound indices, or null for an unhandled id or a wrong parameter.
     */
    Object constructContent(int contentId, Object parameter);

    void destroy();

    public final class Content
    {
        public static final int INVALID = -1;
        public static final int START_BIKING = 0;
        public static final int START_RUNNING = 1;
        public static final int START_WALKING = 2;
        public static final int PAUSE_SPORT = 3;
        public static final int SPORT_OVER = 4;
        public static final int RESTART_SPORT = 5;
        public static final int GOAL_COMPLETE = 6;
        public static final int GPS_LOSS = 7;
        public static final int GPS_REGAIN = 8;
        public static final int DISTANCE_TIME = 9;
    }

    /**
     * Has no fields or methods. Its name only scopes the nested DistanceTime constants.
     */
    public final class Parameter
    {
        public static final class DistanceTime
        {
            public static final String RECORD_DAY_EARLIEST = "record_dayearliest";
            public static final String RECORD_DAY_LATEST = "record_daylatest";
        }
    }
}
