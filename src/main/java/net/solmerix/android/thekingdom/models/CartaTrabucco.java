/*
 * Picks the image file name for a card of this kind and builds its localized title.
 * getResourceCarta returns risorsainterna as it is when it is non-empty. Otherwise it walks
 * tipomazzo, then valore, then effettospeciale and sometimes cartaspeciale through nested
 * branches, each ending in one asset name. titolocarta puts a localized word in front of the title
 * built by the inherited titolocarta(String). Both methods only read fields inherited from Carta,
 * so those must be set before either call.
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class CartaTrabucco extends Carta {

    @Override
    public String getResourceCarta() {
        // Every branch of the lookup below assigns a name, so this starting value is never what
        // the lookup path returns.
        String stringa = "";

        // A non-empty risorsainterna overrides the whole lookup and is returned unchanged;
        // risorsainterna must not be null, since length() is called on it.
        if (this.risorsainterna.length() == 0) {

            // tipomazzo 1, 2 and 3 are the numbers Fazione uses for cavalieri, mostri and
            // supereroi, and they select those image families; any other value, 0 included, falls
            // through to the ninja images in the final else.
            if (this.tipomazzo == 1) {
                if (this.valore == 1) {
                    stringa = "carte_sfondo_cavalieri_trabucchi_1.png";
                } else if (this.valore == 2) {
                    stringa = "carte_sfondo_cavalieri_trabucchi_2.png";
                } else if (this.valore == 3) {
                    stringa = "carte_sfondo_cavalieri_trabucchi_3.png";
                } else if (this.valore == 4) {
                    stringa = "carte_sfondo_cavalieri_trabucchi_4.png";
                } else if (this.valore == 5) {

                    // Among cavalieri fives, effettospeciale 3 selects the steroidi image and 11
                    // selects the compagnia image; every other effect keeps the plain five.
                    if (this.effettospeciale == 3) {
                        stringa = "carte_sfondo_cavalieri_steroidi_trabucchi_5.png";
                    } else if (this.effettospeciale == 11) {
                        stringa = "carte_sfondo_cavalieri_compagnia_trabucchi_5.png";
                    } else {
                        stringa = "carte_sfondo_cavalieri_trabucchi_5.png";
                    }

                } else if (this.valore == 6) {
                    if (this.effettospeciale == 6) {
                        stringa = "carte_sfondo_cavalieri_carica_trabucchi_6.png";
                    } else {
                        stringa = "carte_sfondo_cavalieri_trabucchi_6.png";

                    }

                } else if (this.valore == 7) {
                    // effettospeciale 6 chooses the carica image and cartaspeciale adds the eroi
                    // prefix, so both tests matter. Example: cartaspeciale true with
                    // effettospeciale 6 yields carte_sfondo_eroi_cavalieri_carica_trabucchi_7.png,
                    // while cartaspeciale true with effettospeciale 0 drops to the plain seven.
                    if (this.cartaspeciale == true && this.effettospeciale == 6) {
                        stringa = "carte_sfondo_eroi_cavalieri_carica_trabucchi_7.png";
                    } else if (this.cartaspeciale == false && this.effettospeciale == 6) {
                        stringa = "carte_sfondo_cavalieri_carica_trabucchi_7.png";
                    } else {
                        stringa = "carte_sfondo_cavalieri_trabucchi_7.png";

                    }

                } else if (this.valore == 8) {
                    if (this.effettospeciale == 12) {
                        stringa = "carte_sfondo_cavalieri_accelera_trabucchi_8.png";
                    } else {
                        stringa = "carte_sfondo_cavalieri_trabucchi_8.png";

                    }
                } else if (this.valore == 10) {
                    // Value 10 gets the sempre_presente image only when effettospeciale is 9.
                    if (this.effettospeciale == 9) {
                        stringa = "carte_sfondo_cavalieri_sempre_presente_trabucchi_10.png";
                    } else {
                        stringa = "carte_sfondo_cavalieri_trabucchi_8.png";

                    }
                } else {
                    // Catch-all for any valore not matched above, such as 9 or anything past 10,
                    // which reuses the eight image.
                    stringa = "carte_sfondo_cavalieri_trabucchi_8.png";
                }
            } else if (this.tipomazzo == 2) {
                // The mostri family has effect variants only at two (effettospeciale 2 gives
                // pronto_soccorso), at seven (carica, with the eroi prefix when cartaspeciale is
                // set) and at ten (sempre_presente with effettospeciale 9).
                if (this.valore == 1) {
                    stringa = "carte_sfondo_mostri_trabucchi_1.png";
                } else if (this.valore == 2) {

                    if (this.effettospeciale == 2) {
                        stringa = "carte_sfondo_mostri_pronto_soccorso_trabucchi_2.png";
                    } else {
                        stringa = "carte_sfondo_mostri_trabucchi_2.png";
                    }

                } else if (this.valore == 3) {
                    stringa = "carte_sfondo_mostri_trabucchi_3.png";
                } else if (this.valore == 4) {
                    stringa = "carte_sfondo_mostri_trabucchi_4.png";
                } else if (this.valore == 5) {
                    stringa = "carte_sfondo_mostri_trabucchi_5.png";
                } else if (this.valore == 6) {
                    stringa = "carte_sfondo_mostri_trabucchi_6.png";
                } else if (this.valore == 7) {
                    if (this.cartaspeciale == true && this.effettospeciale == 6) {
                        stringa = "carte_sfondo_eroi_mostri_carica_trabucchi_7.png";
                    } else if (this.cartaspeciale == false && this.effettospeciale == 6) {
                        stringa = "carte_sfondo_mostri_carica_trabucchi_7.png";
                    } else {
                        stringa = "carte_sfondo_mostri_trabucchi_7.png";

                    }
                } else if (this.valore == 8) {
                    stringa = "carte_sfondo_mostri_trabucchi_8.png";
                } else if (this.valore == 10) {
                    if (this.effettospeciale == 9) {
                        stringa = "carte_sfondo_mostri_sempre_presente_trabucchi_10.png";
                    } else {
                        stringa = "carte_sfondo_mostri_trabucchi_8.png";

                    }
                } else {
                    stringa = "carte_sfondo_mostri_trabucchi_8.png";
                }
            } else if (this.tipomazzo == 3) {
                // Supereroi images have no effect variants: values 1 to 5 map directly, and every
                // other valore, including 0 or anything above 5, gets the six image.
                if (this.valore == 1) {
                    stringa = "carte_sfondo_supereroi_trabucchi_1.png";
                } else if (this.valore == 2) {
                    stringa = "carte_sfondo_supereroi_trabucchi_2.png";
                } else if (this.valore == 3) {
                    stringa = "carte_sfondo_supereroi_trabucchi_3.png";
                } else if (this.valore == 4) {
                    stringa = "carte_sfondo_supereroi_trabucchi_4.png";
                } else if (this.valore == 5) {
                    stringa = "carte_sfondo_supereroi_trabucchi_5.png";
                } else {
                    stringa = "carte_sfondo_supereroi_trabucchi_6.png";
                }
            } else {
                // Ninja images, reached for every tipomazzo other than 1, 2 or 3. At valore 1,
                // effettospeciale 3 picks the steroidi image and 4 picks the inganno image.
                if (this.valore == 1) {
                    if (this.effettospeciale == 3) {
                        stringa = "carte_sfondo_ninja_steroidi_trabucchi_1.png";
                    } else if (this.effettospeciale == 4) {
                        stringa = "carte_sfondo_ninja_inganno_trabucchi_1_figura.png";
                    } else {
                        stringa = "carte_sfondo_ninja_trabucchi_1.png";
                    }
                } else if (this.valore == 2) {
                    stringa = "carte_sfondo_ninja_trabucchi_2.png";
                } else if (this.valore == 3) {
                    stringa = "carte_sfondo_ninja_trabucchi_3.png";
                } else if (this.valore == 4) {
                    stringa = "carte_sfondo_ninja_trabucchi_4.png";
                } else if (this.valore == 5) {
                    if (this.effettospeciale == 2) {
                        stringa = "carte_sfondo_ninja_pronto_soccorso_trabucchi_5.png";
                    } else {
                        stringa = "carte_sfondo_ninja_trabucchi_5.png";
                    }
                } else if (this.valore == 6) {
                    if (this.effettospeciale == 12) {
                        stringa = "carte_sfondo_ninja_accelera_trabucchi_6.png";
                    } else {
                        stringa = "carte_sfondo_ninja_trabucchi_6.png";
                    }
                } else if (this.valore == 7) {
                    // Unlike the cavalieri and mostri branches, a ninja seven with effettospeciale
                    // 6 but cartaspeciale false has no carica image and gets the plain seven.
                    if (this.cartaspeciale == true && this.effettospeciale == 6) {
                        stringa = "carte_sfondo_eroi_ninja_carica_trabucchi_7.png";
                    } else {
                        stringa = "carte_sfondo_ninja_trabucchi_7.png";
                    }
                } else if (this.valore == 8) {

                    // effettospeciale 1 selects the fratellanza image for ninja eights.
                    if (this.effettospeciale == 1) {
                        stringa = "carte_sfondo_ninja_fratellanza_trabucchi_8_figura.png";
                    } else {
                        stringa = "carte_sfondo_ninja_trabucchi_8.png";
                    }

                } else if (this.valore == 10) {
                    if (this.effettospeciale == 9) {
                        stringa = "carte_sfondo_ninja_sempre_presente_trabucchi_10.png";
                    } else {
                        stringa = "carte_sfondo_ninja_trabucchi_8.png";

                    }
                } else {
                    stringa = "carte_sfondo_ninja_trabucchi_8.png";
                }
            }

        } else {
            stringa = this.risorsainterna;
        }

        return stringa;
    }

    /**
     * Builds the title by passing the localized trabucco string plus a trailing space to the
     * inherited titolocarta(String); MainActivity.activity must be set, since getString is called
     * on it.
     */
    @Override
    public String titolocarta() {
        String appendipersonalizzato = MainActivity.activity.getString(R.string.trabucco) + " ";
        return this.titolocarta(appendipersonalizzato);
    }
}
