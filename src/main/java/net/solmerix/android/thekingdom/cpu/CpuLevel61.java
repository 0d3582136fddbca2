/*
 * Builds a fixed 42-card deck for one CPU opponent, ties a faction to it and deals random hands
 * from it. The constructor runs caricamazzoavv and then caricafazione, so the deck exists before
 * the faction is made and before each card gets the deck's tipomazzo value of 2. caricacarterandom
 * later moves up to ten randomly chosen cards from the deck into a caller's hand list. The deck
 * therefore shrinks with each deal, and in this class only another caricamazzoavv call rebuilds
 * it.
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

public class CpuLevel61 extends Cpu{

	/**
	 * Replaces any previous deck with a new list, so calling it again drops the cards already
	 * dealt and restores all 42: 12 CartaSoldato, 17 CartaArciere, 6 CartaTrabucco, 3
	 * CartaSpeciale and 4 CartaMagia. The order of the adds does not affect dealing, because
	 * caricacarterandom draws by random index.
	 */
	@Override
	public void caricamazzoavv()
    {

		
		Carta cartaatk;

		
		this.mazzo.listamazzo=new ArrayList<Carta>();
		// Deck type 2. caricafazione copies this value into the faction's specialskill and into
		// every card, so a change here changes both.
		this.mazzo.tipomazzo=2;

		

		// Each card is a new object even when its values repeat, so the deck holds true duplicates
		// such as four archers with valore 6 and effettospeciale 6.
		cartaatk= new CartaSoldato();
		cartaatk.valore =7;
		cartaatk.effettospeciale=7;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSoldato();
		cartaatk.valore =2;
		cartaatk.effettospeciale=8;
		this.mazzo.listamazzo.add(cartaatk);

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

		// Only five cards set cartaspeciale to true: this soldier with valore 0, the archer below
		// and the three CartaTrabucco cards after it. Each has its own effettospeciale.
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

		// CartaSpeciale and CartaMagia cards set only tipodicarta, one card per value: 0 to 2 for
		// CartaSpeciale and 0 to 3 for CartaMagia. Their valore and effettospeciale keep the
		// defaults of their classes.
		cartaatk = new CartaSpeciale();
		cartaatk.tipodicarta=0;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSpeciale();
		cartaatk.tipodicarta=1;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaSpeciale();
		cartaatk.tipodicarta=2;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaMagia();
		cartaatk.tipodicarta=0;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaMagia();
		cartaatk.tipodicarta=1;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaMagia();
		cartaatk.tipodicarta=2;
		this.mazzo.listamazzo.add(cartaatk);
		cartaatk = new CartaMagia();
		cartaatk.tipodicarta=3;
		this.mazzo.listamazzo.add(cartaatk);


		// These five cards set only valore, so effettospeciale keeps whatever default the card
		// classes give it.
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
		cartaatk = new CartaTrabucco();
		cartaatk.valore =8;
		this.mazzo.listamazzo.add(cartaatk);

		

	
    }

    /**
     * Creates a new Fazione whose specialskill mirrors the deck type and whose skillregnante is 1,
     * then stamps the deck type onto each card still in the deck. It reads mazzo, so it must run
     * after caricamazzoavv. Cards already moved to a hand keep the value they had.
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
     * Deals a hand by drawing ten times. Each draw picks an index from 0 to size minus 1 with
     * nextInt, appends that card to listamano and removes it from the deck. Cards are added to
     * whatever listamano already holds, because the list is not cleared first.
     */
    @Override
    public void caricacarterandom(List<Carta> listamano)
    {

	  Random numberGenerator = new Random();

	     for (int i=0; i<10;i++)
	     {

		// Guards against an empty deck, since nextInt(0) throws. With only 4 cards left, the hand
		// gains 4 and the remaining loop passes do nothing. With a full deck of 42, the first draw
		// picks from indexes 0 to 41, and 32 cards remain after ten draws.
		if(this.mazzo.listamazzo.size()>0)
		{

		  Carta cartaprendio =this.mazzo.listamazzo.get(numberGenerator.nextInt(this.mazzo.listamazzo.size()));
		  listamano.add(cartaprendio);
		  this.mazzo.listamazzo.remove(cartaprendio);
		}

	     }
	     
         // The logged count is the hand's total size, including any cards it held before the call.
         KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + listamano.size());
    }

    /**
     * The deck is built first because caricafazione reads the deck's type and walks its cards.
     */
    public CpuLevel61()
    {

	    this.caricamazzoavv();
	    this.caricafazione();
    }

}
