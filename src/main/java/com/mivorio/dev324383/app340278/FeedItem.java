/*
 * Abstract description of where feed items sit in the XML. Subclasses supply the item path and
 * key-to-path map, and the shared methods build lists of attribute and character handlers under
 * that path for thumbnails, media links, dates and descriptions. Paths write namespaced elements
 * as a bracketed namespace URI followed by the local name, and the handlers append values into the
 * FeedCallback passed to them at parse time.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.NodeType;

import java.util.ArrayList;
import java.util.Map;

abstract class FeedItem {

    /**
     * Subclasses return a map from value keys such as title or link to element paths.
     */
    public abstract Map getPaths();

    public abstract String getItemPath();

    /**
     * The default adds nothing; subclasses override it to add format-specific handlers.
     */
    public void addRules( ArrayList arraylist)
    {
    }

    public void addGroupRules( ArrayList arraylist)
    {
		// Group rules use getGroupPath, so they fire only for media elements nested inside a media
		// group of the item.
		arraylist.add(new GroupMediaThumbRule(this, NodeType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
        "url"
	    }));
		arraylist.add(new MediaFormatRule(this, NodeType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]content", new String[] {
	            "url", "[http://gdata.youtube.com/schemas/2007]format"
	        }));
        FeedItemElements.addCharacters(arraylist, "updated", getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
        FeedItemElements.addCharacters(arraylist, "description", getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
    }

    public void addEntryMediaRules( ArrayList arraylist, boolean addMediaGroup, boolean addMediaContent )
    {
		arraylist.add(new ThumbnailUrlRule(this, NodeType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
	        "url"
	    }));
		// This path spells the media namespace without its trailing slash, so it matches a
		// different namespace string than the rule above.
		arraylist.add(new ThumbnailRule(this, NodeType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss]thumbnail", new String[] {
	            "url"
	        }));
		arraylist.add(new ContentThumbnailRule(this, NodeType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
	            "url"
	        }));
		arraylist.add(new EnclosureRule(this, NodeType.ATTRIBUTE, getItemPath() + "/enclosure", new String[] {
        "type","url","length"
	    }));
		// The media content thumb rule is optional because it writes media_link and may set thumb
		// from content with an image type.
		if (addMediaContent) {
			arraylist.add(new MediaContentThumbRule(this, NodeType.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content", new String[] {
		            "url", "type"
		        }));
		}
		arraylist.add(new AtomHrefRule(this, NodeType.ATTRIBUTE, getItemPath() + "/[http://www.w3.org/2005/Atom]link", new String[] {
	        "type","rel","href"
	    }));
        // Both the nested image/url path and the bare image path are registered for the thumb key.
        FeedItemElements.addCharacters(arraylist, "thumb", getItemPath() + "/image/url");
        FeedItemElements.addCharacters(arraylist, "thumb", getItemPath() + "/image");
		
		if (addMediaGroup) {
			arraylist.add(new GroupThumbnailRule(this, NodeType.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
            "url"
	    }));
		}
    }

    /**
     * For RSS 2.0 this gives /rss/channel/item followed by the bracketed media namespace and
     * group.
     */
    public String getGroupPath() {
        return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
    }

}
