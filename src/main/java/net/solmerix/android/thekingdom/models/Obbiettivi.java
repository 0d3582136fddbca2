/*
 * Abstract achievement contract: subclasses supply the image, id, reward, localized title and
 * description, and decide completion; riscosso is the only shared state.
 */
package net.solmerix.android.thekingdom.models;

import android.content.Context;

public abstract class Obbiettivi {

    public boolean riscosso;

    public abstract int getPhotoResource();

    public abstract int getId();

    public abstract int ricompensa();


    public abstract String titolo(Context contex);

    public abstract String descrizione(Context contex);

    public abstract  boolean completato(Context context);
}
