/*
 * Sets up a computer opponent with a fixed 64-card deck of type 1, a faction and a random dealer.
 * Unlike CpuLevel27, the deck type is copied onto each card in caricafazione, at construction, so
 * all 64 cards carry it before any draw. The constructor must build the deck first, because
 * caricafazione both reads mazzo.tipomazzo and walks the card list. caricacarterandom then moves
 * up to 10 random cards per call from the shared deck into a hand.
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

public class CpuLevel28 extends Cpu {

	
	/**
	 * Reuses one local variable for every card. Each assignment creates a new object before it is
	 * added, so the list never holds the same object twice.
	 */
	@Override
	public void caricamazzoavv() {
	
		mazzo.listamazzo = new ArrayList<Carta>();
		// Deck type 1. caricafazione later copies this value into fazione.specialskill and onto
		// every card in the list.
		mazzo.tipomazzo = 1;
		Carta carta;
		// The soldier block holds 18 cards. Their effettospeciale values are 7 and 8 on the first
		// two, and 6 on the other sixteen, whose valore ranges from 6 down to 1.
		carta = new CartaSoldato(); 
		carta.valore=7;
		carta.effettospeciale=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=8;
		mazzo.listamazzo.add(carta);
		// Four identical soldiers with valore 6 and effettospeciale 6 start the run of effect-6
		// soldiers.
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6; 
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=5;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=4;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=4;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=4;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=2;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=1;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=1;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato(); 
		carta.valore=1;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
/******************FINE SOLDATI **************************************************************/
		carta = new CartaTrabucco();
		// Seven trabucco cards: four with valore 6 and effettospeciale 6, then three with valore 5
		// and effettospeciale 3.
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =6;
		carta.effettospeciale=6;
		mazzo.listamazzo.add(carta);
		// The three trabucco cards below are the only ones in this deck with effettospeciale 3.
		carta = new CartaTrabucco();
		carta.valore =5;
		carta.effettospeciale=3;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =5;
		carta.effettospeciale=3;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore =5;
		carta.effettospeciale=3;
		mazzo.listamazzo.add(carta);
/*****************FINE TRABUCCHI*****************************************************/
		carta = new CartaSoldato();
		// This group has eight cards: three with valore 10 and effettospeciale 9 (soldier, archer,
		// trabucco), then five flagged cartaspeciale.
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=10;
		carta.effettospeciale=9;
		mazzo.listamazzo.add(carta);
		// A valore 0 soldier flagged cartaspeciale, with effettospeciale 4.
		carta = new CartaSoldato();
		carta.valore=0;
		carta.cartaspeciale=true;
		carta.effettospeciale=4;
		mazzo.listamazzo.add(carta);
		// A special archer with valore 7 and effettospeciale 2, followed by three identical
		// special trabucco cards.
		carta = new CartaArciere();
		carta.valore=7;
		carta.cartaspeciale=true;
		carta.effettospeciale=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale=6;
		carta.cartaspeciale=true;
		carta.valore=7;
		mazzo.listamazzo.add(carta);
/*******************FINE CARTE SPECIALI LONG DISTANCE****************************************/
		carta = new CartaSpeciale();
		// Three CartaSpeciale cards with tipodicarta 0, 1 and 2, then four CartaMagia cards with
		// tipodicarta 0 to 3. None of them sets valore.
		carta.tipodicarta=0;
		mazzo.listamazzo.add(carta);
		carta = new CartaSpeciale();
		carta.tipodicarta=1;
		mazzo.listamazzo.add(carta);
		carta = new CartaSpeciale();
		carta.tipodicarta=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaMagia();
		carta.tipodicarta=0;
		mazzo.listamazzo.add(carta);
		carta = new CartaMagia();
		carta.tipodicarta=1;
		mazzo.listamazzo.add(carta);
		carta = new CartaMagia();
		carta.tipodicarta=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaMagia();
		carta.tipodicarta=3;
		mazzo.listamazzo.add(carta);
/****************** FINE CARTE SPECIALI E MAGIA ******************************************/
		carta = new CartaSoldato();
		// 24 plain cards that set only valore: soldiers, archers and trabucchi, each with valore 1
		// to 8. This brings the deck to 64 cards.
		carta.valore=1;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=3;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=4;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=5;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaSoldato();
		carta.valore=8;
		mazzo.listamazzo.add(carta);
		// Archers with valore 1 to 8, matching the soldier run above.
		carta = new CartaArciere();
		carta.valore=1;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=3;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=4;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=5;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaArciere();
		carta.valore=8;
		mazzo.listamazzo.add(carta);
		// Trabucchi with valore 1 to 8 close the deck.
		carta = new CartaTrabucco();
		carta.valore=1;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=2;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=3;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=4;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=5;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=6;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore=8;
		mazzo.listamazzo.add(carta);
		
	}
	
	/**
	 * Depends on caricamazzoavv having run. It reads mazzo.tipomazzo and also loops over the card
	 * list, which would be empty or stale otherwise.
	 */
	@Override
	public void caricafazione() {
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante=0;
		// Runs once, at construction, so every card is stamped with 1 while all 64 are still in
		// the deck. If caricamazzoavv is called again later, the new cards are not stamped unless
		// this method runs again too.
		for(int index =0; index<mazzo.listamazzo.size();index++){
			mazzo.listamazzo.get(index).tipomazzo=mazzo.tipomazzo;
			
		}
	}
	
	/**
	 * Adds up to 10 random cards from the deck to mano. With 64 cards, six calls deal 60 and a
	 * seventh call deals the last 4. After that no cards are added.
	 */
	@Override
	public void caricacarterandom(List<Carta> mano){
		Random generatorerandom = new Random();
		int ind=0;
		for(int i=0;i<10;i++){
			// Guards nextInt, which throws on a bound of 0. With this check, an empty deck just
			// skips the draw.
			if(mazzo.listamazzo.size()>0)
				{ind=generatorerandom.nextInt(mazzo.listamazzo.size());
			Carta carta = mazzo.listamazzo.get(ind);
			mano.add(carta);
			// Removes the card through List.remove(Object), which takes the first element that
			// equals it, so the deck shrinks by one on each draw.
			mazzo.listamazzo.remove(carta);
			
			}
			}KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+mano.size());
	}
	
	/**
	 * Deck first, then faction. The faction step depends on the finished card list.
	 */
	public CpuLevel28(){
		caricamazzoavv();
		caricafazione();
	}

}
