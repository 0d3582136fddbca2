/*
 * Builds a fixed 35-card CPU deck, the largest in this package because it has ten soldiers, and
 * deals random cards from it. The constructor fills the inherited mazzo with caricamazzoavv before
 * caricafazione reads its type into a new fazione. Later, caricacarterandom takes up to ten cards
 * from that list at random and appends them to the caller's list. Drawn cards leave the deck, so
 * repeated deals never hand out the same card object twice and eventually run the deck dry.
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

public class CpuDeckB2 extends Cpu {

	/**
	 * The order matters: caricafazione reads mazzo.tipomazzo, which only caricamazzoavv assigns.
	 */
	public CpuDeckB2(){
		super();
		caricamazzoavv();
		caricafazione();
	}
	
	
	  @Override
	  public void caricamazzoavv() {
	    Carta carta;
	    // Replacing the list discards earlier cards, so each call rebuilds exactly the 35 cards
	    // below.
	    mazzo.listamazzo = new ArrayList<Carta>();
	    mazzo.tipomazzo = 0;

	    // Ten soldiers: values 8 and 5 plain, a 4 and a 5 with effettospeciale 4, then three of
	    // value 4 and three of value 1, all six with effettospeciale 1.
	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 8;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 5;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 4;
	    ((CartaSoldato) carta).effettospeciale = 4;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 5;
	    ((CartaSoldato) carta).effettospeciale = 4;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 4;
	    ((CartaSoldato) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 4;
	    ((CartaSoldato) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);
	    
	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 4;
	    ((CartaSoldato) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    
	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 1;
	    ((CartaSoldato) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 1;
	    ((CartaSoldato) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 1;
	    ((CartaSoldato) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);
	   

	    // Four special cards, split evenly between tipodicarta 0 and 1.
	    carta = new CartaSpeciale();
	    ((CartaSpeciale) carta).tipodicarta = 0;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSpeciale();
	    ((CartaSpeciale) carta).tipodicarta = 0;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSpeciale();
	    ((CartaSpeciale) carta).tipodicarta = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSpeciale();
	    ((CartaSpeciale) carta).tipodicarta = 1;
	    mazzo.listamazzo.add(carta);


	    // Three magic cards, one each of tipodicarta 1, 2 and 3.
	    carta = new CartaMagia();
	    ((CartaMagia) carta).tipodicarta = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaMagia();
	    ((CartaMagia) carta).tipodicarta = 2;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaMagia();
	    ((CartaMagia) carta).tipodicarta = 3;
	    mazzo.listamazzo.add(carta);


	    // Eight archers with values 6, 4, 4, 8, 5, 5, 5, 6; effettospeciale 1 is set only on the
	    // three of value 5.
	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 6;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 4;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 4;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 8;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 5;
	    ((CartaArciere) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 5;
	    ((CartaArciere) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 5;
	    ((CartaArciere) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 6;
	    mazzo.listamazzo.add(carta);


	    // Ten trebuchets: the value-1 card has effettospeciale 4, the two value-8 cards have
	    // effettospeciale 1, and one value-5 card has effettospeciale 2.
	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 6;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 6;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 1;
	    ((CartaTrabucco) carta).effettospeciale = 4;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 6;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 4;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 8;
	    ((CartaTrabucco) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);
	    
	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 8;
	    ((CartaTrabucco) carta).effettospeciale = 1;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 5;
        ((CartaTrabucco) carta).effettospeciale = 2;
	    mazzo.listamazzo.add(carta);
	    
	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 3;
	    mazzo.listamazzo.add(carta);
	    
	    // This last card brings the total to 10 + 4 + 3 + 8 + 10 = 35.
	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 4;
	    mazzo.listamazzo.add(carta);

	  }

	
	  @Override
	  public void caricafazione() {
	    //carico la fazione iniziale
	    fazione = new Fazione();
	    // tipomazzo was just set to 0, so specialskill becomes 0.
	    fazione.specialskill = this.mazzo.tipomazzo;
	    fazione.skillregnante = 1;

	  }
	
	
  @Override
  public void caricacarterandom(List<Carta> listaocc1) {
    Carta cartapesc;
    Random rnd = new Random();
    int val = 0;
    int max;

    // pesca fino a 10 carte a caso dal mazzo
    for (int j = 0; j < 10; j++) {

      // This check keeps nextInt from being called with 0, which throws; with an empty deck, the
      // loop simply runs out.
      if (mazzo.listamazzo.size() > 0) {
        max  =  mazzo.listamazzo.size();
        // val is drawn uniformly from 0 to max-1, and max is re-read each turn because the list
        // shrinks.
        val = rnd.nextInt(max);

        cartapesc = mazzo.listamazzo.get(val);
        listaocc1.add(cartapesc);
        // Removing the card after copying it out keeps the deck and the dealt hand disjoint: from
        // 35 cards, one full deal leaves 25, and a second leaves 15.
        mazzo.listamazzo.remove(cartapesc);
      }
    }

    // The count logged is listaocc1's total size, not just the cards added by this call.
    KingdomUtils.logDebug("THEKINGDOM-CPULIV 2_2", "QUI CARICO CARTE CPULIV1 " + listaocc1.size());

  }
}
