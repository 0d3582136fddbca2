/*
 * Runs the treasure-chest screen, where the player spends tickets to open one of three chests and
 * receives gems, gold or a card. onCreate builds a non-cancelable progress dialog and calls
 * loadChestData, which asks the server how many tickets are left and then calls refreshChests to
 * reset the three chest images, the ticket label and the tap listeners. A tap goes to
 * animateChest, then fetchReward after one second, then parseReward and showReward. showReward
 * credits the prize, lowers the local ticket count and opens a dialog whose OK button calls
 * refreshChests again. The chestBusy flag and the ScrigniTotale instance are the state shared
 * along this path, and the OpzioniGlobali wizard flags decide whether tutorial overlays appear.
 */
package net.solmerix.android.thekingdom.act;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.HashMap;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.Ricompense;
import net.solmerix.android.thekingdom.models.ScrigniTotale;
import net.solmerix.android.thekingdom.utils.CustomFontTextView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class Activity_Scrigni extends android.support.v7.app.AppCompatActivity {

    private View decorView;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "onWindowFocusChanged con focus " + hasFocus);
        KingdomUtils.hideSystemUi(decorView);

    }

    /**
     * Holds this same instance, so the anonymous listeners below can reach the activity without a
     * qualified this.
     */
    android.support.v7.app.AppCompatActivity activity;

    /**
     * Replaced by a new instance on every loadChestData call. numeroticket is the only field read
     * afterwards, and showReward lowers it locally after each prize.
     */
    ScrigniTotale scrigniTotale;

    int ticketCount = -1;
    /**
     * True from an accepted chest tap until showReward runs or the reward request fails. While it
     * is set, animateChest ignores further taps.
     */
    boolean chestBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "onCreate ");

        // decorView must be assigned here, before anything can trigger onWindowFocusChanged,
        // because that callback passes it to hideSystemUi.
        decorView = getWindow().getDecorView();

        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_scrigni);

        ticketCount = SharedSettings.getFactionChoice(activity);

        Typeface kFont = AppController.getInstance().getTypeface("font_KOMIKAX_.ttf");
        TextView titoloScrigni = ((TextView) activity.findViewById(R.id.textView_titoloScrigni));

        titoloScrigni.setTypeface(kFont);

        // Builds the shared loading dialog: a bare indeterminate spinner that the user cannot
        // dismiss. Only hideLoading closes it.
        android.support.v7.app.AlertDialog.Builder optionsBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.TheKingdom_Widget_Dialog_Alert);

        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.prgrssbr_crclr_2));

        optionsBuilder.setView(progressBar);
        optionsBuilder.setCancelable(false);

        loadingDialog = optionsBuilder.create();

        View exitButton = findViewById(R.id.imageButton_exitScrigni);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        // Starts the ticket query right away, so the spinner covers the chests until the server
        // answers or fails.
        loadChestData();


    }

    private void showLoading() {
        // The isShowing check keeps repeated calls from stacking a second copy of the dialog. The
        // current system UI visibility flags of the window are passed along with the dialog.
        if (!loadingDialog.isShowing())
            KingdomUtils.showImmersiveDialog(loadingDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    final void hideLoading() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    /**
     * Each call resets scrigniTotale and queries the server again. The URL is statoTicketsUrl
     * followed by the app's version code and a slash. Volley delivers both callbacks on the main
     * thread, so they can touch views directly.
     */
    public void loadChestData() {

        showLoading();

        scrigniTotale = new ScrigniTotale();
        scrigniTotale.descPremi = activity.getString(R.string.descregolescrigni);

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                KingdomUtils.statoTicketsUrl + KingdomUtils.getVersionCode(getApplicationContext()) + "/", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        parseTickets(response);

                    }

                    public void parseTickets(JSONObject response) {

                        KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "QUI RESPONSE " + response.toString());
                        try {

                            // The "tickets" key is required. If it is missing, getInt throws,
                            // refreshChests is skipped and an error toast is shown instead.
                            scrigniTotale.numeroticket = response.getInt("tickets");

                            refreshChests();


                        } catch (JSONException e) {

                            KingdomUtils.logException("THEKINGDOM-SCRIGNI", e);
                            Toast.makeText(getApplicationContext(), getString(R.string.errore) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();


                        }

                        // This sits outside the try, so the spinner closes whether or not the
                        // response could be parsed.
                        hideLoading();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "QUI  ERROR " + error.toString());
                // On a network failure the chests are still drawn, using whatever ticket count a
                // fresh ScrigniTotale starts with.
                Toast.makeText(getApplicationContext(), R.string.spiacenti_classifica_solo_online, Toast.LENGTH_SHORT).show();

                hideLoading();

                refreshChests();
            }
        });

        AppController.getInstance().addDefaultRequest(jsonReq);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, including the first, and hands the decision on
        // whether to finish this activity to MainActivity.
        MainActivity.finishIfNoActivity(activity);

    }

    /**
     * Can run many times on one screen: after the ticket query, after a failed reward request and
     * from the OK button of each reward dialog. Each run sets every chest back to its first still
     * frame and rebuilds the label and listeners from the current numeroticket.
     */
    final void refreshChests() {

        try {
            ((ImageView) findViewById(R.id.imageViewScrigno1)).setImageResource(R.drawable.res_scrigni_sinistro_anim_001);
            ((ImageView) findViewById(R.id.imageViewScrigno2)).setImageResource(R.drawable.res_scrigni_centrale_anim_001);
            ((ImageView) findViewById(R.id.imageViewScrigno3)).setImageResource(R.drawable.res_scrigni_destro_anim_001);



            // The plural string is used only for more than one ticket. With numeroticket 2 the
            // label uses tickets_disp; with 1 or 0 it uses ticket_disp.
            if (scrigniTotale.numeroticket > 1)
                ((CustomFontTextView) findViewById(R.id.textViewScrignoPossibilita)).setText(String.format(getString(R.string.tickets_disp), scrigniTotale.numeroticket));
            else
                ((CustomFontTextView) findViewById(R.id.textViewScrignoPossibilita)).setText(String.format(getString(R.string.ticket_disp), scrigniTotale.numeroticket));

            // Each chest view passes its own fixed position to animateChest: left 0, centre 1,
            // right 2. These positions choose the animation there.
            findViewById(R.id.imageViewScrigno1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    animateChest((ImageView) v, 0);
                }
            });

            findViewById(R.id.imageViewScrigno2).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    animateChest((ImageView) v, 1);
                }
            });

            findViewById(R.id.imageViewScrigno3).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    animateChest((ImageView) v, 2);
                }
            });


            // Tutorial step: when the wizard flag is set and a ticket is available, the centre
            // chest is highlighted. Dismissing the overlay performs a click on that chest, which
            // opens it exactly as a real tap would.
            if (OpzioniGlobali.wizard_ticket) {

                if (scrigniTotale.numeroticket > 0)
                    new MaterialShowcaseView.Builder(activity)
                            .setDismissOnTouch(true)
                            .setTarget(activity.findViewById(R.id.imageViewScrigno2))
                            .setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
                            .setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
                            .setListener(new IShowcaseListener() {
                                @Override
                                public void onShowcaseDisplayed(MaterialShowcaseView activity_) {

                                }

                                @Override
                                public void onShowcaseDismissed(MaterialShowcaseView activity_) {

                                    KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "QUI FINITO");
                                    activity.findViewById(R.id.imageViewScrigno2).performClick();

                                }
                            })
                            .setContentText(activity.getString(R.string.wizard_42))
                            .build()
                            .show(activity);
                else {
                    // With no ticket to spend, this tutorial step is skipped. The wizard moves on
                    // to its deck step, so later refreshes will not show the overlay again.
                    OpzioniGlobali.wizard_ticket = false;
                    OpzioniGlobali.wizard_mazzo = true;
                }
            }


        } catch (Exception f) {

        }


    }

    /**
     * A tap counts only while at least one ticket is left and no other chest is opening. chestBusy
     * is cleared in showReward or when the request fails, so taps during the one-second delay or
     * the request are ignored. A position outside 0..2 still marks the chest busy and fetches a
     * reward, but plays no animation.
     */
    final void animateChest(ImageView chestClicked, int chestPos) {

        if (scrigniTotale.numeroticket > 0 && !chestBusy) {

            chestBusy = true;

            switch (chestPos) {

                case 0:
                    // The animated drawable is also used as the placeholder, so the tapped view
                    // switches to the animation at once, and Picasso then places the same resource
                    // into it.
                    Picasso.with(activity).load(R.drawable.res_scrigni_sinistro_anim).placeholder(R.drawable.res_scrigni_sinistro_anim).into(chestClicked);
                    break;

                case 1:
                    Picasso.with(activity).load(R.drawable.res_scrigni_centrale_anim).placeholder(R.drawable.res_scrigni_centrale_anim).into(chestClicked);
                    break;

                case 2:
                    Picasso.with(activity).load(R.drawable.res_scrigni_destro_anim).placeholder(R.drawable.res_scrigni_destro_anim).into(chestClicked);
                    break;
            }

            // dare un fastidioso tempo per l'animazione
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    fetchReward();


                }
            }, 1000);


        }

    }


    /**
     * Sends a POST to the ticket-spending URL with an empty parameter map. Success goes to
     * parseReward and failure to the error listener; only those two paths end the busy state
     * started in animateChest.
     */
    final void fetchReward() {

        HashMap<String, String> param = new HashMap<>();

        KingdomUtils.httpRequestWithTimeout(activity,
                Request.Method.POST,
                KingdomUtils.spendiTicketUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        parseReward(response);
                    }

                    public void parseReward(String response) {

                        try {
                            KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "RISP " + response);

                            // "img" and "tipo" are read with getString and getInt and so must be
                            // present. The other keys are checked with has first. Every field is
                            // parsed before showReward, so a JSONException here means no reward
                            // dialog and no change to the ticket count.
                            JSONObject rispJson = new JSONObject(response);
                            Ricompense ricompenseRicevute = new Ricompense();

                            ricompenseRicevute.urlImg = rispJson.getString("img");

                            // The flags become true only when the value is exactly 1. Any other
                            // value, or a missing key, leaves the Ricompense default in place.
                            if (rispJson.has("selezionato"))
                                if (rispJson.getInt("selezionato") == 1)
                                    ricompenseRicevute.selezionato = true;

                            if (rispJson.has("oggi"))
                                if (rispJson.getInt("oggi") == 1)
                                    ricompenseRicevute.oggi = true;

                            // tipo picks the branch in showReward: 0 gold, 1 gems, 2 card. valore
                            // holds the amount for the first two, and carta holds the serialized
                            // card for the third.
                            ricompenseRicevute.opzioneRicmpense = rispJson.getInt("tipo");

                            if (rispJson.has("valore"))
                                ricompenseRicevute.oroOgemme = rispJson.getInt("valore");

                            if (rispJson.has("carta"))
                                ricompenseRicevute.sele = Carta.deserializza(rispJson.getString("carta"));

                            showReward(ricompenseRicevute);


                        } catch (JSONException ex) {

                            KingdomUtils.logException("THEKINGDOM-SCRIGNI", ex);
                        }

                        KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", " * QUI " + response);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // When the server sent an HTTP status, the failure is only logged. The
                        // network-error toast appears only when no response arrived at all.
                        if (error.networkResponse != null) {

                            int statusCode = error.networkResponse.statusCode;

                            KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "onErrorResponse con status code " + statusCode);

                        } else {

                            KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "onErrorResponse senza status code (3)");

                            Toast.makeText(activity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();


                        }

                        // Clearing the flag and redrawing lets the player try again. refreshChests
                        // also swaps the animated chest back to its still frame.
                        chestBusy = false;
                        refreshChests();
                    }
                },
                param,
                20000,
                2,
                1.0f);
    }

    private android.support.v7.app.AlertDialog loadingDialog;

    /**
     * Called only after a successful parse. It ends the busy state, credits the prize to global
     * state and shows a result dialog that can only be closed with OK.
     */
    private void showReward(Ricompense ricompenseRicevute) {

        chestBusy = false;

        // Only the local count is lowered here. The server is not asked again until the next
        // loadChestData, so the label shown after OK relies on this decrement.
        scrigniTotale.numeroticket--;

        // creo la finestra che deve mostrare l'esito
        android.support.v7.app.AlertDialog.Builder optionsBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.TheKingdom_Widget_Dialog_Alert_Scrigni);

        // altro step per i dialoghi grafici, deve partire dal qualcosa, un oggetto grafico, soliatamente si crea la view con
        // un layoutInflater
        LayoutInflater inflater = activity.getLayoutInflater();
        // The text and image views are filled before the dialog is built. A tipo outside 0..2
        // matches no branch, so it shows the layout's default content and credits nothing.
        View dialogGraphView = inflater.inflate(R.layout.dialog_premi_scrigni, null, false);

        // ora prendo in mano il testo e lo sistemo come serve

        if (ricompenseRicevute.opzioneRicmpense == 1) {

            ((ImageView) dialogGraphView.findViewById(R.id.imageView_RicompensaScrigno)).setImageResource(R.drawable.res_scrigni_gemme);

            ((CustomFontTextView) dialogGraphView.findViewById(R.id.textView_RicompensaScrigni)).setText(MessageFormat.format("{0} {1} {2}", getString(R.string.hai_trovato), ricompenseRicevute.oroOgemme, getString(R.string.gemme_esclamativo)));

            // For gems the amount goes straight into the global gem total. MessageFormat above
            // formats the number for the current locale, so 1500 gems display as "1,500" in an
            // English locale.
            OpzioniGlobali.gemmettuale += ricompenseRicevute.oroOgemme;

        } else if (ricompenseRicevute.opzioneRicmpense == 0) {

            ((ImageView) dialogGraphView.findViewById(R.id.imageView_RicompensaScrigno)).setImageResource(R.drawable.res_scrigni_oro);

            ((CustomFontTextView) dialogGraphView.findViewById(R.id.textView_RicompensaScrigni)).setText(MessageFormat.format("{0} {1} {2}", getString(R.string.hai_trovato), ricompenseRicevute.oroOgemme, getString(R.string.oro_esclamativo)));

            // Gold is credited through aumentaOro rather than by direct addition, unlike gems.
            OpzioniGlobali.aumentaOro(ricompenseRicevute.oroOgemme);

        } else if (ricompenseRicevute.opzioneRicmpense == 2) {

            // The card branch is wrapped in its own try. If the card is missing or an image or
            // text step throws, the error is logged, the dialog still opens and the card is added
            // only when every earlier step succeeded.
            try {

                KingdomUtils.loadCardImage((ImageView) dialogGraphView.findViewById(R.id.imageView_RicompensaScrigno),
                        ricompenseRicevute.sele,
                        200,
                        false);

                // Maps tipomazzo 0 to 3 to the four faction names. For example, tipomazzo 2 shows
                // fazione3, and any other value leaves the faction line empty.
                String fazi = (ricompenseRicevute.sele.tipomazzo == 0 ?
                        getString(R.string.fazione1) :
                        (ricompenseRicevute.sele.tipomazzo == 1 ? getString(R.string.fazione2) :
                                (ricompenseRicevute.sele.tipomazzo == 2 ? getString(R.string.fazione3) :
                                        (ricompenseRicevute.sele.tipomazzo == 3 ? getString(R.string.fazione4) :
                                                ""))));

                // The second text line and the description start hidden in the layout and are
                // shown only for card rewards.
                dialogGraphView.findViewById(R.id.textView_RicompensaScrigni2).setVisibility(View.VISIBLE);
                ((CustomFontTextView) dialogGraphView.findViewById(R.id.textView_RicompensaScrigni)).setText(ricompenseRicevute.sele.titolocarta());
                ((CustomFontTextView) dialogGraphView.findViewById(R.id.textView_RicompensaScrigni2)).setText(fazi);

                dialogGraphView.findViewById(R.id.textView_RicompensaScrigniDesc).setVisibility(View.VISIBLE);
                ((CustomFontTextView) dialogGraphView.findViewById(R.id.textView_RicompensaScrigniDesc)).setText(ricompenseRicevute.sele.effettospeciale());

                // alla fine devo aggiungere la carta

                GameFactory.addCardToDeck(ricompenseRicevute.sele);

            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-SCRIGNI", e);
            }
        }


        // rendo non isolabile tramite tap
        optionsBuilder.setCancelable(false);

        optionsBuilder.setView(dialogGraphView);

        // preparo il tasto
        optionsBuilder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {

                // OK redraws the chests, so the new ticket count appears and the next chest can be
                // tapped.
                refreshChests();
            }
        });


        // The dialog gets the same system UI visibility flags as the window, as the loading dialog
        // does.
        KingdomUtils.showImmersiveDialog(optionsBuilder.create(), activity.getWindow().getDecorView().getSystemUiVisibility());

        // First prize during the tutorial: the flags are switched before the overlay appears, so
        // the OK button's refreshChests will not start the chest tutorial again.
        if (OpzioniGlobali.wizard_ticket) {

            OpzioniGlobali.wizard_mazzo = true;
            OpzioniGlobali.wizard_ticket = false;

            // The target is a new View that is not attached to the layout, so the overlay shows
            // text without pointing at any on-screen element. Dismissing it closes this screen.
            new MaterialShowcaseView.Builder(activity)
                    .setDismissOnTouch(true)
                    .setTarget(new View(activity))
                    .setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
                    .setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
                    .setListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView activity_) {

                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView activity_) {

                            KingdomUtils.logDebug("THEKINGDOM-SCRIGNI", "QUI FINITO");
                            activity.finish();

                        }
                    })
                    .setContentText(activity.getString(R.string.wizard_43))
                    .build()
                    .show(activity);
        }



    }

}
