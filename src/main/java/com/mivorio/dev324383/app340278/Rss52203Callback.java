package com.mivorio.dev324383.app340278;

final class Rss52203Callback implements Callback {
	final Rss52203 parent;
	
	Rss52203Callback(Rss52203 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onComplete()
	{
		this.parent.refreshFeed(true);
	}
}
