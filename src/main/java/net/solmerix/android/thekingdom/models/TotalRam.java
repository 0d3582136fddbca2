/*
 * Pairs a RAM total text with a highRes flag that starts false.
 */
package net.solmerix.android.thekingdom.models;

public class TotalRam {

    public String totalRam="";

    public boolean highRes=false;
}
