/*
 * Builds a 35-card deck for a CPU opponent, links it to a faction, and deals random hands from it.
 * The constructor runs caricamazzoavv and then caricafazione, which copies mazzo.tipomazzo 2 into
 * a new Fazione and onto every card, so the deck must exist first. caricacarterandom moves up to
 * ten cards per call from that same list into the caller's list, stopping early when the deck runs
 * out. This deck has no CartaSpeciale or CartaMagia cards, and its faction gets skillregnante 1.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class CpuLevel56 extends Cpu {


    /**
     * super() runs first, and mazzo is used without being created here. The deck is built before
     * caricafazione, which reads its type and cards.
     */
    public CpuLevel56() {
		super();
		caricamazzoavv();
		caricafazione();	
	}


	@Override
	public void caricamazzoavv() {
	// A new list each call, so rebuilding does not double the deck.
	mazzo.listamazzo=new ArrayList<Carta>();
	mazzo.tipomazzo=2;
	
	// 23 units with both valore and effettospeciale, from this 7 and 7 CartaSoldato down to the
	// three 10 and 9 cards; each is a separate object even when its values repeat.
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
	soldato3.valore = 9;
	soldato3.effettospeciale= 3;
	mazzo.listamazzo.add(soldato3);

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

	Carta soldato4 = new CartaSoldato();
	soldato4.valore = 4;
	soldato4.effettospeciale= 10;
	mazzo.listamazzo.add(soldato4);
	
	Carta soldato5 = new CartaSoldato();
	soldato5.valore = 4;
	soldato5.effettospeciale= 10;
	mazzo.listamazzo.add(soldato5);
	
	Carta arciere12 = new CartaArciere();
	arciere12.valore = 5;
	arciere12.effettospeciale= 10;
	mazzo.listamazzo.add(arciere12);
	
	Carta arciere13 = new CartaArciere();
	arciere13.valore = 5;
	arciere13.effettospeciale= 10;
	mazzo.listamazzo.add(arciere13);
	
	Carta soldato6 = new CartaSoldato();
	soldato6.valore = 10;
	soldato6.effettospeciale= 9;
	mazzo.listamazzo.add(soldato6);
	
	Carta arciere14 = new CartaArciere();
	arciere14.valore = 10;
	arciere14.effettospeciale= 9;
	mazzo.listamazzo.add(arciere14);
	
	Carta t=new CartaTrabucco();
	t.valore = 10;
	t.effettospeciale= 9;
	mazzo.listamazzo.add(t);
	
	// Five unit cards with cartaspeciale true: CartaSoldato valore 0, CartaArciere valore 7, three
	// CartaTrabucco valore 7 with effettospeciale 6.
	Carta soldato7 = new CartaSoldato();
	soldato7.valore = 0;
	soldato7.cartaspeciale=true;
	soldato7.effettospeciale= 4;
	mazzo.listamazzo.add(soldato7);
	
	Carta arciere15 = new CartaArciere();
	arciere15.valore = 7;
	arciere15.cartaspeciale=true;
	arciere15.effettospeciale= 2;
	mazzo.listamazzo.add(arciere15);
	

	Carta t3=new CartaTrabucco();
	t3.effettospeciale= 6;
	t3.cartaspeciale=true;
	t3.valore=7;
	mazzo.listamazzo.add(t3);
	
	Carta t4=new CartaTrabucco();
	t4.effettospeciale= 6;
	t4.cartaspeciale=true;
	t4.valore=7;
	mazzo.listamazzo.add(t4);
	
	Carta t5=new CartaTrabucco();
	t5.effettospeciale= 6;
	t5.cartaspeciale=true;
	t5.valore=7;
	mazzo.listamazzo.add(t5);
	
	// Seven plain units with valore only, bringing the total to 23 + 5 + 7 = 35.
	Carta soldato8 = new CartaSoldato();
	soldato8.valore = 8;
	mazzo.listamazzo.add(soldato8);
	
	Carta arciere16 = new CartaArciere();
	arciere16.valore = 6;
	mazzo.listamazzo.add(arciere16);
	
	Carta arciere17 = new CartaArciere();
	arciere17.valore = 7;
	mazzo.listamazzo.add(arciere17);
	
	Carta arciere18 = new CartaArciere();
	arciere18.valore = 8;
	mazzo.listamazzo.add(arciere18);
	
	Carta t6=new CartaTrabucco();
	t6.valore=6;
	mazzo.listamazzo.add(t6);
	
	Carta t7=new CartaTrabucco();
	t7.valore=7;
	mazzo.listamazzo.add(t7);
	
	Carta t8=new CartaTrabucco();
	t8.valore=8;
	mazzo.listamazzo.add(t8);
	

	}

	@Override
	public void caricafazione() {
		
		fazione = new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		// specialskill comes from the deck, so it is 2; skillregnante is 1 here.
		fazione.skillregnante=1;
		// Size read once; the loop only changes card fields, so the count stays valid.
		int lungh=mazzo.listamazzo.size();
		for (int i = 0; i < lungh; i++) {//tipomazzo settaggio
			Carta tmp=mazzo.listamazzo.get(i);
			tmp.tipomazzo=mazzo.tipomazzo;
		}
	}

	@Override
	public void caricacarterandom(List<Carta> carte) {
		
		Random rand = new Random();
		
		// Size cached before the loop and refreshed after each removal, since nextInt needs the
		// current bound.
		int cartesize=mazzo.listamazzo.size();
		for(int i=0;i<10;i++)//estrae le carte random
		{
			// When cartesize hits 0 the else branch breaks out, so with 4 cards left four draws
			// happen and the loop ends early. This also keeps nextInt from getting 0, which
			// throws.
			if(cartesize>0){
				Carta tmp = mazzo.listamazzo.get(rand.nextInt(cartesize));
				carte.add(tmp);//carica la carta nella lista
				mazzo.listamazzo.remove(tmp);
				// Without this refresh the bound would stay one too high. After a draw from 35
				// cards the list has 34, and an index of 34 would make get throw
				// IndexOutOfBoundsException.
				cartesize=mazzo.listamazzo.size();
			}
			else
				break;
		}
		// Logs carte.size(), which includes cards the list held before the call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 "+carte.size());
		
	
	}
  
}
