/*
 * Tests the article pager against two entries stored for channel 7. It checks the starting
 * position, the HTML built for a page, loading the entry link directly, refresh and home, and
 * sharing through the menu and the chooser list. It also checks horizontal-scroll detection in the
 * web view. Each test opens the activity with an intent carrying position, channel, title and
 * link-mode extras.
 */
package com.mivorio.dev324383.app340278;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticlePagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeEntries() {
        // The tests expect Older at position 1, with Newer dated later.
        store("Newer", "http://feeds.example.com/newer", "2026-12-02 10:00:00");
        store("Older", "http://feeds.example.com/older", "2026-12-01 10:00:00");
    }

    private void store(String title, String link, String pubdate) {
        ContentValues values = new ContentValues();
        values.put("channel_id", 7L);
        values.put("title", title);
        values.put("link", link);
        values.put("content", "<p>Body of " + title + "</p>");
        values.put("pubdate", pubdate);
        app.getContentResolver().insert(EntriesColumns.CONTENT_URI, values);
    }

    /**
     * Position 1 is Older. openLinkInApp picks between loading the entry's link and showing the
     * HTML the activity builds, as the tests below check.
     */
    private RSSClassicContentActivity open(boolean openLinkInApp) {
        Intent intent = new Intent(app, RSSClassicContentActivity.class).putExtra("POSITION", 1).putExtra("CHANNELID", 7L)
                .putExtra("FEED_LIST_ACTIVITY_TITLE", "News").putExtra("OPEN_LINK_IN_APP", openLinkInApp);
        return Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
    }

    /**
     * Finds the page fragment by the tag the fragment pager adapter gives it, android:switcher
     * plus the pager id and item id, so it works only once that page has been created.
     */
    private static ExtendedWebView pageView(RSSClassicContentActivity activity, int position) {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + activity.adapter.getItemId(position));
        return (ExtendedWebView) page.getView().findViewById(R.id.rssContentWebView);
    }

    /**
     * Depth-first search of the view tree for the first ActivityChooserView; null when there is
     * none.
     */
    private static ActivityChooserView find(View view) {
        if (view instanceof ActivityChooserView) {
            return (ActivityChooserView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActivityChooserView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pagerStartsAtThePositionAndShowsTheEntry() {
        RSSClassicContentActivity activity = open(false);
        // Only the two channel 7 entries are in the adapter.
        assertEquals(2, activity.adapter.getCount());
        assertEquals(1, activity.pager.getCurrentItem());
        String html = shadowOf(pageView(activity, 1)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Older"));
        assertTrue(html.contains("<p>Body of Older</p>"));
        assertTrue(html.contains("href=\"http://feeds.example.com/older\""));
        assertTrue(html.contains(app.getString(R.string.go_to_original_article)));
    }

    @Test
    public void channelWithNoEntriesOpensWithItsMenu() {
        // Channel 8 has no stored entries, so the adapter is empty and the menu without refresh is
        // chosen.
        Intent intent = new Intent(app, RSSClassicContentActivity.class).putExtra("CHANNELID", 8L).putExtra("OPEN_LINK_IN_APP", true);
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        assertEquals(0, activity.adapter.getCount());
        assertEquals(R.menu.rss_content_options_menu_no_refresh, activity.getMenuResId());
    }

    @Test
    public void openLinkInAppLoadsTheEntryLink() {
        RSSClassicContentActivity activity = open(true);
        // In link mode the page loads the entry link itself rather than built HTML.
        assertEquals("http://feeds.example.com/older", shadowOf(pageView(activity, 1)).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsThePageAndHomeGoesBack() {
        RSSClassicContentActivity activity = open(true);
        ExtendedWebView web = pageView(activity, 1);
        // Loading a blank page first proves that refresh goes back to the entry link rather than
        // reloading what is shown.
        web.loadUrl("about:blank");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals("http://feeds.example.com/older", shadowOf(web).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTitleAndLinkOfThePageOnScreen() {
        RSSClassicContentActivity activity = open(false);
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the title, a colon and a space, then the link of the page on screen.
        assertEquals("Older: http://feeds.example.com/older", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareListHoldsTheAppsThatHandleItAndAPickStartsThatApp() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.nonLocalizedLabel = "Mail";
        // Registers one app for plain-text sends, so the chooser list has exactly that entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        RSSClassicContentActivity activity = open(false);
        ActivityChooserView chooser = find(activity.getWindow().getDecorView());
        // Clicking the chooser view opens a dialog listing the apps; picking one starts it with
        // the same share text.
        chooser.performClick();
        AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, apps.getListView().getAdapter().getCount());
        assertEquals("Mail", apps.getListView().getAdapter().getItem(0).toString());
        shadowOf(apps).clickOnItem(0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.mail.Compose", sent.getComponent().getClassName());
        assertEquals("Older: http://feeds.example.com/older", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webViewKeepsTheSwipeOnlyWhileItCanScrollSideways() {
        // Kept in an array so the anonymous subclass can read a value the test changes later.
        final int[] hiddenWidth = {200};
        ExtendedWebView web = new ExtendedWebView(app) {
            @Override
            protected int computeHorizontalScrollRange() {
                // Range is extent plus hidden width. With 200 hidden pixels past a 100-pixel view
                // at offset 0 there is room to the right but not to the left, and with 0 hidden
                // there is no room either way.
                return computeHorizontalScrollExtent() + hiddenWidth[0];
            }
        };
        web.layout(0, 0, 100, 100);
        assertTrue(web.hasHorizontalScrollRoom(1));
        assertFalse(web.hasHorizontalScrollRoom(-1));
        hiddenWidth[0] = 0;
        assertFalse(web.hasHorizontalScrollRoom(1));
    }
}
