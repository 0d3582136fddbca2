/*
 * Builds a fixed CPU opponent whose hard-coded deck has 36 cards. The deck includes two special
 * cards, and two cards besides the value-1 trebuchet set effettospeciale. The constructor fills
 * the inherited deck first and then creates the faction from the deck's type, which is the order
 * caricafazione needs. caricacarterandom deals random cards out of that same deck into a caller's
 * list and removes each one it deals. Once all 36 cards are gone, further calls add nothing.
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

/**
 * Holds no fields of its own and works only on the inherited mazzo and fazione.
 */
public class CpuPlayerThree extends Cpu{
	
	

	/**
	 * Discards any earlier deck and adds 10 soldiers, 2 special cards, 4 magic cards, 10 archers
	 * and 10 trebuchets, in that order.
	 */
	@Override
	public void caricamazzoavv() {
		// mazzo is not created in this class, so it must already be non-null here or a
		// NullPointerException follows.
		mazzo.listamazzo=new ArrayList<Carta>();
		// caricafazione copies this 0 into the faction's special skill.
		mazzo.tipomazzo=0;
		
		CartaSoldato cartsoldato1=new CartaSoldato();
		cartsoldato1.valore=5;
		mazzo.listamazzo.add(cartsoldato1);
		CartaSoldato cartsoldato2=new CartaSoldato();
		cartsoldato2.valore=5;
		mazzo.listamazzo.add(cartsoldato2);
		
		// This is the only soldier in this deck with effettospeciale set. The soldiers total
		// 5+5+4+5+4+6+4+4+4+4 = 45.
		CartaSoldato cartsoldato3=new CartaSoldato();
		cartsoldato3.valore=4;
		cartsoldato3.effettospeciale=4;
		mazzo.listamazzo.add(cartsoldato3);
		
		CartaSoldato cartsoldato4=new CartaSoldato();
		cartsoldato4.valore=5;
		mazzo.listamazzo.add(cartsoldato4);
		
		CartaSoldato cartsoldato5=new CartaSoldato();
		cartsoldato5.valore=4;
		mazzo.listamazzo.add(cartsoldato5);
		
		CartaSoldato cartsoldato6=new CartaSoldato();
		cartsoldato6.valore=6;
		mazzo.listamazzo.add(cartsoldato6);
		
		CartaSoldato cartsoldato7=new CartaSoldato();
		cartsoldato7.valore=4;
		mazzo.listamazzo.add(cartsoldato7);
		
		CartaSoldato cartsoldato8=new CartaSoldato();
		cartsoldato8.valore=4;
		mazzo.listamazzo.add(cartsoldato8);
		
		CartaSoldato cartsoldato9=new CartaSoldato();
		cartsoldato9.valore=4;
		mazzo.listamazzo.add(cartsoldato9);
		
		CartaSoldato cartsoldato10=new CartaSoldato();
		cartsoldato10.valore=4;
		mazzo.listamazzo.add(cartsoldato10);
		
		// The two special cards carry only tipodicarta 0 and 1 and no value.
		CartaSpeciale cartspec1=new CartaSpeciale();
		cartspec1.tipodicarta=0;
		mazzo.listamazzo.add(cartspec1);
		
		CartaSpeciale cartspec2=new CartaSpeciale();
		cartspec2.tipodicarta=1;
		mazzo.listamazzo.add(cartspec2);
		
		// There is one magic card for each tipodicarta from 0 to 3.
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
		
		// Archer values total 6+4+4+4+8+4+4+3+5+6 = 48.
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
		carartciere4.valore=4;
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
		
		// The value-1 trebuchet with effettospeciale 4 is the same card the other two opponents'
		// decks have.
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
		cartrabuco6.valore=4;
		mazzo.listamazzo.add(cartrabuco6);
		
		CartaTrabucco cartrabuco7=new CartaTrabucco();
		cartrabuco7.valore=3;
		mazzo.listamazzo.add(cartrabuco7);
		
		
		// Apart from the value-1 card, this is the only trebuchet with an effect set. The
		// trebuchets total 6+6+1+6+4+4+3+5+3+4 = 42.
		CartaTrabucco cartrabuco8=new CartaTrabucco();
		cartrabuco8.valore=5;
		cartrabuco8.effettospeciale=2;
		mazzo.listamazzo.add(cartrabuco8);
		
		CartaTrabucco cartrabuco9=new CartaTrabucco();
		cartrabuco9.valore=3;
		mazzo.listamazzo.add(cartrabuco9);
		
		CartaTrabucco cartrabuco10=new CartaTrabucco();
		cartrabuco10.valore=4;
		mazzo.listamazzo.add(cartrabuco10);
	
	}

	/**
	 * Reads mazzo.tipomazzo, so it gives the intended skill only after caricamazzoavv has run.
	 * Here specialskill and skillregnante both end up 0.
	 */
	@Override
	public void caricafazione() {
		
		fazione=new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=0;
		
	}

	
	/**
	 * Fills the caller's list without clearing it first. With 36 cards the calls move 10, 10, 10
	 * and then 6, and after that they move nothing.
	 */
	@Override
	public void caricacarterandom(List<Carta> tmpcarte) {
		
		Random rand=new Random();
		Carta tmpcarta=null;
		
		// pesca fino a 10 carte a caso dal mazzo, togliendole dal mazzo
		for(int t=0;t<10;t++){
			// When the deck is empty, this check stops nextInt(0) from throwing.
			if(mazzo.listamazzo.size()>0){
				tmpcarta=mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
				tmpcarte.add(tmpcarta);
				// The card is removed after being dealt, so the same object cannot be dealt again
				// by a later pass or call.
				mazzo.listamazzo.remove(tmpcarta);
			}	
		}
		// tmpcarte.size() counts the whole list, not only the cards added by this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV 1_5","QUI CARICO CARTE CPULIV1 "+tmpcarte.size());
	}

	
	/**
	 *  Costruttore Oggetto Player Avv 3
	 */
	
	public CpuPlayerThree() {
		
		
		// The deck must exist before caricafazione copies its type.
		caricamazzoavv();
		caricafazione();
		
	}

	
	
}
