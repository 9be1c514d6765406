/*
 * Opens one SQLite database through a single lazily created helper and one cached writable
 * connection shared by the whole process. creatInstance and getWritableDB both create the helper
 * if it is missing, but only creatInstance stores the Context that onCreate and onUpgrade hand to
 * the DAO seeding methods, so creatInstance should run before the first getWritableDB. A fresh
 * install creates the question, game, gift, SMS log and purchase tables and then seeds them. An
 * upgrade applies question schema statements, updates question data, creates missing tables and
 * reseeds gift and question data.
 */
package ir.syvovel.hendooneh.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.dao.GiftDAO;
import ir.syvovel.hendooneh.dao.PurchaseDAO;
import ir.syvovel.hendooneh.dao.QuestionDAO;
import ir.syvovel.hendooneh.dao.SMSLogDAO;

public class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = DBHelper.class.getSimpleName();
	public final static String DB_NAME = "hendooneh.db";
	/**
	 * Raising DB_VERS above the version stored on a device makes SQLiteOpenHelper call onUpgrade
	 * when the database is next opened.
	 */
	public final static int DB_VERS = 12;
    public final static boolean Debug = false;
	private static DBHelper dbHelper = null;
	private static Context context;

	/**
	 * Later calls keep the first helper but replace the stored Context with the newest one.
	 */
	public static void creatInstance(Context context) {
		if (dbHelper == null)
			dbHelper = new DBHelper(context);
		DBHelper.context = context;
	}

    private static SQLiteDatabase db=null;
	/**
	 * Every call after the first returns the same open connection, and the context argument is
	 * used only when no helper exists yet. The first getWritableDatabase call is what triggers
	 * onCreate or onUpgrade.
	 */
	public static SQLiteDatabase getWritableDB( Context context) {
        if (db==null) {
            if (dbHelper == null)
                dbHelper = new DBHelper(context);
            db = dbHelper.getWritableDatabase();
        }
		return db;
	}

	public Cursor query(SQLiteDatabase db, String query) {
		return db.rawQuery(query, null);
	}

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERS);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String question_table_query = "create table IF NOT EXISTS question ( " + " id  integer primary key autoincrement, "
				+ " state  text  , type  text  , num_in_type  real  , num_in_game  real  " + ", key_board  text  , javab  text  , show_char  text  , why  text  , hal  text ,gift_id integer  " + ");";
		db.execSQL(question_table_query);
		String game_table_query = "create table  IF NOT EXISTS game ( " + " id  integer primary key autoincrement, "
				+ " first_time_run integer, score  integer   " + ");";
		db.execSQL(game_table_query);
        String gift_table_query = "create table  IF NOT EXISTS gift ( " + " id  integer primary key autoincrement, "
                + " coin integer, message  text ,  type text ,position integer, open text " + ");";
        db.execSQL(gift_table_query);
        db.execSQL(SMSLogDAO.SMS_LOG_TABLE_CREATE);
		// the store keeps unconsumed purchases here
		db.execSQL(PurchaseDAO.QUESTION_TABLE_CREATE);

		// Seeding runs only after every table has been created, and gift data is seeded before
		// question data.
		GiftDAO.genertateData(context,db);
        QuestionDAO.genertateData(context,db);
        GameDAO.generateData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each statement runs on its own and its failure is swallowed, so one failing statement
		// does not stop the later ones or the rest of the upgrade.
		for (String query : QuestionDAO.updateTableSchema()) {
			try {
				db.execSQL(query);
			} catch (Exception e) {
				
			}
		}

        try {
            QuestionDAO.updateData(db, context, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
            // All three statements share one try, so a failure skips every statement after it in
            // this block.
            try {
                String gift_table_query = "create table  IF NOT EXISTS gift ( " + " id  integer primary key autoincrement, "
                        + " coin integer, message  text ,  type text ,position integer, open text " + ");";
                db.execSQL(gift_table_query);
                db.execSQL(PurchaseDAO.QUESTION_TABLE_CREATE);
                // last, as it fails where sms_log already exists
                db.execSQL(SMSLogDAO.SMS_LOG_TABLE_CREATE);
            } catch (Exception e) {
            }



        // Game data is reseeded only by onCreate, not here.
        GiftDAO.genertateData(context,db);
        QuestionDAO.genertateData(context,db);
	}
}
