/*
 * Serves RSS channels and entries from two SQLite tables, rssfeed_channel and rssfeed_entry,
 * opened through FeedDatabaseHelper in onCreate. The static URI_MATCHER maps each request to a
 * code that every method switches on. query, update and delete pick the table from that code and
 * add an _id or channel_id filter taken from the path. insert fills defaults and skips duplicates.
 * Channels are matched on title and link. Entries are matched on title, link, channel, thumb and,
 * optionally, pubdate. An existing entry is rewritten only when its "updated" value changes.
 * Writes notify observers of the URI, and query cursors register for those notifications. Inserted
 * entries with a thumbnail get a cache file path in _data, which openFile serves.
 */
package com.mivorio.dev324383.app340278;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RSSFeedProvider extends ContentProvider
{
    /**
     * Match codes. CHANNEL_ICON is registered in the static block, but no switch handles it, so
     * such URIs reach the default branch and throw.
     */
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int CHANNEL_ICON = 7;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    private static final int ENTRIES_OF_CHANNEL_ID = 5;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Projection maps, used only for the collection URIs, limit the columns a query may request.
     * Single-row URIs query without a map, so any column, including _data, can be requested.
     */
    private static HashMap channelProjectionMap;
    private static HashMap entryProjectionMap;
    /**
     * Created in onCreate; every other method depends on it being set.
     */
    private FeedDatabaseHelper dbHelper;

    /**
     * SELECT * returns _id as the first column, so getLong(0) is the channel id. Returns null when
     * no row has this exact title and link.
     */
    private static Long findChannelId(SQLiteDatabase db, String title, String link)
    {
        Cursor existing;
        Long id;

        id = null;
        existing = null;
        try
        {
            existing = db.rawQuery("SELECT * FROM rssfeed_channel WHERE title=? AND link=?",
                    new String[]{title, link});

            if (existing.moveToFirst())
            {
                id = existing.getLong(0);
            }
        }
        finally
        {
            if (existing != null)
                existing.close();
        }

        return id;
    }

    /**
     * Returns a map holding the row's _id as a string and its "updated" value, or null when there
     * is no match. When date is null, pubdate is left out of the comparison. In that case two
     * entries that differ only in pubdate count as the same entry.
     */
    private static Map findEntry(SQLiteDatabase db, String title, String link, long channelId, String date, String thumb)
    {
        Cursor existing;
        Long id;
        Map entryData;
        ArrayList sqlArgs;
        String sqlStmt;

        existing = null;
        entryData = null;

        try
        {
            sqlArgs = new ArrayList();
            sqlArgs.add(title);
            sqlArgs.add(link);
            sqlArgs.add(Long.toString(channelId));
            sqlArgs.add(thumb);
            if (date != null)
            {
                sqlArgs.add(date);
                sqlStmt = "SELECT * FROM rssfeed_entry WHERE title=? AND link=? AND channel_id=? AND thumb=? AND pubdate=?";
            }
            else
                sqlStmt = "SELECT * FROM rssfeed_entry WHERE title=? AND link=? AND channel_id=? AND thumb=?";
            existing = db.rawQuery(sqlStmt, (String[]) sqlArgs.toArray(new String[sqlArgs.size()]));

            if (existing.moveToFirst())
            {
                id = existing.getLong(0);
                entryData = new HashMap();
                entryData.put("_id", Long.toString(id));
                entryData.put("updated", existing.getString(existing.getColumnIndexOrThrow("updated")));
            }
        }
        finally
        {
            if (existing != null)
                existing.close();
        }

        return entryData;
    }

    /**
     * On an id URI, the row id comes from path segment 1 and the caller's selection is ANDed in.
     * For example, entries/42 with "has_been_read=1" deletes where "_id=42 AND (has_been_read=1)".
     */
    @Override
    public int delete(Uri uri, String s, String[] strings)
    {
        SQLiteDatabase db;
        int count;

        db = this.dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri))
        {
            case CHANNELS:
                count = db.delete("rssfeed_channel", s, strings);
                break;

            case CHANNEL_ID:
                String segment;
                segment = uri.getPathSegments().get(1);
                if (TextUtils.isEmpty(s))
                {
                    s = "";
                }
                else
                {
                    s = " AND (" + s + ")";
                }
                count = db.delete("rssfeed_channel", "_id=" + segment + s, strings);
                break;
            case ENTRIES:
                count = db.delete("rssfeed_entry", s, strings);
                break;
            case ENTRY_ID:
                segment = uri.getPathSegments().get(1);
                if (TextUtils.isEmpty(s))
                {
                    s = "";
                }
                else
                {
                    s = " AND (" + s + ")";
                }
                count = db.delete("rssfeed_entry", "_id=" + segment + s, strings);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers of the given URI are notified even when nothing was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * The MIME type reports a directory for collections and a single item for id URIs. A channel's
     * entry list uses the same directory type as all entries.
     */
    @Override
    public String getType(Uri uri)
    {
        String s = null;

        switch (URI_MATCHER.match(uri))
        {
            case CHANNELS:
                s = "vnd.android.cursor.dir/vnd.mivorio.rssfeed.channel";
                break;
            case CHANNEL_ID:
                s = "vnd.android.cursor.item/vnd.mivorio.rssfeed.channel";
                break;
            case ENTRIES:
                s = "vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry";
                break;
            case ENTRY_ID:
                s = "vnd.android.cursor.item/vnd.mivorio.rssfeed.entry";
                break;
            case ENTRIES_OF_CHANNEL_ID:
                s = "vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return s;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        Uri resultUri;
        ContentValues finalValues;
        String title;
        String link;
        Long channelId;
        String date;
        String thumb;
        int hasUpdated;
        SQLiteDatabase db;
        long rowId;
        Long entryId;
        Map existingEntry;
        String id;
        Boolean hasDate;
        int match;

        String path = null;

        // has_date is a control flag, not a column: it defaults to true, which means pubdate takes
        // part in the duplicate check, and it is removed before any write.
        hasDate = values.getAsBoolean("has_date");
        if (hasDate == null)
            hasDate = true;

        if (values != null)
        {
            finalValues = new ContentValues(values);
        }
        else
        {
            finalValues = new ContentValues();
        }
        if (finalValues.containsKey("has_date"))
            finalValues.remove("has_date");

        match = URI_MATCHER.match(uri);
        db = this.dbHelper.getWritableDatabase();

        switch (match)
        {
            case CHANNELS:
                // If we don't have a title, use 'untitled'
                if (!finalValues.containsKey("title"))
                {
                    // A missing title becomes the platform's "untitled" string, taken from system
                    // resources.
                    finalValues.put("title", Resources.getSystem().getString(android.R.string.untitled));
                }
                if (!finalValues.containsKey("link"))
                {
                    finalValues.put("link", "");
                }
                if (!finalValues.containsKey("last_update"))
                {
                    finalValues.put("last_update", "");
                }

                // Deduplicates on title and link after the defaults are filled, so two channels
                // that both lack these values collide.
                channelId = findChannelId(db, (String) finalValues.get("title"),
                        (String) finalValues.get("link"));

                if (channelId == null)
                {
                    // "title" is the null-column hack that lets an otherwise empty row be
                    // inserted. A negative row id means the insert failed.
                    rowId = db.insert("rssfeed_channel", "title", finalValues);
                    if (rowId < 0L)
                    {
                        throw new IllegalStateException("could not insert content values: " + finalValues);
                    }

                    resultUri = ContentUris.withAppendedId(ChannelsColumns.CONTENT_URI, rowId);
                    assert resultUri != null;
                    getContext().getContentResolver().notifyChange(resultUri, null);
                }
                else
                {
                    // For a channel that already exists, nothing is written and no notification is
                    // sent; the existing row's URI is returned.
                    resultUri = ContentUris.withAppendedId(ChannelsColumns.CONTENT_URI, channelId);
                }
                break;

            case ENTRIES:
                if (!finalValues.containsKey("channel_id"))
                {
                    // Entries without a channel get channel_id 0.
                    finalValues.put("channel_id", Integer.valueOf(0));
                }
                if (!finalValues.containsKey("title"))
                {
                    finalValues.put("title", Resources.getSystem().getString(android.R.string.untitled));
                }
                if (!finalValues.containsKey("description"))
                {
                    finalValues.put("description", "");
                }
                if (!finalValues.containsKey("summary"))
                {
                    finalValues.put("summary", "");
                }
                if (!finalValues.containsKey("content"))
                {
                    finalValues.put("content", "");
                }
                if (!finalValues.containsKey("link"))
                {
                    finalValues.put("link", "");
                }
                if (!finalValues.containsKey("pubdate"))
                {
                    finalValues.put("pubdate", DateFormatter.getCurrentDateTime());
                }
                if (!finalValues.containsKey("updated"))
                {
                    finalValues.put("updated", "");
                }
                if (!finalValues.containsKey("thumb"))
                {
                    finalValues.put("thumb", "");
                }
                if (!finalValues.containsKey("has_been_read"))
                {
                    finalValues.put("has_been_read", false);
                }

                // Check if we need to store updated values
                hasUpdated = 0;
                // "updated" was defaulted to "" above, so a non-empty value means the feed
                // supplied an update stamp worth comparing.
                if (!finalValues.get("updated").equals(""))
                {
                    hasUpdated = 1;
                }

                if (!finalValues.containsKey("media_link"))
                {
                    finalValues.put("media_link", "");
                }

                title = (String) finalValues.get("title");
                link = (String) finalValues.get("link");
                channelId = finalValues.getAsLong("channel_id");
                date = (String) finalValues.get("pubdate");
                thumb = (String) finalValues.get("thumb");

                // With has_date false, the lookup ignores pubdate, including the current time
                // filled in above.
                if (!hasDate)
                    date = null;

                id = null;
                existingEntry = findEntry(db, title, link, channelId.longValue(), date, thumb);
                if (existingEntry == null)
                {
                    try {
                        // The thumbnail path includes the new row id, so the row is inserted first
                        // and then rewritten with _data. For example, rowId 17 gives
                        // ".../cache/thumb_17.bmp".
                        rowId = db.insert("rssfeed_entry", "title", finalValues);
                        if (rowId < 0L)
                        {
                            throw new IllegalStateException("could not insert content values: " + finalValues);
                        }
                        resultUri = ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, rowId);
                        // Entries with a thumbnail get a cache file path in _data
                        if (thumb != null && !thumb.equals(""))
                        {
                            // The cache directory sits on external storage and is created on first
                            // use.
                            String dataDir = Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev324383.app340278/cache";
                            File rootDir = new File(dataDir);
                            if (!rootDir.exists())
                            {
                                rootDir.mkdirs();
                            }

                            File cacheFile = new File(dataDir, "thumb_" + rowId + ".bmp");
                            path = cacheFile.getAbsolutePath();
                            finalValues.put("_data", path);
                         }
                        else
                        {
                            finalValues.put("_data", "");
                        }
                        // Writes the whole value set again, now including _data; a row without a
                        // thumb gets "".
                        db.update("rssfeed_entry", finalValues, "_id=?", new String[]{"" + rowId});

                        assert resultUri != null;
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        break;
                    } catch (Exception ex)
                    {
                        throw ex;
                    }
                } else {
                    id = (String) existingEntry.get("_id");
                    entryId = id != null ? Long.parseLong(id) : null;
                    String oldUpdated = (String) existingEntry.get("updated");

                    // An existing entry is rewritten and observers notified only when a non-empty
                    // incoming "updated" value differs from the stored one. For example, stored
                    // "A" and incoming "B" cause an update; incoming "" or "A" cause none.
                    if (hasUpdated != 0 && entryId != null) {
                        String updated = (String) finalValues.get("updated");
                        // Only update if updated date changed
                        if (oldUpdated == null || !oldUpdated.equals(updated)) {
                            resultUri = ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, entryId);
                            db.update("rssfeed_entry", finalValues, "_id=?", new String[]{"" + entryId});
                            assert resultUri != null;
                            getContext().getContentResolver().notifyChange(resultUri, null);
                            break;
                        }
                    }
                }

                // Otherwise the existing entry's URI is returned unchanged, with no write and no
                // notification.
                resultUri = ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, entryId);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return resultUri;
    }

    @Override
    public boolean onCreate()
    {
        this.dbHelper = new FeedDatabaseHelper(getContext());

        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String s) throws FileNotFoundException
    {
        ParcelFileDescriptor pfd;

        // openFileHelper queries this URI for the _data column and opens the file it names, so
        // only single-entry URIs can work.
        if (URI_MATCHER.match(uri) != ENTRY_ID)
            throw new IllegalArgumentException("openFile only supported for entry id");
        try
        {
            pfd = openFileHelper(uri, s);
            return pfd;

        }
        catch (FileNotFoundException e)
        {
            // The rethrown exception carries no message or cause.
            throw new FileNotFoundException();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Cursor c;
        SQLiteDatabase db;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String sort = null;

        switch (URI_MATCHER.match(uri))
        {
            case CHANNELS:
                queryBuilder.setTables("rssfeed_channel");
                queryBuilder.setProjectionMap(channelProjectionMap);
                break;
            case CHANNEL_ID:
                queryBuilder.setTables("rssfeed_channel");
                // Path segment 1 is the numeric id that "#" guarantees in the matcher.
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case ENTRIES:
                queryBuilder.setTables("rssfeed_entry");
                queryBuilder.setProjectionMap(entryProjectionMap);
                // Entry lists default to newest pubdate first; this default is used only when the
                // caller gives no sort order.
                sort = "pubdate DESC";
                break;
            case ENTRY_ID:
                queryBuilder.setTables("rssfeed_entry");
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case ENTRIES_OF_CHANNEL_ID:
                queryBuilder.setTables("rssfeed_entry");
                queryBuilder.appendWhere("channel_id=" + uri.getPathSegments().get(1));
                queryBuilder.setProjectionMap(entryProjectionMap);
                sort = "pubdate DESC";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (TextUtils.isEmpty(sortOrder))
        {
            sortOrder = sort;
        }
        db = this.dbHelper.getReadableDatabase();
        c = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the request URI, so the notifyChange calls in insert, update and
        // delete cause it to reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    /**
     * Mirrors delete: on id URIs, the path id is ANDed with the caller's selection. Observers are
     * notified regardless of the count.
     */
    @Override
    public int update(Uri uri, ContentValues values, String s, String[] strings)
    {
        SQLiteDatabase db;
        int count;

        db = this.dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri))
        {
            case CHANNELS:
                count = db.update("rssfeed_channel", values, s, strings);
                break;

            case CHANNEL_ID:
                if (TextUtils.isEmpty(s))
                {
                    s = "";
                }
                else
                {
                    s = " AND (" + s + ")";
                }
                count = db.update("rssfeed_channel", values, "_id=" + uri.getPathSegments().get(1)
                        + s, strings);
                break;
            case ENTRIES:
                count = db.update("rssfeed_entry", values, s, strings);
                break;

            case ENTRY_ID:
                if (TextUtils.isEmpty(s))
                {
                    s = "";
                }
                else
                {
                    s = " AND (" + s + ")";
                }
                count = db.update("rssfeed_entry", values, "_id=" + uri.getPathSegments().get(1)
                        + s, strings);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Registers each path under the provider's authority; "#" matches only a numeric segment.
     * "entrieslist/#" lists the entries of one channel id.
     */
    static
    {
        URI_MATCHER.addURI("com.mivorio.dev324383.app340278.provider.RSSFeed", "channels", CHANNELS);
        URI_MATCHER.addURI("com.mivorio.dev324383.app340278.provider.RSSFeed", "channels/#", CHANNEL_ID);
        URI_MATCHER.addURI("com.mivorio.dev324383.app340278.provider.RSSFeed", "channels/#/icon", CHANNEL_ICON);
        URI_MATCHER.addURI("com.mivorio.dev324383.app340278.provider.RSSFeed", "entries", ENTRIES);
        URI_MATCHER.addURI("com.mivorio.dev324383.app340278.provider.RSSFeed", "entries/#", ENTRY_ID);
        URI_MATCHER.addURI("com.mivorio.dev324383.app340278.provider.RSSFeed", "entrieslist/#", ENTRIES_OF_CHANNEL_ID);
        channelProjectionMap = new HashMap();
        channelProjectionMap.put("_id", "_id");
        channelProjectionMap.put("title", "title");
        channelProjectionMap.put("last_update", "last_update");
        channelProjectionMap.put("link", "link");
        entryProjectionMap = new HashMap();
        entryProjectionMap.put("_id", "_id");
        entryProjectionMap.put("channel_id", "channel_id");
        entryProjectionMap.put("title", "title");
        entryProjectionMap.put("description", "description");
        entryProjectionMap.put("summary", "summary");
        entryProjectionMap.put("content", "content");
        entryProjectionMap.put("link", "link");
        entryProjectionMap.put("pubdate", "pubdate");
        entryProjectionMap.put("updated", "updated");
        entryProjectionMap.put("author", "author");
        entryProjectionMap.put("thumb", "thumb");
        entryProjectionMap.put("has_been_read", "has_been_read");
        entryProjectionMap.put("media_link", "media_link");
        entryProjectionMap.put("_data", "_data");
    }
}
