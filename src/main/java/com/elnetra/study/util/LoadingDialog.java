/*
 * Shows and hides one app-wide loading dialog with an optional message, and keeps the dialog, its
 * context and its message view in static fields. Public calls only post messages to a handler on
 * the main looper: what 0 shows, 1 updates the message text and 2 dismisses. All view work
 * therefore runs on the UI thread, in the order the messages were posted. show and showDefault
 * post nothing when the app's process is reported as in the background. The touch-outside setting
 * carries over to a replacement dialog, and dismiss resets it to true.
 */
package com.elnetra.study.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnetra.study.R;
import com.elnetra.study.app.BaseApplication;

import java.util.List;

public class LoadingDialog {
    /**
     * Non-null only while a dialog is open. Case 2 clears it together with messageView.
     */
    private static AlertDialog dialog;
    /**
     * Holds the last context passed to show or showDefault, and the handler builds dialogs with
     * it. It is stored before the null check, so a null context is kept too.
     */
    private static Context context;
    private static TextView messageView;
    private static boolean cancelOnTouchOutside = true;

    /**
     * Bound to the main looper so that messages posted from any thread are handled on the UI
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String message = (String) msg.obj;
                    // An open dialog is replaced by queueing a dismiss and then a new show, so the
                    // new one appears after the old one is closed; the touch-outside flag stays.
                    if (dialog != null) {
                        handler.sendEmptyMessage(2);
                        show(context, message);
                    } else {
                        showDialog(context, message);
                        setCancelOnTouchOutside(cancelOnTouchOutside);
                    }
                    break;
                case 1:
                    String message_msg = (String) msg.obj;
                    // Case 1 needs an open dialog, because messageView is set only while one is
                    // shown. Empty text hides the view; non-empty text sets it and makes the view
                    // visible.
                    if (messageView.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(message_msg)) {
                            messageView.setVisibility(View.GONE);
                        } else {
                            messageView.setText(message_msg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(message_msg)) {
                            messageView.setText(message_msg);
                            messageView.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case 2:
                    // Both dismiss and cancel run, and then the references are cleared so the next
                    // show builds a fresh dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                        messageView = null;
                    }
                    break;
            }
        }
    };

    public static void dismiss() {
        handler.sendEmptyMessage(2);
        // This is reset right away, so any dialog shown after this call starts out cancellable by
        // an outside touch.
        cancelOnTouchOutside = true;
    }

    private static void showDialog(final Context context, String message) {

        // Checked again when the message is handled, because the app may have moved to the
        // background after the message was posted.
        if(isAppInBackground(context))return;

        if (context != null) {
            // The layout is inflated with no parent. It is put into the window only after show(),
            // where it replaces the content the dialog installs when shown.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading,
                    null);
            dialog = new AlertDialog.Builder(context, R.style.LoadingDialogStyle)
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            messageView = view.findViewById(R.id.message_textview_loading_dialog);
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The window wraps its content and is centred on the screen.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            dialog.getWindow().setContentView(view);
        }
    }

    public static void show(Context mContext, String message) {
        LoadingDialog.context = mContext;
        if (mContext == null) {
            return;
        }

        if(isAppInBackground(context))return;

        Message msg = new Message();
        msg.what = 0;
        msg.obj = message;
        // This only posts a message. The dialog is created or replaced later, when the handler
        // runs case 0.
        handler.sendMessage(msg);
    }

    public static void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        // Kept for a dialog that replaces this one.
        LoadingDialog.cancelOnTouchOutside = cancelOnTouchOutside;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        // Looks for the process named after the package. A match with importance BACKGROUND
        // returns true; no match, or any other importance, returns false.
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.processName.equals(context.getPackageName())) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                }
                // only the first process with the app's package name is checked
                break;
            }
        }
        return false;
    }

    public static void showDefault(Context mContext) {
        LoadingDialog.context = mContext;
        if (mContext == null)
            return;

            if(isAppInBackground(context))return;

        Message msg = new Message();
        msg.what = 0;
        // Works like show, with the app's loading string as the message, read through the
        // application instance.
        msg.obj = BaseApplication.getInstance().getString(R.string.loading);
        handler.sendMessage(msg);
    }

}
