package com.mivorio.dev324383.app340278;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RSSActivityBase$RSSStartReceiver extends BroadcastReceiver {
	
	final RSSActivityBase activity;
	
	public RSSActivityBase$RSSStartReceiver(final RSSActivityBase activity) {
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
