/*
 * Follows an online match from the home button into the game. With the bot set to appear after
 * 6000 ms, it waits for the opponent-found text, presses the exit prompt's positive button, then
 * watches the countdown while the matchmaking fragment stays current. Midway through the countdown
 * it leaves and returns to the app to show the found match is kept. Finally it closes the hand
 * screen and expects a GameFragment on top with GameFactory.flagK set.
 */
package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.server.GameServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** From home, the online button, the low deck value warning, the wait, an opponent near (exit asks), the match found and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingTest
{
	@Test
	public void findsTheBotAndCountsIntoTheMatch()
	{
		// The bot is found only after 6000 ms, which leaves time to see the waiting state first.
		GameServerStub.botDelayMs = 6000;
		Host host = new Host();
		MainActivity home = host.reachHome();
		// animations play in app time, as on a device
		ShadowChoreographer.setPaused(true);
		home.findViewById(R.id.button_multiplayer).performClick();
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.run(300);
		TextView state = (TextView) home.findViewById(R.id.textView_statoMatchMaking);
		TextView name = (TextView) home.findViewById(R.id.textViewname2);
		assertEquals(home.getString(R.string.attendi_avversario), state.getText().toString());
		assertEquals(home.getString(R.string.punti_interrogativi), name.getText().toString());

		// Polls in 100 ms steps for at most 200 steps, which is 20 s of app time.
		for (int i = 0; i < 200 && !state.getText().toString().equals(home.getString(R.string.hai_trovato_avversario_attendi)); i++)
			host.run(100);
		home.findViewById(R.id.imageButton_exitMatchMaking).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		String value = "";
		Set<String> digits = new HashSet<>();
		MatchmakingFragment mm = MatchmakingFragment.instance;
		// Runs for at most 400 steps of 100 ms and stops as soon as another fragment replaces the
		// matchmaking one.
		for (int i = 0; i < 400 && Host.fragment(home) == mm; i++)
		{
			host.run(100);
			// digits.add is true only for a text not seen before, so the leave-and-return happens
			// once, on the second distinct countdown value.
			if (mm.countdownView != null && digits.add(mm.countdownView.getText().toString()) && digits.size() == 2)
			{
				// left and taken up again while counting down: the found match stays, nothing is asked again
				host.leaveAndReturn();
				assertEquals("Bot", name.getText().toString());
			}
			// The deck value is read only after the opponent's name is no longer the placeholder,
			// so it belongs to the found opponent.
			if (!name.getText().toString().equals(home.getString(R.string.punti_interrogativi)))
				value = ((TextView) mm.rootView.findViewById(R.id.textViewmazzoval2)).getText().toString();
		}
		assertEquals(home.getString(R.string.trovato_avversario), state.getText().toString());
		assertEquals("Bot", name.getText().toString());
		assertTrue(value, value.startsWith(home.getString(R.string.valore_medio_mazzo) + ": "));
		// Every value from 4 down to 0 must have been seen, so leaving the app did not skip or
		// restart the count.
		assertTrue(digits.toString(), digits.containsAll(java.util.Arrays.asList("4", "3", "2", "1", "0")));
		// the hand screen of the match, kept as dealt; then the online match
		host.runUntil(net.solmerix.android.thekingdom.act.Activity_ChangeCards_New.class, 5000).findViewById(R.id.imageButton_ChangeCardsNewExit).performClick();
		host.run(1000);
		assertTrue(Host.fragment(host.top()) instanceof GameFragment);
		assertTrue(GameFactory.flagK);
	}
}
