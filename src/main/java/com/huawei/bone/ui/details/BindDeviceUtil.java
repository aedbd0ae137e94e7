package com.huawei.bone.ui.details;

/**
 * The device switcher's preparation of a switch: the loads still running for the old device are
 * dropped, so none of its data reaches the screens after the switch.
 */
final class BindDeviceUtil
{
    private BindDeviceUtil()
    {
    }

    static void prepareSwitch()
    {
        SleepDataLoader.cancelAll();
    }
}
