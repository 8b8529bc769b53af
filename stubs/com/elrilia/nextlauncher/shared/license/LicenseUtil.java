// Stand-in for the launcher's licence check, which no registry serves. It always refuses: no
// launcher package counts as installed, and the upgrade dialog only shows its messages.
package com.elrilia.nextlauncher.shared.license;

import android.app.AlertDialog;
import android.content.Context;

public class LicenseUtil {

	/** The installed launcher package that grants the licence; none here. */
	public static String getInstalledPackage(Context context) {
		return null;
	}

	public static void showUpgradeDialog(Context context, int uid, int index, String freeLink,
			String trialLink, String marketMessage, String failedMessage) {
		new AlertDialog.Builder(context).setTitle(marketMessage).setMessage(failedMessage).show();
	}
}
