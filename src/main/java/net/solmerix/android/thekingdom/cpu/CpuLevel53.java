/*
 * Supplies a computer opponent whose 64 cards are dealt out in random batches. Each
 * caricacarterandom call pulls up to ten cards from the shared mazzo list into a list the caller
 * owns, and the pulled cards are gone from the deck for later calls. Faction skill and each card's
 * tipomazzo both come from the single deck type value set while loading.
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

/**
 * Computer opponent with a deck built in code, holding the same cards as CpuLevel52. The deck is
 * filled first, then the faction and per-card deck type are set from it.
 */
@SuppressWarnings("serial")
public	class CpuLevel53 extends Cpu {
		@Override
		public	void	caricamazzoavv()	{
			// The old list is thrown away along with any earlier deck; the 2 written next is the
			// only deck-type value, and caricafazione reads it later.
			mazzo.listamazzo	=	new	ArrayList<Carta>();
			this.mazzo.tipomazzo=2;
			
			// Thirty-three cards with both a valore and an effettospeciale come first, then seven
			// typed only by tipodicarta, then twenty-four plain ones.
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
			
			// Four low cards, two Arciere and two Trabucco, each with value 2 and effect 2.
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
			

			
			// Only five cards set cartaspeciale: this value-0 Soldato, the value-7 Arciere and the
			// three value-7 Trabucco with effect 6.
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
			// Typing cardso as Carta lets one variable hold the CartaSpeciale and CartaMagia
			// objects alike; none of these seven cards receives a valore.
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
			
			// Each loop runs i from 1 to 8, giving eight plain cards per type with no effect; the
			// total is 33 + 7 + 24 = 64.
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
			
			// A new Fazione replaces any earlier one each time this runs; skillregnante is fixed
			// at 0.
			this.fazione	=	new Fazione();
			// Depends on caricamazzoavv having run, as the constructor ensures.
			this.fazione.specialskill	=	this.mazzo.tipomazzo;
			this.fazione.skillregnante	=	0;
			
			// Only cards present now get the deck type, so anything added to mazzo afterwards is
			// left untagged.
			for(int	i=0;i<this.mazzo.listamazzo.size();i++)	{
				Carta	tacard	=	this.mazzo.listamazzo.get(i);
				tacard.tipomazzo	=	this.mazzo.tipomazzo;
			}
		}
		
		@Override
		public	void	caricacarterandom(List<Carta>	carte)	{
			// A new generator is made on every call, with the default seed that java.util.Random
			// chooses.
			Random	randomGenerator	=	new	Random();
			
			Carta	tacard	=	null;
	    	int	index	=	0;
	    	// Ten draw attempts per call: 64 cards drop to 54, 44 and so on down to 4 after six
	    	// calls; the seventh call deals those 4, and later calls deal nothing.
	    	for(int	i=0;i<10;i++)	{
	    		// Keeps nextInt from being called with 0, which throws IllegalArgumentException
	    		// once the deck is empty.
	    		if(this.mazzo.listamazzo.size()>0)	{
	    			index	=	randomGenerator.nextInt(this.mazzo.listamazzo.size());
	    			tacard	=	this.mazzo.listamazzo.get(index);
	    			carte.add(tacard);
	    			// Removal by object takes out the first element equal to the chosen card, so
	    			// the deck shrinks by one with each draw.
	    			this.mazzo.listamazzo.remove(tacard);
	    		}
	    	}
	    	
	    	// The logged number is the caller's full list size, not how many cards this call
	    	// added.
	    	KingdomUtils.logDebug("THEKINGDOM-CPULIVTM","QUI CARICO CARTE CPULIV1 "+carte.size());
		}
		
		/**
		 * caricafazione reads what caricamazzoavv writes, so this order must stay.
		 */
		public	CpuLevel53()	{
			this.caricamazzoavv();
			this.caricafazione();
		}
}
