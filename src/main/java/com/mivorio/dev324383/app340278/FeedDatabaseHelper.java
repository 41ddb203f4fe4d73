package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class FeedDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Trimming runs inside the constructor. This opens the writable database, creating or
     * upgrading it, on the calling thread.
     */
    FeedDatabaseHelper(Context context) {
        // Version 2; a database created with a different version goes through onUpgrade.
        super(context, "rssfeed.db", null, 2);
        //Trim old entries whenever the helper is created
        trimOldEntries();
    }

    /**
     * Empty the cache directory
     */
    private static void clearCacheDirectory() {
        //Delete all files in the directory
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev324383.app340278/cache");
        if (cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            for (String aChildren : children) {
                new File(cacheDir, aChildren).delete();
            }
        }
    }

    /**
     * For every channel with more than 200 entries, delete all but the newest 100
     * entries together with their offline mirror files.
     */
    private void trimOldEntries() {
        Cursor c = null;
        Cursor oldRows = null;
        final SQLiteDatabase db = getWritableDatabase();
        //Get all the channels in the database
        c = db.rawQuery("SELECT * FROM rssfeed_channel", null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    // Relies on _id being the first column of rssfeed_channel, as onCreate creates
                    // it.
                    final long channelId = c.getLong(0); //ID field is row zero
                    //Query the row count for this channel
                    final SQLiteStatement rowCount = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
                    //Only bother if we have more than 200 rows
                    if (rowCount.simpleQueryForLong() > 200L) {
                        //Get a cursor for the rows beyond the newest 100
                        oldRows = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( "
                                + "SELECT _id FROM rssfeed_entry"
                                + " WHERE channel_id=" + channelId + " ORDER BY "
                                + "pubdate DESC LIMIT -1 OFFSET 100)", null);
                        // Files are deleted before the rows, while their _data paths can still be
                        // read.
                        if (oldRows.moveToFirst()) {
                            do {
                                //Delete the offline mirror file
                                final int cidx = oldRows.getColumnIndex("_data");
                                // Without a _data column, rows are still deleted below but no
                                // files are removed.
                                if (cidx != -1) {
                                    final String oldFile = oldRows.getString(cidx);
                                    final File file = new File(oldFile);
                                    if (file.exists()) {
                                        //noinspection ResultOfMethodCallIgnored
                                        file.delete();
                                    }
                                }
                            } while (oldRows.moveToNext());
                        }
                        //Delete the rows from the database
                        db.execSQL(
                                "DELETE FROM rssfeed_entry WHERE _id in( "
                                        + "SELECT _id FROM rssfeed_entry"
                                        + " WHERE channel_id=" + channelId + " ORDER BY "
                                        + "pubdate DESC LIMIT -1 OFFSET 100)");
                        oldRows.close();
                    }
                    rowCount.close();
                } while (c.moveToNext());
            }
        }
        if (c != null) {
            c.close();
        }
        // Closes the cursor of the last trimmed channel if an earlier close was skipped.
        if (oldRows != null) {
            oldRows.close();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Channel title and link are UNIQUE, so inserting a second channel with either value
        // fails.
        db.execSQL("CREATE TABLE rssfeed_channel (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, title"
                + " TEXT UNIQUE,link TEXT UNIQUE,"
                + "last_update TEXT);");
        db.execSQL("CREATE TABLE rssfeed_entry (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                + "title TEXT,description TEXT,"
                + "summary TEXT,content TEXT,"
                + "link TEXT,pubdate TEXT,"
                + "updated TEXT,author TEXT,"
                + "thumb TEXT,has_been_read"
                + " boolean,media_link TEXT,_data TEXT);");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Try to patch in the new column rather than destroying the DB
        assert newVersion == 2;
        // Upgrading from 1 to 2 keeps the data and only adds media_link. An error, such as the
        // column already existing, is ignored.
        if (oldVersion == 1 && newVersion==2) {
            try {
                db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            } catch (SQLException e) {
                //Ignore errors
            }
        } else {
            // Any other version change discards all channels, entries and cached files.
            db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
            db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
            //Also delete all files that we have saved
            clearCacheDirectory();

            onCreate(db);
        }
    }

}
