package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

// the library runs in any program: a plain Application, not this app's
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketUtilsTest {

	/**
	 * Gives the package a single signature, so canHandleIntent has something to compare with this
	 * app's signature.
	 */
	private static void install(ShadowPackageManager pm, String packageName, String signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.signatures = new Signature[] { new Signature(signature) };
		pm.installPackage(info);
	}

	private static void handle(ShadowPackageManager pm, Intent intent, String packageName) {
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = packageName;
		resolve.activityInfo.name = packageName + ".Main";
		pm.addResolveInfoForIntent(intent, resolve);
	}

	@Test
	public void canHandleIntentChecksHandlerAndOptionallyItsSignature() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		// The app itself and org.friend share one signature. org.stranger has a different one.
		install(pm, context.getPackageName(), "0a0b");
		install(pm, "org.friend", "0a0b");
		install(pm, "org.stranger", "0c0d");
		Intent friendly = new Intent("org.friend.OPEN");
		Intent strange = new Intent("org.stranger.OPEN");

		// No activity resolves the intent yet, so it is false even without the signature check.
		assertFalse(MarketUtils.canHandleIntent(context, friendly, false));
		handle(pm, friendly, "org.friend");
		handle(pm, strange, "org.stranger");
		assertTrue(MarketUtils.canHandleIntent(context, friendly, true));
		assertTrue(MarketUtils.canHandleIntent(context, strange, false));
		// With the third argument true, the handler must be signed like this app. The strange
		// intent resolves but is rejected.
		assertFalse(MarketUtils.canHandleIntent(context, strange, true));
	}

	@Test
	public void openMarketPageStartsTheMarketLinkOrReportsNoMarket() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Robolectric records the start even though no market app is installed, because activity
		// checks are still off.
		assertTrue(MarketUtils.openMarketPage(activity, "org.example.app"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("market://details?id=org.example.app"), started.getData());

		// With checks on, starting an activity that nothing resolves throws. openMarketPage must
		// then answer false.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(MarketUtils.openMarketPage(activity, "org.example.app"));
	}
}
