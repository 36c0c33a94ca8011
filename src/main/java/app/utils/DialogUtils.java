/*
 * Shows progress dialogs and toasts while background work runs. enqueueWithDialog queues tasks
 * under a shared lock, and its first call opens one ProgressDialog and starts a worker thread that
 * runs the tasks in order. After each task the worker asks a main-thread Handler to update the
 * dialog's message or dismiss it, then waits on the lock until that Handler notifies it.
 * runWithDialog instead shows a separate dialog for a single task run on its own thread.
 */
package app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.lib.ui.screen.strings.MessageBuilder;

import java.util.LinkedList;
import java.util.Queue;

public abstract class DialogUtils {

	private static final Queue<QueuedTask> pendingTasks = new LinkedList<QueuedTask>();
	private static ProgressDialog progressDialog;
	private static volatile Handler handler;

	private static final Object lock = new Object();

	/**
	 * new Handler() binds to the calling thread's Looper and throws when that thread has none; in
	 * that case false is returned, and a later call tries again.
	 */
	private static boolean ensureHandler() {
		if (handler != null) {
			return true;
		}
		try {
			handler = new Handler() {
				@Override
				public void handleMessage(final Message msg) {
					try {
						synchronized (lock) {
							// An empty queue means the worker has just run the last task, so the
							// dialog is dismissed and cleared; that ends the worker's loop, and
							// the next enqueue opens a fresh dialog.
							if (pendingTasks.isEmpty()) {
								try {
									DialogUtils.progressDialog.dismiss();
								} catch (final Exception e) {
									// The activity is gone: the dialog is still cleared and the worker
									// woken, so a later task gets a new dialog.
								}
								DialogUtils.progressDialog = null;
							} else {
								// Shows the message of the task the worker will poll next.
								DialogUtils.progressDialog.setMessage(pendingTasks.peek().message);
							}
							// Wakes the worker, which is waiting on the lock after its task.
							lock.notify();
						}
					} catch (final Exception e) {
						// ignore
					}
				}
			};
			return true;
		} catch (final Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void showToast(final Context context, final String message) {
		final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void enqueueWithDialog(final String msgKey, final Runnable task, final Context context) {
		// Without a Handler the task runs at once on the caller's thread, with no dialog.
		if (!ensureHandler()) {
			task.run();
		} else {
			final ProgressDialog sDialog;
			synchronized (lock) {
				final String message = MessageBuilder.of("dialog").append("waitMessage").append(msgKey).build();
				pendingTasks.offer(new QueuedTask(task, message));
				// An open dialog means a worker is already running and will pick up the new task,
				// so only the call that opens the dialog starts a worker.
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(context, null, message, true, false);
					sDialog = progressDialog;
				} else {
					return;
				}
			}
			new Thread(new Runnable() {
				public void run() {
					// Stops once the dialog this worker opened has been cleared, or when the queue
					// is empty.
					while (progressDialog == sDialog && !pendingTasks.isEmpty()) {
						final QueuedTask task;
						// Other threads offer tasks under the lock, so the poll takes it too.
						synchronized (lock) {
							task = pendingTasks.poll();
						}
						task.task.run();
						// The message is sent while holding the lock, and handleMessage also takes
						// the lock, so its notify cannot come before this thread starts waiting.
						synchronized (lock) {
							handler.sendEmptyMessage(0);
							try {
								lock.wait();
							} catch (final InterruptedException e) {
								// ignore
							}
						}
					}
				}
			}).start();
		}
	}

	public static void runWithDialog(final Activity activity,
			final String msgKey,
			final Runnable task,
			final Runnable onFinish,
			final boolean lowPriority) {
		final String message = MessageBuilder.of("dialog").append("waitMessage").append(msgKey).build();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is created on the UI thread and the task runs on a new thread;
				// dismissal and onFinish are posted back to the UI thread.
				final ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
				final Thread thread = new Thread() {
					@Override
					public void run() {
						task.run();
						activity.runOnUiThread(new Runnable() {
							public void run() {
								try {
									dialog.dismiss();
								} catch (final Exception e) {
									e.printStackTrace();
								}
								if (onFinish != null) {
									onFinish.run();
								}
							}
						});
					}
				};
				if (lowPriority) {
					thread.setPriority(Thread.MIN_PRIORITY);
				}
				thread.start();
			}
		});
	}

	public static void showError(final Context context, final String key) {
		DialogUtils.showToast(context, MessageBuilder.of("errorMessage").append(key).build());
	}

	public static void showFormattedError(final Context context, final String key, final String subst) {
		// Every "%s" in the looked-up message is replaced by subst.
		DialogUtils.showToast(context, MessageBuilder.of("errorMessage").append(key).build().replace("%s", subst));
	}

	/**
	 * Pairs a queued task with the dialog text shown while it runs.
	 */
	private static class QueuedTask {
		final Runnable task;
		final String message;

		QueuedTask(final Runnable task, final String message) {
			this.task = task;
			this.message = message;
		}
	}
}
