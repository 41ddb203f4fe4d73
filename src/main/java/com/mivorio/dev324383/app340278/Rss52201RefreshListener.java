/*
 * Starts a forced feed refresh on the parent screen when the user pulls its list down to refresh.
 */
package com.mivorio.dev324383.app340278;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class Rss52201RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final Rss52201 parent;
	
	Rss52201RefreshListener(Rss52201 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// The refresh view argument is ignored; only the parent is called.
		this.parent.refreshFeed(true);
	}
}
