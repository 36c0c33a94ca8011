package app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public abstract class MarketUtils {

	private static Uri buildMarketUri(final String applicationId) {
		return Uri.parse("market://details?id=" + applicationId);
	}

	public static boolean canHandleIntent(final Context context, final Intent intent, final boolean checkSignature) {
		final PackageManager packageManager = context.getApplicationContext().getPackageManager();
		// MATCH_DEFAULT_ONLY limits matches to activities in the DEFAULT category, which
		// startActivity needs for implicit intents.
		final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

		if (resolveInfo == null) {
			return false;
		}

		final ActivityInfo activityInfo = resolveInfo.activityInfo;
		if (activityInfo == null) {
			return false;
		}
		if (!checkSignature) {
			return true;
		}

		// Compares this app's package with the package of the resolved activity.
		return packageManager.checkSignatures(context.getPackageName(), activityInfo.packageName) == PackageManager.SIGNATURE_MATCH;
	}

	public static boolean openMarketPage(final Activity activity, final String applicationId) {
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW, buildMarketUri(applicationId));
			activity.startActivity(intent);
			return true;
		} catch (final ActivityNotFoundException e) {
			return false;
		}
	}
}
