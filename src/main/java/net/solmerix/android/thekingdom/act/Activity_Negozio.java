/*
 * Runs the in-game shop where gems are bought through in-app billing. On opening, initPurchase
 * fetches the product list and billing key from the server and creates the BillingHelper. When
 * setup finishes, an inventory query runs, and inventoryListener fills skuDetails and builds the
 * list. A tap asks the server for a payload in launchPurchase and starts the purchase flow;
 * purchaseListener then passes the purchase to verifyAndConsumePurchase, which has the server
 * check it before consumeListener consumes it and reports it to get the new gem total. The
 * callbacks share progressDialog, billingHelper, skuDetails and the purchasing flag, and each one
 * stops early once onDestroy has set billingHelper to null.
 */
package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.NegozioAdapter;
import net.solmerix.android.thekingdom.adapters.OnItemClickListener;
import net.solmerix.android.thekingdom.adapters.RecyclerItemTouchListener;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.billing.BillingHelper;
import net.solmerix.android.thekingdom.utils.billing.BillingResult;
import net.solmerix.android.thekingdom.utils.billing.Inventory;
import net.solmerix.android.thekingdom.utils.billing.OnConsumeFinishedListener;
import net.solmerix.android.thekingdom.utils.billing.OnInventoryQueryListener;
import net.solmerix.android.thekingdom.utils.billing.OnPurchaseFinishedListener;
import net.solmerix.android.thekingdom.utils.billing.OnSetupFinishedListener;
import net.solmerix.android.thekingdom.utils.billing.Purchase;
import net.solmerix.android.thekingdom.utils.billing.SkuDetails;

public class Activity_Negozio extends AppCompatActivity {
	/**
	 * Set in onCreate and used as the context for every dialog, HTTP request and purchase flow
	 * started from the callbacks below; because it is static it refers to the most recently
	 * created shop screen.
	 */
	static Activity currentActivity;
	/**
	 * Captured in onCreate before super.onCreate so onWindowFocusChanged can hide the system bars
	 * again on the same view.
	 */
	private View decorView;
	/**
	 * One dialog slot reused for waiting, success and error dialogs; each step dismisses whatever
	 * is showing here before creating and storing the next one, so the field holds the last dialog
	 * shown.
	 */
	AlertDialog progressDialog;

	/**
	 * A BillingHelper handles in-app purchases.
	 */
	BillingHelper billingHelper;
	
	/**
	 * Maps each sku to its details (image, title, description, price)
	 */
	HashMap<String, HashMap<String, String>> skuDetails;

	/**
	 * Server order of the skus; NegozioAdapter receives this list, and onItemClick maps a tapped
	 * position back to a sku through it, so index 0 is the first product the server sent.
	 */
	List<String> skuList;
	/**
	 * The adapter, layout manager and view are created only in inventoryListener, after a
	 * successful inventory query with at least one sku.
	 */
	RecyclerView.Adapter mAdapter;
	RecyclerView.LayoutManager mLayoutManager;
	RecyclerView mRecyclerView;

	/**
	 * The listener passed to queryInventoryAsync
	 */
	OnInventoryQueryListener inventoryListener = new OnInventoryQueryListener() {
		@Override
		public void onQueryInventoryFinished(BillingResult result,
				Inventory inventory) {
			KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (billingHelper == null) {
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				Toast.makeText(getApplicationContext(),
						R.string.verifica_acquisto_fallito, Toast.LENGTH_LONG)
						.show();
				return;
			}

			KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Query inventory was successful.");

			// Fill in the details of each sku and handle purchases not yet consumed
			try {
				// Each sku comes from the server reply; only those the store also knows get a
				// title, description and price, so an entry can end up holding just its image.
				SkuDetails temp;
				Purchase purchase;
				for (String sku : skuDetails.keySet()) {
					temp = inventory.getSkuDetails(sku);
					if (temp != null) {
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO","trovato prodotto "+temp.getSku()+" e prezzo "+temp.getPrice());
						// The store title carries the app name, which is cut off here, e.g. "100
						// Gems (The Kingdom)" becomes "100 Gems".
						skuDetails.get(sku).put("title",temp.getTitle().replace("(The Kingdom)","").trim());
						skuDetails.get(sku).put("description",temp.getDescription());
						skuDetails.get(sku).put("price",temp.getPrice());
						// A purchase still present in the inventory goes through the same server
						// check and consumption as a fresh one, and each such call replaces
						// progressDialog with its own wait dialog.
						purchase = inventory.getPurchase(sku);
						if (purchase != null){
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "comprato, verificare e consumare!");
							verifyAndConsumePurchase(result,purchase);
						}
					}else{
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO","prodotto "+sku+" non trovato tra quelli comprati o non consumati");
					}
				}

			} catch (Exception e) {
				KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "errore nel fare query di tutti i prodotti");
				KingdomUtils.logException("THEKINGDOM-NEGOZIO", e);
				Toast.makeText(getApplicationContext(), R.string.spiacenti_errore, Toast.LENGTH_LONG).show();
			}
			// skuDetails was filled by initPurchase before the query, so a non-empty map means the
			// server sent products even if the store returned no details for some.
			if (skuDetails!=null && skuDetails.size()>0){
				mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
				mRecyclerView.setHasFixedSize(true);
				mLayoutManager = new LinearLayoutManager(getApplicationContext());
		        mRecyclerView.setLayoutManager(mLayoutManager);
		        mAdapter = new NegozioAdapter(getApplicationContext(), skuList, skuDetails);
		        mRecyclerView.setAdapter(mAdapter);
		        // currentActivity is passed as the context here, while the adapter gets the
		        // application context.
		        mRecyclerView.addOnItemTouchListener(
    	                new RecyclerItemTouchListener(currentActivity, new OnItemClickListener() {
    	                    @Override 
    	                    public void onItemClick(View view, int position) {
    	                    	// Only one purchase request may run at a time. The flag is cleared
    	                    	// in purchaseListener or when the purchase can't start, so taps are
    	                    	// refused until a purchase flow reports back.
    	                    	synchronized (purchasing) {
		    	                	if (!purchasing){
		    	                		purchasing=true;
		    	                		// The position is used directly as an index into skuList;
		    	                		// request code 0 is handed to launchPurchase, which passes
		    	                		// it on to launchPurchaseFlow.
		    	                		KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "faccio richiesta su posizione " + position+" e sku "+skuList.get(position));
		    	        				launchPurchase(skuList.get(position),0);
		    	                	}else{
		    	                		Toast.makeText(getApplicationContext(), getString(
		    		                			    R.string.attendi_per_favore), Toast.LENGTH_SHORT).show();
		    	                	}
    	                    	}
    	                    }
    	                })
    	         );
			}else{
				Toast.makeText(getApplicationContext(), R.string.errore_nessun_prodotto, Toast.LENGTH_LONG).show();
			}
			
			if (progressDialog!=null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	};
	/**
	 * True from a tap until purchaseListener runs or launchPurchase fails to get a payload;
	 * onItemClick reads it to refuse a second purchase while one is running.
	 */
	Boolean purchasing = false;
	/**
	 * Set by launchPurchase when the server returns a payload, read only by the failure report in
	 * purchaseListener, and cleared when the purchase finishes either way.
	 */
	String pendingSku = null, pendingPayload = null;

	/**
	 * Callback for when a purchase is finished
	 */
	OnPurchaseFinishedListener purchaseListener = new OnPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
			KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Purchase finished: " + result + ", purchase: " + purchase);
			// The flag is cleared before the disposed check so a finished flow never leaves taps
			// blocked.
			synchronized (purchasing) {
				purchasing=false;
			}
			if (billingHelper == null) {
				return;
			}
			if (result.isFailure()) {
				KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Error purchasing: " + result);
				// report the failed purchase
				HashMap<String,String> postParams = new HashMap<>();
				postParams.put("r", ""+result.getResponse());
				postParams.put("m", ""+result.getMessage());
				postParams.put("s", ""+pendingSku);
				postParams.put("p", ""+pendingPayload);
				KingdomUtils.httpRequestWithTimeout(currentActivity, 1, KingdomUtils.failPurchaseUrl,
						new Response.Listener() {
							@Override
							public void onResponse(Object response) {
								onPurchaseReported(((String) response));
							}

                            public void onPurchaseReported(String reply) {
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onErrorResponse " + error);
							}
						}, postParams, 20000, 3, 1);
				// The pending values are cleared only after they were copied into postParams, so
				// the report still carries them.
				pendingSku = null;
				pendingPayload = null;
				return;
			}
			pendingSku = null;
			pendingPayload = null;
			// Success path: the server must check the purchase before it is consumed; nothing is
			// credited here.
			verifyAndConsumePurchase(result, purchase);
		}
	};
	/**
	 * Runs after consumeAsync; on success the purchase is reported to the app and to
	 * processPurchaseUrl, whose reply is the new gem total shown to the user.
	 */
	OnConsumeFinishedListener consumeListener = new OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, BillingResult result) {
			KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Consumption finished. Purchase: " + purchase + ", result: " + result);
			if (progressDialog!=null && progressDialog.isShowing())
				progressDialog.dismiss();
			AlertDialog.Builder tempDialog = new AlertDialog.Builder(
				currentActivity,
				R.style.TheKingdom_Widget_Dialog_Alert);
			tempDialog.setTitle(R.string.attenzione);
			tempDialog.setMessage(R.string.attendi_per_favore);
			tempDialog.setCancelable(false);
			progressDialog = tempDialog.create();
			// The wait dialog is shown before the disposed check, so it stays on screen if the
			// helper was released meanwhile.
			KingdomUtils.showImmersiveDialog(progressDialog, currentActivity.getWindow().getDecorView().getSystemUiVisibility());
			// if we were disposed of in the meantime, quit.
			if (billingHelper == null) {
				return;
			}
			if (result.isSuccess()) {
				// notify the purchase to the application
				try {
					((AppController) getApplication()).sendPurchaseGemme(skuDetails.get(purchase.getSku()).get("title"), Float.parseFloat(skuDetails.get(purchase.getSku()).get("price").trim().replaceAll("[^\\d.]", "")), purchase.getToken());
				}catch (Exception e){
					KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "eccezzione");
				}
				// The server gets the sku, the developer payload from launchPurchase, the
				// signature and the raw purchase JSON.
				HashMap<String, String> postParams = new HashMap<>();
				postParams.put("s", purchase.getSku());
				postParams.put("p", purchase.getDeveloperPayload());
				postParams.put("si",
						purchase.getSignature());
				postParams.put("oj",
						purchase.getOriginalJson());
				KingdomUtils.httpRequestWithTimeout(currentActivity, 1,
						KingdomUtils.processPurchaseUrl,
						new Response.Listener() {
							@Override
							public void onResponse(Object response) {
								onGemsUpdated(((String) response));
							}

                            public void onGemsUpdated(String reply) {
								// The reply body is read as the user's new gem count; it replaces
								// the global value and the counter on screen.
								OpzioniGlobali.gemmettuale=Integer.parseInt(reply);
								((TextView) currentActivity
										.findViewById(R.id.textViewgemme))
										.setText(MessageFormat
												.format("{0}",
														OpzioniGlobali.gemmettuale));
								if (progressDialog!=null && progressDialog.isShowing())
									progressDialog.dismiss();
								AlertDialog.Builder tempDialog = new AlertDialog.Builder(
										currentActivity,
										R.style.TheKingdom_Widget_Dialog_Alert);
								tempDialog.setTitle(R.string.complimenti_esclamativo);
								// MessageFormat formats the number for the locale, so with a total
								// of 1500 the message may read "<ora_hai> 1,500
								// <gemme_esclamativo>".
								tempDialog.setMessage(MessageFormat.format(
										"{0} {1} {2}",
										getString(R.string.ora_hai),
										OpzioniGlobali.gemmettuale,
										getString(R.string.gemme_esclamativo)));
								tempDialog.setPositiveButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								progressDialog = tempDialog.create();
								KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show8");
								KingdomUtils
										.showImmersiveDialog(
												progressDialog,
												currentActivity.getWindow()
														.getDecorView()
														.getSystemUiVisibility());
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Error from processPurchaseUrl: the purchase is already consumed
								// at this point, and the user only sees a generic error dialog.
								if (error.networkResponse != null) {
									KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onErrorResponse "
											+ error + " con statusCode "
											+ error.networkResponse.statusCode);
									int code = error.networkResponse.statusCode;
								} else {
									KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onErrorResponse "
											+ error);
								}
								if (progressDialog!=null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								AlertDialog.Builder tempDialog = new AlertDialog.Builder(
										currentActivity,
										R.style.TheKingdom_Widget_Dialog_Alert);
								tempDialog.setTitle(R.string.attenzione);
								tempDialog
										.setMessage(R.string.spiacenti_errore);
								tempDialog.setPositiveButton(
										getString(R.string.ok),
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
										DialogInterface dialog,
										int which) {
										dialog.dismiss();
									}
								});
								progressDialog = tempDialog
										.create();
								KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show9");
								KingdomUtils
								.showImmersiveDialog(
										progressDialog,
										currentActivity
												.getWindow()
												.getDecorView()
												.getSystemUiVisibility());
							}
						}, postParams, 20000, 3, 2);
				
			} else {
				// Consumption failed: the wait dialog shown above is replaced by an error dialog
				// and nothing is sent to the server.
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AlertDialog.Builder errorDialog = new AlertDialog.Builder(
						currentActivity,
						R.style.TheKingdom_Widget_Dialog_Alert);
				errorDialog.setTitle(R.string.attenzione);
				errorDialog
						.setMessage(R.string.spiacenti_errore);
				errorDialog.setPositiveButton(
						getString(R.string.ok),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
						DialogInterface dialog,
						int which) {
						dialog.dismiss();
					}
				});
				progressDialog = errorDialog
						.create();
				KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show10");
				KingdomUtils
				.showImmersiveDialog(
						progressDialog,
						currentActivity
								.getWindow()
								.getDecorView()
								.getSystemUiVisibility());
			}
		}

	};
	/**
	 * Called again after dialogs and the purchase flow give focus back, so the system bars are
	 * hidden once more each time.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onWindowFocusChanged con focus " + hasFocus);
		KingdomUtils.hideSystemUi(decorView);
	}

	/**
	 * Immersive mode is set before super.onCreate, and currentActivity is set before initPurchase,
	 * which builds its dialog on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onCreate ");
		decorView = getWindow().getDecorView();
		KingdomUtils.setupImmersiveMode(this,decorView);
		super.onCreate(savedInstanceState);
		currentActivity = this;
		setContentView(R.layout.activity_negozio);
		currentActivity.findViewById(R.id.imageButton_NegozioBack)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentActivity.finish();
					}
				});

		initPurchase();
	}

	/**
	 * The home button goes through onBackPressed like the back key; other items go to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean returnValue = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
		}

		return returnValue;
	}

	/**
	 * The gold and gem counters are refreshed from the global values and given the Chewy font on
	 * each resume, so changes made on other screens show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MainActivity.finishIfNoActivity(currentActivity);
		((TextView) currentActivity.findViewById(R.id.textVieworo)).setText(MessageFormat.format("{0}",OpzioniGlobali.oroattuale));
	     ((TextView) currentActivity.findViewById(R.id.textVieworo)).setTypeface(AppController.getInstance().getTypeface("font_Chewy.ttf"));
		((TextView) currentActivity.findViewById(R.id.textViewgemme)).setText(MessageFormat.format("{0}",OpzioniGlobali.gemmettuale));
	     ((TextView) currentActivity.findViewById(R.id.textViewgemme)).setTypeface(AppController.getInstance().getTypeface("font_Chewy.ttf"));
	}

	/**
	 * Setting billingHelper to null is the signal every billing callback in this class checks
	 * before doing more work.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// release the billing helper
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}
	 /**
	  * The purchase flow's result comes back here and must reach billingHelper so purchaseListener
	  * can run; when billingHelper is null the result is dropped without calling the superclass.
	  */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (billingHelper != null) {

			if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {

				// not handled by the billing helper, so let the superclass handle it
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onActivityResult handled by IABUtil.");
			}
		}

	}

	/**
	 * Shows a non-cancelable loading dialog, then asks initStoreUrl for the product list; the
	 * reply drives BillingHelper creation, setup and the inventory query in that order.
	 */
	public void initPurchase() {
		KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "initPurchase");
		if (progressDialog!=null && progressDialog.isShowing())
			progressDialog.dismiss();
		AlertDialog.Builder tempDialog = new AlertDialog.Builder(
			currentActivity,
			R.style.TheKingdom_Widget_Dialog_Alert);
		tempDialog.setTitle(getString(R.string.attendi));
		tempDialog.setMessage(getString(R.string.caricamento_in_corso));
		tempDialog.setCancelable(false);
		progressDialog = tempDialog.create();
		KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show1");
		KingdomUtils
				.showImmersiveDialog(
						progressDialog,
						currentActivity.getWindow()
								.getDecorView()
								.getSystemUiVisibility());
		KingdomUtils.httpRequestWithTimeout(currentActivity, 1,
				KingdomUtils.initStoreUrl,
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						parseSkuResponse(((String) response));
					}

					public void parseSkuResponse(String reply) {
						// Reply layout: products and the key are split at "|=|", products at
						// "|_|", and each product's sku and image at "|-|". For example
						// "a|-|i1|_|b|-|i2|=|K" gives skuList [a, b], image i1 for a, i2 for b,
						// and key K.
						if (reply != null && reply.length() > 0) {
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "risposta "+reply);
							String[] skuList = reply.split("\\|=\\|")[0]
									.split("\\|_\\|");
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "skuList size "+skuList.length);
							// Both collections are rebuilt from scratch, so a repeated call drops
							// earlier entries.
							skuDetails = new HashMap<>();
							Activity_Negozio.this.skuList = new ArrayList<>();
							HashMap<String, String> tempSkuData;
							for (String sku : skuList) {
								String[] tempsku = sku.split("\\|-\\|");
								tempSkuData = new HashMap<>();
								tempSkuData.put("image", tempsku[1]);
								skuDetails.put(tempsku[0], tempSkuData);
								Activity_Negozio.this.skuList.add(tempsku[0]);
							}

							// The text after "|=|" is the key the BillingHelper is created with.
							String base64EncodedPublicKey = reply
									.split("\\|=\\|")[1];
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "base64EncodedPublicKey "+base64EncodedPublicKey);
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Creating IAB helper.");
							billingHelper = new BillingHelper(currentActivity,
									base64EncodedPublicKey);
							// debug logging follows the app's logging setting
							billingHelper.enableDebugLogging(KingdomUtils.isLoggingEnabled());
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Starting setup.");

							try {
								// Start setup. This is asynchronous and the
								// specified listener
								// will be called once setup completes.

								billingHelper
										.startSetup(new OnSetupFinishedListener() {
											@Override
											public void onIabSetupFinished(
													BillingResult result) {
												KingdomUtils.logDebug("THEKINGDOM-NEGOZIO","Setup finished.");

												if (!result.isSuccess()) {
													// There was a problem
													Toast.makeText(
															getApplicationContext(),
															R.string.spiacenti_errore,
															Toast.LENGTH_LONG)
															.show();
													return;
												}
												// Have we been disposed of
												// in the meantime? If so,
												// quit.
												if (billingHelper == null)
													return;
												KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "Setup successful. Querying inventory.");
												// Every sku from the server reply is passed, so the
												// inventory listener can fill details for all of
												// them.
												List<String> moreSkus = new ArrayList<>();
												moreSkus.addAll(skuDetails.keySet());
												billingHelper.queryInventoryAsync(true, moreSkus,inventoryListener);
											}
										});
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										R.string.spiacenti_errore,
										Toast.LENGTH_LONG).show();
							}

						} else {
							Toast.makeText(getApplicationContext(),
									R.string.spiacenti_errore,
									Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					// Without the product list the shop cannot work, so the OK button of this
					// error dialog also closes the activity.
					@Override
					public void onErrorResponse(VolleyError error) {
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onErrorResponse " + error);
						int code;
						if (error.networkResponse != null) {
							code = error.networkResponse.statusCode;
						}
						if (progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						AlertDialog.Builder tempDialog = new AlertDialog.Builder(
							currentActivity,
							R.style.TheKingdom_Widget_Dialog_Alert);
						tempDialog.setTitle(R.string.attenzione);
						tempDialog.setMessage(R.string.spiacenti_errore);
						tempDialog.setPositiveButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
									}
								});
						progressDialog = tempDialog.create();
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show2");
						KingdomUtils
								.showImmersiveDialog(
										progressDialog,
										currentActivity
												.getWindow()
												.getDecorView()
												.getSystemUiVisibility());
					}
				}, null,20000, 1,1);
	}
	/**
	 * Asks initPurchaseUrl for a developer payload for the sku; a non-empty reply is used as the
	 * payload of the purchase flow, and its result reaches purchaseListener through
	 * onActivityResult.
	 */
	public void launchPurchase(final String sku, final int requestCode) {
		if (sku==null || sku.trim().length()<=0){
			return;
		}
        HashMap<String,String> postParams = new HashMap<>();
		postParams.put("s",sku);
		KingdomUtils.httpRequestWithTimeout(currentActivity, 1,
				KingdomUtils.initPurchaseUrl,
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						onPayloadReceived((String) response);
					}

					public void onPayloadReceived(String reply) {
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onResponse " + reply);
						if (reply!=null && reply.length()>0){
							// Stored before the flow starts so a failure report in
							// purchaseListener can include them.
							pendingSku = sku;
							pendingPayload = reply;
							billingHelper.launchPurchaseFlow(currentActivity,
                                    sku, requestCode,
									purchaseListener, reply);
						}else{
							// No payload means no purchase flow and no purchaseListener call, so
							// the flag is cleared here to allow a new tap.
							purchasing = false;
							if (progressDialog!=null && progressDialog.isShowing())
								progressDialog.dismiss();
							AlertDialog.Builder tempDialog = new AlertDialog.Builder(
								currentActivity,
								R.style.TheKingdom_Widget_Dialog_Alert);
							tempDialog.setTitle(R.string.attenzione);
							tempDialog.setMessage(R.string.spiacenti_errore);
							tempDialog.setPositiveButton(getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							progressDialog = tempDialog.create();
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show4b");
							KingdomUtils
									.showImmersiveDialog(
											progressDialog,
											currentActivity
													.getWindow()
													.getDecorView()
													.getSystemUiVisibility());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onErrorResponse " + error);
						// The flag is cleared for the same reason as above; the user sees both a
						// toast and an error dialog.
						purchasing = false;
						if (error.networkResponse != null) {
							int code = error.networkResponse.statusCode;
						}
						Toast.makeText(getApplicationContext(),
								R.string.spiacenti_errore, Toast.LENGTH_LONG)
								.show();
						if (progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						AlertDialog.Builder tempDialog = new AlertDialog.Builder(
							currentActivity,
							R.style.TheKingdom_Widget_Dialog_Alert);
						tempDialog.setTitle(R.string.attenzione);
						tempDialog
								.setMessage(R.string.spiacenti_errore);
						tempDialog.setPositiveButton(
								getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						progressDialog = tempDialog
								.create();
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show4");
						KingdomUtils
								.showImmersiveDialog(
										progressDialog,
										currentActivity
												.getWindow()
												.getDecorView()
												.getSystemUiVisibility());
					}
				}, postParams,20000, 1,2);
			
	      
	}
	   /**
	    * Called by inventoryListener for purchases found in the inventory and by purchaseListener
	    * after a successful flow. It shows a wait dialog, sends the purchase data with the billing
	    * result to checkPurchaseUrl, and starts consumption only when that request succeeds.
	    */
	   void verifyAndConsumePurchase(BillingResult result,final Purchase purchase){
		   KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "verifyAndCOnsumePurchase con result "+result+" e purchase "+purchase);
		   if (progressDialog!=null && progressDialog.isShowing())
				progressDialog.dismiss();
			AlertDialog.Builder tempDialog = new AlertDialog.Builder(
				currentActivity,
				R.style.TheKingdom_Widget_Dialog_Alert);
			tempDialog.setTitle(R.string.attenzione);
			tempDialog.setMessage(R.string.attendi_per_favore);
			tempDialog.setCancelable(false);
			progressDialog = tempDialog.create();
			KingdomUtils
					.showImmersiveDialog(
							progressDialog,
							currentActivity.getWindow()
									.getDecorView()
									.getSystemUiVisibility());
			HashMap<String,String> postParams = new HashMap<>();
	          postParams.put("s",purchase.getSku());
	          postParams.put("p",purchase.getDeveloperPayload());
	          postParams.put("si", purchase.getSignature());
	          postParams.put("oj", purchase.getOriginalJson());
	          // The "" concatenation turns the response code and message into text, with a null
	          // message sent as "null".
	          postParams.put("r", result.getResponse()+"");
	          postParams.put("m", result.getMessage()+"");
	          KingdomUtils.httpRequestWithTimeout(currentActivity, 1,
	        		  KingdomUtils.checkPurchaseUrl,
	        new Response.Listener() {
				@Override
				public void onResponse(Object response) {
					onVerificationValid((String) response);
				}

				// Any successful HTTP reply counts as a valid purchase; its content is not read
				// before consumeAsync runs.
				public void onVerificationValid(String reply) {
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "acquisto valido: consuma!");
						billingHelper.consumeAsync(purchase, consumeListener);
					}
				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed check leaves the purchase unconsumed and shows
						// errore_verifica_acquisto instead of the generic error.
						if (error.networkResponse != null) {
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onErrorResponse " + error + " con statusCode " + error.networkResponse.statusCode);
							int code = error.networkResponse.statusCode;
						}else{
							KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "onErrorResponse " + error);
						}
						if (progressDialog!=null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						AlertDialog.Builder tempDialog = new AlertDialog.Builder(
							currentActivity,
							R.style.TheKingdom_Widget_Dialog_Alert);
						tempDialog.setTitle(R.string.attenzione);
						tempDialog
								.setMessage(getString(R.string.errore_verifica_acquisto));
						tempDialog.setPositiveButton(
								getString(R.string.ok),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
						progressDialog = tempDialog
								.create();
						KingdomUtils.logDebug("THEKINGDOM-NEGOZIO", "show6");
						KingdomUtils
								.showImmersiveDialog(
										progressDialog,
										currentActivity
												.getWindow()
												.getDecorView()
												.getSystemUiVisibility());
					}
				}, postParams,20000, 3,2);
	   }

	
}
