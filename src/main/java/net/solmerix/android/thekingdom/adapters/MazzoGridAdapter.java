/*
 * Shows one of six card lists held in OpzioniGlobali as a grid, picked by the deckType given at
 * construction: 0 selects mazzoscelto, 1 mazzosceltomagie, 2 mazzosceltosoldati, 3
 * mazzosceltoarcieri, 4 mazzosceltotrabucco, and any other value mazzosceltoeroi. getCount and
 * getItem read the chosen static list on every call, so edits to it appear when the grid redraws.
 * getView loads each card's image and shows a check mark on cards whose selezionata flag is set.
 */
package net.solmerix.android.thekingdom.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 *
 *
 * Adapter del layout crea mazzo
 *
 */
public class MazzoGridAdapter extends BaseAdapter{

    private Activity mActivity;
    int imageSize;
    /**
     * Fixed after construction. For example, 7 or -1 both fall through to mazzosceltoeroi.
     */
    int deckType;

    public MazzoGridAdapter(Activity activity, int pos, int imgSize) {
        this.mActivity = activity;
        deckType = pos;
        imageSize = imgSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = mActivity.getLayoutInflater().inflate(R.layout.grid_view_crea_mazzo, parent, false);

        ImageView img;
        try {
            img = (ImageView) convertView.findViewById(R.id.imageView_grid_view);
            Carta c = (Carta)getItem(position);
            KingdomUtils.loadCardImage(img, c, imageSize, true);

            ImageView imgSelezionata = (ImageView) convertView.findViewById(R.id.imageView_grid_view_check);
            // Set both ways because a recycled cell keeps the check state of its previous card.
            if (c.selezionata)
                imgSelezionata.setVisibility(View.VISIBLE);
            else
                imgSelezionata.setVisibility(View.GONE);

        }catch(Exception e) {
            // The exception is only logged, and the cell is returned as it stands.
            KingdomUtils.logException("THEKINGDOM-CreaMazzoAdapter", e);
        }

        return convertView;
    }

    @Override
    public int getCount() {

        // getItem repeats this same nested choice. Both methods must map deckType to the same
        // list, or positions run past the end of the list getItem reads.
        int size = deckType == 0 ? OpzioniGlobali.mazzoscelto.size() :
                (deckType == 1 ? OpzioniGlobali.mazzosceltomagie.size() :
                        (deckType == 2 ? OpzioniGlobali.mazzosceltosoldati.size() :
                                (deckType == 3 ? OpzioniGlobali.mazzosceltoarcieri.size() :
                                        (deckType == 4 ? OpzioniGlobali.mazzosceltotrabucco.size() :
                                                OpzioniGlobali.mazzosceltoeroi.size()))));

        return size;
    }

    @Override
    public Object getItem(int position) {

        Carta c = deckType == 0 ? OpzioniGlobali.mazzoscelto.get(position) :
                (deckType == 1 ? OpzioniGlobali.mazzosceltomagie.get(position) :
                        (deckType == 2 ? OpzioniGlobali.mazzosceltosoldati.get(position) :
                                (deckType == 3 ? OpzioniGlobali.mazzosceltoarcieri.get(position) :
                                        (deckType == 4 ? OpzioniGlobali.mazzosceltotrabucco.get(position) :
                                                OpzioniGlobali.mazzosceltoeroi.get(position)))));

        return c;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



}
