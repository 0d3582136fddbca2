/*
 * Builds the fixed 45-card deck for a level-30 computer opponent, tags the deck and every card
 * with deck type 1, and deals random cards from it. The constructor runs caricamazzoavv and then
 * caricafazione, so the list is full and each card carries the deck type before any cards are
 * dealt. caricacarterandom then moves up to ten cards out of mazzo.listamazzo into the caller's
 * list. The deck therefore shrinks with every deal, and nothing here refills it.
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

public class CpuLevel30 extends net.solmerix.android.thekingdom.models.Cpu{
	
	/**
	 * Replaces mazzo.listamazzo with a new list instead of clearing it, so cards left over from an
	 * earlier load are dropped. tipomazzo is set to 1 here, and caricafazione later copies it onto
	 * the faction and every card.
	 */
	@Override
	public void caricamazzoavv() {
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 1;
		Carta carta = null;
		carta = new CartaSoldato();
		// The two opening soldiers differ from the plain soldiers only in their effettospeciale
		// codes, 7 and 8. caricacarterandom picks by random index, so a card's position in this
		// list does not bias its draws.
		carta.valore = 7;carta.effettospeciale = 7; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 2;carta.effettospeciale = 8; mazzo.listamazzo.add(carta);	
		
		//SOLDATI
		carta = new CartaSoldato();
		// Thirteen soldiers with effettospeciale 6 follow, valued 6, 6, 6, 6, 5, 5, 4, 4, 4, 2, 2,
		// 2, 2. With the three 1-value soldiers below, this group has sixteen cards.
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
		
		
		carta = new CartaSoldato();
		carta.valore = 1;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 1;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore = 1;carta.effettospeciale = 6; mazzo.listamazzo.add(carta);
		
		//TRABUCCHI
		carta = new CartaTrabucco();
		// The four catapults at value 6 use effettospeciale 6, while the three below at value 5
		// use code 3.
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
		// One soldier, one archer and one catapult at value 10, each with effettospeciale 9, hold
		// the highest values in this deck.
		carta.valore = 10;carta.effettospeciale = 9; mazzo.listamazzo.add(carta);	
		carta = new CartaArciere();
		carta.valore = 10;carta.effettospeciale = 9; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 10;carta.effettospeciale = 9; mazzo.listamazzo.add(carta);
		
		carta = new CartaSoldato(); // CARTE SPECIALI 
		// These five cards are the only ones with cartaspeciale set to true. The catapults set
		// effettospeciale before valore, but the fields are independent, so the order does not
		// matter.
		carta.valore=0; carta.cartaspeciale = true; carta.effettospeciale = 4;  mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=7; carta.cartaspeciale = true; carta.effettospeciale = 2;  mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.effettospeciale = 6; carta.cartaspeciale = true; carta.valore = 7; mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale = 6; carta.cartaspeciale = true; carta.valore = 7; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.effettospeciale = 6; carta.cartaspeciale = true; carta.valore = 7; mazzo.listamazzo.add(carta);	
		
		
		
		
		
		
		// These three CartaSpeciale cards, with tipodicarta 0, 1 and 2, and the CartaMagia with
		// tipodicarta 2 set no valore or effettospeciale, so both keep whatever the card classes
		// start with.
		carta = new CartaSpeciale();
		carta.tipodicarta=0; mazzo.listamazzo.add(carta);	
		carta = new CartaSpeciale();
		carta.tipodicarta=1; mazzo.listamazzo.add(carta);	
		carta = new CartaSpeciale();
		carta.tipodicarta=2; mazzo.listamazzo.add(carta);	
		carta = new CartaMagia();
		carta.tipodicarta=2; mazzo.listamazzo.add(carta);	
		// The last eight cards set only valore, 7 and 8 for soldiers and 6 to 8 for archers and
		// catapults. This brings the total to 45: 2 + 16 + 7 + 3 + 5 + 4 + 8.
		carta = new CartaSoldato();
		carta.valore = 7; mazzo.listamazzo.add(carta);	
		carta = new CartaSoldato();
		carta.valore = 8; mazzo.listamazzo.add(carta);	
		carta = new CartaArciere();
		carta.valore = 6; mazzo.listamazzo.add(carta);	
		carta = new CartaArciere();
		carta.valore = 7; mazzo.listamazzo.add(carta);	
		carta = new CartaArciere();
		carta.valore = 8; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 6; mazzo.listamazzo.add(carta);	
		carta = new CartaTrabucco();
		carta.valore = 7; mazzo.listamazzo.add(carta);		
		carta = new CartaTrabucco();
		carta.valore = 8; mazzo.listamazzo.add(carta);	
	}

	/**
	 * Must run after caricamazzoavv, because it reads mazzo.tipomazzo and walks the list that
	 * method built. The faction gets specialskill 1 and skillregnante 0.
	 */
	@Override
	public void caricafazione() {
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 0;
		// Stamps each of the 45 cards with the deck type, so a card still carries 1 after it is
		// moved into another list.
		for (int i = 0; i < mazzo.listamazzo.size(); i++) {
		    mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;
		}	
	}

	/**
	 * Deals up to ten cards by removing them from the deck and appending them to lv. Starting from
	 * 45 cards, successive calls leave 35, 25, 15 and 5, and the fifth call finds only 5 and deals
	 * just those.
	 */
	@Override
	public void caricacarterandom(List<Carta> lv) {
		Random rand = new Random(); int  randomNum; 
		for(int i=0;i<10;i++){
			// The size check keeps nextInt from being called with 0, which would throw
			// IllegalArgumentException once the deck is empty.
			if(mazzo.listamazzo.size()>0){
				// nextInt returns an index from 0 to size-1, so every remaining card is equally
				// likely. A new Random is created on each call.
				randomNum = rand.nextInt(mazzo.listamazzo.size());
				Carta cartarandom = mazzo.listamazzo.get(randomNum);
				lv.add(cartarandom);
				// The card is removed by object rather than by the int index, so
				// List.remove(Object) deletes the first element equal to the drawn card.
				mazzo.listamazzo.remove(cartarandom);
			}

		}
		
		// The logged size counts everything in lv, including any cards that were already in it
		// before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTC","QUI CARICO CARTE CPULIV1 " + lv.size());
	}

	/**
	 * Loading the deck before the faction is the order caricafazione needs. No cards are dealt
	 * until caricacarterandom is called.
	 */
	public CpuLevel30(){
		caricamazzoavv();
		caricafazione();
	}
	
}
