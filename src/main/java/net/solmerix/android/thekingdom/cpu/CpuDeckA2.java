/*
 * Builds a fixed 32-card deck for a CPU opponent and deals random cards from it. The constructor
 * fills the inherited mazzo through caricamazzoavv, then caricafazione builds the inherited
 * fazione from the deck type set there, so those two calls must keep that order. caricacarterandom
 * later moves up to ten cards at random out of that same list into the caller's list. The deck
 * therefore shrinks with every deal, and a later call only draws from what is left.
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

public class CpuDeckA2 extends Cpu {

	/**
	 * The deck must be filled before the faction is built, because caricafazione copies
	 * mazzo.tipomazzo, which caricamazzoavv sets.
	 */
	public CpuDeckA2(){
		super();
		caricamazzoavv();
		caricafazione();
		
	}
	
	 @Override
	  public void caricamazzoavv() {
	    Carta carta;
	    // A fresh list replaces any cards already held, so calling this again resets the deck to
	    // the same 32 cards.
	    mazzo.listamazzo = new ArrayList<Carta>();
	    mazzo.tipomazzo=0;

	    // Seven soldiers with values 8, 5, 4, 5, 4, 4 and 4; only the third and fourth carry
	    // effettospeciale 4.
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
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 4;
	    mazzo.listamazzo.add(carta);

	    carta = new CartaSoldato();
	    ((CartaSoldato) carta).valore = 4;
	    mazzo.listamazzo.add(carta);


	    // Four special cards: two with tipodicarta 0 and two with tipodicarta 1.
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


	    // Eight archers; only the three of value 5 carry effettospeciale 1.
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


	    // Ten trebuchets: the value-1 card has effettospeciale 4, both value-8 cards have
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
	    
	    // This last card brings the total to 7 + 4 + 3 + 8 + 10 = 32.
	    carta = new CartaTrabucco();
	    ((CartaTrabucco) carta).valore = 4;
	    mazzo.listamazzo.add(carta);

	  }
	 
	 
	  @Override
	  public void caricafazione() {
	    //carico la fazione iniziale
	    fazione = new Fazione();
	    // tipomazzo is always 0 after caricamazzoavv, so specialskill ends up 0.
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

	      // The guard is needed because Random.nextInt(0) throws; once the deck is empty, the
	      // remaining turns of the loop do nothing.
	      if (mazzo.listamazzo.size() > 0) {
	        max  =  mazzo.listamazzo.size();
	        // The index falls in 0..max-1, so each remaining card is equally likely.
	        val = rnd.nextInt(max);

	        cartapesc = mazzo.listamazzo.get(val);
	        listaocc1.add(cartapesc);
	        // Removing the drawn card keeps it from being drawn twice and lowers max for the next
	        // turn: a full 32-card deck drops to 22, and a 3-card deck gives only 3 cards.
	        mazzo.listamazzo.remove(cartapesc);
	      }
	    }

	    // The logged size counts the whole of listaocc1, including any cards it held before this
	    // call.
	    KingdomUtils.logDebug("THEKINGDOM-CPULIV 2_2",
	              "QUI CARICO CARTE CPULIV1 " + listaocc1.size());

	  }

}
