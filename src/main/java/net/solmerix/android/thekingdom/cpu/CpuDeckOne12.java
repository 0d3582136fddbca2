/*
 * Builds a fixed 42-card deck for a computer opponent, derives its faction from that deck, and
 * deals random hands out of it. The constructor calls caricamazzoavv, which replaces
 * mazzo.listamazzo and sets the deck type to 2, and then caricafazione, which reads that type and
 * walks the finished list, so the two must run in that order. caricacarterandom later moves cards
 * from the same list into a caller's hand, so the deck shrinks with every deal and nothing here
 * refills it.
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

public class CpuDeckOne12 extends Cpu {
	/**
	 * Fills the deck in a fixed order with no randomness, so the only shuffling is the index
	 * choice in caricacarterandom. Calling it again drops the current list and starts the same 42
	 * cards from scratch.
	 */
	@Override
	public void caricamazzoavv(){
		// A new list each call, so reloading never piles duplicates onto an old deck; mazzo itself
		// must already be set when this runs.
		mazzo.listamazzo = new ArrayList<Carta>();
		
   		// caricafazione copies this value both into the faction and onto every card.
   		mazzo.tipomazzo = 2;
   		
       	
   		// Unit cards set valore and effettospeciale; cards sharing stats are repeated, for example
   		// four CartaArciere at 6/6 and three at 5/6.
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
   		
   		Carta curcart = new CartaSoldato();
   		curcart.valore = 5;
   		curcart.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart);
   		
   		Carta curcart1 = new CartaSoldato();
   		curcart1.valore = 5;
   		curcart1.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart1);
   		
   		Carta curcart14 = new CartaSoldato();
   		curcart14.valore = 5;
   		curcart14.effettospeciale = 6;
   		mazzo.listamazzo.add(curcart14);
   		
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
   		
   		Carta curcart41 = new CartaTrabucco();
   		curcart41.valore = 2;
   		curcart41.effettospeciale = 2;
   		mazzo.listamazzo.add(curcart41);
   		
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
   		
   		// This card and the four after it also set cartaspeciale to true; this is the only card
   		// given valore 0 explicitly.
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
   		

   		// Three identical CartaTrabucco entries; the fields are assigned in a different order but
   		// end with the same values.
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
   		
   		// CartaSpeciale and CartaMagia entries set only tipodicarta, 0 to 2 and 0 to 3 here,
   		// leaving valore and effettospeciale at Carta's defaults.
   		Carta curcart19 = new CartaSpeciale();
   		curcart19.tipodicarta = 0;
   		mazzo.listamazzo.add(curcart19);
   		
   		Carta curcart20 = new CartaSpeciale();
   		curcart20.tipodicarta = 1;
   		mazzo.listamazzo.add(curcart20);
   		
   		Carta curcart27 = new CartaSpeciale();
   		curcart27.tipodicarta = 2;
   		mazzo.listamazzo.add(curcart27);
   		
   		Carta curcart23 = new CartaMagia();
   		curcart23.tipodicarta = 0;
   		mazzo.listamazzo.add(curcart23);
   		
   		Carta curcart24 = new CartaMagia();
   		curcart24.tipodicarta = 1;
   		mazzo.listamazzo.add(curcart24);
   		
   		Carta curcart34 = new CartaMagia();
   		curcart34.tipodicarta = 2;
   		mazzo.listamazzo.add(curcart34);
   		
   		Carta curcart35 = new CartaMagia();
   		curcart35.tipodicarta = 3;
   		mazzo.listamazzo.add(curcart35);
   		
   		// The last five cards set only valore, so effettospeciale and cartaspeciale keep Carta's
   		// defaults.
   		Carta curcart38 = new CartaSoldato();
   		curcart38.valore = 7;
   		mazzo.listamazzo.add(curcart38);
   		
   		Carta curcart39 = new CartaSoldato();
   		curcart39.valore = 8;
   		mazzo.listamazzo.add(curcart39);
   		
   		Carta curcart40 = new CartaArciere();
   		curcart40.valore = 7;
   		mazzo.listamazzo.add(curcart40);
   		
   		Carta curcart42 = new CartaArciere();
   		curcart42.valore = 8;
   		mazzo.listamazzo.add(curcart42);
   		
   		Carta curcart44 = new CartaTrabucco();
   		curcart44.valore = 8;
   		mazzo.listamazzo.add(curcart44);
   		

   		
   	}
   	
   	/**
   	 * Reads mazzo.tipomazzo and the finished list, so it must run after caricamazzoavv; each call
   	 * replaces the previous faction object.
   	 */
   	@Override
	public void caricafazione(){
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		
   		// Stamps the deck type onto each card so it still carries that value after being moved
   		// into a hand; cards added to the list after this loop are not stamped.
   		for(int i=0; i<mazzo.listamazzo.size(); i++){
   			mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
   		}
   	}
   	
   	/**
   	 * Moves up to 10 randomly chosen cards from the deck into manocpu, appending to whatever the
   	 * hand already holds; each draw takes one card out of the deck.
   	 */
   	@Override
   	public void caricacarterandom(List<Carta> manocpu){
   		// A new unseeded Random per call, so the dealt cards vary between calls and runs.
   		Random rand = new Random();
   		
   		// Ten attempts, not ten cards: with 4 cards left, the first 4 iterations draw and the
   		// other 6 do nothing, and an empty deck leaves the hand unchanged.
   		for (int i=0; i<10; i++){
   			
   			
   			if (mazzo.listamazzo.size()>0){
   				// nextInt(size) yields 0 to size-1, so the index is always valid; on the full
   				// 42-card deck it is in 0..41, and after ten draws 32 cards remain.
   				Carta cartarand = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
   				manocpu.add(cartarand);
   				// Removing the card shrinks the deck before the next iteration recomputes the
   				// bound.
   				mazzo.listamazzo.remove(cartarand);
   			}

   		}
   		
   		// The logged count is the whole hand, including cards held before this call.
   		KingdomUtils.logDebug("THEKINGDOM-CPULIVTM","QUI CARICO CARTE CPULIV1 "+manocpu.size());
   	}
	   
   	/**
   	 * caricafazione depends on the list and type that caricamazzoavv has just set, so the calls
   	 * keep this order.
   	 */
   	public CpuDeckOne12(){
   		caricamazzoavv();
   		caricafazione();
   	}
}
