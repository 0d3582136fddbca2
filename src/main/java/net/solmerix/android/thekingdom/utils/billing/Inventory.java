package net.solmerix.android.thekingdom.utils.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Products and owned (not yet consumed) purchases found by an inventory query, by sku.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** Details of the sku, or null if Play did not list it. */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /** The owned purchase of the sku, or null if none. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
