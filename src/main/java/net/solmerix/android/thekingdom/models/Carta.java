/*
 * Abstract base of a card: numeric effect codes, shared fields for value, type, deck and
 * selection, and a string form built with the |*| separator. serializza writes the runtime class
 * name among the fields. The static deserializza reads that name back to pick one of seven
 * concrete subclasses, then fills the other fields in the same order. Effect names, effect
 * descriptions and titles come from string resources reached through MainActivity.activity, so
 * that activity must be set before these methods run. Subclasses supply the image resource and the
 * title.
 */
package net.solmerix.android.thekingdom.models;

import java.util.Random;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public abstract class Carta {

    /**
     * Codes stored in effettospeciale. 0 or any value not listed means no effect, and the name and
     * description methods then return the empty string.
     */
    public final static int fratellanza = 1;
    public final static int evocatore = 2;
    public final static int steroidi = 3;
    public final static int inganno = 4;
    public final static int tattica = 5;
    public final static int carica = 6;
    public final static int fuoco_inferno = 7;
    public final static int grido_di_guerra = 8;
    public final static int sempre_presente = 9;
    public final static int scruta = 10;
    public final static int compagnia = 11;
    public final static int accellera = 12;

    public String titolo;
    public String frasecarta;
    public int valore;
    public int tipodicarta;
    public int tipomazzo;
    /**
     * Written last in the string form. An empty value is saved as a bare separator and read back
     * as the empty default.
     */
    public String risorsainterna = "";
    public boolean temp = false;
    public int occorrenzaInfoAbilita = 0;
    public int occorrenzaMaxInfoAbilita = 0;

    public int valoretmp;
    public int effettospeciale;
    public boolean selezionata;
    public boolean agilesoldato = false;
    public boolean cartaspeciale;

    /**
     * Random id from 0 to 1092092, drawn for each new instance; deserializza replaces it with the
     * saved value.
     */
    public int idCartaUtente = new Random().nextInt(1092093);


    private static final String DEBUG_TAG = "THEKINGDOM-CARTA";

    private static String DEL = "|*|";

    /**
     * Writes the fields in this order, each followed by DEL: id, fully qualified class name,
     * valore, cartaspeciale, tipodicarta, effettospeciale, selezionata, tipomazzo and
     * risorsainterna. titolo, frasecarta, valoretmp, temp and agilesoldato are not written, so
     * they come back as defaults.
     */
    public String serializza() {

        String totale = idCartaUtente + DEL +
                this.getClass().getName() + DEL +
                valore + DEL +
                cartaspeciale + DEL +
                tipodicarta + DEL +
                effettospeciale + DEL +
                selezionata + DEL +
                tipomazzo + DEL + risorsainterna + DEL;


        return totale;

    }


    public abstract String getResourceCarta();

    /**
     * Parses the form written by serializza. A missing separator makes substring throw
     * StringIndexOutOfBoundsException, and a bad number throws NumberFormatException. The boolean
     * fields never throw, because any text other than true reads as false.
     */
    public static Carta deserializza(String totale) {

        // CARTA DI DEFAULT SE LA CLASSE NON E' RICONOSCIUTA

        Carta c = new CartaMagia();

        // The id is read before the card exists and assigned only once the subclass has been
        // chosen.
        int cellaza = Integer.parseInt(totale.substring(0, totale.indexOf(DEL)));

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        String classname = totale.substring(0, totale.indexOf(DEL));

        // nome di classe senza package: aggiungo il package dei modelli
        if (classname.indexOf(MainActivity.activity.getPackageName()) < 0) {

            // For example, a bare CartaSoldato becomes the app package name plus
            // .models.CartaSoldato. The matching below succeeds only when that result equals the
            // subclass's getName().
            classname = MainActivity.activity.getPackageName() + ".models." + classname;

        }

        // Names are compared exactly and case-sensitively. A class name not listed keeps the
        // CartaMagia default, which still receives all the saved fields.
        if (classname.equals(CartaArciere.class.getName())) {
            c = new CartaArciere();
        } else if (classname.equals(CartaSoldato.class.getName())) {
            c = new CartaSoldato();
        } else if (classname.equals(CartaTrabucco.class.getName())) {
            c = new CartaTrabucco();
        } else if (classname.equals(CartaMagia.class.getName())) {
            c = new CartaMagia();
        } else if (classname.equals(CartaRaddoppio.class.getName())) {
            c = new CartaRaddoppio();
        } else if (classname.equals(CartaSpeciale.class.getName())) {
            c = new CartaSpeciale();
        } else if (classname.equals(CartaRegnante.class.getName())) {
            c = new CartaRegnante();
        }

        c.idCartaUtente = cellaza;

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        c.valore = Integer.parseInt(totale.substring(0, totale.indexOf(DEL)));

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        // cartaspeciale comes before tipodicarta in the string, so it is parsed first, held here,
        // and assigned after tipodicarta.
        boolean spec = Boolean.parseBoolean(totale.substring(0, totale.indexOf(DEL)));

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        c.tipodicarta = Integer.parseInt(totale.substring(0, totale.indexOf(DEL)));

        c.cartaspeciale = spec;

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        c.effettospeciale = Integer.parseInt(totale.substring(0, totale.indexOf(DEL)));

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        c.selezionata = Boolean.parseBoolean(totale.substring(0, totale.indexOf(DEL)));

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        c.tipomazzo = Integer.parseInt(totale.substring(0, totale.indexOf(DEL)));

        totale = totale.substring(totale.indexOf(DEL) + DEL.length());

        // The test is greater than zero, not zero: an empty saved value leaves the separator at
        // index 0, so the default empty string is kept.
        if (totale.indexOf(DEL) > 0) {

            c.risorsainterna = totale.substring(0, totale.indexOf(DEL));
        }

        return c;

    }


    public abstract String titolocarta();

    /**
     * Maps effettospeciale to its localized name; 0 and unknown codes give the empty string.
     */
    public String nomi_effettospeciale() {

        String desc = "";

        switch (effettospeciale) {
            case fratellanza:
                desc = MainActivity.activity.getString(R.string.fratellanza_nome);
                break;

            case evocatore:
                desc = MainActivity.activity.getString(R.string.pronto_soccorso_nome);
                break;

            case inganno:
                desc = MainActivity.activity.getString(R.string.inganno_nome);
                break;

            case tattica:
                desc = MainActivity.activity.getString(R.string.agile_nome);
                break;

            case carica:
                desc = MainActivity.activity.getString(R.string.carica_nome);
                break;

            case fuoco_inferno:
                desc = MainActivity.activity.getString(R.string.fiamme_dell_inferno_nome);
                break;

            case steroidi:
                desc = MainActivity.activity.getString(R.string.steroidi_nome);
                break;

            case grido_di_guerra:
                desc = MainActivity.activity.getString(R.string.grido_guerra_nome);
                break;

            case sempre_presente:
                desc = MainActivity.activity.getString(R.string.sempre_presente_nome);
                break;

            case accellera:
                desc = MainActivity.activity.getString(R.string.accelera_nome);
                break;

            case scruta:
                desc = MainActivity.activity.getString(R.string.scruta_nome);
                break;

            case compagnia:
                desc = MainActivity.activity.getString(R.string.compagnia_nome);
                break;
        }

        return desc;

    }

    /**
     * Localized description of the effect. Only accellera depends on another field: it picks the
     * hero text when cartaspeciale is true.
     */
    public String effettospeciale() {

        String frase = "";

        switch (effettospeciale) {

            case fratellanza:
                frase = MainActivity.activity.getString(R.string.fratellanza_desc);
                break;

            case inganno:
                frase = MainActivity.activity.getString(R.string.inganno_desc);
                break;

            case evocatore:
                frase = MainActivity.activity.getString(R.string.pronto_soccorso_desc);
                break;

            case sempre_presente:
                frase = MainActivity.activity.getString(R.string.sempre_presente_desc);
                break;

            case tattica:
                frase = MainActivity.activity.getString(R.string.agile_desc);
                break;

            case carica:
                frase = MainActivity.activity.getString(R.string.carica_desc);
                break;

            case fuoco_inferno:
                frase = MainActivity.activity.getString(R.string.fiamme_dell_inferno_desc);
                break;

            case steroidi:
                frase = MainActivity.activity.getString(R.string.steroidi_desc);
                break;

            case grido_di_guerra:
                frase = MainActivity.activity.getString(R.string.grido_di_guerra_desc);
                break;

            case compagnia:
                frase = MainActivity.activity.getString(R.string.compagnia_desc);
                break;

            case scruta:
                frase = MainActivity.activity.getString(R.string.scruta_desc);
                break;

            case accellera:
                if (cartaspeciale)
                    frase = MainActivity.activity.getString(R.string.accelera_eroe_desc);
                else
                    frase = MainActivity.activity.getString(R.string.accelera_desc);
                break;

            default:
                frase = "";
                break;
        }

        return frase;

    }

    /**
     * Builds a display title that ends in valore. A hero card ignores the passed title and starts
     * from the hero string, joined to the effect name with no separator added. An ordinary card
     * with an effect replaces the passed title with the effect name and a space, and one without
     * an effect keeps it. Example: an ordinary card with carica and valore 5 gives the carica
     * name, a space and 5.
     */
    public String titolocarta(String titolo) {

        if (cartaspeciale) {

            titolo = MainActivity.activity.getString(R.string.eroe);
            if (effettospeciale > 0) {
                titolo += nomi_effettospeciale() + " ";
            }

        } else {
            if (effettospeciale > 0) {
                titolo = nomi_effettospeciale() + " ";
            }
        }

        titolo += valore;

        return titolo;
    }


}
