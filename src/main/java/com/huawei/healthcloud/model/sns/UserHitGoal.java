/*
 * Records goal hits for a user up to a date string, plus a second date field, orgDateTo, that only
 * its setter fills. Boxed types let huid and hitCounts be null, and unboxing a null into a
 * primitive throws NullPointerException.
 */
package com.huawei.healthcloud.model.sns;

import java.io.Serializable;

public class UserHitGoal implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long huid;

    /**
     * 20140101
     */
    private String dateTo;

    /**
     * 20140101
     */
    private String orgDateTo;

    private Integer hitCounts;

    public Integer getHitCounts() {
        return hitCounts;
    }

    public void setHitCounts(Integer hitCounts) {
        this.hitCounts = hitCounts;
    }

    public UserHitGoal() {
        super();
    }

    /**
     * Leaves hitCounts and orgDateTo null.
     */
    public UserHitGoal(Long huid, String dateTo) {
        super();
        this.huid = huid;
        this.dateTo = dateTo;
    }

    /**
     * The arguments come in the order huid, dateTo, hitCounts, though the fields are assigned in a
     * different order; the result is the same.
     */
    public UserHitGoal(Long huid, String dateTo, Integer hitCounts) {
        super();
        this.huid = huid;
        this.hitCounts = hitCounts;
        this.dateTo = dateTo;
    }

    public Long getHuid() {
        return huid;
    }

    public void setHuid(Long huid) {
        this.huid = huid;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getOrgDateTo() {
        return orgDateTo;
    }

    public void setOrgDateTo(String orgDateTo) {
        this.orgDateTo = orgDateTo;
    }

    @Override
    public String toString() {
        return "UserHitGoal [huid=" + huid + ", hitCounts=" + hitCounts + ", orgDateTo=" + orgDateTo + ", dateTo=" + dateTo + "]";
    }
}
