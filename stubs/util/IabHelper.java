package util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the app store's in-app billing helper: the store's billing service is not rebuilt
 * and nothing here talks to a store. Every purchase answers UNPAID (and a consume fails).
 * Only code among the tests may set {@link #paidForTests}; then a purchase answers paid with a
 * Purchase record and a consume succeeds.
 */
public class IabHelper {
    /** Set by test code only. */
    public static boolean paidForTests = false;

    public static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean paid, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, boolean consumed);
    }

    /**
     * Answers the listener at once: unpaid, or (test switch set) paid with a new Purchase.
     */
    public void launchPurchaseFlow(String sku, OnIabPurchaseFinishedListener listener) {
        Purchase purchase = null;
        if (paidForTests) {
            try {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("purchaseTime", System.currentTimeMillis());
                purchase = new Purchase(ITEM_TYPE_INAPP, json.toString(), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listener.onIabPurchaseFinished(purchase != null, purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, paidForTests);
    }
}
