package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCardsInGame_New;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

public class GameFragment extends Fragment {

    boolean actionsDisabled = false;

    List<Carta> soldierCards;

    List<Carta> giocatesoldato;
    List<Carta> giocatearcieri;
    List<Carta> giocatetrabucchi;

    List<Carta> deckCards = new ArrayList<Carta>();

    View rootView;
    View handView;
    Activity activity;


    Handler pipishandler;
    Runnable pipisrunner;

    CircularProgressBar progressBar;

    int cardWidth;
    int cardHeight;

    View animView;

    boolean cartainvisual = false;

    boolean inspecting = false;

    boolean abilita_annullata = false;

    private ImageView cardImage;
    private ImageView coverView;

    boolean avvioInProgress = false;

    /**
     * Every recognised effect code and the default end by passing the turn, except effect 6 with a
     * match and effect 2 when the choice screen opens.
     */
    final void applyCardEffect(Carta carta, int target) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON cs " + carta + " " + target + " " + carta.effettospeciale);
        try {
        if (carta.effettospeciale == 11) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ABILITA PASQUA");
            // An empty deck skips the draw and the opponent move alike.
            if (OpzioniGame.mazzo.size() > 0) {
                Random rand = new Random();
                int n = rand.nextInt(OpzioniGame.mazzo.size()); // vede quante ce nel mazzo
                OpzioniGame.listacarte.add(OpzioniGame.mazzo.get(n));
                refreshBoard();
                requestOpponentMove();
            }
            return;
        } else if (carta.effettospeciale == 10) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ABILITA SCRUTA");
            OpzioniGame.wait = 1;
            OpzioniGame.waitavv = 0;
            OpzioniGame.waitavv2 = false;
            requestOpponentMove();
            return;
        } else if (carta.effettospeciale == 8) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","METTO RADDIOPPIO X EFFETTO SPECIALE CARTA ");
            // The target is 1 for soldiers, 2 for archers and 3 for trebuchets (as in effect 4).
            // addDoublingCard receives it shifted down by one.
            addDoublingCard(target - 1);
            requestOpponentMove();
            return;
        } else if (carta.effettospeciale == 7) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "effetto spec 7 cn size "+OpzioniGame.mazzo.size());
            moveTableCards();
            aggiornaTabellone();
            requestOpponentMove();
            return;
        } else if (carta.effettospeciale == 6) {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "effetto spec 6 cn size "+OpzioniGame.mazzo.size());
            List<Carta> cartetrovate = GameFactory.filterSameCards(OpzioniGame.mazzo, carta);
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "effetto spec 6 cn size trovata "+cartetrovate.size());
            if (cartetrovate.size() > 0) {
                OpzioniGame.mazzo.remove(cartetrovate.get(0));
                deckCards.add(cartetrovate.get(0));
                // On a match, the found card is played into the same target and this branch does
                // not request an opponent move. With no match the turn just passes.
                playCard(target, cartetrovate.get(0), null);
            } else {
                if (GameFactory.flagK)
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ZIO BAM BAM");
                requestOpponentMove();
            }
            return;
        } else if (carta.effettospeciale == 2) {
            // The old list object is cleared before the field is replaced, so anything else
            // holding that list sees it empty.
            GameFactory.deckCards.clear();
            GameFactory.deckCards = GameFactory.filterNonSpecialCards(OpzioniGame.listacartescarti);
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI LISTADACUISCEGLIERE "+GameFactory.deckCards.size());
            GameFactory.maxValue = 0;
            // An ability cancelled through abilita_annullata, or an empty choice, takes the toast
            // path and passes the turn.
            if (GameFactory.deckCards.size() != 0 && !abilita_annullata) {

                // This path does not call requestOpponentMove. The turn stays open while the
                // change-cards activity runs, and avvioInProgress stays true.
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

            // A target outside 1..3 records the card in no column, but the draw still happens.
            if (target == 1) {
                giocatesoldato.add(carta);
            } else if (target == 2) {
                giocatearcieri.add(carta);
            } else if (target == 3) {
                giocatetrabucchi.add(carta);
            }
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "EFFETTOSPECIALE 4 SPIA");
            // An empty deck draws nothing, but the turn still passes to the opponent.
            if (OpzioniGame.mazzo.size() > 0) {
                if (OpzioniGame.mazzo.size() > 1) {
                    Random rand = new Random();
                    int n = rand.nextInt(OpzioniGame.mazzo.size()); // vede quante ce nel mazzo e sceglie
                    Carta c = OpzioniGame.mazzo.get(n);
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + c);

                    OpzioniGame.listacarte.add(c);
                    OpzioniGame.mazzo.remove(c);
                    // The second draw uses the size after the first removal, so the index stays in
                    // range: with 5 cards the first index is 0..4 and the second is 0..3. The two
                    // drawn cards are always different entries.
                    n = rand.nextInt(OpzioniGame.mazzo.size()); // vede quante ce nel mazzo e sceglie

                    c = OpzioniGame.mazzo.get(n);
                    KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "PESCATA CARTA " + c);

                    OpzioniGame.listacarte.add(c);
                    OpzioniGame.mazzo.remove(c);
                } else {
                    // With exactly one card left, that card is taken and the deck ends up empty.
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
            // Any exception ends the effect here. If it happens before requestOpponentMove, the
            // turn is not passed.
            net.solmerix.android.logging.ErrorLogger.logException(e);
        }

    }

    private void refreshBoard() {

        // avvioInProgress is held true only while the board is cleared and redrawn. It is false
        // afterwards even if it was true before.
        avvioInProgress = true;
        clearCardTags();
        hideCardViews();
        playAllCards();
        avvioInProgress = false;

    }

    /**
     * timerResetting is true only while the pending callback is removed and the progress bar
     * paused.
     */
    private void resetTimer() {
        timerResetting = true;
        try {
            if (pipishandler != null)
                pipishandler.removeCallbacks(pipisrunner);
        } catch (Exception e) {
        }
        progressBar.pauseAnimation();
        timerResetting = false;

    }

    boolean timerResetting = false;

    private void addSoldierCard(CartaSoldato soldato) {
        // Effect-4 soldiers are never counted in soldierCards.
        if (soldato.effettospeciale != 4) {
            soldierCards.add(soldato);
        }
    }

    /**
     * Removes carta zoomed in view
     */
    final void clearCardViews() {
        try {

            // handView and animView are removed only when cardImage exists. removeView ignores
            // views that are not children, so repeated calls are harmless.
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
            // Resetting these flags lets the next tap open a card again.
            handView = null;
            inspecting = false;
            cartainvisual = false;
        } catch (Exception e) {
        }

    }

    private void showZoomedCard(Carta cs, boolean sologuarda) {

        try {
            ((ScrollView) rootView.findViewById(R.id.scroll_game)).fullScroll(ScrollView.FOCUS_UP);
            clearCardViews();
            cartainvisual = true;

            RelativeLayout layoutCarteGame = (RelativeLayout) rootView
                    .findViewById(R.id.layoutCarteGame);

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int[] location = new int[2];

            int first = 0;
            // This compares exact runtime classes, so a subclass of these card types falls through
            // to the centred case.
            if (cs.getClass().getName().equals(CartaSoldato.class.getName())) {

                // Effect-4 cards are looked up in a different row view from the other cards of the
                // same type, matching where applyCardEffect puts them.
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
            // The image is loaded at the 4x width it is first shown at.
            KingdomUtils.loadCardImage(cardImage, cs, (int) (cardWidth * 4f), false);


            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    cardWidth, cardHeight);
            // The card is laid out at 1x size but with margins that centre it at 4x. For example,
            // a width of 1080 and cardWidth 100 give 540 - 200 = 340, so the 4x image spans
            // 340..740.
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
                // When the card is not a soldier, archer or trebuchet, the same 1.5*cardHeight
                // leaves it centred vertically at y.
                scy = (int) (((cardHeight * 3f) / 2f));
            } else {
                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI DEVO ANDARE AL LAYOUT "+topmargin+" "+location[1]+" "+y+" "+cardHeight);
                // Worked example: the image sits at topmargin = H/2 - 2*cardHeight. Shrinking to
                // 1x about the top-left corner keeps its top there. Adding 1.5*cardHeight brings
                // it to H/2 - cardHeight/2, which is y. The extra location[1] - y then moves it
                // onto the top of the column view. With H 1920, cardHeight 150 and location[1]
                // 1400: y = 885 and scy = 1400 - 885 + 225 = 740.
                scy = location[1] - y + cardHeight + cardHeight / 2;
            }
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "Y "+scy);

            // Without animations the card is shown at 4x in place for 1500 ms, and then the same
            // end handling runs as after the animation.
            if (OpzioniGlobali.no_animazioni_in_game) {
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(
                        (int) (cardWidth * 4f), (int) (cardHeight * 4f));
                par.setMargins(leftmargin, topmargin, 0, 0);
                cardImage.setLayoutParams(par);

                (new Handler()).postDelayed(new DelayedEndRunnable(this, sologuarda, cs), 1500);
            } else {

                // This horizontal shift of 1.5*cardWidth pairs with the 4x-to-1x top-left-pivot
                // scale and lands the 1x card centred on screen. With the numbers above it goes
                // from 340 to 490, spanning 490..590 around the 540 centre.
                TranslateAnimation b = new TranslateAnimation(0f, 0f + ((3f * cardWidth) / 2f), 0f + 0f, 0f + scy);

                // The four-argument ScaleAnimation pivots at the view's top-left corner, and both
                // translation formulas depend on that pivot.
                ScaleAnimation zoomAnimation = new ScaleAnimation(4f, 1f, 4f, 1f);

                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);

                AnimationSet setanim = new AnimationSet(true);
                setanim.setFillAfter(true);
                // The full-size card stays still for 1000 ms, then shrinks, fades and moves over
                // 600 ms. setFillAfter keeps it at its final, fully transparent state until
                // clearCardViews removes it.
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
                net.solmerix.android.logging.ErrorLogger.logException(e);
            }

    }

    private void resolveCardPlacement(boolean inPlayerTable, Carta carta) {

        try {
            // The zoom views are removed before the card is placed. The opponent path then starts
            // the next round.
            clearCardViews();

            if (inPlayerTable) {
                playPlayerCard(carta);
            } else {
                placeOpponentCard(carta);
                startRound();
            }

        } catch (Exception e) {
            net.solmerix.android.logging.ErrorLogger.logException(e);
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
    private void showCardOptions(Carta carta, int target, View cardView) {
        showCardDialog(carta, target, cardView, false);
    }

    private void showCardDialog(final Carta cs, final int target,
                                final View drawableCardView, boolean onlyview) {

        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON cartainvisual "+cartainvisual);

        try {
            // The flag is reset on every opening so that an earlier cancel does not carry over to
            // this card's ability.
            abilita_annullata = false;

            // While a card is already shown, further taps do nothing until clearCardViews resets
            // the flag.
            if (!cartainvisual) {

                clearCardViews();

                inspecting = true;
                cartainvisual = true;

                RelativeLayout layoutCarteGame = (RelativeLayout) this.rootView
                        .findViewById(R.id.layoutCarteGame);

                DisplayMetrics metrics = new DisplayMetrics();

                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Margins are relative to layoutCarteGame, which can be shorter than the display.
                // The difference is subtracted from the top margin below.
                int diff = metrics.heightPixels - layoutCarteGame.getMeasuredHeight();

                // Card image view coordinates
                int[] location = new int[2];
                // Without a source view the animation starts from the layout's top-left corner (0,
                // 0).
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
                // This centres a block five cards tall and then shifts it by the layout
                // difference. For example, H 1920, cardHeight 150 and diff 120 give 960 - 375 -
                // 120 = 465.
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

                // These deltas move the cover's top-left corner from the hand card to the margins
                // used by par, so after the 1-to-4 top-left-pivot scale it covers the same area as
                // the enlarged card.
                float xdest = leftmargin - location[0];
                float ydest = topmargin - location[1];

                KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "XDEST " + leftmargin + " E YDEST "
                        + topmargin + " | SCX " + xdest + " e SCY " + ydest + " || ORIG x " + location[0]
                        + " ORIG y " + location[1]);

                LayoutInflater inflater = getActivity().getLayoutInflater();

                animView = inflater.inflate(R.layout.dialog_carta_parziale, null, false);
                // The panel starts GONE (8) and is shown later. Visibility 0 is VISIBLE.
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

                // The play button is hidden for view-only use and when actions are disabled. The
                // cancel button is always wired.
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
                    // Special cards of type 1 get one button per column: soldier, archer and
                    // trebuchet.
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
                    // Effect 5 offers only soldier and archer, and both pass the original target
                    // on.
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

                // Brought to the front so that the enlarged card draws over the panel added after
                // it.
                coverView.bringToFront();

                // Without animations the cover jumps straight to its final 4x layout, and the
                // panel is faded in at once.
                if (OpzioniGlobali.no_animazioni_in_game) {
                    final int targetY = topmargin;
                    coverView.setLayoutParams(par);
                    fadeInPanel(targetY, kx, layoutCarteGame);
                } else {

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
            net.solmerix.android.logging.ErrorLogger.logException(e);
        }
    }

}
