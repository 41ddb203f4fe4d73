/*
 * Shows one feed entry in a WebView, built from the title, link, HTML body, formatted date and
 * open-in-app flag that newInstance stores in the arguments. onCreate reads those arguments and
 * assembles a complete styled HTML page, then passes it through wrapVideoFrames. onCreateView
 * either loads the entry's link directly or renders that page, depending on openLinkInApp. The
 * refresh menu item repeats the same choice. The WebView is paused and resumed with the fragment
 * and blanked on destroy.
 */
package com.mivorio.dev324383.app340278;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RSSContentFragment extends SherlockFragment implements View.OnClickListener
{
    /**
     * Stays null until onCreateOptionsMenu finds the item, so showProgress and hideProgress do
     * nothing before the menu exists.
     */
    private MenuItem refreshItem;
    private String title = "";
    private String link = "";
    /**
     * The complete page built in onCreate; it stays empty when the fragment has no arguments.
     */
    private String html = "";
    private String formattedDate = "";
    private ExtendedWebView webView = null;
    int loadState = -1;
    private int pendingIndex = -1;
    /**
     * When true and link is non-empty, the WebView loads the link itself and html is never shown.
     */
    private boolean openLinkInApp = false;
    /**
     * Read in onCreateOptionsMenu, so a progress request made before refreshItem existed is still
     * shown once the item is found.
     */
    boolean progressRequested;

    /**
     * The argument keys must match the ones onCreate reads; the HTML body is stored under
     * "description".
     */
    public static RSSContentFragment newInstance(String title, String link, String htmlContent,
                                                 String formattedDate, boolean openLinkInApp)
    {
        Bundle args;
        RSSContentFragment fragment;

        fragment = new RSSContentFragment();

        args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("description", htmlContent);
        args.putString("FORMATTED_DATE", formattedDate);
        args.putBoolean("OPEN_LINK_IN_APP", openLinkInApp);
        fragment.setArguments(args);

        return fragment;
    }

    // Wraps embedded YouTube/Vimeo frames in a responsive container
    private static String wrapVideoFrames(String html)
    {
        Document d;
        Elements embeds;

        // Jsoup.parse wraps a bare fragment in html/head/body, so the selector below sees any
        // iframe wherever it sits in the page.
        d = Jsoup.parse(html);
        if (d == null)
        {
            d = Jsoup.parseBodyFragment(html);
        }
        if (d != null)
        {
            embeds = d.select("iframe[src*=youtube.com], iframe[src*=player.vimeo.com]");

            if (embeds != null)
            {
                for (Element embed : embeds)
                {
                    // Each match gets a div parent so the .video-container CSS rules in onCreate's
                    // style block apply to it.
                    embed.wrap("<div class=\"video-container\"></div>");
                }

                // An empty Elements list still reaches here, so html always becomes jsoup's
                // re-serialized document once parsing succeeds, even with no videos.
                html = d.toString();
            }
        }
        return html;
    }

    /**
     * Replaces the refresh item's action view with the indeterminate progress layout; hideProgress
     * clears the action view again.
     */
    protected final void showProgress()
    {
        if (refreshItem != null)
        {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideProgress()
    {
        if (refreshItem != null)
        {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View arg0)
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Bundle args;
        // Falls back to "Unknown" when the arguments carry no description.
        String description = null;
        String tagTitle;
        String buttonStr;

        super.onCreate(savedInstanceState);

        if ((args = getArguments()) != null)
        {
            title = args.getString("title");
            if (title == null)
            {
                title = "";
            }

            link = args.getString("link");
            if (link == null)
            {
                link = "";
            }
            openLinkInApp = args.getBoolean("OPEN_LINK_IN_APP", false);

            description = args.getString("description");
            if (description == null)
            {
                description = "Unknown";
            }

            formattedDate = args.getString("FORMATTED_DATE");
            if (formattedDate == null)
            {
                formattedDate = "";
            }

            description = description.replace("src=\"//www", "src=\"http://www");
            description = description.replace("src=\"//player.vimeo.com", "src=\"http://player.vimeo.com");

            tagTitle = "";
            // The header, title in bold with the date under it, is added only when the title is
            // non-empty. A date without a title is not shown.
            if (title != null && !title.equals(""))
            {
                tagTitle = "<p><span><span style=\"font-weight:bold; font-size:20px;\">" + title + "</span>" +
                            "<br><span style=\"color:#999; font-weight:bold; font-size:16px;\">" + formattedDate + "</span></p>";
            }

            buttonStr = "";
            // The "go to original article" button links to the entry's link and is placed after
            // the description.
            if (link != null && !link.equals(""))
            {
                buttonStr = "<div id=\"content\"><div class=\"buttons\"><br><a href=\"" + link +
                        "\" class=\"regular\"><!-- class=\"regular\"-->" + getString(R.string.go_to_original_article) +
                        "</a></div></div>";
            }

            // The whole page is assembled first and then wrapped, so iframes anywhere in the
            // description get the responsive container. The CSS limits images and divs to the page
            // width and styles the button.
            html = wrapVideoFrames("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE html>" +
                    "<html><head><meta name=\"viewport\" content=\"width=device-width\" />" +
                    "<style type=\"text/css\"> body {margin:20px;}" +
                    " img {max-width: 100%; width:auto; height: auto;}" +
                    " div {max-width: 100%; width:auto; height: auto;}" +
                    " .video-container { position: relative; padding-bottom: 56.25%; padding-top: 30px; height: 0;}" +
                    " .video-container iframe { position: absolute; top:0; left: 0; width: 100%; height: 100%;}" +
                    " #content{ width:230px; margin: auto auto}" +
                    " .buttons a, .buttons button {" +
                    "\tdisplay:block;" +
                    "\tmargin:0 auto;" +
                    "\tbackground-color:#e5e5e5;" +
                    "\tfont-family:\"Lucida Grande\", Tahoma, Arial, Verdana, sans-serif;" +
                    "\tfont-size:17px;" +
                    "\tline-height:130%;" +
                    "\ttext-decoration:none;" +
                    "\tfont-weight:bold;" +
                    "\tcolor:#565656;" +
                    "\tcursor:pointer;" +
                    "\tpadding: 18px 15px 15px 13px;" +
                    " /* Links */ " +
                    "text-align: center;" +
                    "} " +
                    ".buttons a:active{" +
                    "\tbackground-color:#6299c5;" +
                    "\tborder:1px solid #6299c5;" +
                    "\tcolor:#fff;" +
                    "} " +
                    "button.regular, .buttons a.regular{ background-color:#e5e5e5;" +
                    "\tcolor:#336699;" +
                    "} " +
                    ".buttons a.regular:active{" +
                    "\tbackground-color:#6299c5;" +
                    "\tborder:1px solid #6299c5;" +
                    "\tcolor:#fff;" +
                    "}" +
                    " </style>" +
                    "</head><body>" + tagTitle + description + buttonStr + "</body></html>");

            // Options are enabled only when arguments exist, so onCreateOptionsMenu is not called
            // for an argument-less fragment.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Only looks up the refresh item in the menu the host already populated; this method
        // inflates nothing itself.
        refreshItem = menu.findItem(R.id.refresh);
        if (progressRequested)
        {
            showProgress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root;
        WebSettings ws;

        root = inflater.inflate(R.layout.rss_content_fragment, container, false);
        if (root != null)
        {
            // The layout's rssContentWebView must be an ExtendedWebView, or this cast throws.
            webView = (ExtendedWebView)root.findViewById(R.id.rssContentWebView);
            if (webView != null)
            {

                ws = webView.getSettings();
                if (ws != null)
                {
                    ws.setJavaScriptEnabled(true);
                    ws.setBuiltInZoomControls(true);
                    ws.setSupportZoom(true);
                }

                // The same condition decides the mode in onOptionsItemSelected, so a refresh
                // always reloads the same source.
                if (this.openLinkInApp && !link.equals(""))
                {
                    if (ws != null)
                    {
                        // Overview mode and a wide viewport scale an external page to fit the
                        // screen width.
                        ws.setLoadWithOverviewMode(true);
                        ws.setUseWideViewPort(true);
                    }

                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setWebViewClient(new LinkWebViewClient(this));
                    webView.loadUrl(link);
                }
                else
                {
                    if (ws != null)
                    {
                        ws.setLoadWithOverviewMode(false);
                        ws.setUseWideViewPort(false);
                        // The local page is always rendered from html in memory, so no cache is
                        // used for it.
                        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }

                    webView.setWebChromeClient(new WebChromeClient());
                    // A null base URL means relative links in the entry body have nothing to
                    // resolve against, hence the src rewrites in onCreate.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }

                // onClick has an empty body, so taps only reach the WebView's own handling.
                webView.setOnClickListener(this);
            }
        }

        return root;
    }

    @Override
    public void onDestroy()
    {
        if (webView != null)
        {
            // Replacing the page stops its scripts and any embedded video before the fragment goes
            // away.
            webView.loadUrl("about:blank");
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean isProcessed;

        isProcessed = true;
        switch (item.getItemId())
        {
            case R.id.refresh:
                // Refresh does nothing until onCreateView has found the WebView.
                if (webView != null)
                {
                    if (this.openLinkInApp && !link.equals(""))
                    {
                        webView.loadUrl(link);
                    }
                    else
                    {
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    }
                }
                break;
            default:
                isProcessed = super.onOptionsItemSelected(item);
                break;
        }
        return isProcessed;
    }

    @Override
    public void onPause()
    {
        // Pauses the WebView's processing while the fragment is not in the foreground; onResume
        // restarts it after super.onResume.
        if (webView != null)
            webView.onPause();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (webView != null)
        {
            webView.onResume();
        }
    }
}
