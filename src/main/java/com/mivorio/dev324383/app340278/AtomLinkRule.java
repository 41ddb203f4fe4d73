/*
 * Classifies Atom link attributes the same way as the entry href rule, but expects them in the
 * order rel, type, href, and is built with an AtomEntries instance.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class AtomLinkRule extends ElementHandler {
    final AtomEntries channelRules;
    /**
     * The rel and type fields hold the values from earlier calls of the same element, because only
     * index 2 acts on them.
     */
    private String value = "";
    private String rel = "";
    private String type = "";
	AtomLinkRule(AtomEntries entryfactory, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		channelRules = entryfactory;
	}

	@Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
        FeedCallback parsedData = (FeedCallback) obj;
		switch (attrindex) {
			case 0:
				rel = attrvalue;
			  break;

			case 1:
				type = attrvalue;
			  break;

			case 2:
			  value = attrvalue;
			  // A null type or rel counts as a match, so a link with no rel stores its href as
			  // link when its type is text/html.
			  if (type == null || type.equals("text/html")) {
				  if (rel == null || rel.equals("self") || rel.equals("alternate")) {
	    	        parsedData.addValue("link", attrvalue);
				  }
			  }
	          if (type != null && type.indexOf("image") != -1 ) {
	        	if (rel != null && rel.equals("enclosure")) {
	    	        parsedData.addValue("media_link", attrvalue);
	    	        parsedData.addValue("thumb", attrvalue);
	        	}
	          }

		}
	}
}
