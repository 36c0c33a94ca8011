/*
 * Opens an SQLite database file by name from the app's files directory, or returns null.
 */
package com.elnetra.study.util;

import android.database.sqlite.SQLiteDatabase;

import com.elnetra.study.app.AppGlobals;

import java.io.File;

public class DatabaseHelper {

    public static SQLiteDatabase openDatabase(String name) {
        try {
            String path = AppGlobals.filesDirPath + "/" + name;
            File file = new File(path);
            // This check comes first so openOrCreateDatabase never creates a new, empty database
            // for a missing name. Any exception also ends in null.
            if (file.exists()) {
                SQLiteDatabase database =SQLiteDatabase.openOrCreateDatabase(path, null);
                return database;
            }
        } catch (Exception e) {

        }

        return null;
    }

}
