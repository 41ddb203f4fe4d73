package com.mivorio.dev324383.app340278;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * CONTENT_URI with an appended row id is both the thumbnail cache key and the Uri that thumbnails
 * are read from.
 */
public final class EntriesColumns implements BaseColumns {

    /**
     * The content:// style URL for the entries table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev324383.app340278.provider.RSSFeed/entries");

    /**
     * The content:// style URL for the entries list.
     */
    public static final Uri LIST_CONTENT_URI = Uri.parse("content://com.mivorio.dev324383.app340278.provider.RSSFeed/entrieslist");

}
