/*
 * A level objective worth 50 that is met when a played card is a CartaMagia with tipodicarta 3.
 * descrizione returns localized text through MainActivity's static activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class RainObjective extends ObbiettivoLivello {

    public RainObjective() {
        this.vincita = 50;
    }

    @Override
    public boolean soddisfatto(ModelloVincitaLivello modellovincita)
    {
        for (Carta carta : modellovincita.cartagiocata) {
            // Comparing class names matches CartaMagia itself only, not its subclasses, unlike
            // instanceof.
            if (carta.getClass().getName().equals(CartaMagia.class.getName())) {
                if (carta.tipodicarta == 3)
                    return true;
            }
        }
        return false;
    }

    @Override
    public String descrizione()
    {
        return MainActivity.activity.getString(R.string.missione_pioggia);
    }


}
