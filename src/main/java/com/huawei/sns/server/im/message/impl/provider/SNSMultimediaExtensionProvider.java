/*
 * Parses a multimedia message payload into an SNSMultimediaExtension. A null parser is logged and
 * yields null. Otherwise a pull loop runs until the closing data end tag and takes three kinds of
 * value. These are the info element's type attribute, the text of weburl, title, remark, time,
 * size and length-width, and the bob element's namespace plus its jid, url, max-age, type and
 * thumbFlag attributes. All values are stored as the strings read, with no conversion.
 */
package com.huawei.sns.server.im.message.impl.provider;

import com.huawei.sns.server.im.message.impl.packet.SNSMultimediaExtension;
import com.huawei.sns.util.log.LogUtil;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class SNSMultimediaExtensionProvider implements PacketExtensionProvider
{
  @Override
  public PacketExtension parseExtension(XmlPullParser xmlPullParser) throws Exception
  {
    // Callers must be ready for a null return here, not an empty extension.
    if (null == xmlPullParser)
    {
      LogUtil.log("SNSMultimediaExtensionProvider :: parseExtension, but parser is null", false);
      
      return null;
    }
    
    boolean done = false;
    int eventType;
    String name;
    
    SNSMultimediaExtension snsMultimediaExtension = new SNSMultimediaExtension(
        "data", "socialim-mutimedia");
    while (!done)
    {
      eventType = xmlPullParser.next();
      name = xmlPullParser.getName();
      // Only start tags reach name.equals, and for a start tag getName returns the element name,
      // so it is not null here.
      if (eventType == XmlPullParser.START_TAG)
      {
        
        if (name.equals("info"))
        {
          // The info element's type attribute is kept as the info type. It is separate from the
          // bob element's type attribute, which becomes the file type below.
          snsMultimediaExtension.setInfoType(xmlPullParser.getAttributeValue("",
                                                                          "type"));
        }
        else if (name.equals("weburl"))
        {
          snsMultimediaExtension.setWebUrl(xmlPullParser.nextText());
        }
        else if (name.equals("title"))
        {
          snsMultimediaExtension.setTitle(xmlPullParser.nextText());
        }
        else if (name.equals("remark"))
        {
          snsMultimediaExtension.setRemark(xmlPullParser.nextText());
        }
        else if (name.equals("time"))
        {
          snsMultimediaExtension.setTime(xmlPullParser.nextText());
        }
        else if (name.equals("size"))
        {
          snsMultimediaExtension.setSize(xmlPullParser.nextText());
        }
        else if (name.equals("length-width"))
        {
          snsMultimediaExtension.setLengthWidth(xmlPullParser.nextText());
        }
        else if (name.equals("bob"))
        {
          // The bob element's data comes from its namespace and attributes, not its text, so no
          // nextText call is made and the loop continues inside it.
          snsMultimediaExtension.setBob_xmlns(xmlPullParser.getNamespace());
          snsMultimediaExtension.setJid(xmlPullParser.getAttributeValue("", "jid"));
          snsMultimediaExtension.setUrl(xmlPullParser.getAttributeValue("",
                                                                        "url"));
          snsMultimediaExtension.setMaxAge(xmlPullParser.getAttributeValue("",
                                                                           "max-age"));
          snsMultimediaExtension.setFileType(xmlPullParser.getAttributeValue("",
                                                                             "type"));
          snsMultimediaExtension.setThumbFlag(xmlPullParser.getAttributeValue("",
                                                                             "thumbFlag"));
        }
      }
      else if ((eventType == XmlPullParser.END_TAG)
               && (xmlPullParser.getName().equals("data")))
      {
        done = true;
      }
    }
    return snsMultimediaExtension;
  }
}
