/*
 * Keeps a per-group list of strings in user preferences as one comma-joined string, read and
 * rewritten whole through UiUtils.splitList and joinList.
 */
package com.elnetra.study.util;

import android.content.Context;

import java.util.List;

public class StringListStore {

    public static List<String> getList(Context context, String group) {
        String stored = PrefsHelper.getUserString(context, group);
        return UiUtils.splitList(stored);
    }

    public static void addItem(Context context, String group, String item) {
        List<String> list = getList(context, group);
        // Duplicates are skipped, so storage is only written when the item is new.
        if (list.indexOf(item) == -1) {
            list.add(item);
            PrefsHelper.putUserValue(context, group, UiUtils.joinList(list));
        }
    }

    public static void removeItem(Context context, String group, String item) {
        List<String> list = getList(context, group);
        if (list.remove(item)) {
            PrefsHelper.putUserValue(context, group, UiUtils.joinList(list));
        }
    }
}
