/*
 * Sets up a computer opponent with a fixed 49-card deck of type 1, a faction and a random dealer.
 * The constructor builds the deck, then caricafazione copies the deck type into the faction and
 * onto every card, so cards are stamped before any draw. caricacarterandom later moves up to 10
 * random cards per call from that shared, shrinking deck into a hand.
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

public class CpuLevel29 extends Cpu {

	
	/**
	 * Rebuilds mazzo.listamazzo from scratch on each call. Its first 33 cards repeat the unit,
	 * trabucco and long-distance special groups of CpuLevel28, and only the later groups differ.
	 */
	@Override
	public void caricamazzoavv() {
	
		mazzo.listamazzo = new ArrayList<Carta>();
		// Deck type 1, read by caricafazione for both the faction and the per-card stamp.
		mazzo.tipomazzo = 1;
		Carta carta;
		// 18 soldiers: the first two have effettospeciale 7 and 8, and the other sixteen have
		// effettospeciale 6 with valore falling from 6 to 1.
		carta = new CartaSoldato(); 
		carta.valore=7;
		carta.effettospeciale=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=8;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6; 
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=4;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=4;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=4;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=1;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=1;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=1;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
/******************FINE SOLDATI **************************************************************/
		carta = new CartaTrabucco();
		// Seven trabucco cards: four with valore 6 and effettospeciale 6, then three with valore 5
		// and effettospeciale 3.
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =5;
		carta.effettospeciale=3;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =5;
		carta.effettospeciale=3;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =5;
		carta.effettospeciale=3;
		mazzo.listamazzo.add(carta);
/*****************FINE TRABUCCHI*****************************************************/
		carta = new CartaSoldato();
		// Eight cards: three with valore 10 and effettospeciale 9, a valore 0 special soldier, a
		// valore 7 special archer, and three identical valore 7 special trabucco cards.
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=0;
		carta.cartaspeciale=true;
		carta.effettospeciale=4;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=7;
		carta.cartaspeciale=true;
		carta.effettospeciale=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
/*******************FINE CARTE SPECIALI LONG DISTANCE****************************************/
		carta = new CartaSpeciale();
		// Only four non-unit cards: the three CartaSpeciale types (0 to 2) and a single CartaMagia
		// with tipodicarta 2. The other magic types appear in CpuLevel28 but not here.
		carta.tipodicarta=0;
		mazzo.listamazzo.add(carta);
		carta = new CartaSpeciale();
		carta.tipodicarta=1;
		mazzo.listamazzo.add(carta);
		carta = new CartaSpeciale();
		carta.tipodicarta=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaMagia();
		carta.tipodicarta=2;
		mazzo.listamazzo.add(carta);
/****************** FINE CARTE SPECIALI E MAGIA ******************************************/
		carta = new CartaSoldato();
		// 12 plain cards that set only valore: soldiers 5 to 8, archers 6 to 8 and trabucchi 4 to
		// 8. Together with the groups above, that makes 33 + 4 + 12 = 49 cards.
		carta.valore=5;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=8;
		mazzo.listamazzo.add(carta);
		// Plain archers start at valore 6.
		carta = new CartaArciere();
		carta.valore=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=8;
		mazzo.listamazzo.add(carta);
		// Plain trabucchi run from valore 4 to 8.
		carta = new CartaTrabucco();
		carta.valore=4;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=5;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=8;
		mazzo.listamazzo.add(carta);
		
	}
	
	/**
	 * Needs the deck already built. It copies tipomazzo 1 into fazione.specialskill, sets
	 * skillregnante to 0, and stamps the same type on each card.
	 */
	@Override
	public void caricafazione() {
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante=0;
		// Loops over the whole list while it still holds all 49 cards, so every card carries
		// tipomazzo 1 no matter when it is drawn.
		for(int index =0; index<mazzo.listamazzo.size();index++){
			mazzo.listamazzo.get(index).tipomazzo=mazzo.tipomazzo;
			
		}
	}
	
	/**
	 * Up to 10 uniform random draws per call, each removed from the deck. With 49 cards, four
	 * calls deal 40 and a fifth call deals the remaining 9. Later calls add nothing.
	 */
	@Override
	public void caricacarterandom(List<Carta> mano){
		Random generatorerandom = new Random();
		int ind=0;
		for(int i=0;i<10;i++){
			// The size check stops nextInt from receiving 0, which would throw
			// IllegalArgumentException.
			if(mazzo.listamazzo.size()>0)
				{ind=generatorerandom.nextInt(mazzo.listamazzo.size());
			Carta carta = mazzo.listamazzo.get(ind);
			mano.add(carta);
			// List.remove(Object) drops the first matching element, so the next draw picks from
			// one fewer card.
			mazzo.listamazzo.remove(carta);
			
			}
			}KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+mano.size());
	}
	
	/**
	 * Builds the deck before the faction, because caricafazione reads both the deck type and the
	 * card list.
	 */
	public CpuLevel29(){
		caricamazzoavv();
		caricafazione();
	}

}
