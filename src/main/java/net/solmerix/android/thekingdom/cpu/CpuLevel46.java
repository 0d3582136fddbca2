/*
 * Defines a CPU opponent that deals from a fixed 29-card deck of type 1, with skillregnante 2.
 * Construction runs caricamazzoavv and then caricafazione. The second call must come after the
 * first because it reads the new tipomazzo and walks the new list to tag each card.
 * caricacarterandom then moves cards from that shared deck into the hand list it is given,
 * removing each one, so the mazzo left behind is the undealt part. The list has the same cards as
 * CpuLevel45, but it is built with one reused reference.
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

public class CpuLevel46 extends Cpu {
    public CpuLevel46() {
        // If these two calls were swapped, specialskill would take whatever tipomazzo held before,
        // and the cards built here would never be tagged.
        caricamazzoavv();
        caricafazione();
    }
	
	
    @Override
    public void caricamazzoavv(){
    	
    	
    	// Starts from an empty list, so any earlier contents of the deck are discarded rather than
    	// added to.
    	mazzo.listamazzo=new ArrayList<Carta>();
    	mazzo.tipomazzo=1;
    	
    	// One variable is reused for every plain card. Each add has already stored the previous
    	// object, so reassigning carta never changes a card that is already in the list.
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

        carta=new CartaSoldato();
    	carta.valore=4;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=4;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=4;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);


    	// After eleven soldiers (2, 2, 6, 6, 6, 6, 5, 5, 4, 4, 4) come four trabucchi with valore
    	// 6 and effettospeciale 6.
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
    	
    	carta=new CartaTrabucco();
    	carta.valore=6;
    	carta.effettospeciale=6;
    	mazzo.listamazzo.add(carta);
    	
    	// The two strongest plain cards are a soldier and a trabucco, both with valore 10 and
    	// effettospeciale 9, which completes 17 plain cards.
    	carta=new CartaSoldato();
    	carta.valore=10;
    	carta.effettospeciale=9;
    	mazzo.listamazzo.add(carta);
 	
    	carta=new CartaTrabucco();
    	carta.valore=10;
    	carta.effettospeciale=9;
    	mazzo.listamazzo.add(carta);
    	
               
    	//////////////carte normal fine ora speciali
    	carta=new CartaSoldato();
    	// The five cards from here on are flagged cartaspeciale: a 0-valued soldier, a 7-valued
    	// archer and three 7-valued trabucchi. The deck reaches 22 cards.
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
    	  
    	    	

    	// The three CartaSpeciale have tipodicarta 0, 1 and 2 and set nothing else, which brings
    	// the count to 25.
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
        
        CartaMagia cartamagia;
        // This is the one card that differs from CpuLevel47. That deck has no CartaMagia and
        // instead holds a fourth 8-value soldier, so both total 29.
        cartamagia=new CartaMagia();
        cartamagia.tipodicarta=2;
        mazzo.listamazzo.add(cartamagia);
        
        
    	/////ancora tre soldati da otto
    	carta=new CartaSoldato();
    	// These three soldiers assign only valore 8 and leave every other field as Carta sets it.
    	// Together with the magia they take the deck from 25 to 29.
    	carta.valore=8;
    	mazzo.listamazzo.add(carta);
 
    	carta=new CartaSoldato();
    	carta.valore=8;
    	mazzo.listamazzo.add(carta);
  
    	carta=new CartaSoldato();
    	carta.valore=8;
    	mazzo.listamazzo.add(carta);
    	
    }

         
    @Override
    public void caricafazione(){
          
    	// Each call builds a new Fazione, so whatever the previous one held is lost.
    	fazione=new Fazione();
        
    	// specialskill follows the deck type, so this depends on caricamazzoavv having already set
    	// tipomazzo.
    	fazione.specialskill=mazzo.tipomazzo;
    	
    	//costruire abilità basica avv
                
    	fazione.skillregnante=2;
        
        //// ogni carta prende il tipo del mazzo
                
        for(int icont=0;icont < mazzo.listamazzo.size(); icont++){
        	// Only the cards present at this point get tagged, so any card added later keeps its
        	// own tipomazzo.
        	mazzo.listamazzo.get(icont).tipomazzo=mazzo.tipomazzo;
        }
		
	}

     
    @Override
    public void caricacarterandom(List<Carta> listmano){
    	
    	Random icont;
    	Carta caritemp;
    	// A new unseeded Random is made on each call, so two deals from the same deck order will
    	// differ.
    	icont=new Random();

    	 // Runs exactly ten passes. Once the deck is empty the size check turns each remaining
    	 // pass into a no-op; for example, 3 cards left means 3 are drawn and 7 passes are
    	 // skipped.
    	 for(int ix=0; ix < 10 ; ix++)
         {
    		if (mazzo.listamazzo.size() > 0){
				// The bound is read again each pass after the previous removal, so the index
				// always falls between 0 and the current size minus one.
				caritemp=mazzo.listamazzo.get(icont.nextInt(mazzo.listamazzo.size()));
				listmano.add(caritemp);
				// Removing by object takes out the first element equal to the drawn card, which is
				// what keeps the deck shrinking as cards go into the hand.
				mazzo.listamazzo.remove(caritemp);
    		}

         }
        
        // Logs the full hand size, which includes anything listmano held before this call because
        // the list is only added to.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC","QUI CARICO CARTE CPULIV1 " + listmano.size());
     
    }
       
	
}
