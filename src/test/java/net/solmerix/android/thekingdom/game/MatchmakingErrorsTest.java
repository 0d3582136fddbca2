/*
 * Exercises the multiplayer entry's branches: the weak-deck warning's decline and its shop choice,
 * leaving matchmaking, then poll errors fed straight into MatchErrorListener with chosen HTTP
 * status codes. The one-hour bot delay means no opponent is found, so only the injected errors
 * change the screen. The mm field is set once matchmaking is showing, and answer depends on it.
 */
package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import net.solmerix.android.thekingdom.act.Activity_Pesca_Nuove_Carte;
import net.solmerix.android.thekingdom.server.GameServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The branches matchmaking rests on: the warning's other choices, leaving, and the status codes the client handles. */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingErrorsTest
{
	private MatchmakingFragment mm;

	/** The server answers the poll with this status; true if another poll is queued. */
	private boolean answer(int status)
	{
		// Removes any poll already queued, so hasCallbacks afterwards reflects only what this
		// status did.
		mm.retryHandler.removeCallbacks(mm.retryRunnable);
		// A fresh listener on the same fragment receives a VolleyError wrapping a NetworkResponse
		// with the given status and a short body.
		new MatchErrorListener(mm).onErrorResponse(new VolleyError(new NetworkResponse(status, "x".getBytes(), false, 0, Collections.emptyList())));
		return mm.retryHandler.hasCallbacks(mm.retryRunnable);
	}

	private static AlertDialog dialog()
	{
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	private static String message()
	{
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void warningChoicesLeavingAndStatusCodes()
	{
		GameServerStub.botDelayMs = 3600000;
		Host host = new Host();
		MainActivity home = host.reachHome();
		home.findViewById(R.id.button_multiplayer).performClick();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(300);
		assertTrue(Host.atHome(home));
		home.findViewById(R.id.button_multiplayer).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive choice opens the card-drawing screen, and back from it returns home.
		Host.back(host.runUntil(Activity_Pesca_Nuove_Carte.class, 3000));
		host.run(500);

		home.findViewById(R.id.button_multiplayer).performClick();
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.run(300);
		home.findViewById(R.id.imageButton_exitMatchMaking).performClick();
		host.run(300);
		assertTrue(Host.atHome(home));

		home.findViewById(R.id.button_multiplayer).performClick();
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.run(300);
		mm = (MatchmakingFragment) Host.fragment(home);
		// Statuses 402 and 500 queue another poll. Statuses 401, 409 and 410 stop with a toast,
		// and 600 and 403 stop with a dialog.
		assertFalse(answer(401));
		assertEquals(home.getString(R.string.utente_creato_a_no_atttivo), ShadowToast.getTextOfLatestToast());
		assertTrue(answer(402));
		assertFalse(answer(409));
		assertEquals("Email non valida!", ShadowToast.getTextOfLatestToast());
		assertFalse(answer(410));
		assertEquals(home.getString(R.string.spiacenti_email_non_valida), ShadowToast.getTextOfLatestToast());
		assertTrue(answer(500));
		assertFalse(answer(600));
		assertEquals(home.getString(R.string.ecchiaversione), message());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		String store = "";
		for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()) != null; )
			store = String.valueOf(i.getData()).startsWith("market://") ? i.getDataString() : store;
		assertTrue(store, store.startsWith("market://"));
		assertFalse(answer(403));
		assertEquals(home.getString(R.string.sessione), message());
		// The negative button of the session dialog must bring the user back to the hub.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(300);
		assertTrue(Host.atHome(home));
	}
}
