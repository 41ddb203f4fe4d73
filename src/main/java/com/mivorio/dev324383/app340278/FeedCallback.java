/*
 * Gathers the values found for the feed item being parsed. addValue routes each key into a field.
 * The feed-wide keys channel_image and feed_xmlbase last across items, while reset clears the
 * per-item fields and the include flag before the next item. pubDate falls back to the time this
 * callback was built, and links are resolved against the item's base URI or else the feed's.
 */
package com.mivorio.dev324383.app340278;

import android.content.ContentResolver;

import java.net.URI;

import org.jsoup.Jsoup;

/**
 * Collects the values the rules find for the item being parsed; XmlTag stores it.
 */
final class FeedCallback {
    final ContentResolver resolver;
    final long channelId;
    final boolean fetchImage;
    final boolean highRes;
    /**
     * Taken once at construction, so every item without a usable date gets the same timestamp.
     */
    final String defaultPubDate = DateFormatter.getCurrentDateTime();
    String defaultThumb = "";
    String feedXmlBase = "";
    String title, link, description, content, fallback, pubDate, updated, thumb, mediaLink, xmlBase;
    boolean include;
    boolean hasDate;

    FeedCallback(ContentResolver resolver, long channelId, boolean fetchImage, boolean highRes) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.fetchImage = fetchImage;
        this.highRes = highRes;
        reset();
    }

    /** Starts a new item. */
    final void reset() {
        title = link = description = content = fallback = updated = thumb = mediaLink = xmlBase = "";
        pubDate = defaultPubDate;
        include = false;
    }

    final boolean hasImageUrl(String html) {
        // True only when the HTML holds at least one img element with a src attribute; null gives
        // false.
        return html != null && !Jsoup.parse(html).select("img[src]").isEmpty();
    }

    final void addValue(String key, String value) {
        if (value == null) {
            return;
        }
        if (key.equals("channel_image")) {
            defaultThumb = value;
            return;
        }
        if (key.equals("feed_xmlbase")) {
            feedXmlBase = value;
            return;
        }
        // Any per-item key, even one matched by no branch below, marks the item for inclusion.
        include = true;
        if (key.equals("title")) {
            title = value;
        } else if (key.equals("link")) {
            link = resolve(value);
        } else if (key.equals("description")) {
            description = value;
        } else if (key.equals("content")) {
            content = value;
        } else if (key.equals("encoded")) {
            fallback = value;
        } else if (key.equals("pubdate")) {
            String date = DateFormatter.toSortable(value);
            // An unparsable date comes back as an empty string, so the current pubDate is kept.
            if (!date.equals("")) {
                pubDate = date;
            }
        } else if (key.equals("updated")) {
            // Here, unlike pubdate, an unparsable value sets updated to an empty string.
            updated = DateFormatter.toSortable(value);
        } else if (key.equals("thumb")) {
            thumb = value;
        } else if (key.equals("media_link")) {
            mediaLink = value;
        } else if (key.equals("xmlbase")) {
            xmlBase = value;
        }
    }

    private String resolve(String url) {
        // The entry base is used only if its xmlbase value arrived before the link; a later one
        // does not re-resolve the link. Example: with a base ending in /news/, the link item/1
        // becomes that base plus item/1. A malformed base leaves the link unchanged.
        String base = xmlBase.equals("") ? feedXmlBase : xmlBase;
        try {
            return base.equals("") ? url : new URI(base).resolve(url.trim()).toString();
        } catch (Exception e) {
            return url;
        }
    }
}
