/*
 * Keeps the game's score and first-run flag in a one-row SQLite table, with the flag stored as
 * integer 1 or 0. generateData seeds that row with Constant.FIRST_SCORE and the flag set, and
 * getGame loads the first row. updateGame writes a Game back by matching its id, so the Game it
 * receives should come from getGame.
 */
package ir.syvovel.hendooneh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.model.Game;

public class GameDAO {

    private static final String GAME_TABLE_NAME = "game";

    private static final String ID_COLUMN = "id";

    private static final String SCORE_COLUMN = "score";

    private static final String FIRST_TIME_RUN = "first_time_run";

    private static final String[] ALL_COLUMN = {ID_COLUMN, SCORE_COLUMN,FIRST_TIME_RUN};

    /**
     * IF NOT EXISTS lets this statement run on a database that already has the table without
     * failing.
     */
    public static final String GAME_TABLE_CREATE =
            "create table  IF NOT EXISTS " + GAME_TABLE_NAME + " (" +
                    "  " + ID_COLUMN + "  integer primary key autoincrement," +
                    "  "+FIRST_TIME_RUN+" integer," +
                    " " + SCORE_COLUMN + "  integer" +
                    "   );";


    /**
     * Works on an already open database, as generateData needs. Returns the new row id from
     * SQLiteDatabase.insert, or -1 on failure.
     */
    public static long insertGame(SQLiteDatabase db, Game g) {
        ContentValues values = new ContentValues();
        values.put(SCORE_COLUMN, g.getScore());
        values.put(FIRST_TIME_RUN, g.isFirstTimeRun()?1:0);

        return db.insert(GAME_TABLE_NAME, null, values);
    }

    public static Game getGame(Context context) {
        SQLiteDatabase db = DBHelper.getWritableDB(context);

        Game g = new Game();

        Cursor c = db.query(GAME_TABLE_NAME, ALL_COLUMN,
                null, null, null, null, null);
        try {
            // With no row, moveToFirst returns false and the column reads throw; the catch logs it
            // and the Game is returned as freshly constructed.
            c.moveToFirst();
            g.setId(c.getLong(c.getColumnIndex(ID_COLUMN)));
            // Any stored value other than 1 reads as false.
            g.setFirstTimeRun(c.getInt(c.getColumnIndex(FIRST_TIME_RUN))==1);
            g.setScore(c.getInt(c.getColumnIndex(SCORE_COLUMN)));
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error in", "getGame");
        }

        return g;
    }
    public static void updateGame(Context context , Game g) {
        SQLiteDatabase db=DBHelper.getWritableDB(context);

        ContentValues values=new ContentValues();
        values.put(SCORE_COLUMN,g.getScore() );
        values.put(FIRST_TIME_RUN, g.isFirstTimeRun()?1:0);

        // Only the row whose id equals g.getId() changes; if none matches, nothing is written.
        db.update(GAME_TABLE_NAME,values,ID_COLUMN+" =?",new String[]{Long.toString(g.getId())});
    }

    public static void generateData(SQLiteDatabase db) {
        Game g=new Game();
        g.setScore(Constant.FIRST_SCORE);
        g.setFirstTimeRun(true);
        GameDAO.insertGame(db, g);
    }
}
