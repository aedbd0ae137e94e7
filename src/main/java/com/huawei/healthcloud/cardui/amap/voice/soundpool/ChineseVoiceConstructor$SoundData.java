package com.huawei.healthcloud.cardui.amap.voice.soundpool;

import com.huawei.healthcloud.cardui.R;

/**
 * nameId is the raw resource id. index is the value placed in content lists and used as the key of
 * the sound map.
 */
enum ChineseVoiceConstructor$SoundData
{
  /**
   * Indexes start at 1 and run in declaration order, so each is ordinal() + 1. Keep them unique,
   * since they key the sound map.
   */
  girl_start_ride(R.raw.girl_start_ride, 1), 
  girl_start_run(R.raw.girl_start_run, 2), 
  girl_start_walk(R.raw.girl_start_walk, 3), 
  girl_sport_restart(R.raw.girl_sport_restart, 4), 
  girl_you_have_ride(R.raw.girl_you_have_ride, 5), 
  girl_you_have_run(R.raw.girl_you_have_run, 6), 
  girl_you_have_walk(R.raw.girl_you_have_walk, 7), 
  dingdong(R.raw.girl_dingdong, 8), 
  spend_time(R.raw.girl_spend_time, 9), 
  come_on(R.raw.girl_come_on, 10), 
  second(R.raw.girl_second, 11), 
  minute(R.raw.girl_minute, 12), 
  hour(R.raw.girl_hour, 13), 
  kilometer(R.raw.girl_kilometer, 14), 
  nearbyonemile(R.raw.girl_nearbyonemile, 15), 

  num_one(R.raw.girl_one, 16), 
  num_two(R.raw.girl_two, 17), 
  num_three(R.raw.girl_three, 18), 
  num_four(R.raw.girl_four, 19), 
  num_five(R.raw.girl_five, 20), 
  num_six(R.raw.girl_six, 21), 
  num_seven(R.raw.girl_seven, 22), 
  num_eight(R.raw.girl_eight, 23), 
  num_nine(R.raw.girl_nine, 24), 
  num_ten(R.raw.girl_ten, 25), 
  great(R.raw.girl_great, 26), 
  girl_sport_pause(R.raw.girl_sport_pause, 27), 
  girl_sport_over(R.raw.girl_sport_over, 28), 
  completed_goals(R.raw.girl_completed_goals, 29), 
  num_hundred(R.raw.girl_hundred, 30), 
  num_thousand(R.raw.girl_thousand, 31), 
  gps_loss(R.raw.girl_gps_loss, 32), 
  gps_regain(R.raw.girl_gps_regain, 33), 
  exercise_to_relax(R.raw.girl_exercise_to_relax, 34), 

  num_wan(R.raw.girl_wan, 35), 
  dot(R.raw.girl_dot, 36), 
  averagespeed(R.raw.girl_averagespeed, 37);

  private int nameId;
  private int index;

  private ChineseVoiceConstructor$SoundData(int nameId, int index)
  {
    this.nameId = nameId;
    this.index = index;
  }

  public int getNameId() {
    return this.nameId;
  }

  public int getIndex() {
    return this.index;
  }
}
