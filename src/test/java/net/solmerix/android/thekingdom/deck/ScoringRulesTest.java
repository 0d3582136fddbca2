package net.solmerix.android.thekingdom.deck;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaSoldato;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Row scoring (GameFactory.scoreHandFull) and the scorch's pick (bestValueCards). */
@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest
{
	private static Carta card(int value, int effect, boolean special)
	{
		Carta c = new CartaSoldato();
		c.valore = value;
		c.valoretmp = value;
		c.effettospeciale = effect;
		c.cartaspeciale = special;
		return c;
	}

	private static int score(List<Carta> row, boolean horn, boolean weather, boolean moon)
	{
		return GameFactory.scoreHandFull(row, horn, weather, moon).miopunteggioparziale;
	}

	@Test
	public void brotherhoodAndSteroidsRaiseTheRow()
	{
		// two brothers of 4 count 8 each; a lone brother of 3 counts 3
		assertEquals(19, score(Arrays.asList(card(4, 1, false), card(4, 1, false), card(3, 1, false)), false, false, false));
		// steroids add one for each other non-special card of the row; the special is not counted
		assertEquals(3 + 2 + 2 + 5 + 2, score(Arrays.asList(card(3, 3, false), card(2, 0, false), card(2, 0, false), card(5, 0, true)), false, false, false));
	}

	@Test
	public void weatherMoonAndHorn()
	{
		List<Carta> row = Arrays.asList(card(5, 0, false), card(4, 1, false), card(4, 1, false), card(7, 0, true));
		assertEquals(5 + 16 + 7, score(row, false, false, false));
		// weather: each non-special counts 1 (brothers still add their pair), the hero keeps 7
		assertEquals(1 + 2 + 2 + 7, score(row, false, true, false));
		// moon on top of weather halves the hero
		assertEquals(1 + 2 + 2 + 3, score(row, false, true, true));
		// moon alone changes nothing
		assertEquals(28, score(row, false, false, true));
		// horn doubles the row but not the hero
		assertEquals(2 * 28 - 7, score(row, true, false, false));
	}

	@Test
	public void scorchPicksEveryStrongestNonSpecialCard()
	{
		Carta a = card(6, 0, false), b = card(6, 0, false), hero = card(9, 0, true);
		assertEquals(Arrays.asList(a, b), GameFactory.bestValueCards(Arrays.asList(card(2, 0, false), a, hero, b)));
	}
}
