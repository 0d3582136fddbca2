/*
 * Finds the title, price and image views of one shop row once, when the row is created, for
 * NegozioAdapter to fill on each bind.
 */
package net.solmerix.android.thekingdom.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.solmerix.android.thekingdom.R;

public class NegozioViewHolder extends RecyclerView.ViewHolder  {
    public TextView title;
    public TextView price;
    public ImageView image;

    public NegozioViewHolder(View view) {
        super(view);

        title = (TextView) view.findViewById(R.id.purchase_title);
        price = (TextView) view.findViewById(R.id.purchase_price);
        image = (ImageView) view.findViewById(R.id.purchase_image);
    }
}
