/*
 * Checks under Robolectric that the Application built for the test is the very instance that
 * BOneApp.getInstance returns.
 */
package com.huawei.bone;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theAppComesUpFromTheManifest() {
        // assertSame compares references, so an equal but separate object would fail.
        assertSame(RuntimeEnvironment.getApplication(), BOneApp.getInstance());
    }
}
