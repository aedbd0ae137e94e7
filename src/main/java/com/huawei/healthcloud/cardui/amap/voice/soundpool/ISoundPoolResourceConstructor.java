/*
 * Supplies the index-to-raw-resource map that VoicePlayer passes to SoundPoolVoiceEng.
 */
package com.huawei.healthcloud.cardui.amap.voice.soundpool;

import java.util.Map;

public abstract interface ISoundPoolResourceConstructor
{
  public abstract Map<Integer, Integer> getSoundResource();
}
