/*
 * Drives a screen that lists the game's factions and unfolds a details panel for whichever one is
 * tapped. onCreate wires the list, the hidden details layout and the UnfoldableView. openDetails
 * then fills the panel and records the faction in selectedFaction, so onResume can refresh the
 * same panel later. bindDetailButtons and setupDeckButtons attach click listeners for the
 * faction's deck, rings, ability and kings, and they recompute selectionState from the faction's
 * card list. Listener classes receive this activity and call back into showRegnanteDialog and
 * unlockRegnante, which read and change the faction's king list.
 */
package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alexvasilkov.android.commons.utils.Views;
import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.List;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.FazioniAdapter;
import net.solmerix.android.thekingdom.deck.DeckLoader;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CustomFontButton;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class Activity_ChangeFazioni extends AppCompatActivity {

    /**
     * The list of factions; its adapter calls openDetails to show the tapped entry.
     */
    private ListView listView;
    FazioniAdapter adapter;
    DeckLoader deckHolder;
    /**
     * Folds the details panel open from the tapped list row and folds it back; onBackPressed asks
     * it whether the panel is open.
     */
    private UnfoldableView unfoldableView;
    View touchInterceptorView;
    View detailsLayout;
    Activity activity;
    /**
     * Set by openDetails and kept after the panel folds back, so onResume rebinds the last faction
     * that was opened, even if its panel is now closed.
     */
    Fazione selectedFaction;
    // 0 lets the faction be chosen; any other value selects the warning shown instead
    int selectionState = 0;
    /**
     * Cached in onCreate so onWindowFocusChanged can hide the system bars again without looking up
     * the window.
     */
    private View decorView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed, so an open details panel folds back
        // before the screen is left.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        // The bars are hidden on every focus change, gain or loss, because dialogs and other
        // windows can bring them back.
        super.onWindowFocusChanged(b);
        KingdomUtils.logDebug("THEKINGDOM-CHANGEFAZIONI", "onWindowFocusChanged con focus " + b);
        KingdomUtils.hideSystemUi(decorView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor view is fetched and immersive mode set up before super.onCreate and
        // setContentView.
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_changefazione);

        listView = Views.find(this,R.id.list_view);
        touchInterceptorView = Views.find(this,R.id.touch_interceptor_view);
        // The interceptor starts non-clickable, so touches reach the list while the panel is
        // folded.
        touchInterceptorView.setClickable(false);

        adapter = new FazioniAdapter(this);
        listView.setAdapter(adapter);

        deckHolder = new DeckLoader();

        detailsLayout = Views.find(this,R.id.details_layout);
        // The details layout stays invisible until unfoldableView.unfold, at the end of
        // openDetails, shows it over the source row.
        detailsLayout.setVisibility(View.INVISIBLE);

        unfoldableView = Views.find(this,R.id.unfoldable_view2);
        Bitmap glance = BitmapFactory.decodeResource(getResources(), R.drawable.unfold_glance);
        unfoldableView.setFoldShading(new GlanceFoldShading(glance));
        unfoldableView.setOnFoldingListener(new FactionDetailsFoldingListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the panel is fully folded; while it is open or still
        // unfolding, back folds it instead.
        if (unfoldableView == null || (!unfoldableView.isUnfolded() && !unfoldableView.isUnfolding())) {
            super.onBackPressed();
        } else {
            unfoldableView.foldBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before any refresh, so if this call ends the activity the work below is done on a
        // finishing screen.
        MainActivity.finishIfNoActivity(activity);
        if (selectedFaction != null) {
            try {
                // A refresh failure is logged and ignored so that the details panel can still be
                // rebound below.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-CHANGEFAZIONI", e);
            }
            // Rebinding is limited to factions with kings, because bindDetailButtons reads entries
            // of lregnati by index.
            if (selectedFaction.lregnati.size() > 0) {
                bindDetailButtons(selectedFaction);
            }
        }
    }

    private void showDeckInfo(TextView view, List<Carta> l) {
        // Builds four "label: count" lines: total cards, playable cards, selected zero specials
        // and active specials. MessageFormat applies locale grouping, so in an English locale a
        // count of 1200 shows as 1,200.
        String infoMazzo = MessageFormat.format("{0}: {1}\n{2}: {3}\n{4}: {5}\n{6}: {7}",
                activity.getString(R.string.carteselezionate2),
                l.size(),
                activity.getString(R.string.carteselezionate),
                GameFactory.countPlayableCards(l),
                activity.getString(R.string.carteselezionate3),
                GameFactory.countSelectedZeroSpecial(l),
                activity.getString(R.string.carteselezionate4),
                GameFactory.countActiveSpecialCards(l));

        view.setText(infoMazzo);
    }

    void bindDetailButtons(final Fazione fazione2) {
        // This listener is replaced on every bind, so it always acts on the faction passed in, not
        // on one bound earlier.
        Views.find(detailsLayout,R.id.buttonpescac).setOnClickListener(
                new FactionDrawCardsClickListener(this, fazione2));

        if (fazione2.selezionata) {
            Views.find(detailsLayout,R.id.imageViewfazionecheck).setVisibility(View.VISIBLE);
        } else {
            Views.find(detailsLayout,R.id.imageViewfazionecheck).setVisibility(View.GONE);
        }

        ImageButton infoabilita = Views.find(detailsLayout,R.id.imageButton_Info_Abilita);
        // A ring type of -99 picks the "no rings" icon; every other value shows the normal rings
        // icon.
        if (SharedSettings.loadRing(activity, fazione2.specialskill).tipoDiAnello == -99) {
            ImageView anelli = Views.find(detailsLayout,R.id.imageButton_Anelli);
            anelli.setImageResource(R.drawable.btnicn_main_no_anelli);
        } else {
            ImageView anelli = Views.find(detailsLayout,R.id.imageButton_Anelli);
            anelli.setImageResource(R.drawable.btnicn_main_anelli);
        }
        // specialskill picks the global card list for the faction, and setupDeckButtons recomputes
        // selectionState from it. For a value outside 0 to 3, no list is chosen, so the deck
        // listeners and selectionState keep their earlier values.
        switch (fazione2.specialskill) {
            case 0:
                setupDeckButtons(fazione2, OpzioniGlobali.carteninja);

                Views.find(detailsLayout,R.id.buttonvedicarte).setEnabled(true);
                Views.find(detailsLayout,R.id.buttonpescac).setEnabled(true);
                Views.find(detailsLayout,R.id.imageButton_Anelli).setEnabled(true);

                infoabilita.setVisibility(View.VISIBLE);
                infoabilita.setEnabled(true);
                infoabilita.setImageResource(R.drawable.btnicn_changefazioni_abilita_ninja);

                break;

            case 1:

                setupDeckButtons(fazione2, OpzioniGlobali.cartecavalieri);

                Views.find(detailsLayout,R.id.buttonvedicarte).setEnabled(true);
                Views.find(detailsLayout,R.id.buttonpescac).setEnabled(true);
                Views.find(detailsLayout,R.id.imageButton_Anelli).setEnabled(true);
                infoabilita.setImageResource(R.drawable.btnicn_changefazioni_abilita_cavalieri);
                infoabilita.setVisibility(View.VISIBLE);
                infoabilita.setEnabled(true);

                break;

            case 2:
                setupDeckButtons(fazione2, OpzioniGlobali.cartemostri);

                Views.find(detailsLayout,R.id.buttonvedicarte).setEnabled(true);
                Views.find(detailsLayout,R.id.buttonpescac).setEnabled(true);
                Views.find(detailsLayout,R.id.imageButton_Anelli).setEnabled(true);

                infoabilita.setImageResource(R.drawable.btnicn_changefazioni_abilita_mostri);
                infoabilita.setVisibility(View.VISIBLE);
                infoabilita.setEnabled(true);

                break;

            case 3:

                setupDeckButtons(fazione2, OpzioniGlobali.cartesupereroi);

                // Skill 3 binds its deck listeners but disables the deck, draw and rings buttons
                // and hides the ability info button.
                Views.find(detailsLayout,R.id.buttonvedicarte).setEnabled(false);
                Views.find(detailsLayout,R.id.buttonpescac).setEnabled(false);
                Views.find(detailsLayout,R.id.imageButton_Anelli).setEnabled(false);

                infoabilita.setImageResource(R.drawable.btnicn_changefazioni_abilita_cavalieri);
                infoabilita.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // All four king check marks are hidden first, so none is left over from a faction shown
        // earlier.
        Views.find(detailsLayout,R.id.imageViewcartare1ck).setVisibility(View.GONE);
        Views.find(detailsLayout,R.id.imageViewcartare2ck).setVisibility(View.GONE);
        Views.find(detailsLayout,R.id.imageViewcartare3ck).setVisibility(View.GONE);
        Views.find(detailsLayout,R.id.imageViewcartare4ck).setVisibility(View.GONE);

        // Only the first king that is both selected and available gets a check mark. The chain
        // goes on to entries 1, 2 and 3 only while the earlier ones don't match.
        if (fazione2.lregnati.get(0).selezionata
                && fazione2.lregnati.get(0).disponibile) {
            Views.find(detailsLayout,R.id.imageViewcartare1ck).setVisibility(View.VISIBLE);
        } else if (fazione2.lregnati.get(1).selezionata
                && fazione2.lregnati.get(1).disponibile) {
            Views.find(detailsLayout,R.id.imageViewcartare2ck).setVisibility(View.VISIBLE);
        } else if (fazione2.lregnati.get(2).selezionata
                && fazione2.lregnati.get(2).disponibile) {
            Views.find(detailsLayout,R.id.imageViewcartare3ck).setVisibility(View.VISIBLE);
        } else if (fazione2.lregnati.get(3).selezionata
                && fazione2.lregnati.get(3).disponibile) {
            Views.find(detailsLayout,R.id.imageViewcartare4ck).setVisibility(View.VISIBLE);
        }
    }

    private void setupDeckButtons(final Fazione fazione2, List<Carta> cards) {
        showDeckInfo((TextView) Views.find(detailsLayout,R.id.textView_infoMazzo), cards);

        KingdomUtils.logDebug("THEKINGDOM-CHANGEFAZIONI", "SETTAINFOFAZIONEDETTAGLIO");

        // Every listener bound below gets this same list reference, so each click acts on the
        // global list as it is at that moment.
        final List<Carta> lcchoosed = cards;

        Views.find(detailsLayout,R.id.buttonvedicarte).setOnClickListener(
                new FactionDeckClickListener(this, lcchoosed, fazione2));

        Views.find(detailsLayout,R.id.imageButton_Anelli).setOnClickListener(
                new FactionRingsClickListener(this, lcchoosed, fazione2));

        Views.find(detailsLayout,R.id.imageButton_Info_Abilita).setOnClickListener(
                new FactionAbilityInfoClickListener(this, fazione2));

        // selectionState rules: 21 or more selected cards with kings available gives 0. Fewer
        // selected cards with kings available gives 1. No kings available and more than 22 cards
        // gives 2. Otherwise it is 3. For example, 18 selected cards with kings available gives 1.
        if (GameFactory.countSelectedCards(cards) >= 21
                && fazione2.regnantiDisponibili()) {
            selectionState = 0;
        } else if (fazione2.regnantiDisponibili()) {
            selectionState = 1;
        } else if (lcchoosed.size() > 22) {
            selectionState = 2;
        } else {
            selectionState = 3;
        }

    }

    public void openDetails(View sourceView, final Fazione fazione) {
        // The fonts below are applied through activity.findViewById, while the text is set through
        // detailsLayout lookups further down.
        KingdomUtils.logDebug("THEKINGDOM-CHANGEFAZIONI", "openDetails su " + fazione.nomeFazioneImmutabile(
                getApplicationContext()));
        ((TextView) activity.findViewById(R.id.textView_Fazione))
                .setTypeface(AppController.getInstance().getTypeface("font_solid_3d.ttf"));
        ((TextView) activity.findViewById(R.id.textView_mottoFazione))
                .setTypeface(FontProvider.loadChampagneFont());
        ((TextView) activity.findViewById(R.id.textView_abilitaFazione))
                .setTypeface(AppController.getInstance().getTypeface("font_sharkformalfunnyness.ttf"));
        ((TextView) activity.findViewById(R.id.textView_descAbilita))
                .setTypeface(FontProvider.loadChampagneFont());
        ((TextView) activity.findViewById(R.id.textView_dettagliMazzo))
                .setTypeface(AppController.getInstance().getTypeface("font_sharkformalfunnyness.ttf"));
        ((TextView) activity.findViewById(R.id.textView_infoMazzo))
                .setTypeface(FontProvider.loadChampagneFont());
        // Recorded before the panel is filled, so onResume can rebind this faction later.
        selectedFaction = fazione;
        ImageView img = Views.find(detailsLayout,R.id.details_image);


        TextView compName = Views.find(detailsLayout,R.id.textView_Fazione);
        TextView mottoFazione = Views.find(detailsLayout,R.id.textView_mottoFazione);

        TextView descAbilita = Views.find(detailsLayout,R.id.textView_descAbilita);
        CustomFontButton buttonSel = Views.find(detailsLayout,R.id.buttonseleziona);
        // The availability-based state set here holds only when no later step changes it.
        // bindDetailButtons overwrites it for skills 0 to 3, and an empty king list sets it to 3.
        if (fazione.disponibile) {
            selectionState = 0;
        } else {
            selectionState = 1;
        }
        buttonSel.setOnClickListener(new FactionSelectClickListener(this, fazione));

        // noFade makes the faction image appear at once, with no fade-in, when it loads.
        Picasso.with(this).load(fazione.getRes()).noFade().into(img);

        compName.setText(fazione.nomeFazioneo(activity.getApplicationContext()));
        mottoFazione.setText(fazione.descrizione);
        descAbilita.setText(fazione.potereSpecialeTesto(getApplication().getApplicationContext()));

        // A faction with kings gets four tappable king cards, each loaded at the same height from
        // the dimension resource. The four loads below read lregnati entries 0 to 3.
        if (fazione.lregnati.size() > 0) {
            bindDetailButtons(fazione);
            Views.find(detailsLayout,R.id.imageViewcartare1).setOnClickListener(new FirstKingClickListener(this, fazione));
            Views.find(detailsLayout,R.id.imageViewcartare2).setOnClickListener(new SecondKingClickListener(this, fazione));
            Views.find(detailsLayout,R.id.imageViewcartare3).setOnClickListener(new ThirdKingClickListener(this, fazione));
            Views.find(detailsLayout,R.id.imageViewcartare4).setOnClickListener(new FourthKingClickListener(this, fazione));
            int defaultregheight = (int) (getResources().getDimension(R.dimen.dimensioni_carte_regnanti_changefazioni));
            KingdomUtils.logDebug("THEKINGDOM-CHANGEFAZIONI", "metto altezza regnante a " + defaultregheight);
            KingdomUtils.loadCardImage(Views.find(detailsLayout,R.id.imageViewcartare1), fazione.lregnati.get(0), 0, defaultregheight, true);
            KingdomUtils.loadCardImage(Views.find(detailsLayout,R.id.imageViewcartare2), fazione.lregnati.get(1), 0, defaultregheight, true);
            KingdomUtils.loadCardImage(Views.find(detailsLayout,R.id.imageViewcartare3), fazione.lregnati.get(2), 0, defaultregheight, true);
            KingdomUtils.loadCardImage(Views.find(detailsLayout,R.id.imageViewcartare4), fazione.lregnati.get(3), 0, defaultregheight, true);
        } else {
            selectionState = 3;
        }

        // Unfolding comes last, so the panel is already filled when it opens from the tapped row.
        unfoldableView.unfold(sourceView, detailsLayout);

    }

    void showRegnanteDialog(final int index, final Fazione fazione) {

        // The dialog's action label reads "select" for an available king and "not yet available"
        // otherwise. An unlock listener is passed only for an unavailable king when specialskill
        // is not 3; otherwise it gets null.
        KingdomUtils.showCardDialogWithAction(activity,
                fazione.lregnati.get(index),
                new KingSelectDialogListener(this, fazione, index),
                fazione.lregnati.get(index).disponibile ? R.string.seleziona : R.string.nonancoradisponibile,
                false, (!fazione.lregnati.get(index).disponibile && fazione.specialskill != 3)
                        ? new KingUnlockDialogListener(this, fazione, index)
                        : null);

    }

    final void unlockRegnante(int oro_speso, final Fazione fazione, List<Boolean> lb, int index) {
        // The spend is passed as a negative amount, so a cost of 50 lowers the gold by 50.
        OpzioniGlobali.aumentaOro(-oro_speso);
        KingdomUtils
                .logDebug("THEKINGDOM-CHANGEFAZIONI",
                        "QUI CON "
                                + fazione.specialskill
                                + " "
                                + index
                                + " "
                                + ((fazione.specialskill * 4)
                                + index));
        // The given list is saved before the king is marked available in memory, so the new
        // availability is stored on disk before this faction's state changes.
        SharedSettings.saveKingdomList(activity, lb);
        fazione.lregnati.get(index).disponibile = true;
    }
}
