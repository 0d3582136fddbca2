package net.solmerix.android.thekingdom.utils.billing;

/**
 * Called on the main thread when an inventory query finishes.
 */
public interface OnInventoryQueryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
