package com.mivorio.dev324383.app340278;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a list item so that findViewById() is only
 * called once per item view.
 */
public final class ViewHolder {
    protected ViewHolder() {
    }
    TextView titleView = null;
    TextView descriptionView = null;
    TextView dateView = null;
    ImageView thumbnailView = null;
    /**
     * Row _id of the bound entry, read by onContentChanged to keep the top item in place.
     */
    int entryId = 0;
}
