/*
 * Writes logs at error level through android.util.Log, but only while the package-visible enabled
 * flag is true.
 */
package com.elnetra.study.util;

import android.util.Log;

/***
 * 输出日志助手
 */
public class Logger {

    static boolean enabled = true;

    public static void log(String tag, String info) {
        if(enabled)
            Log.e(tag,info);
    }
}
