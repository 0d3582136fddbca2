/*
 * A common special card whose tipodicarta (fantoccio, grido or fiamme) selects its localized
 * description, its image file and an upper-cased title; the constructor marks it special and sets
 * valore to 0.
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class CartaSpeciale extends Carta {

    public int tipodamettere = 0;
    public Carta cartadaselezionaretemppercpu;
    public final static int fantoccio = 0;
	public final static int grido = 1;
	public final static int fiamme = 2;



	public CartaSpeciale() {
		cartaspeciale = true;
        valore = 0;
	}

    @Override
    public String effettospeciale() {

        // Any tipodicarta other than 0 or 1 is treated as fiamme, here and in getResourceCarta and
        // titolocarta alike.
        switch (tipodicarta) {
            case fantoccio:
                return MainActivity.activity.getString(R.string.fantoccio_desc);
            case grido:
                return MainActivity.activity.getString(R.string.grido_di_guerra_desc);
            default:
                return MainActivity.activity.getString(R.string.fiamme_dell_inferno_carta_desc);
        }

    }

	@Override
	public String getResourceCarta() {

        if (tipodicarta == fantoccio)
            return "carte_sfondo_comuni_fantoccio.png";
        else if (tipodicarta == grido)
            return "carte_sfondo_comuni_grido_di_guerra.png";
        else
            return "carte_sfondo_comuni_fiamme_dell_inferno.png";

	}

    @Override
    public String titolocarta() {

        // toUpperCase() with no argument uses the default locale, so the case mapping of the title
        // depends on the device setting.
        if (tipodicarta == fantoccio)
            return MainActivity.activity.getString(R.string.fantoccio_nome).toUpperCase();
        else if (tipodicarta == grido)
            return MainActivity.activity.getString(R.string.grido_guerra_nome).toUpperCase();
        else
            return MainActivity.activity.getString(R.string.fiamme_dell_inferno_nome).toUpperCase();

    }

}
