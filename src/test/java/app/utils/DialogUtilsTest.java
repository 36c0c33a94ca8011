package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

// the library runs in any program: a plain Application, not this app's
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilsTest {

	/** Runs the main looper until the condition holds (the work runs on other threads). */
	private static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 10 ms, about five seconds, before the final assert fails the test.
		// The sleep gives the worker threads time to run between idles.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	@Test
	public void runWithDialogRunsTheTaskBehindADialogThenFinishes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Thread> taskThread = new ArrayList<Thread>();
		final AtomicBoolean finished = new AtomicBoolean();
		DialogUtils.runWithDialog(activity, "saving", new Runnable() {
			public void run() {
				taskThread.add(Thread.currentThread());
			}
		}, new Runnable() {
			public void run() {
				finished.set(true);
			}
		}, true);

		// This is read before the looper has run at all, so runWithDialog must show the dialog on
		// the calling thread.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog does not show the "saving" argument as passed. It shows the text "Saving..."
		// instead.
		assertEquals("Saving...", shadowOf(dialog).getMessage());
		idleUntil(() -> finished.get());
		assertNotSame(Looper.getMainLooper().getThread(), taskThread.get(0));
		// The task must run off the main thread, and at the lowest thread priority.
		assertEquals(Thread.MIN_PRIORITY, taskThread.get(0).getPriority());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void enqueueWithDialogRunsQueuedTasksInOrderOnOneWorker() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
		DialogUtils.enqueueWithDialog("saving", new Runnable() {
			public void run() {
				ran.add("first");
			}
		}, activity);
		DialogUtils.enqueueWithDialog("saving", new Runnable() {
			public void run() {
				ran.add("second");
			}
		}, activity);
		// The latest dialog closes only once the queue has drained, so both tasks have run by the
		// time it is gone.
		Dialog dialog = ShadowDialog.getLatestDialog();
		idleUntil(() -> !dialog.isShowing());
		assertEquals("[first, second]", ran.toString());
	}

	@Test
	public void toastsShowPlainAndLocalisedErrorMessages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogUtils.showToast(activity, "Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		DialogUtils.showError(activity, "noNetwork");
		assertEquals("No network", ShadowToast.getTextOfLatestToast());
		// The single argument fills both places in the message.
		DialogUtils.showFormattedError(activity, "fileNotFound", "a.txt");
		assertEquals("File a.txt not found (a.txt)", ShadowToast.getTextOfLatestToast());
		// A key with no message falls back to "errorMessage." followed by the key.
		DialogUtils.showError(activity, "unknown");
		assertEquals("errorMessage.unknown", ShadowToast.getTextOfLatestToast());
	}
}
