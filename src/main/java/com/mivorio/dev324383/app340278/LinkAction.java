package com.mivorio.dev324383.app340278;

/**
 * The enumeration used to specify what will happen when the user clicks on
 * a link in an RSS feed
 */
public enum LinkAction {
    /**
     * Show the RSS Content of the item internally
     */
    SHOW_RSS_CONTENT,
    /**
     * Open the link inside the app
     */
    OPEN_LINK_IN_APP,
    /**
     * Open the link in an external browser
     */
    OPEN_LINK_IN_BROWSER;
}
