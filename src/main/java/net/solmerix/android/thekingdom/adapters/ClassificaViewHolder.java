/*
 * Looks up the seven views of one leaderboard row once, when the row is inflated, so
 * ClassificaAdapter can rebind recycled rows without searching the layout again.
 */
package net.solmerix.android.thekingdom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.solmerix.android.thekingdom.R;

class ClassificaViewHolder {

    TextView nameText;
    TextView vinteText;
    TextView perseText;
    TextView pareggiateText;
    TextView puntiText;
    TextView posizioneText;
    ImageView medalImage;

    /**
     * The view must come from a layout holding these ids; otherwise the fields stay null and
     * binding fails.
     */
    ClassificaViewHolder(View view) {
        nameText = (TextView) view.findViewById(R.id.textNome);
        perseText = (TextView) view.findViewById(R.id.textViewPerse);
        vinteText = (TextView) view.findViewById(R.id.textViewVinte);
        pareggiateText = (TextView) view.findViewById(R.id.textViewPareggiate);
        puntiText = (TextView) view.findViewById(R.id.textViewPunti);
        posizioneText = (TextView) view.findViewById(R.id.textViewPosizione);
        medalImage = (ImageView) view.findViewById(R.id.imageViewClassifica);
    }

}
