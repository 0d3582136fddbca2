/*
 * Drives a match found by online matchmaking up to the board through the Robolectric host, then
 * feeds HTTP error statuses straight into the game's Volley error listeners and checks what
 * follows. Statuses 333 and 666 each bring up the end dialog with the same upper-cased text, and
 * each is dismissed before the next. Status 334 brings up a win dialog; a second later the stub
 * server shows a result of 0 and 5 more gems, and the dialog's positive button leads back to
 * matchmaking. enterMatch and status are reused by OnlineMatchTest.
 */
package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.Collections;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.models.CartaPassato;
import net.solmerix.android.thekingdom.server.GameServerStub;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** An opponent gone: 333 on a poll (match over, not ahead), 666 on a play, 334 on a poll (left: you win, through matchfinish; then a new opponent). */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchErrorsTest
{
	/** From home to the board of a match found by matchmaking, the dealt hand kept. */
	static GameFragment enterMatch(Host host, MainActivity home)
	{
		// Set before matchmaking starts, so the stub's bot answers each move after a one-second
		// delay.
		GameServerStub.botDelayMs = 1000;
		// With frames paused, frame callbacks wait on the looper's clock and run only as host.run
		// advances it.
		ShadowChoreographer.setPaused(true);
		// the device plays the game's sounds, an hour long each so that the looping music never restarts
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		home.findViewById(R.id.button_multiplayer).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Matchmaking can take long, so up to 120000 ms of simulated time are allowed for the
		// card-change screen; its exit keeps the dealt hand.
		host.runUntil(Activity_ChangeCards_New.class, 120000).findViewById(R.id.imageButton_ChangeCardsNewExit).performClick();
		host.run(500);
		// The cast assumes the board is the current fragment after half a second.
		return (GameFragment) Host.fragment(home);
	}

	/**
	 * Wraps the code in a NetworkResponse, so the error's networkResponse.statusCode is that code.
	 */
	static VolleyError status(int code)
	{
		return new VolleyError(new NetworkResponse(code, "x".getBytes(), false, 0, Collections.emptyList()));
	}

	private static String text(AlertDialog dialog)
	{
		// The end dialog shows its message in this text view; 333 and 666 upper-case it, so
		// callers compare against toUpperCase().
		return ((TextView) dialog.findViewById(R.id.textViewComunicazioni_1)).getText().toString();
	}

	@Test
	public void opponentGone()
	{
		Host host = new Host();
		MainActivity home = host.reachHome();
		GameFragment game = enterMatch(host, home);
		String user = AppPreferences.getInstance(home).get(home.getString(R.string.shared_username), "").toString();
		// Gems are read before the win, so the reward is checked as a difference: gems + 5.
		int gems = Host.server().gems(user);

		new GameErrorResponseHandler(game).onErrorResponse(status(333));
		assertEquals(home.getString(R.string.utente_disconnesso).toUpperCase(), text(game.endGameDialog));
		game.endGameDialog.dismiss();
		// 666 comes through the card-play listener, given an empty CartaPassato and null, and
		// yields the same text as 333.
		new CardErrorResponseListener(game, new CartaPassato(), null).onErrorResponse(status(666));
		assertEquals(home.getString(R.string.utente_disconnesso).toUpperCase(), text(game.endGameDialog));
		game.endGameDialog.dismiss();

		new GameErrorResponseHandler(game).onErrorResponse(status(334));
		// The win dialog is taken from ShadowDialog rather than endGameDialog.
		AlertDialog won = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.utente_disconnesso_vinci_tu), text(won));
		// One second lets the matchfinish request reach the stub before its result and gems are
		// read.
		host.run(1000);
		assertEquals(0, Host.server().lastResult(user));
		assertEquals(gems + 5, Host.server().gems(user));
		won.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		assertTrue(Host.fragment(home) instanceof MatchmakingFragment);
	}
}
