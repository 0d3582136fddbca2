/*
 * Level objective with a vincita of 200, met when a played card is exactly a CartaSpeciale with
 * tipodicarta 0. Its description is a string resource read through MainActivity.activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class PuppetCardObjective extends ObbiettivoLivello {

	public PuppetCardObjective() {
		super();
		this.vincita = 200;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		for (Carta c : m.cartagiocata){
			// Comparing class names matches the exact class only, so a subclass of CartaSpeciale
			// never counts, even with tipodicarta 0.
			if (c.getClass().getName().equals(CartaSpeciale.class.getName()) && c.tipodicarta==0) return true;
		}
		return false;
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_carta_fantoccio);
	}

}
