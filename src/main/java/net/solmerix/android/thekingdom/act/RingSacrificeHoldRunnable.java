/*
 * Repeating step of a press-and-hold on a sacrifice card. Each run selects one more card from the
 * touched group and reschedules itself 100 ms later. It stops once the hold ends, the index is out
 * of range, the group is empty or the ring is locked.
 */
package net.solmerix.android.thekingdom.act;

import android.view.View;

import net.solmerix.android.thekingdom.models.OpzioniGlobali;

class RingSacrificeHoldRunnable implements Runnable {
    final RingSacrificeTouchListener touchListener;
    final View touchedView;

    RingSacrificeHoldRunnable(final RingSacrificeTouchListener touchListener, final View touchedView) {
        this.touchListener = touchListener;
        this.touchedView = touchedView;
    }

    @Override public void run() {
        try {
            // The tag holds the group index set when the row was built; any exception here
            // silently ends the repetition.
            final int touchedViewIndex = (int) this.touchedView.getTag();
            if (this.touchListener.sacrificeListener.parentActivity.holding && (this.touchListener.sacrificeListener.parentActivity.sacrificeGroups.size() > touchedViewIndex) && (this.touchListener.sacrificeListener.parentActivity.sacrificeGroups.get(touchedViewIndex).listaCarteSacrificio.size() > 0) && !OpzioniGlobali.anelloSelezionato.isBloccato()) {
                this.touchListener.sacrificeListener.selectSacrifice(touchedViewIndex, this.touchListener.progressText, this.touchListener.badgeImage, false);
                this.touchListener.sacrificeListener.parentActivity.handler.postDelayed(this, 100);
            }
        } catch (Exception ex) {
        }
    }
}
