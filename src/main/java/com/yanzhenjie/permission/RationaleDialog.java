/*
 * Wraps a non-cancellable alert that explains why a permission is needed, and resumes or cancels
 * the given PermissionExecutor depending on the button pressed. The builder is made once in the
 * constructor and shown on each call to show.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.yanzhenjie.alertdialog.AlertDialog;

public class RationaleDialog {

    /**
     * Resumes or cancels the request depending on the button.
     */
    private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Other buttons, such as a neutral one, do nothing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    request.execute();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    request.cancel();
                    break;
            }
        }
    };

    private PermissionExecutor request;
    private AlertDialog.Builder dialog;

    RationaleDialog( @NonNull Context context, @NonNull PermissionExecutor request) {
        // listener is already set at this point, because field initializers run before the
        // constructor body. It reads request only on a click, after request is assigned below.
        this.dialog = AlertDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_rationale)
                .setMessage(R.string.permission_message_permission_rationale)
                .setPositiveButton(R.string.permission_resume, listener)
                .setNegativeButton(R.string.permission_cancel, listener);
        this.request = request;
    }

    public void show() {
        this.dialog.show();
    }
}
