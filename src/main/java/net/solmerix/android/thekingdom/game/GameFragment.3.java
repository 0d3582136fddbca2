package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.a.j;
import android.support.v7.a.k;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.a.b_2;
import com.a.a.a.c_2;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.solmerix.android.errors.ErrorLogger;
import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaPassato;
import net.solmerix.android.thekingdom.models.CartaRaddoppio;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.LogUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

// Game screen fragment: places the opponent's cards, applies their effects
// and ends the match with its result dialog.
public class GameFragment extends Fragment {

    static ModelloVincitaLivello levelVictory;
    Activity activity;
    CircularProgressBar progressBar;

    List<Carta> cartePlayer;
    List<Carta> bonusEffects;
    List<Carta> soldierCards;
    List<Carta> trebuchetCards;
    List<Carta> cpuHandCards;
    List<Carta> cpuBoardCards;
    List<Carta> cpuGraveyardCards;
    List<Carta> archerCards2;
    List<Carta> cpuSiegeCards;
    List<Carta> carteUsateAvv;

    boolean finished = false;
    /**
     * Four weather flags, indexed by magic card type minus one. Type 0 resets all of them.
     */
    boolean[] effettiAttivi = new boolean[4];

    /**
     * Set whenever the opponent plays a ruling card.
     */
    boolean opponentStalled = false;
    boolean playerPassed;
    boolean opponentPassed;
    boolean timerResetting = false;
    Handler timerHandler;
    Runnable timerRunnable;
    Livello level;

    /**
     * Applies one opponent card to the board. A CartaRegnante is first resolved into its ability,
     * which may swap oppCard for a CartaMagia so the branches below apply it. Any exception is
     * logged and swallowed, so a failure partway leaves the effects applied up to that point.
     */
    private void placeOpponentCard(Carta oppCard) {
        try {
            LogUtils.debug(TAG, "***** **** METTI CARTE AVVERSARIO " + oppCard + " " + oppCard.effettospeciale + " " + oppCard.tipodicarta);

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // Types are compared by exact runtime class name, so an instance of a subclass matches
            // none of these branches.
            if (oppCard.getClass().getName().equals(CartaRegnante.class.getName())) {
                LogUtils.debug(TAG, "QUI ABILIt\u00e0 REGNANTE ");
                opponentStalled = true;
                showCommunication(oppCard.effettospeciale(), activity.getString(R.string.abilita_regnante));
                if (((CartaRegnante) oppCard).tipomazzo == 0) {
                    switch (((CartaRegnante) oppCard).effettospeciale) {
                        case 0:
                            // The card becomes a magic card for the branch below. Type 2 sets
                            // effettiAttivi[1] and puts the card on cpuBoardCards. Type 0 in the
                            // next case clears all four flags instead.
                            oppCard = new CartaMagia();
                            oppCard.tipodicarta = 2;
                            break;
                        case 1:
                            oppCard = new CartaMagia();
                            oppCard.tipodicarta = 0;
                            break;
                        case 2:
                            addBonusEffect(2);
                            break;
                        case 3:

                            // Marks which special effects the player's cards carry. The array has
                            // three slots, so an effettospeciale outside 0..2 throws, and the
                            // outer catch abandons the rest of the card.
                            boolean ef[] = new boolean[3];
                            for (int i = 0; i < cartePlayer.size(); i++) {
                                ef[cartePlayer.get(i).effettospeciale] = true;
                            }
                            // The trebuchet row is discarded only when its computed partial score
                            // reaches 10 or more. The board is redrawn only in that case.
                            if (GameFactory.computeScore(trebuchetCards, ef[2], effettiAttivi[2], effettiAttivi[3]).miopunteggioparziale >= 10) {
                                moveCardsKeepSpecial(trebuchetCards, OpzioniGame.listacartescarti);
                                aggiornaTabellone();
                            }

                            break;
                    }
                } else if (((CartaRegnante) oppCard).tipomazzo == 1) {
                    switch (((CartaRegnante) oppCard).effettospeciale) {
                        case 0:
                            // Plays the chosen card through a nested call and returns, so the
                            // wizard checks at the end run only inside that call. With no choice,
                            // nothing is played.
                            if (((CartaRegnante) oppCard).scelta != null)
                                placeOpponentCard(((CartaRegnante) oppCard).scelta);
                            return;

                        case 1:
                            // The bound check matters because nextInt needs a positive bound. A
                            // random used card goes back into the CPU hand, and this is skipped
                            // while flagK is set.
                            if (!GameFactory.flagK && carteUsateAvv.size() > 0) {
                                Random r = new Random();
                                int numerorandomico = r.nextInt(carteUsateAvv.size());
                                Carta cartarandomatemp = carteUsateAvv.get(numerorandomico);
                                carteUsateAvv.remove(cartarandomatemp);
                                cpuHandCards.add(cartarandomatemp);
                            }
                            break;
                        case 2:
                            addBonusEffect(0);
                            break;
                        case 3:
                            addBonusEffect(2);
                            break;
                    }
                } else if (((CartaRegnante) oppCard).tipomazzo == 2) {

                    switch (((CartaRegnante) oppCard).effettospeciale) {
                        case 0:
                            boolean ef[] = new boolean[3];
                            for (int i = 0; i < cartePlayer.size(); i++) {
                                ef[cartePlayer.get(i).effettospeciale] = true;
                            }
                            if (GameFactory.computeScore(soldierCards, ef[0], effettiAttivi[0], effettiAttivi[3]).miopunteggioparziale >= 10) {
                                moveCardsKeepSpecial(soldierCards, OpzioniGame.listacartescarti);
                                aggiornaTabellone();
                            }
                            break;
                        case 1:
                            // A fixed soldier card is placed through a nested call. The return
                            // keeps the ruling card itself from reaching the type checks below.
                            CartaSoldato cartaDecoy = new CartaSoldato();
                            cartaDecoy.effettospeciale = (4);
                            cartaDecoy.valore = (2);
                            cartaDecoy.tipomazzo = (2);
                            cartaDecoy.idCartaUtente = (-98);
                            placeOpponentCard(cartaDecoy);
                            return;
                        case 2:
                            addBonusEffect(1);
                            break;
                        case 3:
                            // Magic type 4 sets effettiAttivi[3].
                            oppCard = new CartaMagia();
                            oppCard.tipodicarta = 4;
                            break;
                    }
                }
            }
            // Type 0 returns the chosen card to the CPU hand and leaves a type-0 CartaSpeciale in
            // the row it came from. A card of any other class is added to the hand but removed
            // from no row.
            if (oppCard.getClass().getName().equals(CartaSpeciale.class.getName())) {
                if (oppCard.tipodicarta == 0) {

                    Carta cartadaselezionaretemppercpu = ((CartaSpeciale) oppCard).cartadaselezionaretemppercpu;
                    cpuHandCards.add(cartadaselezionaretemppercpu);
                    if (cartadaselezionaretemppercpu.getClass().getName().equals(CartaSoldato.class.getName())) {

                        // With flagK the row entry is found by idCartaUtente, and the last match
                        // wins. -99 means no match, and then nothing is removed. Otherwise
                        // List.remove(Object) removes it by equals.
                        if (GameFactory.flagK) {
                            int index = -99;
                            int in = 0;
                            LogUtils.debug(TAG, " DECOY ");
                            for (Carta cartatemp : cpuGraveyardCards) {
                                LogUtils.debug(TAG, " DECOY " + cartatemp.idCartaUtente + " " + cartadaselezionaretemppercpu.idCartaUtente);
                                index = cartatemp.idCartaUtente == cartadaselezionaretemppercpu.idCartaUtente ? in : index;
                                in++;
                            }
                            if (index != -99) {
                                LogUtils.debug(TAG, " DECOY " + cpuGraveyardCards.size());
                                cpuGraveyardCards.remove(cpuGraveyardCards.get(index));
                                LogUtils.debug(TAG, " DECOY " + cpuGraveyardCards.size());
                            }
                        } else
                            cpuGraveyardCards.remove(cartadaselezionaretemppercpu);


                        CartaSpeciale cartaSpeciale = new CartaSpeciale();
                        cartaSpeciale.tipodicarta = (0);
                        cpuGraveyardCards.add(cartaSpeciale);
                    } else if (cartadaselezionaretemppercpu.getClass().getName().equals(CartaArciere.class.getName())) {

                        if (GameFactory.flagK) {
                            int index = -99;
                            int in = 0;
                            for (Carta cartatemp : archerCards2) {
                                LogUtils.debug(TAG, " DECOY " + cartatemp.idCartaUtente + " " + cartadaselezionaretemppercpu.idCartaUtente);
                                index = cartatemp.idCartaUtente == cartadaselezionaretemppercpu.idCartaUtente ? in : index;
                                in++;
                            }
                            if (index != -99) {
                                LogUtils.debug(TAG, " DECOY " + archerCards2.size());
                                archerCards2.remove(archerCards2.get(index));
                                LogUtils.debug(TAG, " DECOY " + archerCards2.size());
                            }
                        } else
                            archerCards2.remove(cartadaselezionaretemppercpu);

                        CartaSpeciale cartaSpeciale = new CartaSpeciale();
                        cartaSpeciale.tipodicarta = (0);
                        archerCards2.add(cartaSpeciale);
                    } else if (cartadaselezionaretemppercpu.getClass().getName().equals(CartaTrabucco.class.getName())) {

                        if (GameFactory.flagK) {
                            int index = -99;
                            int in = 0;
                            for (Carta cartatemp : cpuSiegeCards) {
                                LogUtils.debug(TAG, " DECOY " + cartatemp.idCartaUtente + " " + cartadaselezionaretemppercpu.idCartaUtente);
                                index = cartatemp.idCartaUtente == cartadaselezionaretemppercpu.idCartaUtente ? in : index;
                                in++;
                            }
                            if (index != -99) {
                                LogUtils.debug(TAG, " DECOY " + cpuSiegeCards.size());
                                cpuSiegeCards.remove(cpuSiegeCards.get(index));
                                LogUtils.debug(TAG, " DECOY " + cpuSiegeCards.size());
                            }
                        } else
                            cpuSiegeCards.remove(cartadaselezionaretemppercpu);

                        CartaSpeciale cartaSpeciale = new CartaSpeciale();
                        cartaSpeciale.tipodicarta = (0);
                        cpuSiegeCards.add(cartaSpeciale);
                    }
                    // Redrawn once, after both the hand and the row have changed.
                    redrawOpponentTable();
                } else if (oppCard.tipodicarta == 1) {
                    addBonusEffect(((CartaSpeciale) oppCard).tipodamettere);
                    showCommunication(oppCard.effettospeciale(), activity.getString(R.string.abilita_carta));
                } else if (oppCard.tipodicarta == 2) {
                    // The announcement is shown after the destruction has been applied.
                    destroyMatchingCards();
                    showCommunication(oppCard.effettospeciale(), activity.getString(R.string.abilita_carta));
                }

            } else {
                // Type 0 clears every weather flag and the card does not stay on the board. Types
                // 1..4 set effettiAttivi[type - 1] and keep the card. For example, type 3 sets
                // index 2 and plays the rain sound. Any other type throws and is caught below.
                if (oppCard.getClass().getName().equals(CartaMagia.class.getName())) {
                    LogUtils.debug(TAG, "QUI CON MAGIA");
                    if (((CartaMagia) oppCard).tipodicarta == 0) {
                        effettiAttivi[0] = false;
                        effettiAttivi[1] = false;
                        effettiAttivi[2] = false;
                        effettiAttivi[3] = false;
                    } else {
                        effettiAttivi[oppCard.tipodicarta - 1] = true;
                        cpuBoardCards.add(oppCard);

                        if (oppCard.tipodicarta == 1) MusicPlayer.playIceEffect(activity);
                        else if (oppCard.tipodicarta == 2) MusicPlayer.playWindEffect(activity);
                        else if (oppCard.tipodicarta == 3) MusicPlayer.playRainEffect(activity);

                    }

                } else if (oppCard.getClass().getName().equals(CartaSoldato.class.getName())) {
                    LogUtils.debug(TAG, "QUI CON COMBATTENTE");
                    // The second argument selects the row: 0 soldiers, 1 archers, 2 trebuchets.
                    applySpecialEffect(oppCard, 0);
                } else if (oppCard.getClass().getName().equals(CartaArciere.class.getName())) {
                    LogUtils.debug(TAG, "QUI CON ARCIERE");
                    applySpecialEffect(oppCard, 1);
                } else if (oppCard.getClass().getName().equals(CartaTrabucco.class.getName())) {
                    LogUtils.debug(TAG, "QUI CON TRABUCCO " + oppCard.effettospeciale);
                    applySpecialEffect(oppCard, 2);
                } else if (oppCard.getClass().getName().equals(CartaPassato.class.getName())) {
                    LogUtils.debug(TAG, "QUI PASSATO");
                    // The notice shows only while the player is still playing. opponentPassed is
                    // set either way.
                    if (!playerPassed) {
                        showCommunication(activity.getString(R.string.avversario_passa_mano), activity.getString(R.string.attenzione));
                    }
                    opponentPassed = true;
                }
            }
            // Tutorial steps depend on how many cards remain in the CPU hand, checked in order, so
            // at most one fires per card.
            if (OpzioniGlobali.wizard && cpuHandCards.size() == 9) {
                showTrabucchiWizard();
            } else if (OpzioniGlobali.wizard && cpuHandCards.size() == 8) {
                showBattleWizard();
            } else if (OpzioniGlobali.wizard && cpuHandCards.size() == 7) {
                showAvatarWizard();
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Adds a temporary doubling card carrying the given effect to bonusEffects.
     */
    private void addBonusEffect(int effetto) {
        CartaRaddoppio carta = new CartaRaddoppio();
        carta.effettospeciale = (effetto);
        carta.temp = (true);
        bonusEffects.add(carta);
    }

    private static final String TAG = "THEKINGDOM-GAMEFRAGMENT";

    /**
     * The card leaves the CPU hand before it is applied, so the hand-size checks in
     * placeOpponentCard see the reduced count. The match-end check runs only after the card's
     * effects are in place.
     */
    private void playPlayerCard(Carta oppCard) {
        if (cpuHandCards.contains(oppCard))
            cpuHandCards.remove(oppCard);

        if (oppCard.effettospeciale == 3)
            showCommunication(oppCard.effettospeciale(), activity.getString(R.string.abilita_carta));

        placeOpponentCard(oppCard);
        checkMatchEnd();
    }

    /**
     * vinto is 0 for a win, 1 for a loss, and anything else for a draw. An empty messaggio gets
     * the default text for that result. With flagK the periodic check, the progress animation and
     * the timer callback stop first, so none of them can fire on the finished match.
     */
    public void endMatch(int vinto, String messaggio) {
        if (GameFactory.flagK) {
            cancelPeriodicCheck();
            // Ferma l'animazione circolare e il Handler del timer della circonferenza
            timerResetting = true;
            if (progressBar != null)
                progressBar.cancelAnimation();

            try {
                if (timerHandler != null)
                    timerHandler.removeCallbacks(timerRunnable);
            } catch (Exception o) {
            }
        }
        finished = true;
        LogUtils.debug(TAG, "QUI FINITA LA PARTITA " + vinto + " " + messaggio + " " + level.livello + " oro att " + OpzioniGlobali.oroattuale + " liv oro ric " + level.ororicompensa);
        // Built before the try, so the final block below can still run after a caught failure.
        k constructor = new k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
        activity.getString(R.string.bravo_hai_vintooro);
        PatchedTextView textViewService = null;
        View tabView = null;
        try {
            HashMap<String, String> parameters = new HashMap<>();
            if (vinto == 0) {
                AppController app = (AppController) activity.getApplication();
                // The reward is sent here, before the objective bonuses below can change
                // level.ororicompensa.
                app.sendWinOro(level.ororicompensa);

                LogUtils.debug(TAG, "FINITA E " + level.livello + " " + SharedSettings.getLevel(activity.getApplicationContext()));
                // Progress advances only when the won level is the highest one saved and is at
                // most 76. For example, with 12 saved, winning 12 saves 13 and winning 5 saves
                // nothing. "l" reads counter before the next line overwrites it.
                if (level.livello == SharedSettings.getLevel(activity.getApplicationContext()) && level.livello <= 76) {
                    SharedSettings.saveLevel(activity.getApplicationContext(), level.livello + 1);
                    GameFactory.flagD = true;
                    LogUtils.debug(TAG, "TAVERNA ?" + level.taverna);
                    parameters.put("l", "" + (GameFactory.counter + 1));
                }
                GameFactory.counter = level.livello;
            } else
                parameters.put("l", "" + GameFactory.counter);

            tabView = activity.getLayoutInflater().inflate(R.layout.dialog_comunicazioni_fine_partita, null, false);

            textViewService = (PatchedTextView) tabView.findViewById(R.id.textViewComunicazioni_1);
            textViewService.setTypeface(AppController.getInstance().getTypeface("font_Bangers.ttf"));
            // Must be set before the objectives are evaluated, since soddisfatto receives
            // levelVictory.
            levelVictory.statopartita = vinto;
            if (!GameFactory.flagK) {

                // Indices 0..2 are read, so a non-empty objective list needs at least three
                // entries. The first objective met replaces the reward and the others add to it.
                // For example, a base of 50 with objectives paying 10, 20 and 30 all met gives 60.
                // With only the second met, it gives 50 + 20 = 70.
                if (level.listaObbiettivi.size() > 0 && vinto == 0) {

                    tabView.findViewById(R.id.linlayStarDialog).setVisibility(View.VISIBLE);
                    showObjectiveStars(tabView);

                    if (!level.listaObbiettivi.get(0).giaCompletato()) {
                        if (level.listaObbiettivi.get(0).soddisfatto(levelVictory)) {
                            OpzioniGlobali.listaObbiettiviLivelli.get(level.livello).obbiettiviMissione1 = true;
                            level.listaObbiettivi.get(0).setCompletato(true);
                            level.ororicompensa = level.listaObbiettivi.get(0).getVincita();
                        }
                    }
                    if (!level.listaObbiettivi.get(1).giaCompletato()) {
                        if (level.listaObbiettivi.get(1).soddisfatto(levelVictory)) {
                            OpzioniGlobali.listaObbiettiviLivelli.get(level.livello).obbiettiviMissione2 = true;
                            level.listaObbiettivi.get(1).setCompletato(true);
                            level.ororicompensa += level.listaObbiettivi.get(1).getVincita();
                        }
                    }
                    if (!level.listaObbiettivi.get(2).giaCompletato()) {
                        if (level.listaObbiettivi.get(2).soddisfatto(levelVictory)) {
                            OpzioniGlobali.listaObbiettiviLivelli.get(level.livello).obbiettiviMissione3 = true;
                            level.listaObbiettivi.get(2).setCompletato(true);
                            level.ororicompensa += level.listaObbiettivi.get(2).getVincita();
                        }
                    }
                    // Drawn again so the stars reflect objectives completed in this match.
                    showObjectiveStars(tabView);

                    // Saved only when objectives were evaluated.
                    SharedSettings.saveMissionsDone(activity, GameFactory.serializeObjectives());
                }
            }
            if (vinto == 0) {
                // Gold grows only on a win, but it is saved and the currency views are refreshed
                // for every result.
                OpzioniGlobali.oroattuale += level.ororicompensa;
                parameters.put("m", GameFactory.serializeObjectives());
            }
            SharedSettings.saveGold(activity.getApplicationContext(), OpzioniGlobali.oroattuale);

            MainActivity.updateCurrencyViews();

            parameters.put("o", "" + OpzioniGlobali.oroattuale);
            if (messaggio.length() == 0) {
                if (vinto == 0) {
                    textViewService.setTextSize(40);
                    if (GameFactory.flagK) {
                        messaggio = activity.getString(R.string.bravo_hai_vinto) + " ";
                    } else {
                        messaggio = activity.getString(R.string.bravo_hai_vinto) + " " + level.ororicompensa + " " + activity.getString(R.string.oro);
                        if (GameFactory.flagD && level.taverna) {
                            messaggio += activity.getString(R.string.hai_sbloccato_regnante).toUpperCase();
                        }
                    }
                } else if (vinto == 1) {
                    textViewService.setTextSize(55);
                    messaggio = activity.getString(R.string.hai_perso);
                } else {
                    textViewService.setTextSize(55);
                    messaggio = activity.getString(R.string.pareggio);

                }
            }

            // Sent after "l", "m" and "o" have all been set.
            sendRequest(parameters);

            LogUtils.debug(TAG, "QUI MESSAGGIO " + messaggio);
            textViewService.setText(messaggio);

            constructor.c(tabView);
            constructor.e(false);
            if (GameFactory.flagK) {
                constructor.b(activity.getString(R.string.esci), (dialog, which) -> dialog.dismiss());
                constructor.a(activity.getString(R.string.nuovoavversario), (dialog, which) -> dialog.dismiss());
            } else {
                constructor.b(activity.getString(R.string.esci), (dialog, which) -> dialog.dismiss());
                constructor.c(activity.getString(R.string.rigioca_partita), (dialog, which) -> dialog.dismiss());
                if (vinto == 0) {
                    constructor.a(activity.getString(R.string.prossima_partita), (dialog, which) -> dialog.dismiss());
                }
            }
        } catch (Exception f) {
            LogUtils.error(TAG, f);
            ErrorLogger.logException(f);
        }

        j dialog = constructor.r();
        // Gives the result window the same system UI visibility flags as the activity window.
        LogUtils.applySystemUiVisibility(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
        if (GameFactory.flagK) {
            reportMatchEnd(dialog, (PatchedTextView) tabView.findViewById(R.id.textViewComunicazioni_1), vinto);
        }
        c_2.a(b_2.FadeInDown).e(1500L).k(tabView.findViewById(R.id.textViewComunicazioni_1));
    }

    /**
     * Shows one star image per objective and reads exactly three objectives.
     */
    private void showObjectiveStars(View tabView) {
        ((ImageView) tabView.findViewById(R.id.imageViewDialogStar))
                .setImageResource(level.listaObbiettivi.get(0).getResource());

        ((ImageView) tabView.findViewById(R.id.imageViewDialogStar2))
                .setImageResource(level.listaObbiettivi.get(1).getResource());

        ((ImageView) tabView.findViewById(R.id.imageViewDialogStar3))
                .setImageResource(level.listaObbiettivi.get(2).getResource());

    }

}
