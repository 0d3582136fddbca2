/*
 * Builds a 36-card computer deck of deck type 2 and a faction for it, and deals cards from it at
 * random. It has no CartaMagia cards, and it holds two CartaSpeciale cards with tipodicarta 1. The
 * constructor fills the deck before creating the faction, since the faction copies the deck type
 * and stamps it onto each card. Each deal removes cards from mazzo.listamazzo, so the deck gets
 * smaller as the game goes on.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuDeckBeta extends Cpu {


	@Override
	public void caricamazzoavv() {
		// Assigning a new list throws away any earlier contents, so each call starts over. The
		// inherited mazzo has to be non-null when this runs.
		this.mazzo.listamazzo = new ArrayList<Carta>();
		// The deck type set here ends up in fazione.specialskill and on each card once
		// caricafazione runs.
		this.mazzo.tipomazzo = 2;
		
		// Each add stores a separate new object, so two cards with equal values are still two
		// cards in the deck.
		Carta miocarta=new CartaSoldato();
		miocarta.valore=7;
		miocarta.effettospeciale=7;
		mazzo.listamazzo.add(miocarta); 
		
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=2;
		miocarta.effettospeciale=8;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSoldato();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSoldato();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaSoldato();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta); 
		
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=9;
		miocarta.effettospeciale=3;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=8;
		miocarta.effettospeciale=3;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=8;
		miocarta.effettospeciale=3;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaArciere();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaTrabucco();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaTrabucco();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta); 
		
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=4;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSoldato();
		miocarta.valore=4;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta); 
		
	
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta);
		
	
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=10;
		miocarta.effettospeciale=9;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=10;
		miocarta.effettospeciale=9;
		mazzo.listamazzo.add(miocarta); 
		
		//************** SPECIALI ************************//
		
		miocarta=new CartaSoldato();
		// This soldier is flagged as special and has valore 0.
		miocarta.valore=0;
		miocarta.cartaspeciale=true;
		miocarta.effettospeciale=4;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=7;
		miocarta.cartaspeciale=true;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaTrabucco();
		miocarta.effettospeciale=6;
		miocarta.cartaspeciale=true;
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaTrabucco();
		miocarta.effettospeciale=6;
		miocarta.cartaspeciale=true;
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaTrabucco();
		miocarta.effettospeciale=6;
		miocarta.cartaspeciale=true;
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta);
		
		
		// The four CartaSpeciale cards set only tipodicarta: one card with 0, two with 1 and one
		// with 2.
		miocarta=new CartaSpeciale();
		miocarta.tipodicarta=0;
		mazzo.listamazzo.add(miocarta);

		
		miocarta=new CartaSpeciale();
		miocarta.tipodicarta=1;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSpeciale();
		miocarta.tipodicarta=1;
		mazzo.listamazzo.add(miocarta);
		
		
		miocarta=new CartaSpeciale();
		miocarta.tipodicarta=2;
		mazzo.listamazzo.add(miocarta);
		
		
		
		// These two plain cards set valore 8 and nothing else, and they bring the total to 36.
		miocarta=new CartaSoldato();
		miocarta.valore=8;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaArciere();
		miocarta.valore=8;
		mazzo.listamazzo.add(miocarta);
		
	
		
	}
	
	/**
	 * Creates a new Fazione, so any earlier one is dropped, and copies the deck type into it. This
	 * depends on caricamazzoavv having already set tipomazzo and filled listamazzo.
	 */
	@Override
	public void caricafazione() {
		this.fazione=new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=3;
		
		
		// Stamping each card lets a card carry its deck type after it has moved into a hand. Cards
		// already dealt before this runs are not updated.
		for (int i=0;i<mazzo.listamazzo.size();i++) {
			mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			
		}
	}
	
	
	 /**
	  * Draws up to 10 cards at random into listacc, which keeps whatever it already held. For
	  * example, starting with 36 cards, the bounds run 36, 35 and so on down to 27, which leaves
	  * 26 cards in the deck.
	  */
	 @Override
	 public void caricacarterandom(List<Carta> listacc) {
		 
		 		
			Random rand=new Random();
		 	for (int caricate=0;caricate<10;caricate++) {
		 	
		 		// When the deck runs out, the remaining iterations are skipped, so fewer than 10
		 		// cards are added and nextInt is never called with a bound of 0.
		 		if (mazzo.listamazzo.size()>0) {
		 			
		 		Carta miocarta=mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
		 		listacc.add(miocarta);
		 		// Removing the card makes the next bound one smaller and stops it from being dealt
		 		// again.
		 		mazzo.listamazzo.remove(miocarta);
		 		}
		 	
		 	}	
		 	
		 	
		 	
		 			// The number logged is the total size of listacc, not just the cards added by
		 			// this call.
		 			KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+ listacc.size());
	 }

	
	/**
	 * The order of these two calls matters, because caricafazione reads the deck that
	 * caricamazzoavv builds.
	 */
	public CpuDeckBeta() {
		caricamazzoavv();
		caricafazione();
	}
}
