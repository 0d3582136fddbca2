/*
 * Builds a 33-card deck for a computer opponent, gives it a faction with reigning skill 2, and
 * deals cards at random. It uses the same order as the other level decks, building the deck and
 * then the faction, and the same ten-card draw. It differs only in the card mix. Its first group
 * is declared as plain Carta and mixes soldier, archer and trebuchet cards, three of which have
 * value 10. One soldier in that group is flagged as a special card with value 0.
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

public class CpuDeckLevelTwoAlt extends Cpu
{	
	/**
	 * Starts from a new list, so a repeated call rebuilds all 33 cards. It then adds nine mixed
	 * unit cards, four special cards, three spells, six archers and eleven trebuchets.
	 */
	@Override
	public void caricamazzoavv()
	{
		mazzo.listamazzo = new ArrayList<Carta>();		
		this.mazzo.tipomazzo=0;		
		// These variables are typed as Carta, so valore, effettospeciale and cartaspeciale are set
		// through Carta, whichever subclass is created.
		Carta kothar1 = new CartaSoldato();
		kothar1.valore=8;				
		mazzo.listamazzo.add(kothar1);
		Carta kothar2 = new CartaSoldato();
		kothar2.valore=10;				
		kothar2.effettospeciale=9;				
		mazzo.listamazzo.add(kothar2);
		// Despite the shared kothar naming, this card is an archer and the next is a trebuchet,
		// not soldiers.
		Carta kothar3 = new CartaArciere();
		kothar3.valore=10;				
		kothar3.effettospeciale=9;				
		mazzo.listamazzo.add(kothar3);
		Carta kothar4 = new CartaTrabucco();
		kothar4.valore=10;				
		kothar4.effettospeciale=9;				
		mazzo.listamazzo.add(kothar4);
		Carta kothar5 = new CartaSoldato();
		kothar5.valore=4;				
		kothar5.effettospeciale=4;				
		mazzo.listamazzo.add(kothar5);
		Carta kothar6 = new CartaSoldato();
		kothar6.valore=0;
		// This is the only card in this deck with cartaspeciale set, and it pairs that flag with
		// value 0.
		kothar6.cartaspeciale=true;
		kothar6.effettospeciale=4;				
		mazzo.listamazzo.add(kothar6);
		Carta kothar7 = new CartaSoldato();
		kothar7.valore=4;				
		kothar7.effettospeciale=1;				
		mazzo.listamazzo.add(kothar7);
		Carta kothar8 = new CartaSoldato();
		kothar8.valore=4;				
		kothar8.effettospeciale=1;				
		mazzo.listamazzo.add(kothar8);
		Carta kothar9 = new CartaSoldato();
		kothar9.valore=4;				
		kothar9.effettospeciale=1;				
		mazzo.listamazzo.add(kothar9);			

		// The deck holds one special card of type 0 and three of type 1.
		CartaSpeciale specialein= new CartaSpeciale();
		specialein.tipodicarta=0;		
		mazzo.listamazzo.add(specialein);
		CartaSpeciale specialein2= new CartaSpeciale();
		specialein2.tipodicarta=1;		
		mazzo.listamazzo.add(specialein2);		
		CartaSpeciale specialein3= new CartaSpeciale();
		specialein3.tipodicarta=1;		
		mazzo.listamazzo.add(specialein3);
		CartaSpeciale specialein4= new CartaSpeciale();
		specialein4.tipodicarta=1;		
		mazzo.listamazzo.add(specialein4);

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
		arciereB.valore=8;				
		mazzo.listamazzo.add(arciereB);
		CartaArciere arciereC= new CartaArciere();
		arciereC.valore=5;				
		arciereC.effettospeciale=1;				
		mazzo.listamazzo.add(arciereC);
		CartaArciere arciereD= new CartaArciere();
		arciereD.valore=5;				
		arciereD.effettospeciale=1;				
		mazzo.listamazzo.add(arciereD);
		CartaArciere arciereE= new CartaArciere();
		arciereE.valore=5;				
		arciereE.effettospeciale=1;				
		mazzo.listamazzo.add(arciereE);
		CartaArciere arciereF = new CartaArciere();
		arciereF.valore=6;				
		mazzo.listamazzo.add(arciereF);

		CartaTrabucco trabuccoA = new CartaTrabucco();
		trabuccoA.valore=6;				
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
		trabuccoI.valore=3;				
		mazzo.listamazzo.add(trabuccoI);
		CartaTrabucco trabuccoL= new CartaTrabucco();
		trabuccoL.valore=5;				
		mazzo.listamazzo.add(trabuccoL);
		CartaTrabucco trabuccoM= new CartaTrabucco();
		trabuccoM.valore=6;				
		mazzo.listamazzo.add(trabuccoM);

	}

	/**
	 * The special skill copies mazzo.tipomazzo, so it depends on caricamazzoavv having run first,
	 * as the constructor ensures.
	 */
	@Override
	public void caricafazione()
	{
		this.fazione = new Fazione();
		this.fazione.specialskill=this.mazzo.tipomazzo;
		this.fazione.skillregnante=2;
	}

	/**
	 * Deals up to ten random cards into listacpu and removes each one from the deck. The size
	 * check avoids nextInt(0), which throws. With 33 cards, three calls deal thirty and a fourth
	 * deals the last three.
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
		// Logs the full size of listacpu, including cards it held before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV 2_2" , "QUI CARICO CARTE CPULIV1 "+listacpu.size());
	}

	public CpuDeckLevelTwoAlt()
	{
		super();
		caricamazzoavv();
		caricafazione();
	}
}
