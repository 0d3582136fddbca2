/*
 * Builds a fixed 26-card deck for one computer opponent, derives its faction from that deck and
 * deals random cards from it. The constructor fills the inherited deck list before building the
 * faction, which copies the deck type. Each caricacarterandom call moves up to ten random cards
 * out of the deck, so the deck runs dry after three calls.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuDeckOne extends Cpu {

	/**
	 * Starts from a new list on each call, so the deck always resets to the same 26 cards in this
	 * order; only the later random draws mix them.
	 */
	@Override
	public void caricamazzoavv() {

		// CARICO LO DECK DI QUESTA CPU CON LE CARTE SPECIFICHE:
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;

		Carta tss = new CartaSoldato();
		Carta tarc = new CartaArciere();
		Carta ttra = new CartaTrabucco();
		Carta tsssp = new CartaSoldato();
		Carta tssnoc1 = new CartaSoldato();
		Carta tssnoc2 = new CartaSoldato();
		Carta tssnoc3 = new CartaSoldato();
		Carta tssnoc4 = new CartaSoldato();
		Carta tarcnoc1 = new CartaArciere();
		Carta tarcnoc2 = new CartaArciere();
		Carta tarcnoc3 = new CartaArciere();
		Carta tarcnoc4 = new CartaArciere();
		Carta tarcnoc5 = new CartaArciere();
		Carta ttranoc1 = new CartaTrabucco();
		Carta ttranoc2 = new CartaTrabucco();
		Carta ttranoc3 = new CartaTrabucco();
		Carta cs1 = new CartaSpeciale();
		Carta cs2 = new CartaSpeciale();
		Carta cs3 = new CartaSpeciale();
		Carta sol0 = new CartaSoldato();
		Carta sol1 = new CartaSoldato();
		Carta sol2 = new CartaSoldato();
		Carta arc0 = new CartaArciere();
		Carta tra0 = new CartaTrabucco();
		Carta tra1 = new CartaTrabucco();
		Carta tra2 = new CartaTrabucco();

		// The three opening cards, one per troop class, hold this deck's top value, 10.
		tss.valore = 10;
		tss.effettospeciale = 9;
		mazzo.listamazzo.add(tss);
		tarc.valore = 10;
		tarc.effettospeciale = 9;
		mazzo.listamazzo.add(tarc);
		ttra.valore = 10;
		ttra.effettospeciale = 9;
		mazzo.listamazzo.add(ttra);

		tsssp.valore = 0;
		tsssp.cartaspeciale = true;
		tsssp.effettospeciale = 4;
		mazzo.listamazzo.add(tsssp);
		tssnoc1.valore = 4;
		tssnoc1.effettospeciale = 1;
		mazzo.listamazzo.add(tssnoc1);
		tssnoc2.valore = 4;
		tssnoc2.effettospeciale = 1;
		mazzo.listamazzo.add(tssnoc2);
		tssnoc3.valore = 4;
		tssnoc3.effettospeciale = 1;
		mazzo.listamazzo.add(tssnoc3);
		tssnoc4.valore = 4;
		tssnoc4.effettospeciale = 1;
		mazzo.listamazzo.add(tssnoc4);
		tarcnoc1.valore = 5;
		tarcnoc1.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc1);
		tarcnoc2.valore = 5;
		tarcnoc2.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc2);
		tarcnoc3.valore = 5;
		tarcnoc3.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc3);
		tarcnoc4.valore = 5;
		tarcnoc4.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc4);
		tarcnoc5.valore = 7;
		tarcnoc5.effettospeciale = 2;
		mazzo.listamazzo.add(tarcnoc5);
		ttranoc1.valore = 7;
		ttranoc1.cartaspeciale = true;
		ttranoc1.effettospeciale = 6;
		mazzo.listamazzo.add(ttranoc1);
		ttranoc2.valore = 7;
		ttranoc2.cartaspeciale = true;
		ttranoc2.effettospeciale = 6;
		mazzo.listamazzo.add(ttranoc2);
		ttranoc3.valore = 7;
		ttranoc3.cartaspeciale = true;
		ttranoc3.effettospeciale = 6;
		mazzo.listamazzo.add(ttranoc3);
		// Special cards set only a card type; their value and effect stay at Carta's defaults.
		cs1.tipodicarta = 0;
		mazzo.listamazzo.add(cs1);
		cs2.tipodicarta = 1;
		mazzo.listamazzo.add(cs2);
		cs3.tipodicarta = 1;
		mazzo.listamazzo.add(cs3);
		// The last seven cards set only a value, from 6 to 8, with no effect code or special flag.
		sol0.valore = 6;
		mazzo.listamazzo.add(sol0);
		sol1.valore = 7;
		mazzo.listamazzo.add(sol1);
		sol2.valore = 8;
		mazzo.listamazzo.add(sol2);
		arc0.valore = 8;
		mazzo.listamazzo.add(arc0);
		tra0.valore = 6;
		mazzo.listamazzo.add(tra0);
		tra1.valore = 7;
		mazzo.listamazzo.add(tra1);
		tra2.valore = 8;
		mazzo.listamazzo.add(tra2);

	}

	/**
	 * Copies the deck type set by caricamazzoavv, so it must run after that method.
	 */
	@Override
	public void caricafazione() {

		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;

	}

	public CpuDeckOne() {
		caricamazzoavv();
		caricafazione();
	}

	/**
	 * Moves up to ten cards from the deck into at. For example, the full 26-card deck gives 10,
	 * then 10, then 6 cards; later calls add nothing.
	 */
	@Override
	public void caricacarterandom(List<Carta> at) {

		Random r = new Random();

		int i = 0;

		while (i < 10) {

			if (mazzo.listamazzo.size() > 0) {
				// The bound is the current size, so the index stays valid as the list shrinks; the
				// size check above avoids nextInt(0), which throws.
				int cartacaricata = r.nextInt(mazzo.listamazzo.size());
				Carta temp = mazzo.listamazzo.get(cartacaricata);
				at.add(temp);
				mazzo.listamazzo.remove(temp);
			}
			i++;
		}

		// Logs the size of at after drawing, which includes any cards it held before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV 3_1", "QUI CARICO CARTE CPULIV1 " + at.size());

	}


}
