package com.huawei.healthcloud.cardui.amap.voice;

/**
 * Has no members. Its name only scopes the nested DistanceTime constants.
 */
public final class IVoiceContentConstructor$Parameter
{
}
