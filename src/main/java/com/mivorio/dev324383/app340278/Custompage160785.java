/*
 * Shows one page in a WebView under an action bar with an options menu. onCreate sets up the
 * WebView's clients, download listener, JavaScript, storage and zoom settings, then picks what to
 * show: an asset path from the intent extra, else the saved WebView state, else a URL from a
 * string resource. The lifecycle callbacks report to LifecycleTracker and Analytics, and pause or
 * resume the WebView and cookie sync. showRefreshProgress and hideRefreshProgress need
 * refreshItem, which exists only once onCreateOptionsMenu has run. The back key walks the WebView
 * history before leaving the activity.
 */
package com.mivorio.dev324383.app340278;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage160785 extends SherlockActivity {

    /**
     * Assigned in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they
     * rely on onCreate having run first.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu, so the two progress methods do nothing before the menu
     * is built.
     */
    private MenuItem refreshItem;
    /**
     * -1 means no title chosen yet; onCreate swaps in UiHelper's default, and onStart hands the
     * result to refreshActionBar.
     */
    int titleResId = -1;
    private int pendingTitleResId = -1;
    boolean keepAlive = true;
    /**
     * Read when the menu is built, so a progress state set before the menu exists still appears on
     * the refresh item.
     */
    boolean progressVisible = false;
    boolean geolocationEnabled = false;
    /**
     * Drives four settings at once, so turning it off also turns off the wide viewport and
     * overview mode, not just the zoom controls.
     */
    private boolean zoomEnabled = true;

    /**
     * Looks up a public no-argument WebView method by name and calls it. If the platform's WebView
     * lacks that method, or the call throws, the exception is caught and nothing happens, so the
     * lifecycle callback still completes.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e1) {
            } catch (IllegalAccessException e1) {
            } catch (InvocationTargetException e1) {
            }
        }
    }

    /**
     * Puts the indeterminate progress layout in place of the refresh item's normal icon;
     * hideRefreshProgress undoes this by clearing the action view.
     */
    protected final void showRefreshProgress() {
        if(refreshItem != null)
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    protected final void hideRefreshProgress() {
        if(refreshItem != null)
            refreshItem.setActionView(null);
    }

    @Override
    public void onBackPressed() {
        // The tracker hears of the press before super.onBackPressed, which by default finishes the
        // activity.
        LifecycleTracker.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup Activity
        setContentView(R.layout.custompage160785);

        Analytics.initialize(this);

        // Setup Action Bar
        if(titleResId == -1)
            titleResId = UiHelper.getDefaultTitleResId(this);
        ActionBar actionBar = getSupportActionBar();
        // With no support action bar, the title is not applied here; titleResId still holds the
        // chosen value for onStart.
        if(actionBar != null) {
            UiHelper.setHomeEnabled(actionBar, false);
            UiHelper.applyTitle(actionBar, titleResId);
        }

        // Initialize CookieSyncManager for WebView cookie handling
        CookieSyncManager.createInstance(this);

        // Initialize webView
        webView = (WebView) findViewById(R.id.webView1);

        // Add WebChromeClient
        webView.setWebChromeClient(new Page160785ChromeClient(this));
        if(geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        // Add Custom WebViewClient
        webView.setWebViewClient(new Custompage160785WebViewClient(this));

        // General WebView Settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // For an application package name p, this gives "/data/data/p/databases/".
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);

        // setPluginState exists only from API 8, so it is called only above ECLAIR_MR1 (API 7).
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Zoom and viewport settings
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Setup for downloads
        webView.setDownloadListener(new Custompage160785DownloadListener(this));

        // Extract dynamic content and load it into the webview
        String navigationContent = "";
        // navigationContent starts as "", but getStringExtra returns null when the extra is
        // missing, so the test below checks both cases.
        Intent intent = getIntent();
        if(intent != null)
            navigationContent = intent.getStringExtra("com.mivorio.dev324383.app340278.NAVIGATION_PAGE");

        if(navigationContent != null && !navigationContent.equals("")) {
            String url = "file:///android_asset/" + "Custompage160785" + navigationContent;
            webView.loadUrl(url);
        } else if(savedInstanceState != null) {
            // Reached only when the activity is recreated and has no extra; it brings back the
            // history that onSaveInstanceState stored.
            webView.restoreState(savedInstanceState);
        } else {
            String url = getString(R.string.Custompage160785_webview_content);
            webView.loadUrl(url);
        }

        findViewById(R.id.contentLayout);
        LifecycleTracker.setEnabled(false);

        AppInitializer.initialize(this);
    }

    @Override
    protected Dialog onCreateDialog(int pID) {
        Dialog dialog = null;

        // ID 0 is built by DialogFactory; any other ID goes to the platform. onPrepareDialog runs
        // DialogFactory's setup for the same ID each time the dialog is shown.
        switch(pID) {
            case 0:
                dialog = DialogFactory.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(pID);
                break;
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        MenuInflater menuInflater = getSupportMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, pMenu);
        UiHelper.inflateMenu(menuInflater, pMenu);

        // The refresh item is found after both inflations, so the reference is current for this
        // menu.
        refreshItem = pMenu.findItem(R.id.refresh);
        if(progressVisible)
            showRefreshProgress();

        return (super.onCreateOptionsMenu(pMenu));
    }

    @Override
    protected void onDestroy() {
        LifecycleTracker.onDestroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // When the page has history, the key is consumed and the activity stays open; otherwise
        // the default handling runs, which can end in onBackPressed.
        if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);

        return (result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        boolean result = true;

        // Refresh reloads the page. Other items go to UiHelper and then to super, and the method
        // returns false only when neither handles the item.
        switch(pItem.getItemId()) {
            case R.id.refresh:
                if(webView != null)
                    webView.reload();
                break;
            default:
                if(!UiHelper.handleMenuItem(this, pItem))
                    if(!super.onOptionsItemSelected(pItem))
                        result = false;
                break;
        }

        return (result);
    }

    @Override
    protected void onPause() {
        LifecycleTracker.onPauseStarted();
        LifecycleTracker.onPause();

        super.onPause();

        // CookieSyncManager.getInstance only works after createInstance, which onCreate always
        // calls before any onPause or onResume.
        invokeWebViewMethod("onPause");

        // Stop cookie sync while paused
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int pID, Dialog pDialog) {
        super.onPrepareDialog(pID, pDialog);

        if(pID == 0)
            DialogFactory.prepareDialog(pDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mirrors onPause: WebView resumed, cookie sync restarted, then the tracker told.
        invokeWebViewMethod("onResume");

        // Resume cookie sync
        CookieSyncManager.getInstance().startSync();

        LifecycleTracker.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward list in the same bundle that onCreate passes to
        // restoreState.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleTracker.onStart();

        // onStart applies the title again each time the activity becomes visible and starts the
        // analytics session that onStop ends.
        UiHelper.refreshActionBar(getSupportActionBar(), titleResId);

        Analytics.startActivity(this, "Custom Page");
    }

    @Override
    protected void onStop() {
        super.onStop();

        LifecycleTracker.onStop();
        Analytics.stopActivity(this);
    }
}
