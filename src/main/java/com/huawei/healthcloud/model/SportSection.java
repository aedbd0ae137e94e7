/*
 * Describes one sport section by its start and end StepPoint, a step count and an array of
 * ThreePointsSection entries held as source points. The setter copies that array, and toString
 * prints at most ten of its entries.
 */
package com.huawei.healthcloud.model;

import com.huawei.healthcloud.module.StepPoint;
import java.util.Arrays;

public class SportSection {

    private StepPoint startPoint;
    private StepPoint endPoint;
    private ThreePointsSection[] sourcePoints;
    private Integer step;

    public StepPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(StepPoint startPoint) {
        this.startPoint = startPoint;
    }

    public StepPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(StepPoint endPoint) {
        this.endPoint = endPoint;
    }

    public ThreePointsSection[] getSourcePoints() {
        return sourcePoints;
    }

    /**
     * Null clears the field; otherwise the array is copied but its entries stay shared.
     */
    public void setSourcePoints(ThreePointsSection[] sourcePoints) {
        if (sourcePoints != null) {
            this.sourcePoints = sourcePoints.clone();
        } else {
            this.sourcePoints = null;
        }
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    /**
     * subList(0, min(length, 10)) caps the list, so 3 entries print all three and 12 print the
     * first 10; step comes after the list and may print as "null".
     */
    @Override
    public String toString() {
        return "SportSection [startPoint=" + startPoint + ", endPoint="
                + endPoint + ", sourcePoints=" + (sourcePoints != null ?
                Arrays.asList(sourcePoints).subList(0, Math.min(sourcePoints.length,
                        10)) : null) + ", step=" + step + "]";
    }
}
