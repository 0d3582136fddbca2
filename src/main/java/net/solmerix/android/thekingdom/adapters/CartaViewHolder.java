/*
 * Caches the card image view of one row, kept in the row's tag by CartaAdapter.
 */
package net.solmerix.android.thekingdom.adapters;

import android.widget.ImageView;

class CartaViewHolder {

    public ImageView image;

}
