/*
 * Holds the title, ring image and check icon views of one rings row, looked up once when the row
 * is created so each bind can reuse them without searching the layout.
 */
package net.solmerix.android.thekingdom.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.CustomFontTextView;

public class AnelliViewHolder extends RecyclerView.ViewHolder {
    public CustomFontTextView title;
    public ImageView image;
    public ImageView checkIcon;
    /**
     * This field shadows RecyclerView.ViewHolder's own itemView and is set to the same view.
     */
    public View itemView;
    public AnelliViewHolder(View view) {
        super(view);
        title = (CustomFontTextView) view.findViewById(R.id.textViewtitAnelli);
        image = (ImageView) view.findViewById(R.id.imageView_ll_anelli);
        checkIcon = (ImageView) view.findViewById(R.id.imageViewAnellicheck);
        itemView=view;

    }
}
