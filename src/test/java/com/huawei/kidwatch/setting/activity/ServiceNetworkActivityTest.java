/*
 * Opens the service network screen and checks that its city view and its start-service view have
 * click listeners after setup, without clicking them.
 */
package com.huawei.kidwatch.setting.activity;

import static org.junit.Assert.assertTrue;

import com.huawei.kidwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceNetworkActivityTest {

    @Test
    public void opensWithItsLayoutAndClickableViews() {
        ServiceNetworkActivity activity = Robolectric.buildActivity(ServiceNetworkActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.setting_tv_city).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.setting_start_service).hasOnClickListeners());
    }
}
