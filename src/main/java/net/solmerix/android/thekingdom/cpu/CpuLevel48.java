/*
 * Configures a CPU opponent with a 27-card deck of type 1 and a faction skillregnante of 3. The
 * constructor builds the deck with caricamazzoavv before caricafazione, because caricafazione
 * copies mazzo.tipomazzo into the faction and onto each listed card. caricacarterandom then moves
 * up to ten cards, chosen at random, from that inherited deck into the hand list it receives,
 * taking each one out of the deck. Compared with the 29-card decks of CpuLevel45 to CpuLevel47, it
 * has fewer soldiers and more trabucchi.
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

public class CpuLevel48 extends Cpu {
    public CpuLevel48() {
        // Reversing these calls would give the faction whatever tipomazzo held before and leave
        // the new cards untagged.
        caricamazzoavv();
        caricafazione();
    }
	
	
    @Override
    public void caricamazzoavv(){
    	
    	//costruire mazzo avv
    	
    	mazzo.listamazzo=new ArrayList<Carta>();
    	// Deck type 1 ends up both as the faction's specialskill and on every card.
    	mazzo.tipomazzo=1;
    	
    	// Only eight plain soldiers appear here: values 2, 2, 6, 6, 6, 6, 5, 5, with
    	// effettospeciale 8 on the two 2s and 6 on the rest.
    	Carta carta=new CartaSoldato();
    	carta.valore=2;
    	carta.effettospeciale=8;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=2;
    	carta.effettospeciale=8;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);

   	    carta=new CartaSoldato();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);	
    	
    	carta=new CartaSoldato();
    	carta.valore=5;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=5;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);

        /////////////////////////////
    	
    	carta=new CartaTrabucco();
    	// Eight trabucchi complete the plain cards: four at 6 with effect 6, three at 5 with
    	// effect 3, and one at 10 with effect 9. That makes 16 plain cards.
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaTrabucco();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaTrabucco();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaTrabucco();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
        /////////////////////////////////////////////////

           	
    	carta=new CartaTrabucco();
    	carta.valore=5;
    	carta.effettospeciale=3;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaTrabucco();
    	carta.valore=5;
    	carta.effettospeciale=3;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaTrabucco();
    	carta.valore=5;
    	carta.effettospeciale=3;
    	mazzo.listamazzo.add(carta);
        
    	carta=new CartaTrabucco();
    	carta.valore=10;
    	carta.effettospeciale=9;
    	mazzo.listamazzo.add(carta);
                
    	//////////////carte normal fine ora speciali
    	carta=new CartaSoldato();
    	// The five special-flagged cards take the deck to 21: a 0-valued soldier with effect 4, a
    	// 7-valued archer with effect 2, and three 7-valued trabucchi with effect 6.
    	carta.valore=0;
    	carta.cartaspeciale=true;
    	carta.effettospeciale=4;
    	mazzo.listamazzo.add(carta);

    	carta=new CartaArciere();
    	carta.valore=7;
    	carta.cartaspeciale=true;
    	carta.effettospeciale=2;
    	mazzo.listamazzo.add(carta);
                
    	carta=new CartaTrabucco();
    	carta.effettospeciale=6;
    	carta.cartaspeciale=true;
    	carta.valore=7;
    	
    	mazzo.listamazzo.add(carta);
                
    	
    	
    	carta=new CartaTrabucco();
    	carta.effettospeciale=6;
    	carta.cartaspeciale=true;
    	carta.valore=7;
      
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaTrabucco();
    	carta.effettospeciale=6;
    	carta.cartaspeciale=true;
    	carta.valore=7;
    	
    	mazzo.listamazzo.add(carta);
    	  

    	    	

    	// The three CartaSpeciale, with tipodicarta 0, 1 and 2, bring the deck to 24.
    	CartaSpeciale cartaspeciale;
    	cartaspeciale=new CartaSpeciale();
        cartaspeciale.tipodicarta=0;
        mazzo.listamazzo.add(cartaspeciale);
        
        cartaspeciale=new CartaSpeciale();
        cartaspeciale.tipodicarta=1;
        mazzo.listamazzo.add(cartaspeciale);
        
        cartaspeciale=new CartaSpeciale();
        cartaspeciale.tipodicarta=2;
        mazzo.listamazzo.add(cartaspeciale);
        
        
    	/////ancora tre trabucchi da otto
    	carta=new CartaTrabucco();
    	// The final three trabucchi set only valore 8, leaving their other fields as Carta sets
    	// them. The deck ends at 27, so a ten-card hand takes more than a third of it.
    	carta.valore=8;
    	mazzo.listamazzo.add(carta);
 
    	carta=new CartaTrabucco();
    	carta.valore=8;
    	mazzo.listamazzo.add(carta);
  
    	carta=new CartaTrabucco();
    	carta.valore=8;
    	mazzo.listamazzo.add(carta);
    	
    }

         
    @Override
    public void caricafazione(){
          
    	// A new Fazione is made on every call and replaces the previous one.
    	fazione=new Fazione();
        
    	fazione.specialskill=mazzo.tipomazzo;
    	
    	//costruire abilità basica avv
                
    	fazione.skillregnante=3;
        
        //// ogni carta prende il tipo del mazzo
                
        for(int icont=0;icont < mazzo.listamazzo.size(); icont++){
        	// Only cards already in the list are tagged with the deck type, so any card added
        	// after this loop keeps its own value.
        	mazzo.listamazzo.get(icont).tipomazzo=mazzo.tipomazzo;
        }
		
	}

     
    @Override
    public void caricacarterandom(List<Carta> listmano){
    	
    	Random icont;
    	Carta caritemp;
    	// Unseeded and new on each call, so successive deals are not reproducible.
    	icont=new Random();

    	 // Exactly ten passes. Once the deck empties, each remaining pass is skipped by the size
    	 // check; for example, 2 cards left gives 2 draws.
    	 for(int ix=0; ix < 10 ; ix++)
         {
    		if (mazzo.listamazzo.size() > 0){
				// The index comes from the current size, read again after each removal, so it
				// always lies between 0 and size minus one.
				caritemp=mazzo.listamazzo.get(icont.nextInt(mazzo.listamazzo.size()));
				listmano.add(caritemp);
				// remove(Object) deletes the first element equal to the drawn card, so later
				// passes draw from the smaller deck.
				mazzo.listamazzo.remove(caritemp);
    		}

         }
        
        // Logs how many cards the hand holds in total, counting any that were there before the
        // call.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC","QUI CARICO CARTE CPULIV1 " + listmano.size());
     
    }
       
	
}
