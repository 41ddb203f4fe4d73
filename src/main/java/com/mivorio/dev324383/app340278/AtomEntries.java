/*
 * Describes where the fields of an Atom 1.0 entry sit in the parsed document, and which attribute
 * rules run on it. getPaths maps each field key to a path of namespace-qualified elements,
 * getItemPath gives the element that bounds one item, and addRules appends rules for the feed and
 * entry base URIs and for entry links.
 */
package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.NodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The entries of an Atom 1.0 feed.
 */
final class AtomEntries extends FeedItem {
    /**
     * Each path step puts the namespace URI in brackets before the local name; the entry paths are
     * built by extending this one.
     */
    private static final String FEED = "/[http://www.w3.org/2005/Atom]feed";
    private static final String ENTRY = FEED + "/[http://www.w3.org/2005/Atom]entry";
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

    /**
     * Title, description, content, pubdate and updated are among the keys FeedCallback.addValue
     * stores; ITEM maps to the entry element itself.
     */
    @Override
    public final Map getPaths() {
        HashMap hashmap = new HashMap();
        hashmap.put("title", ENTRY + "/[http://www.w3.org/2005/Atom]title");
        hashmap.put("description", ENTRY + "/[http://www.w3.org/2005/Atom]summary");
        hashmap.put("content", ENTRY + "/[http://www.w3.org/2005/Atom]content");
        hashmap.put("pubdate", ENTRY + "/[http://www.w3.org/2005/Atom]published");
        hashmap.put("updated", ENTRY + "/[http://www.w3.org/2005/Atom]updated");
        hashmap.put("ITEM", ENTRY);
        return hashmap;
    }

    @Override
    public final String getItemPath() {
        return ENTRY;
    }

    @Override
    public final void addRules(ArrayList arraylist) {
        // Base URIs are read at both feed and entry level, and each entry link element gives its
        // rel, type and href attributes.
        arraylist.add(new FeedXmlBaseRule(this, NodeType.ATTRIBUTE, FEED, XML_BASE));
        arraylist.add(new XmlBaseRule(this, NodeType.ATTRIBUTE, ENTRY, XML_BASE));
        arraylist.add(new AtomLinkRule(this, NodeType.ATTRIBUTE, ENTRY + "/[http://www.w3.org/2005/Atom]link", new String[] {
            "rel", "type", "href"
        }));
    }
}
