/*
 * CPU opponent with a fixed 35-card deck, faction skillregnante 2 and the same ten-card random
 * dealing used by level 17. The constructor builds the deck first because caricafazione copies
 * mazzo.tipomazzo from it. Each deal removes cards from mazzo.listamazzo, and only a new call to
 * caricamazzoavv restores them.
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

public class CpuLevel18 extends Cpu{

	/**
	 * Builds 35 cards: 4 with effettospeciale 4, 11 with effect 1, 3 with effect 2, 3
	 * CartaSpeciale of types 0 to 2, 4 CartaMagia of types 0 to 3, and 10 plain units valued 5 to
	 * 8. The four effect-4 cards are soldiers at valore 4 and 5, a trabucco at valore 1 and a
	 * valore-0 cartaspeciale soldier.
	 */
	@Override
	public void caricamazzoavv(){
		
		//CARICO LO DECK DI QUESTA CPU CON LE CARTE SPECIFICHE:
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;
		
		Carta tss = new CartaSoldato();
		// The variable names do not match the card classes: tarc and tarcnoc1 to 3 are soldiers,
		// ttranoc1 to 3 and ttranoc8 are archers, and only ttranoc4 to 7 are trabucchi.
		Carta tarc = new CartaSoldato();
		Carta ttra = new CartaTrabucco();
		Carta tsssp = new CartaSoldato();
		Carta tssnoc1 = new CartaSoldato();
		Carta tssnoc2 = new CartaSoldato();
		Carta tssnoc3 = new CartaSoldato();
		Carta tarcnoc1 = new CartaSoldato();
		Carta tarcnoc2 = new CartaSoldato();
		Carta tarcnoc3 = new CartaSoldato();
		Carta ttranoc1 = new CartaArciere();
		Carta ttranoc2 = new CartaArciere();
		Carta ttranoc3 = new CartaArciere();
		Carta ttranoc4 = new CartaTrabucco();
		Carta ttranoc5 = new CartaTrabucco();
		Carta ttranoc6 = new CartaTrabucco();
		Carta ttranoc7 = new CartaTrabucco();
		Carta ttranoc8 = new CartaArciere();
		Carta cs1 = new CartaSpeciale();
		Carta cs2 = new CartaSpeciale();
		Carta cs3 = new CartaSpeciale();
		Carta m = new CartaMagia();
		Carta m1 = new CartaMagia();
		Carta m2 = new CartaMagia();
		Carta m3 = new CartaMagia();
		Carta sol0 = new CartaSoldato();
		Carta sol1 = new CartaSoldato();
		Carta sol2 = new CartaSoldato();
		Carta sol3 = new CartaSoldato();
		Carta arc0 = new CartaArciere();
		Carta arc1 = new CartaArciere();
		Carta arc2 = new CartaArciere();
		Carta tra0 = new CartaTrabucco();
		Carta tra1 = new CartaTrabucco();
		Carta tra2 = new CartaTrabucco();

		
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
		// These three soldiers at valore 1 are the lowest-valued unit cards in the deck apart from
		// the valore-0 special soldier.
		tarcnoc1.valore = 1;
		tarcnoc1.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc1);
		tarcnoc2.valore = 1;
		tarcnoc2.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc2);
		tarcnoc3.valore = 1;
		tarcnoc3.effettospeciale = 1;
		mazzo.listamazzo.add(tarcnoc3);
		ttranoc1.valore = 5;
		ttranoc1.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc1);
		ttranoc2.valore = 5;
		ttranoc2.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc2);
		ttranoc3.valore = 5;
		ttranoc3.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc3);
		ttranoc4.valore = 8;
		ttranoc4.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc4);
		ttranoc5.valore = 8;
		ttranoc5.effettospeciale = 1;
		mazzo.listamazzo.add(ttranoc5);
		// The two trabucchi at valore 5 and the archer at valore 7 are the only cards here with
		// effettospeciale 2.
		ttranoc6.valore = 5;
		ttranoc6.effettospeciale = 2;
		mazzo.listamazzo.add(ttranoc6);
		ttranoc7.valore = 5;
		ttranoc7.effettospeciale = 2;
		mazzo.listamazzo.add(ttranoc7);

		
		ttranoc8.valore = 7;
		ttranoc8.effettospeciale = 2;
		mazzo.listamazzo.add(ttranoc8);
		
		cs1.tipodicarta = 0;
		mazzo.listamazzo.add(cs1);
		cs2.tipodicarta = 1;
		mazzo.listamazzo.add(cs2);
		cs3.tipodicarta = 2;
		mazzo.listamazzo.add(cs3);
		
		m.tipodicarta = 0;
		mazzo.listamazzo.add(m);
		m1.tipodicarta = 1;
		mazzo.listamazzo.add(m1);
		m2.tipodicarta = 2;
		mazzo.listamazzo.add(m2);
		m3.tipodicarta = 3;
		mazzo.listamazzo.add(m3);
		
		// The plain units cover valore 5 to 8 for soldiers and 6 to 8 for archers and trabucchi,
		// with no effect set.
		sol0.valore = 5;
		mazzo.listamazzo.add(sol0);
		sol1.valore = 6;
		mazzo.listamazzo.add(sol1);
		sol2.valore = 7;
		mazzo.listamazzo.add(sol2);
		sol3.valore = 8;
		mazzo.listamazzo.add(sol3);
		arc0.valore = 6;
		mazzo.listamazzo.add(arc0);
		arc1.valore = 7;
		mazzo.listamazzo.add(arc1);
		arc2.valore = 8;
		mazzo.listamazzo.add(arc2);
		tra0.valore = 6;
		mazzo.listamazzo.add(tra0);
		tra1.valore = 7;
		mazzo.listamazzo.add(tra1);
		tra2.valore = 8;
		mazzo.listamazzo.add(tra2);
		
	}
	
	/**
	 * Must follow caricamazzoavv, since specialskill copies mazzo.tipomazzo, which is 0;
	 * skillregnante is 2.
	 */
	@Override
	public void caricafazione() {
		
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		
	}
	
	public CpuLevel18() {
		caricamazzoavv();
		caricafazione();
	}
	
	/**
	 * With 35 cards, successive calls deal 10, 10, 10 and then 5 (35 to 25 to 15 to 5 to 0). A
	 * fifth call adds nothing to at, because every draw is skipped once the deck is empty.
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
		// Removing the drawn card keeps later draws without replacement and keeps nextInt's bound
		// equal to the cards left.
		this.mazzo.listamazzo.remove(temp);
	}
		i++;
	}
		
		// The logged count covers all of at, including cards it held before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVT", "QUI CARICO CARTE CPULIV1 "+at.size());
		
	
	}
	
}
