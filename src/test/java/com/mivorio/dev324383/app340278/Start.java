package com.mivorio.dev324383.app340278;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, in Robolectric: `mvn -B -q test -Dtest=Start`. Serves the sample feeds in
 * src/test/resources/feeds, opens the launcher, taps its first page, runs the RssService that the list started and
 * prints the title and date of each row the list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        FeedServer.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.getListView().performItemClick(null, 0, 0);
        Intent page = shadowOf(launcher).getNextStartedActivity();
        Rss52200 list = Robolectric.buildActivity(Rss52200.class, page).setup().get();
        FeedListTest.runStartedService(RuntimeEnvironment.getApplication());
        ListView listView = list.getListView();
        // The list has a header or footer, so getAdapter gives a HeaderViewListAdapter; the
        // wrapped adapter counts only entries, from position 0.
        ListAdapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        System.out.println(launcher.getListAdapter().getItem(0) + ":");
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = rows.getView(i, null, listView);
            System.out.println(((TextView) row.findViewById(R.id.entry_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.entry_date)).getText());
        }
    }
}
