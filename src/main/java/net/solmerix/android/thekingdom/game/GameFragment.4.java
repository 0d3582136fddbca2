package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.a.j;
import android.support.v7.a.k;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.b_2;
import com.a.a.a.c_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaPassato;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.RispostaInfo;
import net.solmerix.android.thekingdom.utils.BadgeView;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

/**
 * Match screen state and turn flow. Player rows discard to OpzioniGame.listacartescarti and
 * opponent rows to carteUsateAvv. A match ends after two round wins, or once wins plus losses plus
 * doubled draws exceed two.
 */
public class GameFragment extends Fragment {

    /**
     * State holding players hand and statistic
     * **/

    CircularProgressBar progressBar;

    List<Carta> cartePlayer ;
    List<Carta> bonusEffects ;
    List<Carta> carteMagiaPlayer ;
    List<Carta>soldierCards ;
    List<Carta> archerCards ;
    List<Carta> trebuchetCards ;

    List<Carta> cpuHandCards;
    List<Carta> cpuBoardCards;
    List<Carta> cpuGraveyardCards;
    List<Carta> archerCards2 ;
    List<Carta> cpuSiegeCards ;

    List<Carta> carteUsateAvv ;
    boolean playerPassed  ;
    boolean opponentPassed ;
    Livello level;
    public int faction;

    Activity activity;
    View rootView;
    CircularProgressBar roundTimer;
    Handler timerHandler;
    Runnable timerRunnable;
    /**
     * Static, so the round scores added in checkMatchEnd outlive this fragment instance.
     */
    static ModelloVincitaLivello levelVictory;
    /**
     * State control flags
     * **/
    private static int accellera = 0;

    boolean awaitingFirstPlay = true;
    int playerRoundScore = 0;
    int cpuRoundScore = 0;
    int gameOutcome = 0;
    int cpuRoundWins = 0;
    int cpuTurnCount = 0;
    int pareggio = 0;
    int drawCount = 0;
    boolean aiBusy = false;
    /**
     * Four effect flags, cleared at every round start and on reset. Indexes 0 and 3 are passed to
     * GameFactory.scoreHand when rows are scored for destruction.
     */
    boolean [] effettiAttivi = new boolean[4];
    List<BadgeView> cardAnimators = new ArrayList<>();
    boolean cpuHiddenHand = false;
    boolean opponentStalled = false;
    boolean timerResetting = false;
    boolean cardsLocked = false;
    boolean avvioInProgress = false;
    public boolean matchOver = false;
    boolean animateRemovals = false;


    /**
     * Dialog instances
     * */
    j waitDialog, alertDialog;


    /**
     * Sends the given parameters to the server, unless flagK is set.
     */
    private void sendRequest(HashMap<String, String> payload) {
        // When flagK is set, nothing is sent and neither callback runs.
        if (GameFactory.flagK) return;

        KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.aggiornaDatiUtenteUrl, new RequestCallback(this),
                new RequestErrorCallback(this), payload, 20000, 2, 1.0f);
    }

    /**
     * Dismisses the dialog, stops the timers and resets the match state.
     * */
    private void endGameDialog(DialogInterface dialogInterface) {
        if (dialogInterface != null)
            dialogInterface.dismiss();

        cancelPeriodicCheck();

        // Teardown order: timers stop and state resets before matchOver is raised and the fragment
        // is swapped. resetGame reads rootView, so this must run while the view still exists.
        resetGame();

        matchOver = true;
        timerResetting = true;

        if (progressBar != null )
            progressBar.cancelAnimation();
        // Failures while removing the timer callback are ignored, so clearGameData and the
        // fragment switch still run.
        try {
            if(timerHandler != null)
                timerHandler.removeCallbacks(timerRunnable);
        }
        catch(Exception exc)
        {

        }

        clearGameData();
        MainActivity.showFragment4(false);
    }



    /**
     * Azzera lo stato della partita
     * */
    final void resetGame() {
        clearCardTags();
        hideCardViews();
        // checkEmptyHand skips the automatic pass while this value is 1, so it is restored to 99
        // here.
        GameFactory.maxValue = 99;
        awaitingFirstPlay = true;
        gameOutcome = 0;
        cpuRoundWins = 0;
        pareggio = 0;
        cpuTurnCount = 0;
        playerPassed = false;
        // Needs an inflated rootView; calling this before the view exists throws.
        rootView.findViewById(R.id.buttonPassa).setEnabled(true);
        opponentPassed = false;
        avvioInProgress = false;
        effettiAttivi[0] = false;
        effettiAttivi[1] = false;
        effettiAttivi[2] = false;
        effettiAttivi[3] = false;
        cardsLocked = false;
        cpuHiddenHand = false;
        opponentStalled = false;
        GameFactory.sound = true;

    }

    /**
     * Cards flagged temp are dropped, not moved. The source is always emptied, temp cards
     * included.
     */
    public void moveCards(List<Carta> source, List<Carta> target) {
        Iterator<Carta> sourceIterator = source.iterator();
        while (sourceIterator.hasNext()) {
            Carta current = sourceIterator.next();
            if (!current.temp) {
                target.add(current);
            }
        }

        source.clear();
    }

    /**
     * Every card except those that are both temp and special goes to target. Then each target card
     * that is not special is removed from source, so special cards stay in source, and a non-temp
     * special card ends up in both lists. Older target entries are also tried against source;
     * remove ignores absent ones.
     */
    public void moveCardsKeepSpecial(List<Carta> source, List<Carta> target) {
        Iterator<Carta> sourceIterator = source.iterator();
        while (sourceIterator.hasNext()) {
            Carta current = sourceIterator.next();
            if (!current.temp || !current.cartaspeciale) {
                target.add(current);
            }
        }

        Iterator<Carta> targetIterator = target.iterator();
        while (targetIterator.hasNext()) {
            Carta current = targetIterator.next();
            if (!current.cartaspeciale)
                source.remove(current);
        }
    }
    /**
     * Metodo di inizio round: azzera gli effetti e sposta le carte del tavolo negli scarti
     * */
    public void startRound(boolean isFirstRound,int roundNumber) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "N ROUND   " + isFirstRound + " "  +roundNumber);
        effettiAttivi[0] = false;
        effettiAttivi[1] = false;
        effettiAttivi[2] = false;
        effettiAttivi[3] = false;
        // Both sides' wait counters restart from zero each round.
        OpzioniGame.wait = 0;
        OpzioniGame.waitavv = 0;
        OpzioniGame.waitavv2 = false;
        Iterator<BadgeView> btagIterator = cardAnimators.iterator();
        while (btagIterator.hasNext()) {
            BadgeView btagCurrent = btagIterator.next();
            btagCurrent.hide();
        }

        cardAnimators.clear();
        // The static counter is reset per round, not per fragment.
        accellera = 0;
        playerPassed = false;
        rootView.findViewById(R.id.buttonPassa).setEnabled(true);
        opponentPassed = false;

        // Lists move before the row views are cleared and before aggiornaTabellone runs, so the
        // board recomputes on empty rows. Each player row goes to listacartescarti and each
        // opponent row to carteUsateAvv.
        moveCards(cartePlayer, OpzioniGame.listacartescarti);
        moveCards(bonusEffects, carteUsateAvv);
        moveCards(trebuchetCards, OpzioniGame.listacartescarti);
        moveCards(cpuSiegeCards, carteUsateAvv);
        moveCards(archerCards, OpzioniGame.listacartescarti);
        moveCards(archerCards2, carteUsateAvv);
        moveCards(soldierCards, OpzioniGame.listacartescarti);
        moveCards(cpuGraveyardCards, carteUsateAvv);
        moveCards(carteMagiaPlayer, OpzioniGame.listacartescarti);
        moveCards(cpuBoardCards, carteUsateAvv);

        // A failed layout lookup is logged and the rest of the round start continues; the lists
        // are already emptied.
        try {
            ((android.widget.LinearLayout) rootView.findViewById(R.id.linlaysoldatiavvvero)).removeAllViews();
            ((android.widget.LinearLayout) rootView.findViewById(R.id.linlaysoldativero)).removeAllViews();
            ((android.widget.LinearLayout) rootView.findViewById(R.id.linlayarcieriavvvero)).removeAllViews();
            ((android.widget.LinearLayout) rootView.findViewById(R.id.linlayarcierivero)).removeAllViews();
            ((android.widget.LinearLayout) rootView.findViewById(R.id.linlaytrabuccovero)).removeAllViews();
            ((android.widget.LinearLayout) rootView.findViewById(R.id.linlaytrabuccoavvvero)).removeAllViews();
        }
        catch(Exception exc){
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT",exc);
        }

        aggiornaTabellone();


        if(!isFirstRound) {

            // From the second round on, an active ring of type 7 returns one random discarded card
            // to the hand. With an empty discard pile nothing happens.
            if (OpzioniGlobali.anelloUsato.tipoDiAnello == 7 && OpzioniGlobali.anelloUsato.isAttivo()) {
                if (OpzioniGame.listacartescarti.size() > 0) {
                    Random r = new Random();
                    Carta c = OpzioniGame.listacartescarti.get(r.nextInt(OpzioniGame.listacartescarti.size()));

                    OpzioniGame.listacarte.add(c);
                    OpzioniGame.listacartescarti.remove(c);
                    hideCardViews();
                    clearCardTags();
                    playAllCards();
                    OpzioniGlobali.anelloUsato.chiamaToast(activity);

                }


            }

            // Scarto della cpu e del player a seconda delle abilità fazione

            boolean isNinja = false;
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "CPU " +level.cpuLivello.fazione.specialskill + " " + roundNumber + " " + level.cpuLivello.mazzo.listamazzo.size());

            // The CPU faction skill 0 dialog fires at roundNumber 1, while the player faction 0
            // check below uses roundNumber 0.
            if (level.cpuLivello.fazione.specialskill == 0 && roundNumber == 1 && level.cpuLivello.mazzo.listamazzo.size() > 0) {
                k alert = new k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                alert.b(createTitleView(activity.getString(R.string.abilita_fazione).toUpperCase()));
                alert.e(false);
                alert.b((activity.getString(R.string.abilita_ninja)));
                j alert1 = alert.r();
                KingdomUtils.showImmersiveDialog(alert1, activity.getWindow().getDecorView().getSystemUiVisibility());

                setDialogFont(alert1);

                // The dialog is handed to the runnable, which runs after 1500 ms.
                new Handler().postDelayed(new ShowNinjaDialogRunnable(this, alert1), 1500);
                isNinja = true;
            }

            if (faction ==0 && roundNumber == 0 && OpzioniGame.mazzo.size() > 0 ) {
                k alert = new k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                alert.b(createTitleView(activity.getString(R.string.abilita_fazione).toUpperCase()));
                alert.e(false);
                alert.b((activity.getString(R.string.abilita_ninja)));
                j alert1 = alert.r();

                KingdomUtils.showImmersiveDialog(alert1, activity.getWindow().getDecorView().getSystemUiVisibility());

                setDialogFont(alert1);

                new Handler().postDelayed(new ShowMagicDialogRunnable(this, alert1), 1500);
                isNinja= true;
            }

             // No opponent move is requested before the first play, or when a faction skill dialog
             // was just shown.
             if(!awaitingFirstPlay && !isNinja)
                requestOpponentMove();


            // In flagK mode the round start also waits for the remote opponent's round.
            if (GameFactory.flagK) {

                waitOpponentRound();

            }
        }


    }
    final void setDialogFont(j alert1) {
        // If the message view cannot be found or styled, the error is ignored and the default font
        // stays.
        try {
            TextView messageView = (TextView) alert1.findViewById(android.R.id.message);
            messageView.setTypeface(FontProvider.loadChampagneFont());
        }
        catch(Exception exc)
        {

        }

    }

    /**
     * check fine partita
     * */
    public void checkMatchEnd() {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "Controllosefinitapartita " + (playerPassed) + " AVV " + (opponentPassed));
        try {



            // The wait dialog opened by requestOpponentMove is closed on every check, whatever the
            // outcome.
            if (waitDialog != null)
                waitDialog.dismiss();

            aggiornaTabellone();

            // This may mark the player as passed, so it must run before the both-passed test.
            checkEmptyHand();


            if (playerPassed && opponentPassed) // se entrambi hanno passato
            {
                String finaltext = "";
                // The finished round's scores are recorded before the win, loss or draw is
                // counted.
                levelVictory.punteggioRound.add(playerRoundScore);
                levelVictory.punteggioRoundAvv.add(cpuRoundScore);
                if(GameFactory.flagK){
                    cancelPeriodicCheck();
                    timerResetting = true;

                    if (progressBar != null )
                        progressBar.cancelAnimation();
                    try{
                        if(timerHandler != null)
                            timerHandler.removeCallbacks(timerRunnable);
                    }
                    catch(Exception exc)
                    {

                    }
                }

                try{
                if (alertDialog != null)
                alertDialog.dismiss();
                }
                catch(Exception exc)
                {

                }


                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","Controllosefinitapartita " + playerRoundScore + " " + cpuRoundScore + " " + gameOutcome + " " + cpuRoundWins + " "+ pareggio);

                // drawCount codes: 0 means the player took the round, 1 the CPU, 2 a draw. It only
                // picks the round-end text when no tie-break text was set.
                if (playerRoundScore > cpuRoundScore) // se io sono maggiore avv
                {
                    drawCount = 0;
                    gameOutcome++;
                } else if (cpuRoundScore > playerRoundScore) {
                    drawCount = 1;
                    cpuRoundWins++;
                } else {
                    // On equal scores, the side whose faction skill is 1 takes the round. If both
                    // sides have it, or neither does, it is a draw.
                    if (level.cpuLivello.fazione.specialskill == 1 && faction != 1) {
                        //cpu ha vinto
                        drawCount = 1;
                        cpuRoundWins++;
                        finaltext = activity.getString(R.string.pareggio_ma_perso).toUpperCase();

                    } else if (faction == 1 && level.cpuLivello.fazione.specialskill != 1) {

                        //ho vinto
                        drawCount = 0;
                        gameOutcome++;
                        finaltext = activity.getString(R.string.pareggio_ma_vinto).toUpperCase();

                    }
                    else {
                        drawCount = 2;
                        pareggio++;
                    }

                }

                // Draws count double. One player win plus one draw gives 1+0+2=3, so the match
                // ends and the player wins 1 to 0. One win each gives 2, so play continues. Two
                // draws give 4 and end in a tie.
                if (gameOutcome+cpuRoundWins+(pareggio*2)>2 || gameOutcome==2 || cpuRoundWins==2) {


                    // endMatch code: 0 player wins, 1 CPU wins, 2 tie.
                    if (gameOutcome > cpuRoundWins) {

                        endMatch(0,finaltext);
                    }

                    else if (cpuRoundWins > gameOutcome) {

                        endMatch(1,finaltext);
                    }
                    else{

                        endMatch(2,finaltext);
                    }
                }
                else
                {
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ROUND FINITO");
                    k alert = new k(activity,R.style.TheKingdom_Widget_Dialog_Transparent);

                    if(finaltext.length() == 0)
                    {
                        if (drawCount == 0)
                            finaltext = activity.getString(R.string.bravo_hai_vinto);
                        else if(drawCount == 1)
                            finaltext = activity.getString(R.string.hai_perso);
                        else finaltext = activity.getString(R.string.pareggio);
                    }

                    LayoutInflater li = activity.getLayoutInflater();
                    View v;
                    v  = li.inflate(R.layout.dialog_comunicazionicpu, null,false);
                    ((PatchedTextView)v.findViewById(R.id.textViewTitoloComunicazioni)).setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
                    ((PatchedTextView)v.findViewById(R.id.textViewTitoloComunicazioni)).setTextSize(45);
                    ((PatchedTextView)v.findViewById(R.id.textViewTitoloComunicazioni)).setText(activity.getString(R.string.round_finito));
                    ((PatchedTextView)v.findViewById(R.id.textViewComunicazioni_1)).setTypeface(AppController.getInstance().getTypeface("font_Champagne_Limousines_Bold.ttf"));
                    ((PatchedTextView)v.findViewById(R.id.textViewComunicazioni_1)).setTextSize(30);
                    ((PatchedTextView)v.findViewById(R.id.textViewComunicazioni_1)).setText(finaltext);
                    roundTimer = (CircularProgressBar)v.findViewById(R.id.circularprogressbardialog);

                    alert.c(v);

                    alert.e(false);
                    alert.a(activity.getString(R.string.prossimo_round), new RoundEndDialogListener(this));
                    j dialog = alert.r();
                    KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
                    // In flagK mode the round-end dialog counts down from 5 to 0 over 5000 ms.
                    if (GameFactory.flagK) {

                        roundTimer.setVisibility(View.VISIBLE);
                        roundTimer.setMax(5);
                        roundTimer.setTitleColor(ContextCompat.getColor(activity, R.color.verde_vinte));
                        roundTimer.animateProgress(5, 0, new RoundCountdownListener(this, dialog),5000);

                    }
                    c_2.a(b_2.StandUp).e(700L).k(v.findViewById(R.id.textViewComunicazioni_1));

                }

            }
            else {


                // The player still has to move: nothing is scheduled here, and play waits for the
                // player's input.
                if (playerPassed == false && OpzioniGame.wait <= 0) // se il giocatore non ha passato e non ha wait
                {
                    if (opponentPassed == true || OpzioniGame.waitavv > 0) //avversario ha passato oppure prima soffriva di wait per cui cedo il turno
                    {
                        // waitavv2 is set by requestOpponentMove when waitavv > 0. The opponent's
                        // wait therefore drops by one per skipped opponent turn, not once per
                        // check.
                        if(OpzioniGame.waitavv2 == true)
                        {
                            OpzioniGame.waitavv2 = false;
                            OpzioniGame.waitavv--;


                        }
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI RILANCIO WAIT? " + OpzioniGame.waitavv + " oppure avversario ha passato "+opponentPassed);

                    }
                } else {
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "TU PER ORA HAI FINITO " + OpzioniGame.wait);
                    // The player has passed or is waiting: one wait unit is used up and the turn
                    // goes to the opponent.
                    if (OpzioniGame.wait > 0)
                        OpzioniGame.wait--;

                    requestOpponentMove();

                }

            }

        }
        catch (Exception ex)
        {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT",ex);
            ErrorLogger.report(ex);
        }

    }

    /**
     * check se il player ha terminato le carte, in caso lo segnala come passato
     * */
    final boolean checkEmptyHand() {
        // Every path overwrites this. It is true only when this call marked the player as passed.
        boolean isUserTagged = true;
        try {
            // The automatic pass needs an empty hand, cpuHiddenHand set and no earlier pass.
            // maxValue equal to 1 blocks it.
            if (OpzioniGame.listacarte.size() == 0 && cpuHiddenHand && !playerPassed) {
                if (GameFactory.maxValue != 1) {
                    // In flagK mode the pass is posted as a CartaPassato before the local flag is
                    // set.
                    if (GameFactory.flagK)  {
                        postCardPlayed(new CartaPassato(),null);
                        aggiornaTabellone();
                    }

                    playerPassed = true;
                    isUserTagged = true;
                } else {
                    isUserTagged = false;
                }
            } else
                isUserTagged = false;
        } catch (Exception ex) {
            // Any exception counts as "no pass marked".
            return false;
        }

        return isUserTagged;

    }

    /**
     * logica cpu: sceglie la carta da giocare
     * */


    private Carta pickCpuCard(Cpu brain) {
        // The CPU sees every row, both discard piles, the player's hand size, the active effects,
        // scores, round wins, the pass and stall flags, and its own remaining deck.
        return brain.giocaCarta(cpuHandCards, archerCards, soldierCards, trebuchetCards, archerCards2, cpuGraveyardCards, cpuSiegeCards, carteUsateAvv, cartePlayer,bonusEffects,OpzioniGame.listacarte.size(),effettiAttivi,playerRoundScore,cpuRoundScore,gameOutcome,cpuRoundWins,playerPassed,opponentStalled,faction, level.cpuLivello.mazzo.listamazzo);
    }


    /**
     * richiede mossa avversario: in multi attende la mossa umana, altrimenti avvia la cpu
     * */
    final void requestOpponentMove() {
        try {
            if (GameFactory.flagK)
            {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI DEVO ATTENDERE LA MOSSA AVVERSARIO UMANO");
            }
            else {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "MOMENTOAVVERSARIO CON WAIT " + OpzioniGame.waitavv + " " + OpzioniGame.waitavv2);
                // Records that the opponent's wait was seen, so checkMatchEnd decrements it once.
                if(OpzioniGame.waitavv > 0)
                    OpzioniGame.waitavv2 = true;

                // The dialog is closed again at the start of checkMatchEnd.
                showWaitDialog();

                AsyncTask<Void, Void, Carta> backgroundTask = new OpponentMoveTask(this);

                // A passed or waiting opponent skips the CPU turn and goes straight to the end
                // check. aiBusy stops a second task from starting while one is running.
                if (opponentPassed || OpzioniGame.waitavv > 0)
                    checkMatchEnd();
                else
                if (!aiBusy)
                    backgroundTask.execute();
            }
        }
            catch (Exception ex)
            {
                ErrorLogger.report(ex);
            }
        }

    /**
     * Scarta le carte peggiori dalla fila soldierCards del player
     * */
    private void discardLowestCards() {
        try {


            // Indexed by effettospeciale, so values must be 0 to 2. Any other value throws, and
            // the catch below reports it.
            boolean[] specialCardFlags = new boolean[3];
            for (int mallo = 0; mallo < cartePlayer.size(); mallo++)
                specialCardFlags[cartePlayer.get(mallo).effettospeciale] = true;
            RispostaInfo puntieggiopedinavv = GameFactory.scoreHand(soldierCards, (specialCardFlags[0]), effettiAttivi[0],effettiAttivi[3]);


            // Nothing is removed unless the row scores at least 10; an empty row is skipped.
            if (soldierCards.size() > 0 && puntieggiopedinavv.miopunteggioparziale >= 10) // se il punteggio parziale è almeno 10
            {

                List<Carta> pessimeCarte = GameFactory.bestValueCards(soldierCards); // lista delle carte peggiori

                if(pessimeCarte.size() > 0) {
                    Iterator<Carta> iterator = pessimeCarte.iterator(); // ciclo loop

                    while (iterator.hasNext()) {

                        Carta carta = iterator.next();
                        int idcartacarta = carta.idCartaUtente;
                        // Cards are matched by idCartaUtente but removed by object. A picked card
                        // whose id is no longer in the row is left alone.
                        Iterator<Carta> iteratorelisting = soldierCards.iterator(); // ciclo loop

                        boolean isuserstag = false;
                        while (iteratorelisting.hasNext()) {
                            if (iteratorelisting.next().idCartaUtente == idcartacarta)
                                isuserstag = true;
                        }

                        if (isuserstag) {

                            animateRemovals = true;
                            OpzioniGame.listacartescarti.add(carta);
                            soldierCards.remove(carta);
                        }
                    }
                }
            }
        }
            catch(Exception exc)
        {
            ErrorLogger.report(exc);
        }
    }

    /*distrugge le carte peggiori della fila cpuGraveyardCards dell'avversario*/
    private void moveTableCards(){
        // Same rule as discardLowestCards, applied to the opponent row and scored with flags from
        // bonusEffects. There is no catch here, so an out-of-range effettospeciale propagates to
        // the caller.
        boolean[] specialCardFlags = new boolean[3];
        for (int mallo = 0; mallo < bonusEffects.size(); mallo++)
            specialCardFlags[bonusEffects.get(mallo).effettospeciale] = true;
        RispostaInfo puntieggiopedinavv = GameFactory.scoreHand(cpuGraveyardCards, (specialCardFlags[0]), effettiAttivi[0],effettiAttivi[3]);


        if (cpuGraveyardCards.size() > 0 && puntieggiopedinavv.miopunteggioparziale >= 10) // se il punteggio parziale è almeno 10
        {

            List<Carta> pessimeCarte = GameFactory.bestValueCards(cpuGraveyardCards); // lista delle carte peggiori

            if(pessimeCarte.size() > 0) {
                Iterator<Carta> iterator = pessimeCarte.iterator(); // ciclo loop

                while (iterator.hasNext()) {

                    Carta carta = iterator.next();
                    int idcartacarta = carta.idCartaUtente;
                    Iterator<Carta> iteratorelisting = cpuGraveyardCards.iterator(); // ciclo loop

                    boolean isuserstag = false;
                    while (iteratorelisting.hasNext()) {
                        if (iteratorelisting.next().idCartaUtente == idcartacarta)
                            isuserstag = true;
                    }

                    if (isuserstag) {

                        animateRemovals = true;
                        carteUsateAvv.add(carta);
                        cpuGraveyardCards.remove(carta);
                    }
                }
            }
            else {
                // getActivity() must return the attached activity here, or the toast call throws.
                Toast.makeText(getActivity().getApplicationContext(), R.string.nessuna_carta_da_distruggere_tavolo, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(getActivity().getApplicationContext(), R.string.nessuna_carta_tavolo, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * distrugge le carte peggiori presenti su tutto il tavolo
     * */
    private void destroyMatchingCards() {
        try {

            // Unlike the single-row versions, there is no 10-point threshold. The lowest cards are
            // picked across all six rows, both sides.
            List<Carta> listaCartetot = new ArrayList<Carta>();

            Iterator<Carta> iterator = soldierCards.iterator(); // ciclo loop
            while (iterator.hasNext()) {
                listaCartetot.add(iterator.next());
            }

            iterator = cpuGraveyardCards.iterator(); // ciclo loop
            while (iterator.hasNext()) {
                listaCartetot.add(iterator.next());
            }
            iterator = archerCards.iterator(); // ciclo loop
            while (iterator.hasNext()) {
                listaCartetot.add(iterator.next());
            }
            iterator = archerCards2.iterator(); // ciclo loop
            while (iterator.hasNext()) {
                listaCartetot.add(iterator.next());
            }
            iterator = trebuchetCards.iterator(); // ciclo loop
            while (iterator.hasNext()) {
                listaCartetot.add(iterator.next());
            }
            iterator = cpuSiegeCards.iterator(); // ciclo loop
            while (iterator.hasNext()) {
                listaCartetot.add(iterator.next());
            }

            if (listaCartetot.size() > 0) {

                List<Carta> pessimeCarte = GameFactory.bestValueCards(listaCartetot); // lista delle carte peggiori

                if (pessimeCarte.size() > 0) {
                    iterator = pessimeCarte.iterator(); // ciclo loop

                    while (iterator.hasNext()){

                        // Each picked card leaves every row that holds its id. It goes to the
                        // player's or the opponent's pile depending on the row it came from.
                        Carta carta = iterator.next();
                        int idcartacarta = carta.idCartaUtente;
                        Iterator<Carta> iterator1 = soldierCards.iterator(); // ciclo loop
                        boolean isuserstag = false;
                        while (iterator1.hasNext()) {
                            if (iterator1.next().idCartaUtente == idcartacarta)
                                isuserstag = true;
                        }

                        if (isuserstag) {
                            OpzioniGame.listacartescarti.add(carta);
                            soldierCards.remove(carta);
                        }

                        iterator1 = cpuGraveyardCards.iterator(); // ciclo loop
                        isuserstag = false;
                        while (iterator1.hasNext()) {
                            if (iterator1.next().idCartaUtente == idcartacarta)
                                isuserstag = true;
                        }

                        if (isuserstag) {
                            carteUsateAvv.add(carta);
                            cpuGraveyardCards.remove(carta);
                        }

                        iterator1 = archerCards.iterator(); // ciclo loop
                        isuserstag = false;
                        while (iterator1.hasNext()) {
                            if (iterator1.next().idCartaUtente == idcartacarta)
                                isuserstag = true;
                        }

                        if (isuserstag) {
                            OpzioniGame.listacartescarti.add(carta);
                            archerCards.remove(carta);
                        }

                        iterator1 = archerCards2.iterator(); // ciclo loop
                        isuserstag = false;
                        while (iterator1.hasNext()) {
                            if (iterator1.next().idCartaUtente == idcartacarta)
                                isuserstag = true;
                        }

                        if (isuserstag) {

                            carteUsateAvv.add(carta);
                            archerCards2.remove(carta);
                        }

                        iterator1 = trebuchetCards.iterator(); // ciclo loop
                        isuserstag = false;
                        while (iterator1.hasNext()) {
                            if (iterator1.next().idCartaUtente == idcartacarta)
                                isuserstag = true;
                        }

                        if (isuserstag) {
                            OpzioniGame.listacartescarti.add(carta);
                            trebuchetCards.remove(carta);
                        }

                        iterator1 = cpuSiegeCards.iterator(); // ciclo loop
                        isuserstag = false;
                        while (iterator1.hasNext()) {
                            if (iterator1.next().idCartaUtente == idcartacarta)
                                isuserstag = true;
                        }

                        if (isuserstag) {
                            carteUsateAvv.add(carta);
                            cpuSiegeCards.remove(carta);
                        }
                        // Set for each picked card, even if no row held its id.
                        animateRemovals = true;
                    }
                }
                else {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.nessuna_carta_da_distruggere_tavolo, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(getActivity().getApplicationContext(), R.string.nessuna_carta_tavolo, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.report(ex);

        }
    }
}
