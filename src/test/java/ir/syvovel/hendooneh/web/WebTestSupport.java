package ir.syvovel.hendooneh.web;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import ir.syvovel.hendooneh.helper.DBHelper;

/** Shared bits of the web tests: bounded waits for the app's threads and a fresh database. */
final class WebTestSupport {

	static boolean await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

	/** DBHelper caches its helper and database across Robolectric tests; each test starts anew. */
	static void resetDatabase() throws Exception {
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
