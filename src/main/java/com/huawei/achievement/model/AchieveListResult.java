package com.huawei.achievement.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a list (such as the kaka records) and the list's total size on the server.
 */
public class AchieveListResult extends AchieveResult {

    private static final long serialVersionUID = 1L;

    private List<AchieveResult> list = new ArrayList<AchieveResult>();

    private int total;

    public List<AchieveResult> getList() {
        return list;
    }

    public void setList(List<AchieveResult> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
