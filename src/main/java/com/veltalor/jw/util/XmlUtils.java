/*
 * Flattens XML into a map from each element directly under the root to that element's text, using
 * Android's pull parser.
 */
package com.veltalor.jw.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class XmlUtils {

    /**
     * WeChat Pay reply {@code <xml><return_code><![CDATA[SUCCESS]]></return_code>...</xml>}:
     * each child of the root element → its text.
     */
    public static Map<String, Object> parse(String xml) throws Exception {
        Map<String, Object> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Depth 2 means a direct child of the root. nextText reads its text, CDATA included,
            // and leaves the parser on the end tag. If a name repeats, the last value wins.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                map.put(parser.getName(), parser.nextText());
            }
        }
        return map;
    }
}
