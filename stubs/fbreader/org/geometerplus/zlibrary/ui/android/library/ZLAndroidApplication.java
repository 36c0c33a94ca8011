// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// the application base class the app's BaseApplication extends.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

public class ZLAndroidApplication extends Application {
    /**
     * Name (without ".db") of the per-user resource database the reader searches, in the app's files folder;
     * it is the user id (BaseActivity.loadUserInfo sets it), which the reader also writes into its notes.
     */
    public static String f;
}
