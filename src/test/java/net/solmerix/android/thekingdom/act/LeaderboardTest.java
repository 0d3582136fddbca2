/*
 * One Robolectric test of the leaderboard screen against the local game server. Eleven rival
 * accounts each win two online matches, and the player wins one, so the player ranks 12th of 12.
 * The test checks the global board, paging back, forward and through the page picker, the daily,
 * weekly and monthly boards with their expiry text, and the prize dialog. wins() plays the matches
 * as other devices through java.net.http with its own cookies and CSRF tokens, and send() posts
 * each form and checks for a 200 reply. board is set once the screen opens and is read by the row,
 * text and page helpers.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.UserClassifica;
import net.solmerix.android.thekingdom.server.GameServerStub;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From home: eleven players with two online wins and the player with one; the global board opens on the
 * player's own page and row, pages back, forward and by the page picker; the daily, weekly and monthly boards
 * with their expiry and the prize dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest
{
	private final Host host = new Host();
	private Activity_Classifica board;

	@Test
	public void leaderboard() throws Exception
	{
		String user = Player.username(host.reachHome());
		// Set to zero so the bot matches played below don't wait.
		GameServerStub.botDelayMs = 0;
		for (int i = 0; i < 11; i++)
			wins("rival" + i + "@z.eu", "pw", true, 2);
		// The player logs in on a separate HTTP session with the password stored on the device,
		// then wins one match.
		wins(user, (String) AppPreferences.getInstance(host.top()).get(host.top().getString(R.string.shared_password), ""), false, 1);
		// Rows show the name "Player" followed by the server id.
		String me = "Player" + Player.server(user, "id");

		host.top().findViewById(R.id.imageViewClassifica).performClick();
		board = host.runUntil(Activity_Classifica.class, 5000);
		host.run(1000);
		assertEquals(board.getString(R.string.globale).toUpperCase(), text(R.id.textView_titolo_classifica));
		// 12 players at 10 rows a page put the player on page 2, in row index 1 (rank 12), with 3
		// points for one win.
		assertEquals(board.getString(R.string.sei_in) + " 12\u00b0 " + board.getString(R.string.posizione), text(R.id.textViewTuaPosizione));
		assertPage(2, 2, "11", "12");
		assertEquals(me, row(1).nome);
		assertEquals("3", row(1).punti);

		board.findViewById(R.id.buttonindietro).performClick();
		host.run(1000);
		assertPage(1, 10, "1", "10");
		// The rivals' two wins give 6 points, 3 per win, as the player's 3 for one win also shows.
		assertEquals("6", row(0).punti);
		board.findViewById(R.id.buttonavanti).performClick();
		host.run(1000);
		assertPage(2, 2, "11", "12");
		board.findViewById(R.id.customButton_PaginaClassifica).performClick();
		// Picker value 1 is page 1, so the board must return to ranks 1 to 10.
		picker(Player.dialog().getWindow().getDecorView()).setValue(1);
		Player.press(DialogInterface.BUTTON_POSITIVE);
		host.run(1000);
		assertPage(1, 10, "1", "10");

		int[] titles = {R.string.giornaliera, R.string.settimanale, R.string.mensile};
		// Each tap on forward moves global → daily → weekly → monthly; the tap after the loop
		// wraps back to global.
		for (int title : titles)
		{
			board.findViewById(R.id.buttonchangeclassificaavanti).performClick();
			host.run(1000);
			assertEquals(board.getString(title).toUpperCase(), text(R.id.textView_titolo_classifica));
			assertTrue(text(R.id.textView_ClassificaPeriodicaScadenza).startsWith(board.getString(R.string.questa_classifica_scade)));
			assertPage(2, 2, "11", "12");
			assertEquals("Premi...", text(R.id.textViewPremi));
		}
		board.findViewById(R.id.textViewPremi).performClick();
		assertEquals("Premi\n1: 100 gemme, 2: 50 gemme, 3: 20 gemme", ((TextView) Player.dialog().findViewById(android.R.id.message)).getText().toString());
		Player.dialog().dismiss();
		board.findViewById(R.id.buttonchangeclassificaavanti).performClick();
		host.run(1000);
		assertEquals(board.getString(R.string.globale).toUpperCase(), text(R.id.textView_titolo_classifica));
		// Only the periodic boards show an expiry, so the global board's text is empty.
		assertEquals("", text(R.id.textView_ClassificaPeriodicaScadenza));
	}

	private static NumberPicker picker(View v)
	{
		// Depth-first search: the first descendant NumberPicker is returned, and v itself only
		// when no child holds one; the matching child is searched twice.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (picker(((ViewGroup) v).getChildAt(i)) != null)
				return picker(((ViewGroup) v).getChildAt(i));
		return v instanceof NumberPicker ? (NumberPicker) v : null;
	}

	/** The page button, the rows shown and the ranks of the first and last row. */
	private void assertPage(int page, int rows, String first, String last)
	{
		// The page button reads "page di 2", with 2 fixed by the 12 players.
		assertEquals(page + " " + board.getString(R.string.di) + " 2", text(R.id.customButton_PaginaClassifica));
		ListAdapter list = ((android.widget.ListView) board.findViewById(R.id.jazzylist)).getAdapter();
		assertEquals(rows, list.getCount());
		assertEquals(first, row(0).posizione);
		assertEquals(last, row(rows - 1).posizione);
	}

	private UserClassifica row(int i)
	{
		return (UserClassifica) ((android.widget.ListView) board.findViewById(R.id.jazzylist)).getAdapter().getItem(i);
	}

	private String text(int id)
	{
		return ((TextView) board.findViewById(id)).getText().toString();
	}

	/** Another device: signs up (or logs in) on its own session and wins online matches against the bot. */
	private static void wins(String user, String pass, boolean signup, int n) throws Exception
	{
		// A separate CookieManager gives each simulated device its own session, apart from the
		// app's.
		HttpClient c = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String base = "http://127.0.0.1:" + Host.PORT + "/ai/";
		// The first call is a GET, since the form is null; its body is the CSRF token for the form
		// post.
		String token = send(c, base + (signup ? "signup/" : "login/1/it/"), null, null);
		// Sign-up sends the password twice plus guest=1; login sends it URL-encoded once.
		String form = signup ? GameServerStub.passField + "1=" + pass + "&" + GameServerStub.passField + "2=" + pass + "&guest=1"
				: GameServerStub.passField + "=" + URLEncoder.encode(pass, StandardCharsets.UTF_8);
		// The reply's fields are split on "|-|"; the first is the token used by later calls.
		token = send(c, base + (signup ? "signup/" : "login/"), token, GameServerStub.userField + "=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + "&" + form).split("\\|-\\|")[0];
		for (int i = 0; i < n; i++)
		{
			// The matchmaking reply's first "|*|" field is the match id, which matchfinish then
			// closes with v=0.
			String match = send(c, base + "matchmaking/", token, "fazione=0").split("\\|\\*\\|")[0];
			send(c, base + "matchfinish/", token, "p=" + match + "&v=0");
		}
	}

	private static String send(HttpClient c, String url, String token, String form) throws Exception
	{
		HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(url));
		if (form != null)
			r.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form + "&" + GameServerStub.csrfField + "=" + token));
		HttpResponse<String> reply = c.send(r.build(), HttpResponse.BodyHandlers.ofString());
		// The URL is the failure message, so a non-200 reply shows which step failed.
		assertEquals(url, 200, reply.statusCode());
		return reply.body();
	}
}
