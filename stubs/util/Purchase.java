package util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the billing helper's purchase record (the app store's in-app billing is not
 * rebuilt). It holds only what PurchaseDAO stores and reads back: the item type, the purchase JSON
 * as the store sent it, its signature, and the id of the row it is kept under.
 */
public class Purchase {
    private long id;
    private final String itemType;
    private final String originalJson;
    private final String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        new JSONObject(jsonPurchaseInfo);
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
