package ir.syvovel.hendooneh.helper;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/** DBHelper caches its helper and database in statics that outlive a Robolectric test: each test starts anew. */
public final class TestDatabase {

	public static void reset() throws Exception {
		for (String name : new String[] { "db", "dbHelper" }) {
			Field f = DBHelper.class.getDeclaredField(name);
			f.setAccessible(true);
			if (f.get(null) instanceof SQLiteDatabase) {
				((SQLiteDatabase) f.get(null)).close();
			}
			f.set(null, null);
		}
	}
}
