/*
 * Handles the sacrifice button on the ring details screen and the per-card selection it sets up. A
 * click does nothing for a maxed ring, and for a locked ring it opens a gold unlock dialog.
 * Otherwise the first click fills the sacrifice row with one image per Sacrificio group, and a
 * later click with cards chosen cancels the choice. selectSacrifice, called from the touch and
 * hold handlers, moves one card from a group into the parent's selectedCards. It applies that
 * card's experience to previewRing, a clone of the selected ring, so the real ring changes only
 * when RingSelectClickListener's request succeeds.
 */
package net.solmerix.android.thekingdom.act;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.Sacrificio;
import net.solmerix.android.thekingdom.utils.BadgeView;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RingSacrificeClickListener implements View.OnClickListener {
    final Activity_DettaglioAnelli parentActivity;

    RingSacrificeClickListener(final Activity_DettaglioAnelli parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override public void onClick(final View v) {
        if (!OpzioniGlobali.anelloSelezionato.isMax()) {
            if (OpzioniGlobali.anelloSelezionato.isBloccato()) {
                KingdomUtils.logDebug("THEKINGDOM-DETTANL", "CAZZO " + OpzioniGlobali.anelloSelezionato.gemmPerAcquisto + " " + OpzioniGlobali.anelloSelezionato.oroPerSblocco);
                final AlertDialog.Builder timerDialogBuilder = new AlertDialog.Builder(this.parentActivity.activity, R.style.TheKingdom_Widget_Dialog_Alert);
                timerDialogBuilder.setTitle(R.string.attenzione);
                // The format specifiers of the string resource are filled by getModulo() and then
                // oroPerSblocco, in that order.
                timerDialogBuilder.setMessage(String.format(this.parentActivity.getString(R.string.sblocco_prossimi_livelli_anelli), OpzioniGlobali.anelloSelezionato.getModulo(), OpzioniGlobali.anelloSelezionato.oroPerSblocco));
                timerDialogBuilder.setNegativeButton(R.string.annulla, new RingUnlockCancelListener(this));
                timerDialogBuilder.setPositiveButton(R.string.ok, new RingUnlockConfirmListener(this));
                timerDialogBuilder.create().show();
            } else {
                // An empty row means no choice is open, so this click builds it. A filled row with
                // cards selected acts as cancel. A filled row with nothing selected does nothing.
                if (((LinearLayout) this.parentActivity.findViewById(R.id.linlay_sacrificio)).getChildCount() == 0) {
                    // Fresh groups and a fresh empty selection list are made each time the row is
                    // built, so the index tags set below match this list.
                    this.parentActivity.sacrificeGroups = GameFactory.buildSacrifices(OpzioniGlobali.mazzoscelto);
                    this.parentActivity.selectedCards = new ArrayList<>();
                    KingdomUtils.logDebug("THEKINGDOM-DETTANL", "QUI TOTALE LISTA " + this.parentActivity.sacrificeGroups.size());
                    // An empty list only raises the toast; the loop below then adds no views.
                    if (this.parentActivity.sacrificeGroups.size() == 0) {
                        Toast.makeText(this.parentActivity.activity, R.string.no_carte_sacrificio, Toast.LENGTH_LONG).show();
                    }
                    // index becomes each image's tag and is the position in sacrificeGroups that
                    // selectSacrifice reads.
                    int index = 0;
                    for (final Sacrificio sacr : this.parentActivity.sacrificeGroups) {
                        final ImageView rowSacr = new ImageView(this.parentActivity.activity);
                        // get(0) requires every group returned by buildSacrifices to hold at least
                        // one card; that first card stands for the group.
                        KingdomUtils.loadCardImage(rowSacr, sacr.listaCarteSacrificio.get(0), 200, false);
                        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.setMargins(5, 0, 5, 0);
                        rowSacr.setLayoutParams(lp);

                        ((LinearLayout) this.parentActivity.findViewById(R.id.linlay_sacrificio)).addView(rowSacr);

                        // The badge shows how many cards remain in the group, and selectSacrifice
                        // updates it as cards are taken.
                        final BadgeView progressText = new BadgeView(this.parentActivity.activity, rowSacr);
                        progressText.setText("" + sacr.listaCarteSacrificio.size());

                        progressText.show();
                        // A group of 1 shows no badge, while a group of 3 shows "3".
                        if (sacr.listaCarteSacrificio.size() == 1) {
                            progressText.hide();
                        }
                        rowSacr.setTag(index);
                        final ImageView badgeImage = rowSacr;
                        // Selection is driven by touch, not click: the touch listener selects on
                        // press and keeps repeating while the card is held.
                        rowSacr.setOnTouchListener(new RingSacrificeTouchListener(this, progressText, badgeImage));
                        index++;
                    }
                } else if (this.parentActivity.selectedCards.size() > 0) {
                    // Cancel path. refreshRingProgress and removeSacrificedCards(true) run before
                    // both labels go back to their defaults. After a successful sacrifice, the
                    // response listener calls the same remover with false.
                    this.parentActivity.refreshRingProgress();
                    this.parentActivity.removeSacrificedCards(true);
                    ((CustomFontButton) this.parentActivity.findViewById(R.id.buttonSacrifica)).setText(this.parentActivity.getString(R.string.sacrificio));
                    ((CustomFontButton) this.parentActivity.findViewById(R.id.buttonSelezionaAnello)).setText(this.parentActivity.getString(R.string.seleziona));
                }
            }
        }
    }

    /**
     * fromClick is true for the initial press and false for hold repeats. It only decides whether
     * the locked-ring toast appears, so a long hold does not stack toasts.
     */
    final void selectSacrifice(final int index, final BadgeView progressText, final ImageView badgeImage, final boolean fromClick) {

        KingdomUtils.logDebug("THEKINGDOM-DETTANL", "QUI SELEZIONATO " + index + " SACRIF SIZE " + this.parentActivity.sacrificeGroups.get(index).listaCarteSacrificio.size());
        // A group already emptied by earlier selections is ignored.
        if (this.parentActivity.sacrificeGroups.get(index).listaCarteSacrificio.size() != 0) {
            // The labels switch to cancel and confirm only for the first card chosen; later
            // selections leave them alone.
            if (this.parentActivity.selectedCards.size() == 0) {
                ((CustomFontButton) this.parentActivity.findViewById(R.id.buttonSacrifica)).setText(this.parentActivity.getString(R.string.annulla));
                ((CustomFontButton) this.parentActivity.findViewById(R.id.buttonSelezionaAnello)).setText(this.parentActivity.getString(R.string.ok));
            }
            // quando seleziono una carta, applico gia' ora l'esperienza a una copia dell'anello
            // per mostrare all'utente a schermo la conseguenza del suo sacrificio
            if (this.parentActivity.previewRing == null) {
                // The clone is made only when no preview exists yet, so experience from successive
                // selections builds up on the same copy.
                this.parentActivity.previewRing = OpzioniGlobali.anelloSelezionato.cloneAnello();
            }
            // setLivelloExp reports whether the experience was applied. Only then is a card taken,
            // so a rejected card stays in its group.
            if (this.parentActivity.previewRing.setLivelloExp(this.parentActivity.sacrificeGroups.get(index).valoreExpSacrificio())) {
                this.parentActivity.updateRingProgress(this.parentActivity.previewRing, true);
                // The card is added to selectedCards before it is removed from its group, so index
                // 0 names the same card in both calls.
                this.parentActivity.selectedCards.add(this.parentActivity.sacrificeGroups.get(index).listaCarteSacrificio.get(0));
                this.parentActivity.sacrificeGroups.get(index).listaCarteSacrificio.remove(0);
                progressText.setText("" + this.parentActivity.sacrificeGroups.get(index).listaCarteSacrificio.size());
                // When a group runs out, its image is tinted with highlight_color_filter and its
                // badge is hidden; any exception here is only logged.
                if (this.parentActivity.sacrificeGroups.get(index).listaCarteSacrificio.size() == 0) {
                    try {
                        final int highlightModeColor = ContextCompat.getColor(this.parentActivity.activity, R.color.highlight_color_filter);
                        final PorterDuffColorFilter highlightFilter = new PorterDuffColorFilter(highlightModeColor, PorterDuff.Mode.SRC_ATOP);
                        badgeImage.setColorFilter(highlightFilter);
                        progressText.hide();
                    } catch (final Exception e) {
                        KingdomUtils.logException("THEKINGDOM-DETTANL", e);
                    }
                }
            } else {
                // A rejection on a locked preview is explained only on the initial press; other
                // rejections are silent.
                if (this.parentActivity.previewRing.isBloccato()) {
                    if (fromClick) {
                        Toast.makeText(this.parentActivity.activity, R.string.anelloblocco, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
