/*
 * Holds one like entry: an int image id, a user name, and a like time kept as a string. The
 * constructor sets all three.
 */
package com.huawei.bone.social.model;

public class UserLikeData {
	private int profileImageId;
	private String user_name;
	private String like_time;

	public UserLikeData(int profileImageId,String user_name,String like_time) {
		this.profileImageId = profileImageId;
		this.user_name = user_name;
		this.like_time = like_time;
	}
	
	/**
	 * The accessor names differ from the field names: getImage_id and setImage_id use
	 * profileImageId, and getName and setName use user_name.
	 */
	public void setImage_id(int profileImageId) {
		this.profileImageId = profileImageId;
	}

	public int getImage_id() {
		return profileImageId;
	}
	
	public void setName(String user_name) {
		this.user_name = user_name;
	}

	public String getName() {
		return user_name;
	}
	
	public String getLike_time() {
		return like_time;
	}

	public void setLike_time(String like_time) {
		this.like_time = like_time;
	}
}
