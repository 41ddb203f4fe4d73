/*
 * Drives the feed list screen against the local FeedServer. It covers the fetch a fresh list
 * starts, the five-minute refresh gate, pull-to-refresh, tapping and long-pressing an entry, and
 * the common menu. runStartedService handles the queued RssService start synchronously and drains
 * the main looper, so the list holds the result before the asserts run.
 */
package com.mivorio.dev324383.app340278;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test; start copes with a server that is already listening.
     */
    @Before
    public void serveFeeds() throws Exception {
        FeedServer.start();
    }

    /** Runs the RssService that the list started, as Android would, and delivers its broadcasts. */
    static Intent runStartedService(Application app) {
        // Takes only the next started service, so each call consumes exactly one queued start.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(RssService.class, intent).create().get().onHandleIntent(intent);
        // Without idling, work the service's result posts to the main thread would not have run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    private Rss52200 openLoadedList() {
        Rss52200 list = Robolectric.buildActivity(Rss52200.class).setup().get();
        runStartedService(app);
        return list;
    }

    @Test
    public void freshListFetchesItsFeedAndShowsTheItems() {
        Rss52200 list = openLoadedList();
        ListView listView = list.getListView();
        // The list view wraps its adapter with header views, so the entries adapter is unwrapped
        // before counting.
        ListAdapter entries = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        assertEquals(2, entries.getCount());
        View row = entries.getView(0, null, listView);
        assertEquals("Second story", ((TextView) row.findViewById(R.id.entry_title)).getText().toString());
        // An entry with no thumbnail shows the placeholder, which must not be blank
        Drawable placeholder = ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable();
        assertNotEquals(PixelFormat.TRANSPARENT, placeholder.getOpacity());
    }

    @Test
    public void listLoadedWithinFiveMinutesRefreshesOnlyWhenAsked() {
        openLoadedList();
        // The second list opens right after a load, inside the five-minute window, so it starts no
        // service until refresh is tapped; refresh then starts one for the configured feed URL.
        Rss52200 again = Robolectric.buildActivity(Rss52200.class).setup().get();
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(again).clickMenuItem(R.id.refresh);
        assertEquals(app.getString(R.string.Rss52200_rss_feed_url), shadowOf(app).getNextStartedService().getStringExtra("URL"));
    }

    @Test
    public void pullRefreshes() throws Exception {
        Rss52200 list = openLoadedList();
        PullToRefreshBase<ListView> pull = (PullToRefreshBase<ListView>) list.findViewById(R.id.pull_refresh_list);
        // The library tells this listener when a pull is released.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        // The listener field is private to the library class, so reflection opens it; calling it
        // triggers a refresh without simulating a drag.
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(pull)).onRefresh(pull);
        assertEquals(RssService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tapOpensTheArticlePagerAtThatEntry() {
        Rss52200 list = openLoadedList();
        ListView listView = list.getListView();
        // Position 1 is the first entry after one header row, so the pager intent carries POSITION
        // 0.
        listView.performItemClick(null, 1, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("POSITION", -1));
        // The default of -2 makes a missing extra fail the check.
        assertEquals(list.channelId, intent.getLongExtra("CHANNELID", -2));
    }

    @Test
    public void longPressSharesTheEntry() {
        Rss52200 list = openLoadedList();
        ListView listView = list.getListView();
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 0);
        // The long press starts a chooser whose wrapped EXTRA_INTENT is the send intent checked
        // here.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Second story: http://feeds.example.com/stories/2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commonMenuShowsAboutAndOpensSettings() {
        Rss52200 list = openLoadedList();
        // The about item shows a dialog in place; the settings item starts SettingsActivity.
        shadowOf(list).clickMenuItem(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        shadowOf(list).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
