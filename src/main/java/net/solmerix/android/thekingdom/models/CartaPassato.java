/*
 * A card whose title and description are both null and whose image name is empty; callers must
 * handle both.
 */
package net.solmerix.android.thekingdom.models;

public class CartaPassato extends Carta {

    @Override
    public String effettospeciale() {
        return null;
    }

    @Override
    public String getResourceCarta() {
        return "";
    }

    @Override
    public String titolocarta() {
        return null;
    }

}
