package com.huawei.bone.view.details;

/** The kinds of sport that a sport detail view shows a part for (see DetailsDataSportView.setTypeValue). */
public enum SportType {
    TYPE_WALK,
    TYPE_RUNN,
    TYPE_RIDE,
    TYPE_CLIMB
}
