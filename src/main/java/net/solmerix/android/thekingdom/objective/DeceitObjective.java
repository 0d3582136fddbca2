/*
 * Level objective with a vincita of 350, met when any card in cartagiocata has effettospeciale 4.
 * Its description is a string resource read through MainActivity.activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class DeceitObjective extends ObbiettivoLivello {

	public DeceitObjective() {
		super();
		this.vincita = 350;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		// The loop stops at the first match, and an empty cartagiocata gives false.
		for (Carta card : m.cartagiocata){
			if (card.effettospeciale==4) return true;
		}
		return false;
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_inganno);
	}

}
