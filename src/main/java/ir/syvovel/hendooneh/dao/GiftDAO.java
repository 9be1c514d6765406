/*
 * Stores the gift list in SQLite and maps rows to Gift objects. genertateData builds a fixed list
 * of 21 gifts from string resources and appends whichever are not yet stored. getAllGift returns
 * every gift in id order, getGift loads one by id, and updateGift persists only the open flag.
 * Every read goes through getGiftFromCursor, which looks columns up by name, so the order of
 * ALL_COLUMN does not matter. The type is stored as the enum constant's text and the open flag as
 * the text "true" or "false".
 */
package ir.syvovel.hendooneh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.infra.Constant;
import ir.syvovel.hendooneh.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftDAO {

    private static final String GIFT_TABLE_NAME = "gift";

    private static final String ID_COLUMN = "id";

    private static final String TYPE_COLUMN = "type";

    private static final String MESSAGE_COLUMN = "message";

    private static final String COIN_COLUMN = "coin";

    private static final String POSITION_COLUMN = "position";

    private static final String OPEN_COLUMN = "open";

    private static final String[] ALL_COLUMN = {ID_COLUMN, COIN_COLUMN, MESSAGE_COLUMN, TYPE_COLUMN, OPEN_COLUMN, POSITION_COLUMN};

    /**
     * The open column is text because the flag is written with String.valueOf and read back with
     * Boolean.valueOf.
     */
    public static final String GIFT_TABLE_CREATE =
            "create table  IF NOT EXISTS " + GIFT_TABLE_NAME + " (" +
                    "  " + ID_COLUMN + "  integer primary key autoincrement," +
                    "  " + COIN_COLUMN + " integer," +
                    " " + MESSAGE_COLUMN + "  text ," +
                    "  " + TYPE_COLUMN + " text ," +
                    POSITION_COLUMN + " integer, " +
                    OPEN_COLUMN + " text );";


    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails; the id is not set on g.
     */
    public static long insertGift(SQLiteDatabase db, Gift g) {
        ContentValues values = new ContentValues();
        values.put(COIN_COLUMN, g.getCoin());
        values.put(MESSAGE_COLUMN, g.getMessage());
        values.put(TYPE_COLUMN, g.getType().toString());
        values.put(OPEN_COLUMN, String.valueOf(g.isOpen()));
        values.put(POSITION_COLUMN, g.getPosition());


        return db.insert(GIFT_TABLE_NAME, null, values);
    }


    /**
     * Gets the database from the context through DBHelper and otherwise matches the SQLiteDatabase
     * overload. Because id is the primary key, at most one row matches, so the loop yields that
     * gift or null when no gift has the id.
     */
    public static Gift getGift(Context context, long id) {
        SQLiteDatabase db = DBHelper.getWritableDB(context);

        Cursor c = db.query(GIFT_TABLE_NAME, ALL_COLUMN,
                ID_COLUMN + " =?", new String[]{String.valueOf(id)}, null, null, null);
        Gift g = null;
        while (c.moveToNext()) {
            g = getGiftFromCursor(c);

        }
        c.close();
        return g;
    }

    /**
     * Same lookup as the Context overload, on a database the caller already holds.
     */
    public static Gift getGift(SQLiteDatabase db, long id) {
        Cursor c = db.query(GIFT_TABLE_NAME, ALL_COLUMN,
                ID_COLUMN + " =?", new String[]{String.valueOf(id)}, null, null, null);
        Gift g = null;
        while (c.moveToNext()) {
            g = getGiftFromCursor(c);

        }
        c.close();
        return g;
    }


    public static List<Gift> getAllGift(SQLiteDatabase db) {

        Cursor c = db.query(GIFT_TABLE_NAME, ALL_COLUMN
                , null, null, null, null, "id asc ");
        List<Gift> gs = new ArrayList<>();
        while (c.moveToNext()) {
            Gift g = getGiftFromCursor(c);
            gs.add(g);
        }
        c.close();
        return gs;
    }


    private static Gift getGiftFromCursor(Cursor c) {

        Gift g = new Gift();
        g.setId(c.getLong(c.getColumnIndex(ID_COLUMN)));
        g.setCoin(c.getInt(c.getColumnIndex(COIN_COLUMN)));
        g.setMessage(c.getString(c.getColumnIndex(MESSAGE_COLUMN)));
        // valueOf throws IllegalArgumentException if the stored text is not the name of a
        // GIFT_TYPE constant.
        g.setType(Constant.GIFT_TYPE.valueOf(c.getString(c.getColumnIndex(TYPE_COLUMN))));
        // Boolean.valueOf gives true only for "true", ignoring case; any other text, or null,
        // gives false.
        g.setOpen(Boolean.valueOf(c.getString(c.getColumnIndex(OPEN_COLUMN))));
        g.setPosition(c.getInt(c.getColumnIndex(POSITION_COLUMN)));
        return g;
    }

    /**
     * Writes only the open column; coin, message, type and position in the row keep their stored
     * values.
     */
    public static void updateGift(SQLiteDatabase db, Gift g) {
        ContentValues values = new ContentValues();
        values.put(OPEN_COLUMN, String.valueOf(g.isOpen()));

        db.update(GIFT_TABLE_NAME, values, ID_COLUMN + " =?", new String[]{Long.toString(g.getId())});
    }

    public static void genertateData(Context context, SQLiteDatabase db) {
        List<Gift> gs = new ArrayList<>();
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_1), 10, 20));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_2), 0, 10));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_3), 15, 13));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_4), 0, 5));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_5), 10, 20));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_6), 20, 17));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_7), 0, 16));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_8), 5, 8));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_9), 0, 2));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_10), 10, 13));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_11), 0, 12));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_12), 10, 20));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_13), 0, 18));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_14), 5, 8));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_15), 15, 3));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_16), 0, 4));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_17), 5, 10));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_18), 10, 11));
        gs.add(new Gift(Constant.GIFT_TYPE.MESSAGE, context.getString(R.string.gift_19), 0, 15));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_20), 5, 5));
        gs.add(new Gift(Constant.GIFT_TYPE.COIN, context.getString(R.string.gift_21), 10, 19));


        // Rows already stored are taken to be the first entries of this list in order, so only
        // indexes from count upward are inserted. With 18 rows, indexes 18 to 20 (gift_19 to
        // gift_21) are added; with 0 rows, all 21; with 21 or more, none. A repeated call
        // therefore inserts nothing twice.
        int count = GiftDAO.getAllGift(db).size();
        for (int i = 0; i < gs.size(); i++) {
            if (i > count - 1)
                GiftDAO.insertGift(db, gs.get(i));
        }
    }
}
