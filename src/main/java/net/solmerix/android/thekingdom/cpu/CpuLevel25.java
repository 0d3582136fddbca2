/*
 * Creates a computer opponent holding a fixed 32-card deck, gives it a faction based on the deck
 * type, and deals random cards out of the deck into a given list. The constructor fills
 * mazzo.listamazzo first, because caricafazione copies mazzo.tipomazzo, which only the deck
 * builder sets to 0. Both mazzo and fazione are inherited from Cpu. Each deal removes the cards it
 * hands out, so the deck is consumed across calls and only a new caricamazzoavv call restores it.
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

public class CpuLevel25  extends Cpu {
	
	@Override
	public void caricamazzoavv()
	{
		// Replacing the list, rather than adding to it, means a second call rebuilds the deck from
		// scratch with exactly 32 cards. The inherited mazzo must already be non-null.
		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;
		// A separate object is created for every card, so the duplicates that follow are distinct
		// instances with matching values.
		Carta carta1 = new CartaSoldato();
		carta1.valore = 7;carta1.effettospeciale = 7;
		mazzo.listamazzo.add(carta1);
		
		Carta carta2 = new CartaSoldato();
		carta2.valore = 2;carta2.effettospeciale = 8;
		mazzo.listamazzo.add(carta2);
		
		Carta carta3 = new CartaSoldato();
		carta3.valore = 10;carta3.effettospeciale = 9;
		mazzo.listamazzo.add(carta3);
		
		Carta carta4 = new CartaArciere();
		carta4.valore = 10;carta4.effettospeciale = 9;
		mazzo.listamazzo.add(carta4);
		
		Carta carta5 = new CartaTrabucco();
		carta5.valore = 10;carta5.effettospeciale = 9;
		mazzo.listamazzo.add(carta5);
		
		Carta carta6 = new CartaSoldato();
		carta6.valore = 4;carta6.effettospeciale = 4;
		mazzo.listamazzo.add(carta6);
		
		Carta carta7 = new CartaSoldato();
		carta7.valore = 5;carta7.effettospeciale = 4;
		mazzo.listamazzo.add(carta7);
		
		Carta carta8 = new CartaTrabucco();
		carta8.valore = 1;carta8.effettospeciale = 4;
		mazzo.listamazzo.add(carta8);
		
		// This is the one soldier flagged cartaspeciale, with valore 0.
		Carta carta9 = new CartaSoldato();
		carta9.valore = 0;carta9.cartaspeciale = true;
		carta9.effettospeciale = 4;
		mazzo.listamazzo.add(carta9);
		
		Carta carta10 = new CartaSoldato();
		carta10.valore = 4;carta10.effettospeciale = 1;
		mazzo.listamazzo.add(carta10);
		
		Carta carta11 = new CartaSoldato();
		carta11.valore = 4;carta11.effettospeciale = 1;
		mazzo.listamazzo.add(carta11);
		
		Carta carta12 = new CartaSoldato();
		carta12.valore = 4;carta12.effettospeciale = 1;
		mazzo.listamazzo.add(carta12);
		
		Carta carta13 = new CartaSoldato();
		carta13.valore = 1;carta13.effettospeciale = 1;
		mazzo.listamazzo.add(carta13);
		
		Carta carta14 = new CartaSoldato();
		carta14.valore = 1;carta14.effettospeciale = 1;
		mazzo.listamazzo.add(carta14);
		
		Carta carta15 = new CartaSoldato();
		carta15.valore = 1;carta15.effettospeciale = 1;
		mazzo.listamazzo.add(carta15);
		
		Carta carta16 = new CartaArciere();
		carta16.valore = 5;carta16.effettospeciale = 1;
		mazzo.listamazzo.add(carta16);
		
		Carta carta17 = new CartaArciere();
		carta17.valore = 5;carta17.effettospeciale = 1;
		mazzo.listamazzo.add(carta17);
		
		Carta carta18 = new CartaArciere();
		carta18.valore = 5;carta18.effettospeciale = 1;
		mazzo.listamazzo.add(carta18);
		
		Carta carta19 = new CartaTrabucco();
		carta19.valore = 8;carta19.effettospeciale = 1;
		mazzo.listamazzo.add(carta19);
		
		Carta carta20 = new CartaTrabucco();
		carta20.valore = 8;carta20.effettospeciale = 1;
		mazzo.listamazzo.add(carta20);
		
		Carta carta21 = new CartaTrabucco();
		carta21.valore = 5;carta21.effettospeciale = 2;
		mazzo.listamazzo.add(carta21);
		
		Carta carta22 = new CartaArciere();
		carta22.valore = 7;carta22.effettospeciale = 2;
		mazzo.listamazzo.add(carta22);
		
		// These three trabucco cards are the only ones with cartaspeciale true, and each has
		// effettospeciale 6 and valore 7.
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
		
		// Special and magic cards set only tipodicarta: 0 to 2 for CartaSpeciale and 0 to 3 for
		// CartaMagia, with the other fields left at their defaults.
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
		
		
	}
	
	@Override
	public void caricafazione()
	{
		fazione = new Fazione();
		// Relies on caricamazzoavv having set tipomazzo first, which the constructor guarantees by
		// calling it beforehand.
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 3;
	}
	
	@Override
	public void caricacarterandom(List<Carta> listacarteuno)
	{
		// A new unseeded generator on each call, so no two games are dealt alike on purpose or by
		// replay.
		Random random = new Random();
		// numerocartepesca caps a call at 10 draw attempts. numerocarte holds the random index
		// chosen on each pass.
		int numerocartepesca = 10;int numerocarte = 0;
		for(int i = 0;i<numerocartepesca;i++)
		{
			// Once the deck is empty, the remaining passes do nothing. A 32-card deck therefore
			// deals 10, 10, 10 and then 2 over four calls, and nothing after that.
			if(mazzo.listamazzo.size()>0)
			{
				// nextInt(size) gives a value from 0 to size-1, which stays in range as the list
				// shrinks after each removal.
				numerocarte = random.nextInt(mazzo.listamazzo.size());
				Carta carta = mazzo.listamazzo.get(numerocarte);
				listacarteuno.add(carta);
				// Removing the dealt card prevents duplicates in later draws. remove(Object)
				// matches by equals rather than by the numerocarte index.
				mazzo.listamazzo.remove(carta);
			}	
		}
		// The count printed is the full size of listacarteuno, which may include cards it held
		// before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVT", "QUI CARICO CARTE CPULIV1 " + listacarteuno.size());
	}
	
	/**
	 * The deck has to exist before the faction, because caricafazione reads the deck type.
	 */
	public CpuLevel25()
	{
		caricamazzoavv();
		caricafazione();
	}
	
}
