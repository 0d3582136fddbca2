/*
 * Turns the back key on the game view into a confirmation step. While a wizard runs, it asks
 * whether to leave the wizard. While a card is being inspected, it only clears the card views.
 * Otherwise it asks whether to abandon the match, with a different message when GameFactory.flagK
 * is set. The fragment's shared dialogBuilder acts as a guard: a dialog is built only while it is
 * null, and the OK and cancel listeners set it back to null, so repeated back presses never stack
 * dialogs.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class BackKeyListener implements View.OnKeyListener {
    final GameFragment fragment;

    BackKeyListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "KEY " + event);
        // Key code 4 is KeyEvent.KEYCODE_BACK; every other key returns false so the view handles
        // it as usual.
        if (keyCode == 4) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "BACK PRESS " + event);
            if (OpzioniGlobali.wizard) {
                if (this.fragment.dialogBuilder == null) {
                    this.fragment.dialogBuilder = new AlertDialog.Builder(this.fragment.activity, R.style.TheKingdom_Widget_Dialog_Alert);
                    this.fragment.dialogBuilder.setTitle(this.fragment.activity.getString(R.string.attenzione));
                    this.fragment.dialogBuilder.setMessage(this.fragment.activity.getString(R.string.sei_sicuro_di_voler_abbandonare_wizard));
                    this.fragment.dialogBuilder.setCancelable(false);
                    this.fragment.dialogBuilder.setPositiveButton(R.string.ok, new WizardExitOkListener(this));
                    this.fragment.dialogBuilder.setNegativeButton(R.string.annulla, new WizardExitCancelListener(this));
                    AlertDialog dialog = this.fragment.dialogBuilder.create();
                    KingdomUtils.showImmersiveDialog(dialog, this.fragment.activity.getWindow().getDecorView().getSystemUiVisibility());
                }
                // Returns true even when a wizard dialog is already pending, so the press is
                // consumed either way.
                return true;
            } else if (this.fragment.inspecting) {
                this.fragment.clearCardViews();
                return true;
            } else if (this.fragment.dialogBuilder == null) {
                this.fragment.dialogBuilder = new AlertDialog.Builder(this.fragment.activity, R.style.TheKingdom_Widget_Dialog_Alert);
                String titolo = this.fragment.activity.getString(R.string.attenzione);
                // The title view comes from createTitleView, where the wizard dialog uses a plain
                // setTitle.
                this.fragment.dialogBuilder.setCustomTitle(this.fragment.createTitleView(titolo));
                if (GameFactory.flagK) {
                    this.fragment.dialogBuilder.setMessage(this.fragment.activity.getString(R.string.abbandonare_una_partita_multiplayer));
                } else {
                    this.fragment.dialogBuilder.setMessage(this.fragment.activity.getString(R.string.vuoi_davvero_abbandonare_partita));
                }
                this.fragment.dialogBuilder.setCancelable(false);
                this.fragment.dialogBuilder.setPositiveButton(R.string.ok, new ExitGameOkListener(this));
                this.fragment.dialogBuilder.setNegativeButton(R.string.annulla, new ExitGameCancelListener(this));
                AlertDialog dialog2 = this.fragment.dialogBuilder.create();
                KingdomUtils.showImmersiveDialog(dialog2, this.fragment.activity.getWindow().getDecorView().getSystemUiVisibility());
                // The fragment's dialog font is applied after showImmersiveDialog; the wizard
                // dialog gets no such font.
                this.fragment.setDialogFont(dialog2);
                return true;
            }
            // Reached when nothing is being inspected and an abandon dialog is already pending;
            // the press is consumed with no effect.
            return true;
        }
        return false;
    }
}
