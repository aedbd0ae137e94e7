package com.huawei.sns.ui.twodimcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The code screen draws the account's code, as the SNS server gives it, with the account's name. */
@RunWith(RobolectricTestRunner.class)
public class TwoDimCodeActivityTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L).route("IFriend/getUserSNSInfo", body ->
                "{\"resultCode\":0,\"GetUserSNSInfoRsp\":{\"userSNSInfo\":{\"userID\":5,\"nickName\":\"Me\","
                        + "\"qrCode\":\"QRC0DE-5-abcdef\"}}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountCodeIsDrawn() {
        TwoDimCodeActivity activity = Robolectric.buildActivity(TwoDimCodeActivity.class).setup().get();
        ImageView code = (ImageView) activity.findViewById(R.id.two_dim_code_image);
        LocalSnsServer.settleUntil(() -> code.getDrawable() != null);

        assertNotNull(code.getDrawable());
        assertEquals("Me", ((TextView) activity.findViewById(R.id.two_dim_code_name)).getText().toString());
    }
}
