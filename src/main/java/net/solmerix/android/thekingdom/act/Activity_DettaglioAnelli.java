/*
 * Shows the ring held in OpzioniGlobali.anelloSelezionato (image, title, description, level and an
 * experience bar) and offers buttons to sacrifice cards or select the ring. Every method reads and
 * writes the static state in OpzioniGlobali instead of activity fields, so that state must already
 * be filled before onCreate runs. onCreate builds a loading dialog, calls showRingDetails and then
 * updateButtons, and picks the bar's drawable from the faction value. removeSacrificedCards takes
 * the chosen cards out of the deck and saves it. onDestroy saves the ring when it is flagged as
 * selected.
 */
package net.solmerix.android.thekingdom.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.Sacrificio;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.CustomFontTextView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.TextProgressBar;

public class Activity_DettaglioAnelli extends AppCompatActivity {

    AppCompatActivity activity;

    private View decorView;

    /**
     * Emptied on every call to removeSacrificedCards, whichever branch it takes.
     */
    List<Sacrificio> sacrificeGroups;
    /**
     * Cards picked for sacrifice. removeSacrificedCards removes them from the deck unless told
     * only to clear them, and always empties this list.
     */
    List<Carta> selectedCards;
    int selectedIndex = -1;
    boolean holding = false;
    /**
     * A ring whose experience may differ from anelloSelezionato. It is reset to null whenever the
     * sacrifice selection is cleared.
     */
    Anelli previewRing;
    Runnable holdRunnable;

    Handler handler;

    private AlertDialog loadingDialog;

    /**
     * Reads loadingDialog without a null check, so it may only run after onCreate has built the
     * dialog. The decor view's current UI flags are passed on so the dialog keeps the immersive
     * look.
     */
    final void showLoading() {
        if (!loadingDialog.isShowing())
            KingdomUtils.showImmersiveDialog(loadingDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    final void hideLoading() {
        // Unlike showLoading, this checks for null, so it may be called at any time.
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-DETTANL", "onWindowFocusChanged con focus " + hasFocus);
        // Hides the system bars again on every focus change, for example when a dialog closes, so
        // the immersive mode set up in onCreate is restored.
        KingdomUtils.hideSystemUi(decorView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.finishIfNoActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KingdomUtils.logDebug("THEKINGDOM-DETTANL", "onCreate ");

        // The decor view is taken and immersive mode set up before super.onCreate and
        // setContentView run.
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_dettaglio_anelli);

        AlertDialog.Builder timerDialogBuilder = new AlertDialog.Builder(this, R.style.TheKingdom_Widget_Dialog_Alert);
        final ProgressBar pb = new ProgressBar(this);
        pb.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.prgrssbr_crclr_2));
        timerDialogBuilder.setView(pb);
        // The dialog cannot be cancelled, so Back or an outside touch won't close it; only
        // hideLoading dismisses it.
        timerDialogBuilder.setCancelable(false);
        loadingDialog = timerDialogBuilder.create();

        activity.findViewById(R.id.imageButton_DettaglioAnelliClose).setOnClickListener(new RingDetailsCloseClickListener(this));

        // Both calls dereference anelloSelezionato, so it must be non-null when the screen opens.
        showRingDetails();
        updateButtons();

        ((TextView) findViewById(R.id.textView_TitoloAnelloDett)).setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));

        // Value 0 and value 1 each get their own drawable. Any other value, including 2 and 3,
        // falls to the last drawable.
        if (OpzioniGlobali.fazionemazzoscelto == 0)
            ((TextProgressBar) activity.findViewById(R.id.progress_expAnelli)).setProgressDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.prgrssbr_rings_ninja));
        else if (OpzioniGlobali.fazionemazzoscelto == 1)
            ((TextProgressBar) activity.findViewById(R.id.progress_expAnelli)).setProgressDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.prgrssbr_rings_cavalieri_2));
        else
            ((TextProgressBar) activity.findViewById(R.id.progress_expAnelli)).setProgressDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.prgrssbr_rings_mostri_2));
    }

    /**
     * Labels the sacrifice button "complete" once the ring is at max level, and disables it while
     * the ring is not available. New listeners replace the old ones on each call, so calling this
     * again after the state changes is harmless.
     */
    final void updateButtons() {
        if (OpzioniGlobali.anelloSelezionato.isMax())
            ((CustomFontButton) findViewById(R.id.buttonSacrifica)).setText(getString(R.string.complete));
        else
            ((CustomFontButton) findViewById(R.id.buttonSacrifica)).setText(getString(R.string.sacrificio));

        if (!OpzioniGlobali.anelloSelezionato.isDisponibile()) {
            findViewById(R.id.buttonSacrifica).setEnabled(false);
            ((CustomFontButton) findViewById(R.id.buttonSelezionaAnello)).setText(getString(R.string.sblocca));
        } else {
            findViewById(R.id.buttonSacrifica).setEnabled(true);
            ((CustomFontButton) findViewById(R.id.buttonSelezionaAnello)).setText(getString(R.string.seleziona));
        }

        findViewById(R.id.buttonSacrifica).setOnClickListener(new RingSacrificeClickListener(this));
        findViewById(R.id.buttonSelezionaAnello).setOnClickListener(new RingSelectClickListener(this));
    }

    /**
     * Persists anelloSelezionato for the shown faction. It becomes anelloUsato only when the shown
     * faction equals the saved faction choice. Errors are printed and swallowed, so a failed save
     * cannot crash onDestroy.
     */
    final void saveRingState() {
        try {
            if (OpzioniGlobali.fazionemazzoscelto == SharedSettings.getFactionChoice(activity)) {
                OpzioniGlobali.anelloUsato = OpzioniGlobali.anelloSelezionato;
            }
            SharedSettings.saveRing(activity, OpzioniGlobali.fazionemazzoscelto, OpzioniGlobali.anelloSelezionato);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With true, only the selection is dropped. With false, each selected card leaves mazzoscelto
     * and the card list for fazionemazzoscelto (0 to 3), and the deck is saved.
     */
    final void removeSacrificedCards(boolean clearSelectedList) {
        previewRing = null;

        sacrificeGroups.clear();
        if (!clearSelectedList) {
            switch (OpzioniGlobali.fazionemazzoscelto) {
                case 0:
                    for (Carta ca : selectedCards) {
                        OpzioniGlobali.mazzoscelto.remove(ca);
                        OpzioniGlobali.carteninja.remove(ca);
                    }
                    break;
                case 1:
                    for (Carta ca : selectedCards) {
                        OpzioniGlobali.mazzoscelto.remove(ca);
                        OpzioniGlobali.cartecavalieri.remove(ca);
                    }
                    break;
                case 2:
                    for (Carta ca : selectedCards) {
                        OpzioniGlobali.mazzoscelto.remove(ca);
                        OpzioniGlobali.cartemostri.remove(ca);
                    }
                    break;
                case 3:
                    for (Carta ca : selectedCards) {
                        OpzioniGlobali.mazzoscelto.remove(ca);
                        OpzioniGlobali.cartesupereroi.remove(ca);
                    }
                    break;
                // Any other faction value removes nothing from the lists, yet the deck is still
                // saved below.
                default:
                    break;
            }
            SharedSettings.saveDeck(activity.getApplicationContext(), OpzioniGlobali.mazzoscelto, OpzioniGlobali.fazionemazzoscelto);
        }
        // Runs in both branches, so the selection list and its views in linlay_sacrificio always
        // end up empty.
        selectedCards.clear();
        (((LinearLayout) findViewById(R.id.linlay_sacrificio))).removeAllViews();
    }

    private void showRingDetails() {
        KingdomUtils.loadRingImage(((ImageView) findViewById(R.id.imageView_AnelloDett)), OpzioniGlobali.anelloSelezionato, activity);
        ((TextView) findViewById(R.id.textView_TitoloAnelloDett)).setText(OpzioniGlobali.anelloSelezionato.titoloAnello());
        updateRingProgress(OpzioniGlobali.anelloSelezionato, false);
    }

    final void refreshRingProgress() {
        updateRingProgress(OpzioniGlobali.anelloSelezionato, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves only when a ring exists and its selezionato flag is set; other rings are left
        // unsaved.
        if (OpzioniGlobali.anelloSelezionato != null && OpzioniGlobali.anelloSelezionato.selezionato)
            saveRingState();
    }

    /**
     * Draws currentRing's text, level and bar. When addedExp is true, the text gains the gain over
     * anelloSelezionato. For example, with expAttuale 150 against 120, the text reads "40/100 +
     * 30", where 40/100 are currentRing's own values.
     */
    final void updateRingProgress(Anelli currentRing, boolean addedExp) {
        try {
            ((CustomFontTextView) findViewById(R.id.textView_SkillAnelloDettaglioAnelli)).setText(currentRing.descAnello());
            ((CustomFontTextView) findViewById(R.id.textView_livelloAnello)).setText(String.format(getString(R.string.livelloanello), currentRing.getLivelloAttuale(), currentRing.massimoLivello));
            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "XP DIFF " + currentRing.expAttuale + " - " + OpzioniGlobali.anelloSelezionato.expAttuale);
            ((TextProgressBar) findViewById(R.id.progress_expAnelli)).setMax(currentRing.getMassimoLivelloexpCorrente());
            ((TextProgressBar) findViewById(R.id.progress_expAnelli)).setText(String.format("%d/%d%s", currentRing.getLivelloexpCorrente(),
                    currentRing.getMassimoLivelloexpCorrente(), addedExp ? (" + " + (currentRing.expAttuale - OpzioniGlobali.anelloSelezionato.expAttuale)) : ""));
            // In preview mode only the secondary bar moves to the new value, so the gain shows as
            // a band beyond the unchanged primary progress.
            if (addedExp) {
                if (currentRing.isMax())
                    ((TextProgressBar) findViewById(R.id.progress_expAnelli)).setSecondaryProgress(currentRing.getMassimoLivelloexpCorrente());
                else
                    ((TextProgressBar) findViewById(R.id.progress_expAnelli)).setSecondaryProgress(currentRing.getLivelloexpCorrente());
            } else {
                ((TextProgressBar) findViewById(R.id.progress_expAnelli)).setSecondaryProgress(((TextProgressBar) findViewById(R.id.progress_expAnelli)).getProgress());
                // Otherwise the secondary bar keeps the old primary value, then the primary bar is
                // set; a ring at max fills the bar completely.
                if (currentRing.isMax())
                    ((TextProgressBar) findViewById(R.id.progress_expAnelli)).setProgress(currentRing.getMassimoLivelloexpCorrente());
                else
                    ((TextProgressBar) findViewById(R.id.progress_expAnelli)).setProgress(currentRing.getLivelloexpCorrente());
            }
        } catch (Exception e) {
            // Any failure is only printed, which can leave the views partly updated.
            e.printStackTrace();

        }
    }
}
