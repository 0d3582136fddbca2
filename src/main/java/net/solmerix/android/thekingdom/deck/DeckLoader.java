/*
 * Downloads one faction's card data while a modal wait dialog blocks the screen. On success, the
 * parsed cards are stored in that faction's shared OpzioniGlobali list and in cards. loadDeck
 * starts the request. The success listener parses the data, records which faction is held, saves 0
 * as the forced-online setting, clears the reorder flag and runs the deck-limit check. The failure
 * listener shows an error and opens the deck-builder screen. Both paths dismiss the dialog.
 */
package net.solmerix.android.thekingdom.deck;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_Tab_Crea_Mazzo;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Fetches a faction's card list through GameFactory.downloadCards and keeps a copy in cards while a
 * blocking progress dialog is shown.
 */
public class DeckLoader {

    /**
     * Keeps its own list of the parsed cards and refills it on each successful load. Adding or
     * removing entries here leaves the OpzioniGlobali lists untouched.
     */
    public List<Carta> cards = new ArrayList<Carta>();

    /** The specialskill of the faction whose cards are in cards, or -1 before any load. */
    public int fazioneCarte = -1;

    public void loadDeck(final Fazione fazione, final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog is not cancelable, so it closes only when one of the listeners below
        // dismisses it.
        builder.setCancelable(false);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_progress_attesa, null, false));
        final AlertDialog progressDialog = builder.create();
        progressDialog.show();
        GameFactory.downloadCards(activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onCardsReceived(response);
            }

            public void onCardsReceived(String cartemazzi) {
                KingdomUtils.logDebug("THEKINGDOM-FACTMAZZO", cartemazzi);
                // Faction codes 0 to 3 each map to their own OpzioniGlobali list. The same code is
                // also passed to downloadCards as its last argument.
                if (fazione.specialskill == 0) { //NINJA
                    OpzioniGlobali.carteninja = GameFactory.deserializeCards(fazione.specialskill, cartemazzi);
                    cards.clear();
                    cards.addAll(OpzioniGlobali.carteninja);
                } else if (fazione.specialskill == 1) { //CAVALIRI
                    OpzioniGlobali.cartecavalieri = GameFactory.deserializeCards(fazione.specialskill, cartemazzi);
                    cards.clear();
                    cards.addAll(OpzioniGlobali.cartecavalieri);
                } else if (fazione.specialskill == 2) {//MOSTRI
                    OpzioniGlobali.cartemostri = GameFactory.deserializeCards(fazione.specialskill, cartemazzi);
                    cards.clear();
                    cards.addAll(OpzioniGlobali.cartemostri);
                } else if (fazione.specialskill == 3) {//SUPEREROI
                    OpzioniGlobali.cartesupereroi = GameFactory.deserializeCards(fazione.specialskill, cartemazzi);
                    cards.clear();
                    cards.addAll(OpzioniGlobali.cartesupereroi);
                }
                // Set after parsing, so fazioneCarte names the faction whose cards are now held.
                fazioneCarte = fazione.specialskill;
                SharedSettings.saveOnlineForced(activity.getApplicationContext(), 0);
                // specialskill is also used as an index into riordinamazzo, so it must lie within
                // that array's bounds.
                OpzioniGlobali.riordinamazzo[fazione.specialskill] = false;
                GameFactory.checkDeckLimit(activity, fazione.specialskill);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request, cards and fazioneCarte stay as they were, and the user is
                // sent to the deck-builder activity instead.
                Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.errore_riordino_carte).toString().toUpperCase(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                activity.startActivity(new Intent(activity, Activity_Tab_Crea_Mazzo.class));
            }
        }, fazione.specialskill);
    }


}
