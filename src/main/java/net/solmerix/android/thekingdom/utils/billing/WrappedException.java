/*
 * Checked exception carrying a BillingResult, whose message becomes the exception message,
 * optionally chained to an inner exception.
 */
package net.solmerix.android.thekingdom.utils.billing;

public class WrappedException extends Exception {
    BillingResult error;

    public WrappedException(BillingResult res) {
        this(res, null);
    }

    public WrappedException(int code, String msg) {
        this(new BillingResult(code, msg));
    }

    public WrappedException(BillingResult res, Exception inner) {
        // res must be non-null, because getMessage is called on it here.
        super(res.getMessage(), inner);
        error = res;
    }

    public WrappedException(int code, String msg, Exception inner) {
        this(new BillingResult(code, msg), inner);
    }

    public BillingResult getError() {
        return error;
    }

}
