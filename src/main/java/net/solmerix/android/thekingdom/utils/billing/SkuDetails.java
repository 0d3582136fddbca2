/*
 * Reads productId, price, title and description from one product JSON at construction; Inventory
 * keys the result by productId.
 */
package net.solmerix.android.thekingdom.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as Play lists it (one entry of getSkuDetails' DETAILS_LIST).
 */
public class SkuDetails {
    private final String sku;
    private final String price;
    private final String title;
    private final String description;

    /**
     * Input that is not a JSON object throws JSONException; a missing field becomes an empty
     * string.
     */
    SkuDetails(String detailsJson) throws JSONException {
        JSONObject json = new JSONObject(detailsJson);
        this.sku = json.optString("productId");
        this.price = json.optString("price");
        this.title = json.optString("title");
        this.description = json.optString("description");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
