/*
 * Runs one CPU turn on the fragment's board. It dismisses the waiting dialog unless low-resolution
 * mode is set, then builds a CpuDeckLevelOne seeded with the fragment's faction, the king card's
 * special effect and a copy of OpzioniGame.mazzo, and asks it to choose a card from the full game
 * state. The chosen card is removed from OpzioniGame.listacarte and mapped to a board position by
 * GameFactory.cardTypeIndexWithRegnante. That position, together with the card's effettospeciale
 * and tipodicarta, picks which GameFragment call sequence applies the card. Any exception stops
 * the remaining steps and is reported to ErrorLogger.
 */
package net.solmerix.android.thekingdom.game;

import android.app.ProgressDialog;

import net.solmerix.android.thekingdom.cpu.CpuDeckLevelOne;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Fa scegliere e giocare una carta alla CPU e ne applica l'effetto.
 */
class CardPlayTask implements Runnable {
    /**
     * Fragment whose board lists, scores and flags feed the CPU decision and whose methods apply
     * the chosen card.
     */
    final GameFragment gameFragment;
    /**
     * Dismissed at the start of run, except in low-resolution mode, where run leaves it open.
     */
    final ProgressDialog progressDialog;

    CardPlayTask(GameFragment gameFragment, ProgressDialog progressDialog) {
        this.gameFragment = gameFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            if (!OpzioniGlobali.bassa_risoluzione) {
                progressDialog.dismiss();
            }
            CpuDeckLevelOne logicaComputer = new CpuDeckLevelOne();
            logicaComputer.mazzo.tipomazzo = gameFragment.faction;
            logicaComputer.fazione = new Fazione();
            logicaComputer.fazione.skillregnante = gameFragment.kingCard.effettospeciale;
            // The deck list is cleared before copying so it holds the shared OpzioniGame.mazzo
            // entries and nothing the new deck object started with.
            logicaComputer.mazzo.listamazzo.clear();
            logicaComputer.mazzo.listamazzo.addAll(OpzioniGame.mazzo);

            Carta chosenCard = logicaComputer.giocaCarta(
                    OpzioniGame.listacarte,
                    gameFragment.archerCards2,
                    gameFragment.cpuGraveyardCards,
                    gameFragment.cpuSiegeCards,
                    gameFragment.archerCards,
                    gameFragment.soldierCards,
                    gameFragment.trebuchetCards,
                    OpzioniGame.listacartescarti,
                    gameFragment.bonusEffects,
                    gameFragment.cartePlayer,
                    gameFragment.cpuHandCards.size(),
                    gameFragment.effettiAttivi,
                    gameFragment.cpuRoundScore,
                    gameFragment.playerRoundScore,
                    gameFragment.cpuRoundWins,
                    gameFragment.gameOutcome,
                    gameFragment.opponentPassed,
                    gameFragment.cpuHiddenHand,
                    gameFragment.faction,
                    OpzioniGame.mazzo);
            // Removing the pick from the shared card list before it is applied keeps it out of
            // later choices.
            OpzioniGame.listacarte.remove(chosenCard);
            int playCardPosition = GameFactory.cardTypeIndexWithRegnante(chosenCard);
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "CARTA SCELTA "
                    + GameFactory.describeCard(chosenCard) + " tipo " + playCardPosition);

            // Position -99 passes the turn and position 5 only triggers applyCardEffect; neither
            // case places the card on a row.
            if (playCardPosition == -99 || playCardPosition == 5) {
                if (playCardPosition == -99) {
                    gameFragment.passTurn();
                } else {
                    gameFragment.applyCardEffect();
                }
            } else if (chosenCard.effettospeciale == 2) {
                gameFragment.playCard(playCardPosition, chosenCard, null);
                gameFragment.clearCardTags();
                gameFragment.hideCardViews();
                gameFragment.playAllCards();
            } else if (playCardPosition == 4 && chosenCard.tipodicarta == 0) {
                gameFragment.playCard(playCardPosition, chosenCard, null);
            } else if (playCardPosition == 4 && chosenCard.tipodicarta == 1) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "RADDOPPIO AUTOMATICO "
                        + ((CartaSpeciale) chosenCard).tipodamettere);
                gameFragment.addDoublingCard(((CartaSpeciale) chosenCard).tipodamettere);
                gameFragment.aggiornaTabellone();
                gameFragment.requestOpponentMove();
                // With GameFactory.flagK set, the max counter, which GameErrorResponseHandler
                // decrements on each retry, is reset to 10 before the played card is posted with
                // tipodamettere sent as text.
                if (GameFactory.flagK) {
                    gameFragment.max = 10;
                    gameFragment.postCardPlayed(chosenCard, ((CartaSpeciale) chosenCard).tipodamettere + "");
                }
            } else {
                gameFragment.playCard(playCardPosition, chosenCard, null);
                gameFragment.clearCardTags();
                gameFragment.hideCardViews();
                gameFragment.playAllCards();
                if (GameFactory.flagK) {
                    gameFragment.max = 10;
                    gameFragment.postCardPlayed(chosenCard, null);
                }
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }
}
