/*
 * Robolectric tests that drive the app through Host from a new install and check each outcome in
 * the app, in stored settings and on the game server. The news page's "not today" tick must
 * survive a restart. A guest's account is upgraded through the permission question and the account
 * picker, where an address the server already holds is refused. An achievement's 2500 reward is
 * claimed. The picker and restart helpers act on whatever dialog StartUpTest.latest returns, so
 * each one assumes the expected dialog is the newest shown.
 */
package net.solmerix.android.thekingdom.act;

import static net.solmerix.android.thekingdom.act.StartUpTest.addDeviceAccount;
import static net.solmerix.android.thekingdom.act.StartUpTest.latest;
import static net.solmerix.android.thekingdom.act.StartUpTest.message;
import static net.solmerix.android.thekingdom.act.StartUpTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 9-11: the news page's "not today" box, a guest's upgrade to a device e-mail, an achievement claimed. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest
{
	@Before
	public void newInstall()
	{
		// This runs before every test, so none inherits the statics or stored preferences left by
		// the one before it.
		Host.freshInstall();
	}

	@Test
	public void theNewsPageTickedNotTodayStaysAwayOnTheNextStart() throws Exception
	{
		Host host = new Host();
		// play answers dialogs and panels as reachHome does, but stops as soon as the news
		// activity is on top.
		Activity news = host.play(host.launch(), a -> a instanceof Activity_Info_Web);
		// The page the WebView last loaded is fetched again, directly from the test's JVM, to
		// prove that the server really serves it.
		URL page = new URL(shadowOf((WebView) news.findViewById(R.id.webViewInfo)).getLastLoadedUrl());
		assertEquals(200, ((HttpURLConnection) page.openConnection()).getResponseCode());
		((CheckBox) news.findViewById(R.id.checkBoxInfoWeb)).setChecked(true);
		// The checkbox is ticked before play leaves the page, so the app reads it while the news
		// activity closes.
		MainActivity home = (MainActivity) host.play(news, Host::atHome);
		restart(host, home);

		// A one-element array lets the lambda record a value, because a lambda can only capture
		// effectively final locals. Once the news page appears, shown[0] stays true and the
		// predicate ends play on that page, so the asserts below fail.
		boolean[] shown = new boolean[1];
		// A new Host starts with an empty activity stack, matching the new process.
		host = new Host();
		home = (MainActivity) host.play(host.launch(), a -> (shown[0] |= a instanceof Activity_Info_Web) || Host.atHome(a));
		assertTrue(Host.atHome(home));
		assertFalse(shown[0]);
	}

	@Test
	public void aGuestTakesADeviceEMailUnlessItIsTaken() throws Exception
	{
		// The nanoTime suffix keeps both addresses apart from any that earlier tests in the same
		// JVM registered.
		String taken = "taken" + System.nanoTime() + "@example.com", free = "free" + System.nanoTime() + "@example.com";
		// The server knows taken before the device offers it, so choosing it must be refused.
		StartUpTest.signUpElsewhere(taken, "secret-of-taken", "");
		addDeviceAccount(taken);
		addDeviceAccount(free);
		Host host = new Host();
		MainActivity home = host.reachHome();
		// The guest name is read before the upgrade, so the server can later be asked about the
		// old account.
		String guest = stored(home, R.string.shared_username);

		// without the permission the button asks for it; the grant goes on to the picker
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
		home.findViewById(R.id.guestButton).performClick();
		StartUpTest.grantAsked(home);
		choose(taken);
		host.run(500);
		assertEquals(home.getString(R.string.mail_già_associata_account), message(latest()));
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);

		// The permission was granted above, so this time the button goes straight to the picker.
		pick(home, free);
		// After the account change the app finishes every activity, so Host's stack empties and
		// run returns null.
		assertNull(host.run(500));
		assertEquals(free, stored(home, R.string.shared_username));
		assertFalse(SharedSettings.isGuest(home));
		// The guest's name must now report -1 gold, while the new address holds a positive amount.
		assertEquals(-1, Host.server().gold(guest));
		assertTrue(Host.server().gold(free) > 0);
	}

	@Test
	public void aCompletedAchievementIsClaimedForItsGoldAndTheServerIsTold()
	{
		String email = "claimer" + System.nanoTime() + "@example.com";
		addDeviceAccount(email);
		Host host = new Host();
		Activity splash = StartUpTest.signUpPanel(host);
		splash.findViewById(R.id.buttonLoginGoogle).performClick();
		MainActivity home = (MainActivity) host.play(splash, Host::atHome);
		// Gold is read once home is up, as the baseline for the reward.
		int gold = OpzioniGlobali.oroattuale;

		home.findViewById(R.id.imageviewObb).performClick();
		Activity list = host.runUntil(Activity_Obbiettivi.class, 2000);
		ListView view = (ListView) list.findViewById(R.id.listViewObbiettivi);
		ListAdapter adapter = view.getAdapter();
		// getView(i, null, view) builds a new row from the adapter's data each time. Every enabled
		// row showing 2500 is claimed.
		for (int i = 0; i < adapter.getCount(); i++)
		{
			Button claim = (Button) adapter.getView(i, null, view).findViewById(R.id.buttonriscattaobb);
			if (claim.isEnabled() && claim.getText().toString().equals("2500"))
			{
				claim.performClick();
				// the row drawn again, as on a scroll, can't be claimed twice
				assertFalse(adapter.getView(i, null, view).findViewById(R.id.buttonriscattaobb).isEnabled());
			}
		}
		host.run(500);
		list.findViewById(R.id.imageButton_ObbiettiviBack).performClick();
		home = (MainActivity) host.run(300);

		// MessageFormat groups digits by the locale. In an English locale, 12500 becomes "12,500",
		// so the label is compared in that form.
		assertEquals(MessageFormat.format("{0}", gold + 2500), ((TextView) home.findViewById(R.id.textVieworo)).getText().toString());
		assertEquals(gold + 2500, Host.server().gold(email));
		assertTrue(SharedSettings.getObjectivesDoneList(home).contains(9));
	}

	/** The top bar's account button on home: the permission is granted, the picker lists the device e-mails; OK on the choice. */
	private static void pick(MainActivity home, String email)
	{
		home.findViewById(R.id.guestButton).performClick();
		choose(email);
	}

	private static void choose(String email)
	{
		// The list belongs to the newest dialog, which must be the account picker.
		ListView accounts = latest().getListView();
		for (int i = 0; i < accounts.getCount(); i++)
			if (email.equals(String.valueOf(accounts.getItemAtPosition(i))))
				accounts.performItemClick(accounts.getAdapter().getView(i, null, accounts), i, i);
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The player leaves home (back, OK) and the app starts again in a new process, as on the next day's first start. */
	private static void restart(Host host, MainActivity home)
	{
		// Back on home brings up a dialog whose positive button closes the app. run then returns
		// null once the stack is empty.
		Host.back(home);
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNull(host.run(500));
		Player.newProcess();
		// The flag is set as freshInstall sets it, so on the next start only the stored tick can
		// keep the news page away.
		OpzioniGlobali.mostraInfoWeb = true;
	}
}
