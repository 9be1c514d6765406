/*
 * Checks the database DBHelper builds: the seeded contents of a fresh install, that every
 * question's keyboard can spell its answer, a round trip through the sms_log table, and an upgrade
 * from a version 11 file that keeps progress. setUp clears DBHelper's static helper and database
 * before each test, so each test opens a new file. open() must run before any DAO call that takes
 * a context, because it creates the helper for that context.
 */
package ir.syvovel.hendooneh.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.dao.QuestionDAO;
import ir.syvovel.hendooneh.dao.SMSLogDAO;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.infra.Constant.GIFT_TYPE;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_STATE;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_TYPE;
import ir.syvovel.hendooneh.infra.QuestionUtility;
import ir.syvovel.hendooneh.model.Javab;
import ir.syvovel.hendooneh.model.Key;
import ir.syvovel.hendooneh.model.Question;
import ir.syvovel.hendooneh.model.SMSLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		TestDatabase.reset();
	}

	/**
	 * Creates the helper, then takes the writable database from it; the tests use the returned
	 * handle directly or rely on the helper existing for DAO calls.
	 */
	private SQLiteDatabase open() {
		DBHelper.creatInstance(context);
		return DBHelper.getWritableDB(context);
	}

	/**
	 * Expects a query with at least one row and an integer first column, which count(*) always
	 * returns.
	 */
	private static int count(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void freshDatabaseIsSeeded() {
		SQLiteDatabase db = open();
		// 330 rows: 320 placed at distinct positions 1..320 and 10 left at -1. Only one question,
		// number 1, starts as RUNNING.
		assertEquals(330, count(db, "select count(*) from question"));
		assertEquals(320, count(db, "select count(distinct num_in_game) from question where num_in_game between 1 and 320"));
		assertEquals(10, count(db, "select count(*) from question where num_in_game = -1"));
		assertEquals(1, count(db, "select count(*) from question where state = 'RUNNING'"));
		Question running = QuestionDAO.getQuestion(db, 1);
		assertEquals(QUESTION_STATE.RUNNING, running.getState());
		assertEquals(1, running.getNumInGame());
		// Rows 21 and 72 are the risk and chance questions that QuestionActivityTest plays.
		assertEquals(QUESTION_TYPE.RISK, QuestionDAO.getQuestion(db, 21).getType());
		assertEquals(QUESTION_TYPE.CHANCE, QuestionDAO.getQuestion(db, 72).getType());
		assertEquals(QUESTION_TYPE.NORMAL, QuestionDAO.getQuestion(db, 2).getType());
		assertEquals(19, count(db, "select count(*) from question where type = 'RISK'"));
		assertEquals(29, count(db, "select count(*) from question where type = 'CHANCE'"));
		assertEquals(21, count(db, "select count(*) from gift"));
		// 259 is mapped twice; the second gift (the fourth) wins
		assertEquals(4, QuestionDAO.getQuestion(db, 259).getGift().getId());
		assertEquals(GIFT_TYPE.COIN, QuestionDAO.getQuestion(db, 260).getGift().getType());
		assertEquals(GIFT_TYPE.MESSAGE, QuestionDAO.getQuestion(db, 8).getGift().getType());
		assertNull(QuestionDAO.getQuestion(db, 1).getGift());
		// A fresh game starts with FIRST_SCORE coins and its first-run flag set.
		assertEquals(Constant.FIRST_SCORE, GameDAO.getGame(context).getScore());
		assertTrue(GameDAO.getGame(context).isFirstTimeRun());
		// getAll yields 320, the count of placed questions, not all 330 rows.
		assertEquals(320, QuestionDAO.getAll(context).size());
	}

	@Test
	public void everyKeyboardHoldsItsAnswer() {
		open();
		// Runs over every row id, including the 10 unplaced questions.
		for (long id = 1; id <= 330; id++) {
			Question q = QuestionDAO.getQuestion(context, id);
			List<Key> keys = QuestionUtility.getKeyBoradKey(q);
			List<Javab> javab = QuestionUtility.getJavabKey(q);
			// Each keyboard has 21 keys, each answer has at most 20 characters, and the solution
			// list has the same length as the answer.
			assertEquals(21, keys.size());
			assertTrue(javab.size() <= 20);
			assertEquals(javab.size(), QuestionUtility.getHalKey(q).size());
			// Counts, per letter, the keys with delete code 0, which the delete help never hides
			// (HelpTest shows code 0 surviving every call). The answer must be spellable from
			// these keys alone. For example, an answer with two 'a' letters needs two such 'a'
			// keys; with only one, left reaches 0 at the second 'a' and the assertion fails.
			Map<String, Integer> free = new HashMap<String, Integer>();
			for (Key k : keys) {
				assertTrue(k.isShow());
				if (k.getDeleteCode() == 0)
					free.put(k.getWord(), free.containsKey(k.getWord()) ? free.get(k.getWord()) + 1 : 1);
			}
			// Each answer cell's offer index must hit a distinct slot in 0..n-1. A duplicate
			// leaves some slot false and fails the check below, and an index out of range throws.
			boolean[] order = new boolean[javab.size()];
			for (Javab j : javab) {
				order[j.getIndexOfOffer()] = true;
				// Spaces have no key, so they use up nothing from the free counts.
				if (j.getWord().equals(" "))
					continue;
				Integer left = free.get(j.getWord());
				assertTrue("question " + id, left != null && left > 0);
				free.put(j.getWord(), left - 1);
			}
			for (boolean b : order)
				assertTrue(b);
		}
	}

	@Test
	public void smsLogTableExists() {
		open();
		// A new log is expected to read back as not delivered, since only the sent flag is set
		// here.
		SMSLog log = new SMSLog();
		log.setPhoneNum("09120000000");
		log.setSent(true);
		long id = SMSLogDAO.insertLog(context, log);
		SMSLog read = SMSLogDAO.getLog(context, id);
		assertEquals("09120000000", read.getPhoneNum());
		assertTrue(read.isSent());
		assertFalse(read.isDelivered());
	}

	@Test
	public void upgradeKeepsSolvedQuestions() {
		// a version 11 database: no gift table and no show_char, why or gift_id columns
		SQLiteDatabase old = context.openOrCreateDatabase(DBHelper.DB_NAME, Context.MODE_PRIVATE, null);
		// Version 11 schema: no gift table and no show_char, why or gift_id columns, as the
		// comment above says. The game table uses the current create statement.
		old.execSQL("create table question ( id integer primary key autoincrement, state text, type text,"
				+ " num_in_type real, num_in_game real, key_board text, javab text, hal text);");
		old.execSQL(GameDAO.GAME_TABLE_CREATE);
		// Writes 40 questions: 1..3 solved, 4 running, the rest locked. Every answer is stored
		// empty, so the check on question 32 shows the upgrade rebuilds answers.
		for (int i = 1; i <= 40; i++) {
			ContentValues v = new ContentValues();
			v.put("state", (i <= 3 ? QUESTION_STATE.SOLVED : i == 4 ? QUESTION_STATE.RUNNING : QUESTION_STATE.LOCKED).toString());
			v.put("type", QUESTION_TYPE.NORMAL.toString());
			v.put("num_in_game", Constant.QUESTION_NUM_IN_GAME[i - 1]);
			v.put("key_board", QuestionUtility.makeKeyboard(context, i));
			v.put("javab", "");
			v.put("hal", QuestionUtility.makeHal(context, i));
			old.insert("question", null, v);
		}
		// Stamping version 11 makes the next open() run the upgrade path up to DB_VERS rather than
		// create a new file.
		old.setVersion(11);
		old.close();

		SQLiteDatabase db = open();
		assertEquals(DBHelper.DB_VERS, db.getVersion());
		// The upgrade fills the rows up to 330 and keeps the saved states. Question 1 is not made
		// RUNNING again, so only question 4 is running.
		assertEquals(330, count(db, "select count(*) from question"));
		assertEquals(QUESTION_STATE.SOLVED, QuestionDAO.getQuestion(db, 3).getState());
		assertEquals(QUESTION_STATE.RUNNING, QuestionDAO.getQuestion(db, 4).getState());
		assertEquals(1, count(db, "select count(*) from question where state = 'RUNNING'"));
		assertEquals(21, count(db, "select count(*) from gift"));
		assertEquals(QuestionUtility.makeJavab(context, 32), QuestionDAO.getQuestion(db, 32).getJavab());
		assertEquals(context.getString(Constant.questionWhys[2]), QuestionDAO.getQuestion(db, 3).getWhy());
		assertEquals(0, count(db, "select count(*) from sms_log"));
		// a question kept from version 11 gets its gift linked too
		assertEquals(2, QuestionDAO.getQuestion(db, 8).getGift().getId());
	}
}
