/*
 * Level objective with a vincita of 100, met only when the result model's statopartita is 0, with
 * no look at the cards played. Its description is a string resource read through
 * MainActivity.activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class WinMatchObjective extends ObbiettivoLivello {

	public boolean giaCompleto = false;

	public WinMatchObjective() {
		super();
		this.vincita = 100;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		return (m.statopartita==0);
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_vinci_partita);
	}

}
