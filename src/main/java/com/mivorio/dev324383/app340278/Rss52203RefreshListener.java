/*
 * Links the pull-to-refresh gesture on a ListView to a forced refreshFeed call on its parent
 * screen.
 */
package com.mivorio.dev324383.app340278;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class Rss52203RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final Rss52203 parent;
	
	Rss52203RefreshListener(Rss52203 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// The parent passed at construction is the only target of every refresh.
		this.parent.refreshFeed(true);
	}
}
