/*
 * Shows a note in a modal dialog titled "批注" whose single button just dismisses it; the shared
 * instance keeps no state, so every call builds a new dialog.
 */
package com.elnetra.study.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a teacher's note on a quote in the reader.
 */
public class NoteDialog {

    private static final NoteDialog INSTANCE = new NoteDialog();

    private NoteDialog() {
    }

    public static NoteDialog getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String note) {
        new AlertDialog.Builder(context)
                .setTitle("批注")
                .setMessage(note)
                .setPositiveButton("确定", null)
                .show();
    }
}
