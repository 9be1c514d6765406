/*
 * Stores SMS send records in the SQLite table "sms_log": one row per phone number with sent and
 * delivered flags. Booleans are written as 1 or 0 and read back as true only when the value equals
 * 1. Each method gets its database from DBHelper.
 */
package ir.syvovel.hendooneh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.model.SMSLog;

public class SMSLogDAO {

	private static final String SMS_LOG_TABLE_NAME = "sms_log";
	private static final String ID_COLUMN = "id";
	private static final String PHONE_NUM = "phone_num";
	private static final String SENT_COLUMN = "sent";
	private static final String DELIVERED_COLUMN = "delivered";
	private static final String[] ALL_COLUMN = { ID_COLUMN, PHONE_NUM,
			SENT_COLUMN, DELIVERED_COLUMN };

	/**
	 * Unlike the question table, this statement has no IF NOT EXISTS, so running it when sms_log
	 * already exists throws.
	 */
	public static final String SMS_LOG_TABLE_CREATE = "create table  sms_log (  id  integer primary key autoincrement,  phone_num  text  , sent  real  , delivered  real   );";

	/**
	 * Returns the new row id, or -1 if the insert fails.
	 */
	public static long insertLog(Context context, SMSLog log) {
		SQLiteDatabase db = DBHelper.getWritableDB(context);
		ContentValues values = new ContentValues();
		values.put(PHONE_NUM, log.getPhoneNum());
		values.put(SENT_COLUMN, log.isSent() ? 1 : 0);
		values.put(DELIVERED_COLUMN, log.isDelivered() ? 1 : 0);
		return db.insert(SMS_LOG_TABLE_NAME, null, values);
	}

	/**
	 * Never returns null: when no row matches logId, the SMSLog comes back as constructed, with
	 * none of its fields set from the table.
	 */
	public static SMSLog getLog(Context context, long logId) {
		SQLiteDatabase db = DBHelper.getWritableDB(context);
		SMSLog log = new SMSLog();
		Cursor c = db.query(SMS_LOG_TABLE_NAME, ALL_COLUMN, ID_COLUMN + " =?",
				new String[] { String.valueOf(logId) }, null, null, null);

		while (c.moveToNext()) {
			log.setId(c.getLong(c.getColumnIndex(ID_COLUMN)));
			log.setPhoneNum(c.getString(c.getColumnIndex(PHONE_NUM)));
			log.setSent(c.getInt(c.getColumnIndex(SENT_COLUMN)) == 1);
			log.setDelivered(c.getInt(c.getColumnIndex(DELIVERED_COLUMN)) == 1);
		}
		c.close();
		return log;
	}

	/**
	 * Overwrites the phone number and both flags of the row whose id equals log.getId(); an
	 * unknown id changes nothing.
	 */
	public static void updateLog(Context context, SMSLog log) {
		SQLiteDatabase db = DBHelper.getWritableDB(context);
		ContentValues values = new ContentValues();
		values.put(PHONE_NUM, log.getPhoneNum());
		values.put(SENT_COLUMN, log.isSent() ? 1 : 0);
		values.put(DELIVERED_COLUMN, log.isDelivered() ? 1 : 0);
		db.update(SMS_LOG_TABLE_NAME, values, ID_COLUMN + " =?",
				new String[] { Long.toString(log.getId()) });
	}

}
