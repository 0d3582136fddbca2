/*
 * Describes a ruler card for one of four decks. tipomazzo picks the deck (0 ninja, 1 cavalieri, 2
 * mostri, anything else supereroi) and effettospeciale picks one of four rulers, where 1 to 3
 * select the second to fourth and any other value the first. effettospeciale returns the matching
 * localized effect text. getResourceCarta returns a small card image, or the large image from
 * getResourceCartaRegnante when main is true. The title is always null.
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class CartaRegnante extends Carta {

    public Carta scelta;
    public boolean disponibile;
    /**
     * When true, getResourceCarta switches to the large main image; it starts false, so ordinary
     * ruler cards use the small art.
     */
    public boolean main = false;

    @Override
    public String effettospeciale() {

        // Every branch below assigns desc, so this empty initial value is never returned.
        String desc = "";

        if (tipomazzo == 0) {

            // default is listed first, but Java still matches cases 1 to 3 by value, so default
            // only catches the remaining values; for example effettospeciale 0 or 9 gives the _1
            // text.
            switch (effettospeciale) {
                default:
                    desc = MainActivity.activity.getString(R.string.ninja_regnante_1_effetto);
                    break;
                case 1:
                    desc = MainActivity.activity.getString(R.string.ninja_regnante_2_effetto);
                    break;
                case 2:
                    desc = MainActivity.activity.getString(R.string.ninja_regnante_3_effetto);
                    break;
                case 3:
                    desc = MainActivity.activity.getString(R.string.ninja_regnante_4_effetto);
                    break;
            }

        } else if (tipomazzo == 1) {

            // Same layout as the ninja switch, with the cavalieri strings.
            switch (effettospeciale) {
                default:
                    desc = MainActivity.activity.getString(R.string.cavalieri_regnante_1_effetto);
                    break;
                case 1:
                    desc = MainActivity.activity.getString(R.string.cavalieri_regnante_2_effetto);
                    break;
                case 2:
                    desc = MainActivity.activity.getString(R.string.cavalieri_regnante_3_effetto);
                    break;
                case 3:
                    desc = MainActivity.activity.getString(R.string.cavalieri_regnante_4_effetto);
                    break;
            }

        } else if (tipomazzo == 2) {

            switch (effettospeciale) {
                default:
                    desc = MainActivity.activity.getString(R.string.mostri_regnante_1_effetto);
                    break;
                case 1:
                    desc = MainActivity.activity.getString(R.string.mostri_regnante_2_effetto);
                    break;
                case 2:
                    desc = MainActivity.activity.getString(R.string.mostri_regnante_3_effetto);
                    break;
                case 3:
                    desc = MainActivity.activity.getString(R.string.mostri_regnante_4_effetto);
                    break;
            }

        } else {

            switch (effettospeciale) {
                default:
                    desc = MainActivity.activity.getString(R.string.supereroi_regnante_1_effetto);
                    break;
                case 1:
                    desc = MainActivity.activity.getString(R.string.supereroi_regnante_2_effetto);
                    break;
                case 2:
                    desc = MainActivity.activity.getString(R.string.supereroi_regnante_3_effetto);
                    break;
                case 3:
                    desc = MainActivity.activity.getString(R.string.supereroi_regnante_4_effetto);
                    break;
            }

        }

        return desc;

    }

    @Override
    public String getResourceCarta() {

          // Carta principale: immagine dedicata
          if (main) {
              // main is tested before tipomazzo, so a main card never reaches the per-deck small
              // images.
              return getResourceCartaRegnante();
          } else

        if (tipomazzo==1) {

            // As for ninja and mostri, 1 to 3 map to _2 to _4 and the rest to _1.
            if (effettospeciale == 1) {
                return "carte_cavalieri_regnanti_2.png";

            } else if (effettospeciale == 2) {

                // Example: tipomazzo 1 with effettospeciale 2 returns
                // carte_cavalieri_regnanti_3.png.
                return "carte_cavalieri_regnanti_3.png";

            } else if (effettospeciale == 3) {

                return "carte_cavalieri_regnanti_4.png";

            } else {

                return "carte_cavalieri_regnanti_1.png";

            }

        } else if (tipomazzo==0) {

            if (effettospeciale == 1) {

                return "carte_ninja_regnanti_2.png";

            } else if (effettospeciale == 2) {

                return "carte_ninja_regnanti_3.png";

            } else if (effettospeciale == 3) {

                return "carte_ninja_regnanti_4.png";

            } else {

                return "carte_ninja_regnanti_1.png";

            }

        } else if (tipomazzo==2) {

            if (effettospeciale == 1) {

                return "carte_mostri_regnanti_2.png";

            } else if (effettospeciale == 2) {

                return "carte_mostri_regnanti_3.png";

            } else if (effettospeciale == 3) {

                return "carte_mostri_regnanti_4.png";

            } else {

                return "carte_mostri_regnanti_1.png";
            }

        } else {

            if (effettospeciale==1) {

            } else if (effettospeciale==2) {

            } else if (effettospeciale==3) {

            } else {
            }

            // Any tipomazzo other than 0, 1 or 2 ends here with an empty file name, whatever
            // effettospeciale holds.
            return "";

        }

    }

    /**
     * Large image for the main card. All three sets use the same layout here: effettospeciale 1 to
     * 3 give _2 to _4 and anything else gives _1, as in getResourceCarta.
     */
    public String getResourceCartaRegnante() {

        if (tipomazzo==1) {

            if (effettospeciale == 1) {
                return "res_main_cavalieri_regnante_2.png";

            } else if (effettospeciale == 2) {

                return "res_main_cavalieri_regnante_3.png";

            } else if (effettospeciale == 3) {

                return "res_main_cavalieri_regnante_4.png";

            } else {

                return "res_main_cavalieri_regnante_1.png";

            }

        } else if (tipomazzo==0) {

            if (effettospeciale == 1) {

                return "res_main_ninja_regnante_2.png";

            } else if (effettospeciale == 2) {

                return "res_main_ninja_regnante_3.png";

            } else if (effettospeciale == 3) {

                return "res_main_ninja_regnante_4.png";

            } else {

                return "res_main_ninja_regnante_1.png";

            }

        } else if (tipomazzo==2) {

            // Example: effettospeciale 3 returns res_main_mostri_regnante_4.png, while
            // effettospeciale 0 or 7 gives res_main_mostri_regnante_1.png.
            if (effettospeciale == 1) {

                return "res_main_mostri_regnante_2.png";

            } else if (effettospeciale == 2) {

                return "res_main_mostri_regnante_3.png";

            } else if (effettospeciale == 3) {

                return "res_main_mostri_regnante_4.png";

            } else {

                return "res_main_mostri_regnante_1.png";
            }

        } else {

            if (effettospeciale==1) {

            } else if (effettospeciale==2) {

            } else if (effettospeciale==3) {

            } else {
            }

            // As in getResourceCarta, the supereroi deck and any other tipomazzo get an empty
            // name.
            return "";

        }
    }

    @Override
    public String titolocarta() {
        // Ruler cards have no title; callers get null.
        return null;
    }

}
