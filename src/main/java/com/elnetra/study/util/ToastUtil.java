/*
 * Shows short toasts from any thread by posting to the main looper and reusing one Toast, so a new
 * message replaces the text of the current one rather than queueing another.
 */
package com.elnetra.study.util;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnetra.study.app.BaseApplication;

/**
 * Toast统一管理类
 */

public class ToastUtil {

    /**
     * Bound to the application's main looper, so posted work runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(BaseApplication.getInstance().getMainLooper());

    private static Toast toast;

    // 展示toast
    public static void showToast(final String toastMsg) {
        // Null or empty messages are dropped.
        if (TextUtils.isEmpty(toastMsg)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                    if (toast == null) {
                        toast = Toast.makeText(BaseApplication.getInstance(), toastMsg, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(toastMsg);
                    }
                    toast.show();


            }
        });
    }


}
