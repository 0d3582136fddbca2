/*
 * Builds a computer opponent's deck and faction, then deals it random hands. The constructor first
 * runs caricamazzoavv, which fills mazzo.listamazzo with 42 fixed cards and sets deck type 2. It
 * then runs caricafazione, which copies that type into a new Fazione and onto every card, so the
 * deck must exist before the faction step. caricacarterandom later moves up to ten random cards
 * out of mazzo into a caller's list, so the deck shrinks with each call.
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

public class CpuLevel58 extends Cpu {

	/**
	 * Each call rebuilds all 42 cards as new objects. After a second call, those cards have no
	 * tipomazzo set until caricafazione runs again. mazzo itself must already be non-null, because
	 * only its fields are written here.
	 */
	@Override
	public void caricamazzoavv() {
		Carta cartadaassegnare;
		// Replacing the list discards any cards still left from earlier dealing, instead of adding
		// to them.
		this.mazzo.listamazzo = new ArrayList<Carta>();
		// caricafazione reads this type back and copies it into the faction and onto each card.
		this.mazzo.tipomazzo = 2;
		
		// Unit cards set valore and effettospeciale. cartaspeciale is not set, so it keeps
		// whatever default Carta gives it.
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 7;
		cartadaassegnare.effettospeciale = 7;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 2;
		cartadaassegnare.effettospeciale = 8;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 6;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 6;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 6;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 6;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		// These cards have the same type and effect as the four above, but valore 5 instead of 6.
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 6;
		this.mazzo.listamazzo.add(cartadaassegnare);		
		
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 9;
		cartadaassegnare.effettospeciale = 3;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 8;
		cartadaassegnare.effettospeciale = 3;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 8;
		cartadaassegnare.effettospeciale = 3;
		this.mazzo.listamazzo.add(cartadaassegnare);

		// These cards have valore 2 and effect 2, shared by two archers and the two CartaTrabucco
		// cards that follow.
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 2;
		cartadaassegnare.effettospeciale = 2;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 2;
		cartadaassegnare.effettospeciale = 2;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaTrabucco();
		cartadaassegnare.valore = 2;
		cartadaassegnare.effettospeciale = 2; 
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaTrabucco();
		cartadaassegnare.valore = 2;
		cartadaassegnare.effettospeciale = 2; 
		this.mazzo.listamazzo.add(cartadaassegnare);		

		// Effect 10 comes with the low values 4 and 5 on these four cards.
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 4;
		cartadaassegnare.effettospeciale = 10;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 4;
		cartadaassegnare.effettospeciale = 10;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 10;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 5;
		cartadaassegnare.effettospeciale = 10;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaSoldato();
		cartadaassegnare.valore = 10;
		cartadaassegnare.effettospeciale = 9;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 10;
		cartadaassegnare.effettospeciale = 9;
		this.mazzo.listamazzo.add(cartadaassegnare);



		// carte speciali
		cartadaassegnare = new CartaSoldato();
		// From here on, cartaspeciale is true. This soldier has valore 0 with effect 4.
		cartadaassegnare.valore = 0;
		cartadaassegnare.cartaspeciale = true;
		cartadaassegnare.effettospeciale = 4;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		cartadaassegnare = new CartaArciere();
		cartadaassegnare.valore = 7;
		cartadaassegnare.cartaspeciale = true;
		cartadaassegnare.effettospeciale = 2;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		// These are three identical CartaTrabucco specials. Their fields are assigned in a
		// different order from the cards above, but the result is the same.
		cartadaassegnare = new CartaTrabucco();
		cartadaassegnare.effettospeciale = 6;
		cartadaassegnare.cartaspeciale = true;
		cartadaassegnare.valore = 7;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaTrabucco();
		cartadaassegnare.effettospeciale = 6;
		cartadaassegnare.cartaspeciale = true;
		cartadaassegnare.valore = 7;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaTrabucco();
		cartadaassegnare.effettospeciale = 6;
		cartadaassegnare.cartaspeciale = true;
		cartadaassegnare.valore = 7;
		this.mazzo.listamazzo.add(cartadaassegnare);

		// These cards get only tipodicarta, one of each value: 0 to 2 for CartaSpeciale and 0 to 3
		// for CartaMagia. Their valore and effettospeciale stay at their defaults.
		cartadaassegnare = new CartaSpeciale();
		cartadaassegnare.tipodicarta = 0;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaSpeciale();
		cartadaassegnare.tipodicarta = 1;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaSpeciale();
		cartadaassegnare.tipodicarta = 2;
		this.mazzo.listamazzo.add(cartadaassegnare);

		cartadaassegnare = new CartaMagia();
		cartadaassegnare.tipodicarta = 0;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaMagia();
		cartadaassegnare.tipodicarta = 1;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaMagia();
		cartadaassegnare.tipodicarta = 2;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaMagia();
		cartadaassegnare.tipodicarta = 3;
		this.mazzo.listamazzo.add(cartadaassegnare);
		
		// The last five cards set only valore, bringing the total to 42: 25 plain units, 5
		// specials, 3 CartaSpeciale, 4 CartaMagia and these 5.
		cartadaassegnare = new CartaSoldato();	
		cartadaassegnare.valore = 7;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaSoldato();	
		cartadaassegnare.valore = 8;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaArciere();	
		cartadaassegnare.valore = 7;
		this.mazzo.listamazzo.add(cartadaassegnare);
		cartadaassegnare = new CartaArciere();	
		cartadaassegnare.valore = 8;
		this.mazzo.listamazzo.add(cartadaassegnare);	
		cartadaassegnare = new CartaTrabucco();	
		cartadaassegnare.valore = 8;
		this.mazzo.listamazzo.add(cartadaassegnare);

	}

	/**
	 * Each call creates a new Fazione. specialskill takes the deck type (2 here), and
	 * skillregnante is fixed at 1. This must run after caricamazzoavv, because it reads tipomazzo
	 * and loops over the finished list.
	 */
	@Override
	public void caricafazione() {
		this.fazione = new Fazione();		
		this.fazione.specialskill = this.mazzo.tipomazzo;
		this.fazione.skillregnante = 1;
		// Every card in the list at this moment ends with tipomazzo 2. Cards added to the list
		// later are not stamped.
		for(int i= 0; i<this.mazzo.listamazzo.size(); i++)
			this.mazzo.listamazzo.get(i).tipomazzo = this.mazzo.tipomazzo;
	}

	// pesca fino a 10 carte a caso dal mazzo, togliendole dal mazzo
	@Override
	public void caricacarterandom(List<Carta> listrandom) {
		// No seed is given, so hands differ from run to run.
		Random r = new Random();
		// The loop always makes ten passes. Once the deck is empty, the remaining passes do
		// nothing instead of ending the loop. From a full 42-card deck, the first pick is an index
		// in 0..41; after ten picks, 32 cards remain and ten have been appended.
		for(int i =0; i< 10; i++) {
			Carta cartarandom;
			if (this.mazzo.listamazzo.size()>0) {
				// The bound is read from the current size on every pass. It shrinks as cards are
				// removed, so nextInt never returns an index past the end.
				cartarandom = this.mazzo.listamazzo.get(r.nextInt(mazzo.listamazzo.size()));
				listrandom.add(cartarandom);
				// Removing by object takes out the first element equal to the drawn card. The deck
				// loses exactly one card per pick, and that card cannot be drawn again.
				this.mazzo.listamazzo.remove(cartarandom);
			}
		}
		// The count is the list's total size, including any cards the caller put in it before. The
		// list is only appended to, never cleared.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + listrandom.size());
	}

	public CpuLevel58() {
		super();
		caricamazzoavv();
		caricafazione();
	}
	

}
