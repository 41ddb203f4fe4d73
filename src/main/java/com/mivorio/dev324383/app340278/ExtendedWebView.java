/*
 * A WebView that can report whether its content can still scroll horizontally in a given
 * direction, using the view's protected scroll offset, range and extent.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context) {
        super(context);
    }

    public final boolean hasHorizontalScrollRoom(int direction) {
        boolean result = false;
        int scrollX, scrollRangeX;
        scrollX = computeHorizontalScrollOffset();
        scrollRangeX = computeHorizontalScrollRange();

        // With range 1000 and extent 400, scrollableX is 600: moving right counts as possible only
        // while the offset is below 599, moving left only while it is above 0, and content with no
        // scrollable width gives false.
        int scrollableX = scrollRangeX - computeHorizontalScrollExtent();

        if(scrollableX != 0) {
            if(direction < 0)
                result = (scrollX > 0);
            else
                result = (scrollX < scrollableX - 1);
        }

        return (result);
    }
}
