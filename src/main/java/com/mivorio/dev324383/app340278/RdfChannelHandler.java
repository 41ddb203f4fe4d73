/*
 * Describes the RSS 1.0 channel to the feed parser: it maps no item fields and adds one rule that
 * collects the channel image URL as text under channel_image.
 */
package com.mivorio.dev324383.app340278;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The channel of an RSS 1.0 (rdf:RDF) feed: its image is the default thumbnail.
 */
final class RdfChannelHandler extends FeedItem {
    /**
     * Paths join namespace-tagged segments; RdfItemHandler reuses these two prefixes.
     */
    static final String RDF = "/[http://www.w3.org/1999/02/22-rdf-syntax-ns#]RDF";
    static final String RSS = "/[http://purl.org/rss/1.0/]";

    @Override
    public final Map getPaths() {
        return new HashMap();
    }

    @Override
    public final String getItemPath() {
        return RDF + RSS + "channel";
    }

    @Override
    public final void addRules(ArrayList arraylist) {
        FeedItemElements.addCharacters(arraylist, "channel_image", RDF + RSS + "image" + RSS + "url");
    }
}
