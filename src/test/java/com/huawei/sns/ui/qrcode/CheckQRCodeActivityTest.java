/*
 * Covers two-dimensional codes with a server seeded for account 5 (named "Me") and group 300 owned
 * by 5. The first test draws the account's code, opens the scanner from the home menu, feeds it
 * the drawn bitmap as a camera frame, and follows the check screen to the account's detail screen.
 * The second gives the check screen a code the server does not know and expects it to close with
 * the expired-code toast. The third fetches group 300's code from the server and expects the check
 * to open that group's chat.
 */
package com.huawei.sns.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.server.group.GetGroupInfoRequest;
import com.huawei.sns.server.group.GetGroupInfoResponse;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.ui.twodimcode.TwoDimCodeActivity;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two-dimensional codes: the code page draws the account's code as the SNS server gives it; the
 * home screen's scanner reads it from the camera's frames and the server names the account, whose
 * screen opens; a code the server does not know closes the check.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckQRCodeActivityTest {
    /**
     * Built in setUp and stopped in tearDown.
     */
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(5L, "{\"users\":[{\"id\":5,\"nickName\":\"Me\"}],"
                + "\"groups\":[{\"id\":300,\"name\":\"Runners\",\"owner\":5}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A camera frame (NV21) of the picture on white: its brightness plane, then neutral colour. */
    private static byte[] frame(Bitmap picture, int width, int height) {
        // NV21 takes width*height brightness bytes plus half as many colour bytes, all set to 0xff
        // first (white); for a 640x480 preview that is 460800 bytes, with the colour plane
        // starting at 307200.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // 0x80 in the colour plane means no colour, so the frame stays grey-scale.
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                // Copies the picture 40 pixels in from the top and left, taking the low 8 bits of
                // each pixel (its blue channel) as brightness; the picture must fit within
                // width-40 by height-40, or the index runs past the plane.
                frame[(y + 40) * width + x + 40] = (byte) (picture.getPixel(x, y) & 0xff);
            }
        }
        return frame;
    }

    @Test
    public void theAccountsCodeIsDrawnAndScanningItOpensTheAccount() {
        TwoDimCodeActivity page = Robolectric.buildActivity(TwoDimCodeActivity.class).setup().get();
        ImageView code = (ImageView) page.findViewById(R.id.two_dim_code_image);
        // A drawable appears once the page has the code from the server.
        Host.waitUntil(() -> code.getDrawable() != null);
        assertEquals("Me", ((TextView) page.findViewById(R.id.two_dim_code_name)).getText().toString());

        // The scanner is granted storage, camera and flashlight permissions up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);
        UserPreferenceStore.getInstance(5L).putBoolean("ignored_upload_phone_digest", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_sweep);
        // The sweep item starts an implicit action; resolving it shows the manifest maps that
        // action to the scanner.
        Intent scan = Host.next(home, "com.huawei.sns.action.SCAN_QRCODE");
        assertEquals(ScanQRCodeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(scan, 0).activityInfo.name);
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class, scan).setup().get();
        // The frame must match the preview size the scanner's camera reports, since frame() lays
        // it out from these dimensions.
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        // Feeds the bitmap of the drawn code as a single preview frame.
        shadowOf(scanner.camera).invokePreviewCallback(frame(((BitmapDrawable) code.getDrawable()).getBitmap(), size.width, size.height));

        CheckQRCodeActivity check = Robolectric.buildActivity(CheckQRCodeActivity.class,
                Host.next(scanner, CheckQRCodeActivity.class)).setup().get();
        // The check screen finishes after the server names the account.
        Host.waitUntil(check::isFinishing);
        // Id 5 is the account whose code was drawn on the page.
        assertEquals(5L, Host.next(check, UserDetailActivity.class).getExtras().getLong("bundleKeyUserId"));
    }

    @Test
    public void aCodeTheServerDoesNotKnowClosesTheCheck() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckQRCodeActivity.class).putExtra("sns_qrcode", "OTHERCODE1");
        CheckQRCodeActivity unknown = Robolectric.buildActivity(CheckQRCodeActivity.class, intent).setup().get();
        // The failure is shown 200 ms after the answer, so the clock is moved on while waiting.
        Host.waitUntil(Duration.ofMillis(50), unknown::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sns_two_dimcode_overdue),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCodeOfOnesOwnGroupOpensItsChatThoughTheGroupIsNotKeptHere() {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.grpID_ = 300;
        // Reads group 300's code straight from the server, without keeping the group in the local
        // store.
        String code = ((GetGroupInfoResponse) SNSAgent.sendSync(request)).GetGroupInfoRsp_.groupInfo_.qrCode_;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckQRCodeActivity.class).putExtra("sns_qrcode", code);
        CheckQRCodeActivity check = Robolectric.buildActivity(CheckQRCodeActivity.class, intent).setup().get();
        Host.waitUntil(check::isFinishing);
        // The check opens group 300's chat, with its id in the intent, though the group is not
        // stored locally.
        assertEquals(300L, Host.next(check, GroupChatActivity.class).getLongExtra("groupId", 0));
    }
}
