/*
 * Checks missions against a filled-in match record, asking each one's soddisfatto whether the
 * record meets it. It also rebuilds GameFactory's static objective lists and loads them from a
 * save string. That string is written back out and compared, and levels built from the lists are
 * checked for their completed flags and scaled rewards.
 */
package net.solmerix.android.thekingdom.objective;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The missions a won match is checked against, their saved state and their rewards by level. */
@RunWith(RobolectricTestRunner.class)
public class MissionRulesTest
{
	/**
	 * Sets a card's type code and hero flag and returns that same card, so cards can be built
	 * inline inside Arrays.asList.
	 */
	private static Carta played(Carta c, int type, boolean hero)
	{
		c.tipodicarta = type;
		c.cartaspeciale = hero;
		return c;
	}

	@Test
	public void missionsReadTheMatchRecord()
	{
		ModelloVincitaLivello m = new ModelloVincitaLivello();
		m.statopartita = ModelloVincitaLivello.pareggio;
		// A drawn match does not count as a win.
		assertFalse(new WinMatchObjective().soddisfatto(m));
		// heroes are counted among unit cards only
		m.cartagiocata.addAll(Arrays.asList(played(new CartaSoldato(), 0, true), played(new CartaMagia(), 2, true), played(new CartaSpeciale(), 2, true)));
		// Three cards carry the hero flag but only the soldier counts, so the tally is one: the
		// one-hero mission passes and the two-hero one fails.
		assertTrue(new OneHeroObjective().soddisfatto(m));
		assertFalse(new TwoHeroesObjective().soddisfatto(m));
		// spells and specials by their type
		assertTrue(new WindSpellObjective().soddisfatto(m));
		assertTrue(new InfernoCardObjective().soddisfatto(m));
		assertFalse(new IceSpellObjective().soddisfatto(m));
		assertFalse(new PuppetCardObjective().soddisfatto(m));
		// a round won by the margin, inclusive
		RoundPointsAboveObjective round = new RoundPointsAboveObjective();
		m.punteggioRound.addAll(Arrays.asList(20, 24));
		m.punteggioRoundAvv.addAll(Arrays.asList(25, 15));
		// Round one, 20 to 25, is lost, and round two, 24 to 15, is won by 9, which is not enough.
		assertFalse(round.soddisfatto(m));
		m.punteggioRound.set(1, 25);
		// Raising round two to 25 makes the margin 10, which passes.
		assertTrue(round.soddisfatto(m));
	}

	@Test
	public void savedMissionsComeBackWithTheirFlagsAndScaledRewards()
	{
		// The lists are static, so they are emptied before being rebuilt, or entries left by
		// earlier tests would remain.
		GameFactory.missionObjectives.clear();
		GameFactory.levelObjectives.clear();
		GameFactory.initObjectiveLists();
		StringBuilder saved = new StringBuilder("000F101F");
		for (int i = 2; i < 77; i++)
			saved.append("000F");
		saved.append("(Z)0S1F1SA2F");
		for (int i = 2; i < 20; i++)
			saved.append("0S0F");
		saved.append("1S19F");
		for (int i = 21; i < 77; i++)
			saved.append("0S0F");
		GameFactory.loadObjectives(saved.toString());
		assertEquals(saved.toString(), GameFactory.serializeObjectives());

		Livello one = GameFactory.createLevel(1);
		// Level 1 matches the second group, 101F: flags 1, 0, 1 give first and third missions done
		// and the second not.
		assertTrue(one.listaObbiettivi.get(0).giaCompletato());
		assertFalse(one.listaObbiettivi.get(1).giaCompletato());
		assertTrue(one.listaObbiettivi.get(2) instanceof InfernalFlamesObjective);
		assertTrue(one.listaObbiettivi.get(2).giaCompletato());

		// from the third page on, the points missions ask for more and pay more
		Livello twenty = GameFactory.createLevel(20);
		PointsAboveObjective points = (PointsAboveObjective) twenty.listaObbiettivi.get(1);
		assertEquals(16, points.pointMargin);
		assertEquals(200, points.getVincita());
		assertEquals(twenty.ororicompensa, twenty.listaObbiettivi.get(0).getVincita());

		OpzioniGlobali.listaObbiettiviLivelli.get(20).obbiettiviMissione2 = true;
		// Setting level 20's second-mission flag turns the 21st four-character group from 000F
		// into 010F; the pattern skips the first 20 groups and rewrites only that one.
		assertEquals(saved.toString().replaceFirst("^((000F|101F){20})000F", "$1010F"), GameFactory.serializeObjectives());
	}
}
