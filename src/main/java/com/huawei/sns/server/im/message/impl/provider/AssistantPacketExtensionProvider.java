/*
 * Parses an assistant notification payload into an AssistantPacketExtension. It pulls XML events
 * until the closing data tag and keeps the text of a content element.
 */
package com.huawei.sns.server.im.message.impl.provider;

import com.huawei.sns.server.im.message.impl.packet.AssistantPacketExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("deprecation")
public class AssistantPacketExtensionProvider implements PacketExtensionProvider
{
  @Override
  public PacketExtension parseExtension(XmlPullParser xmlPullParser) throws Exception
  {
    boolean done = false;
    int eventType;
    String name;
    AssistantPacketExtension assistantPacketExtension = new AssistantPacketExtension(
        "data", "notify-assistant");
    // The loop ends only at an end tag named data, so inner end tags such as content's are passed
    // over. If there are several content elements, the last one wins.
    while (!done)
    {
      eventType = xmlPullParser.next();
      name = xmlPullParser.getName();
      if (eventType == XmlPullParser.START_TAG)
      {
        if ("content".equals(name))
        {
          assistantPacketExtension.setContent(xmlPullParser.nextText());
        }
      }
      else if ((eventType == XmlPullParser.END_TAG)
               && ("data".equals(xmlPullParser.getName())))
      {
        done = true;
      }
    }
    return assistantPacketExtension;
  }

}
