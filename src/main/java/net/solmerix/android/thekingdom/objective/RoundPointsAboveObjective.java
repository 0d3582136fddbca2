/*
 * Level objective with a vincita of 150, met when any entry of punteggioRound reaches the
 * punteggioRoundAvv entry at the same index plus pointMargin. The same margin is formatted into
 * the description.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class RoundPointsAboveObjective extends ObbiettivoLivello {

	public int pointMargin = 10;
	
	public RoundPointsAboveObjective() {
		super();
		this.vincita = 150;
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		for (int i = 0; i<m.punteggioRound.size(); i++){
			// Each pair is logged before it is compared, so the log lists every round checked up
			// to the first one that passes.
			KingdomUtils.logDebug("TT","MOD + " + String.valueOf(m.punteggioRound.get(i)) + ":" + String.valueOf(m.punteggioRoundAvv.get(i)));
			// For example, 30 against 20 with a margin of 10 passes, since 30 >= 20 + 10.
			if (m.punteggioRound.get(i)>=m.punteggioRoundAvv.get(i)+pointMargin) return true;
		}
		return false;
	}

	@Override
	public String descrizione() {
		
		return String.format(MainActivity.activity.getString(R.string.missione_match_punti_sopra),pointMargin);
	}

}
