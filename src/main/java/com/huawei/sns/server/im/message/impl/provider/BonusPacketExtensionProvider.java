/*
 * Parses a bonus payload into a BonusPacketExtension. It reads events until the closing data tag,
 * copies the text of subject and url elements, and skips any other element.
 */
package com.huawei.sns.server.im.message.impl.provider;

import com.huawei.sns.server.im.message.impl.packet.BonusPacketExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("deprecation")
public class BonusPacketExtensionProvider implements PacketExtensionProvider
{

  @Override
  public PacketExtension parseExtension(XmlPullParser parser)
      throws Exception
  {
    boolean done = false;
    int eventType;
    String name;
    BonusPacketExtension bonusPacketExtension = new BonusPacketExtension(
        "data", "socialim-bonus");
    // nextText() leaves the parser on the element's end tag, so the next call to next() moves past
    // it. A later subject or url replaces an earlier one.
    while (!done)
    {
      eventType = parser.next();
      name = parser.getName();
      if (eventType == XmlPullParser.START_TAG)
      {
        if ("subject".equals(name))
        {
          bonusPacketExtension.setBonusSubject(parser.nextText());
        }
        else if ("url".equals(name))
        {
          bonusPacketExtension.setBonusUrl(parser.nextText());
        }
      }
      else if ((eventType == XmlPullParser.END_TAG)
               && ("data".equals(parser.getName())))
      {
        done = true;
      }
    }
    return bonusPacketExtension;
  }

}
