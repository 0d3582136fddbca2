package net.solmerix.android.thekingdom.utils.billing;

/**
 * Called when a purchase flow finishes; purchase is null unless the result is a success.
 */
public interface OnPurchaseFinishedListener {
    void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
