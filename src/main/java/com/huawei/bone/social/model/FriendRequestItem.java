/*
 * Holds one friend-request row: an int image value plus name, status and accept strings, all fixed
 * in the constructor and changeable through setters.
 */
package com.huawei.bone.social.model;

/**
 * This is POJO class for Friend Request.
 */

public class FriendRequestItem {
	
	private int FriendImage;
	private String FriendName;
	private String FriendStatus;
	private String FriendAccept;
	
	
	/**
	 * Nothing is checked: FriendRequestModel passes null for both status and accept, and the
	 * getters return whatever was given.
	 */
	public FriendRequestItem(int friendImage, String friendName,
			String friendStatus, String friendAccept) {
		super();
		FriendImage = friendImage;
		FriendName = friendName;
		FriendStatus = friendStatus;
		FriendAccept = friendAccept;
	}
	public String getFriendAccept() {
		return FriendAccept;
	}
	public void setFriendAccept(String friendAccept) {
		FriendAccept = friendAccept;
	}
	public int getFriendImage() {
		return FriendImage;
	}
	public void setFriendImage(int friendImage) {
		FriendImage = friendImage;
	}
	public String getFriendName() {
		return FriendName;
	}
	public void setFriendName(String friendName) {
		FriendName = friendName;
	}
	public String getFriendStatus() {
		return FriendStatus;
	}
	public void setFriendStatus(String friendStatus) {
		FriendStatus = friendStatus;
	}
	

}
