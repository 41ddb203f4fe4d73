package com.mivorio.dev324383.app340278;

final class Rss52202Callback implements Callback {
	final Rss52202 parent;
	
	Rss52202Callback(Rss52202 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onComplete()
	{
		this.parent.refreshFeed(true);
	}
}
