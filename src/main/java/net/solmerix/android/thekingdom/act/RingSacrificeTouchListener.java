/*
 * Press-and-hold handler for one sacrifice card image; it shares the parent's holding flag,
 * handler and holdRunnable with RingSacrificeHoldRunnable. A press selects one card at once. If
 * the group still has cards and the ring is not locked, it schedules repeats to start 500 ms
 * later. Release or cancel clears holding and removes the pending runnable.
 */
package net.solmerix.android.thekingdom.act;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.BadgeView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingSacrificeTouchListener implements View.OnTouchListener {
    final RingSacrificeClickListener sacrificeListener;
    final BadgeView progressText;
    final ImageView badgeImage;

    RingSacrificeTouchListener(final RingSacrificeClickListener sacrificeListener, final BadgeView progressText, final ImageView badgeImage) {
        this.sacrificeListener = sacrificeListener;
        this.progressText = progressText;
        this.badgeImage = badgeImage;
    }

    @Override public boolean onTouch(final View v, final MotionEvent event) {
        KingdomUtils.logDebug("THEKINGDOM-DETTANL", "EVENT " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "TENGO PREMUTO");

            // holding is set before selecting, so the hold runnable sees it as true when it fires.
            this.sacrificeListener.parentActivity.holding = true;
            final int index = (int) v.getTag();
            this.sacrificeListener.selectSacrifice(index, this.progressText, this.badgeImage, true);
            // Each press replaces the handler and runnable, so a release cancels only the latest
            // ones.
            this.sacrificeListener.parentActivity.handler = new Handler();
            this.sacrificeListener.parentActivity.holdRunnable = new RingSacrificeHoldRunnable(this, v);
            // tenendo premuto, dopo 500 ms la selezione si ripete
            if ((this.sacrificeListener.parentActivity.sacrificeGroups.get(index).listaCarteSacrificio.size() > 0) && !OpzioniGlobali.anelloSelezionato.isBloccato()) {
                // This condition is checked after the first selection, so a group emptied by that
                // selection schedules no repeat.
                this.sacrificeListener.parentActivity.handler.postDelayed(this.sacrificeListener.parentActivity.holdRunnable, 500);
            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            try {
                this.sacrificeListener.parentActivity.holding = false;
                KingdomUtils.logDebug("THEKINGDOM-DETTANL", "MOLLO");
                if (this.sacrificeListener.parentActivity.handler != null) {
                    this.sacrificeListener.parentActivity.handler.removeCallbacks(this.sacrificeListener.parentActivity.holdRunnable);
                }
            } catch (Exception ex) {
            }
        }
        // Returning true consumes every event, so the image gets no click or long-click handling
        // of its own.
        return true;
    }
}
