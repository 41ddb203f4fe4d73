package com.mivorio.dev324383.app340278;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Dates are stored in one sortable UTC form; feed dates (RFC 822, ISO 8601) are turned into it.
 */
final class DateFormatter {
    private static final String SORTABLE = "yyyy-MM-dd HH:mm:ss";
    private static final String[] FEED_FORMATS = {
        "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss z", "EEE, d MMM yyyy HH:mm Z", "d MMM yyyy HH:mm:ss Z",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd"
    };

    static String getCurrentDateTime() {
        return DateFormatCache.getUtcDateFormat(SORTABLE, false).format(new Date());
    }

    static Date parseDate(String date) {
        try {
            return DateFormatCache.getUtcDateFormat(SORTABLE, false).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The sortable form of a feed date, or "" when it is not a date. */
    static String toSortable(String feedDate) {
        for (String format : FEED_FORMATS) {
            try {
                Date date = DateFormatCache.getUtcDateFormat(format, false).parse(feedDate.trim());
                return DateFormatCache.getUtcDateFormat(SORTABLE, false).format(date);
            } catch (ParseException e) {
            }
        }
        return "";
    }

    static String formatDate(Date date, Date now) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
