/*
 * Serializable pair of a level and its levelName, both public Strings that start null.
 */
package com.huawei.bone.sns.model;

import java.io.Serializable;

public class HonorAchievement implements Serializable
{
    private static final long serialVersionUID = -338724060562426393L;
    
    public String level;
    
    public String levelName;
    
    @Override
    public String toString()
    {
        return "HonorAchievement [level=" + level + ", levelName=" + levelName + "]";
    }
    
}
