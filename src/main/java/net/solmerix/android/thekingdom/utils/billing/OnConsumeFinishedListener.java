package net.solmerix.android.thekingdom.utils.billing;

/**
 * Called on the main thread when a consumption finishes.
 */
public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
