package com.huawei.startpage;

/**
 * One start page (advert) as the server sends it and the local database keeps it.
 */
public class StartPageItem {
    public int id;
    public long timestamp;
    public String beginTime;
    public String endTime;
    public String picUrl;
    public String picPath;
    public String linkUrl;
    public int showSeconds;

    @Override
    public String toString() {
        return "StartPageItem[id=" + id + ", timestamp=" + timestamp + ", beginTime=" + beginTime
                + ", endTime=" + endTime + ", picPath=" + picPath + ", showSeconds=" + showSeconds + "]";
    }
}
