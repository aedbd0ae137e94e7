/*
 * Serializable set of public running statistics: totals for time, steps, distance and calories,
 * compliance counts, recent-period and best-day figures, a friend ranking, a day count and three
 * Date fields. All the counts are ints, and no units are fixed here. toString prints every field.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;
import java.util.Date;

public class RunAchievement implements Serializable
{
    private static final long serialVersionUID = -7550416318817390620L;
    
    public String description;
    
    /**
     * The explicit zeros match the int default. The other int fields also start at zero, while
     * description and the Date fields start null.
     */
    public int total_time = 0;
    
    public int total_steps = 0;
    
    public int total_distance;
    
    public int total_calories;
    
    public int total_compliance_number;
    
    public int continuous_compliance_number;
    
    public int last_week_distance;
    
    public int last_month_distance;
    
    public int highest_single_day_distance;
    
    public int last_week_steps;
    
    public int highest_single_day_steps;
    
    public int last_distance;
    
    public Date last_time;
    
    public int friend_ranking;
    
    /**
     * Declared before since_month, but toString prints it last, after since_day.
     */
    public int totalDays;
    
    public Date since_month;
    
    public Date since_day;
    
    @Override
    public String toString()
    {
        return "RunAchievement [description=" + description + ", total_time=" + total_time + ", total_steps=" + total_steps + ", total_distance=" + total_distance + ", total_calories=" + total_calories
            + ", total_compliance_number=" + total_compliance_number + ", continuous_compliance_number=" + continuous_compliance_number + ", last_week_distance=" + last_week_distance
            + ", last_month_distance=" + last_month_distance + ", highest_single_day_distance=" + highest_single_day_distance + ", last_week_steps=" + last_week_steps
            + ", highest_single_day_steps=" + highest_single_day_steps + ", last_distance=" + last_distance + ", last_time=" + last_time + ", friend_ranking=" + friend_ranking + ", since_month="
            + since_month + ", since_day=" + since_day + ", totalDays=" + totalDays + "]";
    }
    
}
