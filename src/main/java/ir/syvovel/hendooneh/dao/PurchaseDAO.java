/*
 * Persists purchase records as their item type, original JSON and signature, and rebuilds Purchase
 * objects from those three strings. insertPurchase stores a row and returns its id. getPurchase
 * rebuilds the Purchase for an id and sets that id on it. deletePurchase removes the row by the
 * Purchase's id, so a Purchase to delete should come from getPurchase or carry the inserted row
 * id.
 */
package ir.syvovel.hendooneh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.syvovel.hendooneh.helper.DBHelper;

import org.json.JSONException;

import util.Purchase;

public class PurchaseDAO {
    private static final String PURCHASE_TABLE_NAME = "purchase";

    private static final String ID_COLUMN = "id";

    private static final String ITEM_TYPE_COLUMN = "item_type";

    private static final String JSON_PURCHASE_INFO_COLUMN = "json_purchase_info";

    private static final String SIGNATURE_COLUMN = "signature";

    private static final String[] ALL_COLUMN = {ID_COLUMN, ITEM_TYPE_COLUMN, JSON_PURCHASE_INFO_COLUMN, SIGNATURE_COLUMN};

    /**
     * The JSON text is kept unchanged so the Purchase constructor can parse it again when the
     * record is read.
     */
    public static final String QUESTION_TABLE_CREATE =
            "create table IF NOT EXISTS " + PURCHASE_TABLE_NAME + " (" +
                    "  " + ID_COLUMN + "  integer primary key autoincrement," +
                    "  " + ITEM_TYPE_COLUMN + "  text  ," +
                    " " + JSON_PURCHASE_INFO_COLUMN + "  text  ," +
                    " " + SIGNATURE_COLUMN + "    text" +
                    "   );";

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 on failure; that id is what getPurchase
     * and deletePurchase look records up by.
     */
    public static long insertPurchase(Context context,Purchase p){
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        ContentValues v=new ContentValues();
        v.put(ITEM_TYPE_COLUMN,p.getItemType());
        v.put(JSON_PURCHASE_INFO_COLUMN,p.getOriginalJson());
        v.put(SIGNATURE_COLUMN,p.getSignature());
        return db.insert(PURCHASE_TABLE_NAME,null,v);
    }

    public static Purchase getPurchase(Context context,long pId){
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        Purchase p=null;
        Cursor c = db.query(PURCHASE_TABLE_NAME, ALL_COLUMN,ID_COLUMN + " =?", new String[]{String.valueOf(pId)}, null, null, null);
        // Id is the primary key, so at most one row matches. If none does, or parsing the stored
        // JSON throws JSONException, p stays null and null is returned.
        while (c.moveToNext()){
            String itemType=c.getString(c.getColumnIndex(ITEM_TYPE_COLUMN));
            String jsonPurchaseInfo=c.getString(c.getColumnIndex(JSON_PURCHASE_INFO_COLUMN));
            String signature=c.getString(c.getColumnIndex(SIGNATURE_COLUMN));
            try {
                 p=new Purchase(itemType,jsonPurchaseInfo,signature);
                 // deletePurchase removes the row by p.getId(), so the rebuilt Purchase carries its row id
                 p.setId(pId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        c.close();
        return p;
    }

    public static void deletePurchase(Context context,Purchase p){
        SQLiteDatabase db = DBHelper.getWritableDB(context);
        // Matches on id only; if no row has that id, nothing is deleted.
        db.delete(PURCHASE_TABLE_NAME,"id = ?",new String[]{String.valueOf(p.getId())});
    }
}
