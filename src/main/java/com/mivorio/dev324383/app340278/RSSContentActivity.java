/*
 * Shows one channel's entries in a ViewPager and keeps a share action in step with the visible
 * entry. onCreate reads the extras sent by the list activity, queries the entries of CHANNELID,
 * then lets the subclass build the pager and adapter and moves to POSITION. The share intent is
 * rebuilt from the current cursor row when the menu is created and on each page change. The share
 * menu item launches the same intent directly.
 */
package com.mivorio.dev324383.app340278;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public abstract class RSSContentActivity extends SherlockFragmentActivity implements OnPageChangeListener  {
	/**
	 * Falls back from content to description to summary, treating null and empty alike. With empty
	 * content and a null description the summary is returned; if every column is empty the result
	 * is "".
	 */
	protected static String getContentText(Cursor cursor) {
    	String contentText = cursor.getString(cursor.getColumnIndexOrThrow("content"));
    	if ((contentText == null) || contentText.equals("")) {
    		contentText = cursor.getString(cursor.getColumnIndexOrThrow("description"));
    	}
    	if ((contentText == null) || contentText.equals("")) {
    		contentText = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
    		if (contentText == null) {
    			contentText = "";
    		}
    	}
		return contentText;
	}	

    String title = "";
    boolean openLinkInApp = false;
    int position = -1;
	private long channelId = 0;
	private int startPosition = -1;
	private boolean suppressAdmob, suppressAds;
	private ShareActionProvider shareProvider = null;
	protected Cursor cursor = null;
	protected CursorPagerAdapter adapter;
	protected ViewPager pager;

	protected abstract ViewPager createPager();

	protected abstract CursorPagerAdapter createAdapter();
	
	/**
	 * Returns null for a negative position or an empty cursor. Otherwise it builds plain text
	 * "title: link", which becomes just the link when the title is empty.
	 */
	private Intent createShareIntent(int position) {
		Intent retVal = null;
		if ((position >= 0) && (cursor != null) && (cursor.getCount() > 0)) {
	        cursor.moveToPosition(position);
	        String titleText = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        	String linkStr = cursor.getString(cursor.getColumnIndexOrThrow("link"));
	        if (titleText == null) {
	        	titleText = "";
	        }
	        if (linkStr == null) {
	        	linkStr = "";
	        }
	        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
	        intent.setType("text/plain");
	        if (!titleText.equals("")) {
	        	titleText += ": ";
	        }
	        titleText += linkStr;
	        intent.putExtra(android.content.Intent.EXTRA_TEXT, titleText);
			retVal = intent;
		}
		return retVal;
	}
	
	@Override
	public void onBackPressed() {
		LifecycleTracker.onBackPressed(this);
    	super.onBackPressed();
    }

	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content_pager);
        Analytics.initialize( this );
	    ActionBar ab = getSupportActionBar();
	    if (ab != null) {
	    	UiHelper.setHomeEnabled(ab, true);
	    }
        Bundle extras = getIntent().getExtras();  
        if (extras != null) {  
        	// Missing extras fall back to position 0 and channel -1.
        	startPosition = extras.getInt("POSITION", 0);  
        	channelId = extras.getLong("CHANNELID", -1);
        	title = extras.getString("FEED_LIST_ACTIVITY_TITLE");
        	openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
        	suppressAdmob = extras.getBoolean("SUPPRESS_ADMOB", false);
        	suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
        }  
        if (title == null) {
        	title = "";
        }
    	if (ab != null) {
	    	UiHelper.setTitle(ab, title);
    	}
        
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
  
        // This is the same query as the list activity's, so POSITION indexes the same rows.
        String selection = "channel_id = " + Long.toString(channelId);  
        if (cursor != null) {
        	stopManagingCursor(cursor);  
        	cursor.deactivate();
        	cursor = null;
        }
		cursor = contentResolver.query(EntriesColumns.CONTENT_URI, projection, selection, null, null);  
		startManagingCursor(cursor);  
		
        // The cursor must exist before createAdapter, which passes it to the adapter. The
        // offscreen limit keeps two pages on each side alive.
        pager = createPager();
        pager.setOffscreenPageLimit(2);
        adapter = createAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(startPosition);
        // Called directly so the share intent matches the start page; before the menu is built
        // shareProvider is null and nothing happens.
        onPageSelected(startPosition);
        
        if (!suppressAds) {
            findViewById(R.id.pagerAdHolder);
            LifecycleTracker.loadAds(suppressAdmob);
        }
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	protected abstract int getMenuResId();
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	com.actionbarsherlock.view.MenuInflater menuInflater = getSupportMenuInflater();
        // The subclass's menu is inflated first, then the shared items.
        menuInflater.inflate(getMenuResId(), menu);
        UiHelper.inflateMenu(menuInflater, menu);
        // When a share item exists, its provider records history in share_history.xml and starts
        // with the current page's intent.
        MenuItem item = menu.findItem(R.id.share);
        if (item != null) {
	        // Updateable Share action
        	shareProvider = (ShareActionProvider) item.getActionProvider();
        	shareProvider.setHistoryFileName("share_history.xml");
    		if (shareProvider != null) {
	            shareProvider.setIntent( createShareIntent( pager.getCurrentItem() ) );
	        }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
    	LifecycleTracker.onDestroy();
    	super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        int itemId = item.getItemId();
        switch (itemId) {
        // Launches the share intent directly; with no entry to share it does nothing but still
        // consumes the item.
        case R.id.share:
        	Intent shareIntent = createShareIntent(pager.getCurrentItem());
        	if (shareIntent != null) {
        		startActivity(shareIntent);
        	}
        	retVal = true;
        	break;
        default:
            if (!UiHelper.handleMenuItem(this, item)) {
        		retVal = super.onOptionsItemSelected(item);
        	} else {
        		retVal = true;
        	}
            break;
        }
        return retVal;
    }

	@Override
	protected void onPause() {
		LifecycleTracker.onPauseStarted();
		LifecycleTracker.onPause();
		super.onPause();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
        // Keeps the share action pointing at the entry now on screen.
        if (shareProvider != null) {
            shareProvider.setIntent( createShareIntent(position) );
        }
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
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleTracker.onStart();
		Analytics.startActivity(this, "RSS Content");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
    	LifecycleTracker.onStop();
		Analytics.stopActivity(this);
	}
}
