package com.huawei.bone.social.ui;

import com.huawei.bone.social.model.MyMoments;

import java.util.Comparator;

/**
 * Orders moments newest first (by id, which grows with time); the same id is the same moment.
 */
class MomentDateComparator implements Comparator<MyMoments> {

    MomentDateComparator(MyMomentsMainActivity activity) {
    }

    @Override
    public int compare(MyMoments a, MyMoments b) {
        return Long.compare(b.getMomentId(), a.getMomentId());
    }
}
