package com.huawei.bone.view.details;

/**
 * One half hour of {@link DayDiagramViewSport}: the summed value of all sport kinds and the kind
 * with the largest share, which picks the bar's colour.
 */
class SportSegment {

    private final int type;

    private final float value;

    SportSegment(DayDiagramViewSport view, int type, float value) {
        this.type = type;
        this.value = value;
    }

    int getType() {
        return type;
    }

    float getValue() {
        return value;
    }
}
