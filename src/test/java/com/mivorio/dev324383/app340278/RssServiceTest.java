/*
 * Runs RssService in the same process against feeds from FeedServer, then checks what lands in the
 * entries content provider. It covers RSS 2.0, Atom and RSS 1.0 items, deduplication on a second
 * fetch, and the toasts for an unparsable feed or an unknown host. Every fetch hands its intent
 * straight to onHandleIntent, drains the main looper, then queries channel 1's entries sorted by
 * title. FeedServer.put adds a document that is then fetched by its name under feeds.example.com.
 */
package com.mivorio.dev324383.app340278;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * FeedServer is started before every test, so each fetch finds the sample feed it names.
     */
    @Before
    public void serveFeeds() throws Exception {
        FeedServer.start();
    }

    /**
     * Calls onHandleIntent directly on the created service, so parsing and inserts finish on the
     * test thread before the query runs. The CHANNEL_ID of 1 is what the channel_id = 1 selection
     * matches.
     */
    private Cursor fetch(String url) {
        Intent intent = new Intent(app, RssService.class).putExtra("URL", url).putExtra("CHANNEL_ID", 1L)
                .putExtra("MEDIA_SUPPORT", true).putExtra("YOU_TUBE_FEED", false);
        Robolectric.buildIntentService(RssService.class, intent).create().get().onHandleIntent(intent);
        // Idling the main looper runs the work the service posted there, and the toast assertions
        // read ShadowToast only after this step.
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting by title fixes the row order: First story comes before The second story, and A
        // before B.
        return app.getContentResolver().query(EntriesColumns.CONTENT_URI, null, "channel_id = 1", null, "title");
    }

    private static String get(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws if the provider returns no column of that name, so a
        // renamed column fails loudly instead of reading index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void rss20FeedLandsOneEntryPerItem() {
        // The sample feed holds two items, and both must land as rows for channel 1.
        Cursor cursor = fetch("http://feeds.example.com/rss52200.xml");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("First story", get(cursor, "title"));
        assertEquals("http://feeds.example.com/stories/1", get(cursor, "link"));
        assertEquals("The first story.", get(cursor, "summary"));
        // Dates are stored as yyyy-MM-dd HH:mm:ss text.
        assertEquals("2026-12-08 09:30:00", get(cursor, "pubdate"));
        assertEquals("http://feeds.example.com/thumb.png", get(cursor, "thumb"));
        // The _data column names a file on disk, and that file must hold some bytes.
        assertTrue(new File(get(cursor, "_data")).length() > 0);
        cursor.moveToNext();
        // The second row is the undated item, so an entry needs no date to be stored.
        assertEquals("The second story, with no date.", get(cursor, "summary"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Order matters here: FEED_STARTING is broadcast before FEED_PROCESSED.
        assertEquals("com.mivorio.dev324383.app340278.intent.action.FEED_STARTING", broadcasts.get(0).getAction());
        assertEquals("com.mivorio.dev324383.app340278.intent.action.FEED_PROCESSED", broadcasts.get(1).getAction());
    }

    @Test
    public void fetchingAgainAddsNothingEvenForAnUndatedItem() {
        fetch("http://feeds.example.com/rss52200.xml");
        // A second fetch of the same feed must leave the count at two. Neither item may be
        // inserted twice, including the undated one.
        assertEquals(2, fetch("http://feeds.example.com/rss52200.xml").getCount());
    }

    @Test
    public void atomEntriesLandWithLinksResolvedAgainstXmlBase() throws Exception {
        FeedServer.put("atom.xml", "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://feeds.example.com/blog/\">"
                + "<title>Blog</title><entry><title>Atom entry</title><link rel=\"alternate\" type=\"text/html\" href=\"posts/1\"/>"
                + "<summary>Short</summary><published>2026-12-01T08:00:00Z</published></entry></feed>");
        Cursor cursor = fetch("http://feeds.example.com/atom.xml");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("http://feeds.example.com/blog/posts/1", get(cursor, "link"));
        // The published time 08:00:00Z keeps its time of day, with the T and the zone dropped.
        assertEquals("2026-12-01 08:00:00", get(cursor, "pubdate"));
    }

    @Test
    public void rss1ItemsLandWithLinks() throws Exception {
        FeedServer.put("rdf.xml", "<?xml version=\"1.0\"?><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns=\"http://purl.org/rss/1.0/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                + "<channel rdf:about=\"http://feeds.example.com/\"><title>RDF</title></channel>"
                + "<item rdf:about=\"http://feeds.example.com/a\"><title>A</title><link>http://feeds.example.com/a</link>"
                + "<dc:date>2026-11-30T10:15:00+01:00</dc:date></item>"
                + "<item rdf:about=\"http://feeds.example.com/b\"><title>B</title><link>http://feeds.example.com/b</link></item></rdf:RDF>");
        Cursor cursor = fetch("http://feeds.example.com/rdf.xml");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("http://feeds.example.com/a", get(cursor, "link"));
        // The dc:date of 10:15 at +01:00 is stored as 09:15, the same instant in UTC.
        assertEquals("2026-11-30 09:15:00", get(cursor, "pubdate"));
        cursor.moveToNext();
        // Item B has no dc:date and still lands.
        assertEquals("http://feeds.example.com/b", get(cursor, "link"));
    }

    @Test
    public void malformedFeedShowsParsingError() throws Exception {
        // The title element is never closed, so this document is not well-formed XML.
        FeedServer.put("broken.xml", "<rss><channel><item><title>Unclosed</channel></rss>");
        fetch("http://feeds.example.com/broken.xml");
        // The parse failure shows up as the error_parsing_xml toast; fetch itself does not throw.
        assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectedEntryFailsWithItsOwnCause() {
        ContentValues values = new ContentValues();
        values.put("no_such_column", "x");
        // An unknown column makes the provider's insert fail. The failure must surface as an
        // IllegalStateException whose message starts with this prefix.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> app.getContentResolver().insert(EntriesColumns.CONTENT_URI, values));
        assertTrue(e.getMessage().startsWith("could not insert content values"));
    }

    @Test
    public void unknownHostShowsResolveError() {
        // The test expects a host under unknown.example.com to fail name lookup, which is reported
        // through the unable_to_resolve_host toast.
        fetch("http://unknown.example.com/feed.xml");
        assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
    }
}
