/*
 * Drives the three Custompage activities in Robolectric and checks their WebView behaviour. It
 * covers the content loaded at start with JavaScript on, saved view state, the NAVIGATION_PAGE
 * extra, and the refresh item and back key. It also checks how tel: and web links are handled and
 * how downloads are opened. Each check reads the page's webView field through ShadowWebView, or
 * reads started intents from the application's shadow.
 */
package com.mivorio.dev324383.app340278;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Intents started by the pages are read back through this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageLoadsItsContentWithJavaScript() {
        Custompage160784 page = Robolectric.buildActivity(Custompage160784.class).setup().get();
        // The content string resource is exactly the URL the page loads first.
        assertEquals(page.getString(R.string.Custompage160784_webview_content), shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pagesSaveTheirViewStateBesideTheWebView() {
        // Each page class is created, set up and asked to save its state into a fresh Bundle.
        for (Class<? extends Activity> page : Arrays.asList(Custompage160784.class, Custompage160785.class, Custompage160786.class)) {
            Bundle state = new Bundle();
            Robolectric.buildActivity(page).setup().saveInstanceState(state);
            // android:viewHierarchyState is the key that Activity's own onSaveInstanceState writes
            // the view state under. The simple class name labels which page failed.
            assertTrue(page.getSimpleName(), state.containsKey("android:viewHierarchyState"));
        }
    }

    @Test
    public void navigationPageExtraLoadsThatAssetPage() {
        Intent intent = new Intent(app, Custompage160785.class)
                .putExtra("com.mivorio.dev324383.app340278.NAVIGATION_PAGE", "/contact.html");
        Custompage160785 page = Robolectric.buildActivity(Custompage160785.class, intent).setup().get();
        assertEquals("file:///android_asset/Custompage160785/contact.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsAndBackGoesBackInTheViewFirst() {
        Custompage160786 page = Robolectric.buildActivity(Custompage160786.class).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        shadowOf(page).clickMenuItem(R.id.refresh);
        // The refresh item must call reload exactly once.
        assertEquals(1, web.getReloadInvocations());
        // Once the WebView reports history, the back key must go back inside it and leave the
        // activity running instead of finishing it.
        web.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void dialLinksLeaveAndWebLinksStay() {
        Custompage160784 page = Robolectric.buildActivity(Custompage160784.class).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // A tel: link must be handed to the dialer as an ACTION_DIAL intent.
        client.shouldOverrideUrlLoading(page.webView, "tel:5551234");
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(page.webView, "http://feeds.example.com/page");
        // A web link starts no activity and is loaded in the same WebView instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("http://feeds.example.com/page", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadOpensItsUrl() {
        Custompage160784 page = Robolectric.buildActivity(Custompage160784.class).setup().get();
        // The listener is called as WebView would call it for a download: an empty user agent and
        // content disposition, a PDF MIME type and a length of 10.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://feeds.example.com/file.pdf", "", "", "application/pdf", 10);
        Intent view = shadowOf(app).getNextStartedActivity();
        // The download is handed off as an ACTION_VIEW intent that carries the file URL as its
        // data.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://feeds.example.com/file.pdf", view.getDataString());
    }
}
