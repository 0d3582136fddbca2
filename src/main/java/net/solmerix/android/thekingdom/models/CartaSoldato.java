/*
 * Chooses the card-face image file name and the title for a soldier card. getResourceCarta returns
 * risorsainterna when it is non-empty. Otherwise it branches on tipomazzo (1 cavalieri, 2 mostri,
 * 3 supereroi, anything else ninja), then on valore, and for many values on effettospeciale, and
 * returns a fixed PNG name. Hero images at valore 0 also require cartaspeciale. titolocarta passes
 * a localized soldier label with a trailing space to the inherited titolocarta(String).
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class CartaSoldato extends Carta {

    @Override
    public String getResourceCarta() {
        
        // risorsainterna must be non-null, since length() is called on it directly; any non-empty
        // value bypasses all the branches below.
        if(risorsainterna.length()==0) {
           
            if (tipomazzo == 1) {

                // Valore 0 has its own eroi image only when cartaspeciale is set and
                // effettospeciale is 4; otherwise it returns the _1 soldier image rather than a _0
                // one.
                if (valore == 0) {

                    if (cartaspeciale && effettospeciale == 4)
                        return "carte_sfondo_eroi_cavalieri_inganno_soldati_0.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_1.png";

                } else if (valore == 1) {

                    // In this set effect 6 picks carica art at valore 1, 2, 4, 5 and 6; at other
                    // values it is ignored.
                    if (effettospeciale == 6)
                        return "carte_sfondo_cavalieri_carica_soldati_1.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_1.png";

                } else if (valore == 2) {

                    // Each test checks a different effect number, so their order does not matter;
                    // a card with an unlisted effect, say 9, gets the plain _2 image.
                    if (effettospeciale == 5)
                        return "carte_sfondo_cavalieri_tattica_soldati_2.png";
                    else if (effettospeciale == 6)
                        return "carte_sfondo_cavalieri_carica_soldati_2.png";
                    else if (effettospeciale == 8)
                        return "carte_sfondo_cavalieri_grido_di_guerra_soldati_2.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_2.png";

                } else if (valore == 3) {

                    return "carte_sfondo_cavalieri_soldati_3.png";

                } else if (valore == 4) {

                    if (effettospeciale == 6)
                        return "carte_sfondo_cavalieri_carica_soldati_4.png";
                    else if (effettospeciale == 11)
                        return "carte_sfondo_cavalieri_compagnia_soldati_4.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_4.png";

                } else if (valore == 5) {

                    // Example: valore 5 with effettospeciale 3 returns
                    // carte_sfondo_cavalieri_steroidi_soldati_5.png, while effect 4 falls through
                    // to carte_sfondo_cavalieri_soldati_5.png.
                    if (effettospeciale == 5)
                        return "carte_sfondo_cavalieri_tattica_soldati_5.png";
                    else if (effettospeciale == 6)
                        return "carte_sfondo_cavalieri_carica_soldati_5.png";
                    else if (effettospeciale == 3)
                        return "carte_sfondo_cavalieri_steroidi_soldati_5.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_5.png";

                } else if (valore == 6) {

                    if (effettospeciale == 6)
                        return "carte_sfondo_cavalieri_carica_soldati_6.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_6.png";

                } else if (valore == 7) {

                    // Effect 7 at valore 7 gives the fiamme dell inferno image; the mostri and
                    // ninja sets use the same pairing.
                    if (effettospeciale == 7)
                        return "carte_sfondo_cavalieri_fiamme_dell_inferno_soldati_7.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_7.png";

                } else if (valore == 8) {

                    if (effettospeciale == 12)
                        return "carte_sfondo_cavalieri_accelera_soldati_8.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_8.png";

                } else if (valore == 10) {

                    // Without effect 9, valore 10 reuses the _8 image.
                    if (effettospeciale == 9)
                        return "carte_sfondo_cavalieri_sempre_presente_soldati_10.png";
                    else
                        return "carte_sfondo_cavalieri_soldati_8.png";

                } else {
                    // Reached for valore 9, for valore 11 and above, and for negatives; this set
                    // has no case for valore 9, so it also gets _8.
                    return "carte_sfondo_cavalieri_soldati_8.png";
                }


            } else if (tipomazzo == 2) {


                if (valore == 0) {

                    if (cartaspeciale && effettospeciale == 4)
                        return "carte_sfondo_eroi_mostri_inganno_soldati_0.png";
                    else
                        return "carte_sfondo_mostri_soldati_1.png";

                } else if (valore == 1) {

                    return "carte_sfondo_mostri_soldati_1.png";

                } else if (valore == 2) {

                    if (effettospeciale == 8)
                        return "carte_sfondo_mostri_grido_di_guerra_soldati_2.png";
                    else if (effettospeciale == 4)
                        return "carte_sfondo_mostri_inganno_soldati_2.png";
                    else
                        return "carte_sfondo_mostri_soldati_2.png";

                } else if (valore == 3) {

                    return "carte_sfondo_mostri_soldati_3.png";

                } else if (valore == 4) {

                    // Example: valore 4 with effettospeciale 10 returns
                    // carte_sfondo_mostri_scruta_soldati_4.png.
                    if (effettospeciale == 10)
                        return "carte_sfondo_mostri_scruta_soldati_4.png";
                    else if (effettospeciale == 11)
                        return "carte_sfondo_mostri_compagnia_soldati_4.png";
                    else
                        return "carte_sfondo_mostri_soldati_4.png";

                } else if (valore == 5) {

                    if (effettospeciale == 6)
                         return "carte_sfondo_mostri_carica_soldati_5.png";
                    else
                        return "carte_sfondo_mostri_soldati_5.png";

                } else if (valore == 6) {

                    if (effettospeciale == 5)
                        return "carte_sfondo_mostri_tattica_soldati_6.png";
                    else if (effettospeciale == 12)
                        return "carte_sfondo_mostri_accelera_soldati_6.png";
                    else
                        return "carte_sfondo_mostri_soldati_6.png";

                } else if (valore == 7) {

                    if (effettospeciale == 7)
                        return "carte_sfondo_mostri_fiamme_dell_inferno_soldati_7.png";
                    else
                        return "carte_sfondo_mostri_soldati_7.png";

                } else if (valore == 8) {

                    return "carte_sfondo_mostri_soldati_8.png";

                } else if (valore == 9) {

                    // Mostri is the only set here with a branch for valore 9: effect 3 gives the
                    // steroidi image, and any other effect gives a plain _9 image.
                    if (effettospeciale == 3)
                        return "carte_sfondo_mostri_steroidi_soldati_9.png";
                    else
                        return "carte_sfondo_mostri_soldati_9.png";

                } else if (valore == 10) {

                    if (effettospeciale == 9)
                        return "carte_sfondo_mostri_sempre_presente_soldati_10.png";
                    else
                        return "carte_sfondo_mostri_soldati_8.png";

                } else {

                    // Covers valore 11 and above and negatives; for example valore 12 returns
                    // carte_sfondo_mostri_soldati_8.png.
                    return "carte_sfondo_mostri_soldati_8.png";

                }

            // ALTRO MAZZO
            } else if (tipomazzo==3) {

                    // Supereroi ignores effettospeciale and cartaspeciale; valore 1 to 5 map to
                    // their own image, and any other valore, 0 included, maps to _6.
                    if (valore == 1) {

                        return "carte_sfondo_supereroi_soldati_1.png";

                    } else if (valore == 2) {

                        return "carte_sfondo_supereroi_soldati_2.png";

                    } else if (valore == 3) {

                        return "carte_sfondo_supereroi_soldati_3.png";

                    } else if (valore == 4) {

                        return "carte_sfondo_supereroi_soldati_4.png";

                    } else if (valore == 5) {

                        return "carte_sfondo_supereroi_soldati_5.png";

                    } else {

                        return "carte_sfondo_supereroi_soldati_6.png";
                    }


            // NINJA
            } else {


                // Reached for every tipomazzo other than 1, 2 and 3, including 0 and negatives.
                if (valore == 0) {

                    if (cartaspeciale && effettospeciale == 4)
                        return "carte_sfondo_eroi_ninja_inganno_soldati_0.png";
                    else
                        return "carte_sfondo_ninja_soldati_1.png";

                } else if (valore == 1) {

                    // In this set effect 1 selects fratellanza art only at valore 1 and 4.
                    if (effettospeciale == 1)
                        return "carte_sfondo_ninja_fratellanza_soldati_1.png";
                    else
                        return "carte_sfondo_ninja_soldati_1.png";

                } else if (valore == 2) {

                    if (effettospeciale == 8)
                        return "carte_sfondo_ninja_grido_di_guerra_soldati_2.png";
                    else
                        return "carte_sfondo_ninja_soldati_2.png";

                } else if (valore == 3) {

                    return "carte_sfondo_ninja_soldati_3.png";

                } else if (valore == 4) {

                    // Two effects share valore 4: effect 4 picks a _figura file without needing
                    // cartaspeciale, and effect 1 the fratellanza one; any other effect gives the
                    // plain image.
                    if (effettospeciale == 4)
                        return "carte_sfondo_ninja_inganno_soldati_4_figura.png";
                    else if (effettospeciale == 1)
                        return "carte_sfondo_ninja_fratellanza_soldati_4.png";
                    else
                        return "carte_sfondo_ninja_soldati_4.png";

                } else if (valore == 5) {

                    if (effettospeciale == 4)
                        return "carte_sfondo_ninja_inganno_soldati_5_figura.png";
                    else
                        return "carte_sfondo_ninja_soldati_5.png";

                } else if (valore == 6) {

                    return "carte_sfondo_ninja_soldati_6.png";

                } else if (valore == 7) {

                    if (effettospeciale == 7)
                        return "carte_sfondo_ninja_fiamme_dell_inferno_soldati_7.png";
                    else
                        return "carte_sfondo_ninja_soldati_7.png";

                } else if (valore == 8) {

                    // Valore 8 always gets the plain image in the ninja set, whatever the effect.
                    return "carte_sfondo_ninja_soldati_8.png";

                } else if (valore == 10) {

                    if (effettospeciale == 9)
                        return "carte_sfondo_ninja_sempre_presente_soldati_10.png";
                    else
                        return "carte_sfondo_ninja_soldati_8.png";

                } else {

                    return "carte_sfondo_ninja_soldati_8.png";

                }

            }

        } else {

            // RISORSE STD
            return risorsainterna;

        }

    }

    @Override
    public String titolocarta() {

        // The label is read through the static MainActivity.activity, which must be set first, and
        // a space is appended before it is passed on.
        return titolocarta(MainActivity.activity.getString(R.string.soldato) + " ");

    }

}
