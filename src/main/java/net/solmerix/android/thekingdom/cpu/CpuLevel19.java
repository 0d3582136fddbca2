/*
 * CPU opponent that builds, card for card and in the same order, the 35-card deck of CpuLevel18,
 * with the same faction and the same dealing. The methods carry no @Override but still override
 * Cpu's, because CpuLevel17 marks the same signatures with @Override. The constructor fills the
 * deck before setting the faction, which reads mazzo.tipomazzo.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuLevel19 extends Cpu {
	/**
	 * Builds 4 cards with effettospeciale 4, 11 with effect 1, 3 with effect 2, 3 CartaSpeciale, 4
	 * CartaMagia and 10 plain units, for 35 in all. A new list replaces any earlier one.
	 */
	public void caricamazzoavv() {

		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;

		// c holds the CartaSpeciale and CartaMagia cards and carta holds the unit cards; each is
		// pointed at a new object before every add, so every list entry is a separate card.
		Carta c;
		// c+ c+s c* c*s cs c
		Carta carta = null;

		carta = new CartaSoldato();
		carta.valore = 4;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);

		carta = new CartaSoldato();
		carta.valore = 5;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);

		carta = new CartaTrabucco();
		carta.valore = 1;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);

		// The only valore-0 card, flagged cartaspeciale, and the last of the four with effect 4.
		carta = new CartaSoldato();
		carta.valore = 0;
		carta.cartaspeciale = true;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);
		// TC+ IS
		carta = new CartaSoldato();
		carta.valore = 4;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);

		carta = new CartaSoldato();
		carta.valore = 4;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);

		carta = new CartaSoldato();
		carta.valore = 4;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		// 3 TS
		carta = new CartaSoldato();
		carta.valore = 1;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 1;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 1;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		// 3 TA
		carta = new CartaArciere();
		carta.valore = 5;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore = 5;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore = 5;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		// 2 Tt+
		carta = new CartaTrabucco();
		carta.valore = 8;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 8;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		// CC
		carta = new CartaTrabucco();
		carta.valore = 5;
		carta.effettospeciale = 2;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 5;
		carta.effettospeciale = 2;
		mazzo.listamazzo.add(carta);
		// TAS
		carta = new CartaArciere();
		carta.valore = 7;
		carta.effettospeciale = 2;
		mazzo.listamazzo.add(carta);

		// cs
		c = new CartaSpeciale();
		c.tipodicarta = 0;
		mazzo.listamazzo.add(c);
		c = new CartaSpeciale();
		c.tipodicarta = 1;
		mazzo.listamazzo.add(c);
		c = new CartaSpeciale();
		c.tipodicarta = 2;
		mazzo.listamazzo.add(c);
		// c+
		c = new CartaMagia();
		c.tipodicarta = 0;
		mazzo.listamazzo.add(c);
		c = new CartaMagia();
		c.tipodicarta = 1;
		mazzo.listamazzo.add(c);
		c = new CartaMagia();
		c.tipodicarta = 2;
		mazzo.listamazzo.add(c);
		c = new CartaMagia();
		c.tipodicarta = 3;
		mazzo.listamazzo.add(c);
		// c
		carta = new CartaSoldato();
		carta.valore = 5;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 7;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 8;
		mazzo.listamazzo.add(carta);
		// A
		carta = new CartaArciere();
		carta.valore = 6;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore = 7;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore = 8;
		mazzo.listamazzo.add(carta);
		// t
		carta = new CartaTrabucco();
		carta.valore = 6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 8;
		mazzo.listamazzo.add(carta);

	}

	/**
	 * Must run after caricamazzoavv, since specialskill copies mazzo.tipomazzo, which is 0 here;
	 * skillregnante is 2.
	 */
	public void caricafazione() {

		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
	}

	/**
	 * Adds up to ten cards to manocarte, each drawn at a uniform random index and then removed
	 * from the deck. A fresh deck of 35 gives 10 and leaves 25, and once the deck is empty a call
	 * adds nothing.
	 */
	public void caricacarterandom(List<Carta> manocarte) {
		Random random = new Random();
		for (int i = 0; i < 10; i++) {
			if (mazzo.listamazzo.size() > 0) {
				int index = random.nextInt(mazzo.listamazzo.size());
				Carta carta = mazzo.listamazzo.get(index);
				manocarte.add(carta);
				// List.remove(Object) takes out one element equal to carta, so the next nextInt
				// bound matches the cards left.
				mazzo.listamazzo.remove(carta);
			}
		}
		// The logged size includes any cards manocarte held before the call; this level logs under
		// its own tag.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV3_5", "QUI CARICO CARTE CPULIV1 " + manocarte.size());

	}

	/**
	 * Deck first, faction second: the faction depends on mazzo.tipomazzo, and mazzo must already
	 * be allocated by Cpu.
	 */
	public CpuLevel19() {
		caricamazzoavv();
		caricafazione();
	}

}
