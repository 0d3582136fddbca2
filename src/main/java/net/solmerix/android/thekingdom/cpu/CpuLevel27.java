/*
 * Sets up a computer opponent with a fixed 34-card deck of type 1, a faction and a random dealer.
 * The constructor fills mazzo before caricafazione copies its type into the faction. Each call to
 * caricacarterandom first stamps the deck type on every card still in the deck, then moves up to
 * 10 random cards into the given hand. The deck is shared across calls and only shrinks.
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

public class CpuLevel27 extends Cpu {

	/**
	 * Starts from a new ArrayList each time, so a repeat call resets the deck to its full 34
	 * cards.
	 */
	@Override
	public void caricamazzoavv()
	{
		
		mazzo.listamazzo = new ArrayList<Carta>();
		// Deck type 1. It ends up both in fazione.specialskill and, through caricacarterandom, on
		// every card dealt from this deck.
		mazzo.tipomazzo = 1;
		Carta carta1 = new CartaSoldato();
		carta1.valore = 7;carta1.effettospeciale = 7;
		mazzo.listamazzo.add(carta1);
		
		Carta carta2 = new CartaSoldato();
		carta2.valore = 2;carta2.effettospeciale = 8;
		mazzo.listamazzo.add(carta2);
		
		// This block adds ten soldiers with effettospeciale 6: three with valore 4, four with 2
		// and three with 1. That makes effect 6 the most common unit effect in this deck.
		Carta carta32 = new CartaSoldato();
		carta32.valore = 4;carta32.effettospeciale = 6;
		mazzo.listamazzo.add(carta32);
		
		Carta carta383 = new CartaSoldato();
		carta383.valore = 4;carta383.effettospeciale = 6;
		mazzo.listamazzo.add(carta383);
		
		Carta carta33 = new CartaSoldato();
		carta33.valore = 4;carta33.effettospeciale = 6;
		mazzo.listamazzo.add(carta33);
		
		Carta carta34 = new CartaSoldato();
		carta34.valore = 2;carta34.effettospeciale = 6;
		mazzo.listamazzo.add(carta34);
		
		Carta carta35 = new CartaSoldato();
		carta35.valore = 2;carta35.effettospeciale = 6;
		mazzo.listamazzo.add(carta35);
		
		Carta carta36 = new CartaSoldato();
		carta36.valore = 2;carta36.effettospeciale = 6;
		mazzo.listamazzo.add(carta36);
		
		Carta carta37 = new CartaSoldato();
		carta37.valore = 2;carta37.effettospeciale = 6;
		mazzo.listamazzo.add(carta37);
		
		Carta carta310 = new CartaSoldato();
		carta310.valore = 1;carta310.effettospeciale = 6;
		mazzo.listamazzo.add(carta310);
		
		Carta carta311 = new CartaSoldato();
		carta311.valore = 1;carta311.effettospeciale = 6;
		mazzo.listamazzo.add(carta311);
		
		Carta carta312 = new CartaSoldato();
		carta312.valore = 1;carta312.effettospeciale = 6;
		mazzo.listamazzo.add(carta312);
		
		
		Carta carta3 = new CartaSoldato();
		carta3.valore = 10;carta3.effettospeciale = 9;
		mazzo.listamazzo.add(carta3);
		
		Carta carta4 = new CartaArciere();
		carta4.valore = 10;carta4.effettospeciale = 9;
		mazzo.listamazzo.add(carta4);
		
		Carta carta5 = new CartaTrabucco();
		carta5.valore = 10;carta5.effettospeciale = 9;
		mazzo.listamazzo.add(carta5);
		
		Carta carta9 = new CartaSoldato();
		carta9.valore = 0;carta9.cartaspeciale = true;
		carta9.effettospeciale = 4;
		mazzo.listamazzo.add(carta9);
		
		// A special archer with valore 7 and effettospeciale 2. It sits between the special valore
		// 0 soldier and the three special trabucco cards.
		Carta carta313 = new CartaArciere();
		carta313.valore = 7;carta313.cartaspeciale = true;
		carta313.effettospeciale = 2;
		mazzo.listamazzo.add(carta313);
		
		Carta carta222 = new CartaTrabucco();
		carta222.effettospeciale = 6;
		carta222.cartaspeciale = true;
		carta222.valore=7;
		mazzo.listamazzo.add(carta222);
		
		Carta carta223 = new CartaTrabucco();
		carta223.effettospeciale = 6;
		carta223.cartaspeciale = true;
		carta223.valore=7;
		mazzo.listamazzo.add(carta223);
		
		Carta carta224 = new CartaTrabucco();
		carta224.effettospeciale = 6;
		carta224.cartaspeciale = true;
		carta224.valore=7;
		mazzo.listamazzo.add(carta224);
		
		Carta carta223a = new CartaSpeciale();
		carta223a.tipodicarta = 0;
		mazzo.listamazzo.add(carta223a);
		
		Carta carta223b = new CartaSpeciale();
		carta223b.tipodicarta = 1;
		mazzo.listamazzo.add(carta223b);
		
		Carta carta223c = new CartaSpeciale();
		carta223c.tipodicarta = 2;
		mazzo.listamazzo.add(carta223c);
		
		Carta carta225 = new CartaMagia();
		carta225.tipodicarta = 0;
		mazzo.listamazzo.add(carta225);
		
		Carta carta226 = new CartaMagia();
		carta226.tipodicarta = 1;
		mazzo.listamazzo.add(carta226);
		
		Carta carta227 = new CartaMagia();
		carta227.tipodicarta = 2;
		mazzo.listamazzo.add(carta227);
		
		Carta carta228 = new CartaMagia();
		carta228.tipodicarta = 3;
		mazzo.listamazzo.add(carta228);
		
		
	// Seven cards that set only valore (soldier 7 and 8, archer 8, trabucco 1 to 4). Their
	// effettospeciale stays at whatever the constructors give.
	Carta carta1a = new CartaSoldato();
	carta1a.valore = 7;
	mazzo.listamazzo.add(carta1a);
		

		Carta carta2a = new CartaSoldato();
		carta2a.valore = 8;
		mazzo.listamazzo.add(carta2a);
		
		Carta carta4a = new CartaArciere();
		carta4a.valore = 8;
		mazzo.listamazzo.add(carta4a);
		
		Carta carta5a = new CartaTrabucco();
		carta5a.valore = 1;
		mazzo.listamazzo.add(carta5a);
		
		Carta carta19aa = new CartaTrabucco();
		carta19aa.valore = 2;
		mazzo.listamazzo.add(carta19aa);
		
		Carta carta20aa = new CartaTrabucco();
		carta20aa.valore = 3;
		mazzo.listamazzo.add(carta20aa);
		
		Carta carta21aa = new CartaTrabucco();
		carta21aa.valore = 4;
		mazzo.listamazzo.add(carta21aa);
		
	}
	
	/**
	 * Must run after caricamazzoavv, since it copies mazzo.tipomazzo. Here that gives specialskill
	 * 1 and skillregnante 0.
	 */
	@Override
	public void caricafazione()
	{
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 0;
	}
	
	@Override
	public void caricacarterandom(List<Carta> listacarteuno)
	{
		
		Random random = new Random();
		int numerocartepesca = 10;int numerocarte = 0;
		
		// every card in the deck takes the deck's type before drawing
		for(int i = 0;i<mazzo.listamazzo.size();i++)
		{
			// The stamp is applied on every call, but only to cards still in mazzo. Cards dealt
			// earlier keep the value they received on the call that dealt them.
			mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;
		}
		
		// Up to 10 draws. With 34 cards, three calls deal 30 and a fourth call deals only the last
		// 4. After that the size check skips every draw, so nothing is added and no exception is
		// thrown.
		for(int i = 0;i<numerocartepesca;i++)
		{
			if(mazzo.listamazzo.size()>0)
			{
				
				// The index runs from 0 to size-1 of the shrinking deck, so each remaining card
				// has an equal chance on each draw.
				numerocarte = random.nextInt(mazzo.listamazzo.size());
				Carta carta = mazzo.listamazzo.get(numerocarte);
				listacarteuno.add(carta);
				// Removal uses List.remove(Object), which drops the first element that equals the
				// drawn card. This keeps the card from being drawn again.
				mazzo.listamazzo.remove(carta);
			}	
		}
		// The logged count is the hand's total size, including cards the caller added before this
		// call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVREGNANTECAVALIERI1", "QUI CARICO CARTE CPULIV1 " + listacarteuno.size());
	}
	
	/**
	 * The call order matters: caricafazione reads the deck type that caricamazzoavv sets.
	 */
	public CpuLevel27()
	{
		caricamazzoavv();
		caricafazione();
	}
}
