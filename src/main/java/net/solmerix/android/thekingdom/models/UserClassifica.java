/*
 * Plain data holder of seven public String fields, each starting as an empty string, with no
 * behaviour of its own.
 */
package net.solmerix.android.thekingdom.models;

public class UserClassifica {
    public String nome = "";
    public String posizione = "";
    public String vinte = "";
    public String perse = "";
    public String pareggiate = "";
    public String punti = "";
    public String giocate = "";
}
