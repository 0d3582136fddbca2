/*
 * Gives a computer opponent a fixed 32-card deck, derives its faction from the deck type, and
 * deals random cards from the deck into a caller's list. The deck and faction are fields inherited
 * from Cpu, and the constructor fills them in that order because caricafazione copies
 * mazzo.tipomazzo, which caricamazzoavv sets to 0. Dealing empties mazzo.listamazzo bit by bit, so
 * its size falls with each call and never recovers unless the deck is rebuilt.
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

public class CpuLevel23 extends Cpu {

	@Override
	public void caricamazzoavv() {

		// Any earlier deck is discarded and a new list is started, so rebuilding always yields the
		// same 32 cards. This needs the inherited mazzo to be non-null already, or it throws
		// NullPointerException.
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;
		// New objects throughout, so cards with equal values below are not the same instance.
		Carta cas1 = new CartaSoldato();
		cas1.valore = 7;
		cas1.effettospeciale = 7;
		mazzo.listamazzo.add(cas1);

		Carta cas2 = new CartaSoldato();
		cas2.valore = 2;
		cas2.effettospeciale = 8;
		mazzo.listamazzo.add(cas2);

		Carta cas3 = new CartaSoldato();
		cas3.valore = 10;
		cas3.effettospeciale = 9;
		mazzo.listamazzo.add(cas3);

		Carta car1 = new CartaArciere();
		car1.valore = 10;
		car1.effettospeciale = 9;
		mazzo.listamazzo.add(car1);

		Carta ctr1 = new CartaTrabucco();
		ctr1.valore = 10;
		ctr1.effettospeciale = 9;
		mazzo.listamazzo.add(ctr1);

		Carta cs4 = new CartaSoldato();
		cs4.valore = 4;
		cs4.effettospeciale = 4;
		mazzo.listamazzo.add(cs4);

		Carta cs5 = new CartaSoldato();
		cs5.valore = 5;
		cs5.effettospeciale = 4;
		mazzo.listamazzo.add(cs5);

		Carta ctr2 = new CartaTrabucco();
		ctr2.valore = 1;
		ctr2.effettospeciale = 4;
		mazzo.listamazzo.add(ctr2);

		// This is the only soldier with cartaspeciale set, and it carries valore 0.
		Carta cass = new CartaSoldato();
		cass.valore = 0;
		cass.cartaspeciale = true;
		cass.effettospeciale = 4;
		mazzo.listamazzo.add(cass);

		Carta cs44 = new CartaSoldato();
		cs44.valore = 4;
		cs44.effettospeciale = 1;
		mazzo.listamazzo.add(cs44);

		Carta cs544 = new CartaSoldato();
		cs544.valore = 4;
		cs544.effettospeciale = 1;
		mazzo.listamazzo.add(cs544);

		Carta cs545 = new CartaSoldato();
		cs545.valore = 4;
		cs545.effettospeciale = 1;
		mazzo.listamazzo.add(cs545);

		Carta cs5454 = new CartaSoldato();
		cs5454.valore = 1;
		cs5454.effettospeciale = 1;
		mazzo.listamazzo.add(cs5454);

		Carta cs5456 = new CartaSoldato();
		cs5456.valore = 1;
		cs5456.effettospeciale = 1;
		mazzo.listamazzo.add(cs5456);

		Carta cs45565 = new CartaSoldato();
		cs45565.valore = 1;
		cs45565.effettospeciale = 1;
		mazzo.listamazzo.add(cs45565);

		Carta car12 = new CartaArciere();
		car12.valore = 5;
		car12.effettospeciale = 1;
		mazzo.listamazzo.add(car12);

		Carta car13 = new CartaArciere();
		car13.valore = 5;
		car13.effettospeciale = 1;
		mazzo.listamazzo.add(car13);

		Carta car14 = new CartaArciere();
		car14.valore = 5;
		car14.effettospeciale = 1;
		mazzo.listamazzo.add(car14);

		Carta car12543 = new CartaTrabucco();
		car12543.valore = 8;
		car12543.effettospeciale = 1;
		mazzo.listamazzo.add(car12543);

		Carta car126578 = new CartaTrabucco();
		car126578.valore = 8;
		car126578.effettospeciale = 1;
		mazzo.listamazzo.add(car126578);

		Carta car12590 = new CartaTrabucco();
		car12590.valore = 5;
		car12590.effettospeciale = 2;
		mazzo.listamazzo.add(car12590);

		Carta car12009 = new CartaArciere();
		car12009.valore = 7;
		car12009.effettospeciale = 2;
		mazzo.listamazzo.add(car12009);

		// This trio of trabucco cards is the only one flagged cartaspeciale. The fields are set in
		// another order than above, with no effect on the result.
		Carta car12541 = new CartaTrabucco();
		car12541.effettospeciale = 6;
		car12541.cartaspeciale = true;
		car12541.valore = 7;
		mazzo.listamazzo.add(car12541);
		Carta car1254134 = new CartaTrabucco();
		car1254134.effettospeciale = 6;
		car1254134.cartaspeciale = true;
		car1254134.valore = 7;
		mazzo.listamazzo.add(car1254134);
		Carta car1254135 = new CartaTrabucco();
		car1254135.effettospeciale = 6;
		car1254135.cartaspeciale = true;
		car1254135.valore = 7;
		mazzo.listamazzo.add(car1254135);

		// The last seven cards set only tipodicarta: three CartaSpeciale with 0 to 2, then four
		// CartaMagia with 0 to 3.
		Carta car1254678 = new CartaSpeciale();
		car1254678.tipodicarta = 0;
		mazzo.listamazzo.add(car1254678);

		Carta car1254678b = new CartaSpeciale();
		car1254678b.tipodicarta = 1;
		mazzo.listamazzo.add(car1254678b);

		Carta car1254678c = new CartaSpeciale();
		car1254678c.tipodicarta = 2;
		mazzo.listamazzo.add(car1254678c);

		Carta cars1 = new CartaMagia();
		cars1.tipodicarta = 0;
		mazzo.listamazzo.add(cars1);
		Carta cars2 = new CartaMagia();
		cars2.tipodicarta = 1;
		mazzo.listamazzo.add(cars2);
		Carta cars3 = new CartaMagia();
		cars3.tipodicarta = 2;
		mazzo.listamazzo.add(cars3);
		Carta cars4 = new CartaMagia();
		cars4.tipodicarta = 3;
		mazzo.listamazzo.add(cars4);
	}

	@Override
	public void caricafazione() {
		fazione = new Fazione();
		// Depends on mazzo.tipomazzo being set already, which is why the constructor calls the
		// deck builder first.
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 3;
	}

	// Moves up to 10 randomly chosen cards from the deck into the given list
	@Override
	public void caricacarterandom(List<Carta> lcmt) {
		// A new Random without a seed on every call, so deals vary between runs.
		Random rand = new Random();

		// The loop tries exactly ten times. The size check turns the remaining tries into no-ops
		// once the deck runs out, so a 32-card deck gives 10, 10, 10 and then 2 over four calls.
		for (int i = 0; i < 10; i++) {
			if (mazzo.listamazzo.size() > 0) {
				// The bound is the current size, so the index stays inside the list even as it
				// shrinks on each pass.
				Carta cadesc = mazzo.listamazzo.get(rand
						.nextInt(mazzo.listamazzo.size()));

				lcmt.add(cadesc);

				// The drawn card leaves the deck so it cannot come up again. Removal is by object
				// via equals, not by position.
				mazzo.listamazzo.remove(cadesc);
			}
		}
		// The logged number is the target list's full size, including cards added before this
		// call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVT", "QUI CARICO CARTE CPULIV1 "
				+ lcmt.size());
	}

	/**
	 * Deck before faction, because the faction copies a value set by the deck builder.
	 */
	public CpuLevel23() {
		caricamazzoavv();
		caricafazione();

	}

}
