/*
 * Builds a fixed 34-card CPU deck and deals random cards from it. This deck has eight soldiers,
 * one more special card than the other decks, and higher archer and trebuchet values in places.
 * Construction fills the inherited mazzo and then derives the inherited fazione from the deck
 * type, in that order. Each caricacarterandom call removes up to ten randomly chosen cards from
 * the deck and appends them to the caller's list, so the deck only shrinks between calls.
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

public class CpuDeckC2 extends Cpu {

	/**
	 * caricafazione depends on mazzo.tipomazzo, so the deck is loaded first.
	 */
	public CpuDeckC2(){
		super();
		caricamazzoavv();
		caricafazione();
	}
	

	@Override
	  public void caricamazzoavv() {
	    Carta carta;
	    // A new list is assigned, so a repeated call resets the deck to these 34 cards rather than
	    // adding to it.
	    mazzo.listamazzo = new ArrayList<Carta>();
	    mazzo.tipomazzo = 0;

	    // Eight soldiers with values 8, 6, 4, 5, 4, 4, 4 and 6; the 4 and the 5 in third and
	    // fourth place have effettospeciale 4, and the next three value-4 cards have
	    // effettospeciale 1.
	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 8;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 6;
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
	    ((CartaSoldato) carta).valore = 6;
	   
	    mazzo.listamazzo.add(carta);

	  
	   

	    // Five special cards: two with tipodicarta 0 and three with tipodicarta 1.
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


	    // Eight archers with values 6, 5, 5, 8, 5, 5, 5 and 6; only the fifth to seventh carry
	    // effettospeciale 1.
	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 6;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 5;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaArciere();
	    ((CartaArciere) carta).valore = 5;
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


	    // Ten trebuchets: the value-1 card has effettospeciale 4, both value-8 cards have
	    // effettospeciale 1, and the second value-5 card has effettospeciale 2.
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
	    ((CartaTrabucco) carta).valore = 5;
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
	    
	    // This last card brings the total to 8 + 5 + 3 + 8 + 10 = 34.
	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 4;
	    mazzo.listamazzo.add(carta);

	  }

		
	  @Override
	  public void caricafazione() {
	    //carico la fazione iniziale
	    fazione = new Fazione();
	    // With tipomazzo fixed at 0, specialskill is 0.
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

      // This avoids nextInt(0), which throws, and lets the loop finish quietly when fewer than ten
      // cards remain.
      if (mazzo.listamazzo.size() > 0) {
        max  =  mazzo.listamazzo.size();
        // Each remaining card has the same chance, because val ranges over 0 to max-1.
        val = rnd.nextInt(max);

        cartapesc = mazzo.listamazzo.get(val);
        listaocc1.add(cartapesc);
        // The drawn card leaves the deck, so max falls by one each turn: 34 cards become 24 after
        // one full deal, and a deck of 4 yields only 4 cards.
        mazzo.listamazzo.remove(cartapesc);
      }
    }

    // listaocc1.size() here includes cards the list already held, so it can exceed the number just
    // drawn.
    KingdomUtils.logDebug("THEKINGDOM-CPULIV 2_2", "QUI CARICO CARTE CPULIV1 " + listaocc1.size());

  }
}
