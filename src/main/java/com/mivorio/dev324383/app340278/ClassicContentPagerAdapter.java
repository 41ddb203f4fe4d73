/*
 * Builds one RSSContentFragment for each cursor row shown in the pager. createFragment reads the
 * title and link columns from the row the cursor is on, gets the body text from
 * RSSClassicContentActivity.getContentText and formats the pubdate. It also passes along the
 * activity's openLinkInApp setting, which is read each time a fragment is created.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class ClassicContentPagerAdapter extends CursorPagerAdapter {

    final RSSClassicContentActivity activity;

    public ClassicContentPagerAdapter(RSSClassicContentActivity activity, Context context,
                                      FragmentManager fm, Cursor cursor) {
        super(context, fm, cursor);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no title or link
        // column.
        final String title =
                cursor.getString(cursor.getColumnIndexOrThrow("title"));
        final String url =
                cursor.getString(cursor.getColumnIndexOrThrow("link"));
        final String content = RSSClassicContentActivity.getContentText(cursor);
        final String date = getFormattedDateTimeStr(cursor);

        return RSSContentFragment.newInstance(title, url, content, date, activity.openLinkInApp);
    }

    /**
     * Get the formatted date from the cursor
     *
     * @param cursor The cursor from which to get the date
     * @return the formatted date.
     */
    private String getFormattedDateTimeStr(Cursor cursor) {
        // The result stays empty when pubdate is null, empty or rejected by
        // DateFormatter.parseDate. Otherwise it is formatted against the current time.
        String dateStr;
        dateStr = "";
        final String pubdate =
                cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        Date d;
        if (pubdate != null && !pubdate.equals("")) {
            d = DateFormatter.parseDate(pubdate);
            final Date now = new Date();
            if (d != null) {
                dateStr = DateFormatter.formatDate(d, now);
            }
        }
        return dateStr;
    }

}
