/*
 * Builds in code a vertical column of three buttons, each opening a friends screen: adding
 * friends, the new friends and the persons nearby.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.bone.R;

/**
 * The tab for finding friends: adding friends, the new friends and the persons nearby.
 */
public class ThirdTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Buttons appear top to bottom in the order of these calls.
        add(layout, R.string.sns_add_friend, SNS_AddFriendActivity.class);
        add(layout, R.string.sns_new_friend, SNS_NewFriendActivity.class);
        add(layout, R.string.sns_nearby, SNS_NearByPersonActivity.class);
        return layout;
    }

    /**
     * Adds one button labelled with the string resource text; screen is final so the click
     * listener can start that activity when tapped.
     */
    private void add(LinearLayout layout, int text, final Class<?> screen) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), screen));
            }
        });
        layout.addView(button);
    }
}
