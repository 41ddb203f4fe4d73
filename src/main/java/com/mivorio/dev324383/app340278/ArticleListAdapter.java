package com.mivorio.dev324383.app340278;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter to display lists of articles
 */
public final class ArticleListAdapter extends CursorAdapter {
    /**
     * For no image available we use a blank place holder image
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * image cache is used to cache Images already loaded so they are not being loaded again
     * for list items.
     * Keys are Uri strings
     * Values are SoftReferences to Bitmaps
     */
  protected static final ConcurrentHashMap imageCache =
    new ConcurrentHashMap(15);
    /**
     * Built once in the constructor, so newView does not look up an inflater for every row.
     */
    protected final LayoutInflater inflater;
    /**
     * Shared by all adapters; every img tag in a title resolves to the transparent placeholder, so
     * no image is fetched while binding.
     */
    static Html.ImageGetter imageGetter = new EmptyImageGetter();
    protected ListView listView;

    /**
     * layoutResId is the layout for the List Item
     */
    protected int layoutResId;
    /**
     * context used mainly for getting the ContentResolver
     */
    protected  Context context;

    /**
     * When true, onContentChanged subtracts one from the first visible position to skip the header
     * row. Both constructors set it to false.
     */
    protected boolean hasHeaderView;

    /**
     * When true, loadThumbnail reads media_link first and falls back to the thumb column if that
     * is null or empty.
     */
    protected boolean useMediaLink = false;
    protected boolean showThumbnails = false;
    /**
     * The thumbnail and its selector are resized in newView only when both sizes are non-zero; 0
     * keeps the layout's own size.
     */
    protected int thumbWidth = 0;
    protected int thumbHeight = 0;
    protected int thumbGravity = Gravity.CENTER;
    /**
     * Column indices in the cursor
     */
    protected int titleColumn;
    protected int summaryColumn;
    protected int linkColumn;
    protected int contentColumn;
    protected int pubdateColumn;
    protected int idColumn;
    protected int thumbColumn;
    protected int mediaLinkColumn;
    /**
     * Resource IDs from the views we want to use
     */
    protected int titleViewId;
    protected int descriptionViewId;
    protected int dateViewId;
    protected int thumbnailViewId;

    /**
     * Generic constructor for the entries list adapter.
     *
     * @param context Application context
     * @param cursor the database cursor
     * @param listView The list view which will display this adapter
     * @param layout the layout id. Id's of the views must match the defaults
     */
    public ArticleListAdapter(Context context, Cursor cursor, ListView listView, int layout) {
        // With auto requery on, data changes call onContentChanged, which keeps the top item in
        // place.
        super(context, cursor, true); //true == auto requery
        this.context = context;

        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = LayoutInflater.from(context);

        //Store the resource id of the layout...we'll hang on to it
        layoutResId = layout;

        // Get the correct indices
        idColumn = cursor.getColumnIndexOrThrow(EntriesColumns._ID);
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
        // cursor must project all eight columns even where a layout does not show them.
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
        
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;

        this.listView = listView;
        hasHeaderView = false;
    }
    
    /**
     * Custom constructor for entries adapter with thumbnails displayed
     */
    public ArticleListAdapter(Context context, Cursor cursor, ListView listView, int layout, byte dummy) {
        super(context, cursor, true); //true == auto requery
        this.context = context;

        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = LayoutInflater.from(context);

        //Store the resource id of the layout...we'll hang on to it
        layoutResId = layout;

        // Get the correct indices
        idColumn = cursor.getColumnIndexOrThrow(EntriesColumns._ID);
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");

        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;

        // Only this constructor turns thumbnails on. With the other one, thumbnailViewId stays 0
        // and newView never looks it up.
        thumbnailViewId = R.id.thumbnail;
        showThumbnails = true;
        this.listView = listView;
        hasHeaderView = false;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        //View should never be null, this is just a safety check
        if (view != null && cursor != null) {
            // The viewholder pattern prevents a call to findViewById() for each item
            ViewHolder holder = (ViewHolder) view.getTag();
            //Shouldn't be null, but let's be safe
            if (holder != null) {
                // Stored so onContentChanged can read the row id of the top visible child.
                holder.entryId = cursor.getInt(idColumn);
                //Load thumbnail in background thread
                if (showThumbnails) {
                    if (holder.thumbnailView != null) {
                        //Only do thumbnails if we have the view it goes in
                        loadThumbnail(cursor, holder.thumbnailView);
                    }
                }

                //Fill in the rest of the views
                if (holder.titleView != null) {
                    final String title = cursor.getString(titleColumn);
                    if (title != null) {
                        /*
                          The title is shown as HTML; images in it get the
                          placeholder drawable
                         */
                        final Spanned titleText = Html.fromHtml(title, imageGetter, null);
                        holder.titleView.setText(titleText);
                    } else {
                        holder.titleView.setText("");
                    }
                }
                if (holder.descriptionView != null) {
                    final String description = cursor.getString(summaryColumn);
                    if (description != null) {
                        // The summary is hidden when it matches the raw title text or is empty, so
                        // an item does not show the same text twice.
                        if (description.equals(cursor.getString(titleColumn)) || description.equals("")) {
                            holder.descriptionView.setVisibility(View.GONE);
                        } else {
                            // Strips leading whitespace only, e.g. "  \nNews" becomes "News".
                            holder.descriptionView.setText(description.replaceAll("^\\s+",""));
                            if (holder.descriptionView.getVisibility() != View.VISIBLE) {
                                holder.descriptionView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        holder.descriptionView.setVisibility(View.GONE);
                    }
                }
                if (holder.dateView != null) {
                    final String pubdate = cursor.getString(pubdateColumn);
                    Date d;
                    // When the date is empty or does not parse, the text is cleared but the view's
                    // visibility is left as it was.
                    if (pubdate!=null && !pubdate.equals("")) {
                        d = DateFormatter.parseDate(pubdate);
                        final Date now = new Date();
                        if (d != null) {
                            holder.dateView.setText(DateFormatter.formatDate(d, now));
                            holder.dateView.setVisibility(View.VISIBLE); //just in case it's gone
                        } else {
                            holder.dateView.setText("");
                        }
                    } else {
                        holder.dateView.setText("");
                    }
                }
            }
        }
    }
    
    /**
     * Load the thumbnail image and display it in the specified ImageView.
     *
     * @param cursor cursor positioned on the entry
     * @param imgView ImageView to display thumbnail in
     */
    private void loadThumbnail (Cursor cursor, ImageView imgView) {
        if (imgView != null && cursor != null) {
            // A recycled view may still carry an older load task. Clearing the tag makes that task
            // fail the identity check in onPostExecute, so it cannot overwrite this row.
            imgView.setTag(null); //safety first!!!
            try {
                //Get item ID and then get the image Uri
                Uri itemUri = ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, cursor.getInt(idColumn));
                if (itemUri!=null) {
                    // The key is the entry Uri, e.g. id 42 gives CONTENT_URI + "/42".
                    // ThumbnailLoadTask caches under the same string.
                    String key = itemUri.toString();
                    SoftReference t = (SoftReference) imageCache.get(key); //image cache uses Uri
                    Bitmap image = null;
                    if (t != null) {
                        image = (Bitmap) t.get();
                        // The soft reference was cleared by the garbage collector. The stale entry
                        // is dropped and the image is loaded again below.
                        if (image == null) { //cache has expired, remove this guy
                            imageCache.remove(key);
                        }
                    }

                    if (image != null)  {
                        //In the cache, so just display it
                        imgView.setImageBitmap(image);
                        imgView.setTag(null);
                    } else {
                        //Not in the cache, let's load it
                        String thumbPath = null;
                        if (useMediaLink) {
                            thumbPath = cursor.getString(mediaLinkColumn);
                            if (thumbPath == null || thumbPath.equals("")) {
                                //No media link so use site thumbnail instead
                                thumbPath = cursor.getString(thumbColumn);
                            }    
                        } else {
                            thumbPath = cursor.getString(thumbColumn);
                        }

                        // The path only decides whether a load is started. The task reads the
                        // image through the entry Uri, not through this path.
                        if (thumbPath!=null && !thumbPath.equals("")) {
                            //Clear current image while we are background loading
                            imgView.setImageBitmap(null);
                            //Launch the background thread
                            ThumbnailLoadTask task = new ThumbnailLoadTask(this, imgView);
                            // The tag must be set before execute, because onPostExecute only
                            // applies its result while this task is still the view's tag.
                            imgView.setTag(task);
                            task.execute(itemUri);
                        } else {
                            //No thumbnail, so use default image
                            imgView.setImageResource(R.drawable.rss_feed_default);
                        }
                    }
                }
            } catch (Exception ex) {
                //Ignore
            }
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Use Inflator to create a view from the layout specified in the constructor
        View view = inflater.inflate(layoutResId, parent, false);

        if (view != null) {
            // Creates a ViewHolder and store references to the children views
            ViewHolder holder = new ViewHolder();

            // The new view should have the three default widgets
            holder.titleView = (TextView) view.findViewById(titleViewId);
            holder.descriptionView = (TextView) view.findViewById(descriptionViewId);
            holder.dateView = (TextView) view.findViewById(dateViewId);
            if (showThumbnails) {
                holder.thumbnailView = (ImageView) view.findViewById(thumbnailViewId);
            } else {
                holder.thumbnailView = null;
            }
            // Both sizes must be set. FrameLayout.LayoutParams assumes the thumbnail and selector
            // sit in a FrameLayout.
            if (thumbWidth != 0 && thumbHeight != 0 && holder.thumbnailView != null) {
                holder.thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
                ImageView selector = (ImageView) view.findViewById(R.id.thumbnail_selector);
                if (selector != null) {
                    selector.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
                }
            }
            view.setTag(holder);
        }
        return view;
    }

    @Override
    protected final void onContentChanged () {
        //Get the ID of the item at the top of the display. We will restore after changing the cursor
        int anchorId = -1;
        // Adapter position of the first visible item, or -1 when the header is the first visible
        // row.
        int row = 0;
        if (listView!=null) {
            row = listView.getFirstVisiblePosition();
            //If we have a header view we need to subtract 1
            if (hasHeaderView) {
                // Position 0 is the header. A header at the top gives -1, and no anchor is taken.
                row--;
            }
            if (row>=0) {
                // Child 0 is the first visible row, so its holder holds the id of the entry at the
                // top.
                View firstItem = listView.getChildAt(0);
                if (firstItem!=null) {
                    ViewHolder holder = (ViewHolder) firstItem.getTag();
                    if (holder!=null) {
                        anchorId = holder.entryId;
                    }
                }
            }
        }
        // The anchor must be read before this call, because super requeries and rebinds the child
        // views.
        super.onContentChanged();
        //Did we find a good anchor ID?
        if (anchorId != -1) {
            //We have a good anchor ID, so try to restore the scroll location
            if (listView != null) {
                Cursor cursor = getCursor();
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        if (cursor.moveToFirst()) {
                            //We have a proper cursor, so look for the id.
                            int i = 0;
                            // Linear search for the anchor's new position i. If the anchor is
                            // gone, the method returns and the scroll position is left alone. For
                            // example, with no header, an anchor at row 5 that moves to row 8
                            // after 3 new entries selects position 8 at the same top offset; with
                            // a header the header row is added back.
                            for (; cursor.getInt(idColumn) != anchorId; i++) {
                                //Move to the next record and search again
                                if (!cursor.moveToNext()) {
                                    //If we get to here we've reached the end of the cursor and have still not found it.
                                    return;
                                }
                            }
                            //If we get to here we have found the ID so move the cursor to it
                            //First check to make sure we need to move it
                            if (i!=row) {
                                //Move the view to show the item in the correct location
                                listView.setSelectionFromTop(i-row+listView.getFirstVisiblePosition(),
                                        listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0);
                            }
                        }
                    }
                }
            }
        }
    }
}
