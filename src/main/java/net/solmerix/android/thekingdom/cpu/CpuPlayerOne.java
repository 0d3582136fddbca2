/*
 * Builds a fixed CPU opponent by filling the inherited deck with a hard-coded list of 34 cards and
 * then setting up a faction from that deck's type. The constructor runs caricamazzoavv and then
 * caricafazione. caricacarterandom later deals random hands out of the same deck. Every draw
 * removes cards from the deck, and this class never puts them back. caricafazione reads
 * mazzo.tipomazzo, so it depends on caricamazzoavv having run first.
 */
package net.solmerix.android.thekingdom.cpu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Classe relativa alla creazione di un Avversario (CPU)
 */
public class CpuPlayerOne extends Cpu{


	/**
	 * Replaces the deck contents with 10 soldiers, 4 magic cards, 10 archers and 10 trebuchets, in
	 * that order. Calling it again throws away whatever was left and restores all 34 cards.
	 */
	@Override
	public void caricamazzoavv() {
		
		// mazzo is not created in this class, so it must already be non-null here, or this line
		// throws a NullPointerException.
		mazzo.listamazzo=new ArrayList<Carta>();
		// Type 0 is the value that caricafazione copies into the faction's special skill.
		mazzo.tipomazzo=0;
		
		CartaSoldato cartsoldato1=new CartaSoldato();
		cartsoldato1.valore=5;
		mazzo.listamazzo.add(cartsoldato1);
		CartaSoldato cartsoldato2=new CartaSoldato();
		cartsoldato2.valore=5;
		mazzo.listamazzo.add(cartsoldato2);
		
		CartaSoldato cartsoldato3=new CartaSoldato();
		cartsoldato3.valore=4;
		mazzo.listamazzo.add(cartsoldato3);
		
		CartaSoldato cartsoldato4=new CartaSoldato();
		cartsoldato4.valore=3;
		mazzo.listamazzo.add(cartsoldato4);
		
		CartaSoldato cartsoldato5=new CartaSoldato();
		cartsoldato5.valore=4;
		mazzo.listamazzo.add(cartsoldato5);
		
		CartaSoldato cartsoldato6=new CartaSoldato();
		cartsoldato6.valore=6;
		mazzo.listamazzo.add(cartsoldato6);
		
		// These three value-1 soldiers are the only ones in this deck that set effettospeciale.
		// The soldiers total 5+5+4+3+4+6+1+1+1+4 = 34.
		CartaSoldato cartsoldato7=new CartaSoldato();
		cartsoldato7.valore=1;
		cartsoldato7.effettospeciale=1;
		mazzo.listamazzo.add(cartsoldato7);
		
		CartaSoldato cartsoldato8=new CartaSoldato();
		cartsoldato8.valore=1;
		cartsoldato8.effettospeciale=1;
		mazzo.listamazzo.add(cartsoldato8);
		
		CartaSoldato cartsoldato9=new CartaSoldato();
		cartsoldato9.valore=1;
		cartsoldato9.effettospeciale=1;
		mazzo.listamazzo.add(cartsoldato9);
		
		CartaSoldato cartsoldato10=new CartaSoldato();
		cartsoldato10.valore=4;
		mazzo.listamazzo.add(cartsoldato10);
		
		// Magic cards get no value here, only a tipodicarta from 0 to 3, with one card of each.
		CartaMagia cartamag1=new CartaMagia();
		cartamag1.tipodicarta=0;
		mazzo.listamazzo.add(cartamag1);
		
		CartaMagia cartamag2=new CartaMagia();
		cartamag2.tipodicarta=1;
		mazzo.listamazzo.add(cartamag2);
		
		CartaMagia cartamag3=new CartaMagia();
		cartamag3.tipodicarta=2;
		mazzo.listamazzo.add(cartamag3);
		
		CartaMagia cartamag4=new CartaMagia();
		cartamag4.tipodicarta=3;
		mazzo.listamazzo.add(cartamag4);
		
		// Archer values total 6+4+4+3+8+4+4+3+5+6 = 47, and the single 8 is the highest value in
		// the deck.
		CartaArciere carartciere1=new CartaArciere();
		carartciere1.valore=6;
		mazzo.listamazzo.add(carartciere1);
		
		CartaArciere carartciere2=new CartaArciere();
		carartciere2.valore=4;
		mazzo.listamazzo.add(carartciere2);
		
		CartaArciere carartciere3=new CartaArciere();
		carartciere3.valore=4;
		mazzo.listamazzo.add(carartciere3);
		
		CartaArciere carartciere4=new CartaArciere();
		carartciere4.valore=3;
		mazzo.listamazzo.add(carartciere4);
			
		CartaArciere carartciere5=new CartaArciere();
		carartciere5.valore=8;
		mazzo.listamazzo.add(carartciere5);
		
		CartaArciere carartciere6=new CartaArciere();
		carartciere6.valore=4;
		mazzo.listamazzo.add(carartciere6);
		
		CartaArciere carartciere7=new CartaArciere();
		carartciere7.valore=4;
		mazzo.listamazzo.add(carartciere7);
		
		CartaArciere carartciere8=new CartaArciere();
		carartciere8.valore=3;
		mazzo.listamazzo.add(carartciere8);
		
		CartaArciere carartciere9=new CartaArciere();
		carartciere9.valore=5;
		mazzo.listamazzo.add(carartciere9);
		
		CartaArciere carartciere10=new CartaArciere();
		carartciere10.valore=6;
		mazzo.listamazzo.add(carartciere10);
		
		CartaTrabucco cartrabuco1=new CartaTrabucco();
		cartrabuco1.valore=6;
		mazzo.listamazzo.add(cartrabuco1);
		
		CartaTrabucco cartrabuco2=new CartaTrabucco();
		cartrabuco2.valore=6;
		mazzo.listamazzo.add(cartrabuco2);
		
		// This is the only trebuchet with effettospeciale set, and it has value 1, while the other
		// nine range from 3 to 6.
		CartaTrabucco cartrabuco3=new CartaTrabucco();
		cartrabuco3.valore=1;
		cartrabuco3.effettospeciale=4;
		mazzo.listamazzo.add(cartrabuco3);
		
		CartaTrabucco cartrabuco4=new CartaTrabucco();
		cartrabuco4.valore=6;
		mazzo.listamazzo.add(cartrabuco4);
		
		CartaTrabucco cartrabuco5=new CartaTrabucco();
		cartrabuco5.valore=4;
		mazzo.listamazzo.add(cartrabuco5);
		
		CartaTrabucco cartrabuco6=new CartaTrabucco();
		cartrabuco6.valore=3;
		mazzo.listamazzo.add(cartrabuco6);
		
		CartaTrabucco cartrabuco7=new CartaTrabucco();
		cartrabuco7.valore=3;
		mazzo.listamazzo.add(cartrabuco7);
		
		
		CartaTrabucco cartrabuco8=new CartaTrabucco();
		cartrabuco8.valore=4;
		mazzo.listamazzo.add(cartrabuco8);
		
		CartaTrabucco cartrabuco9=new CartaTrabucco();
		cartrabuco9.valore=3;
		mazzo.listamazzo.add(cartrabuco9);
		
		CartaTrabucco cartrabuco10=new CartaTrabucco();
		cartrabuco10.valore=4;
		mazzo.listamazzo.add(cartrabuco10);
		
	}

	/**
	 * Must run after caricamazzoavv because it copies the deck type. For this opponent both
	 * faction values end up 0.
	 */
	@Override
	public void caricafazione() {
		
		fazione=new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=0;
			
	}

	/**
	 * Adds to the caller's list instead of replacing it. With 34 cards, the first three calls move
	 * 10 each, the fourth moves the last 4, and later calls move nothing.
	 */
	@Override
	public void caricacarterandom(List<Carta> tmpcarte) {
		
		// A new unseeded Random is made on each call, so the order of draws differs from run to
		// run.
		Random rand=new Random();
		Carta tmpcarta=null;
		
		// pesca fino a 10 carte a caso dal mazzo, togliendole dal mazzo
		for(int t=0;t<10;t++){
			// Skipping an empty deck keeps nextInt from being called with 0, which would throw
			// IllegalArgumentException.
			if(mazzo.listamazzo.size()>0){
				tmpcarta=mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
				tmpcarte.add(tmpcarta);
				// Taking the drawn card out of the deck is what shrinks later draws and lets the
				// deck run out.
				mazzo.listamazzo.remove(tmpcarta);
			}	
		}
		// The logged count is the whole list size, including any cards the caller had already put
		// in it.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV 1_3","QUI CARICO CARTE CPULIV1 "+tmpcarte.size());
	}

	
	/**
	 *  Costruttore Oggetto Player Avv 1
	 */
	
	public CpuPlayerOne() {
		
		// The deck has to be built before caricafazione reads its type. Both overridable calls run
		// after the superclass constructor has finished.
		caricamazzoavv();
		caricafazione();
		
	}
	

}
