// Stand-in for Google Play's in-app billing (v3) service, which is not on these machines: it answers unpaid unless a test calls setPaidForTest(true).
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import net.solmerix.android.thekingdom.server.GameServerStub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Unpaid: owns nothing, lists every requested sku with a plain price, and every purchase screen
 * comes back RESULT_CANCELED / USER_CANCELED. Paid (a test's own call only): a purchase comes back
 * RESULT_OK with its purchase data signed by the game-server stand-in's key, and is owned until
 * consumed. The purchase screen is not shown: its result is kept for the test to deliver
 * (lastPurchaseResultCode(), lastPurchaseResult()).
 */
public class PlayBillingStandIn extends Service {
    private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, DEVELOPER_ERROR = 5,
            ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    private static final Object LOCK = new Object();
    private static boolean paid;
    /** Owned purchases: token -> {sku, purchase data, signature}. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();
    private static int orders;
    private static int lastResultCode;
    private static Intent lastResult;

    /** Only a test calls this. Back to unpaid also drops every owned purchase. */
    public static void setPaidForTest(boolean paidForTest) {
        synchronized (LOCK) {
            paid = paidForTest;
            if (!paidForTest) {
                owned.clear();
            }
        }
    }

    /** Result code the last purchase screen returns (Activity.RESULT_OK or RESULT_CANCELED). */
    public static int lastPurchaseResultCode() {
        synchronized (LOCK) {
            return lastResultCode;
        }
    }

    /** Result data the last purchase screen returns, or null if no buy intent was asked for. */
    public static Intent lastPurchaseResult() {
        synchronized (LOCK) {
            return lastResult;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle reply = new Bundle();
            ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (skus == null) {
                reply.putInt("RESPONSE_CODE", DEVELOPER_ERROR);
                return reply;
            }
            ArrayList<String> details = new ArrayList<>();
            for (int i = 0; i < skus.size(); i++) {
                details.add(json("productId", skus.get(i), "type", "inapp",
                        "price", String.format(Locale.US, "\u20ac%d.99", i + 1),
                        "title", skus.get(i), "description", "Item " + skus.get(i)));
            }
            reply.putInt("RESPONSE_CODE", OK);
            reply.putStringArrayList("DETAILS_LIST", details);
            return reply;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle reply = new Bundle();
            Intent result = new Intent();
            synchronized (LOCK) {
                for (String[] purchase : owned.values()) {
                    if (purchase[0].equals(sku)) {
                        reply.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
                        return reply;
                    }
                }
                if (paid) {
                    orders++;
                    String token = "standin-token-" + orders;
                    String data = json("orderId", "standin-order-" + orders, "packageName", packageName,
                            "productId", sku, "purchaseTime", System.currentTimeMillis(),
                            "purchaseState", 0, "developerPayload", developerPayload, "purchaseToken", token);
                    String signature = GameServerStub.signPurchase(data);
                    owned.put(token, new String[] {sku, data, signature});
                    result.putExtra("RESPONSE_CODE", OK);
                    result.putExtra("INAPP_PURCHASE_DATA", data);
                    result.putExtra("INAPP_DATA_SIGNATURE", signature);
                    lastResultCode = Activity.RESULT_OK;
                } else {
                    result.putExtra("RESPONSE_CODE", USER_CANCELED);
                    lastResultCode = Activity.RESULT_CANCELED;
                }
                lastResult = result;
            }
            Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage(getPackageName());
            reply.putInt("RESPONSE_CODE", OK);
            reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(PlayBillingStandIn.this, 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return reply;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
            synchronized (LOCK) {
                for (String[] purchase : owned.values()) {
                    skus.add(purchase[0]);
                    data.add(purchase[1]);
                    signatures.add(purchase[2]);
                }
            }
            Bundle reply = new Bundle();
            reply.putInt("RESPONSE_CODE", OK);
            reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return reply;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (LOCK) {
                return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
            }
        }
    };

    /** A JSON object of the given name/value pairs. */
    private static String json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }
}
