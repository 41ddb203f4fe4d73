/*
 * Marks the start and end of each feed item. An opening tag resets the shared FeedCallback. A
 * closing tag, when the item is included, fills in missing description, content, date and thumb
 * from fallbacks. It then builds a plain-text summary, optionally downloads and downsamples the
 * thumbnail, and inserts the row through the content resolver. A decoded image is then written as
 * JPEG to the new row's stream.
 */
package com.mivorio.dev324383.app340278;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class XmlTag extends ElementHandler {
    final FeedItemElements itemElements;
    
	XmlTag(final FeedItemElements entryfactory, NodeType typeAttrDescription, String tagpath, String... attributeName)
	{
		super(typeAttrDescription, tagpath, attributeName);
		itemElements = entryfactory;
	}
	
	@Override
	public final void handleTag(boolean isStartTag, Object obj)
	{
	    FeedCallback parsedData = (FeedCallback) obj;
	    

	    if (isStartTag)
	    {
	    	// Clears values from the previous item so each item starts empty.
	    	parsedData.reset();
	    }
	    else
	    if (parsedData.include)
	    {
    	    ContentValues contentvalues;
            contentvalues = new ContentValues();
            // A non-empty fallback fills description and content only where each is null or empty.
            if ((parsedData.description == null || parsedData.description.equals("")) && parsedData.fallback != null && !parsedData.fallback.equals(""))
                parsedData.description = parsedData.fallback;
            if ((parsedData.content == null || parsedData.content.equals("")) && parsedData.fallback != null && !parsedData.fallback.equals(""))
                parsedData.content = parsedData.fallback;

	        // A pubDate still at its default is replaced by updated when that exists; otherwise
	        // has_date is stored false.
	        if (parsedData.pubDate.equals(parsedData.defaultPubDate)) {
                if 	(parsedData.updated == null || parsedData.updated.equals("")) {
                	parsedData.hasDate = false;
                } else {
        	        parsedData.pubDate = parsedData.updated;
        	        parsedData.hasDate = true;
	            }
	        } else {
                parsedData.hasDate = true;
	        }
	        // The media link becomes the thumb first. The default thumb is used only when none of
	        // description, content or fallback holds an image url either.
	        if (parsedData.fetchImage && (parsedData.thumb == null || parsedData.thumb.equals(""))) {
        		parsedData.thumb = parsedData.mediaLink;	      	
        	}
	        if (parsedData.fetchImage && (parsedData.thumb == null || parsedData.thumb.equals("")) && !parsedData.hasImageUrl(parsedData.description) && !parsedData.hasImageUrl(parsedData.content) && !parsedData.hasImageUrl(parsedData.fallback)) {
        		parsedData.thumb = parsedData.defaultThumb;
            }
	        if (parsedData.highRes) {
	        	// For example, a thumb containing /192x/ gives a mediaLink with /736x/ in that
	        	// place, and the title gets three dots added.
	        	if (parsedData.thumb.contains("/192x/")) {
	        		String hires = parsedData.thumb.replace("/192x/", "/736x/"); 
	        		if (hires != null && !hires.equals("")) {
		        		parsedData.mediaLink = hires;
	        			if (parsedData.title != null && !parsedData.title.equals("")) {
	        				parsedData.title = parsedData.title + "...";
	        			}
	        		}
	        	}
	        }
	        contentvalues.put("title", parsedData.title);
	        contentvalues.put("link", parsedData.link);
	        contentvalues.put("media_link", parsedData.mediaLink);
	        contentvalues.put("description", parsedData.description);
	        contentvalues.put("content", parsedData.content);
	        contentvalues.put("channel_id", Long.valueOf(parsedData.channelId));
	        contentvalues.put("pubdate", parsedData.pubDate);
	        contentvalues.put("updated", parsedData.updated);
	        contentvalues.put("thumb", parsedData.thumb);
            
	        // The summary comes from description, or from content when description is empty.
	        String summary = parsedData.description;
            String fullText = parsedData.content;
            if (summary == null || summary.equals("")) {
            	summary = fullText;
            }
            
            // Strip markup so the summary holds plain text only
            Document shortText = Jsoup.parse(summary);
            if (shortText == null) {
            	shortText = Jsoup.parseBodyFragment(summary);
            }
	        if (shortText != null) {
            	summary = shortText.body().text();
	        }
            // Cut to at most 300 characters of plain text.
            if (summary.length() > 300) {
            	summary = summary.substring(0,300);
            }
	        contentvalues.put("summary", summary);

	        contentvalues.put("has_date", Boolean.valueOf(parsedData.hasDate));
	        Uri uri;
	        Bitmap downloadedBitmap = null;
	        // The image is fetched only when fetchImage is set and a thumb url exists.
	        if (parsedData.fetchImage && parsedData.thumb != null && !parsedData.thumb.equals("") ) {
	        	try {
	    		    URL thumbUrl;
	    		    InputStream is = null;
	    		    InputStream isScale;
	        		thumbUrl = new URL(parsedData.thumb);
	        		is = (InputStream) thumbUrl.getContent();
	                BufferedInputStream bis = new BufferedInputStream(is, 4096);
		            // First pass reads only the bounds to pick a sample size
		            BitmapFactory.Options opts = new BitmapFactory.Options();       
		            opts.inJustDecodeBounds = true;             
		            Boolean islandscape;
		            BitmapFactory.decodeStream(new BitmapStreamWrapper(bis), null, opts);
		            // A bound of -1 means the bounds pass failed; options are then set to null and
		            // the second decode uses defaults.
		            if(opts.outWidth != -1 && opts.outHeight != -1) {
		                // Example: 800x600 gives |600-100| >= |800-100| false, so width is used:
		                // 800/100 = 8, floor(log2 8) = 3, sample size 8.
		                islandscape = Boolean.valueOf(Math.abs(opts.outHeight - 100) >= Math.abs(opts.outWidth - 100));
		                // Images of 40000 pixels or fewer, such as 150x150, keep the default
		                // sample size.
		                if(opts.outHeight * opts.outWidth > 40000) {
		                    opts.inSampleSize = (int)Math.pow(2D, Math.floor(Math.log(islandscape.booleanValue() ? opts.outHeight / 100 : opts.outWidth / 100) / Math.log(2D)));
		                }
		                opts.inJustDecodeBounds = false;
		            } else {
		                opts = null;
		            }
		            bis.close();
	        		if (is != null)
	        			is.close();
	        		// The url is opened a second time because the bounds pass already used up the
	        		// first stream.
	        		thumbUrl = new URL(parsedData.thumb);
	        		isScale = (InputStream) thumbUrl.getContent();
		            BufferedInputStream bScale = new BufferedInputStream(isScale, 4096); 		
		            downloadedBitmap = BitmapFactory.decodeStream(new BitmapStreamWrapper(bScale), null, opts);
		            // A failed decode clears the stored thumb, so the row does not point to an
		            // image that could not be read.
		            if (downloadedBitmap == null) {
		                contentvalues.put("thumb", "");
		            }
		            bScale.close();
		            if (isScale != null)
		            	isScale.close();

	        	} catch (Exception e) {
	        		// Any network or decoding error also stores an empty thumb instead of stopping
	        		// the insert.
	        		contentvalues.put("thumb", "");
	        	}
	        }
	        // The row is inserted first because the image is written to the uri this insert
	        // returns.
	        uri = parsedData.resolver.insert(EntriesColumns.CONTENT_URI, contentvalues);
	        
	        
	        // The bitmap is compressed as JPEG at quality 50 into the row's output stream, and
	        // errors there are ignored.
	        if (downloadedBitmap != null) {
		        try {
	        	    OutputStream out = parsedData.resolver.openOutputStream(uri,"w");
		            downloadedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		            out.flush();
		            out.close();
	        	} catch (Exception e) {};
		       
	        }
 
	    }
	}
}
