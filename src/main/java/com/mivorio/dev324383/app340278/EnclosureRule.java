/*
 * Reads an RSS enclosure's type and url attributes and keeps the url as thumb only when the type
 * names an image.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class EnclosureRule extends ElementHandler {
	final FeedItem rules;
	/**
	 * The type from index 0 is stored here so the url check at index 1 can use it.
	 */
	private String type = "";
	private String url = "";
	EnclosureRule(FeedItem entryrules, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		rules = entryrules;
	}

    @Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
        FeedCallback parsedData = (FeedCallback) obj;
        switch (attrindex) {
	        case 0:
	        	type = attrvalue;
	          break;
	        case 1: 
	          url = attrvalue;
	          // For example, type image/jpeg stores the url, but audio/mpeg does not; the length
	          // attribute at index 2 falls to default and is ignored.
	          if (type != null && type.indexOf("image") != -1 ) {
	        	parsedData.addValue("thumb", url);
	          }
	          break;
	        default:
	          break;
        }
	}
}
