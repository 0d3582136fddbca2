/*
 * Runs one tick of a one-second countdown shown in a dialog. The remaining count is stored as an
 * Integer tag on the textViewtemporimasto view, so each run reads it, decrements it, rewrites the
 * text and reposts the fragment's roundTask. At zero, the dialog closes, awaitingFirstPlay becomes
 * false and all cards are played, the same outcome as DeclineTurnClickListener. Exceptions are
 * reported to ErrorLogger rather than propagated.
 */
package net.solmerix.android.thekingdom.game;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

class CountdownRunnable implements Runnable {
    final GameFragment fragment;
    final View view;
    final Handler handler;
    final AlertDialog dialog;

    CountdownRunnable(GameFragment fragment, View view, Handler handler, AlertDialog dialog) {
        this.fragment = fragment;
        this.view = view;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        try {
            // The tag must already hold an Integer; a missing tag fails the unboxing and lands in
            // the catch.
            int currentTick = ((Integer) this.view.findViewById(R.id.textViewtemporimasto).getTag()).intValue();
            if (currentTick > 0) {
                // Starting from a tag of 3, the text shows 2, 1 and 0 on successive ticks, and the
                // fourth run closes the dialog.
                int remaining = currentTick - 1;
                this.view.findViewById(R.id.textViewtemporimasto).setTag(Integer.valueOf(remaining));
                ((PatchedTextView) this.view.findViewById(R.id.textViewtemporimasto)).setText(String.format("%s\n\n%d", new Object[]{this.fragment.activity.getString(R.string.fai_la_tua_scelta), Integer.valueOf(remaining)}));
                ((PatchedTextView) this.view.findViewById(R.id.textViewtemporimasto)).setTypeface(FontProvider.loadChampagneBoldFont());
                this.handler.postDelayed(this.fragment.roundTask, 1000);
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "RUNNABLE TEMPO " + remaining);
                return;
            }
            this.dialog.dismiss();
            this.fragment.awaitingFirstPlay = false;
            this.dialog.dismiss();
            this.fragment.playAllCards();
            if (GameFactory.flagK) {
                this.fragment.aggiornaTabellone();
                this.fragment.sendMove(0);
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
