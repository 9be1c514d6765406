/*
 * Maps quiz questions to and from the SQLite table "question", where each row holds a question's
 * play state, type, order in the game, keyboard letters, answer, solution, hint fields and a
 * linked gift id. Every read fills a Question from the full ALL_COLUMN projection and, where
 * loaded, fetches its gift through GiftDAO. The Context overloads get a database from DBHelper and
 * delegate to, or repeat, the SQLiteDatabase versions. genertateData seeds or refreshes all 330
 * questions and leaves exactly one LOCKED question set to RUNNING, which
 * updateNextLockQuestionState later moves forward along num_in_game.
 */
package ir.syvovel.hendooneh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_STATE;
import ir.syvovel.hendooneh.infra.Constant.QUESTION_TYPE;
import ir.syvovel.hendooneh.infra.QuestionUtility;
import ir.syvovel.hendooneh.model.Gift;
import ir.syvovel.hendooneh.model.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static ir.syvovel.hendooneh.infra.Constant.QUESTION_NUM_IN_GAME;
import static ir.syvovel.hendooneh.infra.Constant.questionWhys;

public class QuestionDAO {

    private static final String QUESTION_TABLE_NAME = "question";
    private static final String ID_COLUMN = "id";
    private static final String STATE_COLUMN = "state";
    private static final String TYPE_COLUMN = "type";
    private static final String NUM_IN_TYPE_COLUMN = "num_in_type";
    private static final String NUM_IN_GAME_COLUMN = "num_in_game";
    private static final String KEYBOARD_COLUMN = "key_board";
    private static final String JAVAB_COLUMN = "javab";
    private static final String HAL_COLUMN = "hal";
    private static final String SHOW_1_CHAR_COLUMN = "show_char";
    private static final String WHY_COLUMN = "why";
    private static final String GIFT_ID_COLUMN = "gift_id";
    /**
     * Projection used by every full read; getColumnIndex looks each column up by name, so the
     * order here does not matter to the readers.
     */
    private static final String[] ALL_COLUMN = {ID_COLUMN, STATE_COLUMN, TYPE_COLUMN, NUM_IN_TYPE_COLUMN, NUM_IN_GAME_COLUMN, KEYBOARD_COLUMN, JAVAB_COLUMN, HAL_COLUMN, SHOW_1_CHAR_COLUMN,
            WHY_COLUMN, GIFT_ID_COLUMN};


    /**
     * IF NOT EXISTS lets this statement run on every start without failing when the table is
     * already there.
     */
    public static final String QUESTION_TABLE_CREATE = "create table IF NOT EXISTS question (  id  integer primary key autoincrement,  state  text  , type  text  , num_in_type  real  , num_in_game  real  , key_board  text  , javab  text  , show_char  text  , why  text  , hal  text ,gift_id integer  );";

    /**
     * Writes a new row and returns the row id from db.insert, or -1 if the insert fails; a
     * question with no gift stores gift_id -1.
     */
    public static long insertQuestion(SQLiteDatabase db, Question q) {
        long gId = -1;
        if (q.getGift() != null)
            gId = q.getGift().getId();
        ContentValues values = new ContentValues();
        values.put(STATE_COLUMN, q.getState().toString());
        values.put(TYPE_COLUMN, q.getType().toString());
        values.put(NUM_IN_TYPE_COLUMN, q.getNumInType());
        values.put(NUM_IN_GAME_COLUMN, q.getNumInGame());
        values.put(KEYBOARD_COLUMN, q.getKeyBoard());
        values.put(JAVAB_COLUMN, q.getJavab());
        values.put(HAL_COLUMN, q.getHal());
        values.put(SHOW_1_CHAR_COLUMN, q.getShow1Char());
        values.put(WHY_COLUMN, q.getWhy());
        values.put(GIFT_ID_COLUMN, gId);

        return db.insert(QUESTION_TABLE_NAME, null, values);
    }


    public static Question getQuestion(Context context,
                                       long qId) {
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        return getQuestion(db, qId);
    }

    /**
     * Reads the row whose id is qId; returns null when no row set a nonzero id, so callers can use
     * null to mean "not stored yet".
     */
    public static Question getQuestion(SQLiteDatabase db,
                                       long qId) {
        Question q = new Question();
        Cursor c = db.query(QUESTION_TABLE_NAME, ALL_COLUMN, ID_COLUMN + " =?",
                new String[]{String.valueOf(qId)}, null, null, null);

        while (c.moveToNext()) {
            q.setId(c.getLong(c.getColumnIndex(ID_COLUMN)));
            q.setHal(c.getString(c.getColumnIndex(HAL_COLUMN)));
            q.setJavab(c.getString(c.getColumnIndex(JAVAB_COLUMN)));
            q.setKeyBoard(c.getString(c.getColumnIndex(KEYBOARD_COLUMN)));
            q.setNumInGame(c.getInt(c.getColumnIndex(NUM_IN_GAME_COLUMN)));
            q.setNumInType(c.getInt(c.getColumnIndex(NUM_IN_TYPE_COLUMN)));
            q.setState(QUESTION_STATE.getValueOf(c.getString(c.getColumnIndex(STATE_COLUMN))));
            q.setType(QUESTION_TYPE.getValueOf(c.getString(c.getColumnIndex(TYPE_COLUMN))));
            q.setShow1Char(c.getString(c.getColumnIndex(SHOW_1_CHAR_COLUMN)));
            q.setWhy(c.getString(c.getColumnIndex(WHY_COLUMN)));
            // A failure while loading the gift is swallowed and leaves the question without a
            // gift, so the rest of the row is still returned.
            try {
                q.setGift(GiftDAO.getGift(db, c.getLong(c.getColumnIndex(GIFT_ID_COLUMN))));
            } catch (Exception e) {

            }
        }
        c.close();
        if (q.getId() != 0)
            return q;
        else
            return null;
    }

    /**
     * Moves the game forward: among LOCKED rows whose num_in_game exceeds NumInGame, the one with
     * the lowest num_in_game becomes RUNNING. Example: with 5 passed and locked rows at 6 and 9,
     * the row at 6 is set RUNNING.
     */
    public static void updateNextLockQuestionState(SQLiteDatabase db,
                                                   int NumInGame) {
        String where = NUM_IN_GAME_COLUMN + " > " + NumInGame + " and " + STATE_COLUMN + " = '" + QUESTION_STATE.LOCKED.toString() + "'";
        Cursor cursor = db.query(QUESTION_TABLE_NAME, new String[]{ID_COLUMN}, where, null, null, null, NUM_IN_GAME_COLUMN + " asc ");

        // When no locked row follows, nextId stays -1 and the update targets id -1, which
        // autoincrement ids never use, so no row changes.
        long nextId = -1;
        if (cursor.moveToFirst())
            nextId = cursor.getLong(cursor.getColumnIndex(ID_COLUMN));
        cursor.close();
        ContentValues values = new ContentValues();
        values.put(STATE_COLUMN, QUESTION_STATE.RUNNING.toString());
        db.update(QUESTION_TABLE_NAME, values, ID_COLUMN + " =?",
                new String[]{Long.toString(nextId)});
    }

    /**
     * Same search and update as the SQLiteDatabase overload, run on the database that DBHelper
     * provides.
     */
    public static void updateNextLockQuestionState(Context context,
                                                   int NumInGame) {
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        String where = NUM_IN_GAME_COLUMN + " >'" + NumInGame + "' and " + STATE_COLUMN + " ='" + QUESTION_STATE.LOCKED.toString() + "'";
        Cursor cursor = db.query(QUESTION_TABLE_NAME, new String[]{ID_COLUMN}, where, null, null, null, NUM_IN_GAME_COLUMN + " asc ");
        long nextId = -1;
        if (cursor.moveToFirst())
            nextId = cursor.getLong(cursor.getColumnIndex(ID_COLUMN));
        cursor.close();
        ContentValues values = new ContentValues();
        values.put(STATE_COLUMN, QUESTION_STATE.RUNNING.toString());
        db.update(QUESTION_TABLE_NAME, values, ID_COLUMN + " =?",
                new String[]{Long.toString(nextId)});
    }

    public static Question getNextQuestion(Context context,
                                           int NumInGame) {
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        return getNextQuestion(context, db, NumInGame);
    }

    /**
     * Returns the question placed right after NumInGame, matching num_in_game = NumInGame + 1 (for
     * example 7 when 6 is passed); returns null when no row matches, because num_in_game then
     * stays 0.
     */
    private static Question getNextQuestion(Context context, SQLiteDatabase db,
                                            int NumInGame) {
        Question q = new Question();
        Cursor c = db.query(QUESTION_TABLE_NAME, ALL_COLUMN, NUM_IN_GAME_COLUMN + " =?",
                new String[]{String.valueOf(NumInGame + 1)}, null, null, null);

        while (c.moveToNext()) {
            q.setId(c.getLong(c.getColumnIndex(ID_COLUMN)));
            q.setHal(c.getString(c.getColumnIndex(HAL_COLUMN)));
            q.setJavab(c.getString(c.getColumnIndex(JAVAB_COLUMN)));
            q.setKeyBoard(c.getString(c.getColumnIndex(KEYBOARD_COLUMN)));
            q.setNumInGame(c.getInt(c.getColumnIndex(NUM_IN_GAME_COLUMN)));
            q.setNumInType(c.getInt(c.getColumnIndex(NUM_IN_TYPE_COLUMN)));
            q.setState(QUESTION_STATE.getValueOf(c.getString(c.getColumnIndex(STATE_COLUMN))));
            q.setType(QUESTION_TYPE.getValueOf(c.getString(c
                    .getColumnIndex(TYPE_COLUMN))));
            q.setShow1Char(c.getString(c.getColumnIndex(SHOW_1_CHAR_COLUMN)));
            q.setWhy(c.getString(c.getColumnIndex(WHY_COLUMN)));
            try {
                q.setGift(GiftDAO.getGift(context,
                        c.getLong(c.getColumnIndex(GIFT_ID_COLUMN))));
            } catch (Exception e) {
            }
        }
        c.close();
        if (q.getNumInGame() != 0)
            return q;
        else
            return null;
    }

    public static void updateQuestion(Context context, Question q) {
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        updateQuestion(db, q);
    }

    /**
     * Rewrites every column except num_in_type for the row with q's id.
     */
    public static void updateQuestion(SQLiteDatabase db, Question q) {
        ContentValues values = new ContentValues();
        values.put(STATE_COLUMN, q.getState().toString());
        values.put(NUM_IN_GAME_COLUMN, q.getNumInGame());
        values.put(KEYBOARD_COLUMN, q.getKeyBoard());
        values.put(JAVAB_COLUMN, q.getJavab());
        values.put(HAL_COLUMN, q.getHal());
        values.put(TYPE_COLUMN, q.getType().toString());
        values.put(SHOW_1_CHAR_COLUMN, q.getShow1Char());
        values.put(WHY_COLUMN, q.getWhy());
        // With a gift, the gift row is updated and gift_id links to it. Without one, gift_id is
        // set to -1.
        if (q.getGift() != null) {
            GiftDAO.updateGift(db, q.getGift());
            values.put(GIFT_ID_COLUMN, q.getGift().getId());
        } else
            values.put(GIFT_ID_COLUMN, -1);
        db.update(QUESTION_TABLE_NAME, values, ID_COLUMN + " =?",
                new String[]{Long.toString(q.getId())});
    }

    /**
     * Sets only the state column of one row; an id with no row changes nothing.
     */
    public static void updateQuestionState(SQLiteDatabase db, long qId, QUESTION_STATE state) {
        ContentValues values = new ContentValues();
        values.put(STATE_COLUMN, state.toString());
        db.update(QUESTION_TABLE_NAME, values, ID_COLUMN + " =?",
                new String[]{Long.toString(qId)});
    }

    /**
     * Returns every question with num_in_game other than -1, in ascending game order, gifts
     * included.
     */
    public static List<Question> getAll(Context context) {
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        Cursor c = db.query(
                QUESTION_TABLE_NAME,
                ALL_COLUMN, NUM_IN_GAME_COLUMN + " != -1",
                null,
                null, null, NUM_IN_GAME_COLUMN + " asc ");
        List<Question> ret = new ArrayList<Question>();
        try {
            // On an empty result the reads inside the loop throw; the catch logs it and an empty
            // list is returned.
            c.moveToFirst();
            do {
                Question q = new Question();
                q.setId(c.getLong(c.getColumnIndex(ID_COLUMN)));
                q.setHal(c.getString(c.getColumnIndex(HAL_COLUMN)));
                q.setJavab(c.getString(c.getColumnIndex(JAVAB_COLUMN)));
                q.setKeyBoard(c.getString(c.getColumnIndex(KEYBOARD_COLUMN)));
                q.setNumInGame(c.getInt(c.getColumnIndex(NUM_IN_GAME_COLUMN)));
                q.setNumInType(c.getInt(c.getColumnIndex(NUM_IN_TYPE_COLUMN)));
                q.setState(QUESTION_STATE.getValueOf(c.getString(c.getColumnIndex(STATE_COLUMN))));
                q.setType(QUESTION_TYPE.getValueOf(c.getString(c.getColumnIndex(TYPE_COLUMN))));
                q.setShow1Char(c.getString(c.getColumnIndex(SHOW_1_CHAR_COLUMN)));
                q.setWhy(c.getString(c.getColumnIndex(WHY_COLUMN)));
                try {
                    q.setGift(GiftDAO.getGift(context, c.getLong(c.getColumnIndex(GIFT_ID_COLUMN))));
                } catch (Exception e) {
                }

                ret.add(q);
            } while (c.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag>>",
                    "select all Question error!");
        }
        c.close();

        return ret;

    }

    /**
     * Returns questions whose num_in_game lies in the inclusive range from..to, ascending; gifts
     * are not loaded here, and an empty range yields an empty list through the same catch as
     * getAll.
     */
    public static List<Question> getPagedQuestionList(Context context, int from, int to) {

        SQLiteDatabase db = DBHelper.getWritableDB(context);
        Cursor c = db.query(
                QUESTION_TABLE_NAME,
                ALL_COLUMN, NUM_IN_GAME_COLUMN + " >=" + from + " and " + NUM_IN_GAME_COLUMN + "  <=" + to,
                null, null, null, NUM_IN_GAME_COLUMN + " asc ");
        List<Question> ret = new ArrayList<Question>();
        try {
            c.moveToFirst();
            do {
                Question q = new Question();
                q.setId(c.getLong(c.getColumnIndex(ID_COLUMN)));
                q.setHal(c.getString(c.getColumnIndex(HAL_COLUMN)));
                q.setJavab(c.getString(c.getColumnIndex(JAVAB_COLUMN)));
                q.setKeyBoard(c.getString(c.getColumnIndex(KEYBOARD_COLUMN)));
                q.setNumInGame(c.getInt(c.getColumnIndex(NUM_IN_GAME_COLUMN)));
                q.setNumInType(c.getInt(c.getColumnIndex(NUM_IN_TYPE_COLUMN)));
                q.setState(QUESTION_STATE.getValueOf(c.getString(c.getColumnIndex(STATE_COLUMN))));
                q.setType(QUESTION_TYPE.getValueOf(c.getString(c.getColumnIndex(TYPE_COLUMN))));
                q.setShow1Char(c.getString(c.getColumnIndex(SHOW_1_CHAR_COLUMN)));
                q.setWhy(c.getString(c.getColumnIndex(WHY_COLUMN)));
                ret.add(q);
            } while (c.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag>>",
                    "select all Question error!");
        }
        c.close();

        return ret;

    }

    /**
     * Builds or refreshes question ids 1 to 330: missing rows are created LOCKED from
     * QuestionUtility and resources, existing rows keep their state and content but get a fresh
     * "why" text, game order, type and gift. QUESTION_NUM_IN_GAME and questionWhys need at least
     * 330 entries and GiftDAO must return at least 21 gifts, or an index exception stops the run.
     */
    public static void genertateData(Context context, SQLiteDatabase db) {
        List<Gift> gs = GiftDAO.getAllGift(db);
        // Keys are question ids, values the gift each one carries.
        HashMap<Integer, Gift> qg = new HashMap<Integer, Gift>();
        qg.put(260, gs.get(0));
        qg.put(8, gs.get(1));
        qg.put(4, gs.get(2));
        qg.put(174, gs.get(3));
        qg.put(190, gs.get(4));
        qg.put(259, gs.get(5));
        qg.put(56, gs.get(6));
        qg.put(23, gs.get(7));
        qg.put(35, gs.get(8));
        qg.put(39, gs.get(9));
        qg.put(59, gs.get(10));
        qg.put(194, gs.get(11));
        qg.put(75, gs.get(12));
        qg.put(71, gs.get(13));
        qg.put(117, gs.get(14));
        qg.put(91, gs.get(15));
        qg.put(89, gs.get(16));
        qg.put(105, gs.get(17));
        qg.put(150, gs.get(18));
        qg.put(219, gs.get(19));
        qg.put(282, gs.get(20));

        // A repeated key replaces the earlier entry, so question 259 ends up with gs.get(3), not
        // gs.get(5).
        qg.put(223, gs.get(11));
        qg.put(230, gs.get(18));
        qg.put(259, gs.get(3));
        qg.put(286, gs.get(11));
        qg.put(299, gs.get(14));
        qg.put(302, gs.get(7));
        qg.put(323, gs.get(13));
        // Tracks the LOCKED question with the lowest game order seen so far; it becomes the single
        // RUNNING question after the loop.
        int ruuningNumInGame = Integer.MAX_VALUE;
        int ruuningId = -1;
        for (int i = 1; i <= 330; i++) {
            boolean isNewQuestion = false;
            int numInGame = QUESTION_NUM_IN_GAME[i - 1];
            Question q = getQuestion(db, i);
            if (q == null) {
                isNewQuestion = true;
                q = new Question();
                q.setState(QUESTION_STATE.LOCKED);
                q.setHal(QuestionUtility.makeHal(context, i));
                q.setJavab(QuestionUtility.makeJavab(context, i));
                q.setKeyBoard(QuestionUtility.makeKeyboard(context, i));
                q.setShow1Char("");
                q.setWhy(context.getString(questionWhys[i - 1]));
                if (q.getState().equals(QUESTION_STATE.RUNNING))
                    q.setState(QUESTION_STATE.LOCKED);
            } else {
                q.setWhy(context.getString(questionWhys[i - 1]));
                if (q.getState().equals(QUESTION_STATE.RUNNING))
                    q.setState(QUESTION_STATE.LOCKED);
            }

            // Rows with numInGame -1 are not in the game and are never chosen. Example: locked
            // rows at orders 12, 3 and 40 leave ruuningId on the row at 3.
            if (q.getState().equals(QUESTION_STATE.LOCKED)
                    && (numInGame != -1 && numInGame < ruuningNumInGame)) {
                ruuningNumInGame = numInGame;
                ruuningId = i;
            }
            q.setNumInGame(numInGame);

            // Fixed id lists choose the type; any id not listed in either group is NORMAL.
            if (i == 258 || i == 174 || i == 126 || i == 21 || i == 27 || i == 37
                    || i == 55 || i == 61 || i == 68 || i == 162 || i == 86 || i == 161
                    || i == 97 || i == 195 || i == 158 || i == 218 || i == 280 || i == 296
                    || i == 314) {
                q.setType(QUESTION_TYPE.RISK);
            } else if (i == 264 || i == 177 || i == 163 || i == 220 || i == 243
                    || i == 223 || i == 245 || i == 235 || i == 203 || i == 256
                    || i == 248 || i == 221 || i == 72 || i == 85 || i == 143 || i == 90 || i == 100
                    || i == 152 || i == 168 || i == 257 || i == 241 || i == 172 || i == 156 || i == 217
                    || i == 213 || i == 175 || i == 277 || i == 293 || i == 306) {
                q.setType(QUESTION_TYPE.CHANCE);
            } else
                q.setType(QUESTION_TYPE.NORMAL);

            // Only ids in qg get a gift; other existing rows keep the gift read from the table,
            // and new rows have none.
            if (qg.containsKey(i)) {
                q.setGift(qg.get(i));
            }

            if (isNewQuestion)
                insertQuestion(db, q);
            else
                updateQuestion(db, q);
        }
        // If no LOCKED question was found, ruuningId stays -1 and this update matches no row.
        updateQuestionState(db, ruuningId, QUESTION_STATE.RUNNING);
    }

    /**
     * ALTER statements that add show_char, why and gift_id to a table made without them; SQLite
     * rejects each one if its column already exists, so callers must run them only on the older
     * layout.
     */
    public static List<String> updateTableSchema() {
        List<String> updates = new ArrayList<String>();
        updates.add("ALTER TABLE question ADD COLUMN show_char text ;");
        updates.add("ALTER TABLE question ADD COLUMN why text ;");
        updates.add("ALTER TABLE question ADD COLUMN gift_id text ;");
        return updates;
    }

    /**
     * Regenerates just the answer text of question qId and saves the whole row; getQuestion
     * returns null for an absent id, so the row must already exist.
     */
    public static void updateData(SQLiteDatabase db, Context context, int qId) {
        Question q = getQuestion(db, qId);
        q.setJavab(QuestionUtility.makeJavab(context, qId));
        updateQuestion(db, q);


    }


}
