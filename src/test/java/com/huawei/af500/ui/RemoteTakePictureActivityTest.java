/*
 * With one back-facing camera registered, checks that creating the preview surface opens the
 * camera, starts the preview, hides the switch icon and shows a toast. It also checks that the
 * shutter button sets the taking-picture flag and asks for auto focus.
 */
package com.huawei.af500.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;

import com.huawei.af500.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteTakePictureActivityTest {

    @Test
    public void cameraPreviewStartsAndTheShutterButtonFocusesAndTakesThePicture() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The only camera, id 0, facing back; with it alone the test expects the switch icon to
        // stay invisible.
        ShadowCamera.addCameraInfo(0, back);
        RemoteTakePictureActivity activity = Robolectric.buildActivity(RemoteTakePictureActivity.class).setup().get();

        // Called directly with the activity's own holder, which is what opens the camera.
        activity.surfaceCreated(activity.mSurfaceHolder);
        assertNotNull(activity.mCamera);
        assertTrue(shadowOf(activity.mCamera).isPreviewing());
        assertEquals(View.INVISIBLE, activity.mIvSwitch.getVisibility());
        assertEquals(activity.getString(StringIds.could_use_brand_photo), ShadowToast.getTextOfLatestToast());

        activity.mIvTakePicture.performClick();
        // Runs the work the click posted to the main looper before the flags are read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.mbTakingPicture);
        assertTrue(shadowOf(activity.mCamera).hasRequestedAutoFocus());
    }
}
