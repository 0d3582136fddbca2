/*
 * Builds a 35-card deck for a computer opponent, gives it a faction, and deals it cards at random.
 * Compared with the level one deck, the soldiers have higher values and most carry a special
 * effect, five special cards are added, and the faction's reigning skill is 2. The constructor
 * fills the deck before creating the faction, since the faction's special skill is copied from the
 * deck type. Each draw call takes up to ten cards out of the deck list and appends them to the
 * caller's list.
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

public class CpuDeckLevelTwo extends Cpu
{	
	/**
	 * Replaces the deck list with a new one, so any earlier list and its remaining cards are
	 * dropped. It then adds nine soldiers, five special cards, three spells, seven archers and
	 * eleven trebuchets.
	 */
	@Override
	public void caricamazzoavv()
	{
		this.mazzo.listamazzo = new ArrayList<Carta>();		
		// Deck type 0 becomes the faction's special skill in caricafazione, which must run after
		// this method to see it.
		this.mazzo.tipomazzo=0;		
		CartaSoldato kothar1 = new CartaSoldato();
		kothar1.valore=8;				
		mazzo.listamazzo.add(kothar1);
		CartaSoldato kothar2 = new CartaSoldato();
		kothar2.valore=7;				
		kothar2.effettospeciale=7;				
		mazzo.listamazzo.add(kothar2);
		CartaSoldato kothar3 = new CartaSoldato();
		kothar3.valore=7;				
		kothar3.effettospeciale=7;				
		mazzo.listamazzo.add(kothar3);
		CartaSoldato kothar4 = new CartaSoldato();
		kothar4.valore=7;				
		kothar4.effettospeciale=7;				
		mazzo.listamazzo.add(kothar4);
		CartaSoldato kothar5 = new CartaSoldato();
		kothar5.valore=4;				
		kothar5.effettospeciale=4;				
		mazzo.listamazzo.add(kothar5);
		CartaSoldato kothar6 = new CartaSoldato();
		kothar6.valore=5;				
		kothar6.effettospeciale=4;				
		mazzo.listamazzo.add(kothar6);
		CartaSoldato kothar7 = new CartaSoldato();
		kothar7.valore=4;				
		kothar7.effettospeciale=1;				
		mazzo.listamazzo.add(kothar7);
		CartaSoldato kothar8 = new CartaSoldato();
		kothar8.valore=4;				
		kothar8.effettospeciale=1;				
		mazzo.listamazzo.add(kothar8);
		CartaSoldato kothar9 = new CartaSoldato();
		kothar9.valore=4;				
		kothar9.effettospeciale=1;				
		mazzo.listamazzo.add(kothar9);			

		// Special cards set only tipodicarta: types 0 and 2 appear twice each and type 1 once.
		CartaSpeciale specialein= new CartaSpeciale();
		specialein.tipodicarta=0;		
		mazzo.listamazzo.add(specialein);
		CartaSpeciale specialein2= new CartaSpeciale();
		specialein2.tipodicarta=0;		
		mazzo.listamazzo.add(specialein2);
		CartaSpeciale specialein3= new CartaSpeciale();
		specialein3.tipodicarta=1;		
		mazzo.listamazzo.add(specialein3);
		CartaSpeciale specialein4= new CartaSpeciale();
		specialein4.tipodicarta=2;		
		mazzo.listamazzo.add(specialein4);		
		CartaSpeciale specialein5= new CartaSpeciale();
		specialein5.tipodicarta=2;		
		mazzo.listamazzo.add(specialein5);

		// Unlike the level one deck, there is no spell of type 0 here, only types 1 to 3.
		CartaMagia magiaA = new CartaMagia();
		magiaA.tipodicarta=1;		
		mazzo.listamazzo.add(magiaA);
		CartaMagia magiaB= new CartaMagia();
		magiaB.tipodicarta=2;	
		mazzo.listamazzo.add(magiaB);
		CartaMagia magiaC= new CartaMagia();
		magiaC.tipodicarta=3;		
		mazzo.listamazzo.add(magiaC);

		CartaArciere arciereA = new CartaArciere();
		arciereA.valore=6;				
		mazzo.listamazzo.add(arciereA);
		CartaArciere arciereB= new CartaArciere();
		arciereB.valore=6;				
		mazzo.listamazzo.add(arciereB);
		CartaArciere arciereC = new CartaArciere();
		arciereC.valore=6;				
		mazzo.listamazzo.add(arciereC);
		CartaArciere arciereD= new CartaArciere();
		arciereD.valore=8;				
		mazzo.listamazzo.add(arciereD);
		CartaArciere arciereE= new CartaArciere();
		arciereE.valore=5;				
		arciereE.effettospeciale=1;				
		mazzo.listamazzo.add(arciereE);
		CartaArciere arciereF= new CartaArciere();
		arciereF.valore=5;				
		arciereF.effettospeciale=1;				
		mazzo.listamazzo.add(arciereF);
		CartaArciere arciereG= new CartaArciere();
		arciereG.valore=5;				
		arciereG.effettospeciale=1;				
		mazzo.listamazzo.add(arciereG);

		CartaTrabucco trabuccoA = new CartaTrabucco();
		trabuccoA.valore=7;				
		mazzo.listamazzo.add(trabuccoA);
		CartaTrabucco trabuccoB = new CartaTrabucco();
		trabuccoB.valore=7;				
		mazzo.listamazzo.add(trabuccoB);
		CartaTrabucco trabuccoC = new CartaTrabucco();
		trabuccoC.valore=1;				
		trabuccoC.effettospeciale=4;				
		mazzo.listamazzo.add(trabuccoC);
		CartaTrabucco trabuccoD= new CartaTrabucco();
		trabuccoD.valore=6;				
		mazzo.listamazzo.add(trabuccoD);
		CartaTrabucco trabuccoE= new CartaTrabucco();
		trabuccoE.valore=6;				
		mazzo.listamazzo.add(trabuccoE);
		CartaTrabucco trabuccoF= new CartaTrabucco();
		trabuccoF.valore=8;				
		trabuccoF.effettospeciale=1;				
		mazzo.listamazzo.add(trabuccoF);
		CartaTrabucco trabuccoG= new CartaTrabucco();
		trabuccoG.valore=8;				
		trabuccoG.effettospeciale=1;				
		mazzo.listamazzo.add(trabuccoG);
		CartaTrabucco trabuccoH= new CartaTrabucco();
		trabuccoH.valore=5;				
		trabuccoH.effettospeciale=2;				
		mazzo.listamazzo.add(trabuccoH);
		CartaTrabucco trabuccoI= new CartaTrabucco();
		trabuccoI.valore=6;				
		mazzo.listamazzo.add(trabuccoI);
		CartaTrabucco trabuccoL= new CartaTrabucco();
		trabuccoL.valore=5;				
		mazzo.listamazzo.add(trabuccoL);
		CartaTrabucco trabuccoM= new CartaTrabucco();
		trabuccoM.valore=6;				
		mazzo.listamazzo.add(trabuccoM);
	}

	/**
	 * The special skill is read from mazzo.tipomazzo at the moment of the call. Calling this
	 * before caricamazzoavv would copy whatever the deck type held then.
	 */
	@Override
	public void caricafazione()
	{
		this.fazione = new Fazione();
		this.fazione.specialskill=this.mazzo.tipomazzo;
		this.fazione.skillregnante=2;

	}

	/**
	 * Moves up to ten random cards from the deck into listacpu, removing each one so it is not
	 * dealt again. The size guard keeps nextInt away from 0, which throws. With 35 cards, three
	 * calls deal thirty and a fourth deals the last five.
	 */
	@Override
	public void caricacarterandom(List<Carta> listacpu)
	{
		Random rand = new Random();
		Carta cartaryall;		
		for(int i=0;i<10;i++){
			if(mazzo.listamazzo.size()>0){
				cartaryall= mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
				listacpu.add(cartaryall);
				mazzo.listamazzo.remove(cartaryall);
			}
		}
		// The count covers every card in listacpu, including any held before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV 2_2" , "QUI CARICO CARTE CPULIV1 "+listacpu.size());
	}

	/**
	 * Builds the deck first and the faction second, because caricafazione copies the deck type.
	 */
	public CpuDeckLevelTwo()
	{
		super();
		caricamazzoavv();
		caricafazione();
	}
}
