package com.mivorio.dev324383.app340278;

final class Rss52200Callback implements Callback {
	final Rss52200 parent;
	
	Rss52200Callback(Rss52200 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onComplete()
	{
		this.parent.refreshFeed(true);
	}
}
