/*
 * Runs the game's start-up against the local game server: the update offer and its cancel, the
 * resource download on mobile data with a failed try and a retry, the offline start from a stored
 * account, sign-up with a device e-mail, and recovery of a taken e-mail through the mailed link.
 * The @Before step gives each test a new install. Tests that raise GameServerStub.minVersionCode
 * put it back in finally, because the field is static and would carry over into later tests. The
 * static helpers at the end are package-visible, so other tests in the package can call them too.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.server.GameServerStub;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-6 of the start-up (update check, resources, login and offline start, e-mail account, recovery), each from a new install. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest
{
	@Before
	public void newInstall()
	{
		// Each test starts from a new install, with no stored account or downloaded resources.
		Host.freshInstall();
	}

	@Test
	public void aNewerVersionIsOfferedAndOkOpensItsStorePage()
	{
		// No version code can be above this minimum, so the server asks for an update.
		GameServerStub.minVersionCode = Integer.MAX_VALUE;
		try
		{
			Activity splash = new Host().launch();
			AlertDialog offer = latest();
			assertEquals(splash.getString(R.string.aggiornamento), ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling the main looper runs the click's work, which starts the store activity.
			shadowOf(Looper.getMainLooper()).idle();
			Intent store = shadowOf(splash).getNextStartedActivity();
			assertEquals("market://details?id=" + splash.getString(R.string.pkg_app), store.getDataString());
		}
		finally
		{
			GameServerStub.minVersionCode = 0;
		}
	}

	@Test
	public void onMobileDataTheDownloadIsAskedForAndAFailedOneIsRetried()
	{
		// With the server stopped, the download the user agrees to fails.
		Host.server().stop();
		Host host = new Host();
		Activity splash = host.start(new Intent(Intent.ACTION_MAIN));
		assertEquals(splash.getString(R.string.stai_per_scaricare), message(latest()));
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		assertEquals(splash.getString(R.string.download_risorse_non_completato), message(latest()));
		// Host.server() is called again before the retry, so the server is running when the
		// download is tried once more.
		Host.server();
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.play(splash, a -> a.findViewById(R.id.buttonguest).isShown()).findViewById(R.id.buttonguest).isShown());
		// The retried download has written its files into the app's storage folder.
		assertTrue(new File(KingdomUtils.getStorageDir(splash), "mano.png").isFile());
	}

	@Test
	public void cancelOnTheOfferGoesOnAndTheNextStartWithinThreeDaysAsksNothing()
	{
		GameServerStub.minVersionCode = Integer.MAX_VALUE;
		try
		{
			Host host = new Host();
			Activity splash = host.launch();
			latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			host.run(300);
			assertEquals(splash.getString(R.string.stai_per_scaricare), message(latest()));
			// Cancelling the download question closes the app.
			latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertNull(host.run(500));

			// A second launch on the same install skips the update offer, though the minimum
			// version is still out of reach.
			splash = new Host().launch();
			assertEquals(splash.getString(R.string.stai_per_scaricare), message(latest()));
		}
		finally
		{
			GameServerStub.minVersionCode = 0;
		}
	}

	@Test
	public void exitAfterAFailedDownloadClosesTheApp()
	{
		Host.server().stop();
		Host host = new Host();
		host.start(new Intent(Intent.ACTION_MAIN));
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		// The negative button on the failed-download dialog closes the app.
		latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(host.run(500));
	}

	@Test
	public void withoutTheServerTheStoredAccountStartsOffline()
	{
		Host host = new Host();
		// Reaching home online first stores the account; back and OK then quit the app.
		MainActivity home = host.reachHome();
		Host.back(home);
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNull(host.run(500));
		// Cookies and in-memory gold are cleared, so the next start has only what the app saved.
		Player.newProcess();
		Host.server().stop();

		host = new Host();
		home = (MainActivity) host.play(host.start(new Intent(Intent.ACTION_MAIN)), Host::atHome);
		assertTrue(Host.atHome(home));
		// With the server stopped, the 500 gold shown comes from what the app saved.
		assertEquals("500", ((TextView) home.findViewById(R.id.textVieworo)).getText().toString());
	}

	@Test
	public void aDeviceEMailBecomesTheAccount()
	{
		// The time-based name gives an e-mail the server holds no account for yet.
		String email = "player" + System.nanoTime() + "@example.com";
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(email, "com.google"));
		Host host = new Host();
		Activity splash = signUpPanel(host);
		splash.findViewById(R.id.buttonLoginGoogle).performClick();
		ShadowActivity.PermissionsRequest asked = grantAsked(splash);
		// The sign-up asks for GET_ACCOUNTS alone, under request code 99.
		assertEquals(99, asked.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, asked.requestedPermissions);
		// The question ends with the device's e-mail before any account is made.
		assertTrue(message(latest()).endsWith(email + "?"));
		MainActivity home = (MainActivity) host.play(splash, Host::atHome);

		assertTrue(Host.atHome(home));
		assertEquals(email, stored(home, R.string.shared_username));
		assertFalse(SharedSettings.isGuest(home));
		// Home shows the gold the server holds for the new account.
		assertEquals("" + Host.server().gold(email), ((TextView) home.findViewById(R.id.textVieworo)).getText().toString());
	}

	@Test
	public void aTakenEMailIsRecoveredThroughTheLinkAndLogsIn() throws Exception
	{
		String email = "owner" + System.nanoTime() + "@example.com";
		// The account exists on the server before the app tries the same e-mail, so the app finds
		// it taken; the progress sets the gold, level and achievements checked at the end.
		signUpElsewhere(email, "secret-of-owner1", "o=6000&l=21&obt=3|!|9|!|");
		addDeviceAccount(email);
		Host host = new Host();
		Activity splash = signUpPanel(host);
		splash.findViewById(R.id.buttonLoginGoogle).performClick();
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		// A taken e-mail leads to the recovery question.
		assertTrue(message(latest()).startsWith(email + " " + splash.getString(R.string.recover_message)));
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		assertEquals(splash.getString(R.string.ti_abbiamo_inviato), message(latest()));
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the notice that the link was sent, OK closes the app.
		assertNull(host.run(500));

		host = new Host();
		// Opening the recovery link as a VIEW intent starts a new host, which logs in with the
		// recovered account.
		Activity screen = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(Host.server().recoveryLink(email))));
		MainActivity home = (MainActivity) host.play(screen, Host::atHome);
		assertTrue(Host.atHome(home));
		assertEquals(email, stored(home, R.string.shared_username));
		// The stored password is the one used at sign-up.
		assertEquals("secret-of-owner1", stored(home, R.string.shared_password));
		assertFalse(SharedSettings.isGuest(home));
		// the account's gold (with the day's first reward), level and claimed achievements
		assertEquals(MessageFormat.format("{0}", 6000 + 100), ((TextView) home.findViewById(R.id.textVieworo)).getText().toString());
		assertEquals(21, SharedSettings.getLevel(home));
		assertEquals(Arrays.asList(3, 9), SharedSettings.getObjectivesDoneList(home));
	}

	/** From the launcher to the sign-up panel, "yes" to the questions on the way. */
	static Activity signUpPanel(Host host)
	{
		// Plays until the e-mail button exists and is shown.
		return host.play(host.launch(), a -> a.findViewById(R.id.buttonLoginGoogle) != null && a.findViewById(R.id.buttonLoginGoogle).isShown());
	}

	/** The user grants the permissions the screen asked for last, and the screen gets the answer; that request. */
	static ShadowActivity.PermissionsRequest grantAsked(Activity screen)
	{
		ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		// The result array holds one grant, so the screen sees a granted answer for the first
		// permission asked.
		screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		return asked;
	}

	/** An e-mail account on the device, and the GET_ACCOUNTS permission granted. */
	static void addDeviceAccount(String email)
	{
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(email, "com.google"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
	}

	/** An account made on the server from another device (its own session, not the app's cookie jar), which then saves its progress there. */
	static void signUpElsewhere(String email, String password, String progress) throws Exception
	{
		// A client separate from the app's connections, with no cookie handler, so the session
		// cookie is carried by hand and the app's cookies stay untouched.
		HttpClient http = HttpClient.newHttpClient();
		URI signup = URI.create("http://localhost:" + Host.PORT + "/ai/signup/");
		// A GET returns the CSRF token as the reply body.
		HttpResponse<String> token = http.send(HttpRequest.newBuilder(signup).build(), HttpResponse.BodyHandlers.ofString());
		String form = "csrfmiddlewaretoken=" + token.body() + "&username=" + URLEncoder.encode(email, StandardCharsets.UTF_8)
				+ "&password1=" + password + "&password2=" + password;
		// Only name=value of the first Set-Cookie is kept; attributes after ";" are dropped.
		String cookie = token.headers().firstValue("Set-Cookie").get().split(";")[0];
		HttpResponse<String> made = http.send(HttpRequest.newBuilder(signup).header("Cookie", cookie)
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, made.statusCode());
		// The sign-up reply's first field is a fresh token for the progress form.
		form = "csrfmiddlewaretoken=" + made.body().split("\\|-\\|")[0] + "&" + progress;
		assertEquals(200, http.send(HttpRequest.newBuilder(URI.create("http://localhost:" + Host.PORT + "/ai/aggiorna_dati_utente/")).header("Cookie", cookie)
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofString()).statusCode());
	}

	static AlertDialog latest()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message(AlertDialog dialog)
	{
		// An AlertDialog shows its message in the view with id android.R.id.message.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	static String stored(Activity a, int key)
	{
		// Returns the saved value for the key, or an empty string when nothing is stored.
		return (String) AppPreferences.getInstance(a).get(a.getString(key), "");
	}
}
