/*
 * Level objective with a vincita of 250, met when any card in cartagiocata has effettospeciale 3.
 * Its description is a string resource read through MainActivity.activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class SteroidsObjective extends ObbiettivoLivello {

	public SteroidsObjective() {
		super();
		this.vincita = 250;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		// The loop stops at the first match, and an empty cartagiocata gives false.
		for (Carta c : m.cartagiocata){
			if (c.effettospeciale==3) return true;
		}
		return false;
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_steroidi);
	}

}
