/*
 * Parses an IQ carrying a batch of messages into an UnReadMessage. Each message element is handed
 * to Smack's PacketParserUtils.parseMessage, flagged unread, and appended in document order until
 * the closing messages end tag.
 */
package com.huawei.sns.server.im.message.impl.provider;

import com.huawei.sns.server.im.message.impl.packet.UnReadMessage;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("deprecation")
public class SyncSeqProvider implements IQProvider
{
  @Override
  public IQ parseIQ(XmlPullParser parser) throws Exception
  {
    boolean done = false;
    
    UnReadMessage msg = new UnReadMessage();
    List<Message> allUnReadMsg = new ArrayList<Message>();
    // The list is attached before it is filled, so the returned object sees every message added
    // below. With no message elements the list stays empty rather than null.
    msg.setUnReadMsgList(allUnReadMsg);
    int eventType;
    String name;
    while (!done)
    {
      // 事件类型
      eventType = parser.next();
      name = parser.getName();
      if (eventType == XmlPullParser.START_TAG)
      {
        if ("message".equals(name))
        {
          // parseMessage consumes the whole message element, so the loop resumes after its end
          // tag.
          Message message = (Message) PacketParserUtils.parseMessage(parser);
          message.setUnRead(true);
          allUnReadMsg.add(message);
        }
      }
      else if ((eventType == XmlPullParser.END_TAG)
               && (parser.getName().equals("messages")))
      {
        done = true;
      }
    }
    return msg;
  }
}
