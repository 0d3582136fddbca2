/*
 * Models a collectible ring whose type, experience and level caps are public fields. The ring is
 * saved and restored as a delimited string, and is turned into localized titles, descriptions and
 * image file names through MainActivity.activity. Experience is split into equal per-level slices
 * (massimoLivelloexp / massimoLivello), and the level, lock and gain methods all build on that
 * split, so gains stop at each boundary of getModulo() levels. isAttivo decides whether the ring's
 * power fires, either by a level-weighted random roll or by returning the flag last stored by
 * setAttivo.
 */
package net.solmerix.android.thekingdom.models;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class Anelli {

    /**
     * One of the nine ring constants below (0 to 8), or -99 for no ring, which is what the
     * constructor sets. Titles, descriptions and image names all switch on this value.
     */
    public int tipoDiAnello;
    public boolean selezionato;

    /**
     * Field separator for serializza and deserializza; every saved field is followed by it,
     * including the last one.
     */
    public final String DEL = "|f|";

    /**
     * Number of levels. It must be non-zero before any level method runs, because
     * getMassimoLivelloexpCorrente divides by it; values below 5 make getModulo zero.
     */
    public int massimoLivello;
    public long expAttuale;
    /**
     * Total experience for the whole ring. It is divided by massimoLivello to get the experience
     * per level, so 40000 over 40 levels gives 1000 per level.
     */
    public int massimoLivelloexp = 40000;

    public int oroPerSblocco = 100;
    public int gemmPerAcquisto = 100;

    private static final String DEBUG_TAG = "THEKINGDOM-ANELLO";

    /**
     * Not written by serializza. It is set by setAttivo or by a roll in isAttivo(true), and it is
     * copied by cloneAnello.
     */
    private boolean potereAttivo = false;

    public final static int anelloArraffone = 0;
    public final static int anelloSveltodiMano = 1;
    public final static int anelloFiammeInfernali = 2;
    public final static int anelloMaledici = 3;
    public final static int anelloFantoccio = 4;
    public final static int anelloRaddoppio = 5;
    public final static int anelloAntiEroi = 6;
    public final static int anelloFurfante = 7;
    public final static int anelloScambista = 8;


    public Anelli() {
        tipoDiAnello = -99;
    }

    /**
     * Writes six fields in fixed order, each followed by DEL: type, current experience, level
     * count, gem price, total experience and gold price. For example, type 2 with 1500 experience,
     * 40 levels and the other defaults gives 2|f|1500|f|40|f|100|f|40000|f|100|f|. selezionato and
     * the active flag are left out.
     */
    public String serializza() {

        final String totale = tipoDiAnello + DEL + expAttuale + DEL + massimoLivello + DEL + gemmPerAcquisto + DEL + massimoLivelloexp + DEL + oroPerSblocco + DEL;

        return totale;
    }

    /**
     * Reads the fields back in the order serializza writes them. A string without DEL is ignored
     * and leaves every field untouched. If a field lacks its trailing DEL, indexOf returns -1 and
     * substring throws; a non-numeric field throws NumberFormatException after the earlier fields
     * have already been overwritten.
     */
    public void deserializza(final String totale) {

        if (totale.indexOf(DEL) >= 0) {

            KingdomUtils.logDebug(DEBUG_TAG, "ANELLO SER " + totale);
            tipoDiAnello = Integer.parseInt(totale.substring(0, totale.indexOf(DEL)));

            // Each step drops the field just read plus its separator, so the next field always
            // starts at index 0.
            String totale2 = totale.substring(totale.indexOf(DEL) + DEL.length());

            expAttuale = Long.parseLong(totale2.substring(0, totale2.indexOf(DEL)));

            totale2 = totale2.substring(totale2.indexOf(DEL) + DEL.length());
            massimoLivello = Integer.parseInt(totale2.substring(0, totale2.indexOf(DEL)));

            totale2 = totale2.substring(totale2.indexOf(DEL) + DEL.length());
            gemmPerAcquisto = Integer.parseInt(totale2.substring(0, totale2.indexOf(DEL)));

            totale2 = totale2.substring(totale2.indexOf(DEL) + DEL.length());
            massimoLivelloexp = Integer.parseInt(totale2.substring(0, totale2.indexOf(DEL)));

            totale2 = totale2.substring(totale2.indexOf(DEL) + DEL.length());
            oroPerSblocco = Integer.parseInt(totale2.substring(0, totale2.indexOf(DEL)));
        }
    }


    /**
     * Copies every field into a new instance, including selezionato and the active flag that
     * serializza does not write.
     */
    public Anelli cloneAnello() {

        final Anelli a = new Anelli();
        a.massimoLivello = massimoLivello;
        a.expAttuale = expAttuale;
        a.selezionato = selezionato;
        a.tipoDiAnello = tipoDiAnello;

        a.oroPerSblocco = oroPerSblocco;
        a.gemmPerAcquisto = gemmPerAcquisto;
        a.massimoLivelloexp = massimoLivelloexp;
        a.potereAttivo = potereAttivo;

        return a;
    }

    /**
     * Plays the ring sound, then shows a long toast. Any exception is printed and swallowed, so a
     * failing sound call also skips the toast.
     */
    public void chiamaToast(Context context) {

        try {

            MusicPlayer.playRingSound(context);
            Toast.makeText(context, R.string.anello_attivo,
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Stores the flag that isAttivo returns when it makes no roll.
     */
    public void setAttivo(boolean b) {

        KingdomUtils.logDebug(DEBUG_TAG, tipoDiAnello + " setattivo " + b);
        this.potereAttivo = b;

    }

    /**
     * Rolls unless GameFactory.disableRingRoll is set; in that case it returns the flag stored by
     * setAttivo.
     */
    public boolean isAttivo() {

        return isAttivo(!GameFactory.disableRingRoll);
    }

    public boolean isAttivo(boolean b) {

        KingdomUtils.logDebug(DEBUG_TAG, "ISATTIVO " + b + " * " + potereAttivo);

        // With b true the roll overwrites the stored flag. nextInt(100) gives 0 to 99, so adding
        // the current level L reaches 100 in L of the 100 outcomes. A level 10 ring fires in 10%
        // of rolls, a level 0 ring never fires, and level 100 or above always fires.
        if (b) {

            // tiro casuale: il livello attuale aumenta la probabilita' di attivazione
            int i = new Random().nextInt(100) + getLivelloAttuale();

            KingdomUtils.logDebug(DEBUG_TAG, tipoDiAnello + " ATTIVO? " + i + " " + getLivelloAttuale() + " " + potereAttivo);

            if (i >= 100)
                potereAttivo = true;
            else
                potereAttivo = false;

            return potereAttivo;

        } else
            return potereAttivo;

    }


    /**
     * Size of a block of levels in the lock cycle: 40 levels give 8. Integer division makes it 0
     * when there are fewer than 5 levels.
     */
    public int getModulo() {
        int modulo = massimoLivello / 5;
        return modulo;
    }

    /**
     * -99 gives the no-ring text; any type outside -99 and 0 to 8 returns the empty string.
     */
    public String titoloAnello() {

        String titolo = "";

        switch (tipoDiAnello) {

            case -99:
                titolo = MainActivity.activity.getString(R.string.nessun_anello);
                break;

            case 0:
                titolo = MainActivity.activity.getString(R.string.anello_arraffone);
                break;

            case 1:
                titolo = MainActivity.activity.getString(R.string.anello_svelto);
                break;

            case 2:
                titolo = MainActivity.activity.getString(R.string.anello_fiamme);
                break;

            case 3:
                titolo = MainActivity.activity.getString(R.string.anello_maledici);
                break;

            case 4:
                titolo = MainActivity.activity.getString(R.string.anello_fantoccio);
                break;

            case 5:
                titolo = MainActivity.activity.getString(R.string.anello_grido);
                break;

            case 6:
                titolo = MainActivity.activity.getString(R.string.anello_antieroi);
                break;

            case 7:
                titolo = MainActivity.activity.getString(R.string.anello_furfante);
                break;

            case 8:
                titolo = MainActivity.activity.getString(R.string.anello_scambista);
                break;

        }

        return titolo;
    }


    /**
     * Each localized format receives massimoLivello as its argument. There is no case for -99, so
     * no ring gives the empty string.
     */
    public String descAnello() {

        String titolo = "";

        switch (tipoDiAnello) {

            case 0:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_arraffone_skill), massimoLivello);
                break;

            case 1:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_svelto_skill), massimoLivello);
                break;

            case 2:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_fiamme_skill), massimoLivello);
                break;

            case 3:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_maledici_skill), massimoLivello);
                break;

            case 4:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_fantoccio_skill), massimoLivello);
                break;

            case 5:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_grido_skill), massimoLivello);
                break;

            case 6:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_antieroi_skill), massimoLivello);
                break;

            case 7:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_furfante_skill), massimoLivello);
                break;

            case 8:
                titolo = String.format(MainActivity.activity.getString(R.string.anello_scambista_skill), massimoLivello);
                break;

        }

        return titolo;
    }


    /**
     * Same type switch as descAnello, but the resource strings are returned as they are, without
     * String.format.
     */
    public String descAnelloGame() {

        String titolo = "";

        switch (tipoDiAnello) {

            case 0:
                titolo = MainActivity.activity.getString(R.string.anello_arraffone_skill_game);
                break;

            case 1:
                titolo = MainActivity.activity.getString(R.string.anello_svelto_skill_game);
                break;

            case 2:
                titolo = MainActivity.activity.getString(R.string.anello_fiamme_skill_game);
                break;

            case 3:
                titolo = MainActivity.activity.getString(R.string.anello_maledici_skill_game);
                break;

            case 4:
                titolo = MainActivity.activity.getString(R.string.anello_fantoccio_skill_game);
                break;

            case 5:
                titolo = MainActivity.activity.getString(R.string.anello_grido_skill_game);
                break;

            case 6:
                titolo = MainActivity.activity.getString(R.string.anello_antieroi_skill_game);
                break;

            case 7:
                titolo = MainActivity.activity.getString(R.string.anello_furfante_skill_game);
                break;

            case 8:
                titolo = MainActivity.activity.getString(R.string.anello_scambista_skill);
                break;

        }

        return titolo;
    }

    /**
     * Fills the localized format with getLivelloAttuale and the level count. For example, 2500
     * experience with 40000 over 40 levels gives 2 and 40.
     */
    public String livellAttuali_e_MaxAnelli() {

        String stringa = String.format(MainActivity.activity.getString(R.string.anello_livello_attuale_max), getLivelloAttuale(), massimoLivello);

        return stringa;
    }

    /**
     * Maps each ring type to its image file; the file numbers do not follow the type numbers. -99
     * gives mano.png, and any other unmatched value keeps anello_def.png.
     */
    public String risorsaAnello() {

        String risorsa = "anello_def.png";

        switch (tipoDiAnello) {

            case 0:
                risorsa = "anello_04.png";
                break;

            case 1:
                risorsa = "anello_08.png";
                break;

            case 2:
                risorsa = "anello_05.png";
                break;

            case 3:
                risorsa = "anello_03.png";
                break;

            case 4:
                risorsa = "anello_06.png";
                break;

            case 5:
                risorsa = "anello_01.png";
                break;

            case 6:
                risorsa = "anello_09.png";
                break;

            case 7:
                risorsa = "anello_02.png";
                break;

            case 8:
                risorsa = "anello_07.png";
                break;

            case -99:
                risorsa = "mano.png";
                break;
        }

        return risorsa;
    }

    /**
     * True once current experience reaches the total; from then on setLivelloExp refuses all
     * gains.
     */
    public boolean isMax() {

        if (expAttuale >= massimoLivelloexp) {

            return true;
        }
        return false;
    }

    /**
     * Any non-zero experience counts as available, so a ring with 0 experience is not.
     */
    public boolean isDisponibile() {

        if (expAttuale != 0) {

            return true;
        }
        return false;
    }

    /**
     * A ring other than -99 is blocked when its level is an exact multiple of getModulo and it has
     * no experience inside that level. With 1000 per level and a modulo of 8, 8000 experience is
     * blocked, 8001 is not, and 0 experience is blocked too. If getModulo is 0 the remainder
     * throws ArithmeticException, which is reported, and the method returns false.
     */
    public boolean isBloccato() {

        if (tipoDiAnello != -99) {


            try {

                KingdomUtils.logDebug(DEBUG_TAG, "ISBLOC " + (getLivelloAttuale() % getModulo()));
                if ((getLivelloAttuale() % getModulo()) == 0) {

                    KingdomUtils.logDebug(DEBUG_TAG, "QUI SONO LIVELLO BLOCCO " + getLivelloexpCorrente());
                    if (getLivelloexpCorrente() == 0) {

                        KingdomUtils.logDebug(DEBUG_TAG, "OK BLOCCATO");
                        return true;
                    }
                }


            } catch (Exception e) {

                ErrorLogger.report(e);
            }
        }

        return false;

    }

    /**
     * Adds experience only up to the next level that is a multiple of getModulo. It returns true
     * when it adds and false when the ring is maxed or blocked. Example with 1000 per level and a
     * modulo of 8, at 2500 experience: the level is 2, modulo is 8 - 2 = 6, and the missing amount
     * is 1000 * 6 - 500 = 5500. Adding 7000 therefore stops at 8000, which then makes isBloccato
     * true.
     */
    public boolean setLivelloExp(int valore) {

        if (!isMax()) {

            if (isBloccato() == false) {


                int livelloAttuale = getLivelloAttuale();
                int modulo = (getModulo() - (livelloAttuale % getModulo()));
                int livelloCorrentexp = getMassimoLivelloexpCorrente();
                int xpChemanca = (livelloCorrentexp * modulo) - getLivelloexpCorrente();

                KingdomUtils.logDebug(DEBUG_TAG, "LV: " + livelloAttuale + " MOD " + modulo + " XP CHE MANCA " + xpChemanca + " AGGIUNGO " + valore);


                if (xpChemanca > valore) {

                    expAttuale += valore;
                } else {

                    expAttuale += xpChemanca;
                }

                return true;
            }
        }

        return false;

    }

    /**
     * Experience per level by integer division, so any remainder is dropped: 40000 over 30 levels
     * gives 1333. Throws ArithmeticException when massimoLivello is 0.
     */
    public int getMassimoLivelloexpCorrente() {

        int ret = (int) massimoLivelloexp / massimoLivello;

        return ret;
    }

    /**
     * expAttuale is cast to int before the division; with 1000 per level, 2500 experience gives
     * level 2.
     */
    public int getLivelloAttuale() {

        int ret = (int) expAttuale / getMassimoLivelloexpCorrente();

        return ret;
    }

    /**
     * Experience gained inside the current level: 2500 with 1000 per level gives 500.
     */
    public int getLivelloexpCorrente() {

        int ret = (int) expAttuale % getMassimoLivelloexpCorrente();

        return ret;
    }

    /**
     * Sets massimoLivello to 40 as a side effect, then halves massimoLivelloexp once per level
     * with integer division and returns what is left.
     */
    public int calcoloxp() {

        massimoLivello = 40;

        int livelli = massimoLivelloexp;

        for (int j = massimoLivello; j > 0; j--) {

            livelli = livelli / 2;
        }

        return livelli;
    }
}
