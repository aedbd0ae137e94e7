/*
 * Parses a group-info change notification into a GroupInfoChangeExtension. One pull loop runs
 * until the closing data end tag. The group element's id, type, op, operatorid and operatorname
 * attributes are copied as strings. The text of name, image_url and download_url elements fills
 * the remaining fields, and elements with other names are ignored.
 */
package com.huawei.sns.server.im.message.impl.provider;

import com.huawei.sns.server.im.message.impl.packet.GroupInfoChangeExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 群组信息变更通知消息处理
 */
@SuppressWarnings("deprecation")
public class GroupInfoChangeExtensionProvider implements PacketExtensionProvider
{
  @Override
  public PacketExtension parseExtension(XmlPullParser xmlPullParser) throws Exception
  {
    boolean done = false;
    int eventType;
    String name;
    GroupInfoChangeExtension groupInfoChangeExtension = new GroupInfoChangeExtension(
        "data", "notify-groupinfo");
    while (!done)
    {
      eventType = xmlPullParser.next();
      name = xmlPullParser.getName();
      if (eventType == XmlPullParser.START_TAG)
      {
        if ("group".equals(name))
        {
          // getAttributeValue with an empty namespace returns null when the attribute is absent,
          // so a missing attribute leaves null in the extension instead of failing the parse.
          groupInfoChangeExtension.setGroupId(xmlPullParser.getAttributeValue(
              "", "id"));
          groupInfoChangeExtension.setType(xmlPullParser.getAttributeValue("",
                                                                           "type"));
          groupInfoChangeExtension.setOp(xmlPullParser.getAttributeValue("",
                                                                         "op"));
          groupInfoChangeExtension.setOperatorId(xmlPullParser.getAttributeValue(
                                                     "", "operatorid"));
          groupInfoChangeExtension.setOperatorName(xmlPullParser.getAttributeValue(
                                                     "", "operatorname"));
        }
        else if ("name".equals(name))
        {
          // nextText() reads the element's text only; any child elements inside name, image_url or
          // download_url would make the parser throw.
          groupInfoChangeExtension.setGroupName(xmlPullParser.nextText());
        }
        else if ("image_url".equals(name))
        {
          groupInfoChangeExtension.setGroupImageUrl(xmlPullParser.nextText());
        }
        else if ("download_url".equals(name))
        {
          groupInfoChangeExtension.setDownloadUrl(xmlPullParser.nextText());
        }
      }
      else if ((eventType == XmlPullParser.END_TAG)
               && ("data".equals(xmlPullParser.getName())))
      {
        done = true;
      }
    }
    return groupInfoChangeExtension;
  }

}
