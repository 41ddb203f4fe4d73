/*
 * ViewPager that leaves a horizontal drag to an ExtendedWebView child while it still has room to
 * scroll that way, and pages only once it has none.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WebViewPager extends ViewPager {

    public WebViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if ( v instanceof ExtendedWebView) {
            // dx is negated to turn the drag delta into the scroll direction, as ViewPager does
            // for other views.
            return ((ExtendedWebView) v).hasHorizontalScrollRoom(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

}
