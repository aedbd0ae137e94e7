/*
 * Holds one movement point: idx, move_type, the integers off_step, off_dist and off_calo, and
 * arrays of move points, sleep points and GPS samples. Each array setter stores a copy of its
 * array, and toString prints the scalar values and the two integer arrays.
 */
package com.huawei.healthcloud.model;

public class MovePointData {
    private Integer idx;
    private Integer move_type;
    private Integer off_step;
    private Integer off_dist;
    private Integer off_calo;
    /**
     * The three arrays stay null until set, and each setter stores null when passed null.
     */
    private Integer[] move_points;
    private Integer[] sleep_points;
    private GpsPointData[] gps_points;

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getMove_type() {
        return move_type;
    }

    public void setMove_type(Integer move_type) {
        this.move_type = move_type;
    }

    public Integer getOff_step() {
        return off_step;
    }

    public void setOff_step(Integer off_step) {
        this.off_step = off_step;
    }

    public Integer getOff_dist() {
        return off_dist;
    }

    public void setOff_dist(Integer off_dist) {
        this.off_dist = off_dist;
    }

    public Integer getOff_calo() {
        return off_calo;
    }

    public void setOff_calo(Integer off_calo) {
        this.off_calo = off_calo;
    }

    public Integer[] getSleep_points() {
        return sleep_points;
    }

    /**
     * clone copies only the array, so later writes to the caller's array do not show here; the
     * getters return the stored arrays directly.
     */
    public void setSleep_points(Integer[] sleep_points) {
        if (sleep_points != null) {
            this.sleep_points = sleep_points.clone();
        } else {
            this.sleep_points = null;
        }
    }

    public GpsPointData[] getGps_points() {
        return gps_points;
    }

    public void setGps_points(GpsPointData[] gps_points) {
        if (gps_points != null) {
            this.gps_points = gps_points.clone();
        } else {
            this.gps_points = null;
        }
    }

    public Integer[] getMove_points() {
        return move_points;
    }

    public void setMove_points(Integer[] move_points) {
        if (move_points != null) {
            this.move_points = move_points.clone();
        } else {
            this.move_points = null;
        }
    }

    /**
     * idx and gps_points are not printed. For example, move_type 1, off_step 10, off_dist 20,
     * off_calo 3, move_points {4,5} and null sleep_points give "MovePointData [move_type=1,
     * off_step=10, off_dist=20, off_calo=3, move_points=[4,5], sleep_points=[]]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MovePointData [");
        builder.append("move_type=");
        builder.append(move_type);
        builder.append(", off_step=");
        builder.append(off_step);
        builder.append(", off_dist=");
        builder.append(off_dist);
        builder.append(", off_calo=");
        builder.append(off_calo);
        builder.append(", move_points=[");
        if (move_points != null) {
            for (int i = 0; i < move_points.length; i++) {
                builder.append(move_points[i]);
                if (i != (move_points.length - 1)) {
                    builder.append(",");
                }
            }
        }
        builder.append("]");

        builder.append(", sleep_points=[");
        if (sleep_points != null) {
            for (int i = 0; i < sleep_points.length; i++) {
                builder.append(sleep_points[i]);
                if (i != (sleep_points.length - 1)) {
                    builder.append(",");
                }
            }
        }
        builder.append("]");

        // Closes the outer bracket opened after the class name; the previous append closed the
        // sleep_points list.
        builder.append("]");
        return builder.toString();
    }

}
