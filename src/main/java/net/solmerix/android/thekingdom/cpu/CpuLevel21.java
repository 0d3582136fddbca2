/*
 * Builds a fixed 32-card deck for a computer opponent, sets its faction from that deck, and deals
 * random cards from the deck into a hand list. The constructor fills the deck before it sets the
 * faction, because caricafazione reads mazzo.tipomazzo, and caricamazzoavv is what sets that to 0.
 * Both mazzo and fazione are inherited from Cpu. Each call to caricacarterandom takes cards out of
 * mazzo.listamazzo for good, so the deck shrinks until it is rebuilt.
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

public class CpuLevel21 extends Cpu {

	
	
	public void caricamazzoavv() {
		
		// A new list replaces any earlier one, so calling this again restores all 32 cards and
		// drops whatever was left in the old deck. The inherited mazzo must already be non-null
		// here, or this line throws NullPointerException.
		mazzo.listamazzo=new ArrayList<Carta>();
		mazzo.tipomazzo=0;
		
		// c is used only for the CartaSpeciale and CartaMagia entries at the end, which set
		// tipodicarta instead of valore.
		Carta c;
		//c+ c+s c* c*s cs c
		Carta carta=null;
		
		// Every card is a new instance, so the repeated entries below are separate objects that
		// happen to hold equal field values.
		carta=new CartaSoldato();
		carta.valore=7;
		carta.effettospeciale=7;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaSoldato();
		carta.valore=2;
		carta.effettospeciale=8;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaSoldato();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		//TAi
		carta=new CartaArciere();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		//TTi
		carta=new CartaTrabucco();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaSoldato();
		carta.valore=4;
		carta.effettospeciale=4;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaSoldato();
		carta.valore=5;
		carta.effettospeciale=4;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaTrabucco();
		carta.valore=1;
		carta.effettospeciale=4;
		mazzo.listamazzo.add(carta);
		
		// This is the only soldier in the deck flagged cartaspeciale, and it has valore 0.
		carta=new CartaSoldato();
		carta.valore=0;
		carta.cartaspeciale=true;
		carta.effettospeciale=4;
		mazzo.listamazzo.add(carta);
		//TC+ IS
		carta=new CartaSoldato();
		carta.valore=4;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaSoldato();
		carta.valore=4;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		
		carta=new CartaSoldato();
		carta.valore=4;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		//3 TS
		carta=new CartaSoldato();
		carta.valore=1;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		carta=new CartaSoldato();
		carta.valore=1;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		carta=new CartaSoldato();
		carta.valore=1;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		//3 TA
		carta=new CartaArciere();
		carta.valore=5;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		carta=new CartaArciere();
		carta.valore=5;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		carta=new CartaArciere();
		carta.valore=5;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		//2 Tt+
		carta=new CartaTrabucco();
		carta.valore=8;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		carta=new CartaTrabucco();
		carta.valore=8;
		carta.effettospeciale=1;
		mazzo.listamazzo.add(carta);
		//CC
		carta=new CartaTrabucco();
		carta.valore=5;
		carta.effettospeciale=2;
		mazzo.listamazzo.add(carta);
		//TAS
		carta=new CartaArciere();
		carta.valore=7;
		carta.effettospeciale=2;
		mazzo.listamazzo.add(carta);
		//we CTS
		carta=new CartaTrabucco();
		// These three trabucco cards are alike and are the only trabucco entries with
		// cartaspeciale set. Setting the fields in a different order gives the same result.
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
		//St
		c=new CartaSpeciale();
		// For these cards only tipodicarta is set, so valore and effettospeciale keep their class
		// defaults.
		c.tipodicarta=0;
		mazzo.listamazzo.add(c);
		c=new CartaSpeciale();
		c.tipodicarta=1;
		mazzo.listamazzo.add(c);
		c=new CartaSpeciale();
		c.tipodicarta=2;
		mazzo.listamazzo.add(c);
		//c+
		c=new CartaMagia();
		c.tipodicarta=0;
		mazzo.listamazzo.add(c);
		c=new CartaMagia();
		c.tipodicarta=1;
		mazzo.listamazzo.add(c);
		c=new CartaMagia();
		c.tipodicarta=2;
		mazzo.listamazzo.add(c);
		c=new CartaMagia();
		c.tipodicarta=3;
		mazzo.listamazzo.add(c);
		
		
		
	}
	public void caricafazione(){
		
		fazione=new Fazione();
		// Copies the deck type, so this must run after caricamazzoavv. Called first, it would copy
		// whatever tipomazzo held before.
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=3;
	}
	public void caricacarterandom(List<Carta> manocarte){
		// A new unseeded Random is made on each call, so deals differ from game to game and cannot
		// be replayed.
		Random random = new Random();
		// There are ten attempts, and each is guarded by the size check, so a small deck is simply
		// emptied. With 32 cards, three calls deal 10 each, a fourth deals 2, and later calls deal
		// nothing.
		for(int i=0;i<10;i++){
			if(mazzo.listamazzo.size()>0){
				// nextInt(size) returns a value from 0 to size-1, which is always a valid index
				// into the list as it stands now.
				int index=random.nextInt(mazzo.listamazzo.size());
			    Carta carta=mazzo.listamazzo.get(index);
			    manocarte.add(carta);
			    // Removing the drawn card stops it from being dealt twice. remove(Object) finds
			    // the element by equals, not by the index just drawn.
			    mazzo.listamazzo.remove(carta);
				}
		    }
		// The logged count is the size of the whole list, including any cards it held before this
		// call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVT", "QUI CARICO CARTE CPULIV1 " +manocarte.size());
		
	}
	
	
	public CpuLevel21() {
		caricamazzoavv();
		caricafazione();
	}

}
