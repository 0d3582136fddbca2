/*
 * Binds a list of Anelli to RecyclerView rows. Every row shares one click listener, and each bind
 * stores the row's adapter position as the row view's tag, where that listener can read it.
 * Binding sets the title from titoloAnello, loads the ring image through KingdomUtils and shows
 * the check icon only for rings whose selezionato flag is set.
 */
package net.solmerix.android.thekingdom.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Adapter for the rings list
 */
public class AnelliAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Anelli> anelli;
    private Activity activity;
    private View.OnClickListener clickListener;

    public AnelliAdapter(Activity activity, List<Anelli> anelli, View.OnClickListener clickListener) {

        this.anelli = anelli;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = activity.getLayoutInflater().inflate(R.layout.list_item_anelli, parent, false);
        // The listener is attached once per created row, not per bind, so it has to identify the
        // item through the position tag set in onBindViewHolder.
        layout.setOnClickListener(clickListener);
        RecyclerView.ViewHolder vh = new AnelliViewHolder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates AnelliViewHolder, so this check always passes here.
        if (holder instanceof AnelliViewHolder) {
            Anelli mAnelli = anelli.get(position);
            ((AnelliViewHolder) holder).itemView.setTag(position);
            ((AnelliViewHolder) holder).title.setText(String.format("%s", mAnelli.titoloAnello()));

            KingdomUtils.loadRingImage(((AnelliViewHolder) holder).image, mAnelli, activity);
            // Visibility is set in both branches because a recycled holder keeps the icon state of
            // its previous ring.
            if (mAnelli.selezionato) {
                ((AnelliViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
            } else {
                ((AnelliViewHolder) holder).checkIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return anelli.size();
    }

    /**
     * Every row uses the same view type, 1.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

}
