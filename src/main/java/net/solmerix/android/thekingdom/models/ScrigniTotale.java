/*
 * Totals a ticket count, a prize description string and a list of Ricompense.
 */
package net.solmerix.android.thekingdom.models;

import java.util.ArrayList;
import java.util.List;

public class ScrigniTotale {

    public int numeroticket=0;

    public String descPremi = "";

    public List<Ricompense> listaRicompense = new ArrayList<>();

}
