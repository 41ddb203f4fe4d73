/*
 * Shows one RSS feed as a pull-to-refresh list on top of RSSActivityBase, supplying the feed URL,
 * row layout, detail activity class and list hooks the base class asks for. onCreate wires the
 * refresh listener and click handlers before handing over to the base class. Taps open the item at
 * the tapped position plus positionOffset, and long presses share it. Scroll state goes through
 * listState: it is saved to the bundle, read back on restore and applied once on resume.
 */
package com.mivorio.dev324383.app340278;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class Rss52200 extends RSSActivityBase
					  implements
						  AdapterView.OnItemClickListener,
						  AdapterView.OnItemLongClickListener {

    /**
     * Null until onCreate finds the view. Each method that uses it checks for null first, so a
     * layout without pull_refresh_list skips the list work.
     */
    private PullToRefreshListView pullRefreshList  = null;
	private boolean               mediaSupported   = true;
	private boolean               youTubeFeed      = false;
    LinkAction                    clickAction      = LinkAction.SHOW_RSS_CONTENT;
    /**
     * Carries the list's scroll state from onRestoreInstanceState to onResume, and holds the value
     * written out by onSaveInstanceState.
     */
    private Parcelable            listState        = null;
    /**
     * Starts at 0 and becomes -1 in onCreate, so a tap at position 3 opens or shares item 2.
     */
    private int                   positionOffset   = 0;
	private int                   layoutStyle      = 0;

	// Implementation of methods required by RSSActivityBase
    @Override
    protected final LinkAction getClickAction() { return clickAction; }
	@Override
	protected final void setFeedAdapter(ArticleListAdapter adapter) {
        if (pullRefreshList != null) {
            ListView listView = pullRefreshList.getRefreshableView();
            if (listView != null)
                listView.setAdapter(adapter);
        }
    }
	@Override
	protected final String getFeedUrl() { return getString(R.string.Rss52200_rss_feed_url); }
	@Override
	protected final boolean isMediaSupported() { return mediaSupported; }
	@Override
	protected final boolean isYouTubeFeed() { return youTubeFeed; }
    @Override
    protected final int getItemLayout() {
        // With mediaSupported true and layoutStyle 0, this returns rss_media_entry_row;
        // layoutStyle 1 would pick the card variant of the same row type.
        if (mediaSupported || youTubeFeed)
            return ((layoutStyle == 1) ? R.layout.rss_media_entry_row_card : R.layout.rss_media_entry_row);
        else
            return ((layoutStyle == 1) ? R.layout.rss_entry_row_card : R.layout.rss_entry_row);
    }
	@Override
	protected final ListView getListView() { return (pullRefreshList != null ? pullRefreshList.getRefreshableView() : null); }
	@Override
	protected final String getTrackingName() { return "RSS"; }
	@Override
	protected final void onLoadStarting() {
		if (pullRefreshList != null) {
			pullRefreshList.setRefreshing();
		}
	}
	@Override
	protected final void onRefreshDone() {
		if (pullRefreshList != null) {
			pullRefreshList.onRefreshComplete();
		}
	}
    @Override
    protected final Class getDetailActivityClass() { return RSSClassicContentActivity.class; }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set content/layout
        setContentView(R.layout.rss_list_rss52200);

        // Find and configure list
        pullRefreshList = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        // Click positions are shifted back by one item
        positionOffset--;
        if (pullRefreshList != null) {
            pullRefreshList.setOnRefreshListener(new Rss52200RefreshListener(this));
            ListView listView = pullRefreshList.getRefreshableView();
            if (listView != null) {
                if (layoutStyle == 0) {
                    // Style 0 draws a 2-pixel line in list_divider_color between rows, while style
                    // 1 removes the dividers for card rows.
                    listView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider_color)));
                    listView.setDividerHeight(2);
                }
                else if (layoutStyle == 1) {
                    listView.setDivider(null);
                    listView.setDividerHeight(0);
                }
                listView.setOnItemLongClickListener(this);
                listView.setOnItemClickListener(this);
            }
        }

        // Runs last, so any override above that the base class's onCreate calls already sees the
        // configured list.
        super.onCreate(savedInstanceState);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        openItem(position + positionOffset);
    }

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		shareItem(position + positionOffset);
		// Returning true consumes the long press, so it is not also handled as a click.
		return true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore the content and scroll position
		listState = savedInstanceState.getParcelable("listState");
		super.onRestoreInstanceState(savedInstanceState);
	}

    @Override
    protected void onResume() {
		// The state is applied only once, because clearing listState afterwards keeps later
		// resumes from jumping back to the old scroll position.
		if (listState != null) {
			if (pullRefreshList != null) {
				pullRefreshList.getRefreshableView().onRestoreInstanceState(listState);
			}
			listState = null;
		}
        super.onResume();
    }

    @Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Save the content and scroll position
		if (pullRefreshList != null) {
			listState = pullRefreshList.getRefreshableView().onSaveInstanceState();
		}
		// If the list was never found, this stores whatever listState holds, possibly null;
		// restore then reads null and onResume skips it.
		savedInstanceState.putParcelable("listState", listState);

	}

}
