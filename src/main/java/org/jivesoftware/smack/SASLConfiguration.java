/*
 * Plain holder of nine public mutable fields, with no methods or explicit constructor.
 */
package org.jivesoftware.smack;

public class SASLConfiguration
{
  public long UID;
  public String DeviceID;
  public String ServiceToken;
  public String serviceName;
  public String PushToken;
  public String clientVersion;
  public String romVersion;
  public String resource;
  public String phoneType;
}
