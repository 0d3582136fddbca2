/*
 * Assembles a 64-card deck for a computer opponent and deals from it in random batches of up to
 * ten. The constructor builds the deck first and then the faction, which takes its skill from the
 * deck type and copies that type onto every card already in the list. caricacarterandom picks a
 * random index into the remaining mazzo list, appends that card to the caller's list and removes
 * it, so each call shrinks the shared deck.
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

@SuppressWarnings("serial")
public	class CpuLevel52 extends Cpu {
		@Override
		public	void	caricamazzoavv()	{
			// Starting from a new list discards whatever the deck held; deck type 2, set next, is
			// what caricafazione later spreads to the faction and the cards.
			mazzo.listamazzo	=	new	ArrayList<Carta>();
			this.mazzo.tipomazzo=2;
			
			// The same local is reused for each card, but each card is a new object, so later
			// writes to tacard never change cards already in the list.
			Carta	tacard	=	new CartaSoldato();
			tacard.valore=7;
			tacard.effettospeciale=7;
			this.mazzo.listamazzo.add(tacard); 
			
			
			tacard	=	new CartaSoldato();
			tacard.valore=2;
			tacard.effettospeciale=8;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaArciere();
			tacard.valore=6;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			
			tacard	=	new CartaArciere();
			tacard.valore=6;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaArciere();
			tacard.valore=6;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaArciere();
			tacard.valore=6;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaArciere();
			tacard.valore=5;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaArciere();
			tacard.valore=5;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaArciere();
			tacard.valore=5;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaSoldato();
			tacard.valore=5;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaSoldato();
			tacard.valore=5;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			tacard	=	new CartaSoldato();
			tacard.valore=5;
			tacard.effettospeciale=6;
			this.mazzo.listamazzo.add(tacard); 
			
			
			tacard	=	new CartaSoldato();
			tacard.valore=9;
			tacard.effettospeciale=3;
			this.mazzo.listamazzo.add(tacard);	
			tacard	=	new CartaArciere();
			tacard.valore=8;
			tacard.effettospeciale=3;
			this.mazzo.listamazzo.add(tacard);	
			
			tacard	=	new CartaArciere();
			tacard.valore=8;
			tacard.effettospeciale=3;
			this.mazzo.listamazzo.add(tacard);	
			
			tacard	=	new CartaArciere();
			tacard.valore=2;
			tacard.effettospeciale=2;
			this.mazzo.listamazzo.add(tacard);	

			tacard	=	new CartaArciere();
			tacard.valore=2;
			tacard.effettospeciale=2;
			this.mazzo.listamazzo.add(tacard);	
			
			tacard	=	new CartaTrabucco();
			tacard.valore=2;
			tacard.effettospeciale=2;
			this.mazzo.listamazzo.add(tacard);	
			
			tacard	=	new CartaTrabucco();
			tacard.valore=2;
			tacard.effettospeciale=2;
			this.mazzo.listamazzo.add(tacard);	
			
		
			
			tacard	=	new CartaSoldato();
			tacard.valore=6;
			tacard.effettospeciale=5;
			this.mazzo.listamazzo.add(tacard);
			
			tacard	=	new CartaSoldato();
			tacard.valore=6;
			tacard.effettospeciale=5;
			this.mazzo.listamazzo.add(tacard);
			
			
			tacard	=	new CartaSoldato();
			tacard.valore=4;
			tacard.effettospeciale=10;
			this.mazzo.listamazzo.add(tacard);	
			
			
			tacard	=	new CartaSoldato();
			tacard.valore=4;
			tacard.effettospeciale=10;
			this.mazzo.listamazzo.add(tacard);
			
			tacard	=	new CartaArciere();
			tacard.valore=5;
			tacard.effettospeciale=10;
			this.mazzo.listamazzo.add(tacard);
			
			tacard	=	new CartaArciere();
			tacard.valore=5;
			tacard.effettospeciale=10;
			this.mazzo.listamazzo.add(tacard);	
			
			tacard	=	new CartaSoldato();
			tacard.valore=10;
			tacard.effettospeciale=9;
			this.mazzo.listamazzo.add(tacard);
			
			tacard	=	new CartaArciere();
			tacard.valore=10;
			tacard.effettospeciale=9;
			this.mazzo.listamazzo.add(tacard);
			
			tacard	=	new CartaTrabucco();
			tacard.valore=10;
			tacard.effettospeciale=9;
			this.mazzo.listamazzo.add(tacard);	
			

			
			// Five cards carry cartaspeciale: this Soldato of value 0, one Arciere of value 7 and
			// three identical Trabucco of value 7 with effect 6.
			tacard	=	new CartaSoldato();
			tacard.valore=0;
			tacard.cartaspeciale=true;
			tacard.effettospeciale=4;
			this.mazzo.listamazzo.add(tacard);	
			
			//ALTRE CARTE SPECIALI
			tacard	=	new CartaArciere();
			tacard.valore=7;
			tacard.cartaspeciale=true;
			tacard.effettospeciale=2;
			this.mazzo.listamazzo.add(tacard);	
			tacard	=	new CartaTrabucco();
			tacard.effettospeciale=6;
			tacard.cartaspeciale=true;
			tacard.valore=7;
			this.mazzo.listamazzo.add(tacard);	
			tacard	=	new CartaTrabucco();
			tacard.effettospeciale=6;
			tacard.cartaspeciale=true;
			tacard.valore=7;
			this.mazzo.listamazzo.add(tacard);	
			tacard	=	new CartaTrabucco();
			tacard.effettospeciale=6;
			tacard.cartaspeciale=true;
			tacard.valore=7;
			this.mazzo.listamazzo.add(tacard);	

			//CARTE SPECIALI
			Carta	cardso	=	new	CartaSpeciale();
			// cardso, typed as Carta, holds both the CartaSpeciale and the CartaMagia objects;
			// these seven cards get only a tipodicarta, 0 to 2 and 0 to 3, and no valore.
			cardso.tipodicarta=0;
			this.mazzo.listamazzo.add(cardso);
				
			cardso	=	new	CartaSpeciale();
			cardso.tipodicarta	=	1;
			this.mazzo.listamazzo.add(cardso);


			cardso	=	new	CartaSpeciale();
			cardso.tipodicarta	=	2;
			this.mazzo.listamazzo.add(cardso);
			
			//CARTE MAGICHE
			cardso	=	new	CartaMagia();
			cardso.tipodicarta	=	0;
			this.mazzo.listamazzo.add(cardso);
			
			cardso	=	new	CartaMagia();
			cardso.tipodicarta	=	1;
			this.mazzo.listamazzo.add(cardso);
			
			cardso	=	new	CartaMagia();
			cardso.tipodicarta	=	2;
			this.mazzo.listamazzo.add(cardso);
			
			cardso	=	new	CartaMagia();
			cardso.tipodicarta	=	3;
			this.mazzo.listamazzo.add(cardso);
			
			// Three runs of eight plain cards, values 1 to 8 for each of Soldato, Arciere and
			// Trabucco, add 24 cards: 33 + 7 + 24 = 64.
			for(int	i=1;i<9;i++)	{
				tacard	=	new CartaSoldato();
				tacard.valore=i;
				this.mazzo.listamazzo.add(tacard);
			}
			for(int	i=1;i<9;i++)	{
				tacard	=	new CartaArciere();
				tacard.valore=i;
				this.mazzo.listamazzo.add(tacard);
			}
			for(int	i=1;i<9;i++)	{
				tacard	=	new CartaTrabucco();
				tacard.valore=i;
				this.mazzo.listamazzo.add(tacard);
			}
			
		}
		
		@Override
		public	void	caricafazione()	{
			
			this.fazione	=	new Fazione();
			// Copies the deck type from caricamazzoavv, so this must follow it.
			this.fazione.specialskill	=	this.mazzo.tipomazzo;
			this.fazione.skillregnante	=	0;
			
			// Tags each card currently in the list; anything added later keeps its own tipomazzo.
			for(int	i=0;i<this.mazzo.listamazzo.size();i++)	{
				Carta	tacard	=	this.mazzo.listamazzo.get(i);
				tacard.tipomazzo	=	this.mazzo.tipomazzo;
			}
		}
		
		@Override
		public	void	caricacarterandom(List<Carta>	carte)	{
			Random	randomGenerator	=	new	Random();
			
			Carta	tacard	=	null;
	    	int	index	=	0;
	    	// From 64 cards, six calls leave 54 down to 4; the seventh call adds those 4, and
	    	// after that calls add nothing.
	    	for(int	i=0;i<10;i++)	{
	    		// Without this check nextInt would be given 0 once the deck runs out and would
	    		// throw IllegalArgumentException.
	    		if(this.mazzo.listamazzo.size()>0)	{
	    			// index is uniform over the positions still in the deck, so each remaining
	    			// position is equally likely.
	    			index	=	randomGenerator.nextInt(this.mazzo.listamazzo.size());
	    			tacard	=	this.mazzo.listamazzo.get(index);
	    			carte.add(tacard);
	    			// remove(Object) takes out the first element equal to the drawn card,
	    			// shrinking the list by one before the next bound is computed.
	    			this.mazzo.listamazzo.remove(tacard);
	    		}
	    	}
	    	
	    	// The count covers the caller's whole list, including any cards passed in with it.
	    	KingdomUtils.logDebug("THEKINGDOM-CPULIVTM","QUI CARICO CARTE CPULIV1 "+carte.size());
		}
		
		/**
		 * Order matters: caricafazione needs the list and deck type that caricamazzoavv sets up.
		 */
		public	CpuLevel52()	{
			this.caricamazzoavv();
			this.caricafazione();
		}
}
