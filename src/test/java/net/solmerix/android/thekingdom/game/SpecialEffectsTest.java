package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCardsInGame_New;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.OpzioniGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's special plays on the board of a match against the CPU, after the CPU has passed: the
 * horn's row, weather and sun, the decoy's screen, the spy and the scorch; a draw from an empty deck
 * and the kings' abilities that find nothing to act on.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialEffectsTest
{
	private Host host;
	private MainActivity screen;
	private GameFragment game;

	private static Carta take(List<Carta> cards, Class<?> cls, int value, int type)
	{
		for (Carta c : cards)
			if (c.getClass() == cls && c.valore == value && c.tipodicarta == type)
			{
				cards.remove(c);
				OpzioniGame.listacarte.add(c);
				return c;
			}
		throw new AssertionError("not in the deck: " + cls.getSimpleName() + " " + value);
	}

	private void waitTurn()
	{
		for (int i = 0; i < 100; i++)
		{
			host.run(300);
			Dialog d = ShadowDialog.getLatestDialog();
			if (!(d != null && d.isShowing()) && !game.actionsDisabled && !game.aiBusy && !game.cardInvisible && host.top() == screen)
				return;
		}
		throw new AssertionError("not the player's turn");
	}

	/** Taps the card in the hand and then the first button of its zoomed panel (for the horn: the soldiers row). */
	private void play(Carta card)
	{
		waitTurn();
		for (int id : CpuMatchTest.HAND)
			if (screen.findViewById(id).getTag() == card && screen.findViewById(id).isShown())
			{
				screen.findViewById(id).performClick();
				host.run(800);
				game.animView.findViewById(R.id.buttonokgiocacarta).performClick();
				host.run(300);
				return;
			}
		throw new AssertionError("not in the hand: " + card);
	}

	private String soldiers()
	{
		return ((TextView) screen.findViewById(R.id.textViewsoldatitot)).getText().toString();
	}

	private Carta eight, three, spy, ice, sun, horn, decoy, scorch, easter;

	/** From home to the hand screen of level 1, dealing these cards of the starter deck. */
	private void deal()
	{
		screen.findViewById(R.id.button_vs_cpu).performClick();
		host.run(500);
		screen.findViewById(R.id.imageViewliv1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonokGioca).performClick();
		Activity_ChangeCards_New hands = host.runUntil(Activity_ChangeCards_New.class, 3000);
		List<Carta> deck = new ArrayList<>(OpzioniGame.listacarte);
		deck.addAll(OpzioniGame.mazzo);
		OpzioniGame.listacarte.clear();
		eight = take(deck, CartaSoldato.class, 8, 0);
		three = take(deck, CartaSoldato.class, 3, 0);
		spy = take(deck, CartaSoldato.class, 1, 0);
		ice = take(deck, CartaMagia.class, 0, 1);
		sun = take(deck, CartaMagia.class, 0, 0);
		horn = take(deck, CartaSpeciale.class, 0, 1);
		decoy = take(deck, CartaSpeciale.class, 0, 0);
		scorch = take(deck, CartaSpeciale.class, 0, 2);
		spy.effettospeciale = 4;
		easter = take(deck, CartaArciere.class, 5, 0);
		easter.effettospeciale = 11;
		OpzioniGame.mazzo.clear();
		OpzioniGame.mazzo.addAll(deck);
		hands.findViewById(R.id.imageButton_ChangeCardsNewExit).performClick();
		host.run(300);
	}

	@Test
	public void specialPlays()
	{
		host = new Host();
		screen = host.reachHome();
		// a match where the player moves first (else left with the back key and started again)
		for (int tries = 0; game == null || game.cpuHandCards.size() < 10; tries++)
		{
			assertTrue(tries < 6);
			if (game != null)
			{
				Host.back(screen);
				CpuMatchTest.button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
				host.run(500);
			}
			deal();
			game = (GameFragment) Host.fragment(screen);
			waitTurn();
		}
		game.opponentPassed = true;

		play(eight);
		assertEquals("8", soldiers());
		// the horn asks for a row and doubles it
		play(horn);
		assertEquals("16", soldiers());
		play(three);
		assertEquals("22", soldiers());
		// ice: each soldier counts 1; the sun clears it
		play(ice);
		assertEquals("4", soldiers());
		play(sun);
		assertEquals("22", soldiers());

		// the decoy's screen offers the row's cards; the one picked comes back to the hand
		play(decoy);
		Activity_ChangeCardsInGame_New pick = host.runUntil(Activity_ChangeCardsInGame_New.class, 2000);
		assertEquals(2, ((AdapterView<?>) pick.findViewById(R.id.coverflow)).getAdapter().getCount());
		CpuMatchTest.tapItem((AdapterView<?>) pick.findViewById(R.id.coverflow), 0);
		host.run(2000);
		pick.findViewById(R.id.buttonokgiocacarta).performClick();
		host.run(500);
		assertTrue(OpzioniGame.listacarte.contains(eight));
		assertFalse(game.soldierCards.contains(eight));
		assertEquals("6", soldiers());

		// the spy goes to the CPU's row and draws two cards
		int hand = OpzioniGame.listacarte.size(), deckSize = OpzioniGame.mazzo.size();
		play(spy);
		assertTrue(game.cpuGraveyardCards.contains(spy));
		assertEquals(hand - 1 + 2, OpzioniGame.listacarte.size());
		assertEquals(deckSize - 2, OpzioniGame.mazzo.size());

		// the scorch burns the strongest unit on the board: the 3 (doubled to 6) on the player's row
		play(scorch);
		assertFalse(game.soldierCards.contains(three));
		assertTrue(OpzioniGame.listacartescarti.contains(three));
		assertTrue(game.cpuGraveyardCards.contains(spy));
		assertEquals("0", soldiers());

		// the archer's draw with the deck empty, and the Ninja king's burn of the CPU's trebuchets under 10, still hand
		// the move to the CPU: its wait dialog comes up
		OpzioniGame.mazzo.clear();
		Dialog before = ShadowDialog.getLatestDialog();
		play(easter);
		assertTrue(game.archerCards.contains(easter));
		assertNotSame(before, ShadowDialog.getLatestDialog());
		waitTurn();
		assertEquals(0, game.kingCard.tipomazzo);
		game.kingCard.effettospeciale = 3;
		before = ShadowDialog.getLatestDialog();
		CpuMatchTest.tapAndPlay(host, game, screen.findViewById(R.id.imageViewCartaCapo));
		assertTrue(game.cpuHiddenHand);
		assertNotSame(before, ShadowDialog.getLatestDialog());
		// so does the Cavalieri king's spell draw with no spell in the deck, and its recovery with no discards
		OpzioniGame.listacartescarti.clear();
		for (int effect = 0; effect < 2; effect++)
		{
			waitTurn();
			game.cpuHiddenHand = false;
			game.kingCard.tipomazzo = 1;
			game.kingCard.effettospeciale = effect;
			before = ShadowDialog.getLatestDialog();
			CpuMatchTest.tapAndPlay(host, game, screen.findViewById(R.id.imageViewCartaCapo));
			assertEquals(screen.getString(effect == 0 ? R.string.spiacenti_nessuna_magia_da_pescare
					: R.string.spiacenti_nessuna_carta_scartata_da_recuperare), ShadowToast.getTextOfLatestToast());
			assertNotSame(before, ShadowDialog.getLatestDialog());
		}
	}
}
