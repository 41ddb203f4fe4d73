/*
 * Start screen that lists the pages in PAGES by their manifest label and opens the tapped one.
 * List positions follow the order of PAGES, so adding or reordering a page changes both the list
 * and what each row opens.
 */
package com.mivorio.dev324383.app340278;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

/**
 * The start: lists the app's pages by title; a tap opens one.
 */
public class Launcher extends SherlockListActivity {
    /**
     * Each entry must be an activity of this package; its array index is its list row.
     */
    static final Class[] PAGES = {
        Rss52200.class, Rss52201.class, Rss52202.class, Rss52203.class,
        Custompage160784.class, Custompage160785.class, Custompage160786.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        String[] titles = new String[PAGES.length];
        for (int i = 0; i < PAGES.length; i++) {
            try {
                // The label comes from the page's manifest entry; if that entry isn't found, the
                // class's simple name is shown instead.
                titles[i] = pm.getActivityInfo(new ComponentName(this, PAGES[i]), 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                titles[i] = PAGES[i].getSimpleName();
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(this, PAGES[position]));
    }
}
