package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;

import com.android.vending.billing.PlayBillingStandIn;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gem shop from home lists the products init_store gives. A purchase Play leaves unpaid, and one whose data
 * no longer matches its signature, credit nothing; one the stand-in is set to pay is credited by the server, and
 * a paid purchase left unconsumed is credited when the shop opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
	private final Host host = new Host();
	private Activity_Negozio shop;

	@Test
	public void shop()
	{
		MainActivity home = host.reachHome();
		RecyclerView list = open(home);
		String[] skus = {"gemme_100", "gemme_550", "gemme_1200", "gemme_2500"};
		assertEquals(skus.length, list.getChildCount());
		for (int i = 0; i < skus.length; i++)
			assertEquals(skus[i], ((TextView) list.getChildAt(i).findViewById(R.id.purchase_title)).getText().toString());
		String user = (String) AppPreferences.getInstance(shop).get(shop.getString(R.string.shared_username), "");
		int gems = Host.server().gems(user);

		deliver(tap(list, 0));
		assertCredited(0, user, gems);

		PlayBillingStandIn.setPaidForTest(true);
		Intent forged = tap(list, 0);
		forged.putExtra("INAPP_PURCHASE_DATA", forged.getStringExtra("INAPP_PURCHASE_DATA").replace(skus[0], skus[3]));
		deliver(forged);
		assertCredited(0, user, gems);

		deliver(tap(list, 1));
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(MessageFormat.format(" {0} ", gems + 550)));
		assertCredited(550, user, gems);

		// The gemme_100 purchase under the forged data was paid and is still owned: the next opening finishes it.
		shop.findViewById(R.id.imageButton_NegozioBack).performClick();
		open(host.runUntil(MainActivity.class, 2000));
		assertCredited(650, user, gems);
	}

	private RecyclerView open(MainActivity home)
	{
		home.findViewById(R.id.button_negozio).performClick();
		shop = host.runUntil(Activity_Negozio.class, 5000);
		host.run(1500);
		return (RecyclerView) shop.findViewById(R.id.my_recycler_view);
	}

	/** The gems shown in the shop and held on the server; no error is left on screen unless gems were credited. */
	private void assertCredited(int credited, String user, int gems)
	{
		assertEquals(MessageFormat.format("{0}", gems + credited), ((TextView) shop.findViewById(R.id.textViewgemme)).getText().toString());
		assertEquals(gems + credited, Host.server().gems(user));
		if (credited == 0)
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps a product row; returns what Play's purchase screen will answer. */
	private Intent tap(RecyclerView list, int row)
	{
		View child = list.getChildAt(row);
		float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.run(1000);
		return PlayBillingStandIn.lastPurchaseResult();
	}

	/** Play's purchase screen returns its answer to the shop. */
	private void deliver(Intent result)
	{
		ShadowActivity.IntentSenderRequest req = shadowOf(shop).getLastIntentSenderRequest();
		shadowOf(shop).callOnActivityResult(req.requestCode, PlayBillingStandIn.lastPurchaseResultCode(), result);
		host.run(1500);
	}
}
