/*
 * Drives a feed list screen. It resolves the feed URL, inserts a channel row for it and decides
 * whether the feed needs reloading. If it does, it starts RssService and listens for the service's
 * broadcasts. onCreate and onResume both register the start receiver and call refreshFeed(false).
 * When the processed broadcast for the current feedUrl arrives, the response receiver hides
 * progress, requeries the entries cursor and stamps the channel's last_update. onPause unregisters
 * both receivers and stops the service, so each resume begins the cycle again. Subclasses supply
 * the URL, list view, adapter slot, item layout and click behaviour through the abstract methods.
 */
package com.mivorio.dev324383.app340278;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class RSSActivityBase extends SherlockActivity {
	/**
	 * Static, so it is shared by every instance of every subclass; both receivers compare
	 * broadcast URLs against it, and each onCreate overwrites it.
	 */
	static String feedUrl;
	/**
	 * -1 means no title chosen; onCreate replaces it with the default title resource.
	 */
	int titleResId = -1;
	/**
	 * Entries of channelId, queried in onCreate; openItem and shareItem move it to the clicked row
	 * and read from it.
	 */
	Cursor cursor = null;
	/**
	 * Stays -1 until refreshFeed reads back the inserted channel row and takes the id from its
	 * URI.
	 */
	long channelId = -1;
	/**
	 * Non-null while a refresh is outstanding; refreshFeed does nothing while it is set, so only
	 * one refresh runs at a time.
	 */
	private RSSResponseReceiver responseReceiver;
	private RSSStartReceiver startReceiver;
	private MenuItem refreshItem;
	/**
	 * Set when showProgress runs before the menu exists; onCreateOptionsMenu replays it once the
	 * refresh item is found.
	 */
	private boolean progressPending;
	
	/**
	 * The null check means a second call does nothing; onCreate and onResume both call this, and
	 * onPause unregisters the receiver and clears the field.
	 */
	private void registerStartReceiver() {
		if (startReceiver == null) {
			// Listen for feeds that start loading
			IntentFilter filter = new IntentFilter("com.mivorio.dev324383.app340278.intent.action.FEED_STARTING");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new RSSStartReceiver(this);
			registerReceiver(startReceiver, filter);
		}
	}

	/**
	 * Chooses what openItem does for feeds that are not YouTube feeds.
	 */
	protected abstract LinkAction getClickAction();

	public final void openItem(int position) {
		Intent intent = null;
		// A negative position does nothing.
		if (position >= 0) {
			cursor.moveToPosition(position);
			String urlStr = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			// For YouTube feeds the video id comes from the v query parameter of the link. For
			// example, a link with v=abc gives vnd.youtube:abc, and the plain link is used when no
			// activity handles that scheme. Without v, media_link is opened, or the link when
			// media_link is empty.
			if (isYouTubeFeed()) {
				String mediaStr = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
				if ((mediaStr == null) || mediaStr.equals("")) {
					mediaStr = urlStr;
				}
				Uri uri = Uri.parse(urlStr);
				String id = uri.getQueryParameter("v");
				if (id != null) {
					intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
					intent.putExtra("VIDEO_ID", id);
					PackageManager manager = getPackageManager();
					List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
					if (list.size() == 0) {
						intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlStr));
					}
				} else {
					intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mediaStr));
				}
			} else {
				// The browser case reports its own failure with a toast and leaves intent null.
				// The two in-app cases build the same intent apart from the OPEN_LINK_IN_APP
				// extra. RSSContentActivity reads these extras to query the same channel and open
				// at the same position.
				LinkAction linkAction = getClickAction();
				switch (linkAction) {
					case OPEN_LINK_IN_BROWSER:
						try {
							BrowserLauncher.openUrl( this, urlStr );
						} catch (ActivityNotFoundException e) {
							Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
						}
						break;
					case OPEN_LINK_IN_APP:
						intent = new Intent(this, getDetailActivityClass());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("OPEN_LINK_IN_APP", true);
						intent.putExtra("POSITION", position);
						intent.putExtra("CHANNELID", channelId);
						intent.putExtra("FEED_LIST_ACTIVITY_TITLE", UiHelper.getTitle(this, titleResId));
						intent.putExtra("SUPPRESS_ADMOB", false);
						intent.putExtra("SUPPRESS_ADS", false);
						break;
					case SHOW_RSS_CONTENT:
						intent = new Intent(this, getDetailActivityClass());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("OPEN_LINK_IN_APP", false);
						intent.putExtra("POSITION", position);
						intent.putExtra("CHANNELID", channelId);
						intent.putExtra("FEED_LIST_ACTIVITY_TITLE", UiHelper.getTitle(this, titleResId));
						intent.putExtra("SUPPRESS_ADMOB", false);
						intent.putExtra("SUPPRESS_ADS", false);
						break;
				}
			}
			// A failed launch is ignored; for YouTube feeds a second attempt opens the raw link,
			// and any exception from that is ignored too.
			if (intent != null) {
				boolean launched = false;
				try {
					startActivity(intent);
					launched = true;
				} catch (android.content.ActivityNotFoundException e) {
				}
				if (!launched && isYouTubeFeed()) {
					try {
					    intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlStr));
						startActivity(intent);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	protected abstract void setFeedAdapter(ArticleListAdapter adapter);

	public final void refreshFeed(boolean userRequested) {
		boolean refreshPending = false;
		// Skipped while a refresh is outstanding or when there is no feed URL.
		if ((responseReceiver == null) && (feedUrl != null) && !feedUrl.equals("")) {
			ContentResolver resolver = getContentResolver();
			Uri channelUri;
			android.content.ContentValues values = new ContentValues();
			// The channel is stored with the URL as both title and link, and the id in the
			// returned URI becomes channelId.
			values.put("title", feedUrl);
			values.put("link", feedUrl);
			channelUri = resolver.insert(ChannelsColumns.CONTENT_URI, values);
			
			String currentDateTime = DateFormatter.getCurrentDateTime();
			Cursor channelCursor = resolver.query(channelUri, null, null, null, null);
			if ((channelCursor != null) && channelCursor.moveToFirst()) {
				channelId = ContentUris.parseId(channelUri);
				// A user request always refreshes. Otherwise an empty or unparseable last_update
				// also forces a refresh.
				if (userRequested) {
					// We are forcing the refresh, do it now
					refreshPending = true;
				} else {
					// Otherwise we need to check if the feed has expired
					String channelLastUpdate = channelCursor.getString(channelCursor.getColumnIndexOrThrow("last_update"));
					if ((channelLastUpdate == null) || channelLastUpdate.equals("")) {
						refreshPending = true;
					} else {
						Date parsedChannelLastUpdate = DateFormatter.parseDate(channelLastUpdate);
						if (parsedChannelLastUpdate == null) {
							refreshPending = true;
						} else {
			                // The feed counts as fresh for five minutes after last_update. With
			                // last_update 10:00 the deadline is 10:05: at 10:03 compareTo gives 1
			                // and nothing is loaded, while at 10:06 it gives -1 and a refresh
			                // starts. If either date is null, diff stays -1 and a refresh is made.
			                Calendar c = Calendar.getInstance();
			                c.setTime(parsedChannelLastUpdate);
			                c.add(Calendar.MINUTE, 5);
			                Date newDate = c.getTime(); 
			                Date now = DateFormatter.parseDate(currentDateTime);
		                	int diff = -1;
			                if ((newDate != null) && (now != null)) {
			                	diff = newDate.compareTo(now);
			                }
		                	if (diff>=0) {
				                refreshPending = false;
		                	} else {
				                refreshPending = true;
		                	}
						}
					}
				}
			}
			if (channelCursor != null) {
				channelCursor.close();
			}
			
			if (refreshPending) {
				// A manual refresh does not call onLoadStarting.
				if (!userRequested) {
					onLoadStarting();
				}
				// Listen for the processed feed
				IntentFilter filter = new IntentFilter("com.mivorio.dev324383.app340278.intent.action.FEED_PROCESSED");
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				// Registered before the service starts, so the processed broadcast cannot arrive
				// while no receiver is listening.
				responseReceiver = new RSSResponseReceiver(this);
				registerReceiver(responseReceiver, filter);
				
				// last_update is cleared before loading, so if the refresh never completes, the
				// next refreshFeed(false) sees an empty value and reloads. The response receiver
				// writes the new time when loading finishes.
				ContentValues updateValues = new ContentValues();
		        updateValues.put("last_update", "");
		        getContentResolver().update(ChannelsColumns.CONTENT_URI, updateValues, BaseColumns._ID + '=' + "?", new String[] { channelId + "" });

				Intent intent = new Intent(this, RssService.class);
				intent.putExtra("URL", feedUrl);
				intent.putExtra("CHANNEL_ID", channelId);
				intent.putExtra("MEDIA_SUPPORT", isMediaSupported());
				intent.putExtra("YOU_TUBE_FEED", isYouTubeFeed());
				startService(intent);
			} else {
				unregisterResponseReceiver();
			}
		}
	}

	protected abstract String getFeedUrl();

	/**
	 * Shares "title: link" as plain text, or just the link when the title is empty or null; a null
	 * link contributes nothing.
	 */
	public final void shareItem(int itemIndex) {
		if (itemIndex >= 0) {
			cursor.moveToPosition(itemIndex);
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
	
			String titleStr = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			if (titleStr == null) {
				titleStr = "";
			}
			if (!titleStr.equals("")) {
				titleStr += ": ";
			}
			intent.putExtra(android.content.Intent.EXTRA_TEXT, titleStr + (link != null ? link : ""));
	
			startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
		}
	}
	
	protected abstract boolean isMediaSupported();

	protected abstract boolean isYouTubeFeed();

	protected abstract int getItemLayout();

	protected abstract ListView getListView();

	protected abstract String getTrackingName();
	
	protected abstract void onRefreshDone();

	protected abstract void onLoadStarting();
	
	protected abstract Class getDetailActivityClass();

	/**
	 * Clearing the field makes a second call do nothing and lets refreshFeed start a new refresh.
	 */
	protected final void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}

	/**
	 * Shows an indeterminate spinner in place of the refresh item, or defers it until the menu is
	 * built.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
	        refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	        progressPending = false;
		} else {
			// The menu isn't there yet; show progress once it is created
			this.progressPending  = true;
		}
	}

	/**
	 * Always calls onRefreshDone, even when there is no menu yet; onPause calls this too.
	 */
	protected final void hideProgress() {
		if (refreshItem != null) {
	        refreshItem.setActionView(null);
		}
		onRefreshDone();
        progressPending = false;
	}

	@Override
    public void onBackPressed() {
    	LifecycleTracker.onBackPressed( this );
    	super.onBackPressed();
    }

	@Override
    public void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        Analytics.initialize( this );

	    // For YouTube feeds the v query parameter is forced to 2. Any other value is rewritten in
	    // place by the two regexes, one for v after ? and one for v after &; a URL without v gets
	    // v=2 appended. For example, ?v=1&alt=rss becomes ?v=2&alt=rss.
	    feedUrl = getFeedUrl();
	    if (this.isYouTubeFeed() && (feedUrl != null) && !feedUrl.equals("")) {
	        Uri uri = Uri.parse(feedUrl);
	        if (uri != null) {
	        	String v = uri.getQueryParameter("v");
	        	if (v != null) {
	        		if (!v.equals("2")) {
		        		feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*", "?v=2");
		        		feedUrl = feedUrl.replaceAll("&v=[^\\&]*", "&v=2");
	        		}
	        	} else {
	        		Uri.Builder builder = uri.buildUpon();
	        		if (builder != null) {
	        			builder.appendQueryParameter("v", "2");
	        			uri = builder.build();
	        			if (uri != null) {
	    	        		String builtUrl = uri.toString();
		        			if ((builtUrl != null) && !builtUrl.equals("")) {
		        				feedUrl = builtUrl;
		        			}
	        			}
	        		}
	        	}
	        }	    	
	    }
	
	    // Keeps a title a subclass may have set before calling through.
	    if (titleResId == -1) {
	    	titleResId = UiHelper.getDefaultTitleResId(this);
	    }
	
	    ActionBar ab = getSupportActionBar();
	    if (ab != null) {
	    	UiHelper.setHomeEnabled(ab, false);
	    	UiHelper.applyTitle(ab, titleResId);
	    }
	
	    registerStartReceiver();
	    // Must run before the entries query below, because that query filters on the channelId it
	    // sets.
	    refreshFeed(false);
	    
	    if ((feedUrl != null) && !feedUrl.equals("")) {
	        final ContentResolver contentResolver = getContentResolver();
	
	        String projection[] = {
	        		"_id",
	        		"title",
	        		"summary",
	        		"description",
	        		"content",
	        		"link",
	        		"media_link",
	        		"pubdate",
	        		"_data",
	        		"thumb"
	        };
	
	        String selection = "channel_id = " + Long.toString(channelId);
	        // Any older cursor is released before the new query replaces it.
	        if (cursor != null) {
	        	stopManagingCursor(cursor);
	        	cursor.deactivate();
	        	cursor = null;
	        }
	        cursor = contentResolver.query(EntriesColumns.CONTENT_URI, projection, selection, null, null);
	        startManagingCursor(cursor);

	        ArticleListAdapter adapter;
	        // Media and YouTube feeds use the ArticleListAdapter constructor that takes the extra
	        // byte argument.
	        if (!isMediaSupported() && !isYouTubeFeed()) {
	        	adapter = new ArticleListAdapter(this, cursor, getListView(), getItemLayout());
	        } else {
	        	adapter = new ArticleListAdapter(this, cursor, getListView(), getItemLayout(), (byte) 0);
	        }
	        this.setFeedAdapter(adapter);
	    }
	
	    findViewById(R.id.contentLayout);
	    LifecycleTracker.onCreate();
	    AppInitializer.initialize( this );
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		// Dialog id 0 is built by DialogFactory and prepared again in onPrepareDialog; other ids
		// go to the superclass.
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	com.actionbarsherlock.view.MenuInflater menuInflater = getSupportMenuInflater();
    	UiHelper.inflateMenu(menuInflater, menu);
        // The refresh item is needed by showProgress and hideProgress; a spinner requested earlier
        // is shown now.
        refreshItem = menu.findItem(R.id.refresh);
        if (this.progressPending) {
        	showProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }
	
    @Override
    protected void onDestroy() {
    	LifecycleTracker.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        int itemId = item.getItemId();
        switch (itemId) {
        // The refresh item forces a reload whatever the age of the feed.
        case R.id.refresh:
        	refreshFeed(true);
        	consumed = true;
        	break;
        default:
            if (!UiHelper.handleMenuItem(this, item)) {
            	consumed = super.onOptionsItemSelected(item);
            } else {
            	consumed = true;
            }
            break;
        }
        return consumed;
    }
    
	/**
	 * Undoes everything the resume path set up: both receivers, the spinner and the service.
	 * onResume starts them again.
	 */
	@Override
	protected void onPause() {
    	LifecycleTracker.onPauseStarted();
    	LifecycleTracker.onPause();
		super.onPause();
        if (startReceiver != null) {
			unregisterReceiver(startReceiver);
            startReceiver = null;
		}
		unregisterResponseReceiver();
        hideProgress();
        stopService(new Intent( this, RssService.class ) );
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
    	LifecycleTracker.onResume( this );
        registerStartReceiver();
	    refreshFeed(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
    	LifecycleTracker.onStart();
		UiHelper.refreshActionBar(getSupportActionBar(), titleResId);
		Analytics.startActivity(this, getTrackingName());
	}

	@Override
	protected void onStop() {
		super.onStop();
    	LifecycleTracker.onStop();
		Analytics.stopActivity(this);
	}

	public static class RSSResponseReceiver extends BroadcastReceiver {

		final RSSActivityBase activity;

		public RSSResponseReceiver(final RSSActivityBase activity) {
			this.activity = activity;
		}

		/**
		 * Handles the service's progress broadcasts for the feed shown by the activity.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentUrl = intent.getStringExtra("URL");
			boolean starting = intent.getBooleanExtra("STARTING", false);

			// A FEED_STARTING action shows progress without checking the URL.
			if (intent.getAction().equals("com.mivorio.dev324383.app340278.intent.action.FEED_STARTING")) {
				this.activity.showProgress();
			} else if ((intentUrl != null) && intentUrl.equals(RSSActivityBase.feedUrl)) {
				if (starting) {
					this.activity.showProgress();
				} else {
					this.activity.hideProgress();
					this.activity.cursor.requery();
					this.activity.unregisterResponseReceiver();
					String currentDateTime = DateFormatter.getCurrentDateTime();
					ContentResolver resolver = this.activity.getContentResolver();
					ContentValues updateValues = new ContentValues();
			        updateValues.put("last_update", currentDateTime);
			        resolver.update(ChannelsColumns.CONTENT_URI, updateValues, BaseColumns._ID + '=' + "?", new String[] { activity.channelId + "" });
				}
			}
		}
	}

	/**
	 * Shows progress when a FEED_STARTING broadcast names the current feedUrl.
	 */
	public static class RSSStartReceiver extends BroadcastReceiver {

		final RSSActivityBase activity;

		public RSSStartReceiver(final RSSActivityBase activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String intentUrl = intent.getStringExtra("URL");

			if ((intentUrl != null) && intentUrl.equals(RSSActivityBase.feedUrl)) {
				this.activity.showProgress();
			}
		}
	}
}
