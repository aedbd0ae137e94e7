package com.huawei.common.bean;

/**
 * The band's activity reminder and alarm settings as one record sent to the band: reminder start
 * and end (hhmm), interval and repeat days; alarm hour, minute, snooze and repeat days.
 */
public class ProgressHelper {
  public int remindStartTime;
  public int remindEndTime;
  public int remindInterval;
  public int remindRepeatDays;
  public boolean remindEnabled;
  public int alarmHour;
  public int alarmMinute;
  public int alarmSnoozeMinutes;
  public boolean alarmSnoozeEnabled;
  public int alarmRepeatDays;
  public boolean alarmEnabled;
  public int reserved1;
  public int reserved2;

  @Override
  public String toString() {
    return "ProgressHelper{remind=" + remindStartTime + "-" + remindEndTime + "/" + remindInterval + " days="
        + remindRepeatDays + " on=" + remindEnabled + ", alarm=" + alarmHour + ":" + alarmMinute + " snooze="
        + alarmSnoozeMinutes + "/" + alarmSnoozeEnabled + " days=" + alarmRepeatDays + " on=" + alarmEnabled + "}";
  }
}
