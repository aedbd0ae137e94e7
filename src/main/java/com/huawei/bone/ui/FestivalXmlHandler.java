/*
 * A SAX handler that builds a FestivalInfo for each festival element and collects them in document
 * order. Element text is buffered between start and end tags. When a child element ends, its
 * trimmed text is set on the festival being built. When a festival ends, that festival is added to
 * the list.
 */
package com.huawei.bone.ui;

import com.huawei.bone.provider.FestivalInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the festivals of the share screen: each <festival> element, with child elements name,
 * backgroundPath, foodIconPath, userInfoBgPath, shareText, caloriesPerUnit, startDate and endDate.
 */
class FestivalXmlHandler extends DefaultHandler
{
    private final DetailShareActivity activity;

    private final List<FestivalInfo> festivals = new ArrayList<FestivalInfo>();

    /**
     * Non-null only between a festival's start and end tags.
     */
    private FestivalInfo current;

    private final StringBuilder text = new StringBuilder();

    FestivalXmlHandler(DetailShareActivity activity)
    {
        this.activity = activity;
    }

    /**
     * @return the festivals read so far
     */
    List<FestivalInfo> getFestivals()
    {
        // Returns the handler's own list rather than a copy, so it is complete only after parsing
        // ends.
        return festivals;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Clearing the buffer on every start tag means each child's end sees only its own text.
        text.setLength(0);
        if ("festival".equals(qName))
        {
            current = new FestivalInfo();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        // The parser may deliver one text node in several pieces, so the pieces are appended
        // rather than replacing each other.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        // Elements outside any festival, including the root, are skipped.
        if (current == null)
        {
            return;
        }
        String value = text.toString().trim();
        if ("festival".equals(qName))
        {
            festivals.add(current);
            current = null;
        }
        else if ("name".equals(qName))
        {
            current.setName(value);
        }
        else if ("backgroundPath".equals(qName))
        {
            current.setBackgroundPath(value);
        }
        else if ("foodIconPath".equals(qName))
        {
            current.setFoodIconPath(value);
        }
        else if ("userInfoBgPath".equals(qName))
        {
            current.setUserInfoBgPath(value);
        }
        else if ("shareText".equals(qName))
        {
            current.setShareText(value);
        }
        else if ("caloriesPerUnit".equals(qName))
        {
            // Empty text gives 0, and "150" gives 150. Text that is not a number makes parseInt
            // throw NumberFormatException, which ends the parse.
            current.setCaloriesPerUnit(value.isEmpty() ? 0 : Integer.parseInt(value));
        }
        else if ("startDate".equals(qName))
        {
            current.setStartDate(value);
        }
        else if ("endDate".equals(qName))
        {
            current.setEndDate(value);
        }
    }
}
