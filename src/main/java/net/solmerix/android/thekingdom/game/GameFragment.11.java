package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

/**
 * Game screen. onResume decides how a match starts or continues from static flags in GameFactory,
 * OpzioniGlobali and OpzioniGame, so those must be set before this fragment resumes.
 */
public class GameFragment extends Fragment {

    List<Carta> soldierCards, archerCards, trebuchetCards;
    boolean awaitingFirstPlay = true;

    View rootView;
    CartaRegnante kingCard;
    boolean actionsDisabled = false;
    boolean cardsLocked = false;
    boolean avvioInProgress = false;
    public boolean matchOver = false;
    CircularProgressBar progressBar;
    Runnable checkTask;
    /**
     * Static, so every instance of this fragment shares the same record of cards played.
     */
    static ModelloVincitaLivello levelVictory;
    Activity activity;

    @Override
    public void onResume() {
        matchOver = false;
        // Any failure in screen tracking is swallowed so that it never stops the resume.
        try {
            ((AppController) getActivity().getApplication()).sendScreenName(this.getClass().getName());
        } catch (Exception e) {

        }
        super.onResume();
        try {

            MainActivity.currentFragmentIndex = 3;

        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", e);
        }
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ON RESUME " + GameFactory.sound + " momento " + avvioInProgress);
        MainActivity.activity.findViewById(R.id.layopz).setVisibility(View.GONE);
        MusicPlayer.playIntroLevelMusic(getActivity().getApplicationContext());

        // With this flag set, startGame is the only work done here and every branch below is
        // skipped.
        if (GameFactory.sound) {
            startGame();


        } else {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "MULTI " + GameFactory.flagK + " " + cardsLocked + " " + GameFactory.flagL);
            // WIZARD
            if (OpzioniGlobali.wizard) {

                // Wizard mode only locks the cards and waits for a first play. No match is started
                // here.
                cardsLocked = true;
                awaitingFirstPlay = true;

            } else if (GameFactory.flagK) {


                // cardsLocked is never reset in onResume, so startMatch or playAllCards runs once
                // per fragment instance, however often it resumes.
                if (!cardsLocked) {
                    cardsLocked = true;

                    if (GameFactory.flagL) {
                        startMatch();
                    } else {
                        playAllCards();
                        waitOpponentStart();
                    }
                }
            } else {
                if (!(cardsLocked)) {
                    startMatch();
                    cardsLocked = true;
                }

            }

            // Cards gathered in momento_avv_cartedaaggiungerealmazzo are applied here, and only
            // while avvioInProgress is set.
            if (avvioInProgress) {

                // Value 1 puts each gathered card back into listacarte. Its slot in its row is
                // filled with a CartaSpeciale of tipodicarta 0.
                if (GameFactory.maxValue == 1) {

                    if (GameFactory.flagK) {
                        progressBar.resumeAnimation();
                    }
                    if (OpzioniGame.momento_avv_cartedaaggiungerealmazzo.size() > 0) {
                        for (Carta c : OpzioniGame.momento_avv_cartedaaggiungerealmazzo) {
                            OpzioniGame.listacarte.add(c);


                            // Class names are compared exactly, so a subclass of CartaSoldato
                            // would match no branch and would be skipped.
                            if (c.getClass().getName().equals(CartaSoldato.class.getName())) {
                                soldierCards.remove(c);
                                CartaSpeciale ts = new CartaSpeciale();
                                ts.tipodicarta = 0;
                                soldierCards.add(ts);
                                levelVictory.cartagiocata.add(ts);
                                if (GameFactory.flagK) {
                                    avvioInProgress = false;
                                    postCardPlayed(GameFactory.currentCard, "" + c.idCartaUtente);
                                    aggiornaTabellone();
                                }

                            } else if (c.getClass().getName().equals(CartaArciere.class.getName())) {
                                archerCards.remove(c);
                                CartaSpeciale ts = new CartaSpeciale();
                                ts.tipodicarta = 0;
                                archerCards.add(ts);
                                levelVictory.cartagiocata.add(ts);
                                if (GameFactory.flagK) {
                                    avvioInProgress = false;
                                    postCardPlayed(GameFactory.currentCard, "" + c.idCartaUtente);
                                    aggiornaTabellone();
                                }
                            } else if (c.getClass().getName().equals(CartaTrabucco.class.getName())) {
                                trebuchetCards.remove(c);
                                CartaSpeciale ts = new CartaSpeciale();
                                ts.tipodicarta = 0;
                                trebuchetCards.add(ts);
                                levelVictory.cartagiocata.add(ts);
                                if (GameFactory.flagK) {
                                    avvioInProgress = false;
                                    postCardPlayed(GameFactory.currentCard, "" + c.idCartaUtente);
                                    aggiornaTabellone();
                                }
                            }


                        }

                        redrawMyTable();
                        refreshBoard();
                        requestOpponentMove();


                    } else {
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI NON HO GIOCATO DECOY");

                        // When nothing was gathered, the current card goes back into listacarte.
                        GameFactory.maxValue = -999;

                        OpzioniGame.listacarte.add(GameFactory.currentCard);

                        refreshBoard();
                    }

                    // -999 matches neither 1 nor 2, so a later pass takes neither path.
                    GameFactory.maxValue = -999;
                } else {
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ONRESUME CON " + GameFactory.maxValue);
                    // This placeholder stays in use when the list has no unit card. Its
                    // effettospeciale then picks the branch below.
                    Carta effettoDaEseguire = new CartaMagia();
                    Carta magiaConWait = new CartaMagia();
                    if (GameFactory.flagK) {
                        progressBar.resumeAnimation();
                    }
                    int idCarta = 0;
                    for (Carta c : OpzioniGame.momento_avv_cartedaaggiungerealmazzo) {
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ONRESUME2 CON " + c.getClass().getName() + " ID " + c.idCartaUtente);

                        if (c.getClass().getName().equals(CartaMagia.class.getName())) {
                            // Spells leave mazzo only when the value is 2.
                            if (GameFactory.maxValue == 2) {
                                OpzioniGame.mazzo.remove(c);
                            }
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ONRESUME3 CON " + c.tipodicarta);
                            aggiungiMagia((CartaMagia) c);
                            // the last spell card played is remembered
                            magiaConWait = c;
                            // idCarta records the kind of the last card seen: 0 spell, 1 soldier,
                            // 2 archer, 3 trebuchet, 4 special. A later card overwrites an earlier
                            // one.
                            idCarta = 0;

                        } else if (c.getClass().getName().equals(CartaSoldato.class.getName())) {
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI EFF SPEC " + c.effettospeciale);
                            addSoldierCard((CartaSoldato) c);
                            // Effect 10 also resets the wait state before the same bookkeeping as
                            // any other soldier.
                            if (c.effettospeciale == 10) {
                                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI WAIT ");
                                OpzioniGame.wait = 1;
                                OpzioniGame.waitavv = 0;
                                OpzioniGame.waitavv2 = false;
                                effettoDaEseguire = c;
                                c = magiaConWait;
                                idCarta = 1;
                            } else {
                                effettoDaEseguire = c;
                                c = magiaConWait;
                                idCarta = 1;
                            }
                        } else if (c.getClass().getName().equals(CartaArciere.class.getName())) {
                            addArcherCard((CartaArciere) c);
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI EFF SPEC " + c.effettospeciale);
                            if (c.effettospeciale == 10) {
                                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI WAIT ");
                                OpzioniGame.wait = 1;
                                OpzioniGame.waitavv = 0;
                                OpzioniGame.waitavv2 = false;
                                effettoDaEseguire = c;
                                c = magiaConWait;
                                idCarta = 2;

                            } else {

                                effettoDaEseguire = c;
                                c = magiaConWait;
                                idCarta = 2;

                            }

                        } else if (c.getClass().getName().equals(CartaTrabucco.class.getName())) {
                            addTrebuchetCard((CartaTrabucco) c);
                            if (c.effettospeciale == 10) {
                                OpzioniGame.wait = 1;
                                OpzioniGame.waitavv = 0;
                                OpzioniGame.waitavv2 = false;
                                effettoDaEseguire = c;
                                c = magiaConWait;
                                idCarta = 3;
                            } else {

                                effettoDaEseguire = c;
                                c = magiaConWait;
                                idCarta = 3;
                            }
                        } else if (c.getClass().getName().equals(CartaSpeciale.class.getName())) {
                            idCarta = 4;
                            usaCartaSpeciale((CartaSpeciale) c, (View) null);
                        }

                    }
                    aggiornaTabellone();
                    avvioInProgress = false;
                    // Clearing the list keeps a later resume from applying the same cards again.
                    OpzioniGame.momento_avv_cartedaaggiungerealmazzo.clear();

                    // Effect 0 hands the turn to the opponent. Effect 2 disables actions and
                    // applies the card after 500 ms. Any other effect applies at once.
                    if (effettoDaEseguire.effettospeciale == 0) {
                        requestOpponentMove();
                    } else if (effettoDaEseguire.effettospeciale == 2) {
                        actionsDisabled = true;

                        // onResume runs on the main thread, so this Handler posts to the main
                        // looper.
                        Handler handler = new Handler();
                        checkTask = new DelayedCardPlay(this, effettoDaEseguire, idCarta);
                        handler.postDelayed(checkTask, 500);

                    } else {
                        applyCardEffect(effettoDaEseguire, idCarta);
                    }
                    // With flagK, value 2 posts the king card with the id of the last spell.
                    // Otherwise the effect card is posted unless its effect is 2 or 4. Effect 4 is
                    // posted only when the value is 0.
                    if (GameFactory.flagK) {
                        if (GameFactory.maxValue == 2) {
                            this.postCardPlayed(kingCard, "" + magiaConWait.idCartaUtente);
                        } else if (effettoDaEseguire.effettospeciale != 4 && effettoDaEseguire.effettospeciale != 2) {
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "1");
                            this.postCardPlayed(effettoDaEseguire, null);
                        } else if (GameFactory.maxValue == 0 && effettoDaEseguire.effettospeciale != 2) {
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "2");
                            this.postCardPlayed(effettoDaEseguire, null);
                        }
                    }


                }

            }
        }
    }

    /**
     * Redraws the board by hiding the card views, clearing their tags and laying every card out
     * again. avvioInProgress is cleared only once no gathered cards remain.
     */
    private void refreshBoard() {
        hideCardViews();
        clearCardTags();
        playAllCards();
        if (OpzioniGame.momento_avv_cartedaaggiungerealmazzo.size() == 0) {
            avvioInProgress = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppController) getActivity().getApplication()).sendScreenName(this.getClass().getName());
        rootView = inflater.inflate(R.layout.fragment_game, container, false);

        // The activity is kept so that later code can reach it without calling getActivity again.
        activity = getActivity();


        PatchedTextView ts = (PatchedTextView) rootView.findViewById(R.id.textView_riepilogo_vs);
        ts.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));

        return rootView;

    }

}
