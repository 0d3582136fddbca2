/*
 * Binds to Play's in-app billing service and turns its Bundle replies into BillingResult,
 * Inventory and Purchase objects. startSetup must run first: it sets setupDone only when
 * isBillingSupported answers OK, and every later call goes through checkSetUp, so until then each
 * fails with HELPER_NOT_SET_UP. Inventory queries and consumption run on threads of their own and
 * hand their results back through mainHandler. A purchase is split in two steps:
 * launchPurchaseFlow stores the request code and listener, and the activity must pass its activity
 * result to handleActivityResult, which clears them. Purchase data is accepted only after
 * verifyPurchase has checked its signature.
 */
package net.solmerix.android.thekingdom.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (v3) helper: binds to Google Play's billing service, queries products and owned
 * purchases, runs the purchase flow and checks each purchase's signature against the store's
 * public key, and consumes purchases. Listeners are called on the main thread.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";
    /**
     * Passed to every service call; setup fails unless Play supports this version for in-app
     * items.
     */
    private static final int API_VERSION = 3;
    /**
     * Only the in-app item type is ever queried, bought or consumed; no other item type is used
     * anywhere in this helper.
     */
    private static final String ITEM_TYPE_INAPP = "inapp";

    // Play's response codes
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_USER_CANCELED = 1;
    static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    // this helper's own failures
    static final int HELPER_REMOTE_EXCEPTION = -1001;
    static final int HELPER_BAD_RESPONSE = -1002;
    static final int HELPER_VERIFICATION_FAILED = -1003;
    static final int HELPER_SEND_INTENT_FAILED = -1004;
    static final int HELPER_UNKNOWN_PURCHASE_RESPONSE = -1005;
    static final int HELPER_NOT_SET_UP = -1006;

    private final Context context;
    private final String base64PublicKey;
    /**
     * Bound to the main looper, so results computed on the worker threads are posted back to that
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private ServiceConnection connection;
    /**
     * Set and cleared from the connection callbacks and read from the worker threads, hence
     * volatile; checkSetUp copies it once before use.
     */
    private volatile IInAppBillingService service;
    private volatile boolean setupDone;
    /**
     * Hold at most one pending purchase: a second flow that gets a buy intent before the first
     * result arrives overwrites both, and the earlier listener is then never called.
     */
    private int purchaseRequestCode;
    private OnPurchaseFinishedListener purchaseListener;

    /**
     * Nothing is bound here. The key is decoded only in verifyPurchase, so a malformed key makes
     * every signature check return false instead of failing construction.
     */
    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    /** Binds to Play's billing service; the listener learns whether in-app billing v3 is available. */
    public void startSetup(final OnSetupFinishedListener listener) {
        // connection stays set after a failed isBillingSupported check, so retrying then needs
        // dispose first; only a refused bindService clears it.
        if (setupDone || connection != null) {
            throw new IllegalStateException("BillingHelper is already set up.");
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface gives null for a null binder; setupDone then stays false.
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onIabSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable."));
                    return;
                }
                try {
                    // Any code other than OK is passed to the listener unchanged, e.g. 3 gives a
                    // result with isFailure true and setupDone false.
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    setupDone = response == RESPONSE_OK;
                    listener.onIabSetupFinished(new BillingResult(response, setupDone
                            ? "Setup successful." : "In-app billing v3 not supported."));
                } catch (RemoteException e) {
                    // setupDone is not changed here, so on a first connection it stays false.
                    listener.onIabSetupFinished(new BillingResult(HELPER_REMOTE_EXCEPTION, "RemoteException during setup."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // setupDone stays true, yet checkSetUp still refuses because service is null; a
                // later onServiceConnected sets both again.
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // setPackage makes the service intent explicit, which bindService requires on newer
        // Android versions, and limits binding to the Play Store app.
        intent.setPackage("com.android.vending");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // Cleared so that startSetup may be called again after this failure.
            connection = null;
            listener.onIabSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable on this device."));
        }
    }

    /**
     * Reads owned purchases (only those whose signature checks out) and, if querySkuDetails, the
     * details of moreSkus, on a background thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
            final OnInventoryQueryListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled as the queries go, so after a failure in querySkuDetails the listener
                // still gets the owned purchases found before it.
                final Inventory inventory = new Inventory();
                BillingResult result = new BillingResult(RESPONSE_OK, "Inventory refresh successful.");
                try {
                    // Purchases are read first; a failure here skips the details query.
                    queryPurchases(inventory);
                    // A null or empty sku list skips the details call and leaves the result OK.
                    if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                        querySkuDetails(inventory, moreSkus);
                    }
                } catch (WrappedException e) {
                    // The exception carries the code and message meant for the listener.
                    result = e.getError();
                }
                final BillingResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }, "billing-inventory").start();
    }

    private IInAppBillingService checkSetUp() throws WrappedException {
        // Read once into a local, so a disconnect on the main thread between the check and the use
        // cannot turn it null.
        IInAppBillingService s = service;
        if (!setupDone || s == null) {
            throw new WrappedException(HELPER_NOT_SET_UP, "Billing helper is not set up.");
        }
        return s;
    }

    private void queryPurchases(Inventory inventory) throws WrappedException {
        IInAppBillingService s = checkSetUp();
        // A null token asks for the first page and each reply may carry a token for the next, e.g.
        // a reply with a token followed by one without gives two getPurchases calls.
        String continuationToken = null;
        try {
            do {
                Bundle owned = s.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                // An absent RESPONSE_CODE counts as OK, see responseCode.
                int response = responseCode(owned);
                if (response != RESPONSE_OK) {
                    throw new WrappedException(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Data and signatures are read by the same index, so the signature list must be at
                // least as long as the data list.
                if (dataList == null || signatureList == null || signatureList.size() < dataList.size()) {
                    throw new WrappedException(HELPER_BAD_RESPONSE, "Owned items response is incomplete.");
                }
                for (int i = 0; i < dataList.size(); i++) {
                    // A purchase with a bad signature is logged and left out; it does not fail the
                    // query.
                    if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
                        // Purchase data that is not JSON fails the whole query with
                        // HELPER_BAD_RESPONSE through the catch below.
                        inventory.addPurchase(new Purchase(dataList.get(i), signatureList.get(i)));
                    } else {
                        logDebug("Owned purchase with a bad signature skipped: " + dataList.get(i));
                    }
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            throw new WrappedException(HELPER_REMOTE_EXCEPTION, "RemoteException while querying owned items.", e);
        } catch (JSONException e) {
            throw new WrappedException(HELPER_BAD_RESPONSE, "Bad purchase data in owned items.", e);
        }
    }

    private void querySkuDetails(Inventory inventory, List<String> skus) throws WrappedException {
        IInAppBillingService s = checkSetUp();
        Bundle query = new Bundle();
        // Bundle stores only ArrayList, so whatever List was passed is copied into one.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        try {
            Bundle details = s.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
            // A null reply or one without DETAILS_LIST is a failure: Play's code if it is not OK,
            // otherwise HELPER_BAD_RESPONSE, e.g. a Bundle with neither code nor list gives -1002.
            ArrayList<String> detailsList = details == null ? null : details.getStringArrayList("DETAILS_LIST");
            if (detailsList == null) {
                int response = responseCode(details);
                throw new WrappedException(response != RESPONSE_OK ? response : HELPER_BAD_RESPONSE,
                        "Error refreshing inventory (querying prices of items).");
            }
            for (String json : detailsList) {
                // A later entry with the same productId replaces an earlier one in the inventory.
                inventory.addSkuDetails(new SkuDetails(json));
            }
        } catch (RemoteException e) {
            throw new WrappedException(HELPER_REMOTE_EXCEPTION, "RemoteException while querying item details.", e);
        } catch (JSONException e) {
            throw new WrappedException(HELPER_BAD_RESPONSE, "Bad item details.", e);
        }
    }

    /**
     * Asks Play for the buy intent of sku and starts it for requestCode; the outcome reaches the
     * listener through handleActivityResult, or at once if the flow cannot start.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnPurchaseFinishedListener listener, String developerPayload) {
        try {
            // checkSetUp throws before any Play call if setup has not succeeded; the first catch
            // below reports that to the listener.
            Bundle buy = checkSetUp().getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, developerPayload);
            int response = responseCode(buy);
            // A null reply has no code, which reads as OK, so it fails through the null buyIntent
            // check with HELPER_BAD_RESPONSE.
            PendingIntent buyIntent = buy == null ? null : (PendingIntent) buy.getParcelable("BUY_INTENT");
            if (response != RESPONSE_OK || buyIntent == null) {
                listener.onIabPurchaseFinished(new BillingResult(response != RESPONSE_OK ? response : HELPER_BAD_RESPONSE,
                        "Unable to buy item " + sku + "."), null);
                return;
            }
            // Stored before the intent starts, because handleActivityResult matches the result by
            // this code and hands it to this listener.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            // An empty fill-in intent and zero flags start the buy screen exactly as Play built
            // it.
            act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (WrappedException e) {
            listener.onIabPurchaseFinished(e.getError(), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new BillingResult(HELPER_REMOTE_EXCEPTION, "RemoteException while starting purchase flow."), null);
        } catch (IntentSender.SendIntentException e) {
            // No result will come for a flow that never started, so the pending listener is
            // dropped.
            purchaseListener = null;
            listener.onIabPurchaseFinished(new BillingResult(HELPER_SEND_INTENT_FAILED, "Failed to send purchase intent."), null);
        }
    }

    /**
     * Takes the activity result of the purchase flow; returns false for any other request. A
     * purchase is reported only when Play answered OK and its signature checks out.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // false lets the activity handle results of other requests, or any that arrive while no
        // purchase is pending.
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any callback, so each purchase reports once and a listener that starts a
        // new flow keeps its own registration.
        purchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "No data in purchase result."), null);
            return true;
        }
        // Missing extras or a missing code read as OK, so success below also needs the data and
        // the signature.
        int response = responseCode(data.getExtras());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        logDebug("Purchase result " + resultCode + ", response " + response);
        // Success needs both RESULT_OK and an OK code; then missing data, a failed signature check
        // and unparsable JSON each give their own failure code.
        if (resultCode == Activity.RESULT_OK && response == RESPONSE_OK) {
            if (purchaseData == null || signature == null) {
                listener.onIabPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Purchase data or signature missing."), null);
            } else if (!verifyPurchase(purchaseData, signature)) {
                listener.onIabPurchaseFinished(new BillingResult(HELPER_VERIFICATION_FAILED, "Purchase signature verification failed."), null);
            } else {
                try {
                    listener.onIabPurchaseFinished(new BillingResult(RESPONSE_OK, "Purchase successful."),
                            new Purchase(purchaseData, signature));
                } catch (JSONException e) {
                    listener.onIabPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Bad purchase data."), null);
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new BillingResult(response != RESPONSE_OK ? response : RESPONSE_USER_CANCELED,
                    "Purchase canceled."), null);
        } else {
            // Any other result code of the activity lands here.
            listener.onIabPurchaseFinished(new BillingResult(HELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /** Consumes the purchase on a background thread, so its sku can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                try {
                    // Purchase reads the token with optString, which gives an empty string when
                    // the JSON lacks one, so such a purchase is refused without calling Play.
                    if (TextUtils.isEmpty(purchase.getToken())) {
                        throw new WrappedException(HELPER_BAD_RESPONSE, "Purchase of " + purchase.getSku() + " has no token.");
                    }
                    // Play's code is passed through as-is; only 0 makes isSuccess true.
                    int response = checkSetUp().consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = new BillingResult(response, response == RESPONSE_OK
                            ? "Consumed " + purchase.getSku() + "." : "Error consuming " + purchase.getSku() + ".");
                } catch (WrappedException e) {
                    result = e.getError();
                } catch (RemoteException e) {
                    result = new BillingResult(HELPER_REMOTE_EXCEPTION, "RemoteException while consuming " + purchase.getSku() + ".");
                }
                final BillingResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }, "billing-consume").start();
    }

    /** Unbinds from the billing service; the helper cannot be used afterwards. */
    public void dispose() {
        // Cleared first, so worker threads that reach checkSetUp afterwards fail with
        // HELPER_NOT_SET_UP; with connection also null, startSetup's guard passes again later.
        setupDone = false;
        // A purchase result that arrives after this is not handled: handleActivityResult returns
        // false.
        purchaseListener = null;
        if (connection != null) {
            // Only a connection that bindService accepted is still set here; a refused bind
            // already cleared it.
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }

    /** RESPONSE_CODE of a reply; Play omits it for OK and may send it as a long. */
    private static int responseCode(Bundle bundle) {
        // Examples: no code gives 0, a Long 6 gives 6, a String gives -1002.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        if (code == null) {
            return RESPONSE_OK;
        }
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        return HELPER_BAD_RESPONSE;
    }

    /** SHA1withRSA check of the purchase data against the store's base64 X.509 public key. */
    private boolean verifyPurchase(String purchaseData, String signature) {
        try {
            // The key and verifier are rebuilt on each call; any error while decoding the key or
            // signature, or during the check, gives false.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            // The signature covers the exact bytes of the data string, which is why it is checked
            // before any parsing.
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            logDebug("Signature check failed: " + e);
            return false;
        }
    }
}
