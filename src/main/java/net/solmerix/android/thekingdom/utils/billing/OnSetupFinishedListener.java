package net.solmerix.android.thekingdom.utils.billing;

/**
 * Called when billing setup finishes.
 */
public interface OnSetupFinishedListener {
    void onIabSetupFinished(BillingResult result);
}
