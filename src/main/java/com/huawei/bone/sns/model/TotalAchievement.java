/*
 * Serializable totals, with km and calories as floats and time as a long, all zero after the empty
 * constructor runs.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;

public class TotalAchievement implements Serializable
{
    private static final long serialVersionUID = 8677762133583537909L;
    
    public float total_km;
    
    public float total_calorie;
    
    public long total_time;
    
    public TotalAchievement()
    {
        
    }
    
    @Override
    public String toString()
    {
        return "TotalAchievement [total_km=" + total_km + ", total_calorie=" + total_calorie + ", total_time=" + total_time + "]";
    }
    
}
