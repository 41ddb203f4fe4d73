package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The library's pull-to-refresh list under the names the feed lists call.
 */
public final class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    private Callback callback;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setOnRefreshListener(Callback callback) {
        this.callback = callback;
        setOnRefreshListener(this);
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        callback.onComplete();
    }

    final void c() {
        setRefreshing();
    }

    final void d() {
        onRefreshComplete();
    }
}
