/*
 * Builds a fixed 29-card deck for a computer opponent, sets up a faction with skillregnante 2, and
 * deals up to ten random cards per call into a hand list. The cards match the level-43 deck. Here
 * a single variable, cb, is reused for all three special Trabucco cards. The constructor must fill
 * the deck before caricafazione, which reads the deck type and stamps it on the cards already in
 * the list.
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

public class CpuLevel44 extends Cpu{

	public CpuLevel44(){
		// mazzo is written to immediately, so it must be non-null after the implicit super().
		caricamazzoavv();
		caricafazione();
		
	}

	@Override
	public void caricamazzoavv() {
		// Assigning a new list resets the deck to all 29 cards on every call.
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 1;
		Carta cs,cs2,cs3,cs4,cs5,cs6,cs7;
		Carta cs8,cs9;
		Carta cs10,cs11;
		Carta cs12,cs13,cs14;
		Carta ca;
		Carta cs15,cs16,cs17;
		Carta cb;
		Carta cz1;
		
		//	SOLDATI

		cs = new CartaSoldato();
		// Eleven Soldato cards: two 2s with effect 8, then four 6s, two 5s and three 4s with
		// effect 6.
		cs.valore = 2;
		cs.effettospeciale = 8;
		mazzo.listamazzo.add(cs);
		
		cs2 = new CartaSoldato();
		cs2.valore = 2;
		cs2.effettospeciale = 8;
		mazzo.listamazzo.add(cs2);	
		
		cs3 = new CartaSoldato();
		cs3.valore = 6;
		cs3.effettospeciale = 6;
		mazzo.listamazzo.add(cs3);
		
		cs4 = new CartaSoldato();
		cs4.valore = 6;
		cs4.effettospeciale = 6;
		mazzo.listamazzo.add(cs4);
		
		cs5 = new CartaSoldato();
		cs5.valore = 6;
		cs5.effettospeciale = 6;
		mazzo.listamazzo.add(cs5);
		
		cs6 = new CartaSoldato();
		cs6.valore = 6;
		cs6.effettospeciale = 6;
		mazzo.listamazzo.add(cs6);
			
		cs7 = new CartaSoldato();
		cs7.valore = 5;
		cs7.effettospeciale = 6;
		mazzo.listamazzo.add(cs7);
		
		cs8 = new CartaSoldato();
		cs8.valore = 5;
		cs8.effettospeciale = 6;
		mazzo.listamazzo.add(cs8);			
		
		cs9 = new CartaSoldato();
		cs9.valore = 4;
		cs9.effettospeciale = 6;
		mazzo.listamazzo.add(cs9);
		
		cs10 = new CartaSoldato();
		cs10.valore = 4;
		cs10.effettospeciale = 6;
		mazzo.listamazzo.add(cs10);			
		
		cs11 = new CartaSoldato();
		cs11.valore = 4;
		cs11.effettospeciale = 6;
		mazzo.listamazzo.add(cs11);			
		
		//	TRABUCCHI
		cs12 = new CartaTrabucco();
		// Four value-6 Trabucco cards with effect 6, then a Soldato and a Trabucco of value 10
		// with effect 9.
		cs12.valore = 6;
		cs12.effettospeciale = 6;
		mazzo.listamazzo.add(cs12);
		
		cs13 = new CartaTrabucco();
		cs13.valore = 6;
		cs13.effettospeciale = 6;
		mazzo.listamazzo.add(cs13);			
		
		cs14 = new CartaTrabucco();
		cs14.valore = 6;
		cs14.effettospeciale = 6;
		mazzo.listamazzo.add(cs14);			
		
		cs15 = new CartaTrabucco();
		cs15.valore = 6;
		cs15.effettospeciale = 6;
		mazzo.listamazzo.add(cs15);			
		
		cs16 = new CartaSoldato();
		cs16.valore = 10;
		cs16.effettospeciale = 9;
		mazzo.listamazzo.add(cs16);			
		
		cs17 = new CartaTrabucco();
		cs17.valore = 10;
		cs17.effettospeciale = 9;
		mazzo.listamazzo.add(cs17);			
		
		// CARTE SPECIALI
		//	1 Soldato 0
		cs = new CartaSoldato();
		// cs is reused for the special value-0 Soldato; the first value-2 card already in the list
		// is unaffected.
		cs.valore = 0;
		cs.cartaspeciale = true;
		cs.effettospeciale = 4;
		mazzo.listamazzo.add(cs);
		
		//	1 Arciere 7
		ca = new CartaArciere();
		ca.valore = 7;
		ca.cartaspeciale = true;
		ca.effettospeciale = 2;
		mazzo.listamazzo.add(ca);
		
		//	3 Trabucchi 7
		cb = new CartaTrabucco();
		// One variable serves all three special value-7 Trabucco cards. Each new instance is added
		// before cb is reassigned, so the deck gets three distinct cards.
		cb.effettospeciale = 6;
		cb.cartaspeciale = true;
		cb.valore = 7;
		mazzo.listamazzo.add(cb);
		
		cb = new CartaTrabucco();
		cb.effettospeciale = 6;
		cb.cartaspeciale = true;
		cb.valore = 7;
		mazzo.listamazzo.add(cb);

		cb = new CartaTrabucco();
		cb.effettospeciale = 6;
		cb.cartaspeciale = true;
		cb.valore = 7;
		mazzo.listamazzo.add(cb);
		
		//	3 Speciali
		cz1 = new CartaSpeciale();
		// CartaSpeciale kinds 0, 1 and 2 once each, then a CartaMagia of kind 2.
		cz1.tipodicarta = 0;
		mazzo.listamazzo.add(cz1);
		
		cz1 = new CartaSpeciale();
		cz1.tipodicarta = 1;
		mazzo.listamazzo.add(cz1);
			
		cz1 = new CartaSpeciale();
		cz1.tipodicarta = 2;
		mazzo.listamazzo.add(cz1);
		
		cz1 = new CartaMagia();
		cz1.tipodicarta=2;
		mazzo.listamazzo.add(cz1);
		
		cs2 = new CartaSoldato();
		// The reused cs2, cs3 and cs4 variables now hold three plain value-8 Soldato cards; the
		// earlier cards they named stay in the list.
		cs2.valore = 8;
		mazzo.listamazzo.add(cs2);
		
		cs3 = new CartaSoldato();
		cs3.valore = 8;
		mazzo.listamazzo.add(cs3);
		
		cs4 = new CartaSoldato();
		cs4.valore = 8;
		mazzo.listamazzo.add(cs4);			
		
		
	
	
	}

	@Override
	public void caricafazione() {
		fazione = new Fazione();
		// specialskill comes from the deck type, 1.
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		// Stamps tipomazzo only on cards present now.
		for(int i=0; i<mazzo.listamazzo.size(); i++){
			mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;
		}
		
		
	}

	@Override
	public void caricacarterandom(List<Carta> listamano) {
		int nmax = 10;
		Carta unacarta;
		Random rand = new Random();
		int uncasuale;
		for(int i = 0; i < nmax; i++){
			// The guard avoids nextInt(0) on an empty deck. With 29 cards the calls draw 10, 10
			// and 9.
			if(mazzo.listamazzo.size()>0){
				uncasuale = rand.nextInt(mazzo.listamazzo.size());
				unacarta = mazzo.listamazzo.get(uncasuale);
				listamano.add(unacarta);
				// The card leaves the deck as it enters the hand, so each pick shrinks the next
				// range.
				mazzo.listamazzo.remove(unacarta);
			}
		}
		// The logged size covers the whole hand list.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+listamano.size());
	}

}
