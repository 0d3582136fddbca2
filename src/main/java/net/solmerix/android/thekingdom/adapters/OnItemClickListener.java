package net.solmerix.android.thekingdom.adapters;

import android.view.View;

/**
 * Interfaccia del recycler per il click sugli elementi.
 */
public interface OnItemClickListener {
    /**
     * position is the adapter position and may be RecyclerView.NO_POSITION (-1).
     */
    void onItemClick(View view, int position);
}
