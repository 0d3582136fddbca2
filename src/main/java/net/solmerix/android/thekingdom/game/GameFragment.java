/*
 * Runs one match of the card game on a single screen. The player's hand sits in ten fixed image
 * slots plus extra views created on demand, and each side has three card rows. aggiornaTabellone
 * redraws those rows and recomputes both round scores through GameFactory.scoreHandFull after
 * every change. Turns move between startPlayerTurn, waitOpponentTurn, requestOpponentMove and
 * checkMatchEnd. Offline, requestOpponentMove runs an OpponentMoveTask; with GameFactory.flagK
 * set, moves are posted over HTTP and the opponent's come back through Handler-driven polling.
 * Abilities that need a choice set avvioInProgress and GameFactory.maxValue, then open
 * Activity_ChangeCardsInGame_New, and onResume applies the chosen cards when the screen returns.
 */
package net.solmerix.android.thekingdom.game;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCardsInGame_New;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.deck.FontProvider;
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
import net.solmerix.android.thekingdom.models.ComposizioneCartaVisuale;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.RispostaInfo;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.BadgeView;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

// Game screen fragment: places the opponent's cards, applies their effects
// and ends the match with its result dialog.
// Tutorial wizard steps of the game screen, passing a turn and flipping the captain card.
// Game fragment: applies the ruler card effects, redraws the table rows
// and keeps the value badges of the cards up to date.
/**
 * Match screen state and turn flow. Player rows discard to OpzioniGame.listacartescarti and
 * opponent rows to carteUsateAvv. A match ends after two round wins, or once wins plus losses plus
 * doubled draws exceed two.
 * Game screen. onResume decides how a match starts or continues from static flags in GameFactory,
 * OpzioniGlobali and OpzioniGame, so those must be set before this fragment resumes.
 */
public class GameFragment extends Fragment {

    /**
     * Static record of the current match, created anew by startGame. aggiornaTabellone appends
     * both totals on every redraw, and checkMatchEnd appends the round totals once both sides have
     * passed. onResume logs decoy placeholders in cartagiocata. endMatch stores the result here
     * before the level objectives test it with soddisfatto. Because it is static, it is not tied
     * to one fragment instance.
     */
    static ModelloVincitaLivello levelVictory;
    /**
     * Turn-timer speed-up set by the opponent's effect 12 in applySpecialEffect. A value of 1
     * gives the player's next turn 5 seconds, and startTimerAnimation then resets it to 0. A value
     * of 2 (hero card) gives 7 seconds on every turn until startRound(boolean, int) sets it back
     * to 0. It is static, so every GameFragment instance shares it.
     */
    private static int accellera = 0;
    AlertDialog.Builder dialogBuilder;
    Activity activity;
    /**
     * Large copy of the inspected card. showCardDialog and showZoomedCard create it in the
     * layoutCarteGame overlay, sized from cardWidth and cardHeight scaled by four. clearCardViews
     * removes it, handView and animView only while this field is non-null.
     */
    private ImageView cardImage;
    /**
     * Full-screen ImageView placed under the zoomed card by showCardDialog. fadeInPanel gives it a
     * click listener and does nothing when it is null, which is the state clearCardViews leaves
     * behind.
     */
    View handView;
    /**
     * Progress ring inside the round-end dialog built by checkMatchEnd. It is shown only with
     * GameFactory.flagK set, where it animates from 5 to 0 over 5000 ms with
     * RoundCountdownListener attached.
     */
    CircularProgressBar roundTimer;
    View rootView;
    /**
     * Player's doubling cards, created by addDoublingCard. Their effettospeciale (0 to 2) is a row
     * index that scoring and badge code turn into three booleans, so a second card for the same
     * row adds nothing more. The cards are temp, so moveCards drops them at round start instead of
     * discarding them.
     */
    List<Carta> cartePlayer;
    /**
     * Spell cards the player has played this round, including those conjured by the ruler ability.
     * startRound(boolean, int) moves them to the discard pile. The active effects themselves are
     * held in effettiAttivi.
     */
    List<Carta> carteMagiaPlayer;
    /**
     * Player's row 0; archerCards is row 1 and trebuchetCards row 2. redrawMyTable draws them and
     * aggiornaTabellone scores them. The row index is the stileMazzo given to the badge code and
     * the index into effettiAttivi and the doubling flags.
     */
    List<Carta> soldierCards;
    List<Carta> archerCards;
    List<Carta> trebuchetCards;
    /**
     * Opponent's hand, filled by level.cpuLivello.caricacarterandom and grown by draw effects. Its
     * size appears as the opponent's hand count. In the tutorial, a size of 9, 8 or 7 after a
     * placement opens the next tutorial step.
     */
    List<Carta> cpuHandCards;
    /**
     * Spell cards the opponent has played with a non-zero type. A clearing spell (type 0) only
     * resets effettiAttivi and is not kept here. The list moves to carteUsateAvv at round start.
     */
    List<Carta> cpuBoardCards;
    /**
     * Opponent's row 0, drawn in linlaysoldatiavvvero and scored with effettiAttivi[0].
     * archerCards2 is the opponent's row 1 and cpuSiegeCards its row 2. applySpecialEffect picks
     * among the three with its cardPile argument, and applyCardEffect picks with its target.
     */
    List<Carta> cpuGraveyardCards;
    List<Carta> archerCards2;
    List<Carta> cpuSiegeCards;
    /**
     * Opponent's discard pile. The opponent's effect 2 and the ruler ability 1 of tipomazzo 1 take
     * cards back out of it. Its label shows the total followed by the non-special count in
     * brackets.
     */
    List<Carta> carteUsateAvv;
    /**
     * Opponent's doubling markers, built by addBonusEffect with a row index in effettospeciale.
     * They are read like cartePlayer but for the opponent's rows, and being temp they disappear at
     * round start.
     */
    List<Carta> bonusEffects;
    /**
     * Set by passTurn, or by checkEmptyHand when the hand runs out. Only round start, resetGame
     * and startGame clear it. When it and opponentPassed are both true, checkMatchEnd scores the
     * round.
     */
    boolean playerPassed;
    boolean opponentPassed;
    /**
     * 'CPU is processing' dialog that showWaitDialog opens each time requestOpponentMove hands the
     * turn to the offline opponent. showCommunication and checkMatchEnd dismiss it, so an opponent
     * message or a board check closes it.
     */
    AlertDialog waitDialog;
    /**
     * Timer used only when in-game animations are off. startTimerAnimation posts timerRunnable (a
     * ResumeRunnable) after the turn length, and every stop path removes it. With animations on,
     * the CircularProgressBar animation takes this role and the handler may stay null.
     */
    Handler timerHandler;
    Runnable timerRunnable;
    /**
     * Holds the tutorial welcome dialog built in startGame, so exitWizard can dismiss it.
     */
    AlertDialog progressDialog;
    /**
     * Handler and task for the pending poll. startPeriodicCheck, startWaitingCheck and
     * waitOpponentRound replace both, and onResume reuses checkTask for a DelayedCardPlay.
     * cancelPeriodicCheck removes the task only while both fields are non-null.
     */
    Handler checkHandler;
    Runnable checkTask;
    AlertDialog alertDialog;
    AlertDialog endGameDialog;
    /**
     * Level being played. Offline it comes from GameFactory.createLevel (level 2 in the tutorial).
     * With GameFactory.flagK it is a new Livello holding GameFactory.currentCpu and currentRings.
     * Its cpuLivello supplies the opponent's deck, name and faction skill used throughout the
     * match.
     */
    Livello level;
    /**
     * Player's faction index, read from SharedSettings in startGame, from 0 to 3. It selects the
     * ruler preference and the faction name. The code gives faction 0 the round-start faction
     * dialog, faction 1 the win on tied rounds and faction 2 the choice of who starts.
     */
    public int faction;
    /**
     * Turn-timer ring. startGame makes it visible only with GameFactory.flagK set and invisible
     * offline, but the turn methods animate it in both cases; its progress listeners call back
     * into this fragment.
     */
    CircularProgressBar progressBar;
    private ImageView coverView;
    View animView;
    /**
     * Base card size in pixels for the zoom overlays, which scale it by four. Both values are only
     * read in this class; while they are 0 the zoom views have no size.
     */
    int cardWidth;
    int cardHeight;
    /**
     * CountdownRunnable of the who-starts dialog in startMatch. It shares one Handler and the
     * dialog with the two choice buttons' listeners.
     */
    Runnable roundTask;
    /**
     * Player's ruler card: tipomazzo is the faction and effettospeciale is the ruler chosen in the
     * preferences for that faction. applyCardEffect() runs its ability and turns it face down. An
     * active ring 8 swaps both fields with the opponent's faction values.
     */
    CartaRegnante kingCard;
    /**
     * True while the player holds the first move. startMatch clears it when the opponent's faction
     * skill makes the opponent start. sendMove reports it as 't', and playAllCards scrolls to the
     * hand and only refreshes while it is set. A later round start asks the opponent to move only
     * when it is false.
     */
    boolean awaitingFirstPlay = true;
    /**
     * Current totals of the three rows per side, rebuilt from zero on every aggiornaTabellone
     * call. checkMatchEnd compares them once both sides have passed. playRandomCard passes instead
     * of playing when the player already leads a passed opponent.
     */
    int playerRoundScore = 0;
    int cpuRoundScore = 0;
    int[] playerRoundScores = new int[3];
    int[] opponentRoundScores = new int[3];
    /**
     * Rounds the player has won in this match; cpuRoundWins counts the opponent's.
     * showEndGameDialog forces 1 against 0 when the remote opponent disconnects. reportMatchEnd
     * derives 'v' from comparing the two.
     */
    int gameOutcome = 0;
    int cpuRoundWins = 0;
    /**
     * Hand slots beyond the ten in the layout. placeCard creates them when every fixed slot is
     * taken and reuses any whose tag is null. hideCardViews and clearCardTags treat them together
     * with the fixed slots.
     */
    List<ImageView> extraCardViews = new ArrayList<>();
    /**
     * Number of extra slots created so far. Its parity chooses the hand row, so the first goes to
     * linlaycartemano1, the second to linlaycartemano2 and the third back to the first.
     */
    int extraCardCount = 0;
    /**
     * True while the player may not act. showCardDialog then hides the play buttons and leaves
     * only inspection, and startAutoPlay does nothing. startPlayerTurn clears it.
     */
    boolean actionsDisabled = false;
    int pollIntervalMs = 4000;  // used for periodic polling
    int max = 15;
    boolean inTurnCheck = false;
    /**
     * Counts the waitOpponentTurn calls of one opponent turn. Only the first (value 0) shows the
     * toast and the 35-second wait ring; later polls just reschedule. startPlayerTurn sets it back
     * to 0 when the player may play.
     */
    int cpuTurnCount = 0;
    boolean finished = false;
    /**
     * Drawn rounds. In the end test of checkMatchEnd a draw weighs twice, and it is added to both
     * sides' displayed victories. showEndGameDialog clears it when the opponent disconnects.
     */
    int pareggio = 0;
    /**
     * Outcome of the last round, used to pick its dialog text: 0 means the player won, 1 the
     * opponent won and 2 a draw. A faction tie-break sets 0 or 1 even though the scores were
     * equal.
     */
    int drawCount = 0;
    /**
     * requestOpponentMove starts no new OpponentMoveTask while this is true.
     */
    boolean aiBusy = false;
    /**
     * Four weather flags, indexed by magic card type minus one. Type 0 resets all of them.
     * Four effect flags, cleared at every round start and on reset. Indexes 0 and 3 are passed to
     * GameFactory.scoreHandFull when rows are scored for destruction.
     */
    boolean[] effettiAttivi = new boolean[4];
    /**
     * The '*' badges that aggiornaTabellone pins to the total of a doubled row. Every redraw adds
     * new ones; startRound(boolean, int) hides them all and empties the list.
     */
    List<BadgeView> cardAnimators = new ArrayList<>();
    /**
     * This fragment's own card list, separate from GameFactory.deckCards, used to build the
     * 'cExtra' field in postCardPlayed. The player's muster effect (6) adds each matching card
     * found, and the medic (effect 2) adds itself. postCardPlayed and playRandomCard clear it.
     */
    List<Carta> deckCards = new ArrayList<>();
    /**
     * Blocks showCardDialog while a zoom is open or animating. showZoomedCard sets it as well;
     * removeCover and clearCardViews clear it.
     */
    boolean cardInvisible = false;
    /**
     * True once the player's ruler card is face down, either after its ability ran in
     * applyCardEffect() or because the opponent has an active ring 3. checkEmptyHand auto-passes
     * an empty hand only in this state.
     */
    boolean cpuHiddenHand = false;
    /**
     * Passed to Cpu.giocaCarta by pickCpuCard. It is set when the opponent plays its ruler and
     * when the player has an active ring 3; startGame and resetGame clear it.
     */
    boolean opponentStalled = false;
    boolean inspecting = false;
    /**
     * playRandomCard does nothing while this is true. Timer cancels and restarts raise it around
     * the call, and postCardPlayed raises it without lowering it, so a timeout callback arriving
     * in those windows is ignored.
     */
    boolean timerResetting = false;
    /**
     * Set when the turn timer runs out. A medic played through playRandomCard then skips the
     * card-choice screen and takes the toast path. showCardDialog and startAutoPlay clear it.
     */
    boolean abilityCancelled = false;
    /**
     * Showcase views of the tutorial step on screen. Each step method clears and refills the list,
     * except showSummaryWizard, which only appends. exitWizard hides every entry.
     */
    List<MaterialShowcaseView> wizardSteps = new ArrayList<>();
    // duration in ms of the captain card flip
    int animDelayMs = 500;
    /**
     * Ensures onResume opens the match with startMatch, or with the remote opening, only once per
     * match. Later resumes, such as a return from the card-change screen, go straight to the
     * avvioInProgress handling.
     */
    boolean cardsLocked = false;
    /**
     * Set before Activity_ChangeCardsInGame_New is launched, so onResume knows a card choice is
     * pending and applies it. refreshBoard also sets it while relaying the hand, so playAllCards
     * only refreshes the board. onResume and refreshBoard clear it.
     */
    boolean avvioInProgress = false;
    /**
     * Once true, the match posts send nothing and showEndGameDialog does nothing.
     */
    public boolean matchOver = false;
    /**
     * When set, removeStaleCards fades out cards leaving a row over 750 ms instead of removing
     * them at once; this happens only while in-game animations are on. Effects that discard or
     * destroy table cards set it.
     */
    boolean animateRemovals = false;

    /**
     * Also stores the instance in the static OpzioniGame.fragment, which startGame uses to install
     * the back-key listener. The section number goes into the 'index' argument.
     */
    public static GameFragment newInstance(int sectionNumber) {
        GameFragment fragment = new GameFragment();
        OpzioniGame.fragment=fragment;
        Bundle args = new Bundle();
        args.putInt("index", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Drops the static hand, deck, discard and choice lists together with the fragment reference.
     * endGameDialog calls it after the timers and match state are reset, just before switching
     * screens.
     */
    public void clearGameData(){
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

        try {

            // A slot is free when its tag is null. mostraCarta stores the card as the tag, so
            // callers empty the tags with clearCardTags before laying out the hand again. Slots
            // are tried in order from 1 to 10, so a hand of four cards fills slots 1 to 4.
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
                                                    // All ten fixed slots are taken. An extra slot whose
                                                    // tag was cleared is reused first, and a new one is
                                                    // created only when none is free.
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
                                                        // A new slot copies slot 10's LinearLayout
                                                        // parameters, so it gets the same size and weight as
                                                        // the fixed slots.
                                                        viewcarta = new ImageView(activity);
                                                        extraCardViews.add(viewcarta);
                                                        net.solmerix.android.thekingdom.utils.KingdomUtils.loadCardImage(viewcarta, carta, 150, false);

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

        // The sound plays even when the dialog is disabled. Any open wait or communication dialog
        // is closed first, so at most one of them is on screen.
        MusicPlayer.playCommunicationSound(activity.getApplicationContext());

        if (waitDialog!=null) {
            waitDialog.dismiss();
        }

        if (alertDialog!=null) {
            alertDialog.dismiss();
        }

        // The opponent message appears only outside the tutorial and when the
        // dialogcomunicazioneavversariocarte setting is on; otherwise nothing more happens.
        if (!OpzioniGlobali.wizard && OpzioniGlobali.dialogcomunicazioneavversariocarte) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity,R.style.TheKingdom_Widget_Dialog_Transparent);
            LayoutInflater inflater2 = activity.getLayoutInflater();
            View view = inflater2.inflate(R.layout.dialog_comunicazionicpu, null, false);

            PatchedTextView comunicazioni = (PatchedTextView) view.findViewById(R.id.textViewComunicazioni_1);
            comunicazioni.setTypeface(FontProvider.loadChampagneBoldFont());
            comunicazioni.setText(text);

            PatchedTextView titolo_comunicazioni = (PatchedTextView) view.findViewById(R.id.textViewTitoloComunicazioni);
            titolo_comunicazioni.setTypeface(FontProvider.loadBangersFont());
            titolo_comunicazioni.setText(header);
            builder2.setView(view);
            // The same DismissCommunicationTask and Handler go to both the close-button listener
            // and the 5.5-second auto-close, so both paths act on one task.
            Handler hand = new Handler();
            DismissCommunicationTask dismisscom = new DismissCommunicationTask(this);
            builder2.setPositiveButton(activity.getString(R.string.chiudi), new CommunicationCloseListener(this, hand, dismisscom));
            builder2.setCancelable(false);
            alertDialog = builder2.create();
            net.solmerix.android.thekingdom.utils.KingdomUtils.showImmersiveDialog(alertDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
            // the dialog closes by itself after a few seconds
            hand.postDelayed(dismisscom,5500L);
            YoYo.with(Techniques.FlipInX).duration(700L).playOn(comunicazioni);

        }
    }

    // ────────────────────────────────────────────────────
    // STOP PERIODIC CHECK (cancella controllo periodico)
    // ────────────────────────────────────────────────────

    final void cancelPeriodicCheck() {
        // Besides the pending poll, it cancels the requests queued under this fragment's tag
        // through AppController.cancelPendingRequests. Errors are only logged.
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
        // Cancel first so at most one poll is pending. The PeriodicCheckTask runs once after
        // pollIntervalMs.
        cancelPeriodicCheck ();
        checkHandler = new Handler();
        checkTask = new PeriodicCheckTask(this);
        checkHandler.postDelayed(checkTask, pollIntervalMs);
    }

    // ────────────────────────────────────────────────────
    // START WAITING CHECK (attendi carte)
    // ────────────────────────────────────────────────────

    private void startWaitingCheck() {

        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "CHIAMATO OGNI TOT x attesa CARTE "+OpzioniGlobali.bassa_risoluzione+" "+playerPassed+" "+pollIntervalMs);

        // Replaces any pending poll before posting a WaitingCheckTask.
        cancelPeriodicCheck ();

        checkHandler = new Handler();
        // The delay is pollIntervalMs, 4000 ms by default. At low resolution after the player has
        // passed it is 5500 ms.
        checkTask = new WaitingCheckTask(this);

        // longer delay at low resolution once the player has passed
        if (OpzioniGlobali.bassa_risoluzione && playerPassed)
            checkHandler.postDelayed(checkTask, pollIntervalMs+1500);
        else
            checkHandler.postDelayed(checkTask, pollIntervalMs);


    }

    // ────────────────────────────────────────────────────
    // POST CARD PLAYED (associa gioco carta)
    // ────────────────────────────────────────────────────

    void postCardPlayed(Carta mycarta, String mycartaExtra) {

        try {

            // timerResetting and actionsDisabled are raised before the post, so a turn-timer
            // callback cannot trigger a random play and the player cannot start another play
            // meanwhile.
            timerResetting = true;
            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "partiasynk associa gioco carta " + mycarta.idCartaUtente+" CN EXTRA "+mycartaExtra);

            actionsDisabled = true;
            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");

            // Prepare the Request POST

            HashMap<String, String> postParam = new HashMap<String, String>();
            AppPreferences preferences = AppPreferences.getInstance(activity);
            postParam.put(activity.getString(R.string.csrfmiddlewaretoken), preferences.get(activity.getString(R.string.csrfmiddlewaretoken),"").toString());
            // 'p' carries GameFactory.currentText with every match post. The card field 'c' is -99
            // for a pass, the serialized card for a CartaRegnante, and otherwise a card id.
            postParam.put("p", net.solmerix.android.thekingdom.deck.GameFactory.currentText);
            if (mycarta.getClass().getName().equals(CartaPassato.class.getName())) {
                net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " SCRIVO in C -99");
                postParam.put("c", "-99");
            }
            else if (mycarta.getClass().getName().equals(CartaRegnante.class.getName())) {
                   postParam.put("c", mycarta.serializza());
            } else {
                // With maxValue 0 (a medic choice has been made) and deckCards filled, 'c' names
                // the first card in deckCards instead of mycarta. mycarta then travels in
                // 'cExtra'.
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
                // cExtra example with maxValue 0: deckCards holds ids [5, 7], mycarta has id 9 and
                // the extra is '3'. The first entry is removed and mycarta appended, giving [7,
                // 9]. Each id is then put in front, so '3|' becomes '7|3|' and then '9|7|3|'.
                // Afterwards maxValue goes back to 99 and deckCards is emptied.
                if (net.solmerix.android.thekingdom.deck.GameFactory.maxValue==0) {
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","TIPOINGAME 0 CON EXTRA DIVERSO DA NULL  "+deckCards.size());
                    String cartemandate = mycartaExtra + "|";
                    if (deckCards.size()>0) {
                        deckCards.remove(0);
                        deckCards.add(mycarta);
                        for (Carta mycartamandare : deckCards) {
                            // each id goes in front of the list
                            cartemandate = mycartamandare.idCartaUtente + "|" + cartemandate;
                        }
                        postParam.put("cExtra", cartemandate);
                    }
                    net.solmerix.android.thekingdom.deck.GameFactory.maxValue=99;
                    if (deckCards !=null) deckCards.clear();
                }
                else {
                    // Outside maxValue 0 the extra string is sent unchanged, for example the id of
                    // the card a decoy took back, as onResume builds it.
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "TIPOINGAME !=0 "+mycartaExtra);
                    postParam.put("cExtra", mycartaExtra);
                }
            }
            else {
                net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","EXTRA NULL "+net.solmerix.android.thekingdom.deck.GameFactory.maxValue);
                // Same rotation without an extra string: deckCards [5, 7] and mycarta 9 give
                // '9|7|'.
                if (net.solmerix.android.thekingdom.deck.GameFactory.maxValue==0) {
                    net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","TIPOINGAME 0 "+deckCards.size());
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

            // 'ns' and 'nc' report the sizes of the player's discard pile and hand.
            postParam.put("ns", OpzioniGame.listacartescarti.size() + "");
            postParam.put("nc", OpzioniGame.listacarte.size() + "");

            // A muster card (effect 6) replaces 'cExtra' with the ids collected in deckCards,
            // newest first. An empty list leaves 'cExtra' as it was, and deckCards is cleared
            // afterwards.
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

            // Nothing is posted once matchOver is set. The reply goes to CardResponseCallback;
            // CardErrorResponseListener receives the card and its extra string for the failure
            // case.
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

        // Asks the server for the opponent's next move, sending only the token and 'p'.
        // CpuMoveListener handles the reply and GameErrorResponseHandler handles failures.
        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "partiasynk associa attendi che arrivano carte "+inTurnCheck);
        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");

// Prepare the Request POST
        HashMap<String, String> postParam = new HashMap<String, String>();
        AppPreferences preferences = AppPreferences.getInstance(activity);
        postParam.put(activity.getString(R.string.csrfmiddlewaretoken), preferences.get(activity.getString(R.string.csrfmiddlewaretoken),"").toString());
        postParam.put("p", net.solmerix.android.thekingdom.deck.GameFactory.currentText);
        if (!matchOver)
         KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchUrl, new CpuMoveListener(this), new GameErrorResponseHandler(this), postParam, 20000, 4, 2.0F);

    }

    // ────────────────────────────────────────────────────
    // START ROUND
    // ────────────────────────────────────────────────────

    private void startRound() {

        // Captured before checkMatchEnd runs, because checkEmptyHand inside it may set
        // playerPassed. In developer mode, automatic play starts only if the round was not already
        // over on entry.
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

        // Runs only while the player may act. With tmpwait 6000 the delay is 3000 ms plus a random
        // 0 to 5999 ms, so 3.0 to 8.999 s; with tmpwait 0 it is 100 ms. At low resolution the
        // progress dialog is not shown but is still passed to CardPlayTask.
        if (!actionsDisabled) {
            net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "GIOCOAUTOMATICO!! ");

            abilityCancelled=false;

            ProgressDialog dialog = new ProgressDialog(activity);
            if (!OpzioniGlobali.bassa_risoluzione)
                dialog.show();

            Handler handler = new Handler();
            CardPlayTask runninghandler = new CardPlayTask(this, dialog);
            Random r = new Random();
            handler.postDelayed(runninghandler, tmpwait > 0 ? (long) (r.nextInt(tmpwait)+3000): 100);

        }
    }

    /**
     * Handles a lost connection only while the fragment is visible and the match is not over.
     * errorCode 0 or 2 shows a dialog offering exit or a new opponent, and 2 shows the text for
     * the player's own connection problem. Any other code means the opponent left: the round
     * counts are set to 1 win against 0 with no draws, and the match ends as a player win.
     */
    final void showEndGameDialog(final int errorCode) {

        if (isVisible() && !matchOver) {
            if (errorCode==0 || errorCode==2) {
                // 2 = connection problem

                if (endGameDialog != null) {
                    endGameDialog.dismiss();
                }

                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity ,R.style.TheKingdom_Widget_Dialog_Transparent);
                LayoutInflater inflater2 = activity.getLayoutInflater();
                View view = inflater2.inflate(R.layout.dialog_comunicazioni_fine_partita, null, false);

                if (errorCode==2)
                    ((PatchedTextView) view.findViewById(R.id.textViewComunicazioni_1)).setText(activity.getString(R.string.problema_disconnesso).toUpperCase());
                else
                    ((PatchedTextView) view.findViewById(R.id.textViewComunicazioni_1)).setText(activity.getString(R.string.utente_disconnesso).toUpperCase());

                builder2.setView(view);
                builder2.setCancelable(false);
                builder2.setNegativeButton(activity.getString(R.string.esci), new ExitMatchListener(this));
                builder2.setPositiveButton(activity.getString(R.string.nuovoavversario), new NewOpponentListener(this));
                endGameDialog = builder2.create();
                net.solmerix.android.thekingdom.utils.KingdomUtils.showImmersiveDialog(endGameDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
            } else {
                // opponent disconnected: the player wins
                cpuRoundWins=0;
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
        // Unlike the other match posts, no CSRF token is added: only 'p' goes to matchRoundUrl,
        // and NewRoundCallback handles the reply.
        postParam.put("p", net.solmerix.android.thekingdom.deck.GameFactory.currentText);
        if (!matchOver)
         KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchRoundUrl, new NewRoundCallback(this), new ErrorResponseListener(this), postParam, 20000, 0, 1.0F);



    }

    /**
     * 't' is sent only when skp is 0: '0' while the player holds the first move, '1' otherwise.
     * skp is also passed to both listeners.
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

        if (!matchOver) {
            // method 1 = POST
            KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchInitUrl,
                    new ServerMessageListener(this, skp), new ErrorResponseListener2(this, skp), params, 20000, 2, 1f);
        }
    }

    /**
     * Hides both dialog buttons while the result goes to matchFinishUrl. 'v' is '0' only when the
     * player won more rounds: 2 to 1 sends '0', while 1 to 1 or 0 to 2 sends '1'.
     * ErrorButtonResetListener gets the dialog for the failure case.
     */
    void reportMatchEnd(final AlertDialog alert, final PatchedTextView title, final int newxp) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "partiasynk server finita partita " + matchOver + " " + newxp + " " + gameOutcome + " " + cpuRoundWins);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);

        final HashMap<String, String> paramsx = new HashMap<>();

        paramsx.put("v", gameOutcome > cpuRoundWins ? "0" : "1");
        paramsx.put("p", GameFactory.currentText);
        if (!matchOver) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "faccio la post");
            // method 1 = POST
            KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.matchFinishUrl, new GameResultListener(this, alert, title, newxp),
                    new ErrorButtonResetListener(this, alert), paramsx, 20000, 2, 1f);
        }
    }

    /**
     * Shows the experience gained. The difference is taken before the new total is stored, so an
     * old expAttuale of 1200 and newxp of 1350 show 150. A locked ring adds the unlock hint;
     * otherwise the ring's current level is shown.
     */
    void updateExpText(final int newxp, final String title, final PatchedTextView expTotal) {
        final long newxp2 = newxp - OpzioniGlobali.anelloUsato.expAttuale;
        OpzioniGlobali.anelloUsato.expAttuale = newxp;
        if (OpzioniGlobali.anelloUsato.isBloccato()) {
            expTotal.setText(MessageFormat.format("{0}\n{1}: {2}\n{3}", title, activity.getString(R.string.exp).toUpperCase(), newxp2, activity.getString(R.string.sblocca_livello_successivo_anello)));
        } else {

            expTotal.setText(MessageFormat.format("{0}\n{1}: {2}\n{3}: {4}", title, activity.getString(R.string.exp).toUpperCase(), newxp2, activity.getString(R.string
                    .exp_totale).toUpperCase(),
                    OpzioniGlobali.anelloUsato.getLivelloAttuale()));

        }
    }

    /**
     * Called when control comes back to the player. The toast and a fresh timer appear only when
     * the player has not passed and has no pending skip (OpzioniGame.wait <= 0). With a skip
     * pending, one is consumed and the turn goes straight to waitOpponentTurn, so wait 1 becomes 0
     * and the opponent moves. A player who has passed also goes there.
     */
    final void startPlayerTurn() {
        inTurnCheck = true;
        cancelPeriodicCheck();
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI PULISCO, ORA PUOI GIOCARE " + playerPassed + " " + OpzioniGame.wait);
        if (!playerPassed && OpzioniGame.wait <= 0) {
            cpuTurnCount = 0;
            Toast.makeText(activity, getText(R.string.ora_tuo_turno).toString().toUpperCase(), Toast.LENGTH_LONG).show();
            timerResetting = true;
            startTimerAnimation();
            timerResetting = false;

        }
        actionsDisabled = false;
        // Both sides have passed, so nothing more happens here; checkMatchEnd resolves the round.
        if (playerPassed && opponentPassed) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO ENTRAMBI");
        } else if (playerPassed || OpzioniGame.wait > 0) {
            if (OpzioniGame.wait > 0) {
                OpzioniGame.wait--;
            }
            waitOpponentTurn();
        }
    }

    /**
     * && binds tighter than ||, so the test reads opponentPassed || (waitavv > 0 &&
     * !playerPassed). When it holds, one opponent skip is consumed. If the player has not passed,
     * the player keeps the turn with a new timer; if the player has also passed, the round is
     * checked for its end.
     */
    final void waitOpponentTurn() {
        inTurnCheck = false;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ATTENDIAVVERSARIO CON WAITAVV= " + OpzioniGame.waitavv + " E WAIT UMANO = " + OpzioniGame.wait);
        if (opponentPassed || OpzioniGame.waitavv > 0 && !playerPassed) {
            if (OpzioniGame.waitavv > 0) {
                OpzioniGame.waitavv--;
            }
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
            // Otherwise wait for the opponent: lock the hand, show the toast and the 35-second
            // ring once per opponent turn (cpuTurnCount), then poll with startWaitingCheck.
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ATTENDO CHE AVVERSARIO GIOCHI CARTA " + cpuTurnCount);
            actionsDisabled = true;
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

    /**
     * New round against a remote opponent: stops the player's timer, locks the hand, shows an
     * indeterminate wait ring and polls with WaitRoundRunnable after pollIntervalMs.
     */
    private void waitOpponentRound() {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "Attendiavversarioumanoroundinit");

        timerResetting = true;
        progressBar.cancelAnimation();
        actionsDisabled = true;

        timerResetting = false;
        try {
        if (timerHandler != null)
            timerHandler.removeCallbacks(timerRunnable);
        } catch (Exception ex) {

        }
        checkHandler = new Handler();
        checkTask = new WaitRoundRunnable(this);
        checkHandler.postDelayed(checkTask, pollIntervalMs);
        showWaitIndeterminate();
    }

    /**
     * Used in remote matches when the opponent decides who starts: locks the hand, shows the
     * waiting ring and starts polling.
     */
    private void waitOpponentStart() {
        Toast.makeText(activity, R.string.attendi_avversario_sceglie_chi_inizia, Toast.LENGTH_LONG).show();
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ATTENDO CHE AVVERSARIO SCELGA INIZIO");
        actionsDisabled = true;
        showWaitIndeterminate();
        startPeriodicCheck();
    }

    /**
     * Replaces any wait or communication dialog with a non-cancelable 'CPU is processing' dialog.
     * It stays until showCommunication or checkMatchEnd dismisses waitDialog.
     */
    private void showWaitDialog() {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "DIALOGATTESA");
        if (waitDialog != null)
            waitDialog.dismiss();
        if (alertDialog != null)
            alertDialog.dismiss();

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_attesa, null, false);

        ((PatchedTextView) dialogView.findViewById(R.id.textViewTitoloAttesa)).setText(R.string.cpu_sta_elaborando);
        ((PatchedTextView) dialogView.findViewById(R.id.textViewTitoloAttesa)).setTypeface(FontProvider.loadSharkFont());

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        waitDialog = dialogBuilder.create();
        KingdomUtils.showImmersiveDialog(waitDialog, activity.getWindow().getDecorView().getSystemUiVisibility());
        YoYo.with(Techniques.FadeInDown).duration(700L).playOn(dialogView.findViewById(R.id.textViewTitoloAttesa));

    }


    /**
     * Applies the ability of an opponent unit card, then puts the card on opponent row cardPile (0
     * soldiers, 1 archers, 2 trebuchets). Effect 12 shortens the player's next timer and 11 adds a
     * random deck card to the opponent's hand. Effect 10 gives the opponent an extra move (waitavv
     * 1), 6 places a matching deck card too, 2 revives a discard and 4 spies. Effect 5 may switch
     * rows, 7 clears the player's soldiers and 8 doubles the card's own row.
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
                cpuHandCards.add(level.cpuLivello.mazzo.listamazzo.get(rand.nextInt(level.cpuLivello.mazzo.listamazzo.size())));

            }
        } else if (currentCard.effettospeciale == 10) {
            showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
            OpzioniGame.waitavv = 1;
            OpzioniGame.wait = 0;
        } else if (currentCard.effettospeciale == 6) {
            // Muster: the first deck card that GameFactory.filterSameCards matches is taken from
            // the deck and placed through placeOpponentCard, so its own ability runs as well. With
            // no match, only the message is shown.
            List<Carta> filteredList = GameFactory.filterSameCards(level.cpuLivello.mazzo.listamazzo, currentCard);

            if (filteredList.size() > 0) {
                level.cpuLivello.mazzo.listamazzo.remove(filteredList.get(0));
                placeOpponentCard(filteredList.get(0));
            } else {
                showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
            }
        } else if (currentCard.effettospeciale == 2) {
            // Medic: only non-special discards qualify, and with GameFactory.flagK set nothing is
            // revived here. chooseCardToDraw picks the card, which leaves the discard pile and is
            // placed with its own ability.
            List<Carta> filteredList = GameFactory.filterNonSpecialCards(carteUsateAvv);

            if (filteredList.size() > 0) {
                if (!GameFactory.flagK) {
                    Carta cartaOppponent = chooseCardToDraw(filteredList);
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ALLA FINE QUI PESCO X DAVVERO " + cartaOppponent);
                    carteUsateAvv.remove(cartaOppponent);
                    showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta));
                    placeOpponentCard(cartaOppponent);

                }
            }
        } else if (currentCard.effettospeciale == 4) {
            // Spy: the card lands on the player's matching row instead of the opponent's. If the
            // opponent's deck is not empty, the message shows, and unless GameFactory.flagK is set
            // the opponent draws two random cards, or the last one when only one is left. The
            // final step skips effect 4, so the card is not placed twice.
            if (cardPile == 0) {
                soldierCards.add(currentCard);
            } else if (cardPile == 1) {
                archerCards.add(currentCard);
            } else if (cardPile == 2) {
                trebuchetCards.add(currentCard);
            }

            if (level.cpuLivello.mazzo.listamazzo.size() > 0) {
                showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta));

                if (!GameFactory.flagK) {
                    if (level.cpuLivello.mazzo.listamazzo.size() > 1) {
                        Random generator = new Random();
                        Carta carta = level.cpuLivello.mazzo.listamazzo.get(generator.nextInt(level.cpuLivello.mazzo.listamazzo.size()));
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + carta);
                        cpuHandCards.add(carta);
                        level.cpuLivello.mazzo.listamazzo.remove(carta);

                        carta = level.cpuLivello.mazzo.listamazzo.get(generator.nextInt(level.cpuLivello.mazzo.listamazzo.size()));
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + carta);
                        cpuHandCards.add(carta);
                        level.cpuLivello.mazzo.listamazzo.remove(carta);
                    } else {

                        cpuHandCards.add(level.cpuLivello.mazzo.listamazzo.get(0));
                        level.cpuLivello.mazzo.listamazzo.clear();
                    }
                }

            }
        } else if (currentCard.effettospeciale == 5) {

            // Row switch (effect 5): a card marked agilesoldato stays on row 0 and is otherwise
            // rebuilt as a CartaSoldato for row 0. An unmarked card stays on row 1 and is
            // otherwise rebuilt as a CartaArciere for row 1. For example, an agilesoldato card
            // played for row 2 ends on row 0. Only valore and effettospeciale are copied to the
            // rebuilt card.
            if (cardPile != 0 || !currentCard.agilesoldato) {
                if (cardPile != 1 || currentCard.agilesoldato) {
                    if (currentCard.agilesoldato) {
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

            // Effect 7 acts on the player's soldier row, and only when that row scores 10 or more.
            discardLowestCards();

            showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
        } else if (currentCard.effettospeciale == 8) {

            addBonusEffect(cardPile);

            showCommunication(currentCard.effettospeciale(), activity.getString(R.string.abilita_carta).toUpperCase());
        }

        // Every card except a spy ends on the opponent row chosen above.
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
        // filteredList must not be empty, because its first element is read before the search. The
        // result is always a member of the list; GameFactory.highestValueCard decides only when no
        // card has one of the listed effects.
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI PESCO " + String.valueOf(filteredList.get(0)));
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

    /**
     * Places an opponent card by its type. A ruler first runs its ability by tipomazzo and
     * effettospeciale. Some abilities turn the ruler into a spell card that the spell branch below
     * applies, and some place another card recursively and return. The rest apply their effect and
     * match no type branch afterwards. CartaSpeciale, CartaMagia, the three unit classes and
     * CartaPassato are handled next.
     */
    private void placeOpponentCard(Carta oppCard) {
        try {
            KingdomUtils.logDebug(TAG, "***** **** METTI CARTE AVVERSARIO " + oppCard + " " + oppCard.effettospeciale + " " + oppCard.tipodicarta);

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);

            if (oppCard.getClass().getName().equals(CartaRegnante.class.getName())) {
                KingdomUtils.logDebug(TAG, "QUI ABILIt\u00e0 REGNANTE ");
                opponentStalled = true;
                showCommunication(oppCard.effettospeciale(), activity.getString(R.string.abilita_regnante));
                // tipomazzo 0: effect 0 becomes a type 2 spell and effect 1 a clearing spell (type
                // 0). Effect 2 doubles opponent row 2, and effect 3 discards the player's
                // trebuchet row when it scores 10 or more.
                if (((CartaRegnante) oppCard).tipomazzo == 0) {
                    switch (((CartaRegnante) oppCard).effettospeciale) {
                        case 0:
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

                            // Row flags built from the player's doubling cards; only index 2, the
                            // trebuchet row's flag, goes to scoreHandFull together with the row's
                            // weather flag and effettiAttivi[3].
                            boolean ef[] = new boolean[3];
                            for (int i = 0; i < cartePlayer.size(); i++) {
                                ef[cartePlayer.get(i).effettospeciale] = true;
                            }
                            if (GameFactory.scoreHandFull(trebuchetCards, ef[2], effettiAttivi[2], effettiAttivi[3]).miopunteggioparziale >= 10) {
                                moveCardsKeepSpecial(trebuchetCards, OpzioniGame.listacartescarti);
                                aggiornaTabellone();
                            }

                            break;
                    }
                } else if (((CartaRegnante) oppCard).tipomazzo == 1) {
                    // tipomazzo 1: effect 0 places the card held in scelta, if any, and returns.
                    // Effect 1 moves a random opponent discard back to its hand unless
                    // GameFactory.flagK is set. Effects 2 and 3 double opponent rows 0 and 2.
                    switch (((CartaRegnante) oppCard).effettospeciale) {
                        case 0:
                            if (((CartaRegnante) oppCard).scelta != null)
                                placeOpponentCard(((CartaRegnante) oppCard).scelta);
                            return;

                        case 1:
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

                    // tipomazzo 2: effect 0 discards the player's soldier row at 10 or more
                    // points, and effect 1 sends a value-2 spy soldier. Effect 2 doubles opponent
                    // row 1, and effect 3 becomes a type 4 spell.
                    switch (((CartaRegnante) oppCard).effettospeciale) {
                        case 0:
                            boolean ef[] = new boolean[3];
                            for (int i = 0; i < cartePlayer.size(); i++) {
                                ef[cartePlayer.get(i).effettospeciale] = true;
                            }
                            if (GameFactory.scoreHandFull(soldierCards, ef[0], effettiAttivi[0], effettiAttivi[3]).miopunteggioparziale >= 10) {
                                moveCardsKeepSpecial(soldierCards, OpzioniGame.listacartescarti);
                                aggiornaTabellone();
                            }
                            break;
                        case 1:
                            // The id -98 marks this generated soldier. Because of effect 4,
                            // applySpecialEffect puts it on the player's soldier row and lets the
                            // opponent draw.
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
                            oppCard = new CartaMagia();
                            oppCard.tipodicarta = 4;
                            break;
                    }
                }
            }
            // A special card: tipodicarta 0 is a decoy that takes cartadaselezionaretemppercpu
            // back to the opponent's hand and leaves a placeholder on its row. Type 1 adds a
            // doubling marker for row tipodamettere. Type 2 destroys the cards
            // destroyMatchingCards picks across the whole table.
            if (oppCard.getClass().getName().equals(CartaSpeciale.class.getName())) {
                if (oppCard.tipodicarta == 0) {

                    Carta cartadaselezionaretemppercpu = ((CartaSpeciale) oppCard).cartadaselezionaretemppercpu;
                    cpuHandCards.add(cartadaselezionaretemppercpu);
                    if (cartadaselezionaretemppercpu.getClass().getName().equals(CartaSoldato.class.getName())) {

                        // With GameFactory.flagK the row card is matched by idCartaUtente instead
                        // of by object; the last matching index wins, and -99 means no match, so
                        // nothing is removed. Otherwise List.remove takes the same object off the
                        // row.
                        if (GameFactory.flagK) {
                            int index = -99;
                            int in = 0;
                            KingdomUtils.logDebug(TAG, " DECOY ");
                            for (Carta cartatemp : cpuGraveyardCards) {
                                KingdomUtils.logDebug(TAG, " DECOY " + cartatemp.idCartaUtente + " " + cartadaselezionaretemppercpu.idCartaUtente);
                                index = cartatemp.idCartaUtente == cartadaselezionaretemppercpu.idCartaUtente ? in : index;
                                in++;
                            }
                            if (index != -99) {
                                KingdomUtils.logDebug(TAG, " DECOY " + cpuGraveyardCards.size());
                                cpuGraveyardCards.remove(cpuGraveyardCards.get(index));
                                KingdomUtils.logDebug(TAG, " DECOY " + cpuGraveyardCards.size());
                            }
                        } else
                            cpuGraveyardCards.remove(cartadaselezionaretemppercpu);


                        // A type 0 CartaSpeciale placeholder takes the returned card's place on
                        // the row.
                        CartaSpeciale cartaSpeciale = new CartaSpeciale();
                        cartaSpeciale.tipodicarta = (0);
                        cpuGraveyardCards.add(cartaSpeciale);
                    } else if (cartadaselezionaretemppercpu.getClass().getName().equals(CartaArciere.class.getName())) {

                        if (GameFactory.flagK) {
                            int index = -99;
                            int in = 0;
                            for (Carta cartatemp : archerCards2) {
                                KingdomUtils.logDebug(TAG, " DECOY " + cartatemp.idCartaUtente + " " + cartadaselezionaretemppercpu.idCartaUtente);
                                index = cartatemp.idCartaUtente == cartadaselezionaretemppercpu.idCartaUtente ? in : index;
                                in++;
                            }
                            if (index != -99) {
                                KingdomUtils.logDebug(TAG, " DECOY " + archerCards2.size());
                                archerCards2.remove(archerCards2.get(index));
                                KingdomUtils.logDebug(TAG, " DECOY " + archerCards2.size());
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
                                KingdomUtils.logDebug(TAG, " DECOY " + cartatemp.idCartaUtente + " " + cartadaselezionaretemppercpu.idCartaUtente);
                                index = cartatemp.idCartaUtente == cartadaselezionaretemppercpu.idCartaUtente ? in : index;
                                in++;
                            }
                            if (index != -99) {
                                KingdomUtils.logDebug(TAG, " DECOY " + cpuSiegeCards.size());
                                cpuSiegeCards.remove(cpuSiegeCards.get(index));
                                KingdomUtils.logDebug(TAG, " DECOY " + cpuSiegeCards.size());
                            }
                        } else
                            cpuSiegeCards.remove(cartadaselezionaretemppercpu);

                        CartaSpeciale cartaSpeciale = new CartaSpeciale();
                        cartaSpeciale.tipodicarta = (0);
                        cpuSiegeCards.add(cartaSpeciale);
                    }
                    redrawOpponentTable();
                } else if (oppCard.tipodicarta == 1) {
                    addBonusEffect(((CartaSpeciale) oppCard).tipodamettere);
                    showCommunication(oppCard.effettospeciale(), activity.getString(R.string.abilita_carta));
                } else if (oppCard.tipodicarta == 2) {
                    destroyMatchingCards();
                    showCommunication(oppCard.effettospeciale(), activity.getString(R.string.abilita_carta));
                }

            } else {
                if (oppCard.getClass().getName().equals(CartaMagia.class.getName())) {
                    KingdomUtils.logDebug(TAG, "QUI CON MAGIA");
                    // A clearing spell resets all four flags and is not kept. Any other type t
                    // sets flag t - 1 and stays in cpuBoardCards; types 1 to 3 play a sound and
                    // type 4 plays none.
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
                    KingdomUtils.logDebug(TAG, "QUI CON COMBATTENTE");
                    applySpecialEffect(oppCard, 0);
                } else if (oppCard.getClass().getName().equals(CartaArciere.class.getName())) {
                    KingdomUtils.logDebug(TAG, "QUI CON ARCIERE");
                    applySpecialEffect(oppCard, 1);
                } else if (oppCard.getClass().getName().equals(CartaTrabucco.class.getName())) {
                    KingdomUtils.logDebug(TAG, "QUI CON TRABUCCO " + oppCard.effettospeciale);
                    applySpecialEffect(oppCard, 2);
                } else if (oppCard.getClass().getName().equals(CartaPassato.class.getName())) {
                    KingdomUtils.logDebug(TAG, "QUI PASSATO");
                    // The message appears only while the player is still playing; opponentPassed
                    // is set either way.
                    if (!playerPassed) {
                        showCommunication(activity.getString(R.string.avversario_passa_mano), activity.getString(R.string.attenzione));
                    }
                    opponentPassed = true;
                }
            }
            // In the tutorial, the opponent's hand size after a placement selects the next step: 9
            // cards opens the trebuchet step, 8 the battle step and 7 the avatar step.
            if (OpzioniGlobali.wizard && cpuHandCards.size() == 9) {
                showTrabucchiWizard();
            } else if (OpzioniGlobali.wizard && cpuHandCards.size() == 8) {
                showBattleWizard();
            } else if (OpzioniGlobali.wizard && cpuHandCards.size() == 7) {
                showAvatarWizard();
            }
        } catch (Exception ex) {
            ErrorLogger.report(ex);
        }
    }

    /**
     * Opponent doubling marker for row effetto (0 to 2). Because temp is set, moveCards drops it
     * at round start instead of moving it to carteUsateAvv.
     */
    private void addBonusEffect(int effetto) {
        CartaRaddoppio carta = new CartaRaddoppio();
        carta.effettospeciale = (effetto);
        carta.temp = (true);
        bonusEffects.add(carta);
    }

    private static final String TAG = "THEKINGDOM-GAMEFRAGMENT";

    /**
     * Removes the card from the opponent's hand when it is there, announces effect 3, places the
     * card through placeOpponentCard and then runs checkMatchEnd. resolveCardPlacement uses it
     * when inPlayerTable is true.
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
     * Ends the match: vinto 0 is a player win, 1 a loss and 2 a draw, and a non-empty messaggio
     * replaces the standard text. With GameFactory.flagK the timers stop first. A win pays the
     * level reward, may unlock the next level and checks the three objectives. Gold is saved, the
     * currency views refresh, and a non-cancelable dialog with mode-dependent buttons appears.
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
        KingdomUtils.logDebug(TAG, "QUI FINITA LA PARTITA " + vinto + " " + messaggio + " " + level.livello + " oro att " + OpzioniGlobali.oroattuale + " liv oro ric " + level.ororicompensa);
        AlertDialog.Builder constructor = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
        activity.getString(R.string.bravo_hai_vintooro);
        PatchedTextView textViewService = null;
        View tabView = null;
        try {
            HashMap<String, String> parameters = new HashMap<>();
            // Only a win on the highest unlocked level advances progress. If level 5 is played and
            // 5 is saved, level 6 is saved, flagD is set and 'l' becomes counter + 1, with counter
            // read before it is set to 5. The 76 limit means this path never saves a level above
            // 77.
            if (vinto == 0) {
                AppController app = (AppController) activity.getApplication();
                app.sendWinOro(level.ororicompensa);

                KingdomUtils.logDebug(TAG, "FINITA E " + level.livello + " " + SharedSettings.getLevel(activity.getApplicationContext()));
                if (level.livello == SharedSettings.getLevel(activity.getApplicationContext()) && level.livello <= 76) {
                    SharedSettings.saveLevel(activity.getApplicationContext(), level.livello + 1);
                    GameFactory.flagD = true;
                    KingdomUtils.logDebug(TAG, "TAVERNA ?" + level.taverna);
                    parameters.put("l", "" + (GameFactory.counter + 1));
                }
                GameFactory.counter = level.livello;
            } else
                parameters.put("l", "" + SharedSettings.getLevel(activity.getApplicationContext()));

            tabView = activity.getLayoutInflater().inflate(R.layout.dialog_comunicazioni_fine_partita, null, false);

            textViewService = (PatchedTextView) tabView.findViewById(R.id.textViewComunicazioni_1);
            textViewService.setTypeface(AppController.getInstance().getTypeface("font_Bangers.ttf"));
            // Stored before the objectives are tested, so soddisfatto sees the match result.
            levelVictory.statopartita = vinto;
            if (!GameFactory.flagK) {

                // Objectives are checked only offline and only on a win. The first one met
                // replaces ororicompensa with its reward, and the second and third add theirs.
                // With rewards 50, 30 and 20 and objectives 1 and 3 newly met, the total is 70.
                // When objective 1 was already done, the others add to the base reward. Completed
                // objectives never pay again.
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
                    // Redrawn after the checks so newly completed objectives show their new image.
                    showObjectiveStars(tabView);

                    SharedSettings.saveMissionsDone(activity, GameFactory.serializeObjectives());
                }
            }
            // Gold grows only on a win, by the reward as adjusted by the objectives. It is saved
            // and sent in 'o' in every case.
            if (vinto == 0) {
                OpzioniGlobali.oroattuale += level.ororicompensa;
                parameters.put("m", GameFactory.serializeObjectives());
            }
            SharedSettings.saveForum(activity.getApplicationContext(), OpzioniGlobali.oroattuale);

            MainActivity.updateCurrencyViews();

            parameters.put("o", "" + OpzioniGlobali.oroattuale);
            // Standard texts: a win offline shows the gold earned, plus the unlock note when flagD
            // is set on a level with taverna. A remote win shows only the win text. Loss and draw
            // use the larger size 55.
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

            // sendRequest does nothing when GameFactory.flagK is set; the remote result goes
            // through reportMatchEnd below instead.
            sendRequest(parameters);

            KingdomUtils.logDebug(TAG, "QUI MESSAGGIO " + messaggio);
            textViewService.setText(messaggio);

            constructor.setView(tabView);
            constructor.setCancelable(false);
            // Remote matches offer exit or a new opponent. Offline matches offer exit and replay,
            // plus the next match after a win.
            if (GameFactory.flagK) {
                constructor.setNegativeButton(activity.getString(R.string.esci), new MatchEndExitListener(this));
                constructor.setPositiveButton(activity.getString(R.string.nuovoavversario), new MatchEndNewOpponentListener(this));
            } else {
                constructor.setNegativeButton(activity.getString(R.string.esci), new MatchEndHomeListener(this));
                constructor.setNeutralButton(activity.getString(R.string.rigioca_partita), new ReplayMatchListener(this, vinto));
                if (vinto == 0) {
                    constructor.setPositiveButton(activity.getString(R.string.prossima_partita), new NextMatchListener(this));
                }
            }
        } catch (Exception f) {
            KingdomUtils.logException(TAG, f);
            ErrorLogger.report(f);
        }

        AlertDialog dialog = constructor.create();
        KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
        // In remote matches reportMatchEnd hides the dialog buttons and posts the result to the
        // server.
        if (GameFactory.flagK) {
            reportMatchEnd(dialog, (PatchedTextView) tabView.findViewById(R.id.textViewComunicazioni_1), vinto);
        }
        YoYo.with(Techniques.FadeInDown).duration(1500L).playOn(tabView.findViewById(R.id.textViewComunicazioni_1));
    }

    /**
     * Each of the three star images shows the resource that the matching objective reports for its
     * state; level.listaObbiettivi must hold at least three entries.
     */
    private void showObjectiveStars(View tabView) {
        ((ImageView) tabView.findViewById(R.id.imageViewDialogStar))
                .setImageResource(level.listaObbiettivi.get(0).getResource());

        ((ImageView) tabView.findViewById(R.id.imageViewDialogStar2))
                .setImageResource(level.listaObbiettivi.get(1).getResource());

        ((ImageView) tabView.findViewById(R.id.imageViewDialogStar3))
                .setImageResource(level.listaObbiettivi.get(2).getResource());

    }

    /**
     * Sends the given parameters to the server, unless flagK is set.
     */
    private void sendRequest(HashMap<String, String> payload) {
        if (GameFactory.flagK) return;

        // The update goes to aggiornaDatiUtenteUrl and is answered through RequestCallback or
        // RequestErrorCallback.
        KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.aggiornaDatiUtenteUrl, new RequestCallback(this),
                new RequestErrorCallback(this), payload, 20000, 2, 1.0f);
    }

    /**
     * Dismisses the dialog, stops the timers and resets the match state.
     * */
    void endGameDialog(DialogInterface dialogInterface) {
        // Order matters: polling and timers stop, and resetGame runs while the views and static
        // lists still exist. Only then does clearGameData drop the lists before
        // MainActivity.showFragment4 switches screens.
        if (dialogInterface != null)
            dialogInterface.dismiss();

        cancelPeriodicCheck();

        resetGame();

        matchOver = true;
        timerResetting = true;

        if (progressBar != null )
            progressBar.cancelAnimation();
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
        // Resets the match flags, counters and hand slots, and leaves the card lists to startGame.
        // Setting GameFactory.sound to true makes the next onResume call startGame instead of
        // continuing this match.
        clearCardTags();
        hideCardViews();
        GameFactory.maxValue = 99;
        awaitingFirstPlay = true;
        gameOutcome = 0;
        cpuRoundWins = 0;
        pareggio = 0;
        cpuTurnCount = 0;
        playerPassed = false;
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
     * Moves every non-temp card to target and then empties source, so temp cards such as the
     * doubling markers are dropped rather than discarded.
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
     * Clears a row but spares special cards. The first pass copies into target every card except
     * those that are both temp and special. The second pass walks target and removes from source
     * each non-special card, so special cards stay on the row. Removal uses List.remove, which
     * compares with equals.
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
        // Round start: clears all effects and skip counters, hides the row badges, and resets the
        // passes and the timer speed-up. Every row is emptied into the discard piles before any
        // faction or ring effect runs.
        effettiAttivi[0] = false;
        effettiAttivi[1] = false;
        effettiAttivi[2] = false;
        effettiAttivi[3] = false;
        OpzioniGame.wait = 0;
        OpzioniGame.waitavv = 0;
        OpzioniGame.waitavv2 = false;
        Iterator<BadgeView> btagIterator = cardAnimators.iterator();
        while (btagIterator.hasNext()) {
            BadgeView btagCurrent = btagIterator.next();
            btagCurrent.hide();
        }

        cardAnimators.clear();
        accellera = 0;
        playerPassed = false;
        rootView.findViewById(R.id.buttonPassa).setEnabled(true);
        opponentPassed = false;

        // moveCards drops each row's temp cards. The views are removed below, so aggiornaTabellone
        // rebuilds the rows from empty lists.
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

        // All six row layouts are emptied. A failure is only logged and the redraw still follows.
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


        // From the second round on, an active ring 7 returns one random discarded card to the hand
        // and lays the hand out again.
        if(!isFirstRound) {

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

            // The opponent's faction skill 0 applies when roundNumber is 1, and the player's
            // faction 0 when roundNumber is 0; each needs cards left in its own deck. Either one
            // shows the faction dialog, and ShowNinjaDialogRunnable or ShowMagicDialogRunnable
            // runs after 1.5 s.
            if (level.cpuLivello.fazione.specialskill == 0 && roundNumber == 1 && level.cpuLivello.mazzo.listamazzo.size() > 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                alert.setCustomTitle(createTitleView(activity.getString(R.string.abilita_fazione).toUpperCase()));
                alert.setCancelable(false);
                alert.setMessage((activity.getString(R.string.abilita_ninja)));
                AlertDialog alert1 = alert.create();
                KingdomUtils.showImmersiveDialog(alert1, activity.getWindow().getDecorView().getSystemUiVisibility());

                setDialogFont(alert1);

                new Handler().postDelayed(new ShowNinjaDialogRunnable(this, alert1), 1500);
                isNinja = true;
            }

            if (faction ==0 && roundNumber == 0 && OpzioniGame.mazzo.size() > 0 ) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                alert.setCustomTitle(createTitleView(activity.getString(R.string.abilita_fazione).toUpperCase()));
                alert.setCancelable(false);
                alert.setMessage((activity.getString(R.string.abilita_ninja)));
                AlertDialog alert1 = alert.create();

                KingdomUtils.showImmersiveDialog(alert1, activity.getWindow().getDecorView().getSystemUiVisibility());

                setDialogFont(alert1);

                new Handler().postDelayed(new ShowMagicDialogRunnable(this, alert1), 1500);
                isNinja= true;
            }

             // The opponent is asked to move here only when it holds the first move and no faction
             // dialog was shown.
             if(!awaitingFirstPlay && !isNinja)
                requestOpponentMove();


            // A remote match waits for the opponent's round data.
            if (GameFactory.flagK) {

                waitOpponentRound();

            }
        }


    }
    /**
     * Applies the Champagne font to the dialog's standard message view; a dialog without one is
     * skipped silently.
     */
    final void setDialogFont(AlertDialog alert1) {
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
        // Central turn check after every move: closes the wait dialog, redraws the board and may
        // auto-pass an empty hand. When both sides have passed, it scores the round and either
        // ends the match or shows the round-end dialog. Otherwise it decides whether the opponent
        // moves next.
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "Controllosefinitapartita " + (playerPassed) + " AVV " + (opponentPassed));
        try {



            if (waitDialog != null)
                waitDialog.dismiss();

            aggiornaTabellone();

            checkEmptyHand();


            if (playerPassed && opponentPassed) // se entrambi hanno passato
            {
                String finaltext = "";
                // Round totals are recorded each time a round is resolved.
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

                // Round result. Equal scores go to the side whose faction skill is 1 when only one
                // side has it (opponent skill 1 against a player faction other than 1, or the
                // reverse); otherwise the round is a draw.
                if (playerRoundScore > cpuRoundScore) // se io sono maggiore avv
                {
                    drawCount = 0;
                    gameOutcome++;
                } else if (cpuRoundScore > playerRoundScore) {
                    drawCount = 1;
                    cpuRoundWins++;
                } else {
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

                // Match-end test, with draws counting double. One win plus one draw gives 1 + 0 +
                // 2 = 3 > 2, so the match ends 1 to 0 for the player. One win plus one loss gives
                // 2, so a third round follows. Two draws give 4 and end as a draw (vinto 2). Two
                // wins by either side also end the match.
                if (gameOutcome+cpuRoundWins+(pareggio*2)>2 || gameOutcome==2 || cpuRoundWins==2) {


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
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity,R.style.TheKingdom_Widget_Dialog_Transparent);

                    // Without a faction tie-break text, drawCount picks the won, lost or draw
                    // text.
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

                    alert.setView(v);

                    alert.setCancelable(false);
                    alert.setPositiveButton(activity.getString(R.string.prossimo_round), new RoundEndDialogListener(this));
                    AlertDialog dialog = alert.create();
                    KingdomUtils.showImmersiveDialog(dialog, activity.getWindow().getDecorView().getSystemUiVisibility());
                    // In remote matches the round-end dialog runs a 5-second countdown, with
                    // RoundCountdownListener attached.
                    if (GameFactory.flagK) {

                        roundTimer.setVisibility(View.VISIBLE);
                        roundTimer.setMax(5);
                        roundTimer.setTitleColor(ContextCompat.getColor(activity, R.color.verde_vinte));
                        roundTimer.animateProgress(5, 0, new RoundCountdownListener(this, dialog),5000);

                    }
                    YoYo.with(Techniques.StandUp).duration(700L).playOn(v.findViewById(R.id.textViewComunicazioni_1));

                }

            }
            else {


                // The player has neither passed nor a skip pending, so the player keeps the move.
                // If the opponent passed or still has skips, and requestOpponentMove marked
                // waitavv2, one opponent skip is consumed here.
                if (playerPassed == false && OpzioniGame.wait <= 0) // se il giocatore non ha passato e non ha wait
                {
                    if (opponentPassed == true || OpzioniGame.waitavv > 0) //avversario ha passato oppure prima soffriva di wait per cui cedo il turno
                    {
                        if(OpzioniGame.waitavv2 == true)
                        {
                            OpzioniGame.waitavv2 = false;
                            OpzioniGame.waitavv--;


                        }
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI RILANCIO WAIT? " + OpzioniGame.waitavv + " oppure avversario ha passato "+opponentPassed);

                    }
                } else {
                    // The player has passed or must skip: one skip is consumed and the move goes
                    // to the opponent.
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "TU PER ORA HAI FINITO " + OpzioniGame.wait);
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
        // Auto-pass: returns true only when the hand is empty, cpuHiddenHand is set, the player
        // has not passed and no decoy choice is pending (maxValue 1). A remote match also posts a
        // CartaPassato and redraws. Any exception returns false.
        boolean isUserTagged = true;
        try {
            if (OpzioniGame.listacarte.size() == 0 && cpuHiddenHand && !playerPassed) {
                if (GameFactory.maxValue != 1) {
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
            return false;
        }

        return isUserTagged;

    }

    /**
     * logica cpu: sceglie la carta da giocare
     * */


    Carta pickCpuCard(Cpu brain) {
        // Hands the board, both discard piles, doubling markers, effects, scores, pass states and
        // the opponent's deck to Cpu.giocaCarta, which picks the opponent's card.
        return brain.giocaCarta(cpuHandCards, archerCards, soldierCards, trebuchetCards, archerCards2, cpuGraveyardCards, cpuSiegeCards, carteUsateAvv, cartePlayer,bonusEffects,OpzioniGame.listacarte.size(),effettiAttivi,playerRoundScore,cpuRoundScore,gameOutcome,cpuRoundWins,playerPassed,opponentStalled,faction, level.cpuLivello.mazzo.listamazzo);
    }


    /**
     * richiede mossa avversario: in multi attende la mossa umana, altrimenti avvia la cpu
     * */
    final void requestOpponentMove() {
        // Gives the move to the opponent. Remote matches only log here, because the poll delivers
        // the move. Offline, pending skips mark waitavv2 and the wait dialog opens. checkMatchEnd
        // then runs directly when the opponent passed or is skipping; otherwise a new
        // OpponentMoveTask starts unless aiBusy is set.
        try {
            if (GameFactory.flagK)
            {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI DEVO ATTENDERE LA MOSSA AVVERSARIO UMANO");
            }
            else {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "MOMENTOAVVERSARIO CON WAIT " + OpzioniGame.waitavv + " " + OpzioniGame.waitavv2);
                if(OpzioniGame.waitavv > 0)
                    OpzioniGame.waitavv2 = true;

                showWaitDialog();

                AsyncTask<Void, Void, Carta> backgroundTask = new OpponentMoveTask(this);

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
        // Runs when the player's soldier row has cards and scores 10 or more. Every card
        // GameFactory.bestValueCards returns that is still on the row (same idCartaUtente) goes to
        // the discard pile. A row scoring 9 is left as it is.
        try {


            boolean[] specialCardFlags = new boolean[3];
            for (int mallo = 0; mallo < cartePlayer.size(); mallo++)
                specialCardFlags[cartePlayer.get(mallo).effettospeciale] = true;
            RispostaInfo puntieggiopedinavv = GameFactory.scoreHandFull(soldierCards, (specialCardFlags[0]), effettiAttivi[0],effettiAttivi[3]);


            if (soldierCards.size() > 0 && puntieggiopedinavv.miopunteggioparziale >= 10) // se il punteggio parziale è almeno 10
            {

                List<Carta> pessimeCarte = GameFactory.bestValueCards(soldierCards); // lista delle carte peggiori

                if(pessimeCarte.size() > 0) {
                    Iterator<Carta> iterator = pessimeCarte.iterator(); // ciclo loop

                    while (iterator.hasNext()) {

                        Carta carta = iterator.next();
                        int idcartacarta = carta.idCartaUtente;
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
        // Opponent-row counterpart of the player's effect 7. It uses the opponent's doubling flags
        // and moves the hits to carteUsateAvv. A toast reports a row under 10 points or an empty
        // choice.
        boolean[] specialCardFlags = new boolean[3];
        for (int mallo = 0; mallo < bonusEffects.size(); mallo++)
            specialCardFlags[bonusEffects.get(mallo).effettospeciale] = true;
        RispostaInfo puntieggiopedinavv = GameFactory.scoreHandFull(cpuGraveyardCards, (specialCardFlags[0]), effettiAttivi[0],effettiAttivi[3]);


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
        // Gathers all six rows and asks GameFactory.bestValueCards for targets across the whole
        // table. Each target is checked against every row by idCartaUtente and moved to its
        // owner's discard pile. An empty table or an empty choice only shows a toast.
        try {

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

	/**
	 * Redraws both tables and recomputes both totals. Each row is scored by
	 * GameFactory.scoreHandFull with its doubling flag, its weather flag and effettiAttivi[3]; row
	 * totals of 7, 5 and 0 give playerRoundScore 12. The totals also set the score colours and are
	 * appended to levelVictory on every call.
	 */
	final void aggiornaTabellone() {
		try {
			
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "*** SETTATABELLONIPUNTEGGIO ***");
			playerRoundScore = 0;
			// Rows are redrawn first, which also refreshes each card's value badge.
			redrawMyTable();
			redrawOpponentTable();

			boolean[] spcardsMyHand = new boolean[3];
			boolean[] spcardsOpponentHand = new boolean[3];
			for (int i = 0; i<cartePlayer.size();i++){
				spcardsMyHand[cartePlayer.get(i).effettospeciale] = true;
			}

			// Weather images: flag 0 covers both soldier rows, flag 1 both archer rows and flag 2
			// both trebuchet rows. Flag 3 shows the moon overlay across the board with a dark
			// background.
			if (effettiAttivi[0])
			{


				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaysoldativero), R.drawable.tabellone_riga_magia_soldati_ghiaccio, 0,
						((ImageView)rootView.findViewById(R.id.imglinlaysoldativero)).getHeight(), true, null);
				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaysoldatiavvvero), R.drawable.tabellone_riga_magia_soldati_ghiaccio, 0,
						((ImageView)rootView.findViewById(R.id.imglinlaysoldatiavvvero)).getHeight(), true, null);
			}


			if (effettiAttivi[1]){

				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlayarcierivero), R.drawable.tabellone_riga_magia_arcieri_vento,0,
						((ImageView)rootView.findViewById(R.id.imglinlayarcierivero)).getHeight(),true,null);
				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlayarcieriavvvero), R.drawable.tabellone_riga_magia_arcieri_vento, 0,
						((ImageView)rootView.findViewById(R.id.imglinlayarcieriavvvero)).getHeight(), true, null);

			}

			if (effettiAttivi[2])
			{


				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaytrabuccovero), R.drawable.tabellone_riga_magia_trabucchi_pioggia,0,
						((ImageView)rootView.findViewById(R.id.imglinlaytrabuccovero)).getHeight(),true,null);
				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaytrabuccoavvvero), R.drawable.tabellone_riga_magia_trabucchi_pioggia,0,
						((ImageView)rootView.findViewById(R.id.imglinlaytrabuccoavvvero)).getHeight(),true,null);
			}

			try {
				if (effettiAttivi[3]) {
					KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.lunaTabelloneView), R.drawable.tabellone_riga_magia_luna, ((ImageView) rootView.findViewById(R.id.lunaTabelloneView)).getWidth(), 0,
							true, null);
					rootView.findViewById(R.id.lunaTabelloneView).setBackgroundColor(ContextCompat.getColor(activity,R.color.nero_40));
				} else {
					((ImageView)rootView.findViewById(R.id.lunaTabelloneView)).setImageDrawable(null);
					rootView.findViewById(R.id.lunaTabelloneView).setBackgroundColor(ContextCompat.getColor(activity,R.color.trasparente));
				}
			} catch (Exception ex){
				KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", ex);
			}
			// Row images are cleared only when none of the three row weather flags is set.
			if (!effettiAttivi[0] && !effettiAttivi[1] && !effettiAttivi[2]){

				((ImageView)rootView.findViewById(R.id.imglinlaysoldativero)).setImageDrawable(null);
				((ImageView)rootView.findViewById(R.id.imglinlaysoldatiavvvero)).setImageDrawable(null);

				((ImageView)rootView.findViewById(R.id.imglinlayarcierivero)).setImageDrawable(null);
				((ImageView)rootView.findViewById(R.id.imglinlayarcieriavvvero)).setImageDrawable(null);

				((ImageView)rootView.findViewById(R.id.imglinlaytrabuccovero)).setImageDrawable(null);
				((ImageView)rootView.findViewById(R.id.imglinlaytrabuccoavvvero)).setImageDrawable(null);
			}

			// The opponent's doubling flags come from bonusEffects, mirroring the player's from
			// cartePlayer.
			for (int i =0;i<bonusEffects.size();i++){
				spcardsOpponentHand[bonusEffects.get(i).effettospeciale] = true;
			}

			//CALCOLO PUNTEGGIO GIOCATORE
			RispostaInfo spaccatura = GameFactory.scoreHandFull(this.soldierCards, spcardsMyHand[0], this.effettiAttivi[0], this.effettiAttivi[3]);
			playerRoundScore += spaccatura.miopunteggioparziale;

			// A doubled row gets a '*' badge on its total; the badges collect in cardAnimators
			// until round start.
			if (spcardsMyHand[0]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewsoldatitot));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewsoldatitot)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHandFull(this.archerCards, spcardsMyHand[1], this.effettiAttivi[1], this.effettiAttivi[3]);
			playerRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsMyHand[1]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewarcieritot));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewarcieritot)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHandFull(this.trebuchetCards, spcardsMyHand[2], this.effettiAttivi[2], this.effettiAttivi[3]);
			playerRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsMyHand[2]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewtrabuccotot));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewtrabuccotot)).setText(spaccatura.miopunteggioparziale+"");

			// Unless colours are disabled, a name turns red once its owner has passed.
			if (!OpzioniGlobali.no_colori_in_game) {
				if (playerPassed) {
					((PatchedTextView) rootView.findViewById(R.id.text_nick)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
				} else {
					((PatchedTextView) rootView.findViewById(R.id.text_nick)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
				}
			}
			if (OpzioniGlobali.nomeutente != null && OpzioniGlobali.nomeutente.length() > 0)
				((PatchedTextView) rootView.findViewById(R.id.text_nick)).setText(OpzioniGlobali.nomeutente);
			((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setText(playerRoundScore+"");

			// Faction name by index, with fazione1 as the default. The victories label then shows
			// wins plus draws.
			String nomiFazioni = getString(R.string.fazione1);
			if (faction == 1) {
				nomiFazioni = getString(R.string.fazione2);
			}
			if (faction == 2) {
				nomiFazioni = getString(R.string.fazione3);
			}
			if (faction == 3) {
				nomiFazioni = getString(R.string.fazione4);
			}
			((PatchedTextView) rootView.findViewById(R.id.text_fazione)).setText(""+nomiFazioni);
			((PatchedTextView) rootView.findViewById(R.id.text_vittorie)).setText(""+(gameOutcome+pareggio));

			if (OpzioniGame.mazzo !=null)
				((PatchedTextView) rootView.findViewById(R.id.text_carte_mazzo)).setText(""+OpzioniGame.mazzo.size());

			if (OpzioniGame.listacarte != null)
				((PatchedTextView) rootView.findViewById(R.id.text_carte_in_mano)).setText(""+OpzioniGame.listacarte.size());

			// Discard label: the total count with the non-special count in brackets, for example
			// '7(5)'. An empty or missing pile shows '0'.
			if (OpzioniGame.listacartescarti != null && OpzioniGame.listacartescarti.size()>0){
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate)).setText(""+OpzioniGame.listacartescarti.size()+"("+ GameFactory.filterNonSpecialCards(OpzioniGame.listacartescarti).size()+")");
			}
			else
			{
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate)).setText("0");
			}



			//CALCOLO PUNTEGGIO AVVERSARIO
			cpuRoundScore = 0;
			spaccatura = GameFactory.scoreHandFull(this.cpuGraveyardCards, spcardsOpponentHand[0], this.effettiAttivi[0], this.effettiAttivi[3]);
			cpuRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsOpponentHand[0]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewsoldatitotavv));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewsoldatitotavv)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHandFull(this.archerCards2, spcardsOpponentHand[1], this.effettiAttivi[1], this.effettiAttivi[3]);
			cpuRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsOpponentHand[1]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewarcieritotavv));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewarcieritotavv)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHandFull(this.cpuSiegeCards, spcardsOpponentHand[2], this.effettiAttivi[2], this.effettiAttivi[3]);
			cpuRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsOpponentHand[2]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewtrabuccototavv));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewtrabuccototavv)).setText(spaccatura.miopunteggioparziale+"");
			if (OpzioniGlobali.wizard)
				((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setText(activity.getString(R.string.wizard).toUpperCase());

			else
				((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setText(level.cpuLivello.nome);


			((PatchedTextView)rootView.findViewById(R.id.text_vittorie_avv)).setText(""+(cpuRoundWins+pareggio));

			if (!OpzioniGlobali.no_colori_in_game) {
				if (opponentPassed) {
					((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
				} else {
					((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
				}
			}

			((PatchedTextView)rootView.findViewById(R.id.text_punteggio_avv)).setText(cpuRoundScore+"");
			((PatchedTextView)rootView.findViewById(R.id.text_fazione_avv)).setText(""+level.cpuLivello.fazione.nomeFazioneImmutabile(getActivity().getApplicationContext()));
			((PatchedTextView)rootView.findViewById(R.id.text_carte_mazzo_avv)).setText(""+level.cpuLivello.mazzo.listamazzo.size());

			((PatchedTextView)rootView.findViewById(R.id.text_carte_in_mano_avv)).setText(""+cpuHandCards.size());
			if (carteUsateAvv.size()>0) {
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate_avv)).setText("" + carteUsateAvv.size()+"("+GameFactory.filterNonSpecialCards(carteUsateAvv).size()+")");
			} else {
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate_avv)).setText("" + carteUsateAvv.size());
			}
			// The leading score turns green and the other red; equal scores are both white.
			if (!OpzioniGlobali.no_colori_in_game) {
				if (playerRoundScore > cpuRoundScore) {
					((PatchedTextView) rootView.findViewById(R.id.text_punteggio_avv)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
					((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setTextColor(ContextCompat.getColor(activity, R.color.verde_vinte));
				} else {
					if (cpuRoundScore > playerRoundScore) {
						((PatchedTextView) rootView.findViewById(R.id.text_punteggio_avv)).setTextColor(ContextCompat.getColor(activity, R.color.verde_vinte));

						((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
					} else {
						((PatchedTextView) rootView.findViewById(R.id.text_punteggio_avv)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
						((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
					}
				}
			}
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","PUNTEGGIO ADD MODALITA ");
			levelVictory.punteggio.add(playerRoundScore);
			levelVictory.punteggioAvv.add(cpuRoundScore);
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","PUNTEGGIO ADD MODALITA " +levelVictory.punteggio.size()+" "+levelVictory.punteggioAvv.size());
		}
		catch (Exception ex){
        		ErrorLogger.report(ex);

		}
	}

	/**
	 * Records a player spell. Type t from 1 to 4 sets effettiAttivi[t - 1], with a sound for types
	 * 1 to 3; type 0 clears all four flags.
	 */
	private void aggiungiMagia(CartaMagia carta) {
		try {
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","METTI CARTA MAGIA "+carta.titolocarta());
			this.carteMagiaPlayer.add(carta);

			if (carta.tipodicarta != 0) {
				this.effettiAttivi[carta.tipodicarta - 1] = true;

				if (carta.tipodicarta ==1)
					MusicPlayer.playIceEffect(activity);
				else if (carta.tipodicarta ==2)
					MusicPlayer.playWindEffect(activity);
				else if (carta.tipodicarta ==3)
					MusicPlayer.playRainEffect(activity);



			} else {
				this.effettiAttivi[0] = false;
				this.effettiAttivi[1] = false;
				this.effettiAttivi[2] = false;
				this.effettiAttivi[3] = false;
			}
		}
		catch (Exception ex){
        		ErrorLogger.report(ex);

		}
	}



	//
	//EFFETTI SPECIALI
	//
	private boolean usaCartaSpeciale(CartaSpeciale speciale, View cardView)
	{

		// Returns whether playCard should hide the card and run its effect. A decoy (type 0)
		// gathers the player's non-special row cards, opens the choice screen and returns false;
		// with nothing to take back it shows a toast and returns false, leaving the card in hand.
		// Type 1 returns true, and type 2 destroys cards and returns true.
		boolean useNow=true;
		try {
			switch (speciale.tipodicarta) {

				case 0:



					List<Carta> usableCards = new ArrayList<Carta>();
					for (Carta carta : this.soldierCards) {
						usableCards.add(carta);
					}
					for (Carta carta : this.archerCards) {
						usableCards.add(carta);
					}
					for (Carta carta : this.trebuchetCards) {
						usableCards.add(carta);
					}
					// GameFactory.deckCards holds the choices for the choice screen. maxValue 1
					// marks a decoy for onResume, and currentCard lets onResume put the decoy back
					// when nothing is chosen.
					GameFactory.deckCards.clear();
					GameFactory.maxValue = 1;
					GameFactory.currentCard = speciale;
					GameFactory.deckCards = GameFactory.filterNonSpecialCards(usableCards);
					if (GameFactory.deckCards.size() == 0) {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "NON HAI NESSUNA CARTA DISPONIBILE TRA CUI SCEGLIERE PER ABILITA' DECOY");
						Toast.makeText(this.activity.getApplicationContext(), R.string.spiacenti_no_carte_per_cambio, Toast.LENGTH_LONG).show();
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON LISTACARTE " + OpzioniGame.listacarte.size());
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON LISTACARTE " + OpzioniGame.listacarte.size());
						return false;
					}

					// From here the decoy is committed: it leaves the hand, the returned-card list
					// starts empty and avvioInProgress tells onResume to apply the result. A
					// remote timer is paused rather than cancelled, so onResume can resume it.
					OpzioniGame.listacarte.remove(speciale);
					if (cardView != null) {
						cardView.setVisibility(View.GONE);
					}
					this.avvioInProgress = true;
					OpzioniGame.momento_avv_cartedaaggiungerealmazzo = new ArrayList<>();
					if (GameFactory.flagK) {
						resetTimer();
					}
					useNow=false;

					startActivity(new Intent(this.activity, Activity_ChangeCardsInGame_New.class));

					return false;

				case 1:
					return true;

				case 2:
					destroyMatchingCards();
					break;

				default:
					break;
			}
			useNow=true;
		}
		catch (Exception ex){
        		ErrorLogger.report(ex);

		}
		return useNow;
	}

	

	/**
	 * Shows the card and stores it as the view's tag, which the click handler reads. The index is
	 * kept as it was at binding time, so views must be rebound when the hand order changes.
	 */
	private void mostraCarta(ImageView view, final Carta card, final int index) {
		view.setVisibility(View.VISIBLE);
		view.setTag(card);

		KingdomUtils.loadCardImage(view, card, 150, true);
		
		// Each click builds a new HandCardClickListener with the index bound here.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				new HandCardClickListener(GameFragment.this, index).onClick(v);
			}
		});
	}

    /**
     * Applies the ability of a player card after it reached the table; target is its row from 1 to
     * 3, or 4 for a special card. Every branch ends by handing the move on, with two exceptions:
     * muster with a match plays the found card instead, and a medic with choices opens the choice
     * screen.
     */
    final void applyCardEffect(Carta carta, int target) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON cs " + carta + " " + target + " " + carta.effettospeciale);
        try {
        // Effect 11 adds a card picked at random from the deck to the hand and lays the hand out
        // again.
        if (carta.effettospeciale == 11) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ABILITA PASQUA");
            // An empty deck skips the draw, but the turn still passes to the opponent.
            if (OpzioniGame.mazzo.size() > 0) {
                Random rand = new Random();
                int n = rand.nextInt(OpzioniGame.mazzo.size()); // vede quante ce nel mazzo
                OpzioniGame.listacarte.add(OpzioniGame.mazzo.get(n));
                refreshBoard();
            }
            requestOpponentMove();
            return;
        } else if (carta.effettospeciale == 10) {
            // Effect 10 sets one skip for the player and clears the opponent's skips, then hands
            // the move on; checkMatchEnd or startPlayerTurn consumes the skip.
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ABILITA SCRUTA");
            OpzioniGame.wait = 1;
            OpzioniGame.waitavv = 0;
            OpzioniGame.waitavv2 = false;
            requestOpponentMove();
            return;
        } else if (carta.effettospeciale == 8) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","METTO RADDIOPPIO X EFFETTO SPECIALE CARTA ");
            // target is 1-based and doubling indexes are 0-based, so an archer on row 2 doubles
            // index 1.
            addDoublingCard(target - 1);
            requestOpponentMove();
            return;
        } else if (carta.effettospeciale == 7) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "effetto spec 7 cn size "+OpzioniGame.mazzo.size());
            // Effect 7 discards the opponent's best soldiers when that row scores 10 or more.
            moveTableCards();
            aggiornaTabellone();
            requestOpponentMove();
            return;
        } else if (carta.effettospeciale == 6) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "effetto spec 6 cn size "+OpzioniGame.mazzo.size());
            // Muster: the first matching deck card is removed from the deck, kept in deckCards for
            // the 'cExtra' post and played on the same row. playCard then runs that card's own
            // effect, so a chain of muster cards keeps pulling matches. With no match, the
            // opponent moves.
            List<Carta> cartetrovate = GameFactory.filterSameCards(OpzioniGame.mazzo, carta);
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "effetto spec 6 cn size trovata "+cartetrovate.size());
            if (cartetrovate.size() > 0) {
                OpzioniGame.mazzo.remove(cartetrovate.get(0));
                deckCards.add(cartetrovate.get(0));
                playCard(target, cartetrovate.get(0), null);
            } else {
                if (GameFactory.flagK)
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ZIO BAM BAM");
                requestOpponentMove();
            }
            return;
        } else if (carta.effettospeciale == 2) {
            // Medic: the choices are the non-special discards, and maxValue 0 makes postCardPlayed
            // send them. onResume applies the chosen card later.
            GameFactory.deckCards.clear();
            GameFactory.deckCards = GameFactory.filterNonSpecialCards(OpzioniGame.listacartescarti);
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI LISTADACUISCEGLIERE "+GameFactory.deckCards.size());
            GameFactory.maxValue = 0;
            // An ability cancelled through abilityCancelled, or an empty choice, takes the toast
            // path and passes the turn.
            if (GameFactory.deckCards.size() != 0 && !abilityCancelled) {

                deckCards.add(carta);
                avvioInProgress = true;

                OpzioniGame.momento_avv_cartedaaggiungerealmazzo = new ArrayList<Carta>();

                if (GameFactory.flagK)
                    resetTimer();

                Intent actbuonascellta = new Intent(activity, Activity_ChangeCardsInGame_New.class);
                startActivity(actbuonascellta);
            } else {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","NON HAI NESSUNA CARTA DISPONIBILE TRA CUI SCEGLIERE PER ABILITA' MEDICO");
                Toast.makeText(activity.getApplicationContext(), R.string.spiacenti_no_carte_per_scambio, Toast.LENGTH_LONG).show();
                if (GameFactory.flagK) {
                    aggiornaTabellone();
                    postCardPlayed(carta, null);
                }
                requestOpponentMove();

            }
            return;
        } else if (carta.effettospeciale == 4) {

            @SuppressWarnings("unused")
            final LinearLayout.LayoutParams parametrilinlay = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT, 1f);

            // Spy: the card goes to the opponent row matching target, and the player draws two
            // random deck cards, or the last one if only one remains. The hand is laid out again
            // only when something was drawn.
            if (target == 1) {
                cpuGraveyardCards.add(carta);
            } else if (target == 2) {
                archerCards2.add(carta);
            } else if (target == 3) {
                cpuSiegeCards.add(carta);
            }
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "EFFETTOSPECIALE 4 SPIA");
            if (OpzioniGame.mazzo.size() > 0) {
                if (OpzioniGame.mazzo.size() > 1) {
                    Random rand = new Random();
                    int n = rand.nextInt(OpzioniGame.mazzo.size()); // vede quante ce nel mazzo e sceglie
                    Carta c = OpzioniGame.mazzo.get(n);
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + c);

                    OpzioniGame.listacarte.add(c);
                    OpzioniGame.mazzo.remove(c);
                    n = rand.nextInt(OpzioniGame.mazzo.size()); // vede quante ce nel mazzo e sceglie

                    c = OpzioniGame.mazzo.get(n);
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + c);

                    OpzioniGame.listacarte.add(c);
                    OpzioniGame.mazzo.remove(c);
                } else {
                    OpzioniGame.listacarte.add(OpzioniGame.mazzo.get(0));
                    OpzioniGame.mazzo.clear();

                }

                refreshBoard();
            }
            requestOpponentMove();
        } else {
            requestOpponentMove();
        }
        } catch (Exception e) {
            net.solmerix.android.logging.ErrorLogger.report(e);
        }

    }

    /**
     * Relays the hand: slots are emptied and hidden, then refilled from OpzioniGame.listacarte.
     * avvioInProgress is held during playAllCards so it only refreshes the board and does not hand
     * the move to the opponent.
     */
    private void refreshBoard() {

        avvioInProgress = true;
        clearCardTags();
        hideCardViews();
        playAllCards();
        avvioInProgress = false;

    }

    /**
     * Pauses the remote turn ring before another activity opens, so onResume can resume it. The
     * no-animation handler is removed instead of paused.
     */
    private void resetTimer() {
        timerResetting = true;
        try {
            if (timerHandler != null)
                timerHandler.removeCallbacks(timerRunnable);
        } catch (Exception e) {
        }
        progressBar.pauseAnimation();
        timerResetting = false;

    }

    /**
     * A spy soldier (effect 4) is not added to the player's row; applyCardEffect puts it on the
     * opponent's.
     */
    void addSoldierCard(CartaSoldato soldato) {
        if (soldato.effettospeciale != 4) {
            soldierCards.add(soldato);
        }
    }

    /**
     * Removes carta zoomed in view
     */
    final void clearCardViews() {
        // Removes the zoom overlay (large card, hand cover, detail panel and cover image), then
        // resets the inspection flags. Every failure is ignored, so it can be called with nothing
        // open.
        try {

            if (cardImage != null) {
                RelativeLayout layoutCarteGame = (RelativeLayout) rootView
                        .findViewById(R.id.layoutCarteGame);
                if (handView != null)
                    layoutCarteGame.removeView(handView);
                layoutCarteGame.removeView(cardImage);
                if (animView != null)
                    layoutCarteGame.removeView(animView);
            }
            if (coverView != null) {
                RelativeLayout layoutCarteGame = (RelativeLayout) rootView
                        .findViewById(R.id.layoutCarteGame);
                try {
                    layoutCarteGame.removeView(coverView);
                } catch (Exception e) {
                }
            }
            handView = null;
            inspecting = false;
            cardInvisible = false;
        } catch (Exception e) {
        }

    }

    /**
     * Shows a card large in the centre, then shrinks it towards the row it joined while fading it
     * out; sologuarda and the card go to the end handler. A spy (effect 4) heads for the player's
     * row, other units for the opponent's, and anything else moves by a fixed offset.
     */
    void showZoomedCard(Carta cs, boolean sologuarda) {

        try {
            ((ScrollView) rootView.findViewById(R.id.scroll_game)).fullScroll(ScrollView.FOCUS_UP);
            clearCardViews();
            cardInvisible = true;

            RelativeLayout layoutCarteGame = (RelativeLayout) rootView
                    .findViewById(R.id.layoutCarteGame);

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int[] location = new int[2];

            int first = 0;
            if (cs.getClass().getName().equals(CartaSoldato.class.getName())) {

                if (cs.effettospeciale == 4) {
                    rootView.findViewById(R.id.imglinlaysoldativero)
                    .getLocationInWindow(location);
                } else {
                    rootView.findViewById(R.id.imglinlaysoldatiavvvero)
                            .getLocationInWindow(location);
                }
            } else if (cs.getClass().getName().equals(CartaArciere.class.getName())) {
                if (cs.effettospeciale == 4) {
                    rootView.findViewById(R.id.imglinlayarcierivero)
                    .getLocationInWindow(location);
                } else {
                    rootView.findViewById(R.id.imglinlayarcieriavvvero)
                            .getLocationInWindow(location);
                }
            } else if (cs.getClass().getName().equals(CartaTrabucco.class.getName())) {
                if (cs.effettospeciale == 4) {
                    rootView.findViewById(R.id.imglinlaytrabuccovero)
                    .getLocationInWindow(location);
                } else {
                    rootView.findViewById(R.id.imglinlaytrabuccoavvvero)
                            .getLocationInWindow(location);
                }
            } else {
                first = 1;
            }

            cardImage = new ImageView(activity);
            KingdomUtils.loadCardImage(cardImage, cs, (int) (cardWidth * 4f), false);


            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    cardWidth, cardHeight);
            // Centre of the 4x image: on a screen 1080 pixels wide with cardWidth 150, the margin
            // is 540 - 300 = 240.
            final int leftmargin = (int) (metrics.widthPixels / 2 - ((cardWidth * 4f) / 2));
            final int topmargin = (int) (metrics.heightPixels / 2 - ((cardHeight * 4f) / 2));

            params.setMargins(leftmargin, topmargin, 0, 0);
            cardImage.setLayoutParams(params);
            cardImage.requestLayout();

            layoutCarteGame.addView(cardImage);

            final int y = metrics.heightPixels / 2 - (cardHeight / 2);

            int scy = 0;


            if (first != 0) {
                net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON 0");
                scy = (int) (((cardHeight * 3f) / 2f));
            } else {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI DEVO ANDARE AL LAYOUT "+topmargin+" "+location[1]+" "+y+" "+cardHeight);
                // Vertical travel to the row. With screen height 1920 and cardHeight 200, y = 960
                // - 100 = 860; a row at 300 gives 300 - 860 + 200 + 100 = -260, an upward move.
                // Non-unit cards move 1.5 card heights, which is 300 in this example.
                scy = location[1] - y + cardHeight + cardHeight / 2;
            }
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "Y "+scy);

            // Without animations the card stays at 4x for 1.5 s, then DelayedEndRunnable takes
            // over.
            if (OpzioniGlobali.no_animazioni_in_game) {
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
                        (int) (cardWidth * 4f), (int) (cardHeight * 4f));
                par.setMargins(leftmargin, topmargin, 0, 0);
                cardImage.setLayoutParams(par);

                (new Handler()).postDelayed(new DelayedEndRunnable(this, sologuarda, cs), 1500);
            } else {

                // The set starts after 1 s and runs for 600 ms. fillAfter keeps the final,
                // invisible state until the view is removed.
                TranslateAnimation b = new TranslateAnimation(0f, 0f + ((3f * cardWidth) / 2f), 0f + 0f, 0f + scy);

                ScaleAnimation zoomAnimation = new ScaleAnimation(4f, 1f, 4f, 1f);

                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);

                AnimationSet setanim = new AnimationSet(true);
                setanim.setFillAfter(true);
                setanim.setDuration(600);
                setanim.setStartOffset(1000);
                setanim.addAnimation(zoomAnimation);

                setanim.addAnimation(alpha);

                setanim.addAnimation(b);

                setanim.setAnimationListener(new ZoomAnimationListener(this,
                        sologuarda, cs));

                cardImage.startAnimation(setanim);
            }

        }

            catch (Exception e) {
                net.solmerix.android.logging.ErrorLogger.report(e);
            }

    }

    /**
     * Finishes a shown opponent card; both paths place it through placeOpponentCard. With
     * inPlayerTable true it also leaves the opponent's hand and checkMatchEnd runs. With false,
     * startRound() starts the player's turn.
     */
    void resolveCardPlacement(boolean inPlayerTable, Carta carta) {

        try {
            clearCardViews();

            if (inPlayerTable) {
                playPlayerCard(carta);
            } else {
                placeOpponentCard(carta);
                startRound();
            }

        } catch (Exception e) {
            net.solmerix.android.logging.ErrorLogger.report(e);
        }
    }

    /**
     * Shows more info relative to carta such as description and special effect
     * parameters, (also asks the user what to do with the card).
     *
     * @param carta    card to inspect
     * @param target   target section in player table
     * @param cardView initial view of card from player hand
     */
    void showCardOptions(Carta carta, int target, View cardView) {
        showCardDialog(carta, target, cardView, false);
    }

    /**
     * Opens the detail panel for a card: the image grows from its slot to four times size near the
     * centre, then the panel with title, ability text and buttons fades in. With onlyview or
     * actionsDisabled the play buttons are hidden. A second call is ignored while cardInvisible is
     * set.
     */
    void showCardDialog(final Carta cs, final int target,
                                final View drawableCardView, boolean onlyview) {

        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON cartainvisual "+cardInvisible);

        try {
            abilityCancelled = false;

            if (!cardInvisible) {

                clearCardViews();

                inspecting = true;
                cardInvisible = true;

                RelativeLayout layoutCarteGame = (RelativeLayout) this.rootView
                        .findViewById(R.id.layoutCarteGame);

                DisplayMetrics metrics = new DisplayMetrics();

                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Screen height not used by the game layout is subtracted from the top margin; for
                // example, a screen of 1920 and a layout of 1800 give 120.
                int diff = metrics.heightPixels - layoutCarteGame.getMeasuredHeight();

                // Card image view coordinates
                int[] location = new int[2];
                // The start point is the slot's window position plus the bitmap's offset inside
                // it; without a view it starts at 0, 0.
                if (drawableCardView != null) {
                    drawableCardView.getLocationInWindow(location);

                    // Calculates displayed Bitmap bounds
                    final int[] displayedImageBounds = KingdomUtils.getDisplayedImageBounds(((ImageView) drawableCardView));
                    location[0] += displayedImageBounds[0]; // Horizontal offset
                    location[1] += displayedImageBounds[1]; // Vertical offset
                }

                // Check that the card dialog isn't being shown past the display
                // to the bottom
                if ((location[1] + cardHeight) >= (metrics.heightPixels)) {
                    location[1] -= cardHeight;
                }

                // Check that the card dialog isn't being shown past the display
                // to the right
                if (location[0] + cardWidth >= metrics.widthPixels) {
                    location[0] -= cardWidth;
                }

                final int leftmargin = (int) (metrics.widthPixels / 2 - ((cardWidth * 4f) / 2));
                // The top margin uses five card heights instead of four: 1920/2 - 200*5/2 - 120 =
                // 340.
                final int topmargin = (int) (metrics.heightPixels / 2 - ((cardHeight * 5f) / 2)) - diff;

                cardImage = new ImageView(activity);
                coverView = new ImageView(activity);
                handView = new ImageView(activity);

                RelativeLayout.LayoutParams par1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                handView.setLayoutParams(par1);
                handView.requestLayout();


                KingdomUtils.loadCardImage(coverView, cs, (int) (cardWidth * 4f), false);
                KingdomUtils.loadCardImage(cardImage, cs, (int) (cardWidth * 4f), false);

                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        cardWidth, cardHeight);
                params.setMargins(location[0], location[1], 0, 0);

                coverView.setLayoutParams(params);
                coverView.requestLayout();

                float fromscalex = 1;
                float fromscaley = 1;

                float inscalex = 4;
                float inscaley = 4;

                float toscalex = inscalex;
                float toscaley = inscaley;

                float xdest = leftmargin - location[0];
                float ydest = topmargin - location[1];

                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "XDEST " + leftmargin + " E YDEST "
                        + topmargin + " | SCX " + xdest + " e SCY " + ydest + " || ORIG x " + location[0]
                        + " ORIG y " + location[1]);

                LayoutInflater inflater = getActivity().getLayoutInflater();

                animView = inflater.inflate(R.layout.dialog_carta_parziale, null, false);
                // 8 is View.GONE and 0 is View.VISIBLE; the panel stays hidden until fadeInPanel
                // shows it.
                animView.setVisibility(8);

                final RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
                        (int) (cardWidth * 4f), (int) (cardHeight * 4f));
                par.setMargins(leftmargin, topmargin, 0, 0);
                cardImage.setLayoutParams(par);
                animView.requestLayout();

                final float kx = toscalex;

                coverView.setOnClickListener(new CoverClickListener(this));

                animView.setOnClickListener(new AnimViewClickListener(this));

                ((PatchedTextView) animView.findViewById(R.id.textViewTitoloCarta)).setTypeface(AppController.getInstance()
                        .getTypeface("font_KOMIKAX_.ttf"));
                ((PatchedTextView) animView.findViewById(R.id.textViewTitoloCarta)).setText(cs.titolocarta());
                ((PatchedTextView) animView.findViewById(R.id.textViewTitoloCarta))
                        .setAllCaps(true);

                animView.findViewById(R.id.buttonokgiocacarta).setVisibility(0);

                ((PatchedTextView) animView.findViewById(R.id.textViewCartaSpecial)).setTypeface(AppController.getInstance()
                        .getTypeface("font_Champagne_Limousines.ttf"));
                ((PatchedTextView) animView.findViewById(R.id.textViewCartaSpecial)).setText(cs.effettospeciale());

                // Buttons by card kind: a ruler gets 'play ruler', a type 1 special gets three row
                // buttons, and a row-switch card (effect 5) gets soldier and archer buttons.
                // Anything else gets one play button.
                if (onlyview) {
                    animView.findViewById(R.id.buttonokgiocacarta).setVisibility(8);
                } else if (cs.getClass().getName().equals(CartaRegnante.class.getName())) {
                    if (!actionsDisabled) {
                        ((CustomFontButton) animView.findViewById(R.id.buttonokgiocacarta)).setText(R.string.gioca_regnante);
                        animView.findViewById(R.id.buttonokgiocacarta).setOnClickListener(new PlayRegnanteListener(this));

                    } else {
                        // disattivo
                        animView.findViewById(R.id.buttonokgiocacarta).setVisibility(8);
                    }
                } else if (cs.getClass().getName().equals(CartaSpeciale.class.getName()) && cs.tipodicarta == 1) {
                    if (!actionsDisabled) {
                        animView.findViewById(R.id.buttongiocaarciere).setVisibility(0);
                        animView.findViewById(R.id.buttonokgiocacarta).setVisibility(0);
                        animView.findViewById(R.id.buttongiocatrabucco).setVisibility(0);

                        ((CustomFontButton) animView.findViewById(R.id.buttonokgiocacarta)).setText(R.string.soldato);
                        ((CustomFontButton) animView.findViewById(R.id.buttonokgiocacarta)).setAllCaps(true);
                        animView.findViewById(R.id.buttonokgiocacarta).setOnClickListener(new PlaySoldierListener(this, cs, drawableCardView));

                        animView.findViewById(R.id.buttongiocaarciere).setOnClickListener(new PlayArcherListener(this, cs, drawableCardView));

                        animView.findViewById(R.id.buttongiocatrabucco).setOnClickListener(new PlayTrebuchetListener(this, cs, drawableCardView));
                    } else {
                        // disattivo
                        animView.findViewById(R.id.buttonokgiocacarta).setVisibility(8);
                    }
                } else {
                    if (cs.effettospeciale == 5) {

                        if (!actionsDisabled) {

                            animView.findViewById(R.id.buttongiocaarciere).setVisibility(0);
                            animView.findViewById((R.id.buttongiocaarciere)).setOnClickListener(new PlayArcherFromEffectListener(
                                    this, cs, target, drawableCardView));

                            ((CustomFontButton) animView.findViewById(R.id.buttonokgiocacarta)).setText(R.string.soldato);
                            ((CustomFontButton) animView.findViewById(R.id.buttonokgiocacarta)).setAllCaps(true);
                            animView.findViewById(R.id.buttonokgiocacarta).setOnClickListener(
                                    new PlaySoldierFromEffectListener(this, cs, target, drawableCardView));
                        } else {
                            // disattivo
                            animView.findViewById(R.id.buttonokgiocacarta).setVisibility(8);

                        }

                    } else {

                        if (!actionsDisabled) {
                            animView.findViewById(R.id.buttonokgiocacarta).setOnClickListener(new PlayCardListener(this, cs, target, drawableCardView));

                        } else {
                            // disattivo
                            animView.findViewById(R.id.buttonokgiocacarta).setVisibility(8);
                        }
                    }
                }

                animView.findViewById(R.id.buttonannullacarta).setOnClickListener(new CancelCardListener(this));

                layoutCarteGame.addView(handView);
                layoutCarteGame.addView(coverView);
                layoutCarteGame.addView(animView);

                coverView.bringToFront();

                // Without animations the cover jumps straight to its final layout and the panel
                // appears at once.
                if (OpzioniGlobali.no_animazioni_in_game) {
                    final int targetY = topmargin;
                    coverView.setLayoutParams(par);
                    fadeInPanel(targetY, kx, layoutCarteGame);
                } else {

                    // The cover scales from 1x to 4x while travelling xdest and ydest in 400 ms;
                    // FadeOutAnimationListener receives topmargin and the layout.
                    TranslateAnimation b = new TranslateAnimation(0.0f, xdest, 0f, ydest);

                    ScaleAnimation zoomAnimation = new ScaleAnimation(fromscalex,
                            toscalex, fromscaley, toscaley);

                    b.setDuration(400);

                    AnimationSet setanim = new AnimationSet(true);
                    setanim.setFillAfter(true);
                    setanim.setDuration(400);

                    setanim.addAnimation(zoomAnimation);
                    setanim.addAnimation(b);

                    setanim.setAnimationListener(new FadeOutAnimationListener(this,
                            topmargin, layoutCarteGame));
                    coverView.startAnimation(setanim);
                }

            }
        }
        catch (Exception e) {
            net.solmerix.android.logging.ErrorLogger.report(e);
        }
    }

    /**
     * Second stage of the card panel. The hand overlay gets its click listener, and the large
     * image is added with an id so the panel can sit BELOW it with 10 dp side margins and a 25 dp
     * overlap. It does nothing once handView is null.
     */
    void fadeInPanel(int id, float poter, RelativeLayout relativeLayout) {
        try {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITA ANIMAZIONE");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (handView != null) {
                handView.setOnClickListener(new EndGameClickListener(this));

                // The RelativeLayout rule needs the anchor to have an id, so an existing resource
                // id is reused for it.
                cardImage.setId(R.id.checkBoxNoColori);
                cardImage.setOnClickListener(new NoOpClickListener(this));
                relativeLayout.addView(cardImage);
                layoutParams.addRule(RelativeLayout.BELOW, cardImage.getId());

                float dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                layoutParams.setMargins((int) dpAsPixels,
                        -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()),
                        (int) dpAsPixels, 0);
                animView.setLayoutParams(layoutParams);
                animView.requestLayout();
                animView.findViewById(R.id.buttonokgiocacarta).requestLayout();

                if (OpzioniGlobali.no_animazioni_in_game) {
                    animView.setVisibility(View.VISIBLE);
                    removeCover(relativeLayout);
                } else {
                    Animation alphaanim = new AlphaAnimation(0, 1);
                    alphaanim.setDuration(300);
                    alphaanim.setAnimationListener(new ShowLayoutAnimationListener(this, relativeLayout));
                    animView.startAnimation(alphaanim);
                }

            }

        } catch (Exception ignored) {
            ErrorLogger.report(ignored);
        }

    }

    /**
     * Last stage: allows a new inspection, starts the card-detail tutorial step during the
     * tutorial, and removes the cover image.
     */
    void removeCover(RelativeLayout relativeLayout) {
        try {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITA ANIM 2");
            cardInvisible = false;
            if (OpzioniGlobali.wizard) {
                showCardDetailsWizard();
            }
            relativeLayout.removeView(coverView);
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON cartainvisual ! " + cardInvisible);
        } catch (Exception ignored) {
        }
    }

    /**
     * Puts a player card on the table by tipocarta: 1 to 3 are rows, 0 a spell and 4 a special.
     * The card's view is hidden only when the play goes ahead, and the board is always rescored. A
     * spell hands the move on directly and other played cards run applyCardEffect. A special that
     * returned false stops here.
     */
    void playCard(int tipocarta, Carta card, View cardView) {
        boolean momento = false;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "mettisultavolomio " + tipocarta + " " + card);
        if (tipocarta == 1) {
            addSoldierCard((CartaSoldato) card);
            momento = true;
        } else if (tipocarta == 2) {
            addArcherCard((CartaArciere) card);
            momento = true;
        } else if (tipocarta == 3) {
            addTrebuchetCard((CartaTrabucco) card);
            momento = true;
        } else if (tipocarta == 0) {

            aggiungiMagia((CartaMagia) card);
            momento = true;
        } else if (tipocarta == 4) {

            momento = usaCartaSpeciale((CartaSpeciale) card, cardView);
        } else
            momento = true;
        if (cardView != null && momento)
            cardView.setVisibility(View.GONE);


        aggiornaTabellone();

        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON LISTACARTE E FINE " + OpzioniGame.listacarte.size());


        if (momento) {
            if (tipocarta == 0) {
                requestOpponentMove();
            } else
                applyCardEffect(card, tipocarta);
        }
    }

    void addArcherCard(CartaArciere arciere) {
        if (arciere.effettospeciale != 4) {
            archerCards.add(arciere);
        }
    }


    private void addTrebuchetCard(CartaTrabucco trabucco) {
        if (trabucco.effettospeciale != 4) {
            trebuchetCards.add(trabucco);
        }
    }

    /**
     * Decides who starts after the hand is sorted. If only the opponent has faction skill 2, the
     * opponent starts; if only the player has faction 2, the player chooses within a countdown.
     * Otherwise a random-draw animation runs. Without a level, an error dialog is shown.
     */
    public void startMatch() {
        OpzioniGame.listacarte = GameFactory.sortCardsByType(OpzioniGame.listacarte);

        if (!(level == null) && level.cpuLivello != null) {
            if (level.cpuLivello.fazione.specialskill == 2 && faction != 2) {
                // the opponent's faction skill makes it start first
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                builder.setMessage(activity.getString(R.string.inizia_avversario_per_abilita_fazione));
                AlertDialog alert = builder.create();
                KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());
                setDialogFont(alert);
                awaitingFirstPlay = false;

                new Handler().postDelayed(new DismissDialogRunnable(this, alert), 1000);

            } else if (faction == 2 && level.cpuLivello.fazione.specialskill != 2) {
                // the player chooses who starts
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                LayoutInflater inflater = getActivity().getLayoutInflater();

                View dialoglayout = inflater.inflate(R.layout.dialog_chi_inizia_scegli, null, false);
                PatchedTextView titoletto = (PatchedTextView) dialoglayout.findViewById(R.id.text_chiIniziaTitle);
                Typeface faceh = FontProvider.loadBangersFont();
                titoletto.setTypeface(faceh);
                builder.setCancelable(false);
                builder.setView(dialoglayout);
                AlertDialog alert = builder.create();
                KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());

                final Handler mHandler = new Handler();

                roundTask = new CountdownRunnable(this, dialoglayout, mHandler, alert);
                dialoglayout.findViewById(R.id.buttonpartitu).setOnClickListener(new ConfirmTurnClickListener(this, mHandler, alert));
                dialoglayout.findViewById(R.id.buttonpartiavv).setOnClickListener(new DeclineTurnClickListener(this, mHandler, alert));

                // The countdown starts from 5, stored in the tag of the remaining-time text, and
                // begins after 1.5 s.
                dialoglayout.findViewById(R.id.textViewtemporimasto).setTag(5);

                mHandler.postDelayed(roundTask, 1500);
            } else {
                // random draw of who starts
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                LayoutInflater inflater = getActivity().getLayoutInflater();

                View dialoglayout = inflater.inflate(R.layout.dialog_chi_inizia, null, false);
                PatchedTextView titolocarta = (PatchedTextView) dialoglayout.findViewById(R.id.textViewvinto);
                Typeface facecard = FontProvider.loadSharkFont();
                titolocarta.setTypeface(facecard);


                ImageView vincitoreimage = (ImageView) dialoglayout.findViewById(R.id.anim_sorteggio);
                AnimationDrawable frameAnimation = (AnimationDrawable) vincitoreimage.getDrawable();
                frameAnimation.start();

                builder.setView(dialoglayout);
                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());

                final Handler mHandler = new Handler();

                final TurnTimeoutRunnable mRunnable2 = new TurnTimeoutRunnable(this, alert);

                // After 2.5 s of the draw animation, WinLoseMessageRunnable runs with
                // TurnTimeoutRunnable handed to it.
                mHandler.postDelayed(new WinLoseMessageRunnable(this, dialoglayout, mHandler, mRunnable2), 2500);


            }
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

            dialog.setMessage(activity.getString(R.string.occurredsomeproblems));

            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.ok, new CancelDialogClickListener(this));
            AlertDialog alert = dialog.create();

            KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());
        }
    }

    /**
     * Lays out the hand in three passes, so specials take the first slots, then spells, then units
     * in hand order. If the player holds the first move, a choice is being applied or the opponent
     * has skips left, only the board is refreshed. Otherwise the move goes to the opponent, and
     * remote matches enter waitOpponentTurn first.
     */
    public void playAllCards() {
        if (awaitingFirstPlay) {
            ((ScrollView) rootView.findViewById(R.id.scroll_game)).fullScroll(ScrollView.FOCUS_DOWN);
        }


        for (int j = 0; j < OpzioniGame.listacarte.size(); j++) {
            Carta rn = OpzioniGame.listacarte.get(j);
            if (rn.getClass().getName().equals(CartaSpeciale.class.getName())) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON SPECIALE " + rn.tipodicarta);

                placeCard(rn, 4);
            }
        }

        for (int j = 0; j < OpzioniGame.listacarte.size(); j++) {
            Carta rn = OpzioniGame.listacarte.get(j);
            if (rn.getClass().getName().equals(CartaMagia.class.getName())) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON MAGIA pl1 " + rn.tipodicarta);

                placeCard(rn, 0);
            }
        }

        for (int j = 0; j < OpzioniGame.listacarte.size(); j++) {
            Carta r = OpzioniGame.listacarte.get(j);
            if (r.getClass().getName().equals(CartaSoldato.class.getName())) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON COMBATTENTE " + r.valore + " effspec " + r.effettospeciale + " eroe? " + r.cartaspeciale);

                placeCard(r, 1);
            } else if (r.getClass().getName().equals(CartaArciere.class.getName())) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON ARCIERE " + r.valore + " effspec " + r.effettospeciale + " eroe? " + r.cartaspeciale);

                placeCard(r, 2);
            } else if (r.getClass().getName().equals(CartaTrabucco.class.getName())) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON TRABUCCO " + r.valore + " effspec " + r.effettospeciale + " eroe? " + r.cartaspeciale);

                placeCard(r, 3);
            }
        }
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ENTRATO DENTRO MOSTRACARTE CON partitu " + awaitingFirstPlay + " momentoavv " + avvioInProgress + " waitavv " + OpzioniGame.waitavv);

        if (awaitingFirstPlay || avvioInProgress || OpzioniGame.waitavv > 0)
            aggiornaTabellone();
        else {

            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ENTRO DENTRO MOSTRACARTE ");
            if (GameFactory.flagK) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ENTRO DENTRO MOSTRACARTE IN MULT");
                waitOpponentTurn();
            }
            requestOpponentMove();
        }
    }


    /**
     * Hides every slot, and clearCardTags marks them free; the two run together before the hand is
     * laid out again.
     */
    final void hideCardViews() {
        rootView.findViewById(R.id.imageViewcarta).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta2).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta3).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta4).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta5).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta6).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta7).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta8).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta9).setVisibility(View.GONE);
        rootView.findViewById(R.id.imageViewcarta10).setVisibility(View.GONE);
        for (ImageView crepas : extraCardViews)
            crepas.setVisibility(View.GONE);


    }

    final void clearCardTags() {
        rootView.findViewById(R.id.imageViewcarta).setTag(null);
        rootView.findViewById(R.id.imageViewcarta2).setTag(null);
        rootView.findViewById(R.id.imageViewcarta3).setTag(null);
        rootView.findViewById(R.id.imageViewcarta4).setTag(null);
        rootView.findViewById(R.id.imageViewcarta5).setTag(null);
        rootView.findViewById(R.id.imageViewcarta6).setTag(null);
        rootView.findViewById(R.id.imageViewcarta7).setTag(null);
        rootView.findViewById(R.id.imageViewcarta8).setTag(null);
        rootView.findViewById(R.id.imageViewcarta9).setTag(null);
        rootView.findViewById(R.id.imageViewcarta10).setTag(null);
        for (ImageView crepas : extraCardViews)
            crepas.setTag(null);


    }

    /**
     * Leaving the screen during the tutorial ends the tutorial.
     */
    @Override
    public void onPause() {
        try {
            if (OpzioniGlobali.wizard)
                exitWizard();

        } catch (Exception ex) {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", ex);

        }
        super.onPause();
    }

    /**
     * Opponent's turn: a red 35-second ring. Without animations, only the 'wait' title is shown
     * and the no-animation timer is removed.
     */
    public void showWaitTimer() {
        if (!OpzioniGlobali.no_animazioni_in_game) {
            timerResetting = true;
            progressBar.cancelAnimation();
            timerResetting = false;
            progressBar.setTitle("");
            progressBar.setMax(35);

            if (!OpzioniGlobali.no_colori_in_game)
                progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.rosso_perse));
            progressBar.animateProgress(0, 35, new TitleProgressListener(this), 35000);
        } else {
            try {
                if (timerHandler != null)
                    timerHandler.removeCallbacks(timerRunnable);
            } catch (Exception ignored) {
            }

            progressBar.setTitle(activity.getString(R.string.attendi));
        }
    }

    /**
     * Indeterminate red ring with the 'wait' title, used while waiting for the opponent's start or
     * round.
     */
    public void showWaitIndeterminate() {
        try {
            if (!OpzioniGlobali.no_animazioni_in_game) {
                timerResetting = true;
                progressBar.cancelAnimation();
                timerResetting = false;

                progressBar.setTitle(activity.getString(R.string.attendi));
                progressBar.setMax(30);
                progressBar.setIndeterminate(true);

                if (!OpzioniGlobali.no_colori_in_game)
                    progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.rosso_perse));
            } else {
                try {
                    if (timerHandler != null)
                        timerHandler.removeCallbacks(timerRunnable);
                } catch (Exception ignored) {
                }

                progressBar.setTitle(activity.getString(R.string.attendi));
            }
        } catch (Exception ignored) {
            ErrorLogger.report(ignored);
        }
    }

    /**
     * Starts the player's turn timer; accellera 2, for example, gives 7 s (7000 ms), and developer
     * mode overrides every value with 10 s. With animations the ring counts up to the turn length
     * with TitleThresholdProgressListener. Otherwise a Handler runs ResumeRunnable after the same
     * time.
     */
    public void startTimerAnimation() {
        int seconds = 30;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ACCELLERA su anim " + accellera);
        if (accellera == 1) {
            seconds = 5;
            accellera = 0;
        } else if (accellera == 2)
            seconds = 7;


        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ACCELLERA su anim dopo  " + accellera + " tempoattesa " + seconds);
        if (OpzioniGlobali.developer_game)
            seconds = 10;

        if (!OpzioniGlobali.no_animazioni_in_game) {
            timerResetting = true;
            progressBar.cancelAnimation();
            timerResetting = false;

            progressBar.setTitle(activity.getString(R.string.tu).toUpperCase());
            progressBar.setMax(seconds);
            if (!OpzioniGlobali.no_colori_in_game)
                progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.verde_vinte));
            progressBar.animateProgress(0, seconds, new TitleThresholdProgressListener(this, seconds), seconds * 1000);
        } else {
            progressBar.setTitle(activity.getString(R.string.gioca));
            try {
                if (timerHandler != null)
                    timerHandler.removeCallbacks(timerRunnable);
            } catch (Exception ignored) {
            }
            timerHandler = new Handler();
            timerRunnable = new ResumeRunnable(this);
            timerHandler.postDelayed(timerRunnable, seconds * 1000);
        }
    }

    // Called when the turn time runs out: plays a random card or passes the turn
    final void playRandomCard() {

        // Turn timeout, ignored while the timer is being reset. If the opponent passed and the
        // player leads, the player passes, which wins the round in checkMatchEnd. With cards in
        // hand a random one is played, through automatic play in developer mode; an empty hand
        // passes.
        if (!timerResetting) {
            abilityCancelled = true;
            MusicPlayer.playTimeFinishSound(activity.getApplicationContext());
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "*** GIOCO A CASO!!!, PASSATO TEMPO ");
            clearCardViews();

            if (opponentPassed && playerRoundScore > cpuRoundScore) {
                passTurn();
            } else if (OpzioniGame.listacarte.size() > 0) {
                if (!OpzioniGlobali.developer_game) {
                    abilityCancelled = true;
                    Carta carta;
                    Random rand = new Random();
                    // up to 10 draws to find a playable card
                    int i = 10;

                    int r;
                    try {
                        if (deckCards != null)
                            deckCards.clear();
                        if (OpzioniGame.momento_avv_cartedaaggiungerealmazzo != null)
                            OpzioniGame.momento_avv_cartedaaggiungerealmazzo.clear();
                    } catch (Exception ex) {
                        KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", ex);
                    }
                    // Draws a random hand card up to 10 times, skipping specials of value 0. A hit
                    // is played as if tapped, removed from the hand, the hand is laid out again
                    // and the card is posted unless it is a medic. If all 10 draws miss, for
                    // example with only zero-value specials in hand, the player passes.
                    while (i > 0) {
                        r = rand.nextInt(OpzioniGame.listacarte.size());
                        carta = OpzioniGame.listacarte.get(r);

                        if (!(carta.getClass().getName().equals(CartaSpeciale.class.getName()) && carta.valore == 0)) {


                            int tipocarta;
                            String nomecarta = carta.getClass().getName();

                            if (nomecarta.equals(CartaSoldato.class.getName()))
                                tipocarta = 1;
                            else if (nomecarta.equals(CartaArciere.class.getName()))
                                tipocarta = 2;
                            else if (nomecarta.equals(CartaTrabucco.class.getName()))
                                tipocarta = 3;
                            else if (nomecarta.equals(CartaSpeciale.class.getName()))
                                tipocarta = 4;
                            else
                                tipocarta = 0;

                            playCard(tipocarta, carta, null);

                            OpzioniGame.listacarte.remove(carta);

                            clearCardTags();
                            hideCardViews();
                            playAllCards();
                            if (carta.effettospeciale != 2)
                                postCardPlayed(carta, null);
                            break;
                        } else
                            i--;
                    }
                    if (i == 0)
                        passTurn();

                } else {
                    abilityCancelled = false;
                    startAutoPlay(0);
                }
            } else {
                passTurn();
            }
        }
    }

    /**
     * Metodo per far partire la partita.
     */
    public void startGame() {
        // Fresh match setup, run by onResume while GameFactory.sound is true. It resets counters
        // and skip values, builds the level, shows the rings and ruler card, creates empty card
        // lists and deals the opponent's hand. It then either starts the tutorial or opens
        // Activity_ChangeCards_New, and turns sound off so later resumes continue this match.
        try {
            AppController application = (AppController) getActivity().getApplication();
            application.sendEvent("GAME_INIT", GameFactory.flagK + " " + OpzioniGlobali.nomeutente + " ");
        } catch (Exception ee) {
        }
        finished = false;


        try {
            // Developer panel and play-by-itself checkbox; failures here do not stop the setup.
            if (OpzioniGlobali.developer_on) {
                rootView.findViewById(R.id.linlayDeveloper).setVisibility(View.VISIBLE);
            } else rootView.findViewById(R.id.linlayDeveloper).setVisibility(View.GONE);

            if (OpzioniGlobali.developer_game) {

                ((CheckBox) rootView.findViewById(R.id.checkBoxGiocaDaSolo)).setChecked(true);
            } else {
                ((CheckBox) rootView.findViewById(R.id.checkBoxGiocaDaSolo)).setChecked(false);
            }
            ((CheckBox) rootView.findViewById(R.id.checkBoxGiocaDaSolo)).setOnCheckedChangeListener(new DeveloperModeCheckListener(this));

        } catch (Exception ee) {
            // i problemi col developer mode non bloccano la partita
        }


        try {
            // This try block reaches to the end of the method, so any failure in the setup below
            // is reported and ends it.
            OpzioniGame.fragment.getView().setFocusableInTouchMode(true);

            OpzioniGame.fragment.getView().requestFocus();

            OpzioniGame.fragment.getView().setOnKeyListener(new BackKeyListener(this));


        // New objective record and cleared skip counters, so nothing from a previous match carries
        // into this one.
        levelVictory = new ModelloVincitaLivello();
        OpzioniGame.wait = 0;
        OpzioniGame.waitavv = 0;
        OpzioniGame.waitavv2 = false;


        //Il giocatore non ha passato
        playerPassed = false;
            rootView.findViewById(R.id.buttonPassa).setEnabled(true);
        //Il cpu non ha passato
            opponentPassed = false;
        pareggio = 0;
        gameOutcome = 0;

        cardsLocked = false;


        cpuRoundWins = 0;


        drawCount = 0;
        effettiAttivi[0] = false;
        effettiAttivi[1] = false;
        effettiAttivi[2] = false;
        effettiAttivi[3] = false;
        cpuHiddenHand = false;
        opponentStalled = false;


        // An active player ring 3 marks the opponent as stalled for the Cpu.
        if (OpzioniGlobali.anelloUsato.tipoDiAnello == 3 && OpzioniGlobali.anelloUsato.isAttivo()
                )
            {

            opponentStalled = true;

            //Comunicazione sull'anello
                OpzioniGlobali.anelloUsato.chiamaToast(activity);

        }

        // Remote match: the level wraps the current remote opponent and rings, the summary header
        // is hidden and the timer ring is shown. Offline: the level comes from
        // GameFactory.counter, or level 2 in the tutorial, and the ring stays invisible.
        if (GameFactory.flagK) {
            cardsLocked = false;

            level = new Livello();
            level.anelloLivello = GameFactory.currentRings;
            level.cpuLivello = GameFactory.currentCpu;
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " STI CAZZI " + level.cpuLivello.nome + " " + GameFactory.currentCpu.nome);
            rootView.findViewById(R.id.textView_riepilogo_vs).setVisibility(View.GONE);
            rootView.findViewById(R.id.vertical_separetor_vs).setVisibility(View.GONE);
            progressBar =
                    (CircularProgressBar) rootView.findViewById(R.id.circularprogressbar1);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setTitle("");
            //mi prendo i colori dalle risorse
            progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.rosso_perse));


        } else {

            actionsDisabled = false;
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI LIVELLO " + GameFactory.counter);

            if (OpzioniGlobali.wizard) {
                wizardSteps = new ArrayList<>();
                //per il wizard si usa il secondo livello
                level = GameFactory.createLevel(2);
            } else
                level = GameFactory.createLevel(GameFactory.counter);


            try {
                AppController application = (AppController) getActivity().getApplication();
                application.sendEvent("GAME", "OFFLINE LV: " + level.livello + " " + OpzioniGlobali.nomeutente);
            } catch (Exception ee) {
            }

            progressBar = (CircularProgressBar)
                            rootView.findViewById(R.id.circularprogressbar1);
            progressBar.setVisibility(View.INVISIBLE);

        }

        //mostro l'anello del giocatore, se esiste

        if (OpzioniGlobali.anelloUsato.tipoDiAnello != -99) {
            (rootView.findViewById(R.id.imageButton_Anello_player)).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.imageButton_Anello_player).setOnClickListener(new RingInfoClickListener(this));

            //anello attivo
            if (OpzioniGlobali.anelloUsato.isAttivo(false))
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_player))
                .setImageResource(R.drawable.res_tabellone_anello_attivo);
            else
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_player)).
                        setImageResource(R.drawable.res_tabellone_anello);
        } else {
            //nascondo l'anello
            (rootView.findViewById(R.id.imageButton_Anello_player)).setVisibility(View.INVISIBLE);
        }


        // The opponent's ring is shown with its info listener when the level has one, using the
        // active image when isAttivo(false) holds.
        if (level.anelloLivello.tipoDiAnello != -99) {
            //mostro l'anello dell'avversario e registro il listener
            (rootView.findViewById(R.id.imageButton_Anello_avv)).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageButton_Anello_avv).setOnClickListener(new ActiveRingInfoClickListener(this));

            if (level.anelloLivello.isAttivo(false))
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_avv))
                        .setImageResource(R.drawable.res_tabellone_anello_attivo);
            else
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_avv)).setImageResource(R.drawable.res_tabellone_anello);


        } else (rootView.findViewById(R.id.imageButton_Anello_avv)).setVisibility(View.GONE);


        //con l'anello 3 dell'avversario attivo la carta capo viene coperta
        if (level.anelloLivello.tipoDiAnello == 3 && level.anelloLivello.isAttivo(false)) {
            cpuHiddenHand = true;
            flipCapoCard();

        }

        rootView.findViewById(R.id.text_fazione_avv).setOnClickListener(new KingCardClickListener(this));


        // All card lists start empty; only the tutorial branch below fills the player's hand
        // within this method.
        OpzioniGame.listacarte = new ArrayList<>();
        cpuHandCards = new ArrayList<>();

        archerCards = new ArrayList<>();
        soldierCards = new ArrayList<>();

        trebuchetCards = new ArrayList<>();

        carteMagiaPlayer = new ArrayList<>();
        cpuBoardCards = new ArrayList<>();
        archerCards2 = new ArrayList<>();

        cpuGraveyardCards = new ArrayList<>();
        cpuSiegeCards = new ArrayList<>();


        cartePlayer = new ArrayList<>();
        bonusEffects = new ArrayList<>();
        //all'inizio non ho carte nello scarto
        OpzioniGame.listacartescarti = new ArrayList<>();

        carteUsateAvv = new ArrayList<>();


        //carico la fazione dalle preferenze
        faction = SharedSettings.getFactionChoice(getActivity().getApplicationContext());

        // The ruler's effettospeciale comes from the preference for the faction; a faction outside
        // 0 to 3 leaves it unset.
        kingCard = new CartaRegnante();
        kingCard.tipomazzo = faction;
        rootView.findViewById(R.id.imageViewcarta).getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));
        //il regnante scelto per ciascuna fazione
        switch (faction) {
                case 0:
                    kingCard.effettospeciale = SharedSettings.getKingPref1(getActivity().getApplicationContext());
                    break;
                case 1:
                    kingCard.effettospeciale = SharedSettings.getKingPref2(getActivity().getApplicationContext());
                    break;
                case 2:
                    kingCard.effettospeciale = SharedSettings.getKingPref3(getActivity().getApplicationContext());
                    break;
                case 3:
                    kingCard.effettospeciale = SharedSettings.getKingPref4(getActivity().getApplicationContext());
                    break;

            }
            // Copied before any ring 8 swap, so the opponent's original skill is kept for the
            // faction name shown.
            level.cpuLivello.fazione.fazioneimmutabile = level.cpuLivello.fazione.specialskill;


        //se ho l'anello che scambia i poteri del capo lo attuo subito
        if (OpzioniGlobali.anelloUsato.tipoDiAnello == 8 && OpzioniGlobali.anelloUsato.isAttivo()
                ){

                // Each active ring 8 swaps once, so when both sides have one the two swaps cancel
                // out.
                swapLeaderSkills();

                OpzioniGlobali.anelloUsato.chiamaToast(activity);


            }

        if (level.anelloLivello.tipoDiAnello == 8 && level.anelloLivello.isAttivo()) {

                swapLeaderSkills();

            }

            levelVictory.anelloTipo = OpzioniGlobali.anelloUsato.tipoDiAnello;
            levelVictory.anelloTipoAvv = level.anelloLivello.tipoDiAnello;

            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "REGNANTE SCELTO PER FAZIONE " + faction + ": " + kingCard.effettospeciale);


            //carta capo coperta o scoperta
            if (cpuHiddenHand) {
                // The ruler card shows its back when the opponent's ring hides it.
                KingdomUtils.loadImage(
                        (ImageView) rootView.findViewById(R.id.imageViewCartaCapo)
                        , R.drawable.carte_retro
                        , 200, true);
            } else KingdomUtils.loadCardImage((ImageView) rootView.findViewById(R.id.imageViewCartaCapo)
                    , kingCard
                    , 200, true);
            rootView.findViewById(R.id.imageViewCartaCapo).setOnClickListener(new AbilityClickListener(this));
            rootView.findViewById(R.id.imageViewcarta).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta3).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta4).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta5).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta6).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta7).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta8).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta9).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta10).setVisibility(View.VISIBLE);
            for (ImageView curr : extraCardViews) {
                curr.setVisibility(View.GONE);
            }


            clearCardTags();

            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta2), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta3), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta4), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta5), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta6), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta7), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta8), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta9), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta10), R.drawable.carte_retro, 150, true);
            // A long press on the pass button goes to AbilityLongClickListener.
            rootView.findViewById(R.id.buttonPassa).setOnLongClickListener(new AbilityLongClickListener(this));

            // A remote opponent with an active ring 0, 2, 4, 5 or 6 gets an extra spell card, and
            // the hand label shows 11.
            if (GameFactory.flagK && (level.anelloLivello.tipoDiAnello == 0
                || level.anelloLivello.tipoDiAnello == 2
                || level.anelloLivello.tipoDiAnello == 4
                || level.anelloLivello.tipoDiAnello == 5
                || level.anelloLivello.tipoDiAnello == 6

            ) && level.anelloLivello.isAttivo(false)) {
                //l'avversario ha una carta magia in più
                cpuHandCards.add(new CartaMagia());
                ((PatchedTextView) rootView.findViewById(R.id.text_carte_in_mano_avv)).setText("11");
            }
            Random rand = new Random();

            // Deals the opponent's random hand on top of any extra spell.
            level.cpuLivello.caricacarterandom(cpuHandCards);

            // From here on, onResume continues this match instead of starting a new one.
            GameFactory.sound = false;

            if (OpzioniGlobali.wizard) {

                // Tutorial, first entry only: shows a fixed ruler, gives both sides fixed hands,
                // lays out the player's hand and opens the welcome dialog.
                if (!OpzioniGame.wizardattivo) {

                    CartaRegnante card = new CartaRegnante();
                    card.tipomazzo = 0;
                    card.effettospeciale = 0;

                    KingdomUtils.loadCardImage((ImageView) rootView.findViewById(R.id.imageViewCartaCapo), card, 200, true);


                    OpzioniGame.wizardattivo = true;


                    //mano fissa del giocatore per il wizard
                    OpzioniGame.listacarte.clear();
                    CartaMagia magia = new CartaMagia();

                    magia.tipomazzo = 0;
                    magia.tipodicarta = 3;

                    OpzioniGame.listacarte.add(magia);


                    Carta tmp = new CartaSoldato();
                    tmp.valore = 4;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);
                    tmp = new CartaSoldato();
                    tmp.valore = 4;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);

                    tmp = new CartaSoldato();
                    tmp.valore = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);
                    tmp = new CartaSoldato();
                    tmp.valore = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);
                    tmp = new CartaSoldato();
                    tmp.valore = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);


                    tmp = new CartaArciere();
                    tmp.valore = 10;
                    tmp.effettospeciale = 9;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);

                    tmp = new CartaTrabucco();
                    tmp.valore = 8;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);

                    tmp = new CartaTrabucco();
                    tmp.valore = 8;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);


                    CartaSoldato specialSoldier = new CartaSoldato();
                    specialSoldier.valore =0;
                    specialSoldier.cartaspeciale = true;
                    specialSoldier.effettospeciale = 4;
                    specialSoldier.tipomazzo = 0;
                    OpzioniGame.listacarte.add(specialSoldier);

                    //ricreo la mano dell'avv con carte fisse
                    cpuHandCards.clear();
                    tmp = new CartaTrabucco();
                    tmp.valore = 4;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);

                    tmp = new CartaTrabucco();
                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                   tmp = new CartaPassato();
                    cpuHandCards.add(tmp);

                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=1;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);

                    tmp = new CartaTrabucco();

                    tmp.valore=6;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);


                    playAllCards();


                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Transparent);


                    View wizarview = activity.getLayoutInflater().inflate(R.layout.dialog_comunicazioni_fine_partita, null, false);
                    PatchedTextView text_comunicazioni = ((PatchedTextView) wizarview.findViewById(R.id.textViewComunicazioni_1));
                    text_comunicazioni.setText(activity.getResources().getString(R.string.wizard_intro));
                    //creo il dialog di benvenuto del wizard
                    builder.setView(wizarview);

                    builder.setCancelable(false);

                    builder.setPositiveButton((activity.getString(R.string.avvia)).toUpperCase(), new EndMatchDialogListener(this));

                    builder.setNegativeButton(activity.getString(R.string.esci).toUpperCase(),
                                    new RestartClickListener(this));


                    progressDialog = builder.create();
                    KingdomUtils.showImmersiveDialog(progressDialog, activity.getWindow().getDecorView().getSystemUiVisibility());

                }
            } else if (!OpzioniGame.wizardattivo) {
                    // Offline outside the tutorial, the match continues in the card-change screen,
                    // and this fragment's onResume runs when that screen returns.
                    startActivity(new Intent(activity, Activity_ChangeCards_New.class));

            }

        } catch (Exception e) {
            ErrorLogger.report(e);
        }

    }



    /**
     * Crea la vista del titolo con il testo indicato
     *
     * @param titolo
     * @return
     */

    final PatchedTextView createTitleView(String titolo) {
        // Builds a red, centred, large title in the Shark font with padding of 10, 20, 10 and 5
        // pixels. Before Android M the setTextAppearance overload that takes a Context is used.
        PatchedTextView boldTextView = new PatchedTextView(activity);

        boldTextView.setText(titolo);

        Typeface battlespace = FontProvider.loadSharkFont();
        boldTextView.setTypeface(battlespace);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            boldTextView.setTextAppearance(activity, android.R.style.TextAppearance_Large);
        } else {
            boldTextView.setTextAppearance(android.R.style.TextAppearance_Large);
        }
        boldTextView.setPadding(0x000000a, 0x0000014, 0x000000a, 0x0000005);

        boldTextView.setGravity(android.view.Gravity.CENTER);

        //mi prendo i colori dalle risorse

        boldTextView.setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
        return boldTextView;
    }


    /**
     * Scambia le abilità del capo del giocatore con quelle dell'avversario
     */
    private void swapLeaderSkills() {

        // Swaps the ruler between the player and the opponent: player 1/2 and opponent skill 0
        // with ruler 3 become player 0/3 and opponent 1/2. Since specialskill is also the
        // opponent's faction skill, the swap changes the start and tie rules as well.
        CartaRegnante cardTmp = new CartaRegnante();
        cardTmp.tipomazzo = kingCard.tipomazzo;
        cardTmp.effettospeciale = kingCard.effettospeciale;
        kingCard.tipomazzo = level.cpuLivello.fazione.specialskill;
        kingCard.effettospeciale = level.cpuLivello.fazione.skillregnante;

        level.cpuLivello.fazione.specialskill = cardTmp.tipomazzo;
        level.cpuLivello.fazione.skillregnante = cardTmp.effettospeciale;
    }

    /**
     * Leaves the tutorial: turns the flag off, closes the welcome dialog and every step, reloads
     * the second-tutorial flag, saves completion and shows the home fragment.
     */
    final void exitWizard(){
        try{
            OpzioniGlobali.wizard=false;
            //chiudo il dialog
            if(null!=progressDialog)progressDialog.dismiss();
            OpzioniGlobali.wizard_second=SharedSettings.getWizard2(activity);
            //chiudo i passi del wizard
            for(MaterialShowcaseView wizar: wizardSteps){
                try{wizar .hide();}catch (Exception eee){}
            }
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "USCITO WIZARD");

            OpzioniGame.wizardattivo = false;
            SharedSettings.saveWizard(activity.getApplicationContext());
            MainActivity.showHomeFragment(false);
        }catch(Exception ee){
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", ee);

        }
    }

	// last wizard
	final void showFinishWizard() {
		// Final tutorial steps: the pass button, then a closing message handled by
		// WizardEndListener, with a 1 s delay configured.
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.buttonPassa))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new CardAnimationListener(this))
					.setContentText(activity.getString(R.string.wizard_25))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);

            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(new View(activity))
					.setDismissText(activity.getResources().getString(R.string.finito).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.rosso_perse))
					.setListener(new WizardEndListener(this))
					.setContentText(activity.getString(R.string.wizard_complimenti_finito))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            sequence.start();
		}
	}

	/**
	 * Two steps on the opponent's trebuchet row and name, started when the opponent's hand drops
	 * to 7 cards.
	 */
	private void showAvatarWizard() {
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imglinlaytrabuccoavvvero))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new ReadyAnimationListener(this))
					.setContentText(activity.getString(R.string.wizard_23))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);

            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.text_nick_avv))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new ScrollAnimationListener(this))
					.setContentText(activity.getString(R.string.wizard_24))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            sequence.start();
		}
	}

	/**
	 * One step pointing at the first hand slot.
	 */
	final void showCardImageWizard() {
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imageViewcarta))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new FirstCardAnimationListener(this))
					.setContentText(activity.getString(R.string.wizard_22))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);

            sequence.start();
		}
	}

	/**
	 * Two steps, the opponent's trebuchet row and a free-standing message, started when the
	 * opponent's hand drops to 8 cards.
	 */
	private void showBattleWizard() {
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imglinlaytrabuccoavvvero))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new ScrollEndListener(this))
					.setContentText(activity.getString(R.string.wizard_20))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(new View(activity))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new ReloadAnimationListener(this))
					.setContentText(activity.getString(R.string.wizard_21))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            sequence.start();
		}
	}

	/**
	 * One step on the third hand slot with a two-part text.
	 */
	final void showSpecialCardWizard() {
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);


            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imageViewcarta3))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new SecondCardAnimationListener(this))
					.setContentText(activity.getString(R.string.wizard_19).toUpperCase()+"\n"+getString(R.string.wizard_19a))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            sequence.start();
		}
	}

	/**
	 * One step on the opponent's trebuchet row, started when the opponent's hand drops to 9 cards.
	 */
	private void showTrabucchiWizard() {
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imglinlaytrabuccoavvvero))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new ScrollToGameListener(this))
					.setContentText(activity.getString(R.string.wizard_18))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);

            sequence.start();
		}
	}

	/**
	 * Three steps inside the open card panel (title, ability, play button); removeCover starts it,
	 * so animView already exists.
	 */
	private void showCardDetailsWizard() {
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(animView.findViewById(R.id.textViewTitoloCarta))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger75(this))
					.setContentText(activity.getString(R.string.wizard_15))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(animView.findViewById(R.id.textViewCartaSpecial))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger76(this))
					.setContentText(activity.getString(R.string.wizard_16))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(animView.findViewById(R.id.buttonokgiocacarta))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new WizardOkClicker(this))
					.setContentText(activity.getString(R.string.wizard_17))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            sequence.start();
		}
	}

	/**
	 * Eight steps over the player's trebuchet row, hand slots, ruler card and pass button, with
	 * messages between them; the last step uses WizardCardClicker.
	 */
	final void showFieldWizard() {
		if(OpzioniGlobali.wizard) {
			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(1000);

            wizardSteps.clear();
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setMaskColour(ContextCompat.getColor(activity, R.color.colore_trabucchi_wizard)).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.imglinlaytrabuccovero))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger79(this))
					.setContentText(activity.getString(R.string.wizard_07))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.imageViewcarta8))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger80(this))
					.setContentText(activity.getString(R.string.wizard_08))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.imageViewCartaCapo))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger81(this))
					.setContentText(activity.getString(R.string.wizard_09))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.buttonPassa))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger82(this))
					.setContentText(activity.getString(R.string.wizard_10))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(new View(activity))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger83(this))
					.setContentText("\n\n\n\n"+activity.getString(R.string.wizard_11))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.imageViewcarta3))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger84(this))
					.setContentText(activity.getString(R.string.wizard_12).toUpperCase()+"\n"+getString(R.string.wizard_12a))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(new View(activity))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger85(this))
					.setContentText("\n\n\n\n"+activity.getString(R.string.wizard_13))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.imageViewcarta2))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new WizardCardClicker(this))
					.setContentText(activity.getString(R.string.wizard_14))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            sequence.start();
		}

	}

	/**
	 * First tutorial pass: a full-size layout with ClickLogger is added over gameContainer. Six
	 * steps with a 500 ms delay then cover the summary, score, discard count, opponent faction and
	 * the player's soldier and archer rows. Unlike the other step methods, it appends to
	 * wizardSteps without clearing it.
	 */
	final void showSummaryWizard() {
		if(OpzioniGlobali.wizard) {
			// full-size layout laid over the game container
			LinearLayout mirrorView = new LinearLayout(activity.getApplicationContext());
			mirrorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mirrorView.setOnClickListener(new ClickLogger(this));
			RelativeLayout parentLay = ((RelativeLayout) activity.findViewById(R.id.gameContainer));
			parentLay.addView(mirrorView);

			ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(500);

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
            sequence.setConfig(config);

            MaterialShowcaseView h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.relative_riepilogoDettagli))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger88(this))
					.setContentText(activity.getString(R.string.wizard_01))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.text_punteggio))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger90(this))
					.setContentText(activity.getString(R.string.wizard_02))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.text_carte_usate))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger91(this))
					.setContentText(activity.getString(R.string.wizard_03))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            h = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.text_fazione_avv))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger92(this))
					.setContentText(activity.getString(R.string.wizard_04).toUpperCase()+"\n"+getString(R.string.wizard_04a))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setMaskColour(ContextCompat.getColor(activity, R.color.colore_soldati_wizard)).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.imglinlaysoldativero))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new GameEndLogger93(this))
					.setContentText(activity.getString(R.string.wizard_05))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);
            h = new MaterialShowcaseView.Builder(activity).setMaskColour(ContextCompat.getColor(activity, R.color.colore_arcieri_wizard)).setDismissOnTouch(true).setTarget(activity.findViewById(R.id.imglinlayarcierivero))
					.setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase()).setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
					.setListener(new SafeScrollToGameListener(this))
					.setContentText(activity.getString(R.string.wizard_06))
					.build();
            wizardSteps.add(h);
            sequence.addSequenceItem(h);


            sequence.start();
		}
	}

	final void passTurn() {
		// A second call after passing does nothing until playerPassed is set back to false at
		// the next round start.
		if(!playerPassed) {
			// Disable the pass button and stop both kinds of timer before recording the pass.
			rootView.findViewById(R.id.buttonPassa).setEnabled(false);
			timerResetting = true;
			progressBar.cancelAnimation();
			timerResetting = false;
			try {
				if (timerHandler != null) timerHandler.removeCallbacks(timerRunnable);
			} catch (Exception ignored) {
			}

			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PASSO ");

			Toast.makeText(activity, R.string.haipassato, Toast.LENGTH_SHORT).show();
			playerPassed = true;

			// The pass is sent as a CartaPassato only when GameFactory.flagK is set;
			// otherwise the opponent is still asked to move, but nothing is posted.
			if (GameFactory.flagK) {
				postCardPlayed(new CartaPassato(), null);
			}

			// Redraw so the name turns red, then hand the move over.
			aggiornaTabellone();

			requestOpponentMove();
		}
	}

	/**
	 * Turns the ruler card edge-on, rotating from 0 to 90 degrees around Y over animDelayMs, with
	 * CardRevealListener attached. Without animations the back image is set at once.
	 */
	private void flipCapoCard() {
		if(!OpzioniGlobali.no_animazioni_in_game) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.imageViewCartaCapo),
                    "rotationY", 0.0f, 90.0f);
            animator.setDuration(animDelayMs);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new CardRevealListener(this));
            animator.start();
        }
        else
        {
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewCartaCapo), Integer.valueOf(R.drawable.carte_retro), 200, true);

        }
	}

	/**
	 * Runs the player's ruler ability: the card is marked hidden and flipped, then tipomazzo and
	 * effettospeciale select the effect. Most branches hand the move on and then, in remote
	 * matches, post the ruler. The spell-draw ability opens the choice screen when spells exist.
	 */
	final void applyCardEffect() {
		cpuHiddenHand= true;
		flipCapoCard();
		if (kingCard.tipomazzo==0) {
				// Effect 0 plays a type 2 spell (flag 1); effect 1 plays a clearing spell that
				// resets every flag.
				if (kingCard.effettospeciale==0 || kingCard.effettospeciale==1) {
					CartaMagia miaCartaMagia=new CartaMagia();
					if (kingCard.effettospeciale==0) {
						miaCartaMagia.tipodicarta=2;
					} else
					if (kingCard.effettospeciale==1) {
						miaCartaMagia.tipodicarta=0;
					}
					
					carteMagiaPlayer.add(miaCartaMagia);
					if (miaCartaMagia.tipodicarta!=0) {
						effettiAttivi[miaCartaMagia.tipodicarta-1]=true;
					} else {
						effettiAttivi[0]=false;
						effettiAttivi[1]=false;
						effettiAttivi[2]=false;
						effettiAttivi[3]=false;
					}
					
					aggiornaTabellone();
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}
				} else
				if (kingCard.effettospeciale==2) {
					// Effect 2 doubles the player's trebuchet row.
					addDoublingCard(2);
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}
				} else
				if (kingCard.effettospeciale==3) {
					// prendi punteggio trabucco avverso, se >= 10 sposta le carte negli scarti
					boolean trabPresente[] =new boolean[3];
					for (int i=0; i<bonusEffects.size(); i++) {
						Carta cardBon=bonusEffects.get(i);
						trabPresente[cardBon.effettospeciale]=true;
					}
					
					// The opponent's trebuchet row is cleared only when its score reaches 10. As in
					// the soldier branch, the opponent move is requested either way.
					if (GameFactory.scoreHandFull(cpuSiegeCards,trabPresente[2],effettiAttivi[2],effettiAttivi[3]).miopunteggioparziale>=10) {
						animateRemovals = true;
						moveCardsKeepSpecial(cpuSiegeCards, carteUsateAvv);

						LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaytrabuccoavvvero);
						layCards.removeAllViews();
						aggiornaTabellone();	

					}
					requestOpponentMove();
					
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}
				}
			} else
			if (kingCard.tipomazzo==1) {
				// tipomazzo 1, effect 0: the choices are the deck's spells. maxValue 2 makes
				// onResume remove the chosen ones from the deck and, in remote matches, post the
				// ruler with the last spell's id.
				if (kingCard.effettospeciale==0) {
					
						OpzioniGame.momento_avv_cartedaaggiungerealmazzo=new ArrayList<Carta>();
					
						GameFactory.deckCards=GameFactory.filterMagicCards(OpzioniGame.mazzo);
						// When spells were drawn, control passes to the card-change activity and
						// no postCardPlayed happens here. Only the empty case reports the ruler
						// card at once, and passes the turn.
						if (GameFactory.deckCards.size()>0) {
							KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", GameFactory.deckCards.size()+" SDSD ");
							GameFactory.maxValue= 2;
							GameFactory.sound=false;
							avvioInProgress=true;
							
							if (GameFactory.flagK) {
								resetTimer();
							}
							startActivity(new Intent(activity,Activity_ChangeCardsInGame_New.class));
						} else {
							Toast.makeText(this.getActivity().getApplicationContext(), R.string.spiacenti_nessuna_magia_da_pescare, Toast.LENGTH_LONG).show();
							requestOpponentMove();
							if (GameFactory.flagK) {
								postCardPlayed(kingCard,null);
							}
						}
				} else
					if (kingCard.effettospeciale==1) {
						// Effect 1 moves a random discarded card back to the hand and lays the
						// hand out again.
						if (OpzioniGame.listacartescarti.size()>0) {
						
							Random r = new Random();
							Carta selectedCard=OpzioniGame.listacartescarti.get(r.nextInt(OpzioniGame.listacartescarti.size()));
							
							OpzioniGame.listacartescarti.remove(selectedCard);
							OpzioniGame.listacarte.add(selectedCard);
	
							
							redrawMyTable();
							hideCardViews();
							clearCardTags();
							
							playAllCards();
							
						} else {
							Toast.makeText(this.getActivity().getApplicationContext(), R.string.spiacenti_nessuna_carta_scartata_da_recuperare, Toast.LENGTH_LONG).show();
						}
						requestOpponentMove();
						// The turn passes and the ruler card is reported even when no discarded
						// card could be recovered.
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,null);
						}
					} else
					if (kingCard.effettospeciale==2) {
						// Effects 2 and 3 double the player's rows 0 and 2.
						addDoublingCard(0);
						requestOpponentMove();
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,null);
						}
					} else
					if (kingCard.effettospeciale==3) {
						addDoublingCard(2);
						requestOpponentMove();
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,null);
						}
					} 
				
			} else
			if (kingCard.tipomazzo==2) {
				// tipomazzo 2, effect 1: a value-2 spy soldier with id -98 is played as a row 1
				// card. playCard keeps it off the player's row, and applyCardEffect puts it on the
				// opponent's soldier row, draws two cards and hands the move on.
				if (kingCard.effettospeciale==1) {
					CartaSoldato miniSoldato=new CartaSoldato();
					miniSoldato.valore=2; 
					miniSoldato.effettospeciale=4; 
					miniSoldato.tipomazzo=2; 
					miniSoldato.idCartaUtente=-98; 
					playCard(1,miniSoldato,null);
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,null);
					}
				} else
				if (kingCard.effettospeciale==2) {
					// Effect 2 doubles the player's archer row.
					addDoublingCard(1);
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,null);
					}					
				} else
				if (kingCard.effettospeciale==3) {
					// Effect 3 plays a type 4 spell, which sets effettiAttivi[3].
					CartaMagia miaCartaMagia=new CartaMagia();
					miaCartaMagia.tipodicarta=4;
					
					carteMagiaPlayer.add(miaCartaMagia);
					if (miaCartaMagia.tipodicarta!=0) {
						effettiAttivi[miaCartaMagia.tipodicarta-1]=true;
					} else {
						effettiAttivi[0]=false;
						effettiAttivi[1]=false;
						effettiAttivi[2]=false;
						effettiAttivi[3]=false;
					}
					
					aggiornaTabellone();
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}					

				} else
					if (kingCard.effettospeciale==0) {
					// prendi punteggio soldati avversari, se >= 10 sposta le carte negli scarti
						boolean solPresente[] =new boolean[3];
						for (int i=0; i<bonusEffects.size(); i++) {
							Carta cardBon=bonusEffects.get(i);
							solPresente[cardBon.effettospeciale]=true;
						}
						
						if (GameFactory.scoreHandFull(cpuGraveyardCards,solPresente[0],effettiAttivi[0],effettiAttivi[3]).miopunteggioparziale>=10) {
							animateRemovals = true;
							moveCardsKeepSpecial(cpuGraveyardCards, carteUsateAvv);
	
							LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaysoldatiavvvero);
							layCards.removeAllViews();
							aggiornaTabellone();	
						}
						
						
						requestOpponentMove();
						
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,"");
						}
					}
			}
	}

	/**
	 * Adds a player doubling marker for row tipocarta (0 to 2) and rescores at once.
	 */
	final void addDoublingCard(int tipocarta) {
		CartaRaddoppio miaCartaRaddoppio=new CartaRaddoppio();
		miaCartaRaddoppio.effettospeciale=tipocarta;
		miaCartaRaddoppio.temp=true;
		cartePlayer.add(miaCartaRaddoppio);
		aggiornaTabellone();
	}	

	@Override
	public void onDestroy() {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ONDESTROY!!!!!");
		MusicPlayer.stopMusic(getActivity().getApplicationContext(), false);
		
		cancelPeriodicCheck();
		
		timerResetting=true;
		if (progressBar!=null) {
			progressBar.cancelAnimation();
		}
		
		try {
			if (timerHandler!=null) {
				timerHandler.removeCallbacks(timerRunnable);
			}
		} catch (Exception e) {
			
		}
		
		super.onDestroy();
	}

	/**
	 * Adds or updates all three opponent rows first and removes stale views afterwards, matching
	 * each row by card id.
	 */
	private void redrawOpponentTable() {
		LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaysoldatiavvvero);
		HashMap<Integer, ComposizioneCartaVisuale> imgMap= addOrUpdateCards(layCards,cpuGraveyardCards,0,true);
		
		LinearLayout layCards2=(LinearLayout) rootView.findViewById(R.id.linlayarcieriavvvero);
		HashMap<Integer, ComposizioneCartaVisuale> imgMap2= addOrUpdateCards(layCards2,archerCards2,1,true);
		
		LinearLayout layCards3=(LinearLayout) rootView.findViewById(R.id.linlaytrabuccoavvvero);
		HashMap<Integer, ComposizioneCartaVisuale> imgMap3= addOrUpdateCards(layCards3,cpuSiegeCards,2,true);
		
		removeStaleCards(layCards, imgMap, cpuGraveyardCards);
		
		removeStaleCards(layCards2, imgMap2, archerCards2);

		removeStaleCards(layCards3, imgMap3, cpuSiegeCards);
	}

	private void refreshCardValue(Carta carta,boolean gestCPU,int stileMazzo,ImageView imageView) {
		refreshCardValueWithBadge(carta,gestCPU,stileMazzo,imageView,null);
	}

	/**
	 * Computes a table card's shown value into valoretmp and keeps its badge in step. On a clear
	 * row it is valore, plus (n - 1) x valore for effect 1 when countSameEffectOne returns n
	 * greater than 1. On a weathered row a non-special card starts at 1, plus n - 1 for effect 1.
	 * Each other effect-3 card on the row adds 1, and a doubled row doubles the total.
	 */
	private void refreshCardValueWithBadge(Carta carta,boolean gestCPU,int stileMazzo,ImageView imageView,BadgeView badge) {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","ENTRO IN TROVAVAL "+carta+" "+gestCPU+" "+stileMazzo+" "+badge);				
		List<Carta> misureCorrenti=new ArrayList<Carta>();
		carta.valoretmp=0;
		boolean soloSolCapoPresente[] =new boolean[3];
		if (gestCPU) {
			try {
			for (int i=0; i<bonusEffects.size(); i++) {
				Carta cardBon=bonusEffects.get(i);
				soloSolCapoPresente[cardBon.effettospeciale]=true;
			}
			} catch (Exception e) {
				
			}

			switch (stileMazzo){
				
				case 0 :{
					misureCorrenti=cpuGraveyardCards;
					break;
				}
				case 1 :{
					misureCorrenti=archerCards2;
					break;
				}
				case 2 :{
					misureCorrenti=cpuSiegeCards;
					break;
				}
			}			
		} else {

			try {
				for (int i=0; i<cartePlayer.size(); i++) {
					Carta cardBon=cartePlayer.get(i);
					soloSolCapoPresente[cardBon.effettospeciale]=true;
				}
			} catch (Exception e) {
				
			}
			switch (stileMazzo){
				case 0 :{
					misureCorrenti=soldierCards;
					break;
				}
				case 1 :{
					misureCorrenti=archerCards;
					break;
				}
				case 2 :{
					misureCorrenti=trebuchetCards;
					break;
				}
			}			
		}
		// Clear-weather example: valore 3, effect 1 and n = 3 give 3 + 6 = 9; one effect-3 card
		// makes 10, and a doubled row shows 20. Under weather the same card gives 1 + 2 = 3, then
		// 4, then 8.
		if (effettiAttivi[stileMazzo]) {

			if (!carta.cartaspeciale) {
				carta.valoretmp=carta.valoretmp+1;
				if (carta.effettospeciale==1) {
					int numCartSameKnight=GameFactory.countSameEffectOne(misureCorrenti, carta);
					carta.valoretmp=carta.valoretmp+numCartSameKnight-1;
				}
			}
		} else {
			carta.valoretmp=carta.valoretmp+carta.valore;
			if (carta.effettospeciale==1) {
				int numCartSameKnight=GameFactory.countSameEffectOne(misureCorrenti, carta);
				if (numCartSameKnight>1) {
					carta.valoretmp=carta.valoretmp+((numCartSameKnight-1)*carta.valore);
				}
			} 
		}	
		int contCapoEffect=0;
		Iterator itKn = misureCorrenti.iterator();
		while (itKn.hasNext()) {
			Carta cardToTest=(Carta) itKn.next();
			if (cardToTest.effettospeciale==3) {
				if (cardToTest.idCartaUtente!=carta.idCartaUtente) {
					if (!carta.cartaspeciale) {
						contCapoEffect++;
					}
				}
			}
		}
		carta.valoretmp=carta.valoretmp+contCapoEffect;

		if (soloSolCapoPresente[stileMazzo]) {
			carta.valoretmp=carta.valoretmp+carta.valoretmp;
		}

				// CARTA SPECIALE RECALC
			if (carta.cartaspeciale && carta.valore!=0) {
				// Special cards with a value ignore all of that and show their valore. It is
				// halved with integer division when flag 3 and their own row's weather are both
				// on, so 7 becomes 3.
				carta.valoretmp=carta.valore;

				if (effettiAttivi[3]) {
					if (carta.getClass().getName().equals(CartaSoldato.class.getName()) && effettiAttivi[0]) {
						carta.valoretmp =carta.valoretmp/2;
					}
					if (carta.getClass().getName().equals(CartaArciere.class.getName()) && effettiAttivi[1]) {
						carta.valoretmp =carta.valoretmp/2;
					}	
					if (carta.getClass().getName().equals(CartaTrabucco.class.getName()) && effettiAttivi[2]) {
						carta.valoretmp =carta.valoretmp/2;
					}
				}
			
			}
			// FINE CARTA SPECIALE
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI VALORI "+carta.valore+" "+carta.valoretmp+" ");
			// A badge appears only when the value differs from the printed one, is updated when
			// its text changes, and is hidden when the values match again.
			if (carta.valoretmp!=carta.valore) {

				if (badge==null) {
					KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI CREO BADGE "+carta.valoretmp+" ");
					badge = new BadgeView(activity.getApplicationContext(), imageView);
					badge.setText(carta.valoretmp+"");
					badge.show();
				} else {
					KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI UPDATE BADGE "+carta.valoretmp+" "+badge.getText());
					
					if (!badge.getText().equals(carta.valoretmp+"")) {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI UPDATE BADGE EFFETTIVO");

							badge.setText(carta.valoretmp+"");
							badge.setVisibility(BadgeView.VISIBLE);
					}
					
				}
			} else
			if (badge!=null) {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI HIDE BADGE gone ");
				badge.setVisibility(BadgeView.GONE);
			}
			
				
	}

	/**
	 * Builds a table card view: the image sits in a centred, weight-1 LinearLayout tagged with the
	 * card id under R.string.carta_del_mazzo, which collectCardViews reads on the next redraw.
	 * Clicks open the card only offline, and the value badge is computed right away.
	 */
	private View createCardView(Carta thisCard,boolean gestCPU, int stileMazzo, int layoutHeight) {
		final ImageView imageView=new ImageView(activity);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		final Carta lambdaClosureCard = thisCard;
		
		KingdomUtils.loadCardImage(imageView, thisCard,0,layoutHeight+100,true);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!GameFactory.flagK) {
					new CartaClickListener(GameFragment.this, lambdaClosureCard).onClick(v);
				}
			}
			
		});
		
		LinearLayout l = new LinearLayout(activity);
		l.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams pa=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pa.weight=1;
		pa.gravity=Gravity.CENTER;
		l.setLayoutParams(pa);
		
		l.addView(imageView);
		Object objCard=thisCard.idCartaUtente;
		l.setTag(R.string.carta_del_mazzo,objCard);

		refreshCardValue(lambdaClosureCard, gestCPU, stileMazzo, imageView);
		
		return l;
	}	
	
	/**
	 * Depth-first search for the ImageView inside a card wrapper; tipoView 0 means v is a
	 * LinearLayout, any other value a FrameLayout. A BadgeView found on the way is stored in
	 * compData. When no image is a direct child, the search descends into the last nested layout
	 * seen. It returns true once the id is stored in listaViews.
	 */
	private boolean findCardImageView(View v,int idCarta,int tipoView,HashMap<Integer,ComposizioneCartaVisuale> listaViews,ComposizioneCartaVisuale compData) {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","ENTRO TROVAIMAGEVIEW "+v);
		boolean trovataImmagine=false;
		FrameLayout frameLayout=null;
		LinearLayout linLayout=null;
		int tipoChild=-1;
		View elementoChild=null;
		int numChild=0;
		if (tipoView==0) {
			linLayout= (LinearLayout) v;
			numChild=linLayout.getChildCount();
		} else {
			frameLayout= (FrameLayout) v;
			numChild=frameLayout.getChildCount();
		}
		
		for (int i=0; i<numChild; i++) {
			View vi=null;
			if (tipoView==0) {
				vi=linLayout.getChildAt(i);
			} else {
				vi=frameLayout.getChildAt(i);
			}
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","S "+vi);
			if (vi instanceof ImageView) {
				compData.carta= (ImageView) vi;
				listaViews.put(idCarta, compData);
				trovataImmagine=true;
			} else
			if (vi instanceof BadgeView) {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI METTO BAGDEV");
				compData.bagdeView=(BadgeView) vi;
			} else
			if (vi instanceof FrameLayout) {
				tipoChild=1;
				elementoChild=vi;
			} else
			if (vi instanceof LinearLayout) {
				tipoChild=0;
				elementoChild=vi;
			}
		}
		if (trovataImmagine) {
			return true;
		} else {
			if (elementoChild!=null) {
				return findCardImageView(elementoChild,idCarta,tipoChild,listaViews,compData);
			} else {
				return false;
			}
		}
	}

	/**
	 * Player-side counterpart of redrawOpponentTable: the player's three rows are added or updated
	 * first, then stale views are removed.
	 */
	private void redrawMyTable() {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","*** RIDISEGNA TAVOLO MIO ***");
		LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaysoldativero);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap=addOrUpdateCards(layCards,soldierCards,0,false);

		LinearLayout layCards2=(LinearLayout) rootView.findViewById(R.id.linlayarcierivero);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap2=addOrUpdateCards(layCards2,archerCards,1,false);


		LinearLayout layCards3=(LinearLayout) rootView.findViewById(R.id.linlaytrabuccovero);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap3=addOrUpdateCards(layCards3,trebuchetCards,2,false);
	
		removeStaleCards(layCards, imgMap, soldierCards);
		
		removeStaleCards(layCards2, imgMap2, archerCards);
		
		removeStaleCards(layCards3, imgMap3, trebuchetCards);
	}

	/**
	 * Each card id that has a view but is no longer in listCards loses that view. It fades over
	 * 750 ms with RemoveCapoListener when animations are on and animateRemovals is set, and is
	 * removed at once otherwise.
	 */
	private void removeStaleCards(LinearLayout layCards, HashMap<Integer, ComposizioneCartaVisuale> imgMap, List<Carta> listCards) {
		Iterator itk=imgMap.entrySet().iterator();
		while (itk.hasNext()) {
			Map.Entry elemento=(Map.Entry) itk.next();
			int idCartaInMap=(Integer) elemento.getKey();
			if (!GameFactory.containsCardId(idCartaInMap, listCards)) {
				if (!OpzioniGlobali.no_animazioni_in_game && animateRemovals) {
					ObjectAnimator fadeOut = ObjectAnimator.ofFloat(((ComposizioneCartaVisuale) elemento.getValue()).carta, "alpha", 1f, 0f);
					fadeOut.setDuration(750);
					fadeOut.addListener(new RemoveCapoListener(this, layCards, elemento));
					fadeOut.start();
				} else {
					layCards.removeView(((ComposizioneCartaVisuale) elemento.getValue()).layoutCapo);
				}
				
			}
		}
	}

	/**
	 * Returns the map of views already in the row. Identity is idCartaUtente, so a card whose id
	 * already has a view only updates that view's value and badge, and two cards sharing an id
	 * share one view. Every other card gets a new view appended.
	 */
	private HashMap<Integer,ComposizioneCartaVisuale> addOrUpdateCards(LinearLayout layCards,
			List<Carta> listCards, int stileMazzo,boolean gestCPU) {
		int countviews=layCards.getChildCount();
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI IN SOLDATI count "+countviews);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap= collectCardViews(countviews, layCards);
		Iterator it=listCards.iterator();
		while (it.hasNext()) {
			Carta addCard=(Carta) it.next();
			if (imgMap.containsKey(addCard.idCartaUtente)) {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI ESISTE GIA UPDATE DATI "+addCard);
				refreshCardValueWithBadge(addCard,gestCPU,stileMazzo, imgMap.get(addCard.idCartaUtente).carta,imgMap.get(addCard.idCartaUtente).bagdeView);
			} else {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI CREO NUOVA "+addCard.idCartaUtente);
				View newCardView=createCardView(addCard,gestCPU,stileMazzo,layCards.getMeasuredHeight());
				layCards.addView(newCardView);
			}
		}
		return imgMap;
	}

	/**
	 * Maps each card id to its view parts for every child LinearLayout tagged with a card id;
	 * untagged children are skipped.
	 */
	private HashMap<Integer,ComposizioneCartaVisuale> collectCardViews(int countviews,
			LinearLayout layCards) {
		HashMap<Integer,ComposizioneCartaVisuale> imgMap=new HashMap<Integer,ComposizioneCartaVisuale>();
		for (int i=0; i<countviews; i++) {
			View v=layCards.getChildAt(i);
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI IN SOLDATI "+v);
			if (v instanceof LinearLayout) {
				if (v.getTag(R.string.carta_del_mazzo)!=null) {
					int idCarta=(Integer) v.getTag(R.string.carta_del_mazzo);
					KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI ID "+idCarta);
					ComposizioneCartaVisuale comp=new ComposizioneCartaVisuale();
					comp.layoutCapo=(LinearLayout) v;
					if (findCardImageView(v,idCarta,0,imgMap,comp)) {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","INSERITO ID "+idCarta);
					} else {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","NON TROVATA IMG PER "+idCarta);
					}
				}
			}
		}
		return imgMap;
	}

    /**
     * Resume dispatcher. If GameFactory.sound is true, a new match starts. Otherwise the first
     * resume of a match opens it (tutorial, remote or offline), guarded by cardsLocked.
     * avvioInProgress marks a return from Activity_ChangeCardsInGame_New, whose choices in
     * OpzioniGame.momento_avv_cartedaaggiungerealmazzo are applied according to
     * GameFactory.maxValue.
     */
    @Override
    public void onResume() {
        // Every resume allows match posts again.
        matchOver = false;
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

        if (GameFactory.sound) {
            startGame();


        } else {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "MULTI " + GameFactory.flagK + " " + cardsLocked + " " + GameFactory.flagL);
            // WIZARD
            if (OpzioniGlobali.wizard) {

                cardsLocked = true;
                awaitingFirstPlay = true;

            } else if (GameFactory.flagK) {


                // Remote match, first resume: with flagL set this side opens the match through
                // startMatch; otherwise the hand is shown and the fragment waits for the opponent
                // to choose who starts.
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

            if (avvioInProgress) {

                // maxValue 1 (decoy): each returned card goes back to the hand, and its row gets a
                // type 0 CartaSpeciale placeholder that is also logged in levelVictory. Remote
                // matches post the decoy with that card's id. With nothing chosen, the decoy
                // itself returns to the hand. Either way maxValue then becomes -999.
                if (GameFactory.maxValue == 1) {

                    if (GameFactory.flagK) {
                        progressBar.resumeAnimation();
                    }
                    if (OpzioniGame.momento_avv_cartedaaggiungerealmazzo.size() > 0) {
                        for (Carta c : OpzioniGame.momento_avv_cartedaaggiungerealmazzo) {
                            OpzioniGame.listacarte.add(c);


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

                        GameFactory.maxValue = -999;

                        OpzioniGame.listacarte.add(GameFactory.currentCard);

                        refreshBoard();
                    }

                    GameFactory.maxValue = -999;
                } else {
                    // Other choices, such as the medic with maxValue 0 or ruler spells with
                    // maxValue 2: spells are applied (and removed from the deck for 2), a revived
                    // unit goes on its row with its row index kept in idCarta, and specials are
                    // used at once. Then an effect value of 0 hands the move on, 2 plays on after
                    // 500 ms through DelayedCardPlay, and others run applyCardEffect.
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ONRESUME CON " + GameFactory.maxValue);
                    Carta effettoDaEseguire = new CartaMagia();
                    Carta magiaConWait = new CartaMagia();
                    if (GameFactory.flagK) {
                        progressBar.resumeAnimation();
                    }
                    int idCarta = 0;
                    for (Carta c : OpzioniGame.momento_avv_cartedaaggiungerealmazzo) {
                        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ONRESUME2 CON " + c.getClass().getName() + " ID " + c.idCartaUtente);

                        if (c.getClass().getName().equals(CartaMagia.class.getName())) {
                            if (GameFactory.maxValue == 2) {
                                OpzioniGame.mazzo.remove(c);
                            }
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ONRESUME3 CON " + c.tipodicarta);
                            aggiungiMagia((CartaMagia) c);
                            // the last spell card played is remembered
                            magiaConWait = c;
                            idCarta = 0;

                        } else if (c.getClass().getName().equals(CartaSoldato.class.getName())) {
                            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI EFF SPEC " + c.effettospeciale);
                            addSoldierCard((CartaSoldato) c);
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
                    OpzioniGame.momento_avv_cartedaaggiungerealmazzo.clear();

                    if (effettoDaEseguire.effettospeciale == 0) {
                        requestOpponentMove();
                    } else if (effettoDaEseguire.effettospeciale == 2) {
                        actionsDisabled = true;

                        Handler handler = new Handler();
                        checkTask = new DelayedCardPlay(this, effettoDaEseguire, idCarta);
                        handler.postDelayed(checkTask, 500);

                    } else {
                        applyCardEffect(effettoDaEseguire, idCarta);
                    }
                    // Remote posts: with maxValue 2 the ruler is sent with the last spell's id.
                    // Otherwise the revived card is sent unless its effect is 2; an effect 4 card
                    // is sent only when maxValue is 0.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((AppController) getActivity().getApplication()).sendScreenName(this.getClass().getName());
        rootView = inflater.inflate(R.layout.fragment_game, container, false);

        activity = getActivity();


        PatchedTextView ts = (PatchedTextView) rootView.findViewById(R.id.textView_riepilogo_vs);
        ts.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));

        return rootView;

    }
}
