/*
 * Builds a fixed 35-card deck made only of unit cards for a computer opponent, derives its faction
 * from it, and deals random hands from it. The constructor runs caricamazzoavv, which replaces
 * mazzo.listamazzo and sets the deck type to 2, then caricafazione, which needs both that type and
 * the finished list. caricacarterandom moves drawn cards out of that list into the caller's hand,
 * so after loading the deck only shrinks.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuDeckThree7 extends Cpu {
	

	/**
	 * Adds the 35 cards in a fixed order; randomness comes only from the index picks in
	 * caricacarterandom. Every entry is a CartaSoldato, CartaArciere or CartaTrabucco.
	 */
	@Override
	public void caricamazzoavv(){
		// Replacing the list means a second load restarts the deck rather than adding to it; mazzo
		// must already be set.
		mazzo.listamazzo = new ArrayList<Carta>();
		
   		// Copied later into fazione.specialskill and onto every card.
   		mazzo.tipomazzo = 2;
   		
       	
   		Carta curcart9 = new CartaSoldato();
   		curcart9.valore = 7;
   		curcart9.effettospeciale = 7;
   		mazzo.listamazzo.add(curcart9);
   		
   		Carta curcart10 = new CartaSoldato();
   		curcart10.valore = 2;
   		curcart10.effettospeciale = 8;
   		mazzo.listamazzo.add(curcart10);
   		
   		Carta curcart29 = new CartaArciere();
   		curcart29.valore = 6;
   		curcart29.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart29);
   		
   		Carta curcart36 = new CartaArciere();
   		curcart36.valore = 6;
   		curcart36.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart36);
   		
   		Carta curcart4 = new CartaArciere();
   		curcart4.valore = 6;
   		curcart4.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart4);
   		
   		Carta curcart43 = new CartaArciere();
   		curcart43.valore = 6;
   		curcart43.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart43);

   		
   		Carta curcart2 = new CartaArciere();
   		curcart2.valore = 5;
   		curcart2.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart2);
   		
   		Carta curcart3 = new CartaArciere();
   		curcart3.valore = 5;
   		curcart3.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart3);
   		
   		Carta curcart18 = new CartaArciere();
   		curcart18.valore = 5;
   		curcart18.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart18);
   		
   		Carta curcart33 = new CartaSoldato();
   		curcart33.valore = 9;
   		curcart33.effettospeciale = 3;
   		mazzo.listamazzo.add(curcart33);
   		
   		Carta curcart28 = new CartaArciere();
   		curcart28.valore = 8;
   		curcart28.effettospeciale = 3;
   		mazzo.listamazzo.add(curcart28);
   		
   		Carta curcart6 = new CartaArciere();
   		curcart6.valore = 8;
   		curcart6.effettospeciale = 3;
   		mazzo.listamazzo.add(curcart6);
   		
   		Carta curcart5 = new CartaArciere();
   		curcart5.valore = 2;
   		curcart5.effettospeciale = 2;
   		mazzo.listamazzo.add(curcart5);
   		
   		Carta curcart7 = new CartaArciere();
   		curcart7.valore = 2;
   		curcart7.effettospeciale = 2;
   		mazzo.listamazzo.add(curcart7);
   		
   		Carta curcart21 = new CartaTrabucco();
   		curcart21.valore = 2;
   		curcart21.effettospeciale = 2;
   		mazzo.listamazzo.add(curcart21);
   		
   		Carta curcart44 = new CartaTrabucco();
   		curcart44.valore = 2;
   		curcart44.effettospeciale = 2;
   		mazzo.listamazzo.add(curcart44);
   		
   		Carta curcart22 = new CartaSoldato();
   		curcart22.valore = 4;
   		curcart22.effettospeciale = 10;
   		mazzo.listamazzo.add(curcart22);
   		
   		Carta curcart11 = new CartaSoldato();
   		curcart11.valore = 4;
   		curcart11.effettospeciale = 10;
   		mazzo.listamazzo.add(curcart11);
   		
   		Carta curcart25 = new CartaArciere();
   		curcart25.valore = 5;
   		curcart25.effettospeciale = 10;
   		mazzo.listamazzo.add(curcart25);
   		
   		Carta curcart26 = new CartaArciere();
   		curcart26.valore = 5;
   		curcart26.effettospeciale = 10;
   		mazzo.listamazzo.add(curcart26);
   		
   		Carta curcart30 = new CartaSoldato();
   		curcart30.valore = 10;
   		curcart30.effettospeciale = 9;
   		mazzo.listamazzo.add(curcart30);
   		
   		Carta curcart31 = new CartaArciere();
   		curcart31.valore = 10;
   		curcart31.effettospeciale = 9;
   		mazzo.listamazzo.add(curcart31);
   		
   		// A third 10/9 card, here a CartaTrabucco, alongside the CartaSoldato and CartaArciere
   		// pair above.
   		Carta curcart37 = new CartaTrabucco();
   		curcart37.valore = 10;
   		curcart37.effettospeciale = 9;
   		mazzo.listamazzo.add(curcart37);
   		
   		// This card and the next four set cartaspeciale to true; valore 0 appears only on this
   		// one.
   		Carta curcart8 = new CartaSoldato();
   		curcart8.valore = 0;
   		curcart8.cartaspeciale = true;
   		curcart8.effettospeciale = 4;
   		mazzo.listamazzo.add(curcart8);
   		
   		Carta curcart13 = new CartaArciere();
   		curcart13.valore = 7;
   		curcart13.cartaspeciale = true;
   		curcart13.effettospeciale = 2;
   		mazzo.listamazzo.add(curcart13);
   		

   		Carta curcart15 = new CartaTrabucco();
   		curcart15.effettospeciale = 6;
   		curcart15.cartaspeciale = true;
   		curcart15.valore = 7;
   		mazzo.listamazzo.add(curcart15);
   		
   		Carta curcart16 = new CartaTrabucco();
   		curcart16.effettospeciale = 6;
   		curcart16.valore = 7;
   		curcart16.cartaspeciale = true;
   		mazzo.listamazzo.add(curcart16);
   		
   		Carta curcart17 = new CartaTrabucco();
   		curcart17.effettospeciale = 6;
   		curcart17.valore = 7;
   		curcart17.cartaspeciale = true;

   		mazzo.listamazzo.add(curcart17);
   		
   		// The final seven cards set only valore, from 6 to 8, leaving effettospeciale and
   		// cartaspeciale at Carta's defaults.
   		Carta curcart34 = new CartaSoldato();
   		curcart34.valore = 8;
   		mazzo.listamazzo.add(curcart34);
   		
   		Carta curcart35 = new CartaArciere();
   		curcart35.valore = 6;
   		mazzo.listamazzo.add(curcart35);
   		
   		Carta curcart38 = new CartaArciere();
   		curcart38.valore = 7;
   		mazzo.listamazzo.add(curcart38);
   		
   		Carta curcart39 = new CartaArciere();
   		curcart39.valore = 8;
   		mazzo.listamazzo.add(curcart39);
   		
   		Carta curcart40 = new CartaTrabucco();
   		curcart40.valore = 6;
   		mazzo.listamazzo.add(curcart40);
   		
   		Carta curcart41 = new CartaTrabucco();
   		curcart41.valore = 7;
   		mazzo.listamazzo.add(curcart41);
   		
   		Carta curcart42 = new CartaTrabucco();
   		curcart42.valore = 8;
   		mazzo.listamazzo.add(curcart42);
   		

   		
   	}
   	
   	/**
   	 * Must follow caricamazzoavv because it reads the deck type and walks the full list; a new
   	 * Fazione replaces any earlier one.
   	 */
   	@Override
	public void caricafazione(){
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		// skillregnante is 3 for this deck, unlike the value 2 used by the other two deck classes.
		fazione.skillregnante = 3;
		
   		// Gives each card the deck's type so the value travels with it into a hand; later
   		// additions to the list are not covered.
   		for(int i=0; i<mazzo.listamazzo.size(); i++){
   			mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
   		}
   	}
   	
   	/**
   	 * Deals at most 10 random cards from the deck into manocpu, appending and never clearing; each
   	 * dealt card is removed from the deck.
   	 */
   	@Override
   	public void caricacarterandom(List<Carta> manocpu){
   		Random rand = new Random();
   		
   		// The loop always runs ten times; once the deck is empty the remaining iterations add
   		// nothing, so a deck of 3 yields 3 cards.
   		for (int i=0; i<10; i++){
   			
   			
   			if (mazzo.listamazzo.size()>0){
   				// The bound is the current size, valid for any non-empty deck: the first pick is
   				// in 0..34, and 25 cards stay after a full deal.
   				Carta cartarand = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
   				manocpu.add(cartarand);
   				// Shrinks the deck by one before the next bound is computed.
   				mazzo.listamazzo.remove(cartarand);
   			}

   		}
   		
   		// Logs the total hand size, which includes any cards the hand held before the call.
   		KingdomUtils.logDebug("THEKINGDOM-CPULIVTM","QUI CARICO CARTE CPULIV1 "+manocpu.size());
   	}
	   
   	/**
   	 * The order matters: caricafazione reads what caricamazzoavv sets.
   	 */
   	public CpuDeckThree7(){
   		caricamazzoavv();
   		caricafazione();
   	}
}
