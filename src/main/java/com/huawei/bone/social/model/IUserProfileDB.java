/*
 * Declares the single call that returns a Profile.
 */
package com.huawei.bone.social.model;

public interface IUserProfileDB {
  
  public Profile getProfile();
  
  
}
