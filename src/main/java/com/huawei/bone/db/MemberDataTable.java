package com.huawei.bone.db;

/**
 * The member (device state) data of one user (table member_datas): the band's serial number
 * and whether it supports the member service.
 */
public class MemberDataTable {

    public int rowId = -1;

    public String userId;

    public String deviceSn;

    /** The member level, as text ("1" is the first level). */
    public String level;

    /** 1 when the band supports the member service. */
    public int isSupport;
}
