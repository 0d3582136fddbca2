/*
 * Covers the level map opened from home. The map refuses to open with too few selected cards,
 * shows one page of slots for the saved level, and pages back and forward. Tapping a level opens
 * an intro dialog whose gold and mission texts are checked before the match starts at that level.
 * select writes the card selection straight to the saved deck, and shown counts the visible slots
 * from the front of SLOTS.
 */
package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The level map from home, its pages, the levels reached, and a level's intro dialog. */
@RunWith(RobolectricTestRunner.class)
public class LevelMapTest
{
	/**
	 * Six level slots then the tavern slot, in map order; shown depends on this order.
	 */
	private static final int[] SLOTS = {R.id.imageViewliv1, R.id.imageViewliv2, R.id.imageViewliv3, R.id.imageViewliv4,
			R.id.imageViewliv5, R.id.imageViewliv6, R.id.imageViewTav1};

	/**
	 * Counts the leading run of VISIBLE slots and asserts every later slot is GONE, so a page must
	 * show an unbroken prefix. For example, three visible slots then four gone gives 3.
	 */
	private static int shown(MainActivity screen)
	{
		int n = 0;
		while (n < SLOTS.length && screen.findViewById(SLOTS[n]).getVisibility() == View.VISIBLE)
			n++;
		for (int i = n; i < SLOTS.length; i++)
			assertEquals(View.GONE, screen.findViewById(SLOTS[i]).getVisibility());
		return n;
	}

	private static void select(MainActivity screen, boolean on)
	{
		for (Carta c : OpzioniGlobali.carteninja)
			c.selezionata = on || c.valore > 4;
		SharedSettings.saveDeck(screen, OpzioniGlobali.carteninja, 0);
	}

	@Test
	public void levelMap()
	{
		Host host = new Host();
		MainActivity home = host.reachHome();

		// too few playable cards: the map does not open
		select(home, false);
		home.findViewById(R.id.button_vs_cpu).performClick();
		host.run(300);
		// The toast text is the resource string for too few cards, and the hub fragment must still
		// be shown.
		assertEquals(home.getString(R.string.errore_numero_carte), ShadowToast.getTextOfLatestToast());
		assertTrue(Host.fragment(home) instanceof MainFragment);

		// a player who has reached level 9: its page shows levels 7 to 9 only
		select(home, true);
		// Saving level 9 directly sets the progress the map reads when it opens.
		SharedSettings.saveLevel(home, 9);
		home.findViewById(R.id.button_vs_cpu).performClick();
		host.run(500);
		assertTrue(Host.fragment(home) instanceof LivelliFragment);
		// The page for level 9 shows three slots and has no forward button.
		assertEquals(3, shown(home));
		assertEquals(View.GONE, home.findViewById(R.id.button_Viewavantilivelli).getVisibility());
		home.findViewById(R.id.button_Viewindietrolivello).performClick();
		// The earlier page fills all seven slots, tavern included, and has no back button.
		assertEquals(7, shown(home));
		assertEquals(View.GONE, home.findViewById(R.id.button_Viewindietrolivello).getVisibility());
		home.findViewById(R.id.button_Viewavantilivelli).performClick();
		assertEquals(3, shown(home));

		// level 9's intro: three missions with their gold; cancel keeps the map
		home.findViewById(R.id.imageViewliv3).performClick();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro.isShowing());
		int[] gold = {R.id.textViewVincitaMissioneLivello, R.id.textViewVincitaMissioneLivello2, R.id.textViewVincitaMissioneLivello3};
		int[] text = {R.id.textViewDescMissioneLivello, R.id.textViewDescMissioneLivello2, R.id.textViewDescMissioneLivello3};
		// The first mission's gold must equal ororicompensa of a fresh createLevel(9), the same
		// level the slot opens.
		assertEquals(String.valueOf(GameFactory.createLevel(9).ororicompensa), ((TextView) intro.findViewById(gold[0])).getText().toString());
		for (int i = 0; i < 3; i++)
		{
			// Each mission's gold is parsed as an integer and must be positive, and each
			// description must be non-empty.
			assertTrue(Integer.parseInt(((TextView) intro.findViewById(gold[i])).getText().toString()) > 0);
			assertTrue(((TextView) intro.findViewById(text[i])).getText().length() > 0);
		}
		intro.findViewById(R.id.buttonAnnullaGioco).performClick();
		assertFalse(intro.isShowing());

		// play: the match of level 9 begins with the hand screen
		home.findViewById(R.id.imageViewliv3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonokGioca).performClick();
		host.runUntil(Activity_ChangeCards_New.class, 3000);
		assertTrue(Host.fragment(home) instanceof GameFragment);
		// On this page imageViewliv3 is level 9, and the match's level must report that number.
		assertEquals(9, ((GameFragment) Host.fragment(home)).level.livello);
	}
}
