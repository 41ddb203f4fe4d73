package com.mivorio.dev324383.app340278;

import com.feed.parser.handler.NodeType;

import java.util.ArrayList;
import java.util.Map;

public final class FeedItemElements {

    /**
     * Adds a character node with no attributes; key names the field and path is the feed path it
     * is read from.
     */
    public static void addCharacters(ArrayList list, String key, String path) {
        list.add(new XmlElement(NodeType.CHARACTER, path, new String[0], key));
    }

    /**
     * Add the properties of a single article to the output list
     *
     * @param list        The output list for the article
     * @param item        The item to add
     * @param mediaSupport if true and mediaGroup is false, the item adds its entry media rules.
     * @param mediaGroup   if true the item adds its media group rules instead.
     * @param mediaContent passed on to the item's entry media rules.
     */
    public final void addFeedItem(ArrayList list, FeedItem item, boolean mediaSupport,
                                  boolean mediaGroup, boolean mediaContent) {
        // Get the property map
        final Map props = item.getPaths();

        // Output the elements in a fixed order
        String title = (String) props.get("title");
        // Fields without a path are skipped. The rest are added in a fixed order: title, link,
        // description, content, pubdate, updated, encoded.
        if (title != null) {
            addCharacters(list, "title", title);
        }
        String link = (String) props.get("link");
        if (link != null) {
            addCharacters(list, "link", link);
        }
        String description = (String) props.get("description");
        if (description != null) {
            addCharacters(list, "description", description);
        }
        String content = (String) props.get("content");
        if (content != null) {
            addCharacters(list, "content", content);
        }
        String pubdate = (String) props.get("pubdate");
        if (pubdate != null) {
            addCharacters(list, "pubdate", pubdate);
        }
        String updated = (String) props.get("updated");
        if (updated != null) {
            addCharacters(list, "updated", updated);
        }
        String encoded = (String) props.get("encoded");
        if (encoded != null) {
            addCharacters(list, "encoded", encoded);
        }
        // The "ITEM" path becomes a tag element, added after the character elements.
        String itemPath = (String) props.get("ITEM");
        if (itemPath != null) {
            list.add(new XmlTag(this, NodeType.TAG, itemPath));
        }
        item.addRules(list);
        // mediaGroup takes precedence over mediaSupport. Entry media rules are only reached when
        // mediaGroup is false, so the flag passed to them is always true.
        if (mediaGroup) {
            item.addGroupRules(list);
        } else {
            if (mediaSupport) {
                item.addEntryMediaRules(list, !mediaGroup, mediaContent);
            }
        }
    }
}
