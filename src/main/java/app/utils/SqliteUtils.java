/*
 * Binds nullable strings and dates to SQLite statements and reads dates back. A Date is stored as
 * its millisecond epoch long, and a null is stored as SQL NULL, so readDate returns null for it.
 */
package app.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

public abstract class SqliteUtils {

	public static void bindStringOrNull(final SQLiteStatement sqLiteStatement, final int index, final String val) {
		if (val != null) {
			sqLiteStatement.bindString(index, val);
		} else {
			sqLiteStatement.bindNull(index);
		}
	}

	public static void bindDateOrNull(final SQLiteStatement sqLiteStatement, final int index, final Date val) {
		if (val != null) {
			sqLiteStatement.bindLong(index, val.getTime());
		} else {
			sqLiteStatement.bindNull(index);
		}
	}

	public static Date readDate(final Cursor cursor, final int columnIndex) {
		// isNull is checked first so that a NULL column is not read as a number.
		if (cursor.isNull(columnIndex)) {
			return null;
		}
		return new Date(cursor.getLong(columnIndex));
	}
}
