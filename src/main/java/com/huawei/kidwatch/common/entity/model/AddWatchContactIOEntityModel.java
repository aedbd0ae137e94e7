/*
 * Pairs a Contact, which the only constructor requires, with a device code that defaults to "-1"
 * until set.
 */
package com.huawei.kidwatch.common.entity.model;

public class AddWatchContactIOEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 9077384547756030938L;
    public String deviceCode = "-1";
    public Contact contact;
   
    public AddWatchContactIOEntityModel(Contact contact) {
    	this.contact = contact;
	}
}
