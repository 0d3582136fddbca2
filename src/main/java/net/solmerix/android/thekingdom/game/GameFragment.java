package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.a.j;
import android.support.v7.a.k;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.a.b_2;
import com.a.a.a.c_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.solmerix.android.errors.ErrorLogger;
import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaPassato;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.BadgeView;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

public class GameFragment extends Fragment {

    /**
     * Static, so shared by every GameFragment instance.
     */
    static ModelloVincitaLivello levelWinModel;
    /**
     * Static, so shared by every GameFragment instance.
     */
    private static int accellera = 0;
    k dialogBuilder;
    Activity activity;
    private ImageView cardImage;
    View handView;
    CircularProgressBar roundTimer;
    View rootView;
    List<Carta> cartePlayer;
    List<Carta> carteMagiaPlayer;
    List<Carta> soldierCards;
    List<Carta> archerCards;
    List<Carta> trebuchetCards;
    List<Carta> cpuCards;
    List<Carta> cpuCartesai;
    List<Carta> cpuCarteSedige;
    List<Carta> carteUsateAvv;
    List<Carta> bonusEffects;
    List<Carta> reserveCards;
    List<Carta> pendingCards;
    boolean playerPassed;
    boolean opponentPassed;
    j waitDialog;
    Handler timerHandler;
    Runnable timerRunnable;
    j progressDialog;
    Handler checkHandler;
    Runnable checkTask;
    j alertDialog;
    j endGameDialog;
    Livello level;
    public int faction;
    CircularProgressBar progressBar;
    private ImageView coverView;
    View animView;
    int cardWidth;
    int cardHeight;
    Runnable pendingRunnable;
    CartaRegnante kingCard;
    boolean awaitingFirstPlay = true;
    int playerRoundScore = 0;
    int cpuRoundScore = 0;
    /**
     * One entry per round, indexes 0 to 2.
     */
    int[] playerRoundScores = new int[3];
    int[] opponentRoundScores = new int[3];
    int gameOutcome = 0;
    int cpuRoundWins = 0;
    List<ImageView> extraCardViews = new ArrayList<>();
    int extraCardCount = 0;
    boolean actionsDisabled = false;
    /**
     * In milliseconds, as it goes to postDelayed. startWaitingCheck adds 1500 at low resolution
     * once the player has passed.
     */
    int checkInterval = 4000;  // used for periodic polling
    int max = 15;
    boolean inTurnCheck = false;
    int cpuTurnCount = 0;
    boolean finished = false;
    int pareggio = 0;
    int drawCount = 0;
    boolean aiBusy = false;
    boolean[] effettiAttivi = new boolean[4];
    List<BadgeView> cardAnimators = new ArrayList<>();
    List<Carta> deckCards = new ArrayList<>();
    boolean cardInvisible = false;
    boolean cpuHiddenHand = false;
    boolean opponentStalled = false;
    boolean inspecting = false;
    boolean timerResetting = false;
    boolean abilityCancelled = false;
    List<a.a.a.a.j> queuedItems = new ArrayList<>();
    int actionInterval = 500;
    boolean cardsLocked = false;
    boolean avvioInProgress = false;
    /**
     * Once true, the three posts send nothing and showEndGameDialog does nothing.
     */
    public boolean matchOver = false;
    boolean animateRemovals = false;

    public static GameFragment newInstance(int sectionNumber) {
        GameFragment fragment = new GameFragment();
        // The static reference keeps this fragment reachable until clearGameData sets it back to
        // null.
        OpzioniGame.fragment=fragment;
        Bundle args = new Bundle();
        args.putInt("index", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public void clearGameData(){
        // This nulls the static game lists. Code that reads them afterwards, such as the counts
        // sent in postCardPlayed, meets null.
        OpzioniGame.fragment = null;
        OpzioniGame.mazzo = null;
        OpzioniGame.listacarte = null;
        OpzioniGame.listacartescarti = null;
        OpzioniGame.momento_avv_cartedaaggiungerealmazzo=null;
    }

    // ────────────────────────────────────────────────────
    // CARD PLACEMENT: first free slot, or a new slot when all ten are taken
    // ────────────────────────────────────────────────────

    private void placeCard(Carta carta, int destanimazione) {

        // A slot is free when its ImageView tag is null. Slots 1 to 10 are tried in order and the
        // card goes into the first free one. Any exception is reported and the card is left
        // unplaced.
        try {

            ImageView viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta));
            Carta mycarta = (Carta) viewcarta.getTag();

            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "metticartesultavolo");

            if (mycarta == null)
            { mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta)), carta,destanimazione);}
            else {
                viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta2));
                mycarta = (Carta) viewcarta.getTag();
                if (mycarta == null)
                {
                    mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta2)), carta,destanimazione);
                }
                else {
                    viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta3));
                    mycarta = (Carta) viewcarta.getTag();
                    if (mycarta == null)
                    {
                        mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta3)), carta,destanimazione);
                    }else {
                        viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta4));
                        mycarta = (Carta) viewcarta.getTag();
                        if (mycarta == null)
                        {
                            mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta4)), carta,destanimazione);
                        }else {
                            viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta5));
                            mycarta = (Carta) viewcarta.getTag();
                            if (mycarta == null) {mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta5)), carta,destanimazione);}
                            else {
                                viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta6));
                                mycarta = (Carta) viewcarta.getTag();
                                if (mycarta == null) {mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta6)), carta,destanimazione);}
                                else {

                                    viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta7));
                                    mycarta = (Carta) viewcarta.getTag();
                                    if (mycarta == null){mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta7)), carta,destanimazione);}
                                    else {
                                        viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta8));
                                        mycarta = (Carta) viewcarta.getTag();

                                        if (mycarta == null)
                                        { mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta8)), carta,destanimazione);}
                                        else {

                                            viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta9));
                                            mycarta = (Carta) viewcarta.getTag();
                                            if (mycarta == null)
                                            { mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta9)), carta,destanimazione);}
                                        else {
                                                viewcarta = ((ImageView) rootView.findViewById(R.id.imageViewcarta10));
                                                mycarta = (Carta) viewcarta.getTag();
                                                if (mycarta == null){ mostraCarta(((ImageView) rootView.findViewById(R.id.imageViewcarta10)), carta,destanimazione);}
                                                else {
                                                    // All ten fixed slots are taken. An extra view whose
                                                    // tag is null is reused before a new one is created.
                                                    boolean dacreare = true;
                                                    for (ImageView iv : extraCardViews) {
                                                        mycarta = (Carta) iv.getTag();
                                                        if (mycarta == null) {
                                                            dacreare=false;
                                                            mostraCarta((iv), carta, destanimazione);
                                                            break;
                                                        }
                                                    }

                                                    if(dacreare) {
                                                        viewcarta = new ImageView(activity);
                                                        // The view goes into extraCardViews at once, so
                                                        // later calls check it for reuse.
                                                        extraCardViews.add(viewcarta);
                                                        net.solmerix.android.thekingdom.utils.KingdomUtils.loadCardImage(viewcarta, carta, 150, false);

                                                        // The new view takes slot 10's layout parameters.
                                                        viewcarta.setLayoutParams((LinearLayout.LayoutParams) rootView.findViewById(R.id.imageViewcarta10).getLayoutParams());

                                                        // new slots alternate between the two rows
                                                        if (extraCardCount % 2 == 0) {
                                                            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI SUM " + ((LinearLayout) rootView.findViewById(R.id.linlaycartemano1)).getWeightSum());
                                                            ((LinearLayout) rootView.findViewById(R.id.linlaycartemano1)).addView(viewcarta);
                                                        } else {
                                                            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI SUM2 " + ((LinearLayout) rootView.findViewById(R.id.linlaycartemano2)).getWeightSum());
                                                            ((LinearLayout) rootView.findViewById(R.id.linlaycartemano2)).addView(viewcarta);
                                                        }

                                                        mostraCarta(viewcarta, carta, destanimazione);

                                                        // extraCardCount grows only when a view is created,
                                                        // so the row follows creation order: first extra
                                                        // view in row 1, second in row 2, third in row 1
                                                        // again.
                                                        extraCardCount++;
                                                    }
                                                }
                                        }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e){ErrorLogger.report(e);}
    }

    // ────────────────────────────────────────────────────
    // SHOW COMMUNICATION (dialogo comunicazione)
    // ────────────────────────────────────────────────────

    private void showCommunication(String text, String header) {

        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI DENTOR COMUNICAZIONI CON "+text);

        // The sound plays even when the dialog below is suppressed by the wizard flag or the
        // setting.
        MusicPlayer.playCommunicationSound(activity.getApplicationContext());

        // Open wait and alert dialogs are dismissed first so the message does not stack over them.
        // This happens even when no new dialog follows.
        if (waitDialog!=null) {
            waitDialog.dismiss();
        }

        if (alertDialog!=null) {
            alertDialog.dismiss();
        }

        if (!OpzioniGlobali.wizard && OpzioniGlobali.dialogcomunicazioneavversariocarte) {
            k builder2 = new k(activity,R.style.TheKingdom_Widget_Dialog_Transparent);
            LayoutInflater inflater2 = activity.getLayoutInflater();
            View view = inflater2.inflate(R.layout.dialog_comunicazionicpu, null, false);

            PatchedTextView comunicazioni = (PatchedTextView) view.findViewById(R.id.textViewComunicazioni_1);
            comunicazioni.setTypeface(FontProvider.loadChampagneBoldFont());
            comunicazioni.setText(text);

            PatchedTextView titolo_comunicazioni = (PatchedTextView) view.findViewById(R.id.textViewTitoloComunicazioni);
            titolo_comunicazioni.setTypeface(FontProvider.loadBangersFont());
            titolo_comunicazioni.setText(header);
            builder2.c(view);
            Handler hand = new Handler();
            DismissCommunicationTask dismisscom = new DismissCommunicationTask(this);
            // The same handler and timed task go to the close listener and to the 5500 ms
            // auto-close below.
            builder2.a(activity.getString(R.string.chiudi), new CommunicationCloseListener(this, hand, dismisscom));
            builder2.e(false);
            alertDialog = builder2.r();
            net.solmerix.android.thekingdom.utils.KingdomUtils.showImmersiveDialog(alertDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
            // the dialog closes by itself after a few seconds
            hand.postDelayed(dismisscom,5500L);
            c_2.a(b_2.FlipInX).e(700L).k(comunicazioni);

        }
    }

    // ────────────────────────────────────────────────────
    // STOP PERIODIC CHECK (cancella controllo periodico)
    // ────────────────────────────────────────────────────

    final void cancelPeriodicCheck() {
        // This removes the current checkTask from checkHandler. It then asks AppController to
        // cancel pending requests under the tag "THEKINGDOM-GAMEFRAGMENT", so every restart of a
        // check does this too. Errors, such as a null activity, are logged and swallowed.
        try {
            if (checkHandler!=null && checkTask!=null) {
                checkHandler.removeCallbacks(checkTask);
            }
            ((AppController) activity.getApplication()).cancelPendingRequests("THEKINGDOM-GAMEFRAGMENT");
        } catch (Exception e) {
            net.solmerix.android.thekingdom.utils.KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", e);
        }
    }

    // ────────────────────────────────────────────────────
    // START PERIODIC CHECK
    // ────────────────────────────────────────────────────

    private void startPeriodicCheck() {
        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "CHIAMATO OGNI TOT");
        // Cancelling first keeps a single check pending. The old handler is replaced right after,
        // so a task left on it could no longer be removed.
        cancelPeriodicCheck ();
        checkHandler = new Handler();
        checkTask = new PeriodicCheckTask(this);
        checkHandler.postDelayed(checkTask, checkInterval);
    }

    // ────────────────────────────────────────────────────
    // START WAITING CHECK (attendi carte)
    // ────────────────────────────────────────────────────

    private void startWaitingCheck() {

        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "CHIAMATO OGNI TOT x attesa CARTE "+OpzioniGlobali.bassa_risoluzione+" "+playerPassed+" "+checkInterval);

        // Same reason as in startPeriodicCheck: only one check may be pending.
        cancelPeriodicCheck ();

        checkHandler = new Handler();
        // The delay is checkInterval, 4000 ms by default. At low resolution after the player has
        // passed it is 5500 ms.
        checkTask = new WaitingCheckTask(this);

        // longer delay at low resolution once the player has passed
        if (OpzioniGlobali.bassa_risoluzione && playerPassed)
            checkHandler.postDelayed(checkTask, checkInterval+1500);
        else
            checkHandler.postDelayed(checkTask, checkInterval);


    }

    // ────────────────────────────────────────────────────
    // POST CARD PLAYED (associa gioco carta)
    // ────────────────────────────────────────────────────

    private void postCardPlayed(Carta mycarta, String mycartaExtra) {

        try {

            // Both flags are raised before the request and this method never lowers them. While
            // actionsDisabled is set, startAutoPlay does nothing.
            timerResetting = true;
            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "partiasynk associa gioco carta " + mycarta.idCartaUtente+" CN EXTRA "+mycartaExtra);

            actionsDisabled = true;
            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");

            // Prepare the Request POST

            HashMap<String, String> postParam = new HashMap<String, String>();
            AppPreferences preferences = AppPreferences.getInstance(activity);
            postParam.put(activity.getString(R.string.csrfmiddlewaretoken), preferences.get(activity.getString(R.string.csrfmiddlewaretoken),"").toString());
            postParam.put("p", net.solmerix.android.thekingdom.deck.GameFactory.currentText);
            // Classes are compared by exact name, so a subclass of CartaPassato or CartaRegnante
            // falls through to the id branch.
            if (mycarta.getClass().getName().equals(CartaPassato.class.getName())) {
                net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " SCRIVO in C -99");
                postParam.put("c", "-99");
            }
            else if (mycarta.getClass().getName().equals(CartaRegnante.class.getName())) {
                   postParam.put("c", mycarta.serializza());
            } else {
                // When maxValue is 0 and deckCards is not empty, "c" carries the id of the first
                // deck card, not the played card. The played card is then sent inside cExtra
                // below.
                if (net.solmerix.android.thekingdom.deck.GameFactory.maxValue == 0 && deckCards.size()>0) {
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " SCRIVO in C " + deckCards.get(0).idCartaUtente);
                    postParam.put("c", "" + deckCards.get(0).idCartaUtente);
                }
                else {
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " SSCRIVO in C "+ mycarta.idCartaUtente);
                    postParam.put("c", ""+mycarta.idCartaUtente);
                }
            }
            // with medic add in cExtra
            if (mycartaExtra!=null) {
                if (net.solmerix.android.thekingdom.deck.GameFactory.maxValue==0) {
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","TIPOINGAME 0 CON EXTRA DIVERSO DA NULL  "+deckCards.size());
                    String cartemandate = mycartaExtra + "|";
                    // If deckCards is empty here, cExtra is not sent at all, even though an extra
                    // was given.
                    if (deckCards.size()>0) {
                        // The first deck card is dropped and the played card appended. The ids are
                        // then prepended one by one, so they go out in reverse order with the
                        // extra last. Example: deck ids 5 and 7, played 9, extra "3": the list
                        // becomes 7, 9 and cExtra is "9|7|3|".
                        deckCards.remove(0);
                        deckCards.add(mycarta);
                        for (Carta mycartamandare : deckCards) {
                            // each id goes in front of the list
                            cartemandate = mycartamandare.idCartaUtente + "|" + cartemandate;
                        }
                        postParam.put("cExtra", cartemandate);
                    }
                    // Setting maxValue to 99 and clearing deckCards makes this branch run at most
                    // once until maxValue is set back to 0.
                    net.solmerix.android.thekingdom.deck.GameFactory.maxValue=99;
                    if (deckCards !=null) deckCards.clear();
                }
                else {
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "TIPOINGAME !=0 "+mycartaExtra);
                    postParam.put("cExtra", mycartaExtra);
                }
            }
            else {
                net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","EXTRA NULL "+net.solmerix.android.thekingdom.deck.GameFactory.maxValue);
                if (net.solmerix.android.thekingdom.deck.GameFactory.maxValue==0) {
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","TIPOINGAME 0 "+deckCards.size());
                    // This is the same rebuild without an extra. Deck ids 5 and 7 with played 9
                    // give cExtra "9|7|".
                    if (deckCards.size()>0) {
                        deckCards.remove(0);
                        deckCards.add(mycarta);
                        String cartemandate="";
                        for (Carta mycartamandare : deckCards) {
                            // each id goes in front of the list
                            cartemandate=mycartamandare.idCartaUtente+"|"+cartemandate;
                        }
                        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","PASSIAMO CON IL MEDICO ANCHE "+cartemandate);
                        postParam.put("cExtra", cartemandate);
                    }
                    net.solmerix.android.thekingdom.deck.GameFactory.maxValue=99;
                    if (deckCards !=null) deckCards.clear();
                }
            }

            // If clearGameData has already run, these lists are null. The exception then lands in
            // the catch below and no request is sent.
            postParam.put("ns", OpzioniGame.listacartescarti.size() + "");
            postParam.put("nc", OpzioniGame.listacarte.size() + "");

            // This runs after the branches above. It replaces cExtra with the deck ids, newest
            // first, only when deckCards still holds cards. If the maxValue branch already cleared
            // it, the cExtra set there stands.
            if (mycarta.effettospeciale==6) {
                String cartemandate="";
                    for (Carta mycartamandare : deckCards) {
                        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " ID CARTA IN MUSTER "+mycartamandare.idCartaUtente);
                        cartemandate=mycartamandare.idCartaUtente+"|"+cartemandate;
                    }
                if (cartemandate.length()>0)
                    postParam.put("cExtra", cartemandate);
                if (deckCards!=null) deckCards.clear();
            }

            // Once matchOver is set no request goes out, but the flags above and any deckCards
            // clearing still take effect.
            if (!matchOver)
             KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchUrl, new CardResponseCallback(this), new CardErrorResponseListener(this, mycarta, mycartaExtra), postParam, 20000, 5, 1.0F);

        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    // ────────────────────────────────────────────────────
    // POST WAITING FOR CARDS (attendi che arrivano carte)
    // ────────────────────────────────────────────────────

    final void postWaitingForCards() {

        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "partiasynk associa attendi che arrivano carte "+inTurnCheck);
        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");

// Prepare the Request POST
        HashMap<String, String> postParam = new HashMap<String, String>();
        // The poll sends only the token and "p". The reply goes to CpuMoveListener, failures to
        // GameErrorResponseHandler.
        AppPreferences preferences = AppPreferences.getInstance(activity);
        postParam.put(activity.getString(R.string.csrfmiddlewaretoken), preferences.get(activity.getString(R.string.csrfmiddlewaretoken),"").toString());
        postParam.put("p", net.solmerix.android.thekingdom.deck.GameFactory.currentText);
        // Skipped once matchOver is set.
        if (!matchOver)
         KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchUrl, new CpuMoveListener(this), new GameErrorResponseHandler(this), postParam, 20000, 4, 2.0F);

    }

    // ────────────────────────────────────────────────────
    // START ROUND
    // ────────────────────────────────────────────────────

    private void startRound() {

        // This is read before startPlayerTurn and checkMatchEnd, so auto-play is decided on the
        // flags as they were on entry. It starts only in developer games, and not when both sides
        // had passed.
        boolean halfsecondwait= playerPassed && opponentPassed;
        startPlayerTurn();
        checkMatchEnd();

        if (OpzioniGlobali.developer_game && !halfsecondwait) {
            startAutoPlay(6000);
        }
    }

    // ────────────────────────────────────────────────────
    // START AUTO PLAY (gioca carta automatica)
    // ────────────────────────────────────────────────────

    private void startAutoPlay(int tmpwait) {

        // Nothing happens while actionsDisabled is set, for instance after postCardPlayed has
        // started.
        if (!actionsDisabled) {
            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "GIOCOAUTOMATICO!! ");

            // The flag is reset on every auto-play start.
            abilityCancelled=false;

            // The dialog is always created and handed to CardPlayTask, but it is shown only at
            // normal resolution.
            ProgressDialog dialog = new ProgressDialog(activity);
            if (!OpzioniGlobali.bassa_risoluzione)
                dialog.show();

            Handler handler = new Handler();
            CardPlayTask runninghandler = new CardPlayTask(this, dialog);
            Random r = new Random();
            // With tmpwait above 0 the delay is 3000 ms plus a random value below tmpwait, so 6000
            // gives 3000 to 8999 ms. A tmpwait of 0 or less gives 100 ms, which also keeps nextInt
            // from getting a non-positive bound.
            handler.postDelayed(runninghandler, tmpwait > 0 ? (long) (r.nextInt(tmpwait)+3000): 100);

        }
    }

    final void showEndGameDialog(final int errorCode) {

        // This is ignored when the fragment is not visible or the match is already over. Codes 0
        // and 2 show the end dialog. Every other code ends the match as a win for the player.
        if (isVisible() && !matchOver) {
            if (errorCode==0 || errorCode==2) {
                // 2 = connection problem

                if (endGameDialog != null) {
                    // A previous end dialog is dismissed so that only one is ever shown.
                    endGameDialog.dismiss();
                }

                k builder2 = new k(activity ,R.style.TheKingdom_Widget_Dialog_Transparent);
                LayoutInflater inflater2 = activity.getLayoutInflater();
                View view = inflater2.inflate(R.layout.dialog_comunicazioni_fine_partita, null, false);

                if (errorCode==2)
                    ((PatchedTextView) view.findViewById(R.id.textViewComunicazioni_1)).setText(activity.getString(R.string.problema_disconnesso).toUpperCase());
                else
                    ((PatchedTextView) view.findViewById(R.id.textViewComunicazioni_1)).setText(activity.getString(R.string.utente_disconnesso).toUpperCase());

                builder2.c(view);
                builder2.e(false);
                builder2.b(activity.getString(R.string.esci), new ExitMatchListener(this));
                builder2.a(activity.getString(R.string.nuovoavversario), new NewOpponentListener(this));
                endGameDialog = builder2.r();
                net.solmerix.android.thekingdom.utils.KingdomUtils.showImmersiveDialog(endGameDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
            } else {
                // opponent disconnected: the player wins
                cpuRoundWins=0;
                // The cpu round wins and pareggio are zeroed and gameOutcome set to 1 before
                // endMatch is called.
                pareggio=0;
                gameOutcome = 1;
                endMatch(0, activity.getString(R.string.utente_disconnesso_vinci_tu));
            }
        }

    }

    // ────────────────────────────────────────────────────
    // POST NEW ROUND (inizio nuovo round)
    // ────────────────────────────────────────────────────

    final void postNewRound() {
        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "partiasynk associa inizio nuovo round");
        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");

// Prepare the Request POST

        HashMap<String, String> postParam = new HashMap<String, String>();
        // Unlike the other two posts, this one sends only "p", with no token field.
        postParam.put("p", net.solmerix.android.thekingdom.deck.GameFactory.currentText);
        // Skipped once matchOver is set.
        if (!matchOver)
         KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchRoundUrl, new NewRoundCallback(this), new ErrorResponseListener(this), postParam, 20000, 0, 1.0F);



    }
}
