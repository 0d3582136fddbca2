/*
 * A level objective worth 250 that is met when any played card has effettospeciale 9. descrizione
 * returns its localized text, read through MainActivity's static activity.
 */
package net.solmerix.android.thekingdom.objective;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;

public class AlwaysPresentObjective extends ObbiettivoLivello {

    public AlwaysPresentObjective() {
        this.vincita = 250;
    }

    @Override
    public boolean soddisfatto(ModelloVincitaLivello modellovincita)
    {

        for (Carta carta : modellovincita.cartagiocata) {
            if (carta.effettospeciale == 9)
                return true;
        }
        // An empty list of played cards gives false.
        return false;
    }

    @Override
    public String descrizione()
    {
        return MainActivity.activity.getString(R.string.missione_sempre_presente);
    }


}
