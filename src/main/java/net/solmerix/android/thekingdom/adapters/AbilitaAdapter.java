/*
 * Feeds a grid of cards straight from the shared static list OpzioniGlobali.carteInfoAbilita.
 * getCount and getItem read that list on every call, so the grid shows whatever the list holds
 * when it redraws. getView inflates or reuses a cell and loads the card image at imageSize. It
 * then shows the card's count, adding the maximum when one is set, and tints the image when the
 * count is zero. Any exception while filling a cell is only logged, and the cell is still
 * returned.
 */
package net.solmerix.android.thekingdom.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 *
 *
 * Adapter della griglia info abilità
 *
 */
public class AbilitaAdapter extends BaseAdapter{

    boolean enabled = false;
    private Activity mActivity;
    /**
     * Size handed to KingdomUtils.loadCardImage for every cell, fixed at construction.
     */
    int imageSize;

    public AbilitaAdapter(Activity activity, int imgSize) {
        mActivity = activity;
        imageSize = imgSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled cells skip inflation. A recycled cell may still carry the tint of the card it
        // showed before, which is why the color filter is set or cleared on every bind.
        if (convertView == null)
            convertView = mActivity.getLayoutInflater().inflate(R.layout.grid_view_info_abilita, parent, false);

        ImageView img;
        try {

            img = (ImageView) convertView.findViewById(R.id.imageView_grid_view);

            Carta c = (Carta)getItem(position);
            KingdomUtils.logDebug("THEKINGDOM-ListaAbilitaAdapter", "IMG " + c);
            KingdomUtils.loadCardImage(img, c, imageSize, false);

            TextView occorrenze = (TextView) convertView.findViewById(R.id.textView_ListaAbilitàNumCartePossedute);
            occorrenze.setTypeface(AppController.getInstance().getTypeface("font_Champagne_Limousines.ttf"));

            TextView textView_ListaAbilita = (TextView) convertView.findViewById(R.id.textView_ListaAbilitàNumCartePossedute);
            KingdomUtils.logDebug("THEKINGDOM-ListaAbilitaAdapter","QUI CON OROGEMME " + c.occorrenzaInfoAbilita);
            // Example: occorrenzaInfoAbilita 2 with occorrenzaMaxInfoAbilita 5 shows "2/5". With a
            // maximum of 0 or less, only "2" is shown.
            if (c.occorrenzaMaxInfoAbilita > 0)
                textView_ListaAbilita.setText(MessageFormat.format("{0}/{1}", c.occorrenzaInfoAbilita, c.occorrenzaMaxInfoAbilita));
            else
                textView_ListaAbilita.setText(MessageFormat.format("{0}", c.occorrenzaInfoAbilita));

            // A zero count paints the highlight color with SRC_ATOP, which covers only the image's
            // non-transparent pixels. Any other count removes the filter.
            if(c.occorrenzaInfoAbilita == 0){
                int imageFilterColor = ContextCompat.getColor(mActivity, R.color.highlight_color_filter);
                PorterDuffColorFilter mImageFilter = new PorterDuffColorFilter(imageFilterColor, PorterDuff.Mode.SRC_ATOP);

                img.setColorFilter(mImageFilter);

            } else
                img.setColorFilter(null);

        }catch(Exception e) {
            KingdomUtils.logException("THEKINGDOM-ListaAbilitaAdapter", e);
        }

        return convertView;
    }

    @Override
    public int getCount() {

        // Read on each call, so the count tracks the shared list's current size.
        int size = OpzioniGlobali.carteInfoAbilita.size();



        return size;
    }

    @Override
    public Object getItem(int position) {

        Carta c = OpzioniGlobali.carteInfoAbilita.get(position);

        return c;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



}
