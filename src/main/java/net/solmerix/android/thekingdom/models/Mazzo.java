/*
 * Plain holder for a named deck with its tipomazzo code and card list.
 */
package net.solmerix.android.thekingdom.models;

import java.util.List;

public class Mazzo {

    public String nomemazzo="";

    public int tipomazzo;

    public List<Carta> listamazzo;

}
