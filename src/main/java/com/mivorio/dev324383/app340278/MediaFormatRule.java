/*
 * Watches media content inside a media group and reports its url as media_link when the format
 * attribute equals 5.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class MediaFormatRule extends ElementHandler {
	final FeedItem rules;
	private String link = "";
	private String format = "";
	MediaFormatRule( FeedItem entryrules, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
	    super(typeAttrDescription, tagpath, attributeName);
		rules = entryrules;
	}

	@Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
	    FeedCallback parsedData = (FeedCallback) obj;
	    switch (attrindex) {
	    	case 0:
	    		link = attrvalue;
	    		break;
	
	    	case 1:
  	    		format = attrvalue;
  	    		// Only the exact string 5 matches, and the url comes from index 0, which must
  	    		// arrive before the format at index 1.
  	    		if (format != null && format.equals("5"))
  	    			parsedData.addValue("media_link", link);
	    }
	}
}
