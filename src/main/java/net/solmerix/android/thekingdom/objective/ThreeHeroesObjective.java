/*
 * Level objective with a vincita of 1000, met when at least three played cards whose exact class
 * is neither CartaMagia nor CartaSpeciale have cartaspeciale set.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class ThreeHeroesObjective extends ObbiettivoLivello {

	public ThreeHeroesObjective() {
		super();
		this.vincita = 1000;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		int numeroeroi = 0;
		for (Carta c : m.cartagiocata){
			if (!c.getClass().getName().equals(CartaMagia.class.getName()) && !c.getClass().getName().equals(CartaSpeciale.class.getName())){
				if (c.cartaspeciale) numeroeroi++;
			}
			// The count is checked after every card, so the method returns as soon as the third
			// flagged card is seen. For example, flagged, CartaMagia, flagged, flagged returns
			// true on the fourth card.
			if (numeroeroi>=3) return true;
		}
		return false;
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_tre_eroi);
	}

}
