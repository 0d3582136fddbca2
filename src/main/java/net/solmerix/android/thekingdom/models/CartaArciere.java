/*
 * Picks the card-face image file name and the title for an archer card. getResourceCarta returns
 * risorsainterna when it is non-empty. Otherwise it branches on tipomazzo to one of four artwork
 * families, then on valore, and for some values on effettospeciale (for hero art also on
 * cartaspeciale), and returns a fixed PNG name. getResourceCarta only reads fields and changes
 * nothing. titolocarta builds a localized prefix and hands it to the inherited
 * titolocarta(String).
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class CartaArciere extends Carta {
    private static final String DEBUG_TAG = "THEKINGDOM-ARCIERE";


    @Override
    public String getResourceCarta() {

        // risorsainterna must not be null, since length() is called on it directly; any non-empty
        // value overrides every generated name below.
        if(risorsainterna.length()==0) {

            // tipomazzo 1 selects the cavalieri artwork, 2 mostri and 3 supereroi; any other
            // value, 0 included, falls to the ninja branch at the end.
            if (tipomazzo == 1) {

                // Valore 8, 9, anything above 11 and anything below 1 have no branch of their own
                // here and take the final else, so they all share the _8 image; for example valore
                // 9 with tipomazzo 1 returns carte_sfondo_cavalieri_arcieri_8.png.
                if (valore == 1)
                    return "carte_sfondo_cavalieri_arcieri_1.png";

                else if (valore == 2) {

                    if (effettospeciale == 5)
                        return "carte_sfondo_cavalieri_tattica_soldati_2.png";
                    else
                        return "carte_sfondo_cavalieri_arcieri_2.png";

                } else if (valore == 3)
                    return "carte_sfondo_cavalieri_arcieri_3.png";

                else if (valore == 4) {

                    if (effettospeciale == 11)
                        return "carte_sfondo_cavalieri_compagnia_arcieri_4.png";
                    else
                        return "carte_sfondo_cavalieri_arcieri_4.png";

                } else if (valore == 5) {

                    if (effettospeciale == 5)
                         return "carte_sfondo_cavalieri_tattica_soldati_5.png";
                    else
                        return "carte_sfondo_cavalieri_arcieri_5.png";

                } else if (valore == 6) {
                    return "carte_sfondo_cavalieri_arcieri_6.png";

                } else if (valore == 7) {

                    // The eroi image needs both cartaspeciale and effettospeciale 2; a non-special
                    // card with effect 2 still gets the plain _7 image.
                    if (cartaspeciale && effettospeciale == 2)
                        return "carte_sfondo_eroi_cavalieri_pronto_soccorso_arcieri_7.png";
                    else
                        return "carte_sfondo_cavalieri_arcieri_7.png";

                } else if (valore == 10) {

                    // Valore 10 has dedicated art only with effect 9; otherwise it reuses the _8
                    // image, as valore 11 below does without both the special flag and effect 12.
                    if (effettospeciale == 9)
                        return "carte_sfondo_cavalieri_sempre_presente_arcieri_10.png";
                    else
                        return "carte_sfondo_cavalieri_arcieri_8.png";

                } else if (valore == 11) {

                    if (cartaspeciale && effettospeciale == 12)
                        return "carte_sfondo_eroi_cavalieri_accelera_arcieri_11.png";
                    else
                        return "carte_sfondo_cavalieri_arcieri_8.png";

                } else
                    return "carte_sfondo_cavalieri_arcieri_8.png";

            } else if (tipomazzo == 2) {
                // Unlike the cavalieri set, the mostri set has its own branch for valore 8, and
                // its pronto soccorso image at valore 2 does not require cartaspeciale.
                if (valore == 1)
                    return "carte_sfondo_mostri_arcieri_1.png";

                else if (valore == 2) {
                    if (effettospeciale == 2) {
                        return "carte_sfondo_mostri_pronto_soccorso_arcieri_2.png";

                    } else
                        return "carte_sfondo_mostri_arcieri_2.png";
                } else if (valore == 3)
                    return "carte_sfondo_mostri_arcieri_3.png";

                else if (valore == 4)
                    return "carte_sfondo_mostri_arcieri_4.png";

                else if (valore == 5) {
                    // Two effects compete for valore 5: 6 gives the carica image and 10 the scruta
                    // image, and since the numbers differ the order of these tests does not change
                    // the result. Example: valore 5 with effettospeciale 10 returns
                    // carte_sfondo_mostri_scruta_arcieri_5.png.
                    if (effettospeciale == 6)
                        return "carte_sfondo_mostri_carica_arcieri_5.png";
                    else if (effettospeciale == 10)
                        return "carte_sfondo_mostri_scruta_arcieri_5.png";
                    else
                        return  "carte_sfondo_mostri_arcieri_5.png";

                } else if (valore == 6) {
                    if (effettospeciale == 6)
                        return "carte_sfondo_mostri_carica_arcieri_6.png";

                    else if (effettospeciale == 12)
                        return "carte_sfondo_mostri_accelera_arcieri_6.png";

                    else
                        return "carte_sfondo_mostri_arcieri_6.png";

                } else if (valore == 7) {
                    if (cartaspeciale && effettospeciale == 2)
                        return "carte_sfondo_eroi_mostri_pronto_soccorso_arcieri_7.png";
                    else
                        return "carte_sfondo_mostri_arcieri_7.png";

                } else if (valore == 8) {

                    if (effettospeciale == 3)
                        return "carte_sfondo_mostri_steroidi_arcieri_8.png";
                    else
                        return "carte_sfondo_mostri_arcieri_8.png";

                } else if (valore == 10) {

                    if (effettospeciale == 9)
                        return "carte_sfondo_mostri_sempre_presente_arcieri_10.png";
                    else
                        return "carte_sfondo_mostri_arcieri_8.png";

                } else if (valore == 11) {

                    if (cartaspeciale && effettospeciale == 12)
                        return "carte_sfondo_eroi_mostri_accelera_arcieri_11.png";
                    else
                        return "carte_sfondo_mostri_arcieri_8.png";

                } else
                    return "carte_sfondo_mostri_arcieri_8.png";


            // ALTRO MAZZO
            } else if (tipomazzo==3) {

                // The supereroi set ignores effettospeciale and cartaspeciale entirely; only
                // valore 1 to 5 have their own image, and every other valore, including 0 and
                // negatives, returns the _6 image.
                if (valore == 1)
                    return "carte_sfondo_supereroi_arcieri_1.png";

                else if (valore == 2)
                    return "carte_sfondo_supereroi_arcieri_2.png";

                else if (valore == 3) {

                    return "carte_sfondo_supereroi_arcieri_3.png";

                } else if (valore == 4)

                    return "carte_sfondo_supereroi_arcieri_4.png";


                else if (valore == 5) {

                    return "carte_sfondo_supereroi_arcieri_5.png";
                } else

                    return "carte_sfondo_supereroi_arcieri_6.png";

                // NINJA
            } else {
                // Reached for any tipomazzo other than 1, 2 or 3.
                if (valore == 1)
                    return "carte_sfondo_ninja_arcieri_1.png";

                else if (valore == 2) {
                    return "carte_sfondo_ninja_arcieri_2.png";

                } else if (valore == 3)
                    return "carte_sfondo_ninja_arcieri_3.png";

                else if (valore == 4) {

                    if (effettospeciale == 11)
                        return "carte_sfondo_ninja_compagnia_arcieri_4.png";
                    else
                        return "carte_sfondo_ninja_arcieri_4.png";

                } else if (valore == 5) {

                    // Effect 1 at valore 5 picks a _figura variant of the file name.
                    if (effettospeciale == 1)
                        return "carte_sfondo_ninja_fratellanza_arcieri_5_figura.png";
                    else
                        return "carte_sfondo_ninja_arcieri_5.png";

                } else if (valore == 6) {
                    return "carte_sfondo_ninja_arcieri_6.png";

                } else if (valore == 7) {

                    if (cartaspeciale && effettospeciale == 2)
                        return "carte_sfondo_eroi_ninja_pronto_soccorso_arcieri_7.png";
                    else
                    return "carte_sfondo_ninja_arcieri_7.png";

                } else if (valore == 8) {

                    // Here valore 8 has dedicated art when effect 12 is set; the eroi accelera
                    // image at valore 11 additionally requires cartaspeciale.
                    if (effettospeciale == 12)
                        return "carte_sfondo_ninja_accelera_arcieri_8.png";
                    else
                        return "carte_sfondo_ninja_arcieri_8.png";

                } else if (valore == 10) {

                    if (effettospeciale == 9)
                        return "carte_sfondo_ninja_sempre_presente_arcieri_10.png";
                    else
                        return "carte_sfondo_ninja_arcieri_8.png";

                } else if (valore == 11) {

                    if (cartaspeciale && effettospeciale == 12)
                        return "carte_sfondo_eroi_ninja_accelera_arcieri_11.png";
                    else
                        return "carte_sfondo_ninja_arcieri_8.png";

                } else
                    return "carte_sfondo_ninja_arcieri_8.png";
            }

        } else {

            // RISORSE STD
            return risorsainterna;

        }
    }

    @Override
    public String titolocarta() {

        // The label is read through the static MainActivity.activity, which must be set before
        // this runs, and is passed on with a trailing space added.
        return titolocarta(MainActivity.activity.getString(R.string.arciere) + " ");

    }

}
