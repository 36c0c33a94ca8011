/*
 * Stores and reads single values in two SharedPreferences files: a per-user file named by
 * userPrefsName and a shared "sp_common" file. The put and get wrappers all end in putValue and
 * getValue, which pick the typed editor call or getter from the runtime type of the value or
 * default. The App variants use BaseApplication.appContext so callers need no Context. Writes go
 * through ApplyCompat, which uses the editor's apply when it can be found and commit otherwise.
 */
package com.elnetra.study.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.elnetra.study.app.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsHelper {

    /**
     * Public and mutable: every user read and write looks it up at call time, and
     * UserSession.clearUserInfo sets it back to "sp_user".
     */
    public static String userPrefsName = "sp_user";

    public static void putUserValue(Context context, String key, Object value) {
        putValue(context, userPrefsName, key, value);
    }

    public static String getUserString(Context context, String key) {
        // The empty-string default makes getValue use getString, so a missing key reads as "".
        return (String) getUserValue(context, key, "");
    }

    public static void putUserValueApp(String key, Object value) {
        // Same per-user file as putUserValue, reached through the application context.
        putValue(BaseApplication.appContext, userPrefsName, key, value);
    }

    public static Object getUserValue(Context context, String key, Object defaultValue) {
        return getValue(context, userPrefsName, key, defaultValue);
    }


    public static void putCommonValue(Context context, String key, Object value) {
        putValue(context, "sp_common", key, value);
    }

    public static String getCommonString(Context context, String key) {
        return (String) getCommonValue(context, key, "");
    }

    public static void removeCommonValue(Context context, String key) {
        Editor editor = context.getSharedPreferences("sp_common", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        ApplyCompat.applyEditor(editor);
    }

    public static Object getCommonValue(Context context, String key, Object defaultValue) {
        return getValue(context, "sp_common", key, defaultValue);
    }
    public static void putCommonValueApp(String key, Object value) {
        putCommonValue(BaseApplication.appContext, key, value);
    }

    public static Object getCommonValueApp(String key, Object defaultValue) {
        return getCommonValue(BaseApplication.appContext, key, defaultValue);
    }

    public static void removeCommonValueApp(String key) {
        removeCommonValue(BaseApplication.appContext, key);
    }

    /**
     * The value's runtime type chooses the editor call, so 5 is stored as an int and 5L as a long;
     * any other type is stored as its toString text.
     */
    public static void putValue(Context context, String publicName, String key, Object value) {
        Editor edit = context.getSharedPreferences(publicName, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            edit.putString(key, value.toString());
        }

        ApplyCompat.applyEditor(edit);
    }


    public static Object getValue(Context context, String publicName, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(publicName, Context.MODE_PRIVATE);
        // The default's type must match how the key was written: a String default on a key stored
        // as an int makes getString throw ClassCastException.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else {
            // A default of any other type, null included, returns null without reading.
            return defaultValue instanceof Long ? sharedPreferences.getLong(key, (Long) defaultValue) : null;
        }
    }

    ///
    // 处理api版本兼容问题
    ///
    private static class ApplyCompat {
        /**
         * Looked up once, when ApplyCompat is first used.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            }
        }

        public static void applyEditor(Editor editor) {
            if (applyMethod != null) {
                try {
                    // apply writes asynchronously; if invoke fails, the exception is printed and
                    // commit is not tried.
                    applyMethod.invoke(editor);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                // commit writes synchronously and is used only when apply could not be found.
                editor.commit();
            }
        }
    }
}
