/*
 * Describes one reward entry: its image URL, kind, amount, optional card, selection and today
 * flags, and id. The kinds use the constants 0 to 3.
 */
package net.solmerix.android.thekingdom.models;

public class Ricompense {

    public static final int oro=0;

    public static final int gemme=1;

    public static final int carte=2;

    public static final int ticket=3;

    public String urlImg;

    public int opzioneRicmpense;

    public int oroOgemme;

    public Carta sele;

    public boolean selezionato;

    public String idRicompensa="";

    public boolean oggi;

}
