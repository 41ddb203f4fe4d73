package com.mivorio.dev324383.app340278;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Task to asynchronously load an image thumbnail and then set it in the provided view.
 */

final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    /**
     * A weak reference so that a pending load does not keep a discarded row view alive.
     */
    private final WeakReference<ImageView> viewRef;
    private Uri uri;

    final ArticleListAdapter adapter;

    public ThumbnailLoadTask(ArticleListAdapter articleListAdapter, ImageView view) {
        adapter = articleListAdapter;

        viewRef = new WeakReference<ImageView>(view);
    }

    /**
     * Load the thumbnail
     *
     * @param uris the first one is the entry Uri
     * @return the decoded bitmap, or null if it could not be loaded
     */
    @Override
    protected Bitmap doInBackground(Uri... uris) {
        // Only the first Uri is used. It is kept so onPostExecute can build the cache key.
        uri = uris[0];
        Bitmap thumb = null;
        try {
            //Try to load and decode the image
            InputStream in = adapter.context.getContentResolver().openInputStream(uri);
            final int IN_BUF_SIZE = 4 * 1024;
            BufferedInputStream buf = new BufferedInputStream(in, IN_BUF_SIZE);

            // Returns null when the data cannot be decoded. Any exception also leaves thumb null,
            // and the default image is shown.
            thumb = BitmapFactory.decodeStream(buf);
            buf.close();
            in.close();
        } catch (Exception ex) {
            //Ignore exceptions
        }
        return thumb;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        //Cache the loaded bitmap
        if (result != null) {
            // The key matches the one loadThumbnail looks up. The bitmap is cached even if the
            // view has since been rebound.
            adapter.imageCache.put(uri.toString(), new SoftReference<Bitmap>(result));
        }

        if (viewRef != null) {
            ImageView displayView = viewRef.get();
            if (displayView != null) {
                ThumbnailLoadTask task = (ThumbnailLoadTask) displayView.getTag();
                // Only the task still tagged on the view sets the image, so a recycled row never
                // shows another entry's thumbnail.
                if (this == task) {
                    if (result != null) {
                        displayView.setImageBitmap(result);
                    } else {
                        displayView.setImageResource(R.drawable.rss_feed_default);
                    }
                    displayView.setTag(null);
                }
            }
        }
    }
}
