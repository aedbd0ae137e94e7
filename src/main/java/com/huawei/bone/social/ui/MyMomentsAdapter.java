package com.huawei.bone.social.ui;

import com.huawei.bone.social.adapter.MomentsAdapter;
import com.huawei.bone.social.model.MyMoments;

import java.util.ArrayList;

/**
 * The moments of the person whose page MyMomentsActivity shows.
 */
class MyMomentsAdapter extends MomentsAdapter {

    MyMomentsAdapter(ArrayList<MyMoments> moments, MyMomentsActivity activity) {
        super(moments, activity);
    }
}
