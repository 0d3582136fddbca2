/*
 * Builds a fixed 32-card deck and a faction for one CPU opponent, then deals cards from that deck
 * at random. The constructor fills mazzo.listamazzo through caricamazzoavv. It then runs
 * caricafazione, which creates the Fazione from mazzo.tipomazzo and stamps that value onto each
 * card already in the list. Each later call to caricacarterandom moves up to ten random cards out
 * of the same list into a list the caller supplies. The deck therefore shrinks with every call,
 * and both loading methods must run before any draw.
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

public class CpuLevel34   extends Cpu  {
	
		
		@Override
		public void caricamazzoavv()
		{
			// One variable is reused for every card. Each block assigns a fresh object before
			// setting fields, so rebinding the variable never alters cards already in the list.
			// Changing its fields after an add, however, would change that listed card.
			Carta tempcarta1 = null;
			// A new list replaces any earlier deck, so calling this again rebuilds all 32 cards
			// instead of adding to what previous draws left.
			mazzo.listamazzo=new ArrayList<Carta>(); 
			// Deck type 1 is copied into the faction's specialskill and onto every card by
			// caricafazione, so it has to be set before that method runs.
			mazzo.tipomazzo=1;
			
					
			
			// Eleven CartaSoldato entries follow, each with a valore and effettospeciale pair.
			// Repeated pairs, such as the four 6/6 soldiers, are separate objects, so each one is
			// drawn and removed on its own.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =7;
			tempcarta1.effettospeciale =7;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =2;
			tempcarta1.effettospeciale =8;		
			mazzo.listamazzo.add(tempcarta1);		
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =5;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =5;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =4;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =4;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =4;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
					
			
			// Seven CartaTrabucco entries: four with valore 6 and effettospeciale 6, then three
			// with valore 5 and effettospeciale 3.
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =6;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =5;
			tempcarta1.effettospeciale =3;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =5;
			tempcarta1.effettospeciale =3;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =5;
			tempcarta1.effettospeciale =3;		
			mazzo.listamazzo.add(tempcarta1);
			
			// Three valore-10 cards, one soldier, one archer and one trebuchet, all with
			// effettospeciale 9.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =10;
			tempcarta1.effettospeciale =9;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaArciere();
			tempcarta1.valore =10;
			tempcarta1.effettospeciale =9;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore =10;
			tempcarta1.effettospeciale =9;		
			mazzo.listamazzo.add(tempcarta1);
			
			// The next five cards are the ones this method flags with cartaspeciale; this soldier
			// among them has valore 0.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 0;
			tempcarta1.cartaspeciale=true;
			tempcarta1.effettospeciale =4;	
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaArciere();
			tempcarta1.valore =7;
			tempcarta1.cartaspeciale=true;	
			tempcarta1.effettospeciale =2;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.effettospeciale =6;
			tempcarta1.cartaspeciale=true;		
			tempcarta1.valore =7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.effettospeciale =6;
			tempcarta1.cartaspeciale=true;		
			tempcarta1.valore =7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.effettospeciale =6;
			tempcarta1.cartaspeciale=true;		
			tempcarta1.valore =7;
			mazzo.listamazzo.add(tempcarta1);
			
			// CartaSpeciale and CartaMagia entries set only tipodicarta, leaving valore and
			// effettospeciale at whatever their classes start with.
			tempcarta1 = new CartaSpeciale();
			tempcarta1.tipodicarta=0;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSpeciale();
			tempcarta1.tipodicarta=1;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSpeciale();
			tempcarta1.tipodicarta=2;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaMagia();
			tempcarta1.tipodicarta=2;
			mazzo.listamazzo.add(tempcarta1);			
			
			// Two trebuchets that set only valore (7 and 8) close the deck: 11 + 7 + 3 + 5 + 4 + 2
			// = 32 cards.
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 8;
			mazzo.listamazzo.add(tempcarta1);
			
		}
		@Override
		public void caricafazione()
		{
			// A fresh Fazione is created on each call. Its specialskill comes from the deck type
			// set in caricamazzoavv (1 here), and skillregnante is fixed at 1.
			fazione= new Fazione();
			fazione.specialskill = mazzo.tipomazzo;
			fazione.skillregnante = 1;
			
			//assegno le carte al mazzo.tipomazzo
			for (int i=0;i<mazzo.listamazzo.size();i++)
			{
				// Only cards in the deck at this moment get the type, so this must follow
				// caricamazzoavv, as the constructor does.
				mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			}
		}
		
		@Override
		public void caricacarterandom(List<Carta> listapescata)
		{
			Carta tempcarta1;
			int randomcarta;
			// An unseeded Random is created on each call, so the draw order differs from call to
			// call.
			Random x=new Random();
			// Each of the ten passes draws at most one card. From a full 32-card deck, successive
			// calls leave 22, 12, 2 and then 0 cards.
			for (int i=0; i<10; i++)
			{
				// The size check makes spare passes do nothing once the deck is empty. It also
				// keeps nextInt from receiving 0, which would throw IllegalArgumentException.
				if (mazzo.listamazzo.size()>0)
				{
					// The index runs from 0 to size-1; with 22 cards left, nextInt(22) yields 0
					// through 21.
					randomcarta=x.nextInt(mazzo.listamazzo.size());
					tempcarta1=mazzo.listamazzo.get(randomcarta);
					// Appends to the caller's list without clearing it, so cards pile up if the
					// same list is passed again.
					listapescata.add(tempcarta1);
					// Taking the drawn card out of the deck means the next pick chooses only among
					// the remaining cards.
					mazzo.listamazzo.remove(tempcarta1);
				}
			}
			// The logged number is the full size of the passed list, including anything it held
			// before this call.
			KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+ listapescata.size());
		}
		
		// COSTRUTTOREEEE
		public CpuLevel34()
		{
				// The deck is loaded first because caricafazione reads mazzo.tipomazzo and walks
				// mazzo.listamazzo.
				caricamazzoavv(); //istanzio il mio mazzo con le mie carte
				caricafazione();
		}
   

}
