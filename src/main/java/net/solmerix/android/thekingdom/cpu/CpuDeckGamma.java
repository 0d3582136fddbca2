/*
 * Builds a 34-card computer deck of deck type 0, made of ten soldiers, four magic cards, ten
 * archers and ten trebuchets, and gives the computer a faction with skillregnante 0. The
 * constructor builds the deck first because the faction reads its type. Dealing draws up to ten
 * random cards per call and removes them from mazzo.listamazzo.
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

public class CpuDeckGamma extends Cpu {

	@Override
	public void caricamazzoavv() {
		// This replaces any earlier list, so the deck is rebuilt rather than extended. The
		// inherited mazzo must already exist.
		this.mazzo.listamazzo = new ArrayList<Carta>();
		this.mazzo.tipomazzo = 0;
		
		
		
		// Each card group uses a local of its own card type, so no cast is needed and each add
		// still stores a new object.
		CartaSoldato miocartaS=new CartaSoldato();
		miocartaS.valore=5;
		mazzo.listamazzo.add(miocartaS); 
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=5;
		mazzo.listamazzo.add(miocartaS);
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=4;
		mazzo.listamazzo.add(miocartaS);
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=3;
		mazzo.listamazzo.add(miocartaS); 
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=4;
		mazzo.listamazzo.add(miocartaS);
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=2;
		mazzo.listamazzo.add(miocartaS); 
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=4;
		mazzo.listamazzo.add(miocartaS); 
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=4;
		mazzo.listamazzo.add(miocartaS); 
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=4;
		mazzo.listamazzo.add(miocartaS); 
		
		miocartaS=new CartaSoldato();
		miocartaS.valore=4;
		mazzo.listamazzo.add(miocartaS);
		
		
				
		
		CartaMagia miocartamagic;
		
		miocartamagic=new CartaMagia();
		miocartamagic.tipodicarta=0;
		mazzo.listamazzo.add(miocartamagic);
		
		miocartamagic=new CartaMagia();
		miocartamagic.tipodicarta=1;
		mazzo.listamazzo.add(miocartamagic);
		
		miocartamagic=new CartaMagia();
		miocartamagic.tipodicarta=2;
		mazzo.listamazzo.add(miocartamagic);
		
		miocartamagic=new CartaMagia();
		miocartamagic.tipodicarta=3;
		mazzo.listamazzo.add(miocartamagic);
		
		//ARCIERI
		
		CartaArciere miocartaa=new CartaArciere();
		miocartaa.valore=6;
		mazzo.listamazzo.add(miocartaa); 
		
		miocartaa=new CartaArciere();
		miocartaa.valore=4;
		mazzo.listamazzo.add(miocartaa);
		
		miocartaa=new CartaArciere();
		miocartaa.valore=4;
		mazzo.listamazzo.add(miocartaa);
		
		miocartaa=new CartaArciere();
		miocartaa.valore=3;
		mazzo.listamazzo.add(miocartaa); 
		
		miocartaa=new CartaArciere();
		miocartaa.valore=2;
		mazzo.listamazzo.add(miocartaa);
		
		miocartaa=new CartaArciere();
		miocartaa.valore=2;
		mazzo.listamazzo.add(miocartaa); 
		
		miocartaa=new CartaArciere();
		miocartaa.valore=4;
		mazzo.listamazzo.add(miocartaa); 
		
		miocartaa=new CartaArciere();
		miocartaa.valore=3;
		mazzo.listamazzo.add(miocartaa); 
		
		miocartaa=new CartaArciere();
		miocartaa.valore=5;
		mazzo.listamazzo.add(miocartaa); 
		
		miocartaa=new CartaArciere();
		miocartaa.valore=6;
		mazzo.listamazzo.add(miocartaa); 
		
		//TRABUCHI
		CartaTrabucco miocartaT=new CartaTrabucco();
		miocartaT.valore=6;
		mazzo.listamazzo.add(miocartaT);
		
		miocartaT=new CartaTrabucco();
		miocartaT.valore=6;
		mazzo.listamazzo.add(miocartaT);
		
		// This is the only card in this deck that sets effettospeciale. The other cards set only
		// valore, or only tipodicarta for the magic cards.
		miocartaT=new CartaTrabucco();
		miocartaT.valore=1;
		miocartaT.effettospeciale=4;
		mazzo.listamazzo.add(miocartaT);
		
		miocartaT=new CartaTrabucco();
		miocartaT.valore=6;
		mazzo.listamazzo.add(miocartaT);
		
		
		miocartaT=new CartaTrabucco();
		miocartaT.valore=2;
		mazzo.listamazzo.add(miocartaT);
		
		miocartaT=new CartaTrabucco();
		miocartaT.valore=2;
		mazzo.listamazzo.add(miocartaT);
				
		miocartaT=new CartaTrabucco();
		miocartaT.valore=3;
		mazzo.listamazzo.add(miocartaT);
		
		miocartaT=new CartaTrabucco();
		miocartaT.valore=4;
		mazzo.listamazzo.add(miocartaT);
		
		
		
		miocartaT=new CartaTrabucco();
		miocartaT.valore=3;
		mazzo.listamazzo.add(miocartaT);
	
		
		miocartaT=new CartaTrabucco();
		miocartaT.valore=4;
		mazzo.listamazzo.add(miocartaT);
}
	
	
	
	/**
	 * Copies deck type 0 into the new faction. Unlike the other methods here, it does not touch
	 * the cards' tipomazzo, so each card keeps whatever value it was built with.
	 */
	@Override
	public void caricafazione() {
		this.fazione=new Fazione();
	
		fazione.specialskill=mazzo.tipomazzo;  
		fazione.skillregnante=0;
	}
	
	
	 /**
	  * Appends cards to listacc without clearing it. For example, from a full deck of 34 the
	  * random bounds run 34 down to 25, which leaves 24 cards in the deck.
	  */
	 @Override
	 public void caricacarterandom(List<Carta> listacc) {    //pesca 10 carte
		 Random rand=new Random();
		 for (int caricate=0;caricate<10;caricate++) {
			 
			 // This check stops the draw once the deck is empty, so nextInt never gets a bound of
			 // 0. With 4 cards left, only 4 are added.
			 if (mazzo.listamazzo.size()>0) {
				 Carta miocarta=mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo.size()));
				 listacc.add(miocarta);
				 mazzo.listamazzo.remove(miocarta);
			 }
			
		 }	
		 
		 // The logged size counts every card in listacc, including any that were there before the
		 // call.
		 KingdomUtils.logDebug("THEKINGDOM-CPULIV 1_2", "QUI CARICO CARTE CPULIV1 "+ listacc.size());
	 }

	
	public CpuDeckGamma() {
		caricamazzoavv();
		caricafazione();
	}
}
