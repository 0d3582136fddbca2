/*
 * Holds sacrificed cards and derives an experience value from them.
 */
package net.solmerix.android.thekingdom.models;

import java.util.ArrayList;
import java.util.List;

public class Sacrificio {

    public List<Carta> listaCarteSacrificio = new ArrayList<>();

    /**
     * Uses only the first card: ten times its valore, so valore 4 gives 40. An empty list throws
     * IndexOutOfBoundsException.
     */
    public int valoreExpSacrificio(){
        return 10*listaCarteSacrificio.get(0).valore;
    }
}
