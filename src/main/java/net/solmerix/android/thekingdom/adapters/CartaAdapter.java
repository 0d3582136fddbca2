/*
 * Shows the cards of a list supplied through setCards as images, each loaded through
 * KingdomUtils.loadImage with size 200. getCount reads that list directly, so setCards has to be
 * called before the view asks for its count. The adapter holds the caller's list itself rather
 * than a copy, and keeps the per-row image view in a CartaViewHolder stored in the view's tag.
 */
package net.solmerix.android.thekingdom.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 *
 *
 * Adapter del layout in cui scambio le carte
 *
 */
public class CartaAdapter extends BaseAdapter{

    private ArrayList<Carta> cards;
    private Activity mActivity;


    public CartaAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * data must not be null, because its size is logged. This method does not notify observers, so
     * a view already showing the adapter needs notifyDataSetChanged to pick up the new list.
     */
    public void setCards(ArrayList<Carta> data) {
        this.cards = data;
        KingdomUtils.logDebug("****", "DATASIZE " + data.size());
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    //return the view
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CartaViewHolder holder;

        // On first inflation the holder is created and stored in the tag. Recycled views reuse it,
        // which avoids a new findViewById on every bind.
        if(convertView == null){
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_changecards_new, parent, false);
            holder = new CartaViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }

        holder = (CartaViewHolder) convertView.getTag();
        KingdomUtils.loadImage(holder.image, cards.get(position).getResourceCarta(), 200, true);

    return convertView;
    }


}
