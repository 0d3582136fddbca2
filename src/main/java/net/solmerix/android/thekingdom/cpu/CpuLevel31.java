/*
 * Builds the fixed 40-card deck for a level-31 computer opponent and marks the deck, its faction
 * and every card with deck type 1. The constructor fills the deck first and then sets up the
 * faction, because the second step reads the list the first one produced. caricacarterandom moves
 * up to ten random cards per call from mazzo.listamazzo into the caller's list, so repeated calls
 * drain the deck.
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
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuLevel31 extends net.solmerix.android.thekingdom.models.Cpu{
	
	/**
	 * Starts from a new list and sets deck type 1, which caricafazione later copies onto the
	 * faction and all 40 cards.
	 */
	@Override
	public void caricamazzoavv() {
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 1;
		Carta carta = null;
		carta = new CartaSoldato();
		// The first two soldiers differ only in their effettospeciale codes, 7 and 8.
		carta.valore = 7;carta.effettospeciale = 7; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 2;carta.effettospeciale = 8; mazzo.listamazzo.add(carta);	
		
		//SOLDATI
		carta = new CartaSoldato();
		// Thirteen soldiers with effettospeciale 6, valued 6, 6, 6, 6, 5, 5, 4, 4, 4, 2, 2, 2, 2.
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);	
		carta = new CartaSoldato();
		carta.valore = 5;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);	
		carta = new CartaSoldato();
		carta.valore = 5;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);	
		carta = new CartaSoldato();
		carta.valore = 4;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);	
		carta = new CartaSoldato();
		carta.valore = 4;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);	
		carta = new CartaSoldato();
		carta.valore = 4;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 2;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 2;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 2;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 2;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		
		//TRABUCCHI
		carta = new CartaTrabucco();
		// Seven catapults: four at value 6 with effettospeciale 6 and three at value 5 with code
		// 3.
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 6;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		
		
		carta = new CartaTrabucco();
		carta.valore = 5;carta.effettospeciale = 3; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 5;carta.effettospeciale = 3; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 5;carta.effettospeciale = 3; mazzo.listamazzo.add(carta);	
		
		carta = new CartaSoldato();
		// A soldier, an archer and a catapult at value 10, all with effettospeciale 9, are the top
		// values here.
		carta.valore = 10;carta.effettospeciale = 9; mazzo.listamazzo.add(carta);	
		carta = new CartaArciere();
		carta.valore = 10;carta.effettospeciale = 9; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 10;carta.effettospeciale = 9; mazzo.listamazzo.add(carta);
		
		carta = new CartaSoldato(); // CARTE SPECIALI 
		// These five cards are the only ones marked cartaspeciale. The soldier among them has
		// value 0, and the archer and catapults have value 7.
		carta.valore=0; carta.cartaspeciale = true; carta.effettospeciale = 4;  mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=7; carta.cartaspeciale = true; carta.effettospeciale = 2;  mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.effettospeciale = 6; carta.cartaspeciale = true; carta.valore = 7; mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale = 6; carta.cartaspeciale = true; carta.valore = 7; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.effettospeciale = 6; carta.cartaspeciale = true; carta.valore = 7; mazzo.listamazzo.add(carta);	
	
		
		// The CartaSpeciale and CartaMagia cards set only tipodicarta, so valore and
		// effettospeciale keep the class defaults.
		carta = new CartaSpeciale();
		carta.tipodicarta=0; mazzo.listamazzo.add(carta);	
		carta = new CartaSpeciale();
		carta.tipodicarta=1; mazzo.listamazzo.add(carta);	
		carta = new CartaSpeciale();
		carta.tipodicarta=2; mazzo.listamazzo.add(carta);	
		carta = new CartaMagia();
		carta.tipodicarta=2; mazzo.listamazzo.add(carta);	
		// Six cards with only valore set, 7 and 8 for each of soldier, archer and catapult. The
		// total is 2 + 13 + 7 + 3 + 5 + 4 + 6 = 40.
		carta = new CartaSoldato();
		carta.valore = 7; mazzo.listamazzo.add(carta);	
		carta = new CartaSoldato();
		carta.valore = 8; mazzo.listamazzo.add(carta);	
		carta = new CartaArciere();
		carta.valore = 7; mazzo.listamazzo.add(carta);	
		carta = new CartaArciere();
		carta.valore = 8; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 7; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 8; mazzo.listamazzo.add(carta);			

	}

	/**
	 * Reads mazzo.tipomazzo and the list built by caricamazzoavv, so it must run after it. It
	 * gives the faction specialskill 1 and skillregnante 0.
	 */
	@Override
	public void caricafazione() {
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 0;
		for (int i = 0; i < mazzo.listamazzo.size(); i++) {
		    // The stamp stays on each card after caricacarterandom moves it into another list.
		    mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;
		}	
	}

	/**
	 * Deals up to ten cards per call. A full 40-card deck goes to 30, 20, 10 and 0, and a fifth
	 * call adds nothing because the size check fails on every pass.
	 */
	@Override
	public void caricacarterandom(List<Carta> lv) {
		Random rand = new Random(); int  randomNum; 
		for(int i=0;i<10;i++){
			// Without this check, nextInt(0) would throw IllegalArgumentException once the deck is
			// empty.
			if(mazzo.listamazzo.size()>0){
				randomNum = rand.nextInt(mazzo.listamazzo.size());
				Carta cartarandom = mazzo.listamazzo.get(randomNum);
				lv.add(cartarandom);
				// Removing by object uses List.remove(Object), which deletes the first element
				// equal to the drawn card.
				mazzo.listamazzo.remove(cartarandom);
			}

		}
		
		// lv.size() includes any cards the caller's list held before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTC","QUI CARICO CARTE CPULIV1 " + lv.size());
	}

	/**
	 * Runs the two loaders in the order caricafazione depends on.
	 */
	public CpuLevel31(){
		caricamazzoavv();
		caricafazione();
	}
	
}
