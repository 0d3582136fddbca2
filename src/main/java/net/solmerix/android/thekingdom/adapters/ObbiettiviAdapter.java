package net.solmerix.android.thekingdom.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class ObbiettiviAdapter extends ArrayAdapter<Obbiettivi> {

    Activity mActivity;
    private int resource;
    private LayoutInflater inflater;
    List<Integer> claimedIds;

    public ObbiettiviAdapter(Activity context, int resource, List<Obbiettivi> objects, List<Integer> claimedIds) {
        super(context.getApplicationContext(), resource, objects);
        this.claimedIds = claimedIds;

        for (Obbiettivi obbiettivi : objects) {
            for (Integer claimedId : this.claimedIds) {
                if (obbiettivi.getId() == claimedId) {
                    obbiettivi.riscosso = true;
                }
            }
        }

        mActivity = context;
        this.resource = resource;
        inflater = mActivity.getLayoutInflater();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        final Obbiettivi item = getItem(pos);

        ObbiettiviViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ObbiettiviViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewtitoloobb);
            holder.descView = (TextView) convertView.findViewById(R.id.textViewdescobb);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewob);
            holder.rewardButton = (Button) convertView.findViewById(R.id.buttonriscattaobb);
            convertView.setTag(holder);
        } else {
            holder = (ObbiettiviViewHolder) convertView.getTag();
        }

        holder.imageView.setImageResource(item.getPhotoResource());
        holder.titleView.setText(item.titolo(mActivity));
        holder.descView.setText(item.descrizione(mActivity));
        holder.rewardButton.setText(item.ricompensa() + "");

        if (!item.riscosso) {
            if (item.completato(mActivity)) {

                holder.titleView.setEnabled(true);
                holder.titleView.setTextColor(ContextCompat.getColor(mActivity, R.color.giallo_oro));
                holder.descView.setEnabled(true);
                holder.descView.setTextColor(ContextCompat.getColor(mActivity, R.color.bianco));
                holder.rewardButton.setEnabled(true);
                holder.rewardButton.setTextColor(ContextCompat.getColor(mActivity, R.color.bianco));
                holder.rewardButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KingdomUtils.logDebug("THEKINGDOM-OBBIETTIVIADAPTER", "CLICK");

                        if (item.getId() == 15) {
                            KingdomUtils.openMarketLink(mActivity, "market://details?id=", mActivity.getPackageName());
                            SharedSettings.saveVoto(mActivity);
                        }

                        if (item.getId() == 16) {
                            mActivity.startActivity(KingdomUtils.getFacebookIntent());
                            SharedSettings.saveLike(mActivity);
                        }



                        item.riscosso = true;
                        OpzioniGlobali.aumentaOro(item.ricompensa());
                        claimedIds.add(item.getId());
                        holder.titleView.setEnabled(false);
                        holder.titleView.setTextColor(ContextCompat.getColor(mActivity, R.color.giallo_oro_disabilitato));
                        holder.descView.setEnabled(false);
                        holder.descView.setTextColor(ContextCompat.getColor(mActivity, R.color.grigio_disabilitato));
                        holder.rewardButton.setTextColor(ContextCompat.getColor(mActivity, R.color.grigio_disabilitato));
                        holder.rewardButton.setEnabled(false);
                        SharedSettings.addObjectiveDone(mActivity.getApplicationContext(), item.getId());

                        //scrivi remoto
                        HashMap<String, String> dati = new HashMap<>();
                        dati.put("o", "" + OpzioniGlobali.oroattuale);
                        dati.put("obt", SharedSettings.getObjectivesDone(mActivity.getApplicationContext()));
                        KingdomUtils.httpRequestWithTimeout(mActivity, 1, KingdomUtils.aggiornaDatiUtenteUrl, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }, dati, 20000, 2, 1.0F);

                    }
                });
            } else {

                holder.titleView.setEnabled(false);
                holder.titleView.setTextColor(ContextCompat.getColor(mActivity, R.color.giallo_oro_disabilitato));
                holder.descView.setEnabled(false);
                holder.descView.setTextColor(ContextCompat.getColor(mActivity, R.color.grigio_disabilitato));
                holder.rewardButton.setTextColor(ContextCompat.getColor(mActivity, R.color.grigio_disabilitato));
                holder.rewardButton.setEnabled(false);
            }
        } else {
            holder.titleView.setEnabled(false);
            holder.titleView.setTextColor(ContextCompat.getColor(mActivity, R.color.giallo_oro_disabilitato));
            holder.descView.setEnabled(false);
            holder.descView.setTextColor(ContextCompat.getColor(mActivity, R.color.grigio_disabilitato));
            holder.rewardButton.setTextColor(ContextCompat.getColor(mActivity, R.color.grigio_disabilitato));
            holder.rewardButton.setEnabled(false);

        }
        return convertView;
    }

}
