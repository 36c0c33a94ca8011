package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

// the library runs in any program: a plain Application, not this app's
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqliteUtilsTest {

	@Test
	public void stringsAndDatesOrNullRoundTrip() {
		// A null path gives an in-memory database, which lives only until close.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE t (n INTEGER, s TEXT, d INTEGER)");
		SQLiteStatement insert = db.compileStatement("INSERT INTO t VALUES (?, ?, ?)");
		insert.bindLong(1, 1);
		SqliteUtils.bindStringOrNull(insert, 2, "text");
		// The 123 ms must come back too, so the whole epoch millisecond value goes into the
		// INTEGER column.
		SqliteUtils.bindDateOrNull(insert, 3, new Date(1700000000123L));
		insert.executeInsert();
		// The statement is reused for the second row. Every parameter is bound again, so no value
		// of the first row carries over.
		insert.bindLong(1, 2);
		SqliteUtils.bindStringOrNull(insert, 2, null);
		SqliteUtils.bindDateOrNull(insert, 3, null);
		insert.executeInsert();

		Cursor c = db.rawQuery("SELECT s, d FROM t ORDER BY n", null);
		assertTrue(c.moveToNext());
		assertEquals("text", c.getString(0));
		assertEquals(new Date(1700000000123L), SqliteUtils.readDate(c, 1));
		assertTrue(c.moveToNext());
		// A null string is stored as SQL NULL, not as an empty text.
		assertTrue(c.isNull(0));
		assertNull(SqliteUtils.readDate(c, 1));
		c.close();
		db.close();
	}
}
