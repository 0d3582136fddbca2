/*
 * Level objective with a vincita of 50, met when a played card is exactly a CartaMagia with
 * tipodicarta 1. Its description is a string resource read through MainActivity.activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class IceSpellObjective extends ObbiettivoLivello {

	public IceSpellObjective() {
		super();
		this.vincita = 50;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		for (Carta c : m.cartagiocata){
			// Comparing class names matches the exact class only, so a subclass of CartaMagia
			// never counts, even with tipodicarta 1.
			if (c.getClass().getName().equals(CartaMagia.class.getName()) && c.tipodicarta==1) return true;
		}
		return false;
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_ghiaccio);
	}

}
