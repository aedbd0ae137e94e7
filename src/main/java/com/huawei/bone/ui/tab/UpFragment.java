package com.huawei.bone.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.jawboneup.HwUpActivity;
import com.huawei.bone.jawboneup.JawboneUpHelper;

/**
 * The main screen's UP tab (shown outside China): whether the app is linked to the UP service, and
 * the UP screen. The main screen opens that screen for request 44336 and hands its result here.
 */
public class UpFragment extends TabPageFragment
{
    @Override
    int getTitleRes()
    {
        return R.string.main_tab_up;
    }

    @Override
    int[][] getEntries()
    {
        return new int[][] {{R.id.main_up_open, R.string.main_up_open}};
    }

    @Override
    void openEntry(int id)
    {
        getActivity().startActivityForResult(new Intent(getActivity(), HwUpActivity.class), 44336);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        showLinkState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 44336 && resultCode == Activity.RESULT_OK)
        {
            showLinkState();
        }
    }

    private void showLinkState()
    {
        View view = getView();
        if (view != null)
        {
            TextView state = (TextView) view.findViewById(R.id.main_tab_page_summary);
            state.setText(new JawboneUpHelper(getActivity()).isLoggedIn() ? R.string.hw_up_linked
                    : R.string.hw_up_unavailable);
            state.setVisibility(View.VISIBLE);
        }
    }
}
