/*
 * Sets up a CPU opponent with a 44-card deck of type 2 and a faction skillregnante of 0. The
 * constructor, placed at the bottom of the class, runs caricamazzoavv and then caricafazione,
 * which needs the finished list and tipomazzo to tag each card and fill in the faction.
 * caricacarterandom later draws up to ten random cards out of that inherited deck into the
 * caller's list, removing each one it takes.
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

public class CpuLevel49 extends Cpu {
	@Override
	public void caricamazzoavv() {
		mazzo.listamazzo=new ArrayList<Carta>();
		// Type 2 is later copied into the faction's specialskill and onto every card.
		mazzo.tipomazzo=2;
		Carta cartaspec;
		// Thirteen hand-set cards start the deck: soldiers 7/7 and 2/8, archers 6/6 four times and
		// 2/2 twice, soldiers 6/5 and 4/10 twice each, and a 0-valued soldier with effect 4. Only
		// that last soldier sets cartaspeciale true.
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
		cartaspec.valore=2;
		cartaspec.effettospeciale=2;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaArciere();
		cartaspec.valore=2;
		cartaspec.effettospeciale=2;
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
		cartaspec.valore=4;
		cartaspec.effettospeciale=10;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=4;
		cartaspec.effettospeciale=10;
		mazzo.listamazzo.add(cartaspec);
		cartaspec=new CartaSoldato();
		cartaspec.valore=0;
		cartaspec.cartaspeciale=true;
		cartaspec.effettospeciale=4;
		mazzo.listamazzo.add(cartaspec);
		

		// Three CartaSpeciale with tipodicarta 0, 1 and 2 bring the count to 16.
		Carta cartaspecial=new CartaSpeciale();
		cartaspecial.tipodicarta=0;
		mazzo.listamazzo.add(cartaspecial);

		cartaspecial=new CartaSpeciale();
		cartaspecial.tipodicarta=1;
		mazzo.listamazzo.add(cartaspecial);
	
		cartaspecial=new CartaSpeciale();
		cartaspecial.tipodicarta=2;
		mazzo.listamazzo.add(cartaspecial);
		
		// Four CartaMagia with tipodicarta 0 to 3 take the deck to 20.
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
			
			// Each loop runs i from 1 to 8 and adds one plain card with valore i, with no
			// effettospeciale set. Three loops of 8 add 24 cards, for 44 in total.
			for(int i=1;i<9;i++)
	{
		Carta cartanormaleavv=new CartaSoldato();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
		for(int i=1;i<9;i++)
	{
		Carta cartanormaleavv=new CartaArciere();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
		for(int i=1;i<9;i++)
	{
		Carta cartanormaleavv=new CartaTrabucco();
		cartanormaleavv.valore=i;
		mazzo.listamazzo.add(cartanormaleavv);
	}
	}

	@Override
	public void caricafazione() {
		// Building a new Fazione means nothing from an earlier call is kept.
		fazione=new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=0;
		// The type is copied onto only the 44 cards listed now, so this has to follow
		// caricamazzoavv.
		for(int i=0;i<mazzo.listamazzo.size();i++)
		{
			mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			
		}
		
	}

	@Override
	public void caricacarterandom(List<Carta> caricare) {
		Random r=new Random();
    	// Ten passes at most add ten cards. The size check makes any pass after the deck runs out
    	// do nothing, and the index bound is read again after each removal.
    	for(int i=0;i<10;i++)
    	{
    		if(mazzo.listamazzo.size()>0){
    		Carta caricataask=mazzo.listamazzo.get(r.nextInt(mazzo.listamazzo.size()));
    		caricare.add(caricataask);
    		// Removing by object takes out the first element equal to the drawn card, so it is
    		// gone from the deck for later draws.
    		mazzo.listamazzo.remove(caricataask);
    	}
    	}//endfori
    	KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+caricare.size());
	}
	
	/**
	 * Placed last, but it still runs the deck build before the faction setup, which is the order
	 * caricafazione relies on.
	 */
	public CpuLevel49(){
		caricamazzoavv();
		caricafazione();
	}
}
