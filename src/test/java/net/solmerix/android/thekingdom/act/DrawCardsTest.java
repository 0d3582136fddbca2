package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * From home: too few gems answer with the shop dialog; three cards drawn for gold are shown and can be
 * looked at, then too little gold is refused; the deck is reloaded from the server; one card drawn for gems.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawCardsTest
{
	private Host host = new Host();

	@Test
	public void drawCards()
	{
		String user = Player.username(host.reachHome());
		// no gems in the app; the 450 granted below reach it only with the deck's reload
		Host.server().grant(user, 0, -450, 0);
		host = Player.reopen(host);
		// The three drawn cards share child animations; only a drawn frame (as on a device) moves those.
		ShadowView.setUseRealViewAnimations(true);
		ShadowView.setUseRealDrawTraversals(true);
		Host.server().grant(user, 0, 450, 0);
		Activity_Pesca_Nuove_Carte draw = open();
		draw.findViewById(R.id.linlaypescagemme).performClick();
		assertEquals(draw.getString(R.string.no_gemme_vedere_negozio), message());
		Player.press(DialogInterface.BUTTON_NEGATIVE);

		int gold = OpzioniGlobali.oroattuale, deck = deck(user).size();
		List<Carta> shown = drawn(draw, R.id.linlaypescaoropertre, 3);
		assertEquals(gold - 300, OpzioniGlobali.oroattuale);
		assertEquals(gold - 300, Player.server(user, "gold"));
		assertEquals("" + (gold - 300), ((TextView) draw.findViewById(R.id.textVieworo)).getText().toString());
		assertEquals(deck + 3, deck(user).size());
		for (Carta c : shown)
			assertEquals(deck(user).get(c.idCartaUtente), c.serializza());
		draw.findViewById(R.id.linlaypescaoropertre).performClick();
		host.run(500);
		assertEquals(draw.getString(R.string.spiacente_oro_insufficiente_pesca), ShadowToast.getTextOfLatestToast());
		assertEquals(deck + 3, deck(user).size());
		draw.findViewById(R.id.imageButton_NegozioBack).performClick();

		host.run(500).findViewById(R.id.imageViewModificaMazzo).performClick();
		host.run(1500);
		assertFalse(OpzioniGlobali.riordinamazzo[0]);
		assertEquals(450, OpzioniGlobali.gemmettuale);
		List<String> local = new ArrayList<>();
		for (Carta c : OpzioniGlobali.carteninja)
			local.add(c.serializza());
		assertEquals(new ArrayList<>(deck(user).values()), local);

		draw = open();
		shown = drawn(draw, R.id.linlaypescagemme, 1);
		assertEquals(300, OpzioniGlobali.gemmettuale);
		assertEquals(300, Player.server(user, "gems"));
		assertEquals("300", ((TextView) draw.findViewById(R.id.textViewgemme)).getText().toString());
		assertEquals(deck(user).get(shown.get(0).idCartaUtente), shown.get(0).serializza());
	}

	private Activity_Pesca_Nuove_Carte open()
	{
		host.top().findViewById(R.id.button_pesca_carte).performClick();
		return host.runUntil(Activity_Pesca_Nuove_Carte.class, 5000);
	}

	/** Taps a draw banner, checks the cards shown and their info panel, and closes it with OK. */
	private List<Carta> drawn(Activity_Pesca_Nuove_Carte draw, int banner, int n)
	{
		draw.findViewById(banner).performClick();
		host.run(2000);
		List<Carta> cards = new ArrayList<>();
		List<View> views = new ArrayList<>();
		ViewGroup area = (ViewGroup) draw.findViewById(R.id.layoutCartePesche);
		for (int i = 0; i < area.getChildCount(); i++)
			if (area.getChildAt(i).getTag() instanceof Carta)
			{
				views.add(area.getChildAt(i));
				cards.add((Carta) area.getChildAt(i).getTag());
			}
		assertEquals(n, cards.size());
		assertEquals(View.VISIBLE, draw.cardView.getVisibility());
		views.get(n - 1).performClick();
		assertEquals(cards.get(n - 1).titolocarta(), ((TextView) draw.cardView.findViewById(R.id.textViewTitoloCarta)).getText().toString());
		draw.cardView.findViewById(R.id.buttonokgiocacarta).performClick();
		assertEquals(0, area.getChildCount());
		return cards;
	}

	@SuppressWarnings("unchecked")
	private static Map<Integer, String> deck(String user)
	{
		return ((List<Map<Integer, String>>) Player.server(user, "decks")).get(0);
	}

	private static String message()
	{
		return ((TextView) Player.dialog().findViewById(android.R.id.message)).getText().toString();
	}
}
