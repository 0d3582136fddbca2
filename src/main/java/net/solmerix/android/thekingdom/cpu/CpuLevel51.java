/*
 * Holds a hard-coded 33-card deck for a computer opponent and hands it out at random. Construction
 * runs caricamazzoavv and then caricafazione, which reads the deck type and list the first
 * produced to build the faction and tag each card. caricacarterandom then takes up to ten cards
 * per call out of mazzo into a list the caller passes in, removing them, so repeated calls drain
 * the deck.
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

public class CpuLevel51 extends Cpu{
	@Override
	public void caricamazzoavv() {
		// Overwrites the previous list and drops anything left in it; tipomazzo 2 feeds the
		// faction skill and every card's tipomazzo.
		mazzo.listamazzo=new ArrayList<Carta>();
		mazzo.tipomazzo=2;
		// Twenty-four cards with a value and an effect follow; five of them are flagged
		// cartaspeciale: a Soldato of value 0, an Arciere and three Trabucco.
		Carta cartaspec;
		cartaspec=new CartaSoldato();
		cartaspec.valore=7;
		cartaspec.effettospeciale=7;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=2;
		cartaspec.effettospeciale=8;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=6;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=6;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=6;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=6;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=5;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=5;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=5;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=5;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=5;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=5;
		cartaspec.effettospeciale=6;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=9;
		cartaspec.effettospeciale=3;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=8;
		cartaspec.effettospeciale=3;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=8;
		cartaspec.effettospeciale=3;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=4;
		cartaspec.effettospeciale=10;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=4;
		cartaspec.effettospeciale=10;
		mazzo.listamazzo.add(cartaspec);
		
		cartaspec=new CartaArciere();
		cartaspec.valore=5;
		cartaspec.effettospeciale=10;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=5;
		cartaspec.effettospeciale=10;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=0;
		cartaspec.cartaspeciale=true;
		cartaspec.effettospeciale=4;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=7;
		cartaspec.cartaspeciale=true;
		cartaspec.effettospeciale=2;
		mazzo.listamazzo.add(cartaspec);
		// These three Trabucco cards are identical: value 7, effect 6, special.
		cartaspec=new CartaTrabucco();
		cartaspec.effettospeciale=6;
		cartaspec.cartaspeciale=true;
		cartaspec.valore=7;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaTrabucco();
		cartaspec.effettospeciale=6;
		cartaspec.cartaspeciale=true;
		cartaspec.valore=7;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaTrabucco();
		cartaspec.effettospeciale=6;
		cartaspec.cartaspeciale=true;
		cartaspec.valore=7;
		mazzo.listamazzo.add(cartaspec);
		
		
		
		// Three CartaSpeciale and a single CartaMagia with tipodicarta 0 are added with no valore.
		Carta cartaspecial=new CartaSpeciale();
		cartaspecial.tipodicarta=0;
		mazzo.listamazzo.add(cartaspecial);

		cartaspecial=new CartaSpeciale();
		cartaspecial.tipodicarta=1;
		mazzo.listamazzo.add(cartaspecial);
	
		cartaspecial=new CartaSpeciale();
		cartaspecial.tipodicarta=2;
		mazzo.listamazzo.add(cartaspecial);
		
		Carta cartamagia=new CartaMagia();
		cartamagia.tipodicarta=0;
		mazzo.listamazzo.add(cartamagia);
	
		
		
		// Five plain cards end the deck: Soldato 6 to 8 and Arciere 7 and 8, so 24 + 4 + 5 = 33.
		for(int i=6;i<9;i++)
	{
		Carta cartanormaleavv=new CartaSoldato();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
		for(int i=7;i<9;i++)
	{
		Carta cartanormaleavv=new CartaArciere();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
	}

	@Override
	public void caricafazione() {
		fazione=new Fazione();
		// Needs the deck type already set, which the constructor guarantees by calling
		// caricamazzoavv first.
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=0;
		// Every card now in the list gets the deck type; a card added to mazzo after this runs is
		// not stamped.
		for(int i=0;i<mazzo.listamazzo.size();i++)
		{
			mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			
		}
		
	}

	@Override
	public void caricacarterandom(List<Carta> caricare) {
		Random r=new Random();
    	// Starting from 33 cards, calls leave 23, 13 and 3; the fourth call hands over those 3 and
    	// the rest add none.
    	for(int i=0;i<10;i++)
    	{
    		// Skips the draw once the deck is empty, since nextInt(0) would throw
    		// IllegalArgumentException.
    		if(mazzo.listamazzo.size()>0){
    		Carta caricataask=mazzo.listamazzo.get(r.nextInt(mazzo.listamazzo.size()));
    		caricare.add(caricataask);
    		// Removing by object takes out the first element equal to the chosen card, so the list
    		// shrinks by one per draw.
    		mazzo.listamazzo.remove(caricataask);
    	}
    	}//endfori
    	// Reports the size of the caller's whole list, so cards it already held are counted too.
    	KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+caricare.size());
	}
	
	public CpuLevel51(){
		caricamazzoavv();
		caricafazione();
	}
	
}
