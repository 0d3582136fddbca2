/*
 * Level objective with a vincita of 150, met when any entry of punteggio reaches the punteggioAvv
 * entry at the same index plus pointMargin.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class PointsAboveObjective extends ObbiettivoLivello {

	public int pointMargin = 20;
	
	public PointsAboveObjective() {
		super();
		this.vincita = 150;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		for (int i = 0; i<m.punteggio.size(); i++){
			// For example, 45 against 25 with a margin of 20 passes, since 45 >= 25 + 20.
			// punteggioAvv needs at least as many entries as punteggio.
			if (m.punteggio.get(i)>=m.punteggioAvv.get(i)+pointMargin) return true;
		}
		return false;
	}

	@Override
	public String descrizione() {
		// The resource text is used as a format pattern filled with pointMargin, so changing the
		// field changes both the check and the shown text.
		return String.format(MainActivity.activity.getString(R.string.missione_punti_sopra),pointMargin);
	}

}
