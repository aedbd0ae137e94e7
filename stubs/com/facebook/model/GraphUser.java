/*
 * Stand-in for the Facebook SDK's GraphUser (a sign-in service, not rebuilt): the signed-in user.
 */
package com.facebook.model;

public interface GraphUser {

    String getId();

    String getUsername();

    String getName();
}
