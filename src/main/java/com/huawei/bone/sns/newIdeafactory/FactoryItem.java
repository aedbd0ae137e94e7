package com.huawei.bone.sns.newIdeafactory;

/**
 * One row of the idea factory or services list: its title and summary, icons, what it opens
 * (type) and how it is drawn (flag).
 */
public class FactoryItem {

    private String title = "";

    private String summary = "";

    private int type;

    private int flag;

    private int icon;

    private int arrowIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(int arrowIcon) {
        this.arrowIcon = arrowIcon;
    }
}
