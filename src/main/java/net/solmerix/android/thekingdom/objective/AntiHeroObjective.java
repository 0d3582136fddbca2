/*
 * Level objective with a vincita of 4000, met only when the result model's anelloTipo is 6, with
 * no look at the cards played. Its description is a string resource read through
 * MainActivity.activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class AntiHeroObjective extends ObbiettivoLivello {

	public AntiHeroObjective() {
		super();
		this.vincita = 4000;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		return (m.anelloTipo==6);
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_antieroi);
	}

}
