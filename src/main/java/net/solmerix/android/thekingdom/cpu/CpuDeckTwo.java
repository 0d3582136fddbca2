/*
 * Builds a fixed 23-card deck for another computer opponent, derives its faction from that deck
 * and deals random cards from it. It works like CpuDeckOne but uses a different card mix,
 * including one magic card. The constructor fills the inherited deck before the faction copies its
 * type. Each caricacarterandom call moves up to ten random cards out, so the deck is empty after
 * three calls.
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

public class CpuDeckTwo extends Cpu{

	/**
	 * Starts from a new list on each call, so the deck resets to the same 23 cards.
	 */
	@Override
	public void caricamazzoavv(){
		
		//CARICO LO DECK DI QUESTA CPU CON LE CARTE SPECIFICHE:
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;
		
		Carta tss = new CartaSoldato();
		Carta tarc = new CartaSoldato();
		Carta ttra = new CartaTrabucco();
		Carta tsssp = new CartaSoldato();
		Carta tssnoc1 = new CartaSoldato();
		Carta tssnoc2 = new CartaSoldato();
		Carta tssnoc3 = new CartaSoldato();
		Carta ttranoc1 = new CartaTrabucco();
		Carta ttranoc2 = new CartaTrabucco();
		Carta ttranoc3 = new CartaTrabucco();
			
		Carta tarcnoc1 = new CartaArciere();
		Carta cs1 = new CartaSpeciale();
		Carta cs2 = new CartaSpeciale();
		Carta cs3 = new CartaSpeciale();
		Carta m0 = new CartaMagia();
		Carta sol0 = new CartaSoldato();
		Carta sol1 = new CartaSoldato();
		Carta sol2 = new CartaSoldato();
		Carta sol3 = new CartaSoldato();
		Carta sol4 = new CartaSoldato();
		Carta sol5 = new CartaSoldato();
		Carta tra0 = new CartaTrabucco();
		Carta tra1 = new CartaTrabucco();

		
		// The first three cards share an effect code with tsssp below, but unlike tsssp they are
		// not flagged special.
		tss.valore = 4;
		tss.effettospeciale = 4;
		mazzo.listamazzo.add(tss);
		tarc.valore = 5;
		tarc.effettospeciale = 4;
		mazzo.listamazzo.add(tarc);
		ttra.valore = 1;
		ttra.effettospeciale = 4;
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
		ttranoc1.valore = 8;
		ttranoc1.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc1);
		ttranoc2.valore = 8;
		ttranoc2.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc2);
		ttranoc3.valore = 5;
		ttranoc3.effettospeciale = 2;
		mazzo.listamazzo.add(ttranoc3);

		
		tarcnoc1.valore = 7;
		tarcnoc1.effettospeciale = 2;
		mazzo.listamazzo.add(tarcnoc1);
		// All three special cards here get type 0, and the magic card below gets type 2; none of
		// them sets a value.
		cs1.tipodicarta = 0;
		mazzo.listamazzo.add(cs1);
		cs2.tipodicarta = 0;
		mazzo.listamazzo.add(cs2);
		cs3.tipodicarta = 0;
		mazzo.listamazzo.add(cs3);
		
		m0.tipodicarta = 2;
		mazzo.listamazzo.add(m0);
			
		
		// The last eight cards set only a value, from 6 to 8.
		sol0.valore = 6;
		mazzo.listamazzo.add(sol0);
		sol1.valore = 7;
		mazzo.listamazzo.add(sol1);
		sol2.valore = 8;
		mazzo.listamazzo.add(sol2);
		sol3.valore = 8;
		mazzo.listamazzo.add(sol3);
		sol4.valore = 8;
		mazzo.listamazzo.add(sol4);
		sol5.valore = 8;
		mazzo.listamazzo.add(sol5);
		tra0.valore = 7;
		mazzo.listamazzo.add(tra0);
		tra1.valore = 8;
		mazzo.listamazzo.add(tra1);
		
		
		
	}
	
	
	/**
	 * Reads the deck type, so it must run after caricamazzoavv.
	 */
	@Override
	public void caricafazione() {
		
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		
	}
	
	public CpuDeckTwo() {
		caricamazzoavv();
		caricafazione();
	}
	
	/**
	 * For example, the full 23-card deck gives 10, then 10, then 3 cards over three calls; after
	 * that the size guard adds nothing.
	 */
	@Override
	public void caricacarterandom(List<Carta> at) {
		
		Random r = new Random();
		
		
		int i = 0;
		
		
	while(i<10){//QUI GENERO 10 CASUALI.		
		
	if(this.mazzo.listamazzo.size()>0){
		// The bound is the current size, so each index stays valid as drawn cards are removed.
		int cartacaricata = r.nextInt(this.mazzo.listamazzo.size());
		Carta temp = this.mazzo.listamazzo.get(cartacaricata);
		at.add(temp);
		this.mazzo.listamazzo.remove(temp);
	}
		i++;
	}
		
		// The logged count is the whole size of at, not just the cards drawn now.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV 3_2", "QUI CARICO CARTE CPULIV1 "+at.size());
		
	
	}
	
}
