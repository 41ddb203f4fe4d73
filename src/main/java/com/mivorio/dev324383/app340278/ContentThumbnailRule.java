/*
 * Stores the url attribute of a thumbnail nested in media content as the item's thumb value.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class ContentThumbnailRule extends ElementHandler {
	final FeedItem rules;
	ContentThumbnailRule(FeedItem entryrules, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		rules = entryrules;
	}

    @Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
        // Only the url attribute is registered for this handler, so the index is not checked and
        // every value goes to thumb.
        FeedCallback parsedData = (FeedCallback) obj;
        parsedData.addValue("thumb", attrvalue);
	}
}
