/*
 * Level objective with a vincita of 500, met when any played card whose exact class is neither
 * CartaMagia nor CartaSpeciale has its cartaspeciale flag set. Its description is a string
 * resource.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class OneHeroObjective extends ObbiettivoLivello {

	public OneHeroObjective() {
		super();
		this.vincita = 500;
		
	}

	@Override
	public boolean soddisfatto(ModelloVincitaLivello m) {
		for (Carta c : m.cartagiocata){
			// The name test leaves out only those two exact classes, so subclasses of them still
			// reach the cartaspeciale check, and a single flagged card is enough.
			if (!c.getClass().getName().equals(CartaMagia.class.getName()) && !c.getClass().getName().equals(CartaSpeciale.class.getName())){
				if (c.cartaspeciale) return true;
			}
		}
		return false;
	}

	@Override
	public String descrizione() {
		return MainActivity.activity.getString(R.string.missione_un_eroe);
	}

}
