/*
 * Handles the server's reply to the end-of-match request. The reply is cast to String, split on
 * "|-|" into a server state, a gem count and experience points, and used to update the result
 * dialog. An empty reply schedules GameResultRunnable after 2500 ms, which calls reportMatchEnd
 * again with the same dialog, view and mode; a one-character reply changes nothing. Server states
 * 0 and 2 reveal both dialog buttons, state 1 writes the win text, and mode 0 reveals the buttons
 * whatever the state. Positive gems are added to the global counter and forwarded to
 * AppController.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.Response;

import java.text.MessageFormat;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

/**
 * Listener (anonimo in GameFragment): riceve il risultato testuale della
 * richiesta di fine partita e aggiorna il dialog risultato.
 */
class GameResultListener implements Response.Listener {
    final GameFragment gameFragment;
    final AlertDialog dialog;
    final PatchedTextView resultView;
    final int gameMode;

    GameResultListener(GameFragment gameFragment, AlertDialog dialog, PatchedTextView resultView, int gameMode) {
        this.gameFragment = gameFragment;
        this.dialog = dialog;
        this.resultView = resultView;
        this.gameMode = gameMode;
    }

    public void onResponse(Object response) { handleResult((String) response); }

    public void handleResult(String response){
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "FINE PARTITA " + response);
        if(response.length() == 0) {
            new Handler().postDelayed(new GameResultRunnable(this), 2500);
        } else if(response.length() > 1) {
            int statoServer = 0;
            int valoregemme = 0;
            int experiencepoints = 0;
            // Expected form is "state|-|gems|-|exp", e.g. "1|-|50|-|120" gives state 1, gems 50,
            // exp 120. With no separator, indexOf returns -1, substring throws, the value stays 0
            // and the text is kept, so "120" alone yields exp 120. A failed parse also keeps the
            // text, so "x|-|5|-|7" leaves all three at 0.
            try {statoServer = Integer.parseInt(response.substring(0, response.indexOf("|-|")));
                response = response.substring(response.indexOf("|-|") + "|-|".length());
            } catch (NumberFormatException e) {} catch (StringIndexOutOfBoundsException e) {}
            try {valoregemme = Integer.parseInt(response.substring(0, response.indexOf("|-|")));
                response = response.substring(response.indexOf("|-|") + "|-|".length());
            } catch (NumberFormatException e) {} catch (StringIndexOutOfBoundsException e) {}
            // Only NumberFormatException is caught here; any non-numeric remainder leaves
            // experiencepoints at 0.
            try {experiencepoints = Integer.parseInt(response);
            } catch (NumberFormatException e) {}
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON GEMME " + valoregemme + " STATOSERVER "
                    + statoServer + " EXP " + experiencepoints);
            // States other than 0, 1 and 2 skip the switch, leaving the buttons as they are unless
            // gameMode is 0.
            switch (statoServer) {
                case 0: {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                    // The experience text is refreshed when points were earned or
                    // OpzioniGlobali.anelloUsato reports isBloccato; otherwise the current result
                    // text stays as it is.
                    if(experiencepoints > 0 || OpzioniGlobali.anelloUsato.isBloccato()) gameFragment.updateExpText(
                            experiencepoints, resultView.getText().toString(), resultView);
                }
                break;

                case 1: {
                    // State 1 does not reveal the buttons itself; they only appear through the
                    // gameMode 0 check below.
                    if(experiencepoints == 0 && !OpzioniGlobali.anelloUsato.isBloccato()) {
                        // MessageFormat formats the number with locale grouping, so 1000 gems show
                        // as "1,000" in an English locale, while the concatenation in the else
                        // branch prints "1000".
                        resultView.setText(MessageFormat.format("{0} {1} {2}",
                                gameFragment.activity.getString(R.string.coplimenti_hai_vinto).toUpperCase(), valoregemme,
                                gameFragment.activity.getString(R.string.gemme).toUpperCase()));
                    }
                    else
                        gameFragment.updateExpText(experiencepoints, gameFragment.activity.getString(R.string.coplimenti_hai_vinto).toUpperCase()
                                + " " + valoregemme + " " + gameFragment.activity.getString(R.string.gemme).toUpperCase(), resultView);
                }
                break;

                case 2: {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                    if(experiencepoints > 0 || OpzioniGlobali.anelloUsato.isBloccato()) gameFragment.updateExpText(experiencepoints, resultView.getText().toString(), resultView);
                }
                break;
            }

            if(gameMode == 0){
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
            }

            // The counter is increased before the view refresh and the send, so an exception in
            // either is reported after the gems were already added.
            if(valoregemme > 0) {
                try {
                    OpzioniGlobali.gemmettuale += valoregemme;
                    MainActivity.updateCurrencyViews();
                    ((AppController) gameFragment.activity.getApplication()).sendWinGemme(valoregemme);
                } catch (Exception e) {
                    ErrorLogger.report(e);
                }
            }

            // In developer mode, the dialog font is applied after all text and button changes.
            if(OpzioniGlobali.developer_game)
                gameFragment.setDialogFont(dialog);
        }
    }
}
