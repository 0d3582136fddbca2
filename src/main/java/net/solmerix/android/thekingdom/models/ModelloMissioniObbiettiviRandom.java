/*
 * Pairs a mission number with an anello flag that starts false.
 */
package net.solmerix.android.thekingdom.models;

public class ModelloMissioniObbiettiviRandom {

    public int numeromissione;

    public boolean anello = false;
}
