/*
 * Stand-in for the band maker's SDK settings record (com.fenda.data.db): the band is a device that
 * is not rebuilt here. It holds the incoming-call reminder settings that SQLiteForm saves.
 */
package com.fenda.data.db;

public class BandSettings {

    private String remindStartTime;

    private String remindEndTime;

    private int remindSwitch;

    public String getRemindStartTime() {
        return remindStartTime;
    }

    public void setRemindStartTime(String remindStartTime) {
        this.remindStartTime = remindStartTime;
    }

    public String getRemindEndTime() {
        return remindEndTime;
    }

    public void setRemindEndTime(String remindEndTime) {
        this.remindEndTime = remindEndTime;
    }

    public int getRemindSwitch() {
        return remindSwitch;
    }

    public void setRemindSwitch(int remindSwitch) {
        this.remindSwitch = remindSwitch;
    }
}
