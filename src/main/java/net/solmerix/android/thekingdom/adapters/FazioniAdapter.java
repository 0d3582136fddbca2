/*
 * Lists Fazione items built by GameFactory.buildFactions for Activity_ChangeFazioni. createView
 * inflates a row, builds its holder and attaches one click listener to the image. bindView stores
 * the current faction and the row's check icon as tags on that image. On click, the listener reads
 * both tags back, hides the check icon and passes the faction to activity.openDetails. Titles use
 * font_solid_3d.ttf, and the check icon shows only for factions whose selezionata flag is set.
 */
package net.solmerix.android.thekingdom.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeFazioni;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Fazione;

public class FazioniAdapter extends com.alexvasilkov.android.commons.adapters.ItemsAdapter<Fazione> {
    Activity_ChangeFazioni activity;
    public FazioniAdapter(Activity_ChangeFazioni activity) {
        super(activity);
        this.activity = activity;


        // Called in the constructor, so the list is filled as soon as the adapter exists. Calling
        // it again rebuilds the whole list from GameFactory.
        refresh();
    }

    public void refresh() {

        setItemsList(GameFactory.buildFactions(activity));
    }

    @Override
    protected View createView(Fazione item, int position, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_changefazioni, parent, false);

        FazioneViewHolder holder = new FazioneViewHolder();
        holder.image = (ImageView) com.alexvasilkov.android.commons.utils.Views.find(view, R.id.list_item_image);
        holder.checkIcon = (ImageView) com.alexvasilkov.android.commons.utils.Views.find(view, R.id.imageViewfazionecheck);
        // The listener reads the faction and icon from tags instead of capturing them, because one
        // row view is rebound to different items. It works only after bindView has set both tags.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nasconde la spunta e apre il dettaglio della fazione
                ((ImageView)v.getTag(R.id.adjust_height)).setVisibility(View.GONE);
                activity.openDetails( v, (Fazione)v.getTag(R.id.imageViewfazionecheck));
            }
        });
        holder.title = (TextView) com.alexvasilkov.android.commons.utils.Views.find(view, R.id.list_item_title);
        holder.title.setTypeface(AppController.getInstance().getTypeface("font_solid_3d.ttf"));
        view.setTag(holder);

        return view;
    }

    @Override
    protected void bindView(Fazione item, int position, View view) {
        FazioneViewHolder holder = (FazioneViewHolder) view.getTag();
        // fazione e spunta salvate sull'immagine per il click listener
        holder.image.setTag(R.id.imageViewfazionecheck, item);
        // R.id.adjust_height and R.id.imageViewfazionecheck serve here only as tag keys, and the
        // click listener must read the same keys.
        holder.image.setTag(R.id.adjust_height, holder.checkIcon);

        // noFade shows the image without Picasso's fade-in.
        Picasso.with(view.getContext()).load( item.getRes()).noFade().into(holder.image);

        holder.title.setText(item.nomeFazioneo(activity));

        // Set both ways because a reused row keeps the icon state of its previous faction.
        if (item.selezionata)
            holder.checkIcon.setVisibility(View.VISIBLE);
        else
            holder.checkIcon.setVisibility(View.GONE);
    }
}
