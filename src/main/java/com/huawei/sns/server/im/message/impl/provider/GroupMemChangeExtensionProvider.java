/*
 * Parses a group-member change notification into a GroupMemChangeExtension. The pull loop reads
 * until the closing data end tag. The group element supplies id, type, version, op and operator
 * attributes as strings, and each user element becomes a MemInfo appended through addMemInfo in
 * document order. Elements with other names are skipped.
 */
package com.huawei.sns.server.im.message.impl.provider;

import com.huawei.sns.server.im.message.impl.packet.GroupMemChangeExtension;
import com.huawei.sns.server.im.message.impl.packet.MemInfo;
import com.huawei.sns.util.log.LogUtil;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 群组成员变更通知消息处理
 */
@SuppressWarnings("deprecation")
public class GroupMemChangeExtensionProvider implements PacketExtensionProvider
{
  @Override
  public PacketExtension parseExtension(XmlPullParser xmlPullParser) throws Exception
  {
    boolean done = false;
    int eventType;
    String name;
    GroupMemChangeExtension groupMemChangeExtension = new GroupMemChangeExtension(
        "data", "notify-groupmember");
    while (!done)
    {
      eventType = xmlPullParser.next();
      name = xmlPullParser.getName();
      if (eventType == XmlPullParser.START_TAG)
      {
        if ("group".equals(name))
        {
          groupMemChangeExtension.setGroupId(xmlPullParser.getAttributeValue("",
                                                                             "id"));
          groupMemChangeExtension.setType(xmlPullParser.getAttributeValue("",
                                                                          "type"));
          groupMemChangeExtension.setVersion(xmlPullParser.getAttributeValue("",
                                                                          "version"));
          groupMemChangeExtension.setOp(xmlPullParser.getAttributeValue("",
                                                                        "op"));
          groupMemChangeExtension.setOperatorId(xmlPullParser.getAttributeValue(
                                                    "", "operatorid"));
          groupMemChangeExtension.setOperatorName(xmlPullParser.getAttributeValue(
                                                    "", "operatorname"));
        }
        else if ("user".equals(name))
        {
          // A new MemInfo is made for every user element, so a user listed twice is added twice.
          MemInfo memInfo = new MemInfo();
          // Long.parseLong throws NumberFormatException for a missing (null) or non-numeric id.
          // The exception is only logged, and the member is still added with its uid unset, so one
          // bad id does not abort the notification. For example, id="12a" logs an error but the
          // nickname is kept.
          try
          {
            memInfo.setUid(Long.parseLong(xmlPullParser.getAttributeValue("", "id")));
          }
          catch (NumberFormatException e)
          {
            LogUtil.logException("GroupMemChangeExtensionProvider parseExtension() uid exception!",
                                 e, false);
          }
          // Nickname is read from an attribute, so a missing nickname stores null.
          memInfo.setNickName(xmlPullParser.getAttributeValue("", "nickname"));
          groupMemChangeExtension.addMemInfo(memInfo);
        }
      }
      else if ((eventType == XmlPullParser.END_TAG)
               && ("data".equals(xmlPullParser.getName())))
      {
        done = true;
      }
    }
    return groupMemChangeExtension;
  }

}
