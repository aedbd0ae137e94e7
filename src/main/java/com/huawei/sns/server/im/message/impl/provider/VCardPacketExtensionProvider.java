/*
 * Parses a vcard-temp payload into a VCardPacketExtension. It reads until the closing data end tag
 * and stores the text of jabberid as the card's JID and the text of nickname as the owner name.
 */
package com.huawei.sns.server.im.message.impl.provider;

import com.huawei.sns.server.im.message.impl.packet.VCardPacketExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("deprecation")
public class VCardPacketExtensionProvider implements PacketExtensionProvider
{
  @Override
  public PacketExtension parseExtension(XmlPullParser parser) throws Exception
  {
    boolean done = false;
    int eventType;
    String name;
    VCardPacketExtension vCardPacketExtension = new VCardPacketExtension("data",
                                                                         "vcard-temp");
    while (!done)
    {
      eventType = parser.next();
      name = parser.getName();
      if (eventType == XmlPullParser.START_TAG)
      {
        if ("jabberid".equals(name))
        {
          vCardPacketExtension.setVcardJid(parser.nextText());
        }
        // name still holds the element name read before nextText, so after a jabberid match this
        // check cannot also match. The two ifs behave like an if/else.
        if ("nickname".equals(name))
        {
          vCardPacketExtension.setVcardOwnerName(parser.nextText());
        }
      }
      else if ((eventType == XmlPullParser.END_TAG)
               && ("data".equals(parser.getName())))
      {
        done = true;
      }
    }
    return vCardPacketExtension;
  }

}
