/*
 * Background worker that fetches one feed per intent and stores its items through FeedCallback.
 * onHandleIntent reads the channel id, URL and media flags from the extras, broadcasts
 * FEED_STARTING, downloads the URL over HTTP, picks element handlers by peeking at the body, and
 * runs FeedParser on the stream. Errors become messages posted to a Handler made in onCreate. The
 * static currentParser lets onDestroy stop a parse still in progress, and the static
 * activeFeedCount decides when FEED_PROCESSED is broadcast.
 */
package com.mivorio.dev324383.app340278;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.feed.parser.FeedParser;
import com.feed.parser.ParseException;
import com.feed.parser.handler.ElementHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {
    /**
     * Static, so onDestroy can reach the parser set during onHandleIntent; it is cleared again
     * when a parse ends.
     */
    private static FeedParser currentParser = null;
    private long channelId = -1;
    private String url = "";
    /**
     * Raised before each download and lowered after it, and shared by every instance of the
     * service.
     */
    private static int activeFeedCount = 0;
    /**
     * Refers to the Handler made in onCreate on the main thread; showMessage drops the message
     * once it is gone.
     */
    private WeakReference handlerRef = null;
    private FeedCallback feedCallback = null;
    private FeedItemElements parserBuilder = new FeedItemElements();

    public RssService() {
        super("RssService");
    }

    /**
     * Messages are posted rather than shown here because onHandleIntent runs on a worker thread.
     */
    private void showMessage(String message) {
        if ( handlerRef != null ) {
            Handler handler = (Handler) handlerRef.get();
            if (handler != null) {
                handler.post(new MessageRunnable(this, message));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerRef = new WeakReference(new Handler());
    }

    @Override
    public void onDestroy() {
        // Stop the parser that may still be reading a feed.
        if ( currentParser != null ) {
            currentParser.stop();
            currentParser = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // To ensure that the intent broadcast doesn't clear out other instances, only broadcast when the number of instances hits 0.
        InputStream stream = null;
        FeedInputStream feedStream = null;
        PushbackInputStream pbStream = null;

        // With no extras nothing runs at all: no broadcasts and no change to the counter.
        Bundle bundle = intent.getExtras();
        url = "";
        if (bundle != null) {
            // A missing CHANNEL_ID reads as 0, not the field's initial -1.
            channelId = bundle.getLong("CHANNEL_ID");
            url = bundle.getString("URL");
            boolean bMedia = bundle.getBoolean("MEDIA_SUPPORT");
            boolean bFlickr = bundle.getBoolean("FLICKR_ACTIVITY", false);
            boolean bYouTube = bundle.getBoolean("YOU_TUBE_FEED", false);
            boolean bForce = false;
            // A YOU_TUBE_FEED feed drops MEDIA_SUPPORT for the handlers, yet FeedCallback still
            // gets true through bMedia || bYouTube.
            if ( bYouTube ) {
                bMedia = false;
            }

            Intent startingIntent = new Intent();
            startingIntent.setAction("com.mivorio.dev324383.app340278.intent.action.FEED_STARTING");
            startingIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startingIntent.putExtra("URL", url);
            startingIntent.putExtra("STARTING", true);
            // Sent before the counter rises, so receivers hear of every start even while other
            // feeds are active.
            sendBroadcast(startingIntent);

            activeFeedCount++;
            // FLICKR_ACTIVITY selects the second branch, which skips format detection and always
            // uses the RSS 2.0 handlers.
            if ( !bFlickr ) {
                final ContentResolver resolver = this.getContentResolver();
                final String surl = url;
                boolean bPinterest = false;
                // bPinterest is true only for a non-empty URL containing the host checked here,
                // and is passed on to FeedCallback.
                if ( surl != null && !surl.equals("")) {
                    bPinterest = surl.contains("www.pinterest.com");
                }
                feedCallback = new FeedCallback(resolver, channelId, bMedia || bYouTube, bPinterest);
                System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.mivorio.dev324383.app340278)");
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams params = httpClient.getParams();

                try {
                    HttpGet request = new HttpGet(surl);
                    // Socket reads give up after 10000 ms without data.
                    params.setParameter("http.socket.timeout", new Integer(10000));
                    params.setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (com.mivorio.dev324383.app340278)");

                    // Redirects are not followed.
                    HttpClientParams.setRedirecting(params, false);
                    // With redirects off, a 3xx reply's own body is what gets parsed.
                    HttpResponse response = httpClient.execute(request);

                    //Check for a gzip encoding here and use that stream if it's being used
                    stream = response.getEntity().getContent();

                    Header contentEncoding = response.getFirstHeader("Content-Encoding");
                    // The encoding check ignores case, so "GZIP" also selects the decompressing
                    // stream.
                    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                        stream = new GZIPInputStream(stream);
                    }

                    try {
                        // Determine if RDF, Atom, or RSS and construct a parser for each accordingly
                        int numRead;
                        boolean bRDF = false, bAtom = false, bRSS = false;
                        feedStream = new FeedInputStream(stream);
                        // The 1024-byte pushback buffer is large enough to take back the whole
                        // peek below.
                        pbStream = new PushbackInputStream(feedStream, 1024);

                        // Peek at the start of the document to find its root element.
                        byte[] pushBack = new byte[1024];
                        // read may return fewer than 1024 bytes, or -1 on an empty body; the rest
                        // of the array stays zero.
                        numRead = pbStream.read(pushBack);

                        // The whole array is decoded, zero tail included, which does not affect
                        // the contains checks; a tag that starts inside the first 1024 bytes but
                        // ends past them is not matched.
                        String firstBits = new String(pushBack);
                        // For example, a body starting "<?xml version="1.0"?><rss version="2.0">"
                        // sets only bRSS, and one starting with a "<feed" element sets only bAtom;
                        // several flags can be true at once.
                        bRDF = firstBits.contains("<rdf:RDF");
                        bAtom = firstBits.contains("<feed");
                        bRSS = firstBits.contains("<rss");

                        //Push back the bits we read to the original stream
                        if (numRead > 0) {
                            // Only the bytes actually read are pushed back, so the parser sees the
                            // body from its first byte.
                            pbStream.unread(pushBack, 0, numRead);
                        }

                        // Without a known root element, try both the RSS and the Atom parsers.
                        if (!bRDF && !bAtom && !bRSS) {
                            bRSS = true;
                            bAtom = true;
                        }
                        ArrayList<ElementHandler> parsers = new ArrayList<ElementHandler>();

                        if (bRDF) {
                            // RDF gets separate channel and item handlers, added in that order.
                            parserBuilder.addFeedItem(parsers, new RdfChannelHandler(), bMedia, bYouTube, true);
                            parserBuilder.addFeedItem(parsers, new RdfItemHandler(), bMedia, bYouTube, true);
                        }
                        if (bRSS) {
                            parserBuilder.addFeedItem(parsers, new Rss20Entries(bMedia), bMedia, bYouTube, true);
                        }
                        if (bAtom) {
                            parserBuilder.addFeedItem(parsers, new AtomEntries(), bMedia, bYouTube, true);
                        }
                        ElementHandler[] rules = {};
                        // toArray returns a new ElementHandler[] sized to the list, in the order
                        // the handlers were added.
                        rules = parsers.toArray(rules);
                        FeedParser parser = new FeedParser(rules);
                        // Set before parse starts so onDestroy can stop it mid-parse.
                        currentParser = parser;
                        parser.parse(pbStream, feedCallback);
                    } catch (ParseException e) {
                        // The general catch also takes read errors from the peek and parse, so
                        // those show the XML error rather than the IOException message.
                        showMessage( getString(R.string.error_parsing_xml) );
                    } catch (Exception e) {
                        showMessage( getString(R.string.error_parsing_xml) );
                    } finally {
                        if (pbStream != null) {
                            pbStream.close();
                        }
                        stream.close();
                    }
                } catch (UnknownHostException e) {
                    // Only failures outside the inner try reach these catches: executing the
                    // request, getting the entity stream, or closing the streams.
                    showMessage( getString(R.string.unable_to_resolve_host) );
                } catch (IOException e) {
                    showMessage( e.getMessage() );
                } catch (IllegalArgumentException e) {
                    // HttpGet rejects a malformed URL with IllegalArgumentException, whose own
                    // message is shown.
                    showMessage( e.getMessage() );
                } catch (IllegalStateException e) {
                    showMessage( getString(R.string.invalid_url_unable_to_process_data) );
                }
            } else { // flickr activity
                final ContentResolver resolver = this.getContentResolver();
                final String surl = url;
                // The assignments inside the call set bMedia to true and bForce to false, and
                // those values feed the handler below.
                feedCallback = new FeedCallback(resolver, channelId, bMedia=true, bForce=false);
                System.setProperty("httpclient.useragent", "com.mivorio.dev324383.app340278");
                HttpClient httpClient = new DefaultHttpClient();
                HttpParams params = httpClient.getParams();

                try {
                    HttpGet request = new HttpGet(surl);
                    params.setParameter("http.socket.timeout", new Integer(10000));
                    // Same timeout and no-redirect settings as the other branch, but no USER_AGENT
                    // parameter is set.
                    HttpClientParams.setRedirecting(params, false);
                    HttpResponse response = httpClient.execute(request);

                    //Check for a gzip encoding here and use that stream if it's being used
                    stream = response.getEntity().getContent();

                    Header contentEncoding = response.getFirstHeader("Content-Encoding");
                    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                        stream = new GZIPInputStream(stream);
                    }

                    try {
                        ArrayList<ElementHandler> parsers = new ArrayList<ElementHandler>();

                        // No peek is done here, so the pushback stream only wraps the body; bForce
                        // fills the argument that carries bYouTube in the other branch.
                        pbStream = new PushbackInputStream(stream, 1024);
                        parserBuilder.addFeedItem(parsers, new Rss20Entries(bMedia), bMedia, bForce, false);

                        ElementHandler[] rules = {};
                        rules = parsers.toArray(rules);
                        FeedParser parser = new FeedParser(rules);
                        currentParser = parser;
                        parser.parse(pbStream, feedCallback);
                    } catch (ParseException e) {
                        showMessage( getString(R.string.error_parsing_xml) );
                    } catch (Exception e) {
                        showMessage( getString(R.string.error_parsing_xml) );
                    } finally {
                        if (pbStream != null) {
                            pbStream.close();
                        }
                        stream.close();
                    }
                } catch (UnknownHostException e) {
                    showMessage( getString(R.string.unable_to_resolve_host) );
                } catch (IOException e) {
                    showMessage( e.getMessage() );
                } catch (IllegalArgumentException e) {
                    showMessage( e.getMessage() );
                } catch (IllegalStateException e) {
                    showMessage( getString(R.string.invalid_url_unable_to_process_data) );
                }
            } // end flickr activity
            // Reached after both success and the errors caught above, so each raise of the counter
            // has a matching drop.
            activeFeedCount--;
            if ( activeFeedCount == 0 ) {
                Intent processedIntent = new Intent();
                processedIntent.setAction("com.mivorio.dev324383.app340278.intent.action.FEED_PROCESSED");
                processedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                processedIntent.putExtra("URL", url);
                processedIntent.putExtra("STARTING", false);
                sendBroadcast(processedIntent);
            }
            // Cleared so a later onDestroy does not stop a parser that has already finished.
            if ( currentParser != null ) {
                currentParser = null;
            }
        }
    }
}
