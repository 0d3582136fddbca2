/*
 * CPU opponent that builds its deck and then its faction in the constructor, and deals random
 * ten-card hands from a deck that shrinks with each deal. Compared with CpuLevel19, it drops the
 * six soldiers with effettospeciale 1 (valore 4 and valore 1), so its only effect-1 cards are
 * three archers and two trabucchi. Two full hands leave 6 cards for a third, short deal.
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
 * CPU opponent with a fixed 26-card deck and skillregnante 3. Compared with CpuLevel19, it
 * adds a second trabucco with effettospeciale 4 and three cartaspeciale trabucchi with
 * effettospeciale 6. It keeps only one plain card of each unit type.
 */
public class CpuLevel20 extends Cpu {


	/**
	 * Order and counts: 5 with effect 4, 5 with effect 1, 3 with effect 2, 3 with effect 6, then 3
	 * CartaSpeciale, 4 CartaMagia and 3 plain units at valore 8, making 5+5+3+3+3+4+3 = 26. A new
	 * list replaces any earlier one.
	 */
	public void caricamazzoavv() {

		mazzo.listamazzo = new ArrayList<Carta>();
		mazzo.tipomazzo = 0;

		Carta c;
		// c+ c+s c* c*s cs c
		Carta carta = null;

		carta = new CartaSoldato();
		carta.valore = 4;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);

		carta = new CartaSoldato();
		carta.valore = 5;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);

		carta = new CartaTrabucco();
		carta.valore = 1;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);

		// A separate trabucco object with the same fields as the previous one.
		carta = new CartaTrabucco();
		carta.valore = 1;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);

		carta = new CartaSoldato();
		carta.valore = 0;
		carta.cartaspeciale = true;
		carta.effettospeciale = 4;
		mazzo.listamazzo.add(carta);
		// TC+ IS 
		carta = new CartaArciere();
		carta.valore = 5;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);

		carta = new CartaArciere();
		carta.valore = 5;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);

		carta = new CartaArciere();
		carta.valore = 5;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		// 2 T+
		carta = new CartaTrabucco();
		carta.valore = 8;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 8;
		carta.effettospeciale = 1;
		mazzo.listamazzo.add(carta);
		// TCE
		carta = new CartaTrabucco();
		carta.valore = 5;
		carta.effettospeciale = 2;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.valore = 5;
		carta.effettospeciale = 2;
		mazzo.listamazzo.add(carta);
		// TAS
		carta = new CartaArciere();
		carta.valore = 7;
		carta.effettospeciale = 2;
		// Unlike CpuLevel19, this archer is also flagged cartaspeciale.
		carta.cartaspeciale=true;
		mazzo.listamazzo.add(carta);
		// we CTS
		carta = new CartaTrabucco();
		// The fields are set in a different order from the other cards, which has no effect
		// because the card is added only after all three are set.
		carta.effettospeciale = 6;
		carta.cartaspeciale=true;
		carta.valore = 7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale = 6;
		carta.cartaspeciale=true;
		carta.valore = 7;
		mazzo.listamazzo.add(carta);
		carta = new CartaTrabucco();
		carta.effettospeciale = 6;
		carta.cartaspeciale=true;
		carta.valore = 7;
		mazzo.listamazzo.add(carta);
		// cs
		c = new CartaSpeciale();
		c.tipodicarta = 0;
		mazzo.listamazzo.add(c);
		c = new CartaSpeciale();
		c.tipodicarta = 1;
		mazzo.listamazzo.add(c);
		c = new CartaSpeciale();
		c.tipodicarta = 2;
		mazzo.listamazzo.add(c);
		// c+
		c = new CartaMagia();
		c.tipodicarta = 0;
		mazzo.listamazzo.add(c);
		c = new CartaMagia();
		c.tipodicarta = 1;
		mazzo.listamazzo.add(c);
		c = new CartaMagia();
		c.tipodicarta = 2;
		mazzo.listamazzo.add(c);
		c = new CartaMagia();
		c.tipodicarta = 3;
		mazzo.listamazzo.add(c);
		// c
		carta = new CartaSoldato();
		carta.valore = 8;
		mazzo.listamazzo.add(carta);
		// a
		carta = new CartaArciere();
		carta.valore = 8;
		mazzo.listamazzo.add(carta);
		// t
		carta = new CartaTrabucco();
		carta.valore = 8;
		mazzo.listamazzo.add(carta);
		
		
	}
	/**
	 * Must follow caricamazzoavv, since specialskill copies mazzo.tipomazzo, which is 0 here.
	 */
	public void caricafazione(){
		
		fazione=new Fazione();
		fazione.specialskill=mazzo.tipomazzo;
		fazione.skillregnante=3;
	}
	/**
	 * With 26 cards, successive calls deal 10, 10 and then 6 (26 to 16 to 6 to 0), and any later
	 * call adds nothing to manocarte. Each drawn card is removed, so draws are without
	 * replacement.
	 */
	public void caricacarterandom(List<Carta> manocarte){
		Random random = new Random();
		for(int i=0;i<10;i++){
			if(mazzo.listamazzo.size()>0){
				int index=random.nextInt(mazzo.listamazzo.size());
			    Carta carta=mazzo.listamazzo.get(index);
			    manocarte.add(carta);
			    mazzo.listamazzo.remove(carta);
				}
		    }
		// The logged size counts the whole of manocarte, including earlier cards.
		KingdomUtils.logDebug("THEKINGDOM-CPULIVT", "QUI CARICO CARTE CPULIV1 " +manocarte.size());
		
	}
	
	/**
	 * The deck is built before the faction because caricafazione reads mazzo.tipomazzo; mazzo must
	 * already exist from Cpu.
	 */
	public CpuLevel20() {
		caricamazzoavv();
		caricafazione();
	}

}
