// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// runs long work off the UI thread.
package org.geometerplus.android.util;

import android.content.Context;

public final class UIUtil {
    /** Runs action on a new worker thread; key names the wait message (no dialog is shown here). */
    public static void wait(String key, Runnable action, Context context) {
        new Thread(action).start();
    }
}
