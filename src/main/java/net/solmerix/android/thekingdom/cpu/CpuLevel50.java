/*
 * Builds a fixed deck of 36 cards for a computer opponent and deals from it at random. The
 * constructor fills the deck, then creates the faction and stamps every card with the deck type,
 * and the faction step depends on that order. Each caricacarterandom call moves up to ten random
 * cards out of the shared mazzo list into the caller's list, so the deck shrinks across calls
 * until it is empty.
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

public class CpuLevel50 extends Cpu {
	@Override
	public void caricamazzoavv() {
		// A fresh list replaces any earlier one, so a second call discards cards still in the
		// deck; deck type 2 is later copied to the faction and to every card.
		mazzo.listamazzo=new ArrayList<Carta>();
		mazzo.tipomazzo=2;
		// Nineteen cards come first, each with a valore and an effettospeciale; two of them are
		// also flagged cartaspeciale.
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
		cartaspec.valore=6;
		cartaspec.effettospeciale=5;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=6;
		cartaspec.effettospeciale=5;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=10;
		cartaspec.effettospeciale=9;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=10;
		cartaspec.effettospeciale=9;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaTrabucco();
		cartaspec.valore=10;
		cartaspec.effettospeciale=9;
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
		
		// Three CartaSpeciale and four CartaMagia cards are added without a valore and differ only
		// by tipodicarta.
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
		
		cartamagia=new CartaMagia();
		cartamagia.tipodicarta=1;
		mazzo.listamazzo.add(cartamagia);
		
		cartamagia=new CartaMagia();
		cartamagia.tipodicarta=2;
		mazzo.listamazzo.add(cartamagia);
		
		cartamagia=new CartaMagia();
		cartamagia.tipodicarta=3;
		mazzo.listamazzo.add(cartamagia);
	
		
		
		// Ten plain cards with no effect close the deck: Soldato and Arciere worth 5 to 8,
		// Trabucco worth 7 and 8, giving 19 + 7 + 10 = 36.
		for(int i=5;i<9;i++)
	{
		Carta cartanormaleavv=new CartaSoldato();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
		for(int i=5;i<9;i++)
	{
		Carta cartanormaleavv=new CartaArciere();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
	
		for(int i=7;i<9;i++)
	{
		Carta cartanormaleavv=new CartaTrabucco();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
	}

	@Override
	public void caricafazione() {
		fazione=new Fazione();
		// Reads the deck type set by caricamazzoavv, so that method must already have run.
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=0;
		// Only cards already in the list get the deck type; a card added to mazzo after this loop
		// keeps its own tipomazzo.
		for(int i=0;i<mazzo.listamazzo.size();i++)
		{
			mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			
		}
		
	}

	@Override
	public void caricacarterandom(List<Carta> caricare) {
		Random r=new Random();
    	// From 36 cards, successive calls leave 26, 16 and 6; the fourth call adds just those 6,
    	// and later calls add nothing.
    	for(int i=0;i<10;i++)
    	{
    		// nextInt throws IllegalArgumentException for a bound of 0, so this check lets an
    		// emptied deck still be asked for cards.
    		if(mazzo.listamazzo.size()>0){
    		Carta caricataask=mazzo.listamazzo.get(r.nextInt(mazzo.listamazzo.size()));
    		caricare.add(caricataask);
    		// List.remove(Object) drops the first element equal to the drawn card, so the next
    		// bound is one smaller.
    		mazzo.listamazzo.remove(caricataask);
    	}
    	}//endfori
    	// The count is the size of the caller's whole list, including cards it held before this
    	// call.
    	KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+caricare.size());
	}
	
	public CpuLevel50(){
		caricamazzoavv();
		caricafazione();
	}

}
