/*
 * Shows the cards in GameFactory.deckCards in a cover-flow carousel so the player can take one.
 * Taking a card moves it from OpzioniGame.listacartescarti into
 * OpzioniGame.momento_avv_cartedaaggiungerealmazzo and finishes the activity. GameFactory.maxValue
 * picks the hint and button labels: 0, 1, or any other value. Tapping a carousel item calls
 * showCardPreview, which animates an enlarged copy of the card and fades in a dialog; its confirm
 * button commits the card and its cancel button calls clearPreview. The exit button, the back key
 * and the flagK countdown all call pickRandomCard before closing, and with flagK plus
 * developer_game a delayed bot chooses a card by effect priority.
 */
package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.CartaAdapter;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AnimationCallback;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * The fields below are shared by onCreate's listeners, the preview animation callbacks and the bot
 * runnable, all of which run on the main thread.
 */
public class Activity_ChangeCardsInGame_New extends AppCompatActivity {

    // CoverFlow
    private FeatureCoverFlow coverFlow;
    /**
     * Filled from GameFactory.deckCards, so carousel positions index the same list that the click
     * and scroll listeners read.
     */
    private CartaAdapter adapter;
    TextSwitcher titleSwitcher;
    TextView positionText;

    // Selected card
    Carta selectedCard;

    // Animation state
    boolean cardChosen = false;   // true after a card has been chosen
    int pendingChanges = 2;       // the activity finishes when a preview is cleared with this at 0
    boolean animating = false;    // true while card preview animation is running

    /**
     * Holds this activity so the anonymous listeners can reach views and call finish without a
     * qualified this.
     */
    Activity activity;
    /**
     * Null until the first preview. clearPreview only removes the views when this is non-null, and
     * it is never reset to null.
     */
    ImageView cardImage;
    /**
     * Created together with cardImage in showCardPreview and removed together with it in
     * clearPreview.
     */
    View dialogView;

    // Immersive mode
    private View decorView;

    // Progress bar
    CircularProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor view is stored before super.onCreate so immersive mode is set up first, and
        // onWindowFocusChanged reuses it to hide the system UI again.
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecards_new);
        activity = this;

        // Exit button
        activity.findViewById(R.id.imageButton_ChangeCardsNewExit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A random card is taken before closing, so leaving without choosing still adds a
                // card in modes 0 and 2.
                pickRandomCard();
                activity.finish();
            }
        });

        // This text view carries the instructions for the current mode, and the generic hint view
        // is hidden in modes 0 and 1.
        TextView ta = (TextView) findViewById(R.id.textcambi);
        ta.setTypeface(FontProvider.loadChampagneFont());

        // Set situation-specific hint text
        if (GameFactory.maxValue == 0) {
            // Medico mode - hide generic hint
            findViewById(R.id.textView_ChangeCards_hint).setVisibility(View.GONE);
            ta.setText(getString(R.string.abilita_medico_recupera_carta2) + "\n" + 
                       getString(R.string.abilita_medico_recupera_carta3));
        } else if (GameFactory.maxValue == 1) {
            // Fantoccio mode - hide generic hint
            findViewById(R.id.textView_ChangeCards_hint).setVisibility(View.GONE);
            ta.setText(getString(R.string.abilita_fantoccio_sostituisci_carta2) + "\n" + 
                       getString(R.string.abilita_fantoccio_sostituisci_carta3));
        } else {
            // General mode - show generic hint
            ta.setText("");
        }

        // With flagK the player has a timed turn: the bar has a maximum of 8, and the title shows
        // the value passed to each step callback.
        if (GameFactory.flagK) {
            progressBar = (CircularProgressBar) findViewById(R.id.circularprogressbarcc);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setTitle("");
            progressBar.setMax(8);
            progressBar.setSubTitle("");
            progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.verde_vinte));
            progressBar.setSubTitle("");

            // The countdown is started with 8, 0 and 8000 ms. When it ends it does the same as the
            // exit button: a random pick, then finish.
            progressBar.animateProgress(8, 0, new AnimationCallback() {

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Any exception from the pick or from finish is caught and dropped inside the
                    // callback.
                    try {
                        pickRandomCard();
                        activity.finish();
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onAnimationStep(int second) {
                    progressBar.setTitle(second + "");
                }
            }, 8000);
        }

        // Hides the waiting layout and shows the card layout.
        activity.findViewById(R.id.linlayattendi).setVisibility(View.GONE);
        activity.findViewById(R.id.layoutcartechange).setVisibility(View.VISIBLE);
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", GameFactory.deckCards.size() + " SDSD ");

        positionText = (TextView) findViewById(R.id.textViewPosizione);
        titleSwitcher = (TextSwitcher) findViewById(R.id.title);
        // The switcher alternates between two views built by this factory, each inflated from the
        // title layout and given the Bangers font.
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_title_changecards_new, null, false);
                textView.setTypeface(FontProvider.loadBangersFont());
                return textView;
            }
        });

        Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);

        titleSwitcher.setInAnimation(in);
        titleSwitcher.setOutAnimation(out);

        adapter = new CartaAdapter(activity);
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "LISTA CARTE QUI " + GameFactory.deckCards);
        
        // The cast needs GameFactory.deckCards to be an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        adapter.setCards((ArrayList<Carta>) GameFactory.deckCards);

        coverFlow = (FeatureCoverFlow) findViewById(R.id.coverflow);
        coverFlow.setAdapter(adapter);

        coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is reduced modulo the deck size before indexing; for example, with
                // 5 cards position 7 selects index 2.
                Carta carta = GameFactory.deckCards.get(position % GameFactory.deckCards.size());
                KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "POSITION " + position + " " + carta.titolo);

                // The type index is passed to showCardPreview, which only logs it.
                int index = GameFactory.cardTypeIndex(carta);
                showCardPreview(carta, index, view);
            }
        });

        coverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @Override
            public void onScrolledToPosition(int position) {
                KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", GameFactory.deckCards.size() + " SDSD ");
                // The counter shown to the player is 1-based, so position 0 shows "1". The title
                // reads deckCards at the raw position, without the modulo used on click.
                positionText.setText(position + 1 + "");
                KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "QUI NUOVA SELEZIONEx " + GameFactory.deckCards.get(position).titolocarta() + " " + position);
                titleSwitcher.setText(GameFactory.deckCards.get(position).titolocarta());
            }

            @Override
            public void onScrolling() {
                // Clearing the title while scrolling lets the switcher animate the new title in
                // once scrolling settles on a card.
                titleSwitcher.setText("");
            }
        });

        // Starts the carousel on the first card, which also triggers the first position callback.
        coverFlow.scrollToPosition(0);
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", GameFactory.deckCards.size() + " SDSD ");

        // Bot logic
        if (GameFactory.flagK && OpzioniGlobali.developer_game) {
            // After 2000 ms the bot picks a card unless one was already chosen or the activity is
            // finishing. Cards with effect 4 come first, and it takes the lowest-valued of them.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cardChosen || activity.isFinishing()) {
                        return;
                    }
                    List<Carta> winListTemp = GameFactory.filterByEffect(4, GameFactory.deckCards);
                    KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "LISTAINGANNO " + winListTemp.size());
                    if (winListTemp.size() > 0) {
                        Carta lowestCard = GameFactory.lowestValueCard(winListTemp);
                        chooseCard(lowestCard);
                    } else {
                        // The && chain stops at the first type that yields a card, so the priority
                        // is 2, then 10, then 3, then 7. Each success has already chosen a card
                        // and finished.
                        if (!pickCardOfType(2) &&
                            !pickCardOfType(10) &&
                            !pickCardOfType(3) &&
                            !pickCardOfType(7)) {

                            // If none of those types is present, the bot falls back to the highest
                            // non-special card in the whole deck.
                            Carta highestCard = GameFactory.highestNonSpecialCard(GameFactory.deckCards);
                            chooseCard(highestCard);
                        }
                    }
                }
            }, 2000);
        }
    }

    // Show card preview with animation
    final void showCardPreview(final Carta carta, final int cardType, View clickedView) {
        // The guard below makes taps during an animation do nothing. animating is set true here
        // and cleared only when the dialog fade-in ends or when clearPreview runs.
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "QUI CON cartainvisual " + animating + " " + carta + " tipo " + cardType);
        
        if (animating) {
            // Animation already in progress
            return;
        }
        // Removes any earlier preview before building a new one. clearPreview also finishes the
        // activity if pendingChanges is 0, which cannot happen with its initial value of 2.
        clearPreview();
        animating = true;  // Mark animation as in progress
        selectedCard = null;  // Reset selection
        
        final RelativeLayout mainLayout = (RelativeLayout) activity.findViewById(R.id.layoutcartecapo);

        // Screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // y2 is the part of the screen height not covered by mainLayout; it is subtracted from
        // screen-space targets so they match the layout's coordinates.
        int y2 = displayMetrics.heightPixels - mainLayout.getMeasuredHeight();
        
        int[] clickedViewPosition = new int[2];
        clickedView.getLocationOnScreen(clickedViewPosition);
        // Worked example: a 1080x1920 screen, a 300x400 view and y2 = 120 give scentX = 540 - 300
        // = 240 and scentY = 960 - 600 - 120 = 240.
        int scentX = (displayMetrics.widthPixels / 2) - clickedView.getMeasuredWidth();
        int scentY = (displayMetrics.heightPixels / 2) - (int) (clickedView.getMeasuredHeight() * 1.5) - y2;
        final int width = clickedView.getWidth();
        final int height = clickedView.getHeight();

        cardImage = new ImageView(activity);
        KingdomUtils.loadCardImage(cardImage, carta, 200, false);
        final RelativeLayout.LayoutParams userParams2 = new RelativeLayout.LayoutParams(width, height);
        // The copy starts exactly over the clicked view: same size, and margins equal to the
        // view's on-screen position.
        userParams2.setMargins(clickedViewPosition[0], clickedViewPosition[1] + 0, 0, 0);
        cardImage.setLayoutParams(userParams2);

        // The translation deltas move the copy from where it starts to the centred target computed
        // above.
        final float translateX = scentX - clickedViewPosition[0];
        final float translateY = scentY - (clickedViewPosition[1] + 0);

        final int scx = (int) (clickedViewPosition[0] + translateX);
        // scy is the start y moved up by the absolute value of translateY, plus two card heights.
        // For example, y = 800, translateY = -560 and height 400 give 1040. It becomes the
        // dialog's top margin after the animation.
        final int scy = (int) (clickedViewPosition[1] + 0 + (translateY < 0 ? translateY : -translateY)) + (int) (height * 2);

        // Show card name and info
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_carta_parziale, null);
        // The dialog stays hidden until the card animation ends, then fades in below the enlarged
        // card.
        dialogView.setVisibility(View.GONE);

        TextView textViewTitolo = (TextView) dialogView.findViewById(R.id.textViewTitoloCarta);
        textViewTitolo.setTypeface(FontProvider.loadBangersFont());
        textViewTitolo.setText(carta.titolocarta());
        textViewTitolo.setAllCaps(true);

        TextView textViewEffetto = (TextView) dialogView.findViewById(R.id.textViewCartaSpecial);
        textViewEffetto.setTypeface(FontProvider.loadChampagneFont());
        textViewEffetto.setText(carta.effettospeciale());      

        // Set button text based on the current mode
        if (GameFactory.maxValue == 0) {
            // Medico: recupera carta
            ((CustomFontButton) dialogView.findViewById(R.id.buttonokgiocacarta)).setText(getString(R.string.resuscitacarta));
        } else if (GameFactory.maxValue == 1) {
            // Fantoccio: scambia carta
            ((CustomFontButton) dialogView.findViewById(R.id.buttonokgiocacarta)).setText(getString(R.string.scambiacarta));
        } else {
            // Scambio carte normale
            ((CustomFontButton) dialogView.findViewById(R.id.buttonokgiocacarta)).setText(getString(R.string.cambiacarta));
        }


        // Set action for "ok" button
        dialogView.findViewById(R.id.buttonokgiocacarta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden at once so a second tap cannot add the same card again
                // before the activity closes.
                v.setVisibility(View.GONE);

                KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "QUI SEMPRE?");
                // Setting cardChosen stops pickRandomCard and the bot runnable from adding another
                // card.
                cardChosen = true;

                // The card moves from the discard list to the list of cards to add. List.remove
                // matches the card using equals.
                OpzioniGame.momento_avv_cartedaaggiungerealmazzo.add(carta);
                OpzioniGame.listacartescarti.remove(carta);
                activity.finish();
            }
        });

        ((CustomFontButton) dialogView.findViewById(R.id.buttonannullacarta)).setText(R.string.esci);
        // Set action for "cancel" button
        dialogView.findViewById(R.id.buttonannullacarta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only removes the preview, so the player can tap another card.
                clearPreview();
            }
        });

        // Add dialog and card to layout
        mainLayout.addView(dialogView);
        // The card is added and brought to front last, so it is drawn above the dialog.
        mainLayout.addView(cardImage);

        // Bring both views to front (card on top)
        dialogView.bringToFront();
        cardImage.bringToFront();

        // Apply animation
        TranslateAnimation translateAnimation = new TranslateAnimation(0, translateX, 0, translateY);
        // The scale doubles the card from its top-left corner, because no pivot is given, while
        // the translate moves it to the target.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2f, 1f, 2f);

        translateAnimation.setDuration(400);

        AnimationSet animationSet = new AnimationSet(true);
        // fillAfter keeps the enlarged, moved card on screen after the 400 ms animation, because
        // its layout params still describe the original spot.
        animationSet.setFillAfter(true);
        animationSet.setDuration(400);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Gestire animazione
            @Override
            public void onAnimationEnd(Animation animation) {
                KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "QUI FINITA ANIMAZIONE");
                // Once the card has landed, the dialog is laid out full width with 10 px side
                // margins and a top margin of scy - 60, for example 980 in the example above.
                RelativeLayout.LayoutParams userParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "SCX " + scx + " scy " + scy + " " + cardImage.getHeight() + " " + 0);
                userParams2.setMargins(10, scy - 60, 10, 0);
                dialogView.setLayoutParams(userParams2);

                // animating is cleared only when this 300 ms fade-in ends, so taps are ignored for
                // about 700 ms in total.
                AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(300);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "QUI FINITA ANIM 2");
                        animating = false;
                        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "QUI CON cartainvisual ! " + animating);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                // The fade animation is attached before the view is made visible, so it runs when
                // the dialog is first drawn.
                dialogView.setAnimation(fadeIn);
                dialogView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cardImage.startAnimation(animationSet);
    }

    // Clear card preview
    final void clearPreview() {
        // The layout is looked up again because clearPreview is also called from the cancel
        // listener and from showCardPreview.
        if (cardImage != null) {
            RelativeLayout mainLayout = (RelativeLayout) activity.findViewById(R.id.layoutcartecapo);
            mainLayout.removeView(cardImage);
            mainLayout.removeView(dialogView);
        }
        if (pendingChanges == 0) {
            finish();
        }
        // Clearing the flag here lets cancel, or a new preview, interrupt a running animation.
        animating = false;  // Mark animation as finished
    }

    // Cleanup on destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressBar is only set when flagK was true in onCreate. Its countdown is cancelled when
        // the activity is destroyed.
        if (progressBar != null) {
            progressBar.cancelAnimation();
        }
    }

    // Pesca carta random
    final void pickRandomCard() {
        // Only modes 0 and 2 get an automatic card; mode 1 and any turn where a card was already
        // chosen add nothing.
        if (!cardChosen && (GameFactory.maxValue == 0 || GameFactory.maxValue == 2)) {
            KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "STI CAZZI MEDICO MA NN HAI PESCATO, PRENDO IO X TE");
            if (GameFactory.deckCards.size() > 0) {
                Random r = new Random();
                // nextInt gives an index from 0 to size - 1; the check above avoids calling it
                // with 0, which would throw.
                int random = r.nextInt(GameFactory.deckCards.size());
                Carta carta = GameFactory.deckCards.get(random);
                OpzioniGame.momento_avv_cartedaaggiungerealmazzo.add(carta);
                OpzioniGame.listacartescarti.remove(carta);
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "onWindowFocusChanged con focus " + hasFocus);
        // Focus changes can bring the system bars back, so they are hidden again each time.
        KingdomUtils.hideSystemUi(decorView);
    }

    // Gestisci tasto "indietro"
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only versions before Eclair route the back key here, because later versions call
        // onBackPressed from the framework.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Backing out counts like the exit button: a random card may be taken before the activity
        // closes.
        pickRandomCard();
        super.onBackPressed();
    }

    // Crea il menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated shows an empty menu.
        return true;
    }

    // Gestisci il click del bottone nella barra dell'applicazione
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button is consumed without any action.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pesca automaticamente una carta del tipo specificato dalla lista delle carte disponibili
     * @param value Il tipo di carta da cercare
     * @return true se una carta è stata trovata e scelta
     */
    final boolean pickCardOfType(int value) {
        // Among cards with the given effect, the highest non-special one is chosen. The method
        // returns false without side effects when no card has that effect.
        List<Carta> initList = GameFactory.filterByEffect(value, GameFactory.deckCards);
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "LISTA TIPO " + initList.size() + " " + value);
        if (initList.size() > 0) {
            Carta highestCard = GameFactory.highestNonSpecialCard(initList);
            chooseCard(highestCard);
            return true;
        }
        return false;
    }
    
    /**
     * Scegli una carta e chiudi l'activity
     * @param carta La carta da aggiungere
     */
    private void chooseCard(Carta carta) {
        // The flag is set before finishing, so the bot runnable and pickRandomCard skip any
        // further pick.
        cardChosen = true;
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDSINGAME", "CHIUDO " + carta + " " + carta.effettospeciale);
        OpzioniGame.momento_avv_cartedaaggiungerealmazzo.add(carta);
        OpzioniGame.listacartescarti.remove(carta);
        activity.finish();
    }
}
