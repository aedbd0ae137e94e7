/*
 * Groups the MovePointData entries of one movement segment under a start time string. The setter
 * stores a copy of the array, and toString prints each entry with its index.
 */
package com.huawei.healthcloud.model;

public class SegmentMoveData {
    private String startTime;
    private MovePointData[] movePointDatas;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public MovePointData[] getMovePointDatas() {
        return movePointDatas;
    }

    /**
     * Null clears the field; otherwise only the array is copied, and the MovePointData objects
     * stay shared with the caller.
     */
    public void setMovePointDatas(MovePointData[] movePointDatas) {
        if (movePointDatas != null) {
            this.movePointDatas = movePointDatas.clone();
        } else {
            this.movePointDatas = null;
        }
    }

    /**
     * Each entry appears as "movePointDatas[i]=" plus its own toString, joined by commas, inside
     * the list labelled "segmentMoveDatas".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SegmentMoveData [");
        builder.append("startTime=");
        builder.append(startTime);
        builder.append(", segmentMoveDatas=[");
        if (movePointDatas != null) {
            for (int i = 0; i < movePointDatas.length; i++) {
                builder.append("movePointDatas[" + i + "]=");
                builder.append(movePointDatas[i]);
                if (i != (movePointDatas.length - 1)) {
                    builder.append(",");
                }
            }
        }
        builder.append("]");

        return builder.toString();
    }
}
