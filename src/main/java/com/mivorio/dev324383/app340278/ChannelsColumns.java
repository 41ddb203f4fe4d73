/*
 * Holds the content URI for the channels table; BaseColumns supplies the standard _ID column name.
 */
package com.mivorio.dev324383.app340278;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsColumns implements BaseColumns {

    /**
     * The table address.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev324383.app340278.provider.RSSFeed/channels");

}
