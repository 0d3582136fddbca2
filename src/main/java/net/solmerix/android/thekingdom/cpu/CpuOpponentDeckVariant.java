/*
 * Sets up a CPU opponent with a fixed 42-card deck, marks the deck and its faction as type 2, and
 * deals random hands from it. Construction loads the deck first and the faction second. The
 * faction step needs mazzo.tipomazzo and a filled mazzo.listamazzo, which only the deck loader
 * provides. Dealing removes the drawn cards, so successive deals share and deplete one pool.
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

public class CpuOpponentDeckVariant extends Cpu {

	/**
	 * The list is reassigned on every call, so reloading resets the deck to its full 42 cards
	 * instead of adding more. It holds 30 units with valore and effettospeciale set, then 3
	 * CartaSpeciale and 4 CartaMagia cards, then 5 units with only valore set.
	 */
	@Override
	public void caricamazzoavv()
	{
		mazzo.listamazzo = new ArrayList<Carta>();
		// caricafazione later copies this type into fazione.specialskill and onto each card.
		mazzo.tipomazzo = 2;
		
		Carta mylocalcard = new CartaSoldato();
		mylocalcard.valore = 7;
		mylocalcard.effettospeciale = 7;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 2;
		mylocalcard.effettospeciale = 8;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 6;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 6;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 6;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 6;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 6;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 9;
		mylocalcard.effettospeciale = 3;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 8;
		mylocalcard.effettospeciale = 3;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 8;
		mylocalcard.effettospeciale = 3;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 2;
		mylocalcard.effettospeciale = 2;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 2;
		mylocalcard.effettospeciale = 2;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaTrabucco();
		mylocalcard.valore = 2;
		mylocalcard.effettospeciale = 2;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaTrabucco();
		mylocalcard.valore = 2;
		mylocalcard.effettospeciale = 2;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 4;
		mylocalcard.effettospeciale = 10;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 4;
		mylocalcard.effettospeciale = 10;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 10;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 5;
		mylocalcard.effettospeciale = 10;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 10;
		mylocalcard.effettospeciale = 9;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 10;
		mylocalcard.effettospeciale = 9;
		mazzo.listamazzo.add(mylocalcard);
		
		// From here through the third CartaTrabucco below, cartaspeciale is set to true. The
		// earlier units keep its default.
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 0;
		mylocalcard.cartaspeciale = true;
		mylocalcard.effettospeciale = 4;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 7;
		mylocalcard.cartaspeciale = true;
		mylocalcard.effettospeciale = 2;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaTrabucco();
		mylocalcard.effettospeciale = 6;
		mylocalcard.cartaspeciale = true;
		mylocalcard.valore = 7;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaTrabucco();
		mylocalcard.effettospeciale = 6;
		mylocalcard.cartaspeciale = true;
		mylocalcard.valore = 7;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaTrabucco();
		mylocalcard.effettospeciale = 6;
		mylocalcard.cartaspeciale = true;
		mylocalcard.valore = 7;
		mazzo.listamazzo.add(mylocalcard);
		
		//SPECIALI
		Carta mycard = new CartaSpeciale();
		// These cards carry only tipodicarta, with values 0 to 2 for specials and 0 to 3 for
		// magic, and no valore or effettospeciale.
		mycard.tipodicarta = 0;
		mazzo.listamazzo.add(mycard);
		
		mycard = new CartaSpeciale();
		mycard.tipodicarta = 1;
		mazzo.listamazzo.add(mycard);
		
		mycard = new CartaSpeciale();
		mycard.tipodicarta = 2;
		mazzo.listamazzo.add(mycard);
		
		//MAGIA
		mycard = new CartaMagia();
		mycard.tipodicarta = 0;
		mazzo.listamazzo.add(mycard);

		//MAGIA
		mycard = new CartaMagia();
		mycard.tipodicarta = 1;
		mazzo.listamazzo.add(mycard);
		
		//MAGIA
		mycard = new CartaMagia();
		mycard.tipodicarta = 2;
		mazzo.listamazzo.add(mycard);

		mycard = new CartaMagia();
		mycard.tipodicarta = 3;
		mazzo.listamazzo.add(mycard);
		
		// The final five units set only valore. Their effettospeciale and cartaspeciale stay at
		// the values Carta gives at creation.
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 7;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaSoldato();
		mylocalcard.valore = 8;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 7;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaArciere();
		mylocalcard.valore = 8;
		mazzo.listamazzo.add(mylocalcard);
		
		mylocalcard = new CartaTrabucco();
		mylocalcard.valore = 8;
		mazzo.listamazzo.add(mylocalcard);
	}
	
	/**
	 * Only the cards present when this runs receive the deck type, so it has to follow
	 * caricamazzoavv. Calling it again discards the previous Fazione.
	 */
	@Override
	public void caricafazione()
	{
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		// The type goes onto every card, including special and magic ones, and stays with a card
		// after it is dealt.
		for(int i=0; i<mazzo.listamazzo.size(); i++)
			mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;
	}
	
	/**
	 * Adds at most 10 cards to temp and never clears it. Each pick is uniform over the cards still
	 * left, and the picked card leaves the deck. With 42 cards, the fifth call yields only 2 cards
	 * and any later call yields none.
	 */
	@Override
	public void caricacarterandom(List<Carta> temp)
	{
		Carta localcard;
		Random rand = new Random();
		
		for(int i=0;i<10;i++)
		{
			// This guard stops nextInt from being called with a bound of 0 once the deck is
			// exhausted mid-deal.
			if(mazzo.listamazzo.size()>0)
			{
				localcard = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
				temp.add(localcard);
				// The drawn card is removed so it cannot be drawn again. remove(Object) drops the
				// first matching element.
				mazzo.listamazzo.remove(localcard);
			}
		}
		
		// This logs all of temp's size, counting cards it held before the call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + temp.size());
	}

	/**
	 * super() completes before the deck and faction loaders run in this order. mazzo must exist by
	 * then, because the loaders only set its fields.
	 */
	public CpuOpponentDeckVariant()
	{
		super();
		this.caricamazzoavv();
		this.caricafazione();
	}
}
