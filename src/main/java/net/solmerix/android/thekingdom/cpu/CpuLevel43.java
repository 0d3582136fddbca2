/*
 * Builds a fixed 29-card deck for a computer opponent, sets up a faction with skillregnante 2, and
 * deals random hands of up to ten cards. It holds the same cards as the level-42 deck, but builds
 * them through named local variables. Several of those variables are reused for later cards. The
 * constructor has to build the deck before the faction, because caricafazione copies the deck type
 * onto every card in the list.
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

public class CpuLevel43 extends Cpu{

	public CpuLevel43(){
		// caricamazzoavv runs after the implicit super() and needs mazzo to be non-null by then.
		caricamazzoavv();
		caricafazione();
		
	}

	@Override
	public void caricamazzoavv() {
		// A new list replaces the old one, so a repeated call restores all 29 cards.
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 1;
		Carta cs,cs2,cs3,cs4,cs5,cs6,cs7;
		Carta cs8,cs9;
		Carta cs10,cs11;
		Carta cs12,cs13,cs14;
		Carta ca;
		Carta cs15,cs16,cs17;
		Carta cb1,cb2,cb3;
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
		// Four value-6 Trabucco cards, then a Soldato (cs16) and a Trabucco (cs17) of value 10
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
		// Reusing cs only repoints the variable. The value-2 card added earlier stays in the list
		// unchanged.
		cs.valore = 0;
		cs.cartaspeciale = true;
		cs.effettospeciale = 4;
		mazzo.listamazzo.add(cs);
		
		//	1 Arciere 7
		ca = new CartaArciere();
		// Special-flagged cards: this Arciere, value 7 with effect 2, then three value-7 Trabucco
		// cards with effect 6.
		ca.valore = 7;
		ca.cartaspeciale = true;
		ca.effettospeciale = 2;
		mazzo.listamazzo.add(ca);
		
		//	3 Trabucchi 7
		cb1 = new CartaTrabucco();
		cb1.effettospeciale = 6;
		cb1.cartaspeciale = true;
		cb1.valore = 7;
		mazzo.listamazzo.add(cb1);
		
		cb2 = new CartaTrabucco();
		cb2.effettospeciale = 6;
		cb2.cartaspeciale = true;
		cb2.valore = 7;
		mazzo.listamazzo.add(cb2);

		cb3 = new CartaTrabucco();
		cb3.effettospeciale = 6;
		cb3.cartaspeciale = true;
		cb3.valore = 7;
		mazzo.listamazzo.add(cb3);
		
		//	3 Speciali
		cz1 = new CartaSpeciale();
		// CartaSpeciale kinds 0, 1 and 2 are each added once, then a CartaMagia of kind 2, all
		// through cz1.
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
		// cs2, cs3 and cs4 are reused for three plain value-8 Soldato cards. The value-2 and
		// value-6 cards they named before are already in the list and stay as they were.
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
		// The faction's specialskill is the deck type, 1.
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		// Only cards in the list at this point get the deck type.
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
			// The draw is skipped once the deck is empty, since nextInt(0) throws. From 29 cards
			// the calls give 10, 10, then 9.
			if(mazzo.listamazzo.size()>0){
				uncasuale = rand.nextInt(mazzo.listamazzo.size());
				unacarta = mazzo.listamazzo.get(uncasuale);
				listamano.add(unacarta);
				// Removing the drawn card shrinks the range for the next pick and keeps it from
				// being chosen again.
				mazzo.listamazzo.remove(unacarta);
			}
		}
		// Logs the total size of listamano, including earlier cards.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+listamano.size());
	}

}
