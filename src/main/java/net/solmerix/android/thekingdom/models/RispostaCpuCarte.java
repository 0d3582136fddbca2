/*
 * Holds temporary CPU and opponent scores plus a package-private array of conditions.
 */
package net.solmerix.android.thekingdom.models;

public class RispostaCpuCarte {

    boolean[] condizioniattualitmp;

    public int punteggioavvtmp;

    public  int punteggiocputmp;


}
