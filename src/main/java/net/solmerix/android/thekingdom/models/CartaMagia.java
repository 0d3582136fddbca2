/*
 * Describes a magic card whose tipodicarta, one of five codes, selects its localized description,
 * its image file and its upper-case title; the constructor marks every instance as special.
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class CartaMagia extends Carta {

    /**
     * Codes stored in tipodicarta; each method below treats any value outside 0 to 3, not only 4,
     * as luna.
     */
    public final static int sole = 0;
    public final static int ghiaccio = 1;
    public final static int vento = 2;
    public final static int pioggia = 3;
    public final static int luna = 4;

    public CartaMagia () {
        cartaspeciale = true;
    }

    @Override
    public String effettospeciale() {

        // Strings come from the static MainActivity.activity, which must be set before this is
        // called; for example tipodicarta 7 yields the luna description.
        switch (tipodicarta) {
            case sole:
                return MainActivity.activity.getString(R.string.sole_desc);
            case ghiaccio:
                return MainActivity.activity.getString(R.string.ghiaccio_desc);
            case vento:
                return MainActivity.activity.getString(R.string.vento_desc);
            case pioggia:
                return MainActivity.activity.getString(R.string.pioggia_desc);
            default:
                return MainActivity.activity.getString(R.string.luna_desc);
        }

    }

    @Override
    public String getResourceCarta() {

        // Compares against the literals 0 to 3, which equal sole, ghiaccio, vento and pioggia, so
        // changing a constant also requires changing these tests.
        if (tipodicarta == 0)
            return "carte_magia_sole.png";
        else if (tipodicarta == 1)
            return "carte_magia_ghiaccio.png";
        else if (tipodicarta == 2)
            return "carte_magia_vento.png";
        else  if (tipodicarta == 3)
            return "carte_magia_pioggia.png";
        else
            return "carte_magia_luna.png";

    }

    @Override
    public String titolocarta() {

        // Same mapping as effettospeciale, using the _maiusc string resources for the title.
        switch (tipodicarta) {
            case sole:
                return MainActivity.activity.getString(R.string.sole_maiusc);
            case ghiaccio:
                return MainActivity.activity.getString(R.string.ghiaccio_maiusc);
            case vento:
                return MainActivity.activity.getString(R.string.vento_maiusc);
            case pioggia:
                return MainActivity.activity.getString(R.string.pioggia_maiusc);
            default:
                return MainActivity.activity.getString(R.string.luna_maiusc);
        }

    }

}
