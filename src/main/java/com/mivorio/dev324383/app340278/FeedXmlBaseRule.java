/*
 * Stores the url from index 0 of a feed-level xml:base attribute under feed_xmlbase, skipping null
 * values.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class FeedXmlBaseRule extends ElementHandler {
    final AtomEntries channelRules;
	FeedXmlBaseRule(AtomEntries entryfactory, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		channelRules = entryfactory;
	}

	@Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
        FeedCallback parsedData = (FeedCallback) obj;
		switch (attrindex) {
			case 0:
	        	// The switch has one case, so attributes at any other index are ignored.
	        	if (attrvalue != null) {
	    	       parsedData.addValue("feed_xmlbase", attrvalue);
	        	}
		}
	}
}
