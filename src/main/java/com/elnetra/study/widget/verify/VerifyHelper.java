package com.elnetra.study.widget.verify;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A confirm check the user passes by tapping "确认"; only then the callback runs.
 */
public class VerifyHelper {

    public static void verify(Activity activity, Runnable onVerified) {
        // Not cancelable, so back and outside taps do nothing. Only "确认" runs onVerified, and "取消"
        // just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage("请点击确认完成验证")
                .setCancelable(false)
                .setPositiveButton("确认", (dialog, which) -> onVerified.run())
                .setNegativeButton("取消", null)
                .show();
    }
}
