/*
 * On click, opens a market details page through MarketLauncher. It passes the uid string resource
 * parsed as an int and the index given at construction. It also passes a free and a trial link,
 * each with its own URL-encoded referrer, and two message strings from resources.
 */
package com.elrilia.nextlauncher.widget.music.down;

import android.view.View;

import com.elrilia.nextlauncher.common.market.MarketLauncher;
import com.elrilia.nextlauncher.widget.music.R;

//点击跳转电子市场
class MarketLinkClickListener implements View.OnClickListener {
	final DownLoadActivity activity;
	private final int index;

	MarketLinkClickListener(final DownLoadActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(final View v) {
		// Integer.valueOf throws NumberFormatException if the uid resource is not a decimal
		// integer.
		final int uid = Integer.valueOf(activity
				.getString(R.string.uid));
		// referrer
		final String referrer = "utm_source%3DNextWidget"
				+ "%26utm_medium%3DHyperlink"
				+ "%26utm_campaign%3DNextMusic";
		final String referrerTrial = "utm_source%3DNextApp"
				+ "%26utm_medium%3DHyperlink"
				+ "%26utm_campaign%3DNextMusic";
		final String marketLinkFree = "market://details?id=com.elrilia.nextlauncher&referrer="
				+ referrer;
		final String marketLinkTrial = "market://details?id=com.elrilia.nextlauncher.trial& referrer="
				+ referrerTrial;
		final String installMsg = activity
				.getString(R.string.install_google_play);
		final String unableMsg = activity
				.getString(R.string.mark_cannot_use);
		MarketLauncher.openMarketLink(activity.getApplicationContext(), uid,
				index, marketLinkFree, marketLinkTrial, installMsg, unableMsg);
	}
}
