/*
 * Builds the fixed 37-card deck for a level-32 computer opponent, tags the deck, its faction and
 * every card with deck type 1, and deals random cards from it. The constructor calls
 * caricamazzoavv before caricafazione, because the second method reads the deck type and the list
 * the first one creates. caricacarterandom then transfers up to ten cards per call from
 * mazzo.listamazzo into the caller's list. Dealt cards are removed from the deck and are not put
 * back here.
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

public class CpuLevel32  extends Cpu {
	
		
		/**
		 * A new list replaces any earlier one, so calling this again rebuilds the deck from
		 * scratch rather than adding to it. The type set to 1 here is what caricafazione spreads
		 * to the faction and the cards.
		 */
		@Override
		public void caricamazzoavv()
		{
			Carta tempcarta1 = null;
			mazzo.listamazzo=new ArrayList<Carta>(); 
			mazzo.tipomazzo=1;
			
			
			// The first two soldiers carry effettospeciale 7 and 8, the only soldiers here with
			// those codes.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 7;
			tempcarta1.effettospeciale = 7;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 2;
			tempcarta1.effettospeciale = 8;		
			mazzo.listamazzo.add(tempcarta1);		
			
			// Thirteen soldiers with effettospeciale 6, valued 6, 6, 6, 6, 5, 5, 4, 4, 4, 2, 2, 2,
			// 2.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 5;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 5;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 4;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 4;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 4;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 2;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 2;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 2;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 2;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			
			
			// Seven catapults: four at value 6 with effettospeciale 6 and three at value 5 with
			// code 3. No card in this deck has value 10.
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 6;
			tempcarta1.effettospeciale = 6;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 5;
			tempcarta1.effettospeciale = 3;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 5;
			tempcarta1.effettospeciale = 3;		
			mazzo.listamazzo.add(tempcarta1);
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 5;
			tempcarta1.effettospeciale = 3;		
			mazzo.listamazzo.add(tempcarta1);
			
			// Only these five cards set cartaspeciale to true. The soldier has value 0, the archer
			// value 7 with code 2, and the three catapults value 7 with code 6.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 0;
			tempcarta1.cartaspeciale = true;
			tempcarta1.effettospeciale = 4;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaArciere();
			tempcarta1.valore = 7;
			tempcarta1.cartaspeciale = true;	
			tempcarta1.effettospeciale = 2;
			mazzo.listamazzo.add(tempcarta1);
			
			// effettospeciale is assigned before valore here, which has no effect because the
			// fields are set independently.
			tempcarta1 = new CartaTrabucco();
			tempcarta1.effettospeciale = 6;
			tempcarta1.cartaspeciale = true;		
			tempcarta1.valore=7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.effettospeciale = 6;
			tempcarta1.cartaspeciale = true;		
			tempcarta1.valore=7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.effettospeciale = 6;
			tempcarta1.cartaspeciale = true;		
			tempcarta1.valore=7;
			mazzo.listamazzo.add(tempcarta1);
			
			// The three CartaSpeciale cards and the CartaMagia set only tipodicarta, so their
			// other fields keep the class defaults.
			tempcarta1 = new CartaSpeciale();
			tempcarta1.tipodicarta = 0;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSpeciale();
			tempcarta1.tipodicarta = 1;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSpeciale();
			tempcarta1.tipodicarta = 2;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaMagia();
			tempcarta1.tipodicarta = 2;
			mazzo.listamazzo.add(tempcarta1);
			
			// These six cards set only valore: 7 and 8 for a soldier, an archer and a catapult
			// each. The deck total is 2 + 13 + 7 + 5 + 4 + 6 = 37.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 8;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaArciere();
			tempcarta1.valore = 7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaArciere();
			tempcarta1.valore = 8;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaTrabucco();
			tempcarta1.valore = 8;
			mazzo.listamazzo.add(tempcarta1);
			
		}
		/**
		 * Reads mazzo.tipomazzo and the list built by caricamazzoavv, so it must come after it. It
		 * sets the faction's specialskill to 1 and skillregnante to 0.
		 */
		@Override
		public void caricafazione()
		{
			fazione= new Fazione();
			fazione.specialskill = mazzo.tipomazzo;
			fazione.skillregnante = 0;
			
			//assegno le carte al mazzo.tipomazzo
			for (int i=0;i<mazzo.listamazzo.size();i++)
			{
				// Each card keeps this value after it leaves the deck, so dealt cards still report
				// type 1.
				mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			}
		}
		
		/**
		 * Deals up to ten cards per call. A full 37-card deck goes to 27, 17 and 7, the fourth
		 * call deals only the last 7, and any call after that adds nothing.
		 */
		@Override
		public void caricacarterandom(List<Carta> listapescata)
		{
			Carta tempcarta1;
			int randomcarta;
			Random x=new Random();
			for (int i=0; i<10; i++)
			{
				// Guards nextInt, which throws IllegalArgumentException for a bound of 0 once the
				// deck runs out.
				if (mazzo.listamazzo.size()>0)
				{
					// Picks an index from 0 to size-1, giving each remaining card equal weight. A
					// fresh Random is created on every call.
					randomcarta=x.nextInt(mazzo.listamazzo.size());
					tempcarta1=mazzo.listamazzo.get(randomcarta);
					listapescata.add(tempcarta1);
					// List.remove(Object) deletes the first element equal to the drawn card, not
					// the element at the int index.
					mazzo.listamazzo.remove(tempcarta1);
				}
			}
			// The logged count is the caller's whole list, including any cards it held before this
			// call.
			KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+ listapescata.size());
		}
		
		// COSTRUTTOREEEE
		public CpuLevel32()
		{
				caricamazzoavv(); //istanzio il mio mazzo con le mie carte
				// Must follow caricamazzoavv, because it walks the list that call creates.
				caricafazione();
		}
   

}
