/*
 * Fills leaderboard rows from a list of UserClassifica, keeping one ClassificaViewHolder per row
 * in the view's tag. Each row shows nome, vinte, perse, pareggiate and punti as given. Positions
 * "1", "2" and "3" show the ic_classifica_coppa_oro, ic_classifica_coppa_argento and
 * ic_classifica_coppa_bronzo drawables with empty position text. Every other position hides the
 * image and shows the position text instead.
 */
package net.solmerix.android.thekingdom.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.UserClassifica;

public class ClassificaAdapter extends ArrayAdapter<UserClassifica> {

    /**
     * The same list is handed to ArrayAdapter; getView reads rows from this field.
     */
    List<UserClassifica> classifica;
    private LayoutInflater inflater;
    private int layoutResId;
    private Resources resources;

    public ClassificaAdapter(Context context, int layoutResId, List<UserClassifica> classifica) {
        super(context, layoutResId, classifica);
        this.classifica = classifica;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ClassificaViewHolder viewholder;

        if(convertView==null){
            //inflate
            convertView = inflater.inflate(layoutResId,null);
            //viewholder
            viewholder = new ClassificaViewHolder(convertView);
            convertView.setTag(viewholder);
        }else{
            viewholder = (ClassificaViewHolder) convertView.getTag();
        }
        viewholder.nameText.setText(classifica.get(position).nome);
        viewholder.vinteText.setText(classifica.get(position).vinte);
        viewholder.perseText.setText(classifica.get(position).perse);
        viewholder.pareggiateText.setText(classifica.get(position).pareggiate);
        viewholder.puntiText.setText(classifica.get(position).punti);
        // Cleared first, so a recycled row that last showed a position number shows none when a
        // cup is displayed.
        viewholder.posizioneText.setText("");
        // posizione is compared as a string: "1" matches but "01" does not, and a null posizione
        // throws NullPointerException.
        if (classifica.get(position).posizione.equals("1")) {
            viewholder.medalImage.setVisibility(View.VISIBLE);
            viewholder.medalImage.setImageResource(R.drawable.ic_classifica_coppa_oro);
        }
        else if (classifica.get(position).posizione.equals("2")) {
            viewholder.medalImage.setVisibility(View.VISIBLE);
            viewholder.medalImage.setImageResource(R.drawable.ic_classifica_coppa_argento);
        }
        else if (classifica.get(position).posizione.equals("3")) {
            viewholder.medalImage.setVisibility(View.VISIBLE);
            viewholder.medalImage.setImageResource(R.drawable.ic_classifica_coppa_bronzo);
        }
        else {
            // Example: posizione "4" hides the image and shows "4" in posizioneText. GONE also
            // frees the image's space in the row.
            viewholder.medalImage.setVisibility(View.GONE);
            viewholder.posizioneText.setText(classifica.get(position).posizione);
        }

        return convertView;
    }
}
