package net.solmerix.android.thekingdom.game;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.a.j;
import android.support.v7.a.k;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

public class GameFragment extends Fragment {

    Activity activity;
    Livello level;
    public int faction;

    private ImageView cardImage;
    private ImageView coverView;
    View handView;
    View rootView;

    Handler timerHandler;
    Runnable timerRunnable;

    View animView;

    boolean awaitingFirstPlay = true;
    int playerRoundScore = 0;
    int cpuRoundScore = 0;
    List<ImageView> extraCardViews = new ArrayList<>();
    List<Carta> deckCards = new ArrayList<>();
    boolean cardInvisible = false;
    boolean timerResetting = false;
    boolean abilityCancelled = false;
    boolean avvioInProgress = false;

    private static int accellera = 0;

    CircularProgressBar progressBar;
    List<Carta> archerCards;
    List<Carta> trebuchetCards;
    boolean opponentPassed;
    Runnable roundTask;


    private void fadeInPanel(int id, float poter, RelativeLayout relativeLayout) {
        try {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITA ANIMAZIONE");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (handView != null) {
                handView.setOnClickListener(new EndGameClickListener(this));

                // The id must be set before addRule so the BELOW rule can refer to the card image.
                cardImage.setId(R.id.checkBoxNoColori);
                cardImage.setOnClickListener(new NoOpClickListener(this));
                relativeLayout.addView(cardImage);
                layoutParams.addRule(RelativeLayout.BELOW, cardImage.getId());

                float dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                // The side margins are 10 dp, and the negative 25 dp top margin pulls the panel up
                // over the bottom of the card image.
                layoutParams.setMargins((int) dpAsPixels,
                        -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()),
                        (int) dpAsPixels, 0);
                animView.setLayoutParams(layoutParams);
                animView.requestLayout();
                animView.findViewById(R.id.buttonokgiocacarta).requestLayout();

                // Without animations the panel is shown and the cover removed at once. Otherwise
                // the listener of the 300 ms fade takes over.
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
            ErrorLogger.logError(ignored);
        }

    }

    private void removeCover(RelativeLayout relativeLayout) {
        try {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITA ANIM 2");
            // cardInvisible is cleared before the wizard details are shown and the cover is
            // removed.
            cardInvisible = false;
            if (OpzioniGlobali.wizard) {
                showCardDetailsWizard();
            }
            relativeLayout.removeView(coverView);
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON cartainvisual ! " + cardInvisible);
        } catch (Exception ignored) {
        }
    }

    private void playCard(int tipocarta, Carta card, View cardView) {
        boolean momento = false;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "mettisultavolomio " + tipocarta + " " + card);
        // The tipocarta codes are 0 magia, 1 soldato, 2 arciere, 3 trabucco and 4 speciale. Any
        // other value counts as played without placing anything.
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

            // Only a special card can report that it was not played. In that case its view stays
            // visible and no follow-up runs.
            momento = usaCartaSpeciale((CartaSpeciale) card, cardView);
        } else
            momento = true;
        if (cardView != null && momento)
            cardView.setVisibility(View.GONE);


        // The board refreshes even when a special card was not played.
        aggiornaTabellone();

        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON LISTACARTE E FINE " + OpzioniGame.listacarte.size());


        if (momento) {
            // A magia card hands the move straight to the opponent, while every other played card
            // goes through applyCardEffect.
            if (tipocarta == 0) {
                requestOpponentMove();
            } else
                applyCardEffect(card, tipocarta);
        }
    }

    private void addArcherCard(CartaArciere arciere) {
        // Archers with effettospeciale 4 are not kept in archerCards.
        if (arciere.effettospeciale != 4) {
            archerCards.add(arciere);
        }
    }


    private void addTrebuchetCard(CartaTrabucco trabucco) {
        // Trebuchets follow the same rule: those with effettospeciale 4 are not kept.
        if (trabucco.effettospeciale != 4) {
            trebuchetCards.add(trabucco);
        }
    }

    public void startMatch() {
        // The hand is sorted before any dialog, so later layout passes start from the ordered
        // list.
        OpzioniGame.listacarte = GameFactory.sortCardsByType(OpzioniGame.listacarte);

        // Without a level and its CPU opponent there is no faction to compare, so only the error
        // dialog at the end is shown.
        if (!(level == null) && level.cpuLivello != null) {
            // Special skill 2 decides who starts. If only the opponent has it, the opponent
            // starts. If only the player has it, the player chooses. If both or neither have it,
            // the start is drawn at random.
            if (level.cpuLivello.fazione.specialskill == 2 && faction != 2) {
                // the opponent's faction skill makes it start first
                k builder = new k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                builder.b(activity.getString(R.string.inizia_avversario_per_abilita_fazione));
                j alert = builder.r();
                KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());
                setDialogFont(alert);
                // In this branch the player does not move first.
                awaitingFirstPlay = false;

                new Handler().postDelayed(new DismissDialogRunnable(this, alert), 1000);

            } else if (faction == 2 && level.cpuLivello.fazione.specialskill != 2) {
                // the player chooses who starts
                k builder = new k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                LayoutInflater inflater = getActivity().getLayoutInflater();

                View dialoglayout = inflater.inflate(R.layout.dialog_chi_inizia_scegli, null, false);
                PatchedTextView titoletto = (PatchedTextView) dialoglayout.findViewById(R.id.text_chiIniziaTitle);
                Typeface faceh = FontProvider.loadBangersFont();
                titoletto.setTypeface(faceh);
                builder.e(false);
                builder.c(dialoglayout);
                j alert = builder.r();
                KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());

                final Handler mHandler = new Handler();

                roundTask = new CountdownRunnable(this, dialoglayout, mHandler, alert);
                dialoglayout.findViewById(R.id.buttonpartitu).setOnClickListener(new ConfirmTurnClickListener(this, mHandler, alert));
                dialoglayout.findViewById(R.id.buttonpartiavv).setOnClickListener(new DeclineTurnClickListener(this, mHandler, alert));

                // The countdown's starting value, 5, is stored as the view's tag.
                dialoglayout.findViewById(R.id.textViewtemporimasto).setTag(5);

                // The first countdown step runs 1500 ms after the dialog appears. Both buttons get
                // the same handler and dialog as the countdown.
                mHandler.postDelayed(roundTask, 1500);
            } else {
                // random draw of who starts
                k builder = new k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);
                LayoutInflater inflater = getActivity().getLayoutInflater();

                View dialoglayout = inflater.inflate(R.layout.dialog_chi_inizia, null, false);
                PatchedTextView titolocarta = (PatchedTextView) dialoglayout.findViewById(R.id.textViewvinto);
                Typeface facecard = FontProvider.loadSharkFont();
                titolocarta.setTypeface(facecard);


                ImageView vincitoreimage = (ImageView) dialoglayout.findViewById(R.id.anim_sorteggio);
                AnimationDrawable frameAnimation = (AnimationDrawable) vincitoreimage.getDrawable();
                frameAnimation.start();

                builder.c(dialoglayout);
                builder.e(false);
                j alert = builder.r();
                KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());

                final Handler mHandler = new Handler();

                final TurnTimeoutRunnable mRunnable2 = new TurnTimeoutRunnable(this, alert);

                // The draw animation plays for 2500 ms before the result message, and the timeout
                // runnable is handed to that step.
                mHandler.postDelayed(new WinLoseMessageRunnable(this, dialoglayout, mHandler, mRunnable2), 2500);


            }
        } else {
            k dialog = new k(activity);

            dialog.b(activity.getString(R.string.occurredsomeproblems));

            dialog.e(false);
            dialog.a(R.string.ok, new CancelDialogClickListener(this));
            j alert = dialog.r();

            KingdomUtils.showImmersiveDialog(alert, activity.getWindow().getDecorView().getSystemUiVisibility());
        }
    }

    public void playAllCards() {
        if (awaitingFirstPlay) {
            ((ScrollView) rootView.findViewById(R.id.scroll_game)).fullScroll(ScrollView.FOCUS_DOWN);
        }


        // Specials are laid out first, then magia, then units in list order. Class names are
        // compared exactly, so a subclass of these card types matches none of the passes.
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

        // While the first play is pending, the start is in progress or waitavv is positive, only
        // the board is refreshed. Otherwise the opponent is asked to move, after waitOpponentTurn
        // in multiplayer.
        if (awaitingFirstPlay || avvioInProgress || OpzioniGame.waitavv > 0)
            aggiornaTabellone();
        else {

            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ENTRO DENTRO MOSTRACARTE ");
            if (GameFactory.isMultiplayer) {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI ENTRO DENTRO MOSTRACARTE IN MULT");
                waitOpponentTurn();
            }
            requestOpponentMove();
        }
    }


    /**
     * These are ten fixed card slots plus extraCardViews, and clearCardTags must cover the same
     * set.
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

    @Override
    public void onPause() {
        try {
            if (OpzioniGlobali.wizard)
                exitWizard();

        } catch (Exception ex) {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", ex);

        }
        // Exceptions from exitWizard are caught and logged so that super.onPause always runs,
        // which Fragment requires.
        super.onPause();
    }

    public void showWaitTimer() {
        if (!OpzioniGlobali.no_animazioni_in_game) {
            timerResetting = true;
            progressBar.cancelAnimation();
            timerResetting = false;
            progressBar.setTitle("");
            // A max of 35 animated over 35000 ms advances one unit per second.
            progressBar.setMax(35);

            if (!OpzioniGlobali.no_colori_in_game)
                progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.rosso_perse));
            progressBar.animateProgress(0, 35, new TitleProgressListener(this), 35000);
        } else {
            // Without animations the pending timeout runnable is removed so it cannot fire while
            // waiting.
            try {
                if (timerHandler != null)
                    timerHandler.removeCallbacks(timerRunnable);
            } catch (Exception ignored) {
            }

            progressBar.setTitle(activity.getString(R.string.attendi));
        }
    }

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
            ErrorLogger.logError(ignored);
        }
    }

    public void startTimerAnimation() {
        int seconds = 30;
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ACCELLERA su anim " + accellera);
        // accellera 1 gives a single 5 second turn and is reset to 0, while accellera 2 gives 7
        // seconds and stays set. The field is static, so it is shared across fragment instances.
        if (accellera == 1) {
            seconds = 5;
            accellera = 0;
        } else if (accellera == 2)
            seconds = 7;


        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ACCELLERA su anim dopo  " + accellera + " tempoattesa " + seconds);
        // Developer mode overrides any of these with 10 seconds.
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
            // For example, seconds 7 animates from 0 to 7 over 7000 ms.
            progressBar.animateProgress(0, seconds, new TitleThresholdProgressListener(this, seconds), seconds * 1000);
        } else {
            progressBar.setTitle(activity.getString(R.string.gioca));
            try {
                // The previous runnable is removed before a new handler is created, so only one
                // timeout is pending.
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

        // timerResetting is true only while showWaitTimer, showWaitIndeterminate or
        // startTimerAnimation cancel the progress bar animation, so a timeout arriving in that
        // window does nothing.
        if (!timerResetting) {
            abilityCancelled = true;
            MusicPlayer.playTimeFinishSound(activity.getApplicationContext());
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "*** GIOCO A CASO!!!, PASSATO TEMPO ");
            clearCardViews();

            // When the opponent has passed and the player is already ahead, the turn is passed
            // instead of playing a random card.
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
                    // Draws are with replacement, so the same card can come up more than once.
                    // Only a CartaSpeciale with valore 0 costs a draw, so a hand holding nothing
                    // else uses all 10 draws and ends in passTurn.
                    while (i > 0) {
                        // nextInt needs a positive bound, and the size check above guarantees at
                        // least one card.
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

                            // The card is removed only after playCard has used it and before
                            // playAllCards redraws the hand, so the played card is not laid out
                            // again.
                            OpzioniGame.listacarte.remove(carta);

                            clearCardTags();
                            hideCardViews();
                            playAllCards();
                            // Cards with effettospeciale 2 skip postCardPlayed.
                            if (carta.effettospeciale != 2)
                                postCardPlayed(carta, null);
                            break;
                        } else
                            i--;
                    }
                    // After a break i is still above 0, so passTurn runs only when all 10 draws
                    // failed.
                    if (i == 0)
                        passTurn();

                } else {
                    // In developer mode the random draw is skipped and startAutoPlay makes the
                    // move.
                    abilityCancelled = false;
                    startAutoPlay(0);
                }
            } else {
                passTurn();
            }
        }
    }

}
