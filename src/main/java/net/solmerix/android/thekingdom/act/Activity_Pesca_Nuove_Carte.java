/*
 * Runs the card-draw screen. The player spends gold or gems on a server draw of 1, 3 or 24 cards
 * for the faction in OpzioniGlobali.fazionepesca, or opens the hero-card creator at value 7, 10 or
 * 15. onCreate picks banner images by faction and language and wires the buttons. A draw button
 * checks the balance, sets busy and calls requestDraw, which posts the request and handles the
 * reply. For 1 or 3 cards, animateDraw flies placeholders into place; when that animation ends,
 * the real cards are added to the faction list and laid out, and showCardDialog fades in a detail
 * panel whose OK button calls closeDialog. A 24-card reply adds the cards at once and shows a
 * confirmation box. The busy, drawnCards, faction, cardSize, filaCarte and cardView fields carry
 * state between these steps, so the calls must run in that order.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class Activity_Pesca_Nuove_Carte extends AppCompatActivity {
    /**
     * Window decor view, kept so that onWindowFocusChanged can hide the system UI again on each
     * focus change.
     */
    private View decorView;
    /**
     * Reference to this activity, used inside the anonymous listeners where "this" would mean the
     * listener.
     */
    Activity activity;
    /**
     * Set true when animateDraw starts the placeholder animation. Cleared when the detail panel's
     * fade ends and again in closeDialog.
     */
    boolean cardAnimating;
    /**
     * Detail panel, inflated anew by each animateDraw. setCardInfo and showCardDialog dereference
     * it, so they must only run after animateDraw has created it.
     */
    View cardView;
    /**
     * Created once on the first requestDraw and then reused. Each request adds it to the card
     * layout, and the response paths remove it again.
     */
    ProgressBar progressBar;
    /**
     * Replaced by the parsed reply of each successful request. The animation-end callback and its
     * pre-draw listeners read it later, so it must not change while a draw is on screen.
     */
    List<Carta> drawnCards = new ArrayList<>();
    /**
     * Reset to false by requestDraw and set true at the start of the centre placeholder's
     * animation-end callback.
     */
    boolean animationDone = false;
    /**
     * Reset to false by requestDraw. While it is false, the animation end lays out the drawn cards
     * and showCardDialog clears the panel text to question marks. When it is true, both steps are
     * skipped.
     */
    boolean drawSkipped = false;
    /**
     * Set by the draw buttons before requestDraw and cleared by closeDialog, by the 24-card path,
     * by an empty response and by a caught response error. While it is set, every draw and hero
     * button ignores taps.
     */
    boolean busy = false;
    /**
     * Snapshot of OpzioniGlobali.fazionepesca taken in requestDraw. Parsing and addCardToDeck use
     * it, so the cards go to the faction that was current when the request was sent.
     */
    int faction;
    /**
     * Side length in pixels of a placeholder (scY in animateDraw). showCardDialog uses it to
     * compute the panel's top margin.
     */
    int cardSize = 0;

    @Override
    @SuppressLint("DefaultLocale")
    protected void onCreate(Bundle savedInstanceState) {
        // Immersive mode is applied to the decor view before super.onCreate and setContentView
        // run.
        decorView=getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_nuove_carte);

        // The back button only finishes this screen.
        activity.findViewById(R.id.imageButton_NegozioBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        new Fazione().specialskill = OpzioniGlobali.fazionepesca;
        ((TextView) activity.findViewById(R.id.textVieworo)).setText(MessageFormat.format("{0}", OpzioniGlobali.oroattuale));
        ((TextView) activity.findViewById(R.id.textViewgemme)).setText(MessageFormat.format("{0}", OpzioniGlobali.gemmettuale));
        ((TextView) activity.findViewById(R.id.textViewgemme)).setTypeface(AppController.getInstance().getTypeface("font_Chewy.ttf"));
        ((TextView) activity.findViewById(R.id.textVieworo)).setTypeface(AppController.getInstance().getTypeface("font_Chewy.ttf"));

        // Banner selection. fazionepesca 0 and 1 get their own banner sets, and any other value
        // falls through to the third set. Only the language code "it" gets the Italian images;
        // every other language gets the English ones. Each branch fills the same eight ImageViews,
        // with fade disabled.
        if (OpzioniGlobali.fazionepesca == 0) {
            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "LANGUAGE " + Locale.getDefault().getLanguage());
            if (Locale.getDefault().getLanguage().equals("it")) {
                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_oro_1_carta_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaoro));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_oro_3_carte_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaoropertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_gemme_1_carta_ita__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemme));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_gemme_3_carte_ita__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemmepertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_personalizzate_7_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe7));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_personalizzate_10_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe10));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_personalizzate_15_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe15));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_mazzo_base_ita).noFade().into((ImageView) findViewById(R.id.linlaypescamazzobase));
            } else {             // ENGLISH
                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_oro_1_carta_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaoro));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_oro_3_carte_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaoropertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_gemme_1_carta_eng__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemme));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_gemme_3_carte_eng__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemmepertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_personalizzate_7_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe7));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_personalizzate_10_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe10));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_personalizzate_15_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe15));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_ninja_mazzo_base_eng).noFade().into((ImageView) findViewById(R.id.linlaypescamazzobase));
            }
        } else if (OpzioniGlobali.fazionepesca == 1) {
            if (Locale.getDefault().getLanguage().equals("it")) {
                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_oro_1_carta_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaoro));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_oro_3_carte_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaoropertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_gemme_1_carta_ita__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemme));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_gemme_3_carte_ita__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemmepertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_personalizzate_7_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe7));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_personalizzate_10_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe10));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_personalizzate_15_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe15));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_mazzo_base_ita).noFade().into((ImageView) findViewById(R.id.linlaypescamazzobase));
            } else {
                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_oro_1_carta_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaoro));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_oro_3_carte_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaoropertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_gemme_1_carta_eng__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemme));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_gemme_3_carte_eng__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemmepertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_personalizzate_7_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe7));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_personalizzate_10_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe10));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_personalizzate_15_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe15));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_cavalieri_mazzo_base_eng).noFade().into((ImageView) findViewById(R.id.linlaypescamazzobase));
            }
        } else {                    // MOSTRI
            if (Locale.getDefault().getLanguage().equals("it")) {
                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_oro_1_carta_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaoro));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_oro_3_carte_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaoropertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_gemme_1_carta_ita__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemme));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_gemme_3_carte_ita__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemmepertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_personalizzate_7_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe7));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_personalizzate_10_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe10));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_personalizzate_15_ita).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe15));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_mazzo_base_ita).noFade().into((ImageView) findViewById(R.id.linlaypescamazzobase));
            } else {
                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_oro_1_carta_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaoro));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_oro_3_carte_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaoropertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_gemme_1_carta_eng__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemme));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_gemme_3_carte_eng__256).noFade().into((ImageView) findViewById(R.id.linlaypescagemmepertre));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_personalizzate_7_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe7));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_personalizzate_10_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe10));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_personalizzate_15_eng).noFade().into((ImageView) findViewById(R.id.linlaypescaeroe15));

                Picasso.with(getApplicationContext()).load(R.drawable.banner_pesche_mostri_mazzo_base_eng).noFade().into((ImageView) findViewById(R.id.linlaypescamazzobase));
            }
        }

        // Tapping the gem counter opens the shop screen.
        findViewById(R.id.gemme_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity.getApplicationContext(), Activity_Negozio.class));
            }
        });

        // The 24-card pack needs at least 1500 gems. busy is set before requestDraw, so taps on
        // any draw or hero button are ignored until a response path clears it. This class never
        // lowers gemmettuale itself; the gem label is only reread after the reply.
        findViewById(R.id.linlaypescamazzobase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (OpzioniGlobali.gemmettuale >= 1500) {
                        busy = true;
                        requestDraw(true, 24);
                    } else {
                        Toast.makeText(activity, R.string.spiacente_gemme_insufficiente_pesca, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // One card for gold needs 100, the same amount handleResponse subtracts for a single gold
        // draw. A shortfall shows a toast.
        findViewById(R.id.linlaypescaoro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (OpzioniGlobali.oroattuale >= 100) {
                        busy = true;
                        requestDraw(false, 1);
                    } else {
                        Toast.makeText(activity, R.string.spiacente_oro_insufficiente_pesca, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Three cards for gold need 300, matching the 300 subtracted in handleResponse.
        findViewById(R.id.linlaypescaoropertre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (OpzioniGlobali.oroattuale >= 300) {
                        busy = true;
                        requestDraw(false, 3);
                    } else {
                        Toast.makeText(activity, R.string.spiacente_oro_insufficiente_pesca, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // One card for gems needs 150. A shortfall opens the shop dialog instead of a toast.
        findViewById(R.id.linlaypescagemme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (OpzioniGlobali.gemmettuale >= 150) {
                        busy = true;
                        requestDraw(true, 1);
                    } else {
                        KingdomUtils.showOpenShopDialog(activity);
                    }
                }
            }
        });

        // Three cards for gems need 450. The onResume tutorial taps this button by code.
        findViewById(R.id.linlaypescagemmepertre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (OpzioniGlobali.gemmettuale >= 450) {
                        busy = true;
                        requestDraw(true, 3);
                    } else {
                        KingdomUtils.showOpenShopDialog(activity);
                    }
                }
            }
        });

        // Hero card of value 7. If a card with a special image of that value already exists, only
        // a toast is shown. Otherwise the faction's deck is marked for reordering, the online save
        // is forced, and the creator starts with the faction and value as extras and the value as
        // request code. busy is only read here, never set.
        findViewById(R.id.linlaypescaeroe7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "PREMUTO " + busy);
                if (!busy) {
                    if (GameFactory.hasSpecialImageCard(activity.getApplicationContext(), 7)) {
                        Toast.makeText(activity.getApplicationContext(), R.string.ehi_eroe_personalizzato_gia_creato, Toast.LENGTH_LONG).show();
                    } else {
                        OpzioniGlobali.riordinamazzo[OpzioniGlobali.fazionepesca] = true;
                        SharedSettings.saveOnlineForced(activity.getApplicationContext(), 1);

                        Intent customCardIntent = new Intent(activity, Activity_CreaCartaEroe.class);
                        customCardIntent.putExtra("fazione", OpzioniGlobali.fazionepesca);
                        customCardIntent.putExtra("valore", 7);
                        startActivityForResult(customCardIntent, 7);
                    }
                }
            }
        });

        // Same flow as the value-7 hero button, for value 10 with request code 10.
        findViewById(R.id.linlaypescaeroe10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (GameFactory.hasSpecialImageCard(activity.getApplicationContext(), 10)) {
                        Toast.makeText(activity.getApplicationContext(), R.string.ehi_eroe_personalizzato_gia_creato, Toast.LENGTH_LONG).show();
                    } else {
                        OpzioniGlobali.riordinamazzo[OpzioniGlobali.fazionepesca] = true;
                        SharedSettings.saveOnlineForced(activity.getApplicationContext(), 1);

                        Intent customCardIntent = new Intent(activity, Activity_CreaCartaEroe.class);
                        customCardIntent.putExtra("fazione", OpzioniGlobali.fazionepesca);
                        customCardIntent.putExtra("valore", 10);
                        startActivityForResult(customCardIntent, 10);
                    }
                }
            }
        });
        // Same flow as the value-7 hero button, for value 15 with request code 15.
        findViewById(R.id.linlaypescaeroe15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (GameFactory.hasSpecialImageCard(activity.getApplicationContext(), 15)) {
                        Toast.makeText(activity.getApplicationContext(), R.string.ehi_eroe_personalizzato_gia_creato, Toast.LENGTH_LONG).show();
                    } else {

                        OpzioniGlobali.riordinamazzo[OpzioniGlobali.fazionepesca] = true;
                        SharedSettings.saveOnlineForced(activity.getApplicationContext(), 1);

                        Intent customCardIntent = new Intent(activity, Activity_CreaCartaEroe.class);
                        customCardIntent.putExtra("fazione", OpzioniGlobali.fazionepesca);
                        customCardIntent.putExtra("valore", 15);
                        startActivityForResult(customCardIntent, 15);
                    }
                }
            }
        });
    }

    /**
     * Placeholder views of the current draw: slot 0 for the centre, slots 1 and 2 for the sides of
     * a three-card draw. closeDialog uses a non-null slot 0 as the sign that a draw is on screen.
     */
    ImageView[] filaCarte = new ImageView[3];

    /**
     * Clears the card area and unlocks the buttons. It is called by the panel's OK button and
     * first thing in the error listener. Views are removed only when slot 0 is set, and then
     * removeAllViews drops the placeholders, card images, detail panel and any progress bar in
     * layoutCartePesche together. busy and cardAnimating are reset even when nothing was on
     * screen, so a failed request frees the buttons.
     */
    final void closeDialog() {
        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "chiudialognostrocarte");
        if (filaCarte[0] != null) {
            ((RelativeLayout) findViewById(R.id.layoutCartePesche)).removeAllViews();
            filaCarte[0] = null;
            filaCarte[1] = null;
            filaCarte[2] = null;
        }
        busy = false;
        cardAnimating = false;
    }

    /**
     * Fills the detail panel. A null card shows question marks as the title and an empty special
     * text; otherwise the panel shows the card's title and special effect. The title is
     * upper-cased and the special text gets its font on both paths. cardView must already exist.
     */
    private void setCardInfo(Carta selectedCard) {
        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "SETTA INFO " + selectedCard);
        if (selectedCard == null) {
            ((TextView) cardView.findViewById(R.id.textViewTitoloCarta)).setText(R.string.punti_interrogativi);
            ((TextView) cardView.findViewById(R.id.textViewTitoloCarta)).setAllCaps(true);
            ((TextView) cardView.findViewById(R.id.textViewCartaSpecial)).setTypeface(AppController.getInstance().getTypeface("font_Champagne_Limousines.ttf"));
            ((TextView) cardView.findViewById(R.id.textViewCartaSpecial)).setText("");
        } else {
            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "SETTA INFO DAVVERO  " + selectedCard.titolocarta());
            ((TextView) cardView.findViewById(R.id.textViewTitoloCarta)).setText(selectedCard.titolocarta());
            ((TextView) cardView.findViewById(R.id.textViewTitoloCarta)).setAllCaps(true);
            ((TextView) cardView.findViewById(R.id.textViewCartaSpecial)).setTypeface(AppController.getInstance().getTypeface("font_Champagne_Limousines.ttf"));
            ((TextView) cardView.findViewById(R.id.textViewCartaSpecial)).setText(selectedCard.effettospeciale());
        }
    }

    /**
     * Each focus change hides the system UI again, for example after a dialog, toast or showcase
     * overlay took focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "onWindowFocusChanged con focus " + hasFocus);
        KingdomUtils.hideSystemUi(decorView);
    }

    /**
     * Attached to every laid-out card image. Its tag holds the Carta set at layout time, so
     * tapping a card shows that card in the detail panel. Views without a tag are ignored.
     */
    android.view.View.OnClickListener cardClickListener = new View.OnClickListener() {    //serve a vedere il dettaglio della carta pescata dopo poter andare ad altre cose
        @Override
        public void onClick(View v) {
            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "PREMUTO " + v.getTag());
            if (v.getTag() != null) {
                setCardInfo((Carta) v.getTag());
            }
        }
    };

    /**
     * Plays the draw animation for 1 or 3 cards and, when it ends, replaces the placeholders with
     * the real cards. With a 1080×1920 screen and 3 cards: scX = 360, scY = 60, spazioinalto = 960
     * − 30 − 180 = 750 and spazioSx = 540 − 30 = 510, so each 60×60 placeholder starts at left
     * 510, top 0. With 1 card: scX = 540, scY = 90, spazioinalto = 645 and spazioSx = 495.
     */
    final void animateDraw(int drawCount) {
        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "VISUALIZZA PESCA con " + drawCount + " " + OpzioniGlobali.fazionepesca);

        // The faction's deck is marked for reordering and the online save is forced before any
        // card is added.
        OpzioniGlobali.riordinamazzo[OpzioniGlobali.fazionepesca] = true;
        SharedSettings.saveOnlineForced(activity.getApplicationContext(), 1);

        final RelativeLayout root = (RelativeLayout) findViewById(R.id.layoutCartePesche);

        // The centre placeholder is always created. The two side ones exist only when drawCount is
        // 3, and every later use of slots 1 and 2 checks the same condition.
        filaCarte[0] = new ImageView(activity);
        KingdomUtils.loadImage(filaCarte[0], "", 150, false);

        // The panel is added hidden, before the placeholders, and stays GONE until
        // showCardDialog's fade starts.
        cardView = getLayoutInflater().inflate(R.layout.dialog_carta_parziale, null);
        cardView.setVisibility(View.GONE);
        ((TextView) cardView.findViewById(R.id.textViewTitoloCarta)).setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
        root.addView(cardView);
        root.addView(filaCarte[0]);

        if (drawCount == 3) {
            filaCarte[1] = new ImageView(activity);
            KingdomUtils.loadImage(filaCarte[1], "", 150, false);
            root.addView(filaCarte[1]);

            filaCarte[2] = new ImageView(activity);
            KingdomUtils.loadImage(filaCarte[2], "", 150, false);
            root.addView(filaCarte[2]);
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Three cards split the width in thirds and one card in halves. Each placeholder is a
        // sixth of that and is later scaled up sixfold, so a finished card is scX wide: 360 px
        // each for three cards, which together fill 1080, or 540 px for one.
        int scX;
        if (drawCount == 3) {
            scX = (int) (screenWidth / 3);
        } else {
            scX = (int) (screenWidth / 2);
        }
        final int scY = (int) (scX / 6f);
        cardSize = scY;
        // Vertical drop for the placeholders, which is also the top margin of the real card
        // images. It is half the screen height minus half a placeholder minus three placeholder
        // heights, about half a finished card.
        final int spazioinalto = screenHeight / 2 - scY / 2 - scY * 3;
        int spazioSx = screenWidth / 2 - scY / 2;
        final int[] positions = {
                spazioSx,
                0
        };
        // All placeholders share one params object with the same start position, so the side cards
        // begin stacked on the centre one.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scY, scY);
        params.setMargins(positions[0], positions[1], 0, 0);

        filaCarte[0].setLayoutParams(params);
        if (drawCount == 3) {
            filaCarte[1].setLayoutParams(params);
            filaCarte[2].setLayoutParams(params);
        }

        final float ddd = spazioinalto;
        cardAnimating = true;
        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "POSIZIONE ARRIVO " + ddd + " P PARTENZA " + positions[0] + " " + positions[1] + " HG " + screenHeight + " * " + scY / 2 + " **  roothg " + root.getMeasuredHeight() + " scrhg " + findViewById(R.id.scrollpesca).getMeasuredHeight());
        // First phase, 0–500 ms: a straight drop of spazioinalto pixels. fillAfter keeps the end
        // state.
        final TranslateAnimation animationpit = new TranslateAnimation(
                0.0f, 0.0f, 0.0f, ddd);

        // Centre set. Passing true makes the children share the set's interpolator.
        final AnimationSet ziosak = new AnimationSet(true);

        animationpit.setDuration(500);
        animationpit.setFillAfter(true);

        // Second phase, 500–1000 ms: a sixfold scale. The four-argument constructor pivots at the
        // view's top-left corner.
        ScaleAnimation animationgormit = new ScaleAnimation(1.0f, 6.0f, 1.0f,
                6.0f);

        // Horizontal shift of −2.5·scY during the second phase. That is spazioSx minus the later
        // centre-card margin spazio: 510 − 360 = 150 px with scY = 60.
        TranslateAnimation animationctt = new TranslateAnimation(
                0.0f, -(scY * 3) + scY / 2, 0.0f, 0.0f);

        animationctt.setDuration(500);
        animationctt.setStartOffset(500);
        animationctt.setFillAfter(true);

        animationgormit.setDuration(500);
        animationgormit.setStartOffset(500);
        animationgormit.setFillAfter(true);

        ziosak.addAnimation(animationgormit);
        ziosak.addAnimation(animationpit);
        ziosak.addAnimation(animationctt);
        ziosak.setFillAfter(true);

        // Side sets add a further ±6·scY shift during the second phase, the same offset the side
        // card images get from the centre one (±360 px in the example).
        if (drawCount == 3) {
            AnimationSet ziosak2 = new AnimationSet(true);
            TranslateAnimation animationtt2 = new TranslateAnimation(
                    0.0f, -(scY * 6), 0.0f, 0.0f);
            animationtt2.setStartOffset(500);
            animationtt2.setDuration(500);
            ziosak2.addAnimation(animationgormit);
            ziosak2.addAnimation(animationpit);
            ziosak2.addAnimation(animationctt);
            ziosak2.addAnimation(animationtt2);
            ziosak2.setFillAfter(true);
            filaCarte[1].startAnimation(ziosak2);

            AnimationSet ziosak3 = new AnimationSet(true);
            TranslateAnimation animationtt3 = new TranslateAnimation(
                    0.0f, (scY * 6), 0.0f, 0.0f);
            animationtt3.setStartOffset(500);
            animationtt3.setDuration(500);
            ziosak3.addAnimation(animationgormit);
            ziosak3.addAnimation(animationpit);
            ziosak3.addAnimation(animationctt);
            ziosak3.addAnimation(animationtt3);
            ziosak3.setFillAfter(true);
            filaCarte[2].startAnimation(ziosak3);
        }
        // Only the centre set gets a listener, so cards are added and laid out once per draw,
        // whether 1 or 3 were drawn.
        ziosak.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "pesca onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "pesca onAnimationEnd");
                        try {
                            animationDone = true;
                            // Each drawn card goes into its faction's list only here, after the
                            // animation, not when the reply arrives.
                            if (!drawSkipped) {
                                int volta = 0;
                                for (final Carta cc : drawnCards) {
                                    addCardToDeck(cc, faction);

                                    final int finalI = volta;
                                    final ImageView ramerino = new ImageView(activity);

                                    // The real image is 6·scY square, the placeholder's final
                                    // scaled size, and its tag lets cardClickListener show it.
                                    KingdomUtils.loadCardImage(ramerino, cc, (int) (scY * 6), false);
                                    ramerino.setTag(cc);
                                    ramerino.setOnClickListener(cardClickListener);

                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (scY * 6), (int) (scY * 6));
                                    params.topMargin = spazioinalto;
                                    int spazio = screenWidth / 2 - (int) (scY * 6 / 2);
                                    // Index 0 is centred, 1 sits one card width to the left and 2
                                    // one to the right. Example: margins 360, 0 and 720 for three
                                    // 360 px cards on a 1080 px screen, or 270 for a single 540 px
                                    // card. Any higher index keeps a left margin of 0.
                                    switch (volta) {
                                        case 0:
                                            params.leftMargin = spazio;
                                            break;
                                        case 1:
                                            params.leftMargin = (int) (spazio - scY * 6);
                                            break;
                                        case 2:
                                            params.leftMargin = (int) (spazio + scY * 6);
                                            break;
                                    }
                                    KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "volta " + volta + " ho leftMargin " + params.leftMargin);
                                    params.rightMargin = 0;
                                    params.bottomMargin = 0;

                                    ramerino.setLayoutParams(params);
                                    // Each image gets a one-shot pre-draw listener that removes
                                    // itself on its first call, so the panel is shown once the
                                    // last image is about to draw, after layout.
                                    ramerino.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "addOnPreDrawListener con finalI " + finalI);
                                            ramerino.getViewTreeObserver().removeOnPreDrawListener(this);
                                            // We are now free to do our post-layout logic
                                            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "volta " + finalI + "  con dimensione " + drawnCards.size());
                                            // finalI is fixed per image, so only the image whose
                                            // index equals the last position in drawnCards opens
                                            // the panel. That is index 0 for a single draw and 2
                                            // for three.
                                            if (finalI == (drawnCards.size() - 1)) {
                                                // showCardDialog clears the text to question marks
                                                // first. The following setCardInfo then shows the
                                                // first drawn card, and a failure there is only
                                                // logged.
                                                showCardDialog(spazioinalto, 6);
                                                try {
                                                    setCardInfo(drawnCards.get(0));
                                                } catch (Exception EE) {
                                                    KingdomUtils.logException("THEKINGDOM-PESCANUOVECARTE", EE);
                                                }
                                            }
                                            return true;
                                        }
                                    });
                                    root.addView(ramerino);
                                    volta++;
                                }
                            }
                        } catch (Exception pp) {
                            KingdomUtils.logException("THEKINGDOM-PESCANUOVECARTE", pp);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "startAnimation!");
        // The listener is set before this call, so the end callback is in place when the centre
        // animation starts.
        filaCarte[0].startAnimation(ziosak);
    }

    /**
     * Places and fades in the detail panel. Its top margin is cardSize·layerCarte + scy −
     * cardSize/4. With scY = 60, spazioinalto = 750 and layer 6, that is 360 + 750 − 15 = 1095,
     * which puts the panel a quarter placeholder above the bottom of the card row (750 + 360 =
     * 1110). cardSize must already be set by animateDraw.
     */
    final void showCardDialog(int scy, int layerCarte) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "scy " + scy + " " + cardSize + " " + cardSize);
        params.setMargins(10, cardSize * layerCarte + scy - cardSize / 4, 10, 0);
        cardView.setLayoutParams(params);
        // Only the OK button stays visible, and it routes to closeDialog, which clears busy.
        cardView.findViewById(R.id.buttongiocaarciere).setVisibility(View.GONE);
        cardView.findViewById(R.id.buttongiocatrabucco).setVisibility(View.GONE);
        cardView.findViewById(R.id.buttonannullacarta).setVisibility(View.GONE);
        ((CustomFontButton) cardView.findViewById(R.id.buttonokgiocacarta)).setText(R.string.ok);

        cardView.findViewById(R.id.buttonokgiocacarta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        if (!drawSkipped) {
            setCardInfo(null);
        }

        // 300 ms fade. The panel becomes visible as the fade starts, since animateDraw left it
        // GONE.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                cardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "QUI FINITA ANIM 2");
                // While the onResume tutorial is running, the fade end advances it. The flag moves
                // from wizard_pesca to wizard_ticket, a showcase points at the panel, and
                // dismissing it closes the screen.
                cardAnimating = false;
                KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "QUI CON cartainvisual ! " + cardAnimating);
                if (OpzioniGlobali.wizard_pesca) {
                    OpzioniGlobali.wizard_pesca = false;
                    OpzioniGlobali.wizard_ticket = true;
                    new MaterialShowcaseView.Builder(activity)
                            .setDismissOnTouch(true)
                            .setTarget(cardView)
                            .setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
                            .setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
                            .setListener(new IShowcaseListener() {
                                @Override
                                public void onShowcaseDisplayed(MaterialShowcaseView tapTargetView) {

                                }

                                @Override
                                public void onShowcaseDismissed(MaterialShowcaseView tapTargetView) {
                                    KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "QUI FINITO");
                                    activity.finish();
                                }
                            })
                            .setContentText(activity.getString(R.string.wizard_40))
                            .build()
                            .show(activity);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        cardView.startAnimation(anim);
    }

    /**
     * Appends a card to the global list of faction 0 to 3. Any other value adds nothing. Banner
     * selection in onCreate treats every value other than 0 and 1 as the third banner set.
     */
    private void addCardToDeck(Carta cc, int fazi) {
        switch (fazi) {
            case 0:
                OpzioniGlobali.carteninja.add(cc);
                break;
            case 1:
                OpzioniGlobali.cartecavalieri.add(cc);
                break;
            case 2:
                OpzioniGlobali.cartemostri.add(cc);
                break;
            case 3:
                OpzioniGlobali.cartesupereroi.add(cc);
                break;
        }
    }

    /**
     * finishIfNoActivity runs before the tutorial check. With wizard_pesca set, a showcase points
     * at the three-gem button, and dismissing it taps that button by code, which starts a 450-gem
     * draw or opens the shop dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.finishIfNoActivity(activity);
        if (OpzioniGlobali.wizard_pesca) {
            new MaterialShowcaseView.Builder(activity)
                    .setDismissOnTouch(true)
                    .setTarget(activity.findViewById(R.id.linlaypescagemmepertre))
                    .setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
                    .setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
                    .setListener(new IShowcaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView tapTargetView) {

                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView tapTargetView) {
                            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "QUI FINITO");
                            activity.findViewById(R.id.linlaypescagemmepertre).performClick();
                        }
                    })
                    .setContentText(activity.getString(R.string.wizard_39))
                    .build()
                    .show(activity);
        }
    }

    /**
     * Sends one draw request and processes its reply. valuta picks gems (true) or gold, and quante
     * is 1, 3 or 24. The faction snapshot and the two flag resets come first because the reply and
     * animation callbacks read them later.
     */
    private void requestDraw(final boolean valuta, final int quante) {
        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "QUI ENTRO IN PARTIASYNC");
        faction = OpzioniGlobali.fazionepesca;
        animationDone = false;
        drawSkipped = false;
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.layoutCartePesche);
        if (progressBar == null) {
            progressBar = new ProgressBar(activity.getApplicationContext());
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.prgrssbr_crclr_2));
        }
        // The shared bar is centred in the card area (-1 is RelativeLayout.TRUE) and added on each
        // call. A view can have only one parent, so it must be out of the layout before the next
        // call.
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        progressBar.setLayoutParams(params);
        layout.addView(progressBar);

        // Form fields: "fazione" holds the faction, "t" is "1" for gems and "0" for gold, "q" is
        // the count, plus the CSRF token read from preferences under the key named by the same
        // string resource.
        final HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("fazione", String.valueOf(OpzioniGlobali.fazionepesca));
        mapParams.put("t", valuta ? "1" : "0");
        mapParams.put("q", String.valueOf(quante));
        mapParams.put(activity.getString(R.string.csrfmiddlewaretoken), AppPreferences.getInstance(activity).get(activity.getString(R.string.csrfmiddlewaretoken), "").toString());

        // POST request to the draw service
        KingdomUtils.httpRequestWithTimeout(activity, 1,
                KingdomUtils.pescaCarteUrl, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    // The response is cast to String before this runs. For 1 or 3 cards, busy
                    // stays set until the panel's OK button calls closeDialog. For 24 cards it is
                    // cleared here once the cards are added.
                    public void handleResponse(String response) {
                        KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "pesca carte con " + response);
                        // An empty or null body is logged, the progress bar is removed and busy
                        // is released.
                        if (response != null && response.length() > 0) {
                            try {
                                // Parsing uses the snapshot faction. The progress bar is removed
                                // only after parsing succeeds, so a parse failure goes straight to
                                // the outer catch.
                                drawnCards = GameFactory.deserializeCards(faction, response);
                                try {
                                    layout.removeView(progressBar);
                                } catch (Exception e) {
                                    KingdomUtils.logException("THEKINGDOM-PESCANUOVECARTE", e);
                                }
                                // A 24-card reply skips the animation. Its cards are added at
                                // once, the online save is forced, and a confirmation box is shown
                                // whose OK moves focus back to the card layout.
                                if (quante != 24) {
                                    animateDraw(quante);
                                } else {
                                    SharedSettings.saveOnlineForced(activity.getApplicationContext(), 1);
                                    for (Carta cc : drawnCards) {
                                        addCardToDeck(cc, faction);
                                    }
                                    busy = false;
                                    android.support.v7.app.AlertDialog.Builder okBox = new android.support.v7.app.AlertDialog.Builder(activity);
                                    okBox.setTitle(getString(R.string.complimenti_esclamativo));
                                    okBox.setMessage(getString(R.string.messaggiostarterpackacquistato));
                                    okBox.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            layout.requestFocus();
                                        }
                                    });
                                    okBox.create().show();
                                }

                                // Purchase accounting. Gem draws report 150, 450 or 1500 without
                                // changing the local gem count. Gold draws subtract 100 for one
                                // card or 300 for any other count, then save the gold. Example:
                                // three gold cards report "Pesca Oro 3" with value 300 and lower
                                // oroattuale by 300.
                                String message = "Pesca ";
                                int valoriox = 0;
                                if (valuta) {
                                    if (quante == 3) {
                                        valoriox = 450;
                                        message += "Gemme " + quante;
                                    } else {
                                        valoriox = quante == 24 ? 1500 : 150;
                                        message += "Gemme " + quante;
                                    }
                                } else {
                                    if (quante == 1) {
                                        valoriox = 100;
                                        OpzioniGlobali.oroattuale -= 100;
                                    } else {
                                        valoriox = 300;
                                        OpzioniGlobali.oroattuale -= 300;
                                    }
                                    message += "Oro " + quante;
                                    SharedSettings.saveForum(activity.getApplicationContext(), OpzioniGlobali.oroattuale);
                                }
                                // Runs after the accounting, in both the animated and the 24-card
                                // path. For the animated path the cards are not yet in the faction
                                // list at this point.
                                GameFactory.checkDeckLimit(activity.getApplicationContext(), faction);
                                SharedSettings.saveGemme(activity.getApplicationContext());
                                ((TextView) activity.findViewById(R.id.textVieworo)).setText(MessageFormat.format("{0}", OpzioniGlobali.oroattuale));
                                ((TextView) activity.findViewById(R.id.textViewgemme)).setText(MessageFormat.format("{0}", OpzioniGlobali.gemmettuale));
                                ((AppController) getApplication()).sendPurchaseItem(message, valoriox);
                            } catch (Exception e) {
                                // Any failure after the request succeeds is logged and frees the
                                // buttons. Views already added stay until closeDialog.
                                KingdomUtils.logException("THEKINGDOM-PESCANUOVECARTE", e);
                                busy = false;
                            }
                        } else {
                            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "erroe!");
                            layout.removeView(progressBar);
                            busy = false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // closeDialog runs first, so busy is cleared before any toast appears.
                        closeDialog();
                        try {
                            layout.removeView(progressBar);
                        } catch (Exception e) {
                            KingdomUtils.logException("THEKINGDOM-PESCANUOVECARTE", e);
                        }
                        // When networkResponse is null, a network-error toast is shown. Otherwise 301, 403, 404
                        // and 405 stay silent. 302, 400 and 401 show a message only for the
                        // 24-card pack. Every other status shows the generic draw error.
                        if (error.networkResponse != null) {
                            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "onErrorResponse con status code " + error.networkResponse.statusCode);
                            switch (error.networkResponse.statusCode) {
                                case 301:
                                case 403:
                                case 404:
                                case 405:
                                    break;
                                case 302:
                                    if (quante == 24) {
                                        Toast.makeText(activity.getApplicationContext(), R.string.errore_gemme_starterpack, Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 400:
                                    if (quante == 24) {
                                        Toast.makeText(activity.getApplicationContext(), R.string.errore_gemme_starterpack, Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case 401:
                                    if (quante == 24) {
                                        Toast.makeText(activity.getApplicationContext(), R.string.errore_starterpack_gia_preso, Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                default:
                                    Toast.makeText(activity.getApplicationContext(), R.string.spiacenti_errore_sorteggio_carte, Toast.LENGTH_LONG).show();
                                    break;
                            }
                        } else {
                            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "onErrorResponse SENZA status code (1)");
                            Toast.makeText(activity.getApplicationContext(), R.string.spiacenti_errore_rete, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                mapParams,
                20000, 0, 1f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            KingdomUtils.logDebug("THEKINGDOM-PESCANUOVECARTE", "ESCO");
        }
    }
}
