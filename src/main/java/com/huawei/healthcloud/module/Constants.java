/*
 * Shared integer codes and point counts; any class that implements this interface can use them
 * without qualification.
 */
package com.huawei.healthcloud.module;

/**
 * <每日个人运动数据定义>
 */
public interface Constants {
    // 记步(一天1440个点)
    public final static int SPORT_POINT_NUMBER = 1440;

    public final static int SLEEP_POINT_NUMBER = 432;
    /**
     * Same as SPORT_POINT_NUMBER, giving 1440 sleep points for a full day.
     */
    public final static int SLEEP_POINT_NUMBER_1440 = 1440;

 

    // 睡眠各个类型取值
    public final static int SLEEP_TYPE_VALID = 0;

    // 浅睡
    public final static int SLEEP_TYPE_LIGHT = 1;

    // 深睡
    public final static int SLEEP_TYPE_DEEP = 2;

    // 清醒
    public final static int SLEEP_TYPE_AWAKE = 3;
    
    

    public final static int HEALTH_MOVE_TYPE_WALK = 1; //步行

    public final static int HEALTH_MOVE_TYPE_RUN = 2;  //跑步

    public final static int HEALTH_MOVE_TYPE_BICYCLE = 3;  //骑车

    public final static int HEALTH_MOVE_TYPE_CLIMB = 4; //爬楼

    public final static int HEALTH_TYPE_SLEEP = 5;  //睡眠
    
    
    
    /**
     * Codes 1 to 8 form one sequence across move, sleep, goal and GPS index types. The sleep
     * states 0 to 3 reuse the values 1 to 3, so the two sets of codes need separate fields.
     */
    public final static int TYPE_GOAL = 6;  //GOAL


    /*
     * 每个section里，gpsKey1: 当前小时的的track索引  gpsKey2: gps的点数
     */
    public final static int TYPE_GPS_INDEX_1 = 7;

    public final static int TYP_GPS_INDEX_2 = 8;
}
