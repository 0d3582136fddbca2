/*
 * CPU opponent that builds a fixed 30-card deck, sets its faction and deals itself random hands
 * from that deck. The constructor runs caricamazzoavv before caricafazione because the faction
 * copies mazzo.tipomazzo, which the deck builder sets. caricacarterandom moves up to ten cards per
 * call from mazzo.listamazzo into the caller's list, so the deck shrinks from call to call and
 * this class does not refill it. mazzo comes from Cpu and must already be allocated when the
 * constructor body runs.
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

public class CpuLevel17 extends Cpu{

	/**
	 * Builds 30 cards: 3 units at valore 10 with effettospeciale 9; 1 valore-0 cartaspeciale
	 * soldier with effect 4; 8 units with effect 1; 3 cartaspeciale trabucchi at valore 7 with
	 * effect 6; 3 CartaSpeciale; 3 CartaMagia; and 9 plain units at valore 7 or 8. A new list
	 * replaces any earlier one, so a second call restores the full deck.
	 */
	@Override
	public void caricamazzoavv(){
		
		//CARICO LO DECK DI QUESTA CPU CON LE CARTE SPECIFICHE:
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;
		
		Carta tss = new CartaSoldato();
		Carta tarc = new CartaArciere();
		Carta ttra = new CartaTrabucco();
		Carta tsssp = new CartaSoldato();
		Carta tssnoc1 = new CartaSoldato();
		Carta tssnoc2 = new CartaSoldato();
		Carta tssnoc3 = new CartaSoldato();
		Carta tarcnoc1 = new CartaArciere();
		Carta tarcnoc2 = new CartaArciere();
		Carta tarcnoc3 = new CartaArciere();
		Carta ttranoc1 = new CartaTrabucco();
		Carta ttranoc2 = new CartaTrabucco();
		Carta ttranoc3 = new CartaTrabucco();
		Carta ttranoc4 = new CartaTrabucco();
		Carta ttranoc5 = new CartaTrabucco();
		Carta cs1 = new CartaSpeciale();
		Carta cs2 = new CartaSpeciale();
		Carta cs3 = new CartaSpeciale();
		Carta m = new CartaMagia();
		Carta m1 = new CartaMagia();
		Carta m2 = new CartaMagia();
		Carta sol0 = new CartaSoldato();
		Carta sol1 = new CartaSoldato();
		Carta arc0 = new CartaArciere();
		Carta arc1 = new CartaArciere();
		Carta arc2 = new CartaArciere();
		Carta arc3 = new CartaArciere();
		Carta arc4 = new CartaArciere();
		Carta tra0 = new CartaTrabucco();
		Carta tra1 = new CartaTrabucco();
		
		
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
		tarcnoc1.valore = 5;
		tarcnoc1.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc1);
		tarcnoc2.valore = 5;
		tarcnoc2.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc2);
		tarcnoc3.valore = 5;
		tarcnoc3.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc3);
		ttranoc1.valore = 8;
		ttranoc1.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc1);
		ttranoc2.valore = 8;
		ttranoc2.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc2);

		
		ttranoc3.valore = 7;
		ttranoc3.cartaspeciale = true;
		ttranoc3.effettospeciale = 6;
		mazzo.listamazzo.add(ttranoc3);
		ttranoc4.valore = 7;
		ttranoc4.cartaspeciale = true;
		ttranoc4.effettospeciale = 6;
		mazzo.listamazzo.add(ttranoc4);
		ttranoc5.valore = 7;
		ttranoc5.cartaspeciale = true;
		ttranoc5.effettospeciale = 6;
		mazzo.listamazzo.add(ttranoc5);
		
		// Only tipodicarta is set on CartaSpeciale and CartaMagia cards; two CartaSpeciale share
		// type 1, and the CartaMagia cards use types 0, 1 and 3.
		cs1.tipodicarta = 0;
		mazzo.listamazzo.add(cs1);
		cs2.tipodicarta = 1;
		mazzo.listamazzo.add(cs2);
		cs3.tipodicarta = 1;
		mazzo.listamazzo.add(cs3);
		
		m.tipodicarta = 0;
		mazzo.listamazzo.add(m);
		m1.tipodicarta = 1;
		mazzo.listamazzo.add(m1);
		m2.tipodicarta = 3;
		mazzo.listamazzo.add(m2);
		
		// Plain unit cards get only a valore and keep their default effect and special flag.
		sol0.valore = 7;
		mazzo.listamazzo.add(sol0);
		sol1.valore = 8;
		mazzo.listamazzo.add(sol1);
		arc0.valore = 8;
		mazzo.listamazzo.add(arc0);
		arc1.valore = 8;
		mazzo.listamazzo.add(arc1);
		arc2.valore = 8;
		mazzo.listamazzo.add(arc2);
		arc3.valore = 8;
		mazzo.listamazzo.add(arc3);
		arc4.valore = 8;
		mazzo.listamazzo.add(arc4);
		tra0.valore = 7;
		mazzo.listamazzo.add(tra0);
		tra1.valore = 8;
		mazzo.listamazzo.add(tra1);
		
	}
	
	/**
	 * Must follow caricamazzoavv: specialskill copies mazzo.tipomazzo, which is 0, and
	 * skillregnante is fixed at 2.
	 */
	@Override
	public void caricafazione() {
		
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		
	}
	
	public CpuLevel17() {
		caricamazzoavv();
		caricafazione();
	}
	
	/**
	 * Appends up to ten cards to at without clearing what it already holds; at must be non-null.
	 * Each draw takes a uniform random index over the remaining deck, so a full 30-card deck gives
	 * 10 cards and leaves 20. A deck of 4 gives 4, and the remaining iterations add nothing.
	 */
	@Override
	public void caricacarterandom(List<Carta> at) {
		
		Random r = new Random();
		
		
		int i = 0;
		
		
	while(i<10){//QUI GENERO 10 CASUALI.		
		
	if(this.mazzo.listamazzo.size()>0){
		int cartacaricata = r.nextInt(this.mazzo.listamazzo.size());
		Carta temp = this.mazzo.listamazzo.get(cartacaricata);
		at.add(temp);
		// List.remove(Object) takes one element equal to temp out of the deck, so the deck shrinks
		// by exactly one card per draw.
		this.mazzo.listamazzo.remove(temp);
	}
		i++;
	}
		
		// The logged size counts everything in at, including cards that were there before this
		// call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVT", "QUI CARICO CARTE CPULIV1 "+at.size());
		
	
	}
	
	
	

	
}
