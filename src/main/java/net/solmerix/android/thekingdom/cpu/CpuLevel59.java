/*
 * Sets up a computer opponent whose deck holds 42 fixed cards of deck type 2, gives it a new
 * Fazione tied to that type, and deals random hands from it. The constructor builds the deck and
 * then the faction, because the faction step reads the deck's type and stamps it on each card.
 * caricacarterandom removes cards from mazzo as it deals them, so every hand reduces what later
 * calls can draw. It stops early once the deck runs out.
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

public class CpuLevel59 extends Cpu {

	public CpuLevel59() {
		super();
		caricamazzoavv();
		caricafazione();
	}

	/**
	 * The list is replaced rather than added to, so a repeat call restores all 42 cards as new
	 * objects without tipomazzo. mazzo must already be non-null, since only its fields are
	 * assigned.
	 */
	@Override
	public void caricamazzoavv() {
	mazzo.listamazzo=new ArrayList<Carta>();
	mazzo.tipomazzo=2;
	
	// Each unit card gets a valore and an effettospeciale. The numbered local names only label a
	// card's position and are not used after the add.
	Carta soldato1 = new CartaSoldato();
	soldato1.valore = 7;
	soldato1.effettospeciale= 7;
	mazzo.listamazzo.add(soldato1);

	Carta soldato2 = new CartaSoldato();
	soldato2.valore = 2;
	soldato2.effettospeciale= 8;
	mazzo.listamazzo.add(soldato2);
	
	Carta arciere1 = new CartaArciere();
	arciere1.valore = 6;
	arciere1.effettospeciale= 6;
	mazzo.listamazzo.add(arciere1);
	
	Carta arciere2 = new CartaArciere();
	arciere2.valore = 6;
	arciere2.effettospeciale= 6;
	mazzo.listamazzo.add(arciere2);
	
	Carta arciere3 = new CartaArciere();
	arciere3.valore = 6;
	arciere3.effettospeciale= 6;
	mazzo.listamazzo.add(arciere3);
	
	Carta arciere4 = new CartaArciere();
	arciere4.valore = 6;
	arciere4.effettospeciale= 6;
	mazzo.listamazzo.add(arciere4);
	
	// valore drops to 5 here, while the effect stays at 6.
	Carta arciere5 = new CartaArciere();
	arciere5.valore = 5;
	arciere5.effettospeciale= 6;
	mazzo.listamazzo.add(arciere5);
	
	Carta arciere6 = new CartaArciere();
	arciere6.valore = 5;
	arciere6.effettospeciale= 6;
	mazzo.listamazzo.add(arciere6);
	
	Carta arciere7 = new CartaArciere();
	arciere7.valore = 5;
	arciere7.effettospeciale= 6;
	mazzo.listamazzo.add(arciere7);
	
	Carta soldato3 = new CartaSoldato();
	soldato3.valore = 5;
	soldato3.effettospeciale= 6;
	mazzo.listamazzo.add(soldato3);
	

	Carta soldato4 = new CartaSoldato();
	soldato4.valore = 5;
	soldato4.effettospeciale= 6;
	mazzo.listamazzo.add(soldato4);
	
	Carta soldato5 = new CartaSoldato();
	soldato5.valore = 5;
	soldato5.effettospeciale= 6;
	mazzo.listamazzo.add(soldato5);

	Carta soldato6 = new CartaSoldato();
	soldato6.valore = 9;
	soldato6.effettospeciale= 3;
	mazzo.listamazzo.add(soldato6);

	Carta arciere8 = new CartaArciere();
	arciere8.valore = 8;
	arciere8.effettospeciale= 3;
	mazzo.listamazzo.add(arciere8);
	
	Carta arciere9 = new CartaArciere();
	arciere9.valore = 8;
	arciere9.effettospeciale= 3;
	mazzo.listamazzo.add(arciere9);
	
	Carta arciere10 = new CartaArciere();
	arciere10.valore = 2;
	arciere10.effettospeciale= 2;
	mazzo.listamazzo.add(arciere10);
	
	Carta arciere11 = new CartaArciere();
	arciere11.valore = 2;
	arciere11.effettospeciale= 2;
	mazzo.listamazzo.add(arciere11);
	
	Carta t1=new CartaTrabucco();
	t1.valore = 2;
	t1.effettospeciale= 2;
	mazzo.listamazzo.add(t1);
	
	Carta t2=new CartaTrabucco();
	t2.valore = 2;
	t2.effettospeciale= 2;
	mazzo.listamazzo.add(t2);

	// Effect 10 comes with the lower valore 4 or 5 on these four cards.
	Carta soldato7 = new CartaSoldato();
	soldato7.valore = 4;
	soldato7.effettospeciale= 10;
	mazzo.listamazzo.add(soldato7);
	
	Carta soldato8 = new CartaSoldato();
	soldato8.valore = 4;
	soldato8.effettospeciale= 10;
	mazzo.listamazzo.add(soldato8);
	
	Carta arciere12 = new CartaArciere();
	arciere12.valore = 5;
	arciere12.effettospeciale= 10;
	mazzo.listamazzo.add(arciere12);
	
	Carta arciere13 = new CartaArciere();
	arciere13.valore = 5;
	arciere13.effettospeciale= 10;
	mazzo.listamazzo.add(arciere13);
	
	Carta soldato9 = new CartaSoldato();
	soldato9.valore = 10;
	soldato9.effettospeciale= 9;
	mazzo.listamazzo.add(soldato9);
	
	Carta arciere14 = new CartaArciere();
	arciere14.valore = 10;
	arciere14.effettospeciale= 9;
	mazzo.listamazzo.add(arciere14);
	

	// One variable is reused for the five cards with cartaspeciale true. Each add stores the
	// current object before the variable points to a new one, so every entry in the list is a
	// separate card.
	Carta cartaspeciale;
	cartaspeciale = new CartaSoldato();
	cartaspeciale.valore = 0;
	cartaspeciale.cartaspeciale=true;
	cartaspeciale.effettospeciale= 4;
	mazzo.listamazzo.add(cartaspeciale);
	
	cartaspeciale = new CartaArciere();
	cartaspeciale.valore = 7;
	cartaspeciale.cartaspeciale=true;
	cartaspeciale.effettospeciale= 2;
	mazzo.listamazzo.add(cartaspeciale);
	

	cartaspeciale=new CartaTrabucco();
	cartaspeciale.effettospeciale= 6;
	cartaspeciale.cartaspeciale=true;
	cartaspeciale.valore=7;
	mazzo.listamazzo.add(cartaspeciale);
	
	cartaspeciale=new CartaTrabucco();
	cartaspeciale.effettospeciale= 6;
	cartaspeciale.cartaspeciale=true;
	cartaspeciale.valore=7;
	mazzo.listamazzo.add(cartaspeciale);
	
	cartaspeciale=new CartaTrabucco();
	cartaspeciale.effettospeciale= 6;
	cartaspeciale.cartaspeciale=true;
	cartaspeciale.valore=7;
	mazzo.listamazzo.add(cartaspeciale);
	
	// The first three are CartaSpeciale objects with tipodicarta 0, 1 and 2. The four after them
	// are CartaMagia with 0 to 3. None of these seven sets valore or effettospeciale.
	Carta magia1 = new CartaSpeciale();
	magia1.tipodicarta = 0;
	mazzo.listamazzo.add(magia1);
	
	Carta magia2 = new CartaSpeciale();
	magia2.tipodicarta = 1;
	mazzo.listamazzo.add(magia2);
	
	Carta magia3 = new CartaSpeciale();
	magia3.tipodicarta = 2;
	mazzo.listamazzo.add(magia3);
	
	Carta magia4 = new CartaMagia();
	magia4.tipodicarta = 0;
	mazzo.listamazzo.add(magia4);
	
	Carta magia5 = new CartaMagia();
	magia5.tipodicarta = 1;
	mazzo.listamazzo.add(magia5);
	
	Carta magia6 = new CartaMagia();
	magia6.tipodicarta = 2;
	mazzo.listamazzo.add(magia6);
	
	Carta magia7 = new CartaMagia();
	magia7.tipodicarta = 3;
	mazzo.listamazzo.add(magia7);
	
	// These last five set only valore, leaving their other fields at Carta's defaults.
	Carta soldato10 = new CartaSoldato();
	soldato10.valore = 7;
	mazzo.listamazzo.add(soldato10);
	
	Carta soldato11 = new CartaSoldato();
	soldato11.valore = 8;
	mazzo.listamazzo.add(soldato11);
	
	Carta arciere15 = new CartaArciere();
	arciere15.valore = 7;
	mazzo.listamazzo.add(arciere15);
	
	Carta arciere16 = new CartaArciere();
	arciere16.valore = 8;
	mazzo.listamazzo.add(arciere16);
	
	Carta t6=new CartaTrabucco();
	t6.valore=8;
	mazzo.listamazzo.add(t6);

	}

	/**
	 * specialskill copies the deck type (2) and skillregnante is fixed at 1. Calling this before
	 * caricamazzoavv would stamp an old list, or fail if there is none.
	 */
	@Override
	public void caricafazione() {
		
		fazione = new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=1;
		// lungh can be read once, because the loop changes card fields and never the list's
		// length.
		int lungh=mazzo.listamazzo.size();
		for (int i = 0; i < lungh; i++) {//tipomazzo settaggio
			Carta tmp=mazzo.listamazzo.get(i);
			tmp.tipomazzo=mazzo.tipomazzo;
		}
	}
	
	/**
	 * Appends up to ten cards to carte and removes each one from the deck. With 42 cards left, it
	 * appends 10 and leaves 32. With 4 left, it appends 4 and breaks on the fifth pass.
	 */
	@Override
	public void caricacarterandom(List<Carta> carte)
	{
		Random rand = new Random();
		
		int cartesize=mazzo.listamazzo.size();
		for(int i=0;i<10;i++)//estrae le carte random
		{
			if(cartesize>0){
				// nextInt(cartesize) gives an index from 0 to cartesize-1. The check above
				// guarantees the bound is positive, as nextInt requires.
				Carta tmp = mazzo.listamazzo.get(rand.nextInt(cartesize));
				carte.add(tmp);//carica la carta nella lista
				mazzo.listamazzo.remove(tmp);
				// Refreshing the size after each removal keeps the next index in range. With a
				// stale value of 42, the next pick could ask for index 41 in a 41-card list and
				// throw.
				cartesize=mazzo.listamazzo.size();
			}
			else
				break;
		}
		// The logged number is the total size of carte, including any cards it held before this
		// call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+carte.size());
		
	}
	
}
