/*
 * Drives WXEntryActivity in Robolectric with two WeChat answers built inside the test. It checks
 * that each answer ends the screen, and that a cancelled share also leaves a toast with the
 * share_cancel text.
 */
package com.huawei.bone.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.bone.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's answers: a sign-in with no code (the user did not sign in) closes the screen; a share
 * answer is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aSignInWithoutCodeClosesAndACancelledShareIsTold() {
        WXEntryActivity signIn = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An empty SendAuth.Resp carries no code, so this is a sign-in that the user did not
        // complete.
        signIn.onResp(new SendAuth.Resp());
        assertTrue(signIn.isFinishing());

        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An anonymous BaseResp that reports the send-message type makes onResp take its share
        // branch; the error code set next marks the share as cancelled.
        BaseResp cancelled = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
            }
        };
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        share.onResp(cancelled);
        // ShadowToast gives the most recent toast, so this checks the text that was shown before
        // the screen finished.
        assertEquals(share.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
