/*
 * Shows shop entries in a RecyclerView. keys fixes the order and number of rows, and data maps
 * each key to a map whose "title", "price" and "image" entries fill the row. onCreateViewHolder
 * and onBindViewHolder hand off to createNegozioViewHolder and bindNegozioViewHolder, and the
 * image is loaded through Picasso from the "image" value.
 */
package net.solmerix.android.thekingdom.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class NegozioAdapter extends RecyclerView.Adapter {
    private HashMap<String, HashMap<String, String>> data;

    private List<String> keys;
    private Context mContext;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns NegozioViewHolder.
        bindNegozioViewHolder((NegozioViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNegozioViewHolder(parent, viewType);
    }

    public NegozioAdapter(Context mContext, List<String> keys, HashMap<String, HashMap<String, String>> data) {
        this.data = data;
        this.keys = keys;
        this.mContext = mContext;
    }

    public NegozioViewHolder createNegozioViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.negozio_item, parent, false);
        return new NegozioViewHolder(view);
    }


    public void bindNegozioViewHolder(NegozioViewHolder holder, int position) {

        // Every key in keys must be present in data. A missing key makes data.get(key) null, and
        // the title line throws before the try is reached.
        String key = keys.get(position);

        holder.title.setText(data.get(key).get("title"));
        holder.price.setText(data.get(key).get("price"));

        // Only the image load is guarded, so a failure there is logged while the title and price
        // already set stay shown.
        try {
            KingdomUtils.logDebug("THEKINGDOM-NegozioAdapter", "carico e invalidate immagine " + data.get(key).get("image"));

            Picasso.with(mContext)
                    .load(data.get(key).get("image"))
                    .into(holder.image);

        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-NegozioAdapter", e);
        }

    }

    @Override
    public int getItemCount() {
        // The count follows keys, not data, so entries in data without a matching key are never
        // shown.
        return keys.size();
    }
}
