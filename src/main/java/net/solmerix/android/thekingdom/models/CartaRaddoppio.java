/*
 * A special doubling card: effettospeciale selects which unit type the localized description
 * names, the title is a fixed localized string, and no image name is given.
 */
package net.solmerix.android.thekingdom.models;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;

public class CartaRaddoppio extends Carta {

    public CartaRaddoppio() {
        cartaspeciale = true;
    }

    @Override
    public String effettospeciale() {

        // 0 names soldati, 1 arcieri, and any other value, negatives included, trabucchi.
        if (effettospeciale == 0) {
            return MainActivity.activity.getString(R.string.raddoppia_valore_soldati);
        } else if (effettospeciale == 1) {
            return MainActivity.activity.getString(R.string.raddoppia_valore_arcieri);
        } else {
            // 2
            return MainActivity.activity.getString(R.string.raddoppia_valore_trabucchi);
        }

    }

    @Override
    public String getResourceCarta() {
        // Returns null rather than a file name, so callers building an image path must handle it.
        return null;
    }

    @Override
    public String titolocarta() {
        return MainActivity.activity.getString(R.string.raddoppio);
    }

}
