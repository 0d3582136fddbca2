/*
 * Holds the image, check icon and title views of one faction row, stored in the row's tag by
 * FazioniAdapter.
 */
package net.solmerix.android.thekingdom.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class FazioneViewHolder {
    public ImageView image;
    public ImageView checkIcon;
    public TextView title;
}
