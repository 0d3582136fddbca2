/*
 * Starts a level-1 match against the CPU from home, then presses back twice. The first back
 * declines the confirm dialog and stays in the GameFragment. The second back accepts it and
 * returns home with gold and saved level unchanged. startLevelOne is called again at the end to
 * show a new match can still begin after leaving.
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

/** The back key during a match against the CPU asks first, then leaves it for home with nothing won. */
@RunWith(RobolectricTestRunner.class)
public class AbandonMatchTest
{
	/**
	 * Opens the level map, taps level 1, confirms its intro dialog and waits up to 3000 ms for the
	 * hand screen. The home hub must be showing when this is called.
	 */
	private static void startLevelOne(Host host, MainActivity home)
	{
		home.findViewById(R.id.button_vs_cpu).performClick();
		host.run(500);
		home.findViewById(R.id.imageViewliv1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonokGioca).performClick();
		host.runUntil(Activity_ChangeCards_New.class, 3000);
	}

	@Test
	public void abandonWithBack()
	{
		Host host = new Host();
		MainActivity home = host.reachHome();
		int gold = OpzioniGlobali.oroattuale;
		startLevelOne(host, home);
		// Leaves the hand screen without changing cards, and the 8000 ms run lets the match screen
		// come up before back is pressed.
		host.top().findViewById(R.id.imageButton_ChangeCardsNewExit).performClick();
		host.run(8000);

		Host.back(home);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals(home.getString(R.string.vuoi_davvero_abbandonare_partita), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		// The negative button is the refusal, so the dialog must close and the match fragment must
		// stay.
		CpuMatchTest.button(ask, DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(300);
		assertFalse(ask.isShowing());
		assertTrue(Host.fragment(home) instanceof GameFragment);

		Host.back(home);
		CpuMatchTest.button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		assertTrue(Host.atHome(home));
		// Gold and saved level are compared with the values read before the match, so leaving
		// awards nothing and saves no progress.
		assertEquals(gold, OpzioniGlobali.oroattuale);
		assertEquals(0, SharedSettings.getLevel(home));

		// a new match starts again from the level map
		startLevelOne(host, home);
	}
}
