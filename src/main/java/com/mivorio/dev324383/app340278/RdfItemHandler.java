/*
 * Maps each item field of an RSS 1.0 feed to its element path under the rdf:RDF item, taking the
 * date from Dublin Core and the full text from the content module.
 */
package com.mivorio.dev324383.app340278;

import java.util.HashMap;
import java.util.Map;

/**
 * The items of an RSS 1.0 (rdf:RDF) feed.
 */
final class RdfItemHandler extends FeedItem {

    @Override
    public final Map getPaths() {
        String item = getItemPath();
        HashMap hashmap = new HashMap();
        hashmap.put("title", item + RdfChannelHandler.RSS + "title");
        hashmap.put("link", item + RdfChannelHandler.RSS + "link");
        hashmap.put("description", item + RdfChannelHandler.RSS + "description");
        hashmap.put("pubdate", item + "/[http://purl.org/dc/elements/1.1/]date");
        hashmap.put("encoded", item + "/[http://purl.org/rss/1.0/modules/content/]encoded");
        // ITEM holds the item path itself, alongside the field paths.
        hashmap.put("ITEM", item);
        return hashmap;
    }

    @Override
    public final String getItemPath() {
        return RdfChannelHandler.RDF + RdfChannelHandler.RSS + "item";
    }
}
