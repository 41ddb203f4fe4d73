package com.mivorio.dev324383.app340278;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

// gets a date format that only exists once per thread, yet is reusable

/**
 * Fetches a date format object for the current thread with the given
 * format, assuming UTC.
 *
 * The per-thread map is held through a soft reference, so it can be GC'd if memory gets tight.
 */
final class DateFormatCache {

  /**
   * Each thread has its own map of formats, since SimpleDateFormat instances are not thread-safe.
   */
  private static final ThreadLocal threadCache = new SoftMapThreadLocal();

  public static SimpleDateFormat getUtcDateFormat(final String format, final boolean useDefaultLocale) {
    final SoftReference reference = (SoftReference) threadCache.get();
    Map formatMap = (Map) reference.get();
    // The soft reference may have been cleared by the collector; a new map and reference replace
    // it.
    if (formatMap == null) {
      formatMap = new HashMap();
      threadCache.set(new SoftReference(formatMap));
    }

    // The cache is keyed by pattern only, so the locale choice of the first call for a pattern
    // sticks for later calls on this thread.
    SimpleDateFormat f = (SimpleDateFormat) formatMap.get(format);
    if (f == null) {
      if (useDefaultLocale) {
        f = new SimpleDateFormat(format, Locale.getDefault());
      } else {
        f = new SimpleDateFormat(format, Locale.US);
      }
      final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
      f.setTimeZone(utcTimeZone);

      formatMap.put(format, f);
    }

    return f;
  }
}
