/*
 * Lists the rings fetched from the server for the chosen faction in a RecyclerView. The user can
 * select the default ring or open a ring's detail screen. onCreate sets up the views, and every
 * onResume calls loadRings. On a successful response, loadRings builds the list: first a
 * placeholder default entry with type -99, then one Anelli per JSON element, flagging the entry
 * whose type matches the ring saved in SharedSettings. showRings installs a new adapter and
 * scrolls to OpzioniGlobali.posizioneScrollAnelliLista or, when that is -1, to the saved ring.
 * Tapping the default entry saves it as the selection; tapping any other ring stores it in
 * OpzioniGlobali.anelloSelezionato and starts Activity_DettaglioAnelli.
 */
package net.solmerix.android.thekingdom.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.AnelliAdapter;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ListaAnelli extends AppCompatActivity {

    protected RecyclerView ringsView;
    AnelliAdapter adapter;
    private View decorView;

    /**
     * A reference to this activity, set in onCreate. The request, the callbacks and the click
     * handlers use it, so it must be set before the loadRings call in onResume.
     */
    AppCompatActivity context;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-LSTANL", "onWindowFocusChanged con focus " + hasFocus);
        KingdomUtils.hideSystemUi(decorView);
    }

    /**
     * Compares only tipoDiAnello. Used for the placeholder entry, so it is flagged when the saved
     * ring has type -99.
     */
    private void updateRingSelection(Anelli selectedRing, Anelli ring) {
        if (selectedRing.tipoDiAnello == ring.tipoDiAnello) {
            ring.selezionato = true;
        } else {
            ring.selezionato = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the detail screen fetches the rings again and
        // rebuilds the list and its selection.
        loadRings();


    }

    private void loadRings() {

        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>();

        KingdomUtils.httpRequestWithTimeout(context, 1, KingdomUtils.listaAnelliUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // The response is cast to String, so this listener depends on the request
                // delivering a text body. Any other type would throw ClassCastException.
                parseRings((String) response);

            }

            public void parseRings(String response) {
                KingdomUtils.logDebug("THEKINGDOM-LSTANL", " * QUI " + response);

                try {
                    List<Anelli> ringList = new ArrayList<Anelli>();
                    // The saved ring is dereferenced without a null check below, so loadRing must
                    // return an object for the chosen faction.
                    Anelli selectedRing = SharedSettings.loadRing(context, OpzioniGlobali.fazionemazzoscelto);

                    // Placeholder entry for the default ring, always first in the list.
                    Anelli dummy = new Anelli();
                    // -99 marks the default entry. The click handler in showRings checks for the
                    // same value to tell this entry apart from the server rings.
                    dummy.tipoDiAnello = -99;
                    updateRingSelection(selectedRing, dummy);


                    ringList.add(dummy);

                    JSONArray jSONArrayR = new JSONArray(response);
                    // Starts from the stored scroll position. It is replaced only when that value
                    // is -1 and a ring matches the saved type. For example, a match at i = 2 gives
                    // index 3, because the placeholder occupies position 0.
                    int index = OpzioniGlobali.posizioneScrollAnelliLista;

                    for (int i = 0; i < jSONArrayR.length(); i++) {

                        JSONObject jObj = jSONArrayR.getJSONObject(i);

                        Anelli anello = new Anelli();

                        anello.expAttuale = jObj.getLong("exp_attuale");
                        anello.tipoDiAnello = jObj.getInt("tipo");
                        anello.oroPerSblocco = jObj.getInt("oro_per_sblocco");
                        anello.massimoLivelloexp = jObj.getInt("max_livello_exp");
                        anello.massimoLivello = jObj.getInt("massimo_livello");
                        anello.gemmPerAcquisto = jObj.getInt("gemme_acquisto");

                        // If several elements share the saved type, each one is flagged and index
                        // comes from the last of them.
                        if (anello.tipoDiAnello == selectedRing.tipoDiAnello) {
                            anello.selezionato = true;
                            if (OpzioniGlobali.posizioneScrollAnelliLista == -1) {
                                index = i + 1;
                            }
                        }

                        ringList.add(anello);


                    }

                    showRings(ringList, index);


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A toast appears only when error.networkResponse is null. Otherwise the status code is only
                // logged.
                if (error.networkResponse != null) {
                    KingdomUtils.logDebug("THEKINGDOM-LSTANL", "onErrorResponse con status code " + error.networkResponse.statusCode);

                } else {

                    KingdomUtils.logDebug("THEKINGDOM-LSTANL", "onErrorResponse senza status code (3)");

                    Toast.makeText(context.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();

                }

            }
        }, params, 20000, 2, 1.0f);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        KingdomUtils.logDebug("THEKINGDOM-LSTANL", "onCreate ");

        // Set up the user interaction to manually show or hide the system UI.
        decorView = this.getWindow().getDecorView();

        // Hide the status bar.
        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_lista_anelli);

        ((TextView) context.findViewById(R.id.textView_ListaAnelliTitolo)).setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));

        context.findViewById(R.id.imageButton_ListaAnelliBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        context.findViewById(R.id.imageButton_InfoListaAnelli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TheKingdom_Widget_Dialog_Alert);

                builder.setTitle(R.string.anelli);
                builder.setMessage(getString(R.string.anelli_info));
                // Empty handler. The dialog's default button behaviour alone closes it.
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                // Create the AlertDialog
                KingdomUtils.showImmersiveDialog(builder.create(), context.getWindow().getDecorView().getSystemUiVisibility());

            }
        });


        ringsView = (RecyclerView) findViewById(R.id.anelli_list_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        ringsView.setLayoutManager(mLayoutManager);
        ringsView.setHasFixedSize(false);


    }

    /**
     * Builds a new adapter on each load. The handler captures rings, so taps act on the list that
     * was current when the adapter was created.
     */
    private void showRings(final List<Anelli> rings, int index) {
        adapter = new AnelliAdapter(context, rings,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            // Expects each clicked view's tag to hold its Integer index into
                            // rings.
                            if (rings.get((Integer) view.getTag()).tipoDiAnello == -99) {

                                // Selecting the default ring
                                OpzioniGlobali.posizioneScrollAnelliLista = (Integer) view.getTag();
                                KingdomUtils.logDebug("THEKINGDOM-LSTANL", "SCROLLerO FINO A " + OpzioniGlobali.posizioneScrollAnelliLista);

                                // Clears every flag and then sets the tapped one, so exactly one
                                // entry ends up selected.
                                for (Anelli ring : rings) {
                                    ring.selezionato = false;
                                }

                                rings.get((Integer) view.getTag()).selezionato = true;
                                // The selection is saved per faction, and loadRings reads it back
                                // with loadRing on the next resume.
                                SharedSettings.saveRing(context, OpzioniGlobali.fazionemazzoscelto, rings.get((Integer) view.getTag()));
                                adapter.notifyDataSetChanged();


                            } else {

                                // Viewing ring detail.
                                OpzioniGlobali.posizioneScrollAnelliLista = (Integer) view.getTag();
                                KingdomUtils.logDebug("THEKINGDOM-LSTANL", "SCROLLerO FINO A " + OpzioniGlobali.posizioneScrollAnelliLista);

                                // Activity_DettaglioAnelli is started with no extras, so the
                                // chosen ring is handed over only through this static field.
                                OpzioniGlobali.anelloSelezionato = rings.get((Integer) view.getTag());
                                KingdomUtils.logDebug("THEKINGDOM-LSTANL", "CAZZO " + OpzioniGlobali.anelloSelezionato.gemmPerAcquisto + " " + OpzioniGlobali.anelloSelezionato.oroPerSblocco);
                                Intent intent = new Intent(context, Activity_DettaglioAnelli.class);
                                context.startActivity(intent);

                            }
                        } catch (Exception e) {

                        }


                    }
                });


        ringsView.setAdapter(adapter);

        // Scroll to saved position.
        ringsView.scrollToPosition(index);
        KingdomUtils.logDebug("THEKINGDOM-LSTANL", "SCROLLO FINO A " + index);

    }

}
