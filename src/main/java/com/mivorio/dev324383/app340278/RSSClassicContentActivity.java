/*
 * Pages through a channel's entries with ClassicContentPagerAdapter inside a WebViewPager, and
 * picks its options menu from the link of the visible entry.
 */
package com.mivorio.dev324383.app340278;

import android.support.v4.view.ViewPager;

public class RSSClassicContentActivity extends RSSContentActivity {
	@Override
	protected final CursorPagerAdapter createAdapter() {
		return new ClassicContentPagerAdapter(this, this, this.getSupportFragmentManager(), cursor);
	}

	@Override
	protected final ViewPager createPager() {
		return (WebViewPager) findViewById(R.id.pager);
	}

	/**
	 * The refresh menu is used only when links open in the app and the current entry has a
	 * non-empty link. Before the cursor and pager exist, the link stays empty and the no-refresh
	 * menu is chosen.
	 */
	@Override
	protected final int getMenuResId() {
		int menuResId;
		String link = "";
		if ((cursor != null) && (pager != null)) {
			int position = pager.getCurrentItem();
			if (cursor.moveToPosition(position)) {
				link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			}
		}
		if (openLinkInApp && link != null && !link.equals("")) {
			menuResId = R.menu.rss_content_options_menu;
		} else {
			menuResId = R.menu.rss_content_options_menu_no_refresh;
		}
		return menuResId;
	}
}
