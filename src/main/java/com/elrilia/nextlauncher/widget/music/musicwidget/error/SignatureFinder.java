package com.elrilia.nextlauncher.widget.music.musicwidget.error;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the installed apps that have an activity answering the "com.go.3dwidget" action. For each
 * one it reads the first signing certificate from the PackageManager, then turns that certificate
 * into a hashed and encrypted string.
 */
public class SignatureFinder {

	/**
	 * Collects "packageName:\n" plus the encrypted MD5 of the first signature
	 * for every installed 3D widget.
	 */
	public static ArrayList<String> get3DWidgetSignature(Context context) {

		// If no app handles this action, the list is empty and an empty result comes back.
		Intent intent = new Intent("com.go.3dwidget");
		List<ResolveInfo> widgetList = context.getPackageManager()
				.queryIntentActivities(intent, 0);

		final int WIDGET_SIZE = widgetList.size();
		ArrayList<String> resultArrayList = new ArrayList<String>();

		for (int i = 0; i < WIDGET_SIZE; i++) {

			ResolveInfo resolveInfo = widgetList.get(i);
			String packageName = resolveInfo.activityInfo.packageName;

			// A package that disappears between the query and this lookup throws
			// NameNotFoundException. It keeps signatures null and is skipped.
			Signature[] signatures = null;
			try {
				signatures = context.getPackageManager().getPackageInfo(
						packageName, PackageManager.GET_SIGNATURES).signatures;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (signatures != null && signatures.length > 0) {
				// Only the first signature is used, even when a package is signed more than once.
				String sign = signatures[0].toCharsString();
				// The MD5 result is encrypted with the fixed key "nextcrypt", so equal signatures
				// always produce equal strings.
				String tmp = CryptTool.encrypt(CryptTool.mD5generator(sign),
						"nextcrypt");
				String info = (new StringBuilder())
						.append(packageName)
						.append(":\n")
						.append(tmp)
						.toString();
				resultArrayList.add(info);
			}
		}

		return resultArrayList;
	}

}
