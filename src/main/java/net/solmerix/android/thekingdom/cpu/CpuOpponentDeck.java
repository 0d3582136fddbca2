/*
 * Builds a fixed 42-card opponent deck, marks the deck and its faction with deck type 2, and deals
 * random hands from it. The constructor runs the deck loader and then the faction loader. That
 * order matters because the faction step reads mazzo.tipomazzo and walks mazzo.listamazzo, and
 * only the deck loader sets them. Dealing draws without replacement, so each call shrinks the list
 * for later deals.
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

public class CpuOpponentDeck extends Cpu {
	
	/**
	 * Each call assigns a new list, so calling it again restores the full deck instead of
	 * appending to it. The list gets 30 unit cards with valore and effettospeciale set, then 3
	 * CartaSpeciale and 4 CartaMagia cards chosen by tipodicarta, then 5 units with only valore
	 * set.
	 */
	@Override
	public void caricamazzoavv()
	{
		mazzo.listamazzo = new ArrayList<Carta>();
		// caricafazione copies this value into the faction's specialskill and onto every card.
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
		
		// This card and the next four set cartaspeciale to true. The other unit cards leave it at
		// its default.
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
		// Only tipodicarta is set on these cards, 0 to 2 here and 0 to 3 on the magic cards below,
		// so valore and effettospeciale keep their defaults.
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
		
		// These five set only valore, so effettospeciale and cartaspeciale keep whatever values
		// Carta gives them at creation.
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
	 * Must run after caricamazzoavv. It stamps tipomazzo only onto the cards in the list at that
	 * moment, and it reads mazzo.tipomazzo. Each call replaces any earlier Fazione.
	 */
	@Override
	public void caricafazione()
	{
		fazione = new Fazione();
		fazione.specialskill = mazzo.tipomazzo;
		fazione.skillregnante = 2;
		// Special and magic cards are stamped too, and the stamp stays on a card after it is dealt
		// out of the list.
		for(int i=0; i<mazzo.listamazzo.size(); i++)
			mazzo.listamazzo.get(i).tipomazzo = mazzo.tipomazzo;
	}
	
	/**
	 * Appends up to 10 cards to temp without clearing it first. Each card is picked uniformly from
	 * those left and taken out of the deck. From 42 cards, four calls deal 40, a fifth call adds
	 * 2, and later calls add none.
	 */
	@Override
	public void caricacarterandom(List<Carta> temp)
	{
		Carta localcard;
		Random rand = new Random();
		
		for(int i=0;i<10;i++)
		{
			// nextInt throws on a bound of 0, so this check skips the remaining draws once the
			// deck runs out partway through.
			if(mazzo.listamazzo.size()>0)
			{
				localcard = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
				temp.add(localcard);
				// Taking the card out stops it from being dealt twice. remove(Object) deletes the
				// first element equal to it.
				mazzo.listamazzo.remove(localcard);
			}
		}
		
		// The count is temp's total size, including cards it held before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVTM", "QUI CARICO CARTE CPULIV1 " + temp.size());
	}

	/**
	 * The two loaders run only after super() returns. mazzo must already be non-null by then,
	 * because only its fields are assigned.
	 */
	public CpuOpponentDeck()
	{
		super();
		this.caricamazzoavv();
		this.caricafazione();
	}
}
