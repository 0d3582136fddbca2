/*
 * Builds a fixed 39-card deck for a CPU opponent, sets up its faction and deals random hands from
 * that deck. The constructor fills the deck with caricamazzoavv before caricafazione copies the
 * deck type into the faction and into each card. caricacarterandom then moves up to ten random
 * cards from the deck into a given hand, removing each one so it cannot be dealt again.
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

public class CpuLevel62 extends Cpu{

	/**
	 * Starts from a new list, so any cards left from an earlier build are discarded. It then adds
	 * 39 cards: 12 CartaSoldato, 18 CartaArciere, 5 CartaTrabucco and 4 CartaSpeciale. The
	 * insertion order has no effect on the hands, since dealing picks random indexes.
	 */
	@Override
	public void caricamazzoavv()
    {

		
		Carta cartaatk;

		
		this.mazzo.listamazzo=new ArrayList<Carta>();
		// Deck type 2 is what caricafazione later writes into the faction's specialskill and into
		// every card's tipomazzo.
		this.mazzo.tipomazzo=2;

		cartaatk= new CartaSoldato();
		cartaatk.valore =7;
		cartaatk.effettospeciale=7;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSoldato();
		cartaatk.valore =2;
		cartaatk.effettospeciale=8;
		this.mazzo.listamazzo.add(cartaatk);

		// Repeated blocks create separate objects with equal values. This group alone adds seven
		// archers: four with valore 6 and three with valore 5, all with effettospeciale 6.
		cartaatk = new CartaArciere();
		cartaatk.valore =6;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =6;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk= new CartaArciere();
		cartaatk.valore =6;
        cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =6;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =5;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =5;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk= new CartaArciere();
		cartaatk.valore =5;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);

		cartaatk = new CartaSoldato();
		cartaatk.valore =5;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSoldato();
		cartaatk.valore =5;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk= new CartaSoldato();
		cartaatk.valore =5;
		cartaatk.effettospeciale=6;
		this.mazzo.listamazzo.add(cartaatk);




		cartaatk = new CartaSoldato();
		cartaatk.valore =9;
		cartaatk.effettospeciale=3;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =8;
		cartaatk.effettospeciale=3;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =8;
		cartaatk.effettospeciale=3;
		this.mazzo.listamazzo.add(cartaatk);


		cartaatk = new CartaArciere();
		cartaatk.valore =2;
		cartaatk.effettospeciale=2;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk= new CartaArciere();
		cartaatk.valore =2;
		cartaatk.effettospeciale=2;
		this.mazzo.listamazzo.add(cartaatk);

		cartaatk = new CartaTrabucco();
		cartaatk.valore =2;
		cartaatk.effettospeciale=2;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk= new CartaTrabucco();
		cartaatk.valore =2;
		cartaatk.effettospeciale=2;
		this.mazzo.listamazzo.add(cartaatk);



		cartaatk = new CartaSoldato();
		cartaatk.valore =4;
		cartaatk.effettospeciale=10;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSoldato();
		cartaatk.valore =4;
		cartaatk.effettospeciale=10;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =5;
		cartaatk.effettospeciale=10;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =5;
		cartaatk.effettospeciale=10;
		this.mazzo.listamazzo.add(cartaatk);



		cartaatk = new CartaSoldato();
		cartaatk.valore =10;
		cartaatk.effettospeciale=9;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk= new CartaArciere();
		cartaatk.valore =10;
		cartaatk.effettospeciale=9;
		this.mazzo.listamazzo.add(cartaatk);

		// cartaspeciale is set true only here and on the next four cards: an archer with valore 7
		// and three CartaTrabucco cards with valore 7 and effettospeciale 6.
		cartaatk = new CartaSoldato();
		cartaatk.valore =0;
		cartaatk.cartaspeciale=true;
		cartaatk.effettospeciale=4;
		this.mazzo.listamazzo.add(cartaatk);

		cartaatk = new CartaArciere();
		cartaatk.valore =7;
		cartaatk.cartaspeciale=true;
		cartaatk.effettospeciale=2;
		this.mazzo.listamazzo.add(cartaatk);

		cartaatk = new CartaTrabucco();
		cartaatk.effettospeciale=6;
		cartaatk.cartaspeciale=true;
		cartaatk.valore =7;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaTrabucco();
		cartaatk.effettospeciale=6;
		cartaatk.cartaspeciale=true;
		cartaatk.valore =7;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaTrabucco();
		cartaatk.effettospeciale=6;
		cartaatk.cartaspeciale=true;
		cartaatk.valore =7;
		this.mazzo.listamazzo.add(cartaatk);



		
		// The CartaSpeciale cards carry only tipodicarta. Value 1 appears twice, so the deck holds
		// four of them: tipodicarta 0, 1, 1 and 2.
		cartaatk = new CartaSpeciale();
		cartaatk.tipodicarta=0;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSpeciale();
		cartaatk.tipodicarta=1;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSpeciale();
		cartaatk.tipodicarta=1;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSpeciale();
		cartaatk.tipodicarta=2;
		this.mazzo.listamazzo.add(cartaatk);
		// The five cards from here on set only valore and leave effettospeciale at the default of
		// their class.
		cartaatk = new CartaSoldato();
		cartaatk.valore =7;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSoldato();
		cartaatk.valore =8;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =7;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaArciere();
		cartaatk.valore =8;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk= new CartaArciere();
		cartaatk.valore =8;
		this.mazzo.listamazzo.add(cartaatk);
	
    }

    /**
     * Makes a new Fazione with specialskill equal to the deck type and skillregnante 1, then
     * writes the deck type into each card still in the deck. It depends on mazzo being filled, so
     * it must follow caricamazzoavv.
     */
    @Override
    public void caricafazione()
    {
	  this.fazione= new Fazione();
	  this.fazione.specialskill=this.mazzo.tipomazzo;
	  this.fazione.skillregnante=1;
	
	
	  for(int i=0;i<this.mazzo.listamazzo.size();i++)
	  {
		 this.mazzo.listamazzo.get(i).tipomazzo=this.mazzo.tipomazzo; 
	  }
    }
    
    
    /**
     * Repeats ten draws. Each draw takes the card at a random index from 0 to size minus 1,
     * appends it to listamano and removes it from the deck. listamano is not cleared, so the new
     * cards follow any it already has.
     */
    @Override
    public void caricacarterandom(List<Carta> listamano)
    {

	  Random numberGenerator = new Random();

	     for (int i=0; i<10;i++)
	     {

		// Skips a draw once the deck is empty, since nextInt(0) would throw. A deck of 6 yields 6
		// cards and leaves the last four passes idle; a full deck of 39 leaves 29 after ten draws.
		if(this.mazzo.listamazzo.size()>0)
		{

		  Carta cartaprendio =this.mazzo.listamazzo.get(numberGenerator.nextInt(this.mazzo.listamazzo.size()));
		  listamano.add(cartaprendio);
		  this.mazzo.listamazzo.remove(cartaprendio);
		}

	     }
         // Logs the hand's total size after dealing, which counts any cards present before the
         // call.
         KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + listamano.size());
    }

    /**
     * The deck must exist before caricafazione reads its type and loops over its cards, which
     * fixes this call order.
     */
    public CpuLevel62()
    {

	    this.caricamazzoavv();
	    this.caricafazione();
    }

}
