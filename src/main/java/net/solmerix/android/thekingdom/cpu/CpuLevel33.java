/*
 * Builds the fixed 38-card deck for a level-33 computer opponent, sets deck type 1 on the deck,
 * its faction and each card, and hands out random cards. The constructor first fills
 * mazzo.listamazzo and then builds the faction, which depends on that list and its type.
 * caricacarterandom moves up to ten randomly chosen cards per call into the caller's list,
 * shrinking the deck each time. Once the deck is empty, further calls add nothing.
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

public class CpuLevel33   extends Cpu  {
	
		
		/**
		 * A new list replaces the old one on each call, so the deck is rebuilt rather than
		 * extended. tipomazzo 1 set here is copied onto the faction and cards by caricafazione.
		 */
		@Override
		public void caricamazzoavv()
		{
			Carta tempcarta1 = null;
			mazzo.listamazzo=new ArrayList<Carta>(); 
			mazzo.tipomazzo=1;
			
				
			// These two soldiers alone use effettospeciale 7 and 8.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =7;
			tempcarta1.effettospeciale =7;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =2;
			tempcarta1.effettospeciale =8;		
			mazzo.listamazzo.add(tempcarta1);		
			
			// Thirteen soldiers with effettospeciale 6, valued 6, 6, 6, 6, 5, 5, 4, 4, 4, 2, 2, 2,
			// 2.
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
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =2;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =2;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =2;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore =2;
			tempcarta1.effettospeciale =6;		
			mazzo.listamazzo.add(tempcarta1);
			
			
			// Seven catapults: four at value 6 with code 6 and three at value 5 with code 3.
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
			
			// One soldier, one archer and one catapult at value 10 with effettospeciale 9, the
			// highest values in this deck.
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
			
			// Only these five cards set cartaspeciale to true. The soldier is worth 0, while the
			// archer and the three catapults are worth 7.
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
			
			// CartaSpeciale cards with tipodicarta 0, 1 and 2 plus a CartaMagia with tipodicarta
			// 2. They set no valore or effettospeciale, so both keep the class defaults.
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
			
			// These four cards set only valore: soldiers at 7 and 8 and catapults at 7 and 8. The
			// deck total is 2 + 13 + 7 + 3 + 5 + 4 + 4 = 38.
			tempcarta1 = new CartaSoldato();
			tempcarta1.valore = 7;
			mazzo.listamazzo.add(tempcarta1);
			
			tempcarta1 = new CartaSoldato();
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
		 * Depends on caricamazzoavv having built the list and set tipomazzo. The faction receives
		 * specialskill 1 and skillregnante 0.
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
				// The card keeps this type after caricacarterandom moves it into another list.
				mazzo.listamazzo.get(i).tipomazzo=mazzo.tipomazzo;
			}
		}
		
		/**
		 * Deals up to ten cards per call. A full 38-card deck drops to 28, 18 and 8, and the
		 * fourth call deals just the remaining 8.
		 */
		@Override
		public void caricacarterandom(List<Carta> listapescata)
		{
			Carta tempcarta1;
			int randomcarta;
			Random x=new Random();
			for (int i=0; i<10; i++)
			{
				// Skips the draw when the deck is empty, because nextInt(0) throws
				// IllegalArgumentException.
				if (mazzo.listamazzo.size()>0)
				{
					// The index falls in 0 to size-1, so each card left has the same chance.
					// Random is re-created on every call.
					randomcarta=x.nextInt(mazzo.listamazzo.size());
					tempcarta1=mazzo.listamazzo.get(randomcarta);
					listapescata.add(tempcarta1);
					// List.remove(Object) removes the first element equal to the drawn card, so
					// the int index is not passed here.
					mazzo.listamazzo.remove(tempcarta1);
				}
			}
			// The logged size is the caller's whole list, including any cards already in it before
			// this call.
			KingdomUtils.logDebug("THEKINGDOM-CPULIVTC", "QUI CARICO CARTE CPULIV1 "+ listapescata.size());
		}
		
		// COSTRUTTOREEEE
		public CpuLevel33()
		{
				caricamazzoavv(); //istanzio il mio mazzo con le mie carte
				// Runs second, because it reads the deck type and the card list that
				// caricamazzoavv just built.
				caricafazione();
		}
   

}
