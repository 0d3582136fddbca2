/*
 * Drives the app through two starts against the test server reached through Host: a first start
 * that signs up a guest, downloads the listed resources and reaches home, then an exit and a
 * second start that must come back as the same user. Between the starts the test empties the
 * cookie store and changes the balance on the server, so the second home must show the server's
 * new values.
 */
package net.solmerix.android.thekingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.solmerix.android.thekingdom.act.Activity_Ricompense_Giornaliere;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.server.GameServerStub;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first run from the launcher to home, then a second start that logs in with what the first stored. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest
{
	@Test
	public void firstRunSignsUpAGuestAndReachesHomeThenTheSecondStartLogsIn() throws IOException
	{
		// Start-up must have registered the app instance, installed a CookieManager as the default
		// handler and loaded the level objectives.
		assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());
		assertTrue(CookieHandler.getDefault() instanceof CookieManager);
		assertFalse(GameFactory.levelObjectives.isEmpty());

		GameServerStub server = Host.server();
		Host host = new Host();
		MainActivity home = host.reachHome();
		assertTrue(Host.atHome(home));
		File storage = KingdomUtils.getStorageDir(home);
		// Each listed file must be saved under its last path segment, e.g. a url ending in
		// /img/a.png as a.png.
		for (String url : listedResources())
			assertTrue(url, new File(storage, url.substring(url.lastIndexOf('/') + 1)).isFile());
		String user = username(home);
		assertTrue(user, user.endsWith("@z.eu") && SharedSettings.isGuest(home));
		assertFalse(OpzioniGlobali.carteninja.isEmpty());
		assertEquals(SharedSettings.loadDeck(home, 0).size(), OpzioniGlobali.carteninja.size());
		assertFalse(OpzioniGlobali.listaricompense.isEmpty());
		// Gold must equal this fixed sum on the server and, through assertShows, on the home
		// screen too.
		assertEquals(400 + 100, server.gold(user));
		assertShows(home, server.gold(user), server.gems(user));

		Host.back(home);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNull(host.run(500));
		// The process ends with the app: its in-memory cookie jar (the server session) goes too.
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		server.grant(user, 0, 40, 0);

		boolean[] rewards = new boolean[1];
		Host second = new Host();
		// The predicate stops play at home but also at the daily rewards screen: once rewards[0]
		// is true the || is true at once, and the atHome check below then fails.
		home = (MainActivity) second.play(second.launch(), a -> (rewards[0] |= a instanceof Activity_Ricompense_Giornaliere) || Host.atHome(a));
		assertTrue(Host.atHome(home));
		assertFalse(rewards[0]);
		assertEquals(user, username(home));
		assertShows(home, 500, 450 + 40);
	}

	private static void assertShows(Activity home, int gold, int gems)
	{
		assertEquals("" + gold, ((TextView) home.findViewById(R.id.textVieworo)).getText().toString());
		assertEquals("" + gems, ((TextView) home.findViewById(R.id.textViewgemme)).getText().toString());
	}

	private static String username(Activity a)
	{
		// Gives an empty string when no username was stored.
		return (String) AppPreferences.getInstance(a).get(a.getString(R.string.shared_username), "");
	}

	/** The files the stand-in lists for a new install (scarica_risorse with timestamp 0). */
	private static String[] listedResources() throws IOException
	{
		// Posts timestamp 0 and splits the reply on the pipe character into one url per file.
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + Host.PORT + "/ai/scarica_risorse/").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream())
		{
			out.write("timestamp=0".getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\|");
		}
	}
}
