/*
 * Checks the who-starts choice given to a monsters player (faction 2) in a level-1 match against
 * the CPU. choice walks from home to the board and returns the choice dialog. The first match lets
 * its countdown expire, and the CPU then moves first. That match is left with the back key and its
 * confirmation, and a second match is started where the player taps the button to start, leaving
 * the CPU's ten cards untouched.
 */
package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The monsters' skill (faction 2): the player chooses who starts, and the CPU starts when the 5 s run out. */
@RunWith(RobolectricTestRunner.class)
public class WhoStartsTest
{
	/**
	 * Level 1 from the vs-CPU screen; the dialog is shown right after the hand screen closes, and
	 * its start button must be visible.
	 */
	private static Dialog choice(Host host, MainActivity home)
	{
		home.findViewById(R.id.button_vs_cpu).performClick();
		host.run(500);
		home.findViewById(R.id.imageViewliv1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonokGioca).performClick();
		host.runUntil(Activity_ChangeCards_New.class, 3000).findViewById(R.id.imageButton_ChangeCardsNewExit).performClick();
		host.run(300);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.findViewById(R.id.buttonpartitu).isShown());
		return d;
	}

	@Test
	public void monstersChoose()
	{
		Host host = new Host();
		MainActivity home = host.reachHome();
		// a player of the monsters, with a deck for them
		SharedSettings.saveFactionChoice(home, 2);
		// cartemostri now refers to the same list as carteninja, so the saved monsters deck is
		// that list's cards.
		OpzioniGlobali.cartemostri = OpzioniGlobali.carteninja;
		SharedSettings.saveDeck(home, OpzioniGlobali.cartemostri, 2);

		Dialog d = choice(host, home);
		// Three seconds in, the countdown label ends in 3; four more seconds pass its end, and the
		// dialog must be gone.
		host.run(3000);
		assertTrue(((TextView) d.findViewById(R.id.textViewtemporimasto)).getText().toString().endsWith("3"));
		host.run(4000);
		assertFalse(d.isShowing());
		GameFragment game = (GameFragment) Host.fragment(home);
		assertFalse(game.awaitingFirstPlay);
		// The CPU started: it is either still thinking or has already played from its ten cards.
		assertTrue(game.aiBusy || game.cpuHandCards.size() < 10);

		host.run(4000);
		// The back key asks for confirmation; its positive button leaves the match before the
		// second one is set up.
		Host.back(home);
		CpuMatchTest.button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		d = choice(host, home);
		d.findViewById(R.id.buttonpartitu).performClick();
		host.run(3000);
		assertFalse(d.isShowing());
		game = (GameFragment) Host.fragment(home);
		// After the player chooses to start, the board waits for the player's first play with
		// actions enabled.
		assertTrue(game.awaitingFirstPlay);
		assertFalse(game.actionsDisabled);
		assertEquals(10, game.cpuHandCards.size());
	}
}
