/*
 * Handles media content url and type, storing an image-typed url as media_link and, if no thumb is
 * set yet, as thumb too.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class MediaContentThumbRule extends ElementHandler {
    final FeedItem entryRules;
    private String url = "";
    private String type = "";
	MediaContentThumbRule(FeedItem entryrules, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		entryRules = entryrules;
	}

	@Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
        FeedCallback parsedData = (FeedCallback) obj;
		switch (attrindex) {
			case 0:
				url = attrvalue;
				break;
			case 1:
				type = attrvalue;
	            if (type != null && type.indexOf("image") != -1) {
	                // Compares against the empty string, so a thumb that is already set, or is
	                // null, is kept; for example, an empty thumb with type image/jpeg takes the
	                // url.
	                if ("".equals(parsedData.thumb)) {
	                	parsedData.addValue("thumb", url);
	                }
	
	                parsedData.addValue("media_link", url);
	            }

		}
	}
}
