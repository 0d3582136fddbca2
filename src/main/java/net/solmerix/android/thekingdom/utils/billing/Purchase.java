/*
 * Holds one purchase as Play reports it: the raw purchase data JSON, its signature, and the
 * productId, developerPayload and purchaseToken read from it once at construction. BillingHelper
 * builds it only after verifyPurchase, and consumeAsync uses its token.
 */
package net.solmerix.android.thekingdom.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as Play reports it: the purchase data JSON and its signature.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String developerPayload;
    private final String token;

    /**
     * Throws JSONException when the data is not a JSON object; absent fields become empty strings
     * from optString, never null.
     */
    Purchase(String purchaseData, String signature) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        this.originalJson = purchaseData;
        this.signature = signature;
        this.sku = json.optString("productId");
        this.developerPayload = json.optString("developerPayload");
        this.token = json.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase: " + originalJson;
    }
}
