/*
 * Builds a fixed 42-card computer deck of deck type 2, creates the faction that goes with it, and
 * then deals random cards from that deck. The constructor builds the deck first and the faction
 * second, because the faction step reads mazzo.tipomazzo and walks the card list. Dealing moves
 * cards out of mazzo.listamazzo into a list the caller supplies, so the deck shrinks by one card
 * for each card drawn.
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

public class CpuDeckAlpha extends Cpu {


	@Override
	public void caricamazzoavv() {
		// This replaces any earlier card list, so a second call rebuilds the deck from scratch
		// instead of adding to it. The inherited mazzo must already be non-null here, because it
		// is dereferenced straight away.
		this.mazzo.listamazzo = new ArrayList<Carta>();
		// caricafazione later copies this deck type into the faction's specialskill and onto every
		// card.
		this.mazzo.tipomazzo = 2;
		
		// Every entry is a new object, so cards with the same values are still separate cards.
		// Their order in this list has no effect on play, because caricacarterandom picks cards by
		// random index.
		Carta miocarta=new CartaSoldato();
		miocarta.valore=7;
		miocarta.effettospeciale=7;
		mazzo.listamazzo.add(miocarta); 
		
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=2;
		miocarta.effettospeciale=8;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=6;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSoldato();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSoldato();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaSoldato();
		miocarta.valore=5;
		miocarta.effettospeciale=6;
		mazzo.listamazzo.add(miocarta); 
		
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=9;
		miocarta.effettospeciale=3;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=8;
		miocarta.effettospeciale=3;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=8;
		miocarta.effettospeciale=3;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaArciere();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaTrabucco();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaTrabucco();
		miocarta.valore=2;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta); 
		
	
		
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=4;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSoldato();
		miocarta.valore=4;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta); 
		
	
		miocarta=new CartaArciere();
		miocarta.valore=5;
		miocarta.effettospeciale=10;
		mazzo.listamazzo.add(miocarta);
		
	
		
		
		miocarta=new CartaSoldato();
		miocarta.valore=10;
		miocarta.effettospeciale=9;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=10;
		miocarta.effettospeciale=9;
		mazzo.listamazzo.add(miocarta); 
		
		//************** SPECIALI ************************//
		
		miocarta=new CartaSoldato();
		// Every card in this group gets cartaspeciale set to true. The fields are plain
		// assignments made before add, so the order in which they are set makes no difference to
		// the card.
		miocarta.valore=0;
		miocarta.cartaspeciale=true;
		miocarta.effettospeciale=4;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaArciere();
		miocarta.valore=7;
		miocarta.cartaspeciale=true;
		miocarta.effettospeciale=2;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaTrabucco();
		miocarta.effettospeciale=6;
		miocarta.cartaspeciale=true;
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaTrabucco();
		miocarta.effettospeciale=6;
		miocarta.cartaspeciale=true;
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaTrabucco();
		miocarta.effettospeciale=6;
		miocarta.cartaspeciale=true;
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta);
		
		
		// These CartaSpeciale cards set only tipodicarta, one card each for 0, 1 and 2. Their
		// valore and effettospeciale stay at whatever the card's constructor leaves.
		miocarta=new CartaSpeciale();
		miocarta.tipodicarta=0;
		mazzo.listamazzo.add(miocarta);

		
		miocarta=new CartaSpeciale();
		miocarta.tipodicarta=1;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaSpeciale();
		miocarta.tipodicarta=2;
		mazzo.listamazzo.add(miocarta);
		
		
		
		
		
		//Carte Magiche
		
		miocarta=new CartaMagia();
		// There are four CartaMagia cards, with tipodicarta 0 to 3, and like the CartaSpeciale
		// cards they set no valore.
		miocarta.tipodicarta=0;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaMagia();
		miocarta.tipodicarta=1;
		mazzo.listamazzo.add(miocarta);
		
		miocarta=new CartaMagia();
		miocarta.tipodicarta=2;
		mazzo.listamazzo.add(miocarta);
		
		
		miocarta=new CartaMagia();
		miocarta.tipodicarta=3;
		mazzo.listamazzo.add(miocarta);
		
		
		
		// The last five cards set only valore, and they bring the deck to 42 cards in total.
		miocarta=new CartaSoldato();
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaSoldato();
		miocarta.valore=8;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaArciere();
		miocarta.valore=7;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaArciere();
		miocarta.valore=8;
		mazzo.listamazzo.add(miocarta); 
		
		miocarta=new CartaTrabucco();
		miocarta.valore=8;
		mazzo.listamazzo.add(miocarta); 
		
		
		
	}
	
	/**
	 * This must run after caricamazzoavv. It replaces any earlier fazione, copies the deck type (2
	 * here) into specialskill, and stamps that type onto each card so the card still carries it
	 * after being dealt.
	 */
	@Override
	public void caricafazione() {
		this.fazione=new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		// skillregnante is fixed at 3 whatever the deck contains.
		fazione.skillregnante=3;
		
		
		// Only cards still in the deck get stamped. If this ran after a deal, the cards already
		// moved to a hand would keep their old tipomazzo.
		for (int i=0;i<mazzo.listamazzo.size();i++) {
			mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			
		}
	}
	
	
	 /**
	  * Appends up to 10 random cards to listacc and removes each one from the deck. For example,
	  * with all 42 cards present, the first pick uses nextInt(42), the next uses nextInt(41), and
	  * after ten picks 32 cards remain. listacc is never cleared, so the cards it already held
	  * stay at the front.
	  */
	 @Override
	 public void caricacarterandom(List<Carta> listacc) {
		 
		 		
		 Random rand=new Random();
		 	for (int caricate=0;caricate<10;caricate++) {
		 	
		 		// This guard keeps nextInt from being called with a bound of 0, which would throw.
		 		// With only 3 cards left, the last 7 iterations add nothing, so the hand grows by
		 		// just 3.
		 		if (mazzo.listamazzo.size()>0) {
		 			
		 		Carta miocarta=mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
		 		listacc.add(miocarta);
		 		// Taking the drawn card out of the deck keeps later random bounds in range and
		 		// stops the same entry from being picked twice.
		 		mazzo.listamazzo.remove(miocarta);
		 		}
		 	
		 	}
		 	
		 	
		 	
		 			// The count in the log is the full size of listacc, including any cards it
		 			// held before this call.
		 			KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+ listacc.size());
	 }

	
	/**
	 * caricafazione reads mazzo.tipomazzo and listamazzo, so it has to come after caricamazzoavv.
	 */
	public CpuDeckAlpha() {
		caricamazzoavv();
		caricafazione();
	}


}
