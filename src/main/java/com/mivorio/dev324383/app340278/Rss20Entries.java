/*
 * Describes where RSS 2.0 items and their fields sit, and adds the channel image handler plus an
 * optional media content link handler to the parse rules.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.NodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Rss20Entries extends FeedItem {

    public Rss20Entries(boolean addMediaRules) {
    	super();
    	// Field initializers run before the constructor body, so this assignment overrides the
    	// false default declared below.
    	this.addMediaRules = addMediaRules;
    }

    @Override
    public final Map getPaths() {
        // A new map is built on every call, so callers may change it without affecting later
        // calls; ITEM maps to the item element itself.
        HashMap hashmap = new HashMap();
        hashmap.put("title", "/rss/channel/item/title");
        hashmap.put("link", "/rss/channel/item/link");
        hashmap.put("description", "/rss/channel/item/description");
        hashmap.put("pubdate", "/rss/channel/item/pubDate");
        hashmap.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        hashmap.put("ITEM", "/rss/channel/item");
        return hashmap;
    }

    @Override
    public final String getItemPath() {
        return "/rss/channel/item";
    }

    @Override
    public final void addRules( ArrayList arraylist)
    {
		FeedItemElements.addCharacters(arraylist, "channel_image", "/rss/channel/image/url");
        // The media content link handler is added only when the constructor flag was true.
        if (addMediaRules) {
            arraylist.add(new MediaContentLinkRule(this, NodeType.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", new String[] {
                "url", "type"
            }));
        }
    }

    private boolean addMediaRules = false;
}
