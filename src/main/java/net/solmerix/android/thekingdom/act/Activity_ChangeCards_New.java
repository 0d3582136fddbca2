package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;
import java.util.Random;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.CartaAdapter;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.utils.AnimationCallback;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Opening hand of a match. Builds the match deck (OpzioniGame.mazzo) from the selected cards of
 * the chosen faction, deals the hand into OpzioniGame.listacarte and lets the player send up to
 * two hand cards back to the deck for random ones. GameFragment starts the match when this closes.
 */
public class Activity_ChangeCards_New extends AppCompatActivity {

    private FeatureCoverFlow coverFlow;
    private CartaAdapter adapter;
    TextSwitcher titleSwitcher;
    TextView positionText;
    TextView changesText;

    int pendingChanges = 2;       // the activity finishes when this reaches 0

    Activity activity;
    private View decorView;
    CircularProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecards_new);
        activity = this;

        if (savedInstanceState == null) {
            dealHand();
        }

        // Exit button: keep the hand as it is
        findViewById(R.id.imageButton_ChangeCardsNewExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        changesText = (TextView) findViewById(R.id.textcambi);
        changesText.setTypeface(FontProvider.loadChampagneFont());
        showPendingChanges();

        // Online the choice is timed like the in-game change screen.
        if (GameFactory.flagK) {
            progressBar = (CircularProgressBar) findViewById(R.id.circularprogressbarcc);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setTitle("");
            progressBar.setMax(8);
            progressBar.setSubTitle("");
            progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.verde_vinte));
            progressBar.animateProgress(8, 0, new AnimationCallback() {

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    activity.finish();
                }

                @Override
                public void onAnimationStep(int second) {
                    progressBar.setTitle(second + "");
                }
            }, 8000);
        }

        findViewById(R.id.linlayattendi).setVisibility(View.GONE);
        findViewById(R.id.layoutcartechange).setVisibility(View.VISIBLE);

        positionText = (TextView) findViewById(R.id.textViewPosizione);
        titleSwitcher = (TextSwitcher) findViewById(R.id.title);
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_title_changecards_new, null, false);
                textView.setTypeface(FontProvider.loadBangersFont());
                return textView;
            }
        });
        titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_top));
        titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom));

        adapter = new CartaAdapter(activity);
        adapter.setCards((ArrayList<Carta>) OpzioniGame.listacarte);

        coverFlow = (FeatureCoverFlow) findViewById(R.id.coverflow);
        coverFlow.setAdapter(adapter);

        coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Cover flow positions can exceed the hand size; the modulo maps them back.
                final Carta carta = OpzioniGame.listacarte.get(position % OpzioniGame.listacarte.size());
                if (pendingChanges > 0) {
                    KingdomUtils.showCardDialog(activity, carta, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            changeCard(carta);
                        }
                    }, R.string.cambiacarta);
                }
            }
        });

        coverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @Override
            public void onScrolledToPosition(int position) {
                positionText.setText(position + 1 + "");
                titleSwitcher.setText(OpzioniGame.listacarte.get(position).titolocarta());
            }

            @Override
            public void onScrolling() {
                titleSwitcher.setText("");
            }
        });

        coverFlow.scrollToPosition(0);
    }

    /**
     * The match deck holds the selected cards of the chosen faction; the hand is 10 random cards
     * drawn from it.
     */
    final void dealHand() {
        int faction = SharedSettings.getFactionChoice(getApplicationContext());
        OpzioniGame.mazzo = new ArrayList<>();
        for (Carta carta : GameFactory.getDeck(getApplicationContext(), faction)) {
            if (carta.selezionata)
                OpzioniGame.mazzo.add(carta);
        }
        Random rand = new Random();
        for (int i = 0; i < 10 && OpzioniGame.mazzo.size() > 0; i++) {
            OpzioniGame.listacarte.add(OpzioniGame.mazzo.remove(rand.nextInt(OpzioniGame.mazzo.size())));
        }
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDS", "MANO " + OpzioniGame.listacarte.size() + " MAZZO " + OpzioniGame.mazzo.size());
    }

    /**
     * The card goes back to the deck and a random deck card takes its place in the hand.
     */
    final void changeCard(Carta carta) {
        int index = OpzioniGame.listacarte.indexOf(carta);
        if (pendingChanges <= 0 || index < 0 || OpzioniGame.mazzo.isEmpty())
            return;
        Carta nuova = OpzioniGame.mazzo.remove(new Random().nextInt(OpzioniGame.mazzo.size()));
        OpzioniGame.mazzo.add(carta);
        OpzioniGame.listacarte.set(index, nuova);
        pendingChanges--;
        KingdomUtils.logDebug("THEKINGDOM-CHANGECARDS", "CAMBIO " + carta.titolocarta() + " CON " + nuova.titolocarta());

        adapter.notifyDataSetChanged();
        titleSwitcher.setText(nuova.titolocarta());
        showPendingChanges();
        if (pendingChanges == 0) {
            finish();
        }
    }

    final void showPendingChanges() {
        changesText.setText(String.format(getString(R.string.cambi_rimasti), pendingChanges));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar.cancelAnimation();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.hideSystemUi(decorView);
    }
}
