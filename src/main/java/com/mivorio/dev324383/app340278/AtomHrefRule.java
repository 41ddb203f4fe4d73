/*
 * Turns the type, rel and href attributes of an Atom entry link into item values. Image enclosures
 * become media_link and thumb. HTML or untyped self or alternate links become link.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class AtomHrefRule extends ElementHandler {
    final FeedItem rules;
    /**
     * Each call brings one attribute by index, and these fields keep the values until href at
     * index 2 triggers the checks, so type and rel must arrive first.
     */
    private String type = "";
    private String rel = "";
    private String href = "";
    AtomHrefRule(FeedItem feedItem, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
    	rules = feedItem;
	}

    @Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
        FeedCallback parsedData = (FeedCallback) obj;
		switch (attrindex) {
			case 0:
				type = attrvalue;
				break;
			case 1:
				rel = attrvalue;
				break;
			case 2:
				href = attrvalue;
		        // For example, type image/png with rel enclosure stores href as media_link and
		        // thumb, while type text/html with rel self stores it as link.
		        if (type != null && type.indexOf("image") != -1 ) {
		        	if (rel != null && rel.equals("enclosure")) {
		    	        parsedData.addValue("media_link", href);
		    	        parsedData.addValue("thumb", href);
		        	}
		          }
	            if (type == null || type.equals("text/html")) {
		            if (rel == null || rel.equals("self") || rel.equals("alternate")) {
		    	        parsedData.addValue("link", attrvalue);
		            }
	            }

		}
	}
}
