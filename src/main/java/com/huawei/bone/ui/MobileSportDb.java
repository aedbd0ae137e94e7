package com.huawei.bone.ui;

import android.app.Fragment;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.KeyEvent;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MemberDataTable;
import com.huawei.bone.db.MemberDatasDb;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.db.TargetSportTargetDao;

import java.util.Date;

/**
 * The main screen's home page: the user's sport goal, whether it counts steps, the day shown and
 * the member data behind the member entries.
 */
public class MobileSportDb extends Fragment
{
    /** The user's member data; read when the page shows. */
    public MemberDataTable memberDataTable;

    private SportTargetTable sportTarget;

    /**
     * @return the user's step goal, 10000 when none is set
     */
    public int getMaxValue()
    {
        SportTargetTable target = loadTarget();
        return target != null && target.goalSteps > 0 ? target.goalSteps : 10000;
    }

    /**
     * @return whether the goal counts steps (else energy); steps when none is set
     */
    public boolean isDataReady()
    {
        SportTargetTable target = loadTarget();
        return target == null || target.goalType == SportTargetTable.DEFAULT_TARGET_TYPE;
    }

    public String formatDate(Date date)
    {
        Context context = getActivity();
        return context == null ? "" : DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * Reads the goal and the member data again.
     */
    public void refresh()
    {
        sportTarget = null;
        loadMember();
    }

    /**
     * @return true when the key is left to the screen (the home page keeps none)
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refresh();
        if (getActivity() instanceof MainActivity)
        {
            ((MainActivity) getActivity()).showMemberUi();
        }
    }

    private SportTargetTable loadTarget()
    {
        Context context = getActivity();
        if (sportTarget == null && context != null)
        {
            sportTarget = new TargetSportTargetDao(context).queryByUserId(BOneDBUtil.getUserIDFromDB(context));
        }
        return sportTarget;
    }

    private void loadMember()
    {
        Context context = getActivity();
        if (context != null)
        {
            memberDataTable = new MemberDatasDb(context).query(BOneDBUtil.getUserIDFromDB(context));
        }
    }
}
