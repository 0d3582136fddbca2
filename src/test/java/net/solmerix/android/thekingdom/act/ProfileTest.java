/*
 * Drives the options screen through one long scenario: a nickname refused as too short, refused as
 * taken, then saved; an avatar picked from the grid; promotion codes refused, accepted and then
 * refused as used. The host and options fields are shared by every step and are replaced when the
 * game restarts, so the nickname, promo and text helpers always act on the screen currently open.
 * What the server holds is checked by HTTP requests made from the test itself, with login going
 * through the app's own cookie session.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17-19 on the options screen: the nickname (once), the avatar and promotion codes. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest
{
	/**
	 * Replaced after the promotion code restarts the game, so the helpers must read this field
	 * rather than keep a copy.
	 */
	private Host host;
	/**
	 * Set again each time the options screen is reopened; the helpers find their views through it.
	 */
	private Activity_Option options;

	@Test
	public void nicknameOnceAvatarAndPromotionCode() throws IOException
	{
		host = new Host();
		MainActivity home = host.reachHome();
		// Base of the game server's endpoints, used by the requests the test makes outside the
		// app.
		String server = home.getString(R.string.ai_server_ssl) + "/ai/";
		// Name of the form field that carries the CSRF token in those requests.
		String csrf = home.getString(R.string.csrfmiddlewaretoken);
		home.findViewById(R.id.imageViewBtOpz).performClick();
		options = host.runUntil(Activity_Option.class, 3000);
		// Before any nickname is set, the user field shows the prompt text instead of a name.
		assertEquals(options.getString(R.string.tappa_impsta_nick), text(R.id.textViewutente));

		// too short, taken by another player (401), then saved once
		options.findViewById(R.id.textViewutente).performClick();
		host.run(300);
		// The same dialog object serves all three tries, because a refused name leaves it open.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Two characters is below the limit the message names, so the name is refused before being
		// saved.
		assertEquals(options.getString(R.string.nickname_valido_minimo_3_car_max_10), nickname(dialog, "ab"));
		assertTrue(dialog.isShowing());
		// The app's cookie handler is kept aside and a fresh jar installed, so the rival's sign-up
		// gets its own session and leaves the app's login untouched.
		CookieHandler app = CookieHandler.getDefault();
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		// A GET with no form returns the CSRF token for the sign-up form.
		String token = request(server + "signup/", null);
		// The reply holds fields split on |-|, and its first field is a fresh token for the next
		// form.
		token = request(server + "signup/", home.getString(R.string.shared_username) + "=rivale@z.eu&guest=1&password1=pw&password2=pw&" + csrf + "=" + token).split("\\|-\\|")[0];
		// The rival takes the name first, so the app's try with the same name is answered as
		// taken.
		request(server + "aggiorna_nickname/", "nickname=Rivale&" + csrf + "=" + token);
		// Restored so that later app and login requests run in the app's session again.
		CookieHandler.setDefault(app);
		assertEquals(options.getString(R.string.spiacenti_nick_gia_usato), nickname(dialog, "Rivale"));
		assertTrue(dialog.isShowing());
		// A free name closes the dialog; the name then appears on screen, in the shared settings
		// and as the second field of the server's login reply.
		nickname(dialog, "Cavaliere");
		assertFalse(dialog.isShowing());
		assertEquals("Cavaliere", text(R.id.textViewutente));
		assertEquals("Cavaliere", SharedSettings.getName(options));
		assertEquals("Cavaliere", login(server)[1]);

		// the avatar is shown, kept and sent at once
		options.findViewById(R.id.imageViewutente).performClick();
		AlertDialog grid = (AlertDialog) ShadowDialog.getLatestDialog();
		GridView avatars = grid.findViewById(R.id.gridview);
		// Clicking position 3 picks avatar 3; the view passed is a fresh one built by the adapter,
		// not one on screen.
		avatars.performItemClick(avatars.getAdapter().getView(3, null, avatars), 3, 3);
		host.run(1000);
		assertFalse(grid.isShowing());
		assertEquals(3, SharedSettings.getAvatar1(options));
		// The login reply is text, so avatar 3 appears as "3" in its third field.
		assertEquals("3", login(server)[2]);
		assertTrue(((ImageView) options.findViewById(R.id.imageViewutente)).getDrawable() != null);

		// a code the stand-in does not hold is refused; a known one restarts the game, whose home shows
		// the reward; the same code again is refused as used
		assertEquals(options.getString(R.string.spiacenti_errore_riprova), promo("NATALE2016"));
		// A refused code neither closes the screen nor flags a restart.
		assertFalse(options.isFinishing());
		assertFalse(OpzioniGlobali.restartApp);
		// Gold before the reward, the base for the check that the new home shows 500 more.
		int gold = OpzioniGlobali.oroattuale;
		promo("Benvenuto");
		// An accepted code ends the game: no activity is left on top.
		assertNull(host.top());
		// The restart is scheduled as an alarm; the intent saved in its PendingIntent is what a
		// new process would be started with.
		PendingIntent restart = shadowOf((AlarmManager) options.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation;
		host = new Host();
		home = (MainActivity) host.play(host.start(shadowOf(restart).getSavedIntent()), Host::atHome);
		// Formatted the same way the app shows gold, so grouping matches: with 1200 before, the
		// text is "1,700" in an English locale.
		assertEquals(MessageFormat.format("{0}", gold + 500), ((TextView) home.findViewById(R.id.textVieworo)).getText().toString());
		home.findViewById(R.id.imageViewBtOpz).performClick();
		options = host.runUntil(Activity_Option.class, 3000);
		// The lower-case spelling is answered as already used, so the server matches the code
		// without regard to case.
		assertEquals(options.getString(R.string.promocodegiausato), promo("benvenuto"));

		// the nickname is set once: the options show it again, read only
		options.findViewById(R.id.imageButton_ImpostazioniBack).performClick();
		// Leaving and reopening the options reloads the screen; the saved name then shows, and a
		// tap on it only gives a toast.
		home = host.runUntil(MainActivity.class, 3000);
		home.findViewById(R.id.imageViewBtOpz).performClick();
		options = host.runUntil(Activity_Option.class, 3000);
		assertEquals("Cavaliere", text(R.id.textViewutente));
		options.findViewById(R.id.textViewutente).performClick();
		assertEquals(options.getString(R.string.non_possibile_modificare_nick), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Types a name into the open nickname dialog and confirms it; returns the latest toast after a
	 * second of run time for the server round trip.
	 */
	private String nickname(AlertDialog dialog, String name)
	{
		((EditText) dialog.findViewById(R.id.editTextNome)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
		return ShadowToast.getTextOfLatestToast();
	}

	private String promo(String code)
	{
		// A new promo dialog is opened for each code, so the latest dialog is always the one just
		// shown.
		options.findViewById(R.id.buttonpromo).performClick();
		AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) promo.findViewById(R.id.editTextNome)).setText(code);
		promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
		return ShadowToast.getTextOfLatestToast();
	}

	private String text(int id)
	{
		return ((TextView) options.findViewById(id)).getText().toString();
	}

	/** The account as the stand-in holds it for the app's session: token, nickname, avatars, ... */
	private static String[] login(String server) throws IOException
	{
		// GET with the app's cookies; the fields split on |-| are read as token [0], nickname [1]
		// and avatar [2].
		return request(server + "login/0/it/", null).split("\\|-\\|");
	}

	/** A request as another client (or the app's session, with its cookies) would make it; the reply body. */
	private static String request(String url, String form) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Without a form the request stays a GET; setDoOutput turns it into a POST carrying the
		// form.
		if (form != null)
		{
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream())
			{
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Replies of 400 and above are read from the error stream, so a refusal still returns its
		// body instead of throwing.
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
