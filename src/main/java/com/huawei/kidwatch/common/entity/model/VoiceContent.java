/*
 * Holds one voice message record in public fields that start as empty strings or numbers, so no
 * field is null before it is filled. toString prints every field in the order it is declared.
 */
package com.huawei.kidwatch.common.entity.model;

public class VoiceContent {
   
   public String fromId = "";
   
   public String fromName = "";
   
   public String headUrl = "";
   
   public int groupId = 0;
   
   /**
    * Starts at -1 rather than 0, so a type that was never set differs from a type value of 0.
    */
   public int messageType = -1;
   
   public long createTime = 0L;
   
   public long serverTime = 0L;
   
   public String url = "";
   
   public String text = "";
   
   public String key = "";
   
   public String iv = "";

   @Override
   public String toString() {
      return "VoiceContent{" +
            "fromId='" + fromId + '\'' +
            ", fromName='" + fromName + '\'' +
            ", headUrl='" + headUrl + '\'' +
            ", groupId=" + groupId +
            ", messageType=" + messageType +
            ", createTime=" + createTime +
            ", serverTime=" + serverTime +
            ", url='" + url + '\'' +
            ", text='" + text + '\'' +
            ", key='" + key + '\'' +
            ", iv='" + iv + '\'' +
            '}';
   }
}
