package com.huawei.kidwatch.common.data;

/**
 * One notification the watch has sent: whose (huid), when (date, milliseconds as text), its title
 * and text. A record with only a date is a day's header in the history list.
 */
public class NotificationRecord {

    public String huid = "";

    public String date = "";

    public String title = "";

    public String content = "";
}
