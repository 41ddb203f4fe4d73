package com.mivorio.dev324383.app340278;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Image Getter which always returns the placeholder drawable, so Html.fromHtml()
 * has an ImageGetter without loading any images.
 */
final class EmptyImageGetter implements Html.ImageGetter {
        /**
         * Returns the placeholder drawable for every image.
         *
         * @param source Url of the image
         * @return placeholder drawable
         */
        @Override
        public final Drawable getDrawable(String source) {
            // Every image source gets the same shared transparent drawable, so nothing is loaded
            // for any source.
            return ArticleListAdapter.placeholderDrawable;
        }
    }
