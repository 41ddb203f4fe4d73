package com.mivorio.dev324383.app340278;

final class Rss52201Callback implements Callback {
	final Rss52201 parent;
	
	Rss52201Callback(Rss52201 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onComplete()
	{
		this.parent.refreshFeed(true);
	}
}
