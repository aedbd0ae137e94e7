/*
 * Holds an array of step points and a step count. The array setter stores a copy, while the getter
 * hands back the stored array itself. toString prints at most the first ten points.
 */
package com.huawei.healthcloud.model;

import com.huawei.healthcloud.module.StepPoint;
import java.util.Arrays;

public class ThreePointsSection
{
    private StepPoint[] sourcePoints;
    
    private Integer step;
    
    public StepPoint[] getSourcePoints()
    {
        return sourcePoints;
    }
    
    /**
     * Array clone is a shallow copy, so later writes to the caller's array do not show up here;
     * null clears the field.
     */
    public void setSourcePoints( StepPoint[] sourcePoints )
    {
        if ( null != sourcePoints )
        {
            this.sourcePoints = sourcePoints.clone();
        }
        else
        {
            this.sourcePoints = null;
        }
    }
    
    public Integer getStep()
    {
        return step;
    }
    
    public void setStep( Integer step )
    {
        this.step = step;
    }
    
    @Override
    public String toString()
    {
        return "ThreePointsSection [sourcePoints=" + ( ( null != sourcePoints ) ? Arrays.asList( sourcePoints )
                .subList( 0, Math.min( sourcePoints.length, 10 ) ) : null ) + ", step=" + step + "]";
    }
    
}
