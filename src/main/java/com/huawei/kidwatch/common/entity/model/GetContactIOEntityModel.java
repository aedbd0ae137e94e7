/*
 * Pairs a device code with a list of Contact entries.
 */
package com.huawei.kidwatch.common.entity.model;

import java.util.List;

public class GetContactIOEntityModel extends BaseEntityModel {
    /**
     * 内部请求和响应用实体 getContact 用于app内部
     * 
     */
    private static final long serialVersionUID = 9077384547756030938L;
    /**
     * Starts as "-1" rather than empty; contactsInfo starts null.
     */
    public String deviceCode = "-1";
    public List<Contact> contactsInfo;

}
