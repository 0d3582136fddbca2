/*
 * Supplies a computer opponent with a fixed 34-card deck and a faction, then deals it cards at
 * random. The constructor builds the deck first and the faction second, because the faction copies
 * its special skill from the deck type that the deck builder sets. Each call to caricacarterandom
 * moves up to ten randomly chosen cards out of the deck into the caller's list. The deck therefore
 * shrinks across calls until it is empty.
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

public class CpuDeckLevelOne extends Cpu
{	
	/**
	 * Rebuilds the deck from scratch. A new list replaces any previous one, so a second call
	 * restores all 34 cards no matter what was drawn before. It then adds ten soldiers, four
	 * spells with types 0 to 3, ten archers and ten trebuchets. The order of adding does not
	 * affect draw chances, since drawing picks a random position each time.
	 */
	@Override
	public void caricamazzoavv()
	{
		this.mazzo.listamazzo = new ArrayList<Carta>();		
		// Deck type 0 is what caricafazione later copies into the faction's special skill, so it
		// must be set here before that call.
		this.mazzo.tipomazzo=0;		
		CartaSoldato immortale1 = new CartaSoldato();
		immortale1.valore=5;				
		mazzo.listamazzo.add(immortale1);
		CartaSoldato immortale2 = new CartaSoldato();
		immortale2.valore=5;				
		mazzo.listamazzo.add(immortale2);
		CartaSoldato immortale3 = new CartaSoldato();
		immortale3.valore=4;				
		mazzo.listamazzo.add(immortale3);
		CartaSoldato immortale4 = new CartaSoldato();
		immortale4.valore=3;				
		mazzo.listamazzo.add(immortale4);
		CartaSoldato immortale5 = new CartaSoldato();
		immortale5.valore=4;				
		mazzo.listamazzo.add(immortale5);
		CartaSoldato immortale6 = new CartaSoldato();
		immortale6.valore=1;				
		mazzo.listamazzo.add(immortale6);
		CartaSoldato immortale7 = new CartaSoldato();
		immortale7.valore=4;				
		mazzo.listamazzo.add(immortale7);
		CartaSoldato immortale8 = new CartaSoldato();
		immortale8.valore=3;				
		mazzo.listamazzo.add(immortale8);
		CartaSoldato immortale9 = new CartaSoldato();
		immortale9.valore=4;				
		mazzo.listamazzo.add(immortale9);
		CartaSoldato immortale10 = new CartaSoldato();
		immortale10.valore=3;				
		mazzo.listamazzo.add(immortale10);

		CartaMagia magiaA = new CartaMagia();
		magiaA.tipodicarta=0;		
		mazzo.listamazzo.add(magiaA);
		CartaMagia magiaB= new CartaMagia();
		magiaB.tipodicarta=1;	
		mazzo.listamazzo.add(magiaB);
		CartaMagia magiaC= new CartaMagia();
		magiaC.tipodicarta=2;	
		mazzo.listamazzo.add(magiaC);
		CartaMagia magiaD= new CartaMagia();
		magiaD.tipodicarta=3;		
		mazzo.listamazzo.add(magiaD);

		CartaArciere arciereA = new CartaArciere();
		arciereA.valore=6;				
		mazzo.listamazzo.add(arciereA);
		CartaArciere arciereB= new CartaArciere();
		arciereB.valore=4;				
		mazzo.listamazzo.add(arciereB);
		CartaArciere arciereC = new CartaArciere();
		arciereC.valore=2;				
		mazzo.listamazzo.add(arciereC);
		CartaArciere arciereD= new CartaArciere();
		arciereD.valore=2;				
		mazzo.listamazzo.add(arciereD);
		CartaArciere arciereE= new CartaArciere();
		arciereE.valore=2;				
		mazzo.listamazzo.add(arciereE);
		CartaArciere arciereF= new CartaArciere();
		arciereF.valore=2;				
		mazzo.listamazzo.add(arciereF);
		CartaArciere arciereG= new CartaArciere();
		arciereG.valore=4;				
		mazzo.listamazzo.add(arciereG);
		CartaArciere arciereH= new CartaArciere();
		arciereH.valore=2;				
		mazzo.listamazzo.add(arciereH);
		CartaArciere arciereI= new CartaArciere();
		arciereI.valore=5;				
		mazzo.listamazzo.add(arciereI);
		CartaArciere arciereL= new CartaArciere();
		arciereL.valore=6;				
		mazzo.listamazzo.add(arciereL);

		CartaTrabucco trabuccoA = new CartaTrabucco();
		trabuccoA.valore=6;				
		mazzo.listamazzo.add(trabuccoA);
		CartaTrabucco trabuccoB = new CartaTrabucco();
		trabuccoB.valore=6;				
		mazzo.listamazzo.add(trabuccoB);
		CartaTrabucco trabuccoC = new CartaTrabucco();
		trabuccoC.valore=1;				
		// This is the only card in this deck that sets effettospeciale; every other card leaves
		// that field untouched.
		trabuccoC.effettospeciale=4;				
		mazzo.listamazzo.add(trabuccoC);
		CartaTrabucco trabuccoD= new CartaTrabucco();
		trabuccoD.valore=6;				
		mazzo.listamazzo.add(trabuccoD);
		CartaTrabucco trabuccoE= new CartaTrabucco();
		trabuccoE.valore=1;				
		mazzo.listamazzo.add(trabuccoE);
		CartaTrabucco trabuccoF= new CartaTrabucco();
		trabuccoF.valore=2;				
		mazzo.listamazzo.add(trabuccoF);
		CartaTrabucco trabuccoG= new CartaTrabucco();
		trabuccoG.valore=2;				
		mazzo.listamazzo.add(trabuccoG);
		CartaTrabucco trabuccoH= new CartaTrabucco();
		trabuccoH.valore=4;				
		mazzo.listamazzo.add(trabuccoH);
		CartaTrabucco trabuccoI= new CartaTrabucco();
		trabuccoI.valore=3;				
		mazzo.listamazzo.add(trabuccoI);
		CartaTrabucco trabuccoL= new CartaTrabucco();
		trabuccoL.valore=4;				
		mazzo.listamazzo.add(trabuccoL);
	}

	/**
	 * Creates a fresh faction whose special skill mirrors mazzo.tipomazzo, so it holds 0 only if
	 * caricamazzoavv has already run. The reigning skill is fixed at 0 for this deck.
	 */
	@Override
	public void caricafazione()
	{
		this.fazione = new Fazione();
		this.fazione.specialskill=this.mazzo.tipomazzo;
		this.fazione.skillregnante=0;
	}

	/**
	 * Appends up to ten cards to listacpu, each picked uniformly from what remains and then
	 * removed from the deck so it cannot be dealt twice. The size check stops rand.nextInt from
	 * receiving 0, which would throw. With 34 cards, three calls deal ten each, a fourth deals the
	 * last four, and later calls add nothing.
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
		// The logged count is the whole size of listacpu, so it includes any cards the list held
		// before this call.
		KingdomUtils.logDebug("THEKINGDOM-CPULIV 1_1" , "QUI CARICO CARTE CPULIV1 "+listacpu.size());
	}
	
	/**
	 * Order matters here: the deck must exist before caricafazione reads its type.
	 */
	public CpuDeckLevelOne()
	{
		super();
		caricamazzoavv();
		caricafazione();
	}
}
