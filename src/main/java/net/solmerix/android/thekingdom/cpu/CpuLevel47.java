/*
 * Represents a CPU opponent that deals from a fixed deck. The constructor calls caricamazzoavv
 * first and then caricafazione, because the latter copies tipomazzo into the Fazione and onto each
 * card in the list that was just built. caricacarterandom later takes up to ten cards at random
 * from that same inherited mazzo and adds them to the caller's hand. Each card it takes is removed
 * from the deck, so repeated calls keep drawing from what is left. The faction's skillregnante is
 * 2.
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

/**
 * CPU opponent with a fixed 29-card deck of tipomazzo 1. It differs from CpuLevel46 only by a
 * fourth 8-value soldier in place of a CartaMagia.
 */
public class CpuLevel47 extends Cpu {
    public CpuLevel47() {
        // This order is required. Run the other way round, the faction would copy the old
        // tipomazzo and the new cards would stay untagged.
        caricamazzoavv();
        caricafazione();
    }
	
	
    @Override
    public void caricamazzoavv(){
    	
    	
    	// Any earlier deck is replaced rather than extended, so a second call resets the count to
    	// 29.
    	mazzo.listamazzo=new ArrayList<Carta>();
    	mazzo.tipomazzo=1;
    	
    	// All plain cards share one reference. Each add has already kept the previous object, so
    	// reassigning carta changes no card that is already stored.
    	Carta carta=new CartaSoldato();
    	carta.valore=2;
    	carta.effettospeciale=8;
    	mazzo.listamazzo.add(carta);
    	
    	carta=new CartaSoldato();
    	carta.valore=2;
    	carta.effettospeciale=8;
    	mazzo.listamazzo.add(carta);
    	
    	// The eleven plain soldiers have values 2, 2, 6, 6, 6, 6, 5, 5, 4, 4, 4. The two 2s carry
    	// effettospeciale 8 and all the others carry 6.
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


    	// Four trabucchi follow at valore 6 and effettospeciale 6. After them come a 10-valued
    	// soldier and a 10-valued trabucco, both with effettospeciale 9, for 17 plain cards.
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
    	// The next five cards set cartaspeciale true: a soldier at 0 with effect 4, an archer at 7
    	// with effect 2, and three trabucchi at 7 with effect 6. The deck stands at 22.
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
    	  
    	    	

    	// The three CartaSpeciale use tipodicarta 0, 1 and 2 only, raising the count to 25.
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
       
        
    	/////ancora quattro soldati da otto
    	carta=new CartaSoldato();
    	// These four soldiers assign only valore 8 and set no effettospeciale or cartaspeciale
    	// here. They complete the deck.
    	carta.valore=8;
    	mazzo.listamazzo.add(carta);
 
    	carta=new CartaSoldato();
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
          
    	// A new Fazione replaces any earlier one on every call.
    	fazione=new Fazione();
        
    	// The faction's special skill is just the deck type, so it depends on caricamazzoavv
    	// running first.
    	fazione.specialskill=mazzo.tipomazzo;
    	
    	//costruire abilità basica avv
                
    	fazione.skillregnante=2;
        
        //// ogni carta prende il tipo del mazzo
                
        for(int icont=0;icont < mazzo.listamazzo.size(); icont++){
        	// The loop tags only the cards present now, so later additions to listamazzo would
        	// keep their own tipomazzo.
        	mazzo.listamazzo.get(icont).tipomazzo=mazzo.tipomazzo;
        }
		
	}

     
    @Override
    public void caricacarterandom(List<Carta> listmano){
    	
    	Random icont;
    	Carta caritemp;
    	// A fresh, unseeded Random on each call makes every deal independent of earlier ones.
    	icont=new Random();

    	 // Always makes ten passes. With fewer than ten cards left, the size check skips the extra
    	 // passes, so 6 remaining cards yield 6 added and 4 empty passes.
    	 for(int ix=0; ix < 10 ; ix++)
         {
    		if (mazzo.listamazzo.size() > 0){
				// The size is read again each pass after the last removal, so the index always
				// stays between 0 and the current size minus one.
				caritemp=mazzo.listamazzo.get(icont.nextInt(mazzo.listamazzo.size()));
				listmano.add(caritemp);
				// Removing by object drops the first element equal to the drawn card, which moves
				// it out of the deck that later draws use.
				mazzo.listamazzo.remove(caritemp);
    		}

         }
        
        // The count logged covers the whole hand, including cards listmano already held, because
        // the method appends and never clears.
        KingdomUtils.logDebug("THEKINGDOM-CPULIVTC","QUI CARICO CARTE CPULIV1 " + listmano.size());
     
    }
       
	
}
