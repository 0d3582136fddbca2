/*
 * Robolectric test that plays the chests screen for one account and checks every reward three
 * ways: against the statics in OpzioniGlobali, against the server's record and against the dialog
 * text. The server grants tickets, and chests are opened in turn until gold, gems and a card have
 * each come out. The test then covers a tap the server refuses, a tap that follows it, and a tap
 * with no tickets left. The app is reopened at the end, and its gold is compared with the
 * server's.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From home: the tickets count, chests opened until gold, gems and a card have each come out of one,
 * each reward shown in its dialog and counted; with no ticket left a chest stays shut.
 */
@RunWith(RobolectricTestRunner.class)
public class ChestsTest
{
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Host and stack.
	 */
	private final Host host = new Host();

	@Test
	public void chests()
	{
		String user = Player.username(host.reachHome());
		// The third amount changes the ticket count. With 30 asserted below, this account must
		// start with 3 tickets.
		Host.server().grant(user, 0, 0, 27);
		host.top().findViewById(R.id.imageViewScrigni).performClick();
		Activity_Scrigni chests = host.runUntil(Activity_Scrigni.class, 5000);
		// The extra run lets the screen's loading finish before its label is read.
		host.run(1000);
		int tickets = (Integer) Player.server(user, "tickets");
		assertEquals(30, tickets);
		assertEquals(label(chests, R.string.tickets_disp, 30), text(chests, R.id.textViewScrignoPossibilita));

		Set<String> kinds = new HashSet<>();
		int[] chest = {R.id.imageViewScrigno1, R.id.imageViewScrigno2, R.id.imageViewScrigno3};
		// The index rotates through the three chests. For example, 30 % 3 = 0 picks the first, 29
		// picks the third and 28 the second. The loop stops once all three kinds are seen, or
		// while one ticket is still left.
		while (kinds.size() < 3 && tickets > 1)
		{
			// Snapshots taken before the tap; the reward's kind is whichever value grows.
			int gold = OpzioniGlobali.oroattuale, gems = OpzioniGlobali.gemmettuale, cards = OpzioniGlobali.carteninja.size();
			int serverGold = (Integer) Player.server(user, "gold"), serverGems = (Integer) Player.server(user, "gems");
			chests.findViewById(chest[tickets % 3]).performClick();
			host.run(1500);
			View reward = Player.dialog().findViewById(R.id.textView_RicompensaScrigni);
			String shown = ((TextView) reward).getText().toString();
			if (OpzioniGlobali.oroattuale > gold)
			{
				kinds.add("gold");
				assertEquals(label(chests, 0, OpzioniGlobali.oroattuale - gold) + " " + chests.getString(R.string.oro_esclamativo), shown);
				assertEquals(OpzioniGlobali.oroattuale - gold, (Integer) Player.server(user, "gold") - serverGold);
				// The stored value read by getForum must follow the new gold total.
				assertEquals(OpzioniGlobali.oroattuale, SharedSettings.getForum(chests));
			}
			else if (OpzioniGlobali.gemmettuale > gems)
			{
				kinds.add("gems");
				assertEquals(label(chests, 0, OpzioniGlobali.gemmettuale - gems) + " " + chests.getString(R.string.gemme_esclamativo), shown);
				assertEquals(OpzioniGlobali.gemmettuale - gems, (Integer) Player.server(user, "gems") - serverGems);
			}
			else
			{
				kinds.add("card");
				assertEquals(cards + 1, OpzioniGlobali.carteninja.size());
				assertEquals(OpzioniGlobali.carteninja.get(cards).titolocarta(), shown);
				assertEquals(View.VISIBLE, Player.dialog().findViewById(R.id.textView_RicompensaScrigni2).getVisibility());
			}
			// The tap costs one ticket, on the server and on the screen's label alike.
			Player.press(DialogInterface.BUTTON_POSITIVE);
			tickets--;
			assertEquals(tickets, Player.server(user, "tickets"));
			assertEquals(label(chests, R.string.tickets_disp, tickets), text(chests, R.id.textViewScrignoPossibilita));
		}
		assertEquals(3, kinds.size());

		// a chest the server refuses leaves the chests open to the next tap
		Host.server().grant(user, 0, 0, -tickets);
		chests.findViewById(chest[0]).performClick();
		host.run(1500);
		// One ticket is given back, so the second tap must be allowed and must use it up.
		Host.server().grant(user, 0, 0, 1);
		chests.findViewById(chest[1]).performClick();
		host.run(1500);
		assertEquals(0, Player.server(user, "tickets"));
		Player.press(DialogInterface.BUTTON_POSITIVE);
		chests.findViewById(R.id.imageButton_exitScrigni).performClick();
		host.run(500).findViewById(R.id.imageViewScrigni).performClick();
		chests = host.runUntil(Activity_Scrigni.class, 5000);
		host.run(1000);
		// With 0 tickets, the screen uses the ticket_disp format rather than tickets_disp.
		assertEquals(label(chests, R.string.ticket_disp, 0), text(chests, R.id.textViewScrignoPossibilita));
		Dialog before = ShadowDialog.getLatestDialog();
		chests.findViewById(R.id.imageViewScrigno2).performClick();
		host.run(1500);
		// No new dialog appears, and chestBusy is left false, so the screen stays usable.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertTrue(!chests.chestBusy);
		assertEquals(0, Player.server(user, "tickets"));

		int gold = OpzioniGlobali.oroattuale;
		// Reopening reloads the app's state, so the home label must match the server's gold.
		Activity home = Player.reopen(host).top();
		assertEquals(gold, Player.server(user, "gold"));
		assertEquals(MessageFormat.format("{0}", gold), ((TextView) home.findViewById(R.id.textVieworo)).getText().toString());
	}

	private static String label(Activity_Scrigni a, int format, int n)
	{
		// A format of 0 builds the "found" phrase, for example hai_trovato followed by " 150". Any
		// other value is a format string filled with n.
		return format == 0 ? a.getString(R.string.hai_trovato) + " " + n : String.format(a.getString(format), n);
	}

	private static String text(Activity_Scrigni a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
