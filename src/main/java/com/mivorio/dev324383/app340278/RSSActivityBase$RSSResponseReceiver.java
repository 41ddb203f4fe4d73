package com.mivorio.dev324383.app340278;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.BaseColumns;

public class RSSActivityBase$RSSResponseReceiver extends BroadcastReceiver {
	
	final RSSActivityBase activity;
	
	public RSSActivityBase$RSSResponseReceiver(final RSSActivityBase activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String intentUrl = intent.getStringExtra("URL");
		boolean starting = intent.getBooleanExtra("STARTING", false);
		
		if (intent.getAction().equals("com.mivorio.dev324383.app340278.intent.action.FEED_STARTING")) {
			this.activity.showProgress();
		} else if ((intentUrl != null) && intentUrl.equals(RSSActivityBase.feedUrl)) {
			if (starting) {
				this.activity.showProgress();
			} else {
				this.activity.hideProgress();
				this.activity.cursor.requery();
				this.activity.unregisterResponseReceiver();
				String currentDateTime = DateFormatter.getCurrentDateTime();
				ContentResolver resolver = this.activity.getContentResolver();
				ContentValues updateValues = new ContentValues();
		        updateValues.put("last_update", currentDateTime);
		        resolver.update(ChannelsColumns.CONTENT_URI, updateValues, BaseColumns._ID + '=' + "?", new String[] { activity.channelId + "" });
			}
		}
	}
}
