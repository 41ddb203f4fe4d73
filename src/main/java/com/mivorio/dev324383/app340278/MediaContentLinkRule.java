/*
 * Reads a media content element's url and type on RSS items and reports the url as media_link when
 * the type names an image.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

final class MediaContentLinkRule extends ElementHandler {
    final Rss20Entries entryRules;
    private String link = "";
    private String type = "";
	MediaContentLinkRule(Rss20Entries entryrules, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		entryRules = entryrules;
	}

	@Override
	public final void handleParsedAttribute(int attrindex, String attrvalue, Object obj) {
        FeedCallback parsedData = (FeedCallback) obj;
		switch (attrindex) {
			case 0:
				link = attrvalue;
				break;
			case 1:
				// Decides only at index 1, using the url kept from index 0, so the url must arrive
				// before the type.
				type = attrvalue;
	            // For example, url a.jpg with type image/jpeg adds media_link a.jpg, while
	            // video/mp4 adds nothing.
	            if (type != null && type.indexOf("image") != -1)
	                parsedData.addValue("media_link", link);
		}
	}
}
