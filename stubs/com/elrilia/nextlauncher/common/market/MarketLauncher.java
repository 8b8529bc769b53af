// Stand-in for the launcher's market link helper, which no registry serves. It answers unpaid: it
// opens the free market link with a VIEW intent, or shows the failure message when nothing opens it.
package com.elrilia.nextlauncher.common.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MarketLauncher {

	public static void openMarketLink(Context context, int uid, int index, String freeLink,
			String trialLink, String marketMessage, String failedMessage) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(freeLink));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, failedMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
