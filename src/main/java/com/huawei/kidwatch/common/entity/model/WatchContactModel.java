/*
 * Adds a numeric contact id, starting at 0, and a head icon string to the shared base entity
 * model, with plain getters and setters; headIcon stays null until it is set.
 */
package com.huawei.kidwatch.common.entity.model;

public class WatchContactModel extends BaseEntityModel {
	
	private static final long serialVersionUID = 9077384547756030938L;

	public long contactId = 0L;
	
	public String headIcon;
	
	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
	
}
