/*
 * Groups a list of mission entries with three boolean flags numbered 1 to 3, all starting false.
 */
package net.solmerix.android.thekingdom.models;

import java.util.ArrayList;
import java.util.List;

public class ModelloListaObbiettivi {

    public List<ModelloMissioniObbiettiviRandom> listaMissioni = new ArrayList<>();

    public boolean obbiettiviMissione1 = false;
    public boolean obbiettiviMissione2 = false;
    public boolean obbiettiviMissione3 = false;
}
