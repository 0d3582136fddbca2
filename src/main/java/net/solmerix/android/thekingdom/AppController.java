/*
 * Sets up the process at start-up: error logging, a process-wide cookie handler, the analytics
 * tracker and game data. It then serves as a static hub that other code reaches through
 * getInstance. Network requests share one lazily built Volley queue, and every request is tagged
 * and its tag remembered so cancelTaggedRequests can cancel all of them in one pass. The analytics
 * helpers all send through the single tracker that getDefaultTracker creates during onCreate, so
 * they rely on onCreate having run. Typefaces loaded from assets are cached by name.
 */
package net.solmerix.android.thekingdom;

import android.app.Application;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.utils.Initializer;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class AppController extends Application
{
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static AppController instance;
	private RequestQueue requestQueue;
	/**
	 * Tags given out by addToRequestQueue and addDefaultRequest, kept free of duplicates by the
	 * contains checks, so cancelTaggedRequests cancels each distinct tag once.
	 */
	List<String> requestTags = new ArrayList<String>();
	/**
	 * Created once by getDefaultTracker; every send method below uses it directly.
	 */
	Tracker tracker;
	/**
	 * Maps an asset path to its loaded Typeface; getTypeface synchronizes on the map itself.
	 */
	private Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Assigned first so the helpers called below, and any code they reach, can get this
		// instance through getInstance.
		instance = this;

		ErrorLogger.init(instance, getString(R.string.SENTRY_DSN), "1.3.6", 38, "net.solmerix.android.thekingdom", "release", false);

		Log.d(getClass().getCanonicalName(), "vc: " + KingdomUtils.getVersionCode(instance) + " | v: " + KingdomUtils.getVersionName(instance) + " | d: " + KingdomUtils.isLoggingEnabled());

		// A default CookieManager that accepts all cookies lets connections using java.net's
		// default handler keep cookies across requests for the life of the process.
		CookieManager manager = new CookieManager();
		manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(manager);

		// Builds the shared tracker here so the send methods have one to use.
		initGoogleAnalytics();
		Initializer.initialize();
		GameFactory.initObjectiveLists();
	}

	@Override
	public void onTerminate()
	{
		// Requests are cancelled before the queue is stopped; both steps are skipped if the queue
		// was never built.
		cancelTaggedRequests();
		if (requestQueue != null)
		{
			requestQueue.stop();
		}
		super.onTerminate();
	}

	public static synchronized AppController getInstance()
	{
		return instance;
	}

	/**
	 * Builds the queue on first use with the application context, so it is not tied to any
	 * Activity.
	 */
	public RequestQueue getRequestQueue()
	{
		if (requestQueue == null)
		{
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return requestQueue;
	}

	/**
	 * A null or empty tag falls back to the default one, e.g. addToRequestQueue(req, "") tags the
	 * request THEKINGDOM-AppController, exactly as addDefaultRequest does.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag)
	{
		// set the default tag if tag is empty
		if (TextUtils.isEmpty(tag))
		{
			tag = "THEKINGDOM-AppController";
		}
		req.setTag(tag);
		if (!requestTags.contains(tag))
		{
			requestTags.add(tag);
		}
		getRequestQueue().add(req);
	}

	public <T> void addDefaultRequest(Request<T> req)
	{
		// always use the default tag
		req.setTag("THEKINGDOM-AppController");
		if (!requestTags.contains("THEKINGDOM-AppController"))
		{
			requestTags.add("THEKINGDOM-AppController");
		}
		getRequestQueue().add(req);
	}

	/**
	 * Cancels only the requests carrying this tag and leaves requestTags unchanged; does nothing
	 * before the queue exists.
	 */
	public void cancelPendingRequests(Object tag)
	{
		if (requestQueue != null)
		{
			requestQueue.cancelAll(tag);
		}
	}

	public void cancelTaggedRequests()
	{
		if (requestQueue != null)
		{
			for (String tag : requestTags)
			{
				requestQueue.cancelAll(tag);
			}
			// Clearing keeps the list in step with the queue; it is skipped when no queue exists.
			requestTags.clear();
		}
	}

	/**
	 * Turns on advertising-ID collection and automatic activity reports, then builds the shared
	 * tracker.
	 */
	public synchronized void initGoogleAnalytics()
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController", "initGoogleAnalytics");
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.enableAdvertisingIdCollection(true);
		analytics.enableAutoActivityReports(this);
		getDefaultTracker(analytics);
	}

	// Ottiene il tracker di default, il tracker e' utilizzato per inviare i
	// dati a Google Analytics
	public synchronized Tracker getDefaultTracker(GoogleAnalytics analytics)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController", "getDefaultTracker");
		// Only the first call builds the tracker from the global_tracker XML config; later calls
		// ignore the analytics argument and return the same tracker.
		if (tracker == null)
		{
			tracker = analytics.newTracker(R.xml.global_tracker);
			tracker.enableAutoActivityTracking(true);
			tracker.enableExceptionReporting(false);
		}
		return tracker;
	}
	
	public void sendScreenName(String name)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController", "Setting screen name: " + name);
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void sendEvent(String eventCategory,String eventAction)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController", "sendEvent category " + eventCategory + " e action " + eventAction);
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction);
		tracker.send(eventBuilder.build());
	}
	
	/**
	 * A win is recorded as a purchase with price 0, an empty transaction id and screen Win; e.g.
	 * 50 becomes the product "50 Gemme".
	 */
	public void sendWinGemme(int gemme)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController","sendWinGemme con "+gemme);
		sendPurchaseCurrency(gemme+" Gemme",0.0f,"","Win");
	}
	
	public void sendWinOro(int oro)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController","sendWinOro con "+oro);
		sendPurchaseCurrency(oro+" Oro",0.0f,"","Win");
	}
	
	public void sendPurchaseGemme(String productName,float prod_price,String transactionId)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController","sendPurchaseGemme con productName "+productName+" e price "+prod_price+" e transactionId "+transactionId);
		sendPurchaseCurrency(productName,prod_price,transactionId,"Negozio");
	}

	/**
	 * Builds an ecommerce purchase hit attached to a screen view. The screen name is set on the
	 * tracker first, so this hit and later ones carry it until it is changed.
	 */
	public void sendPurchaseCurrency(String productName,float prod_price,String transactionId,String screenName)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController","sendPurchaseCurrency con productName "+productName+" e price "+prod_price+" e transactionId "+transactionId+" e screenName "+screenName);
		Product product = new Product().setName(productName).setPrice(prod_price);
		ProductAction transaction = new ProductAction("purchase").setTransactionId(transactionId);
		HitBuilders.ScreenViewBuilder hitBuilder = new HitBuilders.ScreenViewBuilder().addProduct(product).setProductAction(transaction);
		tracker.setScreenName(screenName);
		tracker.send(hitBuilder.build());
	}

	/**
	 * Unlike the currency methods, item purchases go out as a plain event under category Negozio,
	 * with the price as the event value.
	 */
	public void sendPurchaseItem(String itemLabel,int itemPrice)
	{
		KingdomUtils.logDebug("THEKINGDOM-AppController","sendPurchaseItem with label "+itemLabel+" e value "+itemPrice);
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory("Negozio").setAction("Purchase").setLabel(itemLabel).setValue(itemPrice);
		tracker.send(eventBuilder.build());
	}	
	
	public Typeface getTypeface(String typefaceName)
	{
		// The default is returned if the asset cannot be loaded; the failure is logged but not
		// cached, so the next call tries again.
		Typeface typeface = Typeface.DEFAULT;
		try
		{
			// Holding the lock across createFromAsset means concurrent first requests for the same
			// name load the asset only once.
			synchronized (typefaceCache)
			{
				if (typefaceCache.containsKey(typefaceName))
				{
					typeface = typefaceCache.get(typefaceName);
				}
				else
				{
					// Cache the Typeface object
					typeface = Typeface.createFromAsset(getAssets(), typefaceName);
					typefaceCache.put(typefaceName, typeface);
				}
			}
		}
		catch (Exception e)
		{
			KingdomUtils.logException("THEKINGDOM-AppController", e);
			typeface = Typeface.DEFAULT;
		}
		return typeface;
	}
}
