package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.a.j;
import android.support.v7.a.k;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.a.a.a.b_2;
import com.a.a.a.c_2;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

public class GameFragment extends Fragment {

    /**
     * Static, so the value outlives this fragment and is shared by every instance.
     * applySpecialEffect sets it to 1 for effect 12, or 2 when the card is also cartaspeciale.
     */
    private static int accellera = 0;
    Activity activity;
    CircularProgressBar progressBar;
    List<Carta> soldierCards;
    List<Carta> archerCards;
    List<Carta> trebuchetCards;
    List<Carta> cpuHandCards;
    List<Carta> cpuGraveyardCards;
    List<Carta> archerCards2;
    List<Carta> cpuSiegeCards;
    List<Carta> carteUsateAvv;
    boolean playerPassed;
    boolean opponentPassed;
    j waitDialog;
    Handler timerHandler;
    Runnable timerRunnable;
    Handler checkHandler;
    Runnable checkTask;
    j alertDialog;
    Livello level;
    boolean awaitingFirstPlay = true;
    int gameOutcome = 0;
    int cpuRoundWins = 0;
    boolean actionsDisabled = false;
    int pollIntervalMs = 4000;
    boolean inTurnCheck = false;
    int cpuTurnCount = 0;
    boolean timerResetting = false;
    public boolean matchOver = false;

    /**
     * "t" is sent only when skp is 0: "0" while awaitingFirstPlay is set, otherwise "1". Both
     * listeners receive skp, so a reply can be matched to the kind of move that was sent.
     */
    final void sendMove(final int skp) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");
        final HashMap<String, String> params = new HashMap<>();
        if (skp == 0) {
            if (awaitingFirstPlay) {
                params.put("t", "0");
            } else {
                params.put("t", "1");
            }
        }

        params.put("p", GameFactory.currentText);

        // Once matchOver is true no request leaves, so neither listener will run.
        if (!matchOver) {
            // method 1 = POST
            KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchInitUrl,
                    new ServerMessageListener(this, skp), new ErrorResponseListener2(this, skp), params, 20000, 2, 1f);
        }
    }

    /**
     * Both dialog buttons are hidden before the request is made. ErrorButtonResetListener is given
     * the same alert.
     */
    private void reportMatchEnd(final j alert, final PatchedTextView title, final int newxp) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "partiasynk server finita partita " + matchOver + " " + newxp + " " + gameOutcome + " " + cpuRoundWins);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);

        final HashMap<String, String> paramsx = new HashMap<>();

        // "0" only when gameOutcome is strictly greater than cpuRoundWins. A tie such as 2 to 2
        // sends "1".
        paramsx.put("v", gameOutcome > cpuRoundWins ? "0" : "1");
        paramsx.put("p", GameFactory.currentText);
        if (!matchOver) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");
            // method 1 = POST
            KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchFinishUrl, new GameResultListener(this, alert, title, newxp),
                    new ErrorButtonResetListener(this, alert), paramsx, 20000, 2, 1f);
        }
    }

    private void updateExpText(final int newxp, final String title, final PatchedTextView expTotal) {
        // The gain must be taken before expAttuale is overwritten on the next line. With a stored
        // 120 and newxp 150, the text shows 30.
        final long newxp2 = newxp - OpzioniGlobali.anelloUsato.expAttuale;
        OpzioniGlobali.anelloUsato.expAttuale = newxp;
        // A locked ring shows the unlock hint in place of the getLivelloAttuale() line.
        if (OpzioniGlobali.anelloUsato.isBloccato()) {
            expTotal.setText(MessageFormat.format("{0}\n{1}: {2}\n{3}", title, activity.getString(R.string.exp).toUpperCase(), newxp2, activity.getString(R.string.sblocca_livello_successivo_anello)));
        } else {

            expTotal.setText(MessageFormat.format("{0}\n{1}: {2}\n{3}: {4}", title, activity.getString(R.string.exp).toUpperCase(), newxp2, activity.getString(R.string
                    .exp_totale).toUpperCase(),
                    OpzioniGlobali.anelloUsato.getLivelloAttuale()));

        }
    }

    final void startPlayerTurn() {
        // The flag is set and the periodic check is cancelled before anything else, so no poll can
        // run during the player's turn.
        inTurnCheck = true;
        cancelPeriodicCheck();
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI PULISCO, ORA PUOI GIOCARE " + playerPassed + " " + OpzioniGame.wait);
        // The timer restarts only on a real turn. A pending wait skips both the toast and the
        // timer.
        if (!playerPassed && OpzioniGame.wait <= 0) {
            cpuTurnCount = 0;
            Toast.makeText(activity, getText(R.string.ora_tuo_turno).toString().toUpperCase(), Toast.LENGTH_LONG).show();
            // timerResetting is true only while startTimerAnimation runs, so code reading it
            // during that call sees a reset.
            timerResetting = true;
            startTimerAnimation();
            timerResetting = false;

        }
        // Cleared on every path, even when the turn is handed straight back to the opponent below.
        actionsDisabled = false;
        if (playerPassed && opponentPassed) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO ENTRAMBI");
        } else if (playerPassed || OpzioniGame.wait > 0) {
            if (OpzioniGame.wait > 0) {
                // Each call uses up one skipped turn. With wait at 2, two later calls pass
                // straight to waitOpponentTurn.
                OpzioniGame.wait--;
            }
            waitOpponentTurn();
        }
    }

    final void waitOpponentTurn() {
        inTurnCheck = false;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ATTENDIAVVERSARIO CON WAITAVV= " + OpzioniGame.waitavv + " E WAIT UMANO = " + OpzioniGame.wait);
        // && binds tighter than ||, so this reads opponentPassed || (waitavv > 0 &&
        // !playerPassed).
        if (opponentPassed || OpzioniGame.waitavv > 0 && !playerPassed) {
            if (OpzioniGame.waitavv > 0) {
                OpzioniGame.waitavv--;
            }
            // Both sides have passed, so the round can only end. Otherwise the player keeps the
            // turn and gets a fresh timer.
            if (playerPassed) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ENTRAMBI ABBIAMO PASSATO");

                checkMatchEnd();
            } else {
                timerResetting = true;
                startTimerAnimation();
                timerResetting = false;
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI AVVERSARIO PASSATO, TOCCA SEMPRE A ME");
            }
        } else {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ATTENDO CHE AVVERSARIO GIOCHI CARTA " + cpuTurnCount);
            actionsDisabled = true;
            // The toast and wait timer appear only on the first call after startPlayerTurn resets
            // cpuTurnCount. Repeated polls only reschedule the check.
            if (cpuTurnCount == 0) {
                if (!playerPassed)
                    Toast.makeText(activity, R.string.ora_turno_avversario, Toast.LENGTH_LONG).show();
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ATTENDO CHE AVVERSARIO GIOCHI");
                timerResetting = true;
                showWaitTimer();
                timerResetting = false;
                cpuTurnCount++;
            }
            startWaitingCheck();
        }
    }

    private void waitOpponentRound() {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "Attendiavversarioumanoroundinit");

        timerResetting = true;
        progressBar.cancelAnimation();
        actionsDisabled = true;

        timerResetting = false;
        // Any exception while removing the timer callback is swallowed, so the wait still goes on.
        try {
        if (timerHandler != null)
            timerHandler.removeCallbacks(timerRunnable);
        } catch (Exception ex) {

        }
        // A new Handler replaces checkHandler each call. It binds to the calling thread's Looper,
        // so this must run on a thread that has one.
        checkHandler = new Handler();
        checkTask = new WaitRoundRunnable(this);
        // The first poll comes after pollIntervalMs, 4000 ms unless changed.
        checkHandler.postDelayed(checkTask, pollIntervalMs);
        showWaitIndeterminate();
    }

    private void waitOpponentStart() {
        Toast.makeText(activity, R.string.attendi_avversario_sceglie_chi_inizia, Toast.LENGTH_LONG).show();
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ATTENDO CHE AVVERSARIO SCELGA INIZIO");
        actionsDisabled = true;
        showWaitIndeterminate();
        startPeriodicCheck();
    }

    private void showWaitDialog() {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "DIALOGATTESA");
        // Earlier dialogs are dismissed first, so at most one of these two is on screen.
        if (waitDialog != null)
            waitDialog.dismiss();
        if (alertDialog != null)
            alertDialog.dismiss();

        final k dialogBuilder = new k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_attesa, null, false);

        ((PatchedTextView) dialogView.findViewById(R.id.textViewTitoloAttesa)).setText(R.string.cpu_sta_elaborando);
        ((PatchedTextView) dialogView.findViewById(R.id.textViewTitoloAttesa)).setTypeface(FontProvider.loadSharkFont());

        dialogBuilder.c(dialogView);
        dialogBuilder.e(false);
        waitDialog = dialogBuilder.r();
        // The activity's current system UI flags are passed along so the dialog keeps the same
        // screen mode.
        KingdomUtils.showImmersiveDialog(waitDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
        c_2.a(b_2.FadeInDown).e(700L).k(dialogView.findViewById(R.id.textViewTitoloAttesa));

    }


    /**
     * cardPile picks the row: 0, 1 or 2. Any other value adds the card to no list.
     */
    private void applySpecialEffect(Carta currentCard, int cardPile) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " CARTE SPECIALI AVV " + cardPile + " " + currentCard);
        if (currentCard.effettospeciale == 12) {

            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ABILITA ACCELLERA NORMALE !!");
            accellera = 1;
            if (currentCard.cartaspeciale) {
                accellera = 2;
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ABILITA ACCELLERA EROE !!");
            }
        } else if (currentCard.effettospeciale == 11) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ABILITA PASQUA");
            if (level.cpuLivello.mazzo.listamazzo.size() > 0) {
                showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());

                Random rand = new Random();
                // The drawn card is added to cpuHandCards but not removed from listamazzo.
                cpuHandCards.add(level.cpuLivello.mazzo.listamazzo.get(rand.nextInt(level.cpuLivello.mazzo.listamazzo.size())));

            }
        } else if (currentCard.effettospeciale == 10) {
            showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
            // The next waitOpponentTurn keeps the turn with the player once, and any pending
            // player wait is cancelled.
            OpzioniGame.waitavv = 1;
            OpzioniGame.wait = 0;
        } else if (currentCard.effettospeciale == 6) {
            List<Carta> filteredList = GameFactory.filterSameCards(level.cpuLivello.mazzo.listamazzo, currentCard);

            // Only the first matching deck card is moved. The message is shown only when none
            // matched.
            if (filteredList.size() > 0) {
                level.cpuLivello.mazzo.listamazzo.remove(filteredList.get(0));
                placeOpponentCard(filteredList.get(0));
            } else {
                showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
            }
        } else if (currentCard.effettospeciale == 2) {
            // Only non-special cards from carteUsateAvv can be picked. Nothing happens while
            // GameFactory.flagK is set.
            List<Carta> filteredList = GameFactory.filterNonSpecialCards(carteUsateAvv);

            if (filteredList.size() > 0) {
                if (!GameFactory.flagK) {
                    Carta cartaOppponent = chooseCardToDraw(filteredList);
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ALLA FINE QUI PESCO X DAVVERO " + cartaOppponent);
                    // The card leaves carteUsateAvv before it is placed, so it cannot be picked a
                    // second time.
                    carteUsateAvv.remove(cartaOppponent);
                    showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta));
                    placeOpponentCard(cartaOppponent);

                }
            }
        } else if (currentCard.effettospeciale == 4) {
            // This card goes into soldierCards, archerCards or trebuchetCards. The final placement
            // below skips effect 4, so it is not added twice.
            if (cardPile == 0) {
                soldierCards.add(currentCard);
            } else if (cardPile == 1) {
                archerCards.add(currentCard);
            } else if (cardPile == 2) {
                trebuchetCards.add(currentCard);
            }

            if (level.cpuLivello.mazzo.listamazzo.size() > 0) {
                showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta));

                // With flagK set, the message still shows but no card is drawn.
                if (!GameFactory.flagK) {
                    if (level.cpuLivello.mazzo.listamazzo.size() > 1) {
                        Random generator = new Random();
                        Carta carta = level.cpuLivello.mazzo.listamazzo.get(generator.nextInt(level.cpuLivello.mazzo.listamazzo.size()));
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + carta);
                        cpuHandCards.add(carta);
                        // Each card is removed before the next pick, so the two drawn cards are
                        // different entries.
                        level.cpuLivello.mazzo.listamazzo.remove(carta);

                        carta = level.cpuLivello.mazzo.listamazzo.get(generator.nextInt(level.cpuLivello.mazzo.listamazzo.size()));
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + carta);
                        cpuHandCards.add(carta);
                        level.cpuLivello.mazzo.listamazzo.remove(carta);
                    } else {

                        // Exactly one card is left: take it and empty the deck.
                        cpuHandCards.add(level.cpuLivello.mazzo.listamazzo.get(0));
                        level.cpuLivello.mazzo.listamazzo.clear();
                    }
                }

            }
        } else if (currentCard.effettospeciale == 5) {

            // The card is rebuilt unless it already sits in its own row: agile on pile 0, or
            // non-agile on pile 1. An agile card on pile 1 becomes a CartaSoldato on pile 0. A
            // non-agile card on pile 0 or 2 becomes a CartaArciere on pile 1.
            if (cardPile != 0 || !currentCard.agilesoldato) {
                if (cardPile != 1 || currentCard.agilesoldato) {
                    if (currentCard.agilesoldato) {
                        // Only valore and effettospeciale carry over. Every other field takes the
                        // new instance's defaults.
                        final int valore = currentCard.valore;
                        currentCard = new CartaSoldato();
                        currentCard.valore = valore;
                        currentCard.effettospeciale = 5;
                        cardPile = 0;

                    } else {

                        final int valore = currentCard.valore;
                        currentCard = new CartaArciere();
                        currentCard.valore = valore;
                        currentCard.effettospeciale = 5;
                        cardPile = 1;

                    }
                }
            }
        } else if (currentCard.effettospeciale == 7) {

            discardLowestCards();

            showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
        } else if (currentCard.effettospeciale == 8) {

            addBonusEffect(cardPile);

            showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
        }

        // Placement uses the possibly rebuilt card and pile from effect 5.
        if (currentCard.effettospeciale != 4) {
            if (cardPile == 0) {
                cpuGraveyardCards.add(currentCard);
            } else if (cardPile == 1) {
                archerCards2.add(currentCard);
            } else if (cardPile == 2) {
                cpuSiegeCards.add(currentCard);
            }
        }
    }

    // Picks by special effect in the order 2, 4, 3, 7, 8, 1; otherwise falls back to GameFactory's choice.
    private Carta chooseCardToDraw(List<Carta> filteredList) {
        // Requires a non-empty list, because get(0) throws on an empty one. The caller checks size
        // first.
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI PESCO " + String.valueOf(filteredList.get(0)));
        // This first element is never returned. Every path ends in a match found by a loop or in
        // highestValueCard.
        Carta card = filteredList.get(0);
        boolean found = false;
        for (Carta cardx : filteredList) {
            if (cardx.effettospeciale == 2) {
                found = true;
                card = cardx;
                break;
            }
        }

        if (!found) {
            for (Carta cardx : filteredList) {
                if (cardx.effettospeciale == 4) {
                    found = true;
                    card = cardx;
                    break;
                }
            }
        }


        if (!found) {
            for (Carta cardx : filteredList) {
                if (cardx.effettospeciale == 3) {
                    found = true;
                    card = cardx;
                    break;
                }
            }
        }

        if (!found) {
            for (Carta cardx : filteredList) {
                if (cardx.effettospeciale == 7) {
                    found = true;
                    card = cardx;
                    break;
                }
            }
        }

        if (!found) {
            for (Carta cardx : filteredList) {
                if (cardx.effettospeciale == 8) {
                    found = true;
                    card = cardx;
                    break;
                }
            }
        }

        if (!found) {
            for (Carta cardx : filteredList) {
                if (cardx.effettospeciale == 1) {
                    found = true;
                    card = cardx;
                    break;
                }
            }
        }


        if (!found)
            card = GameFactory.highestValueCard(filteredList);
        return card;
    }

}
