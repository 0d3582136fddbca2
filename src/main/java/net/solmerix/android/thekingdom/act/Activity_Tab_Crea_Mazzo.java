/*
 * Runs a deck-editing screen. On creation it splits the shared OpzioniGlobali.mazzoscelto deck
 * into four filtered lists and connects a ViewPager of CreaMazzoFragment pages to a tab strip. The
 * tab indicator is recoloured per page, and the page being shown is asked to refresh its counters.
 * Leaving with the back button is blocked by card-count rules. When the activity finishes, the
 * deck is sent to the server through a Volley request, stored in its faction slot and saved
 * locally.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.CreaMazzoFragment;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class Activity_Tab_Crea_Mazzo extends AppCompatActivity {

    /**
     * Static so that the static setIndicatorColor can reach it, which means onCreate must assign
     * it before any colour is set.
     */
    public static PagerSlidingTabStrip tabStrip;
    public static CreaMazzoPagerAdapter pagerAdapter;
    Activity activity;
    /**
     * CreaMazzoPagerAdapter.getItem appends to this list each time it builds a page, and
     * notifyPageSelected reads it by page position.
     */
    List<CreaMazzoFragment> fragments = new ArrayList<>();

    public static ViewPager pager;
    /**
     * Holds the last colour passed to setIndicatorColor, so onSaveInstanceState can store it.
     */
    private static int indicatorColor = R.color.trasparente;

    private View decorView;
    /**
     * Hides the system UI again on every focus change, whether focus is gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean arg0) {
        super.onWindowFocusChanged(arg0);
        KingdomUtils.logDebug("THEKINGDOM-Tab Crea MAzzo", "onWindowFocusChanged con focus "+arg0);
        KingdomUtils.hideSystemUi(decorView);
    }
    /**
     * Turns a colour resource id into the ARGB int that setIndicatorColor expects.
     */
    public static final int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor view is captured and immersive mode set up before super.onCreate, and the same
        // view is reused in onWindowFocusChanged.
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);



        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_tab_crea_mazzo);

        //Faccio un filtraggio delle carte per "classe"
        OpzioniGlobali.mazzosceltomagie=GameFactory.filterMagicOrSpecialCards(OpzioniGlobali.mazzoscelto);
        // All four lists are rebuilt from mazzoscelto on each creation, so they reflect the deck
        // as it was when the screen opened.
        OpzioniGlobali.mazzosceltosoldati=GameFactory.filterSoldierCards(OpzioniGlobali.mazzoscelto);
        OpzioniGlobali.mazzosceltoarcieri=GameFactory.filterArcherCards(OpzioniGlobali.mazzoscelto);
        OpzioniGlobali.mazzosceltotrabucco=GameFactory.filterTrebuchetCards(OpzioniGlobali.mazzoscelto);

        KingdomUtils.logDebug("THEKINGDOM-Tab Crea MAzzo", "QUI HO 4 MAZZIN CON LUGHEZZA "+OpzioniGlobali.mazzosceltomagie.size()+" "+OpzioniGlobali.mazzosceltosoldati.size()+" "+OpzioniGlobali.mazzosceltoarcieri.size()+" "+OpzioniGlobali.mazzosceltotrabucco.size());



        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Builds one page per tab title, and its getItem also fills the fragments list.
        pagerAdapter = new CreaMazzoPagerAdapter(this,getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Converts 4 dp to pixels; at a display density of 2.0 this gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Called after the adapter is attached, so the strip can read the page count and titles.
        tabStrip.setViewPager(pager);

        // A Fazione whose specialskill is set to the chosen faction index gives the faction
        // colours, and the first tab starts with the faction colour.
        Fazione f = new Fazione();
        f.specialskill= OpzioniGlobali.fazionemazzoscelto;

        setIndicatorColor(f.coloreFazione(activity));
        tabStrip.setBackgroundColor(f.coloreFazioneScuro(activity));
        tabStrip.setBackgroundResource(R.drawable.bckgrnd_header_frame);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Counters are refreshed first, then the indicator is recoloured for the selected
                // page.
                notifyPageSelected(position);
                // Page 0 uses the faction colour and pages 1 to 4 use fixed colours; any other
                // position keeps the current colour.
                switch (position) {
                    case 0:

                        Fazione f = new Fazione();
                        f.specialskill= OpzioniGlobali.fazionemazzoscelto;
                        setIndicatorColor(f.coloreFazione(activity));
                        break;
                    case 1:
                        setIndicatorColor(getColor(activity ,R.color.colore_magie));
                        break;
                    case 2:
                        setIndicatorColor(getColor(activity,R.color.colore_soldati));
                        break;
                    case 3:
                        setIndicatorColor(getColor(activity,R.color.colore_arcieri));

                        break;
                    case 4:
                        setIndicatorColor(getColor(activity,R.color.colore_trabucchi));

                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int itm) {
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.finishIfNoActivity(activity);

        // The wizard appears once: the flag is cleared before the wizard is built, so later
        // resumes skip it.
        if (OpzioniGlobali.wizard_mazzo && wizard==null) {
            OpzioniGlobali.wizard_mazzo= false;
            // The static wizard field stays non-null until onDestroy, so this instance cannot show
            // it twice.
            wizard = new MaterialShowcaseView.Builder(activity)
                            .setDismissOnTouch(true)
                            .setTarget(new View(activity))
                            .setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
                            .setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie))
                            .setListener(new IShowcaseListener() {
                                @Override
                                public void onShowcaseDisplayed(MaterialShowcaseView tapTarget) {
                                }

                                @Override
                                public void onShowcaseDismissed(MaterialShowcaseView tapTarget) {
                                    KingdomUtils.logDebug("THEKINGDOM-Tab Crea MAzzo", "QUI FINITO");
                                }
                            })

                            .setContentText(activity.getString(R.string.wizard_45))
                            .build() ;

            wizard.show(activity);
        }

    }

    /**
     * Any exception is logged and dropped, including an out-of-range index when the list holds no
     * entry at this position.
     */
    final void notifyPageSelected(final int position) {
        try {
            fragments.get(position).updateCounters();
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-Tab Crea MAzzo", e);
        }
    }

    private void saveDeck() {
        // A null or empty deck is neither sent nor saved.
        if (OpzioniGlobali.mazzoscelto != null && OpzioniGlobali.mazzoscelto.size() > 0) {


            final HashMap<String, String> params = new HashMap<>();
            // The request sends the serialized cards as config and the faction index as text under
            // fazione.
            params.put("config", GameFactory.serializeCards(OpzioniGlobali.mazzoscelto));
            params.put("fazione", OpzioniGlobali.fazionemazzoscelto + "");


            // Volley runs the request asynchronously, so the local storage below runs without
            // waiting for the server's reply.
            KingdomUtils.httpRequestWithTimeout(activity, 1, KingdomUtils.aggiornaSelezioneCarteUrl, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    final String response1 = (String) response;
                    showSaveSuccess(response1);
                }

                private void showSaveSuccess(final String response1) {
                    Toast.makeText(activity.getApplicationContext(), R.string.configurazione_mazzo_salvata, Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    KingdomUtils.logDebug("THEKINGDOM-Tab Crea MAzzo", "errore " + error);
                    // A networkResponse means the server answered with an error status; without
                    // one, no reply arrived, and a different message is shown.
                    if (error.networkResponse != null) {
                        KingdomUtils.logDebug("THEKINGDOM-Tab Crea MAzzo", "onErrorResponse con status code " + error.networkResponse.statusCode);
                        final int status = error.networkResponse.statusCode;

                        Toast.makeText(activity.getApplicationContext(), R.string.spiacenti_errore_salvataggio_mazzo, Toast.LENGTH_LONG).show();
                    } else {
                        KingdomUtils.logDebug("THEKINGDOM-Tab Crea MAzzo", "onErrorResponse SENZA status code (1)");

                        Toast.makeText(activity.getApplicationContext(), R.string.nessuna_connessione_salvataggio_mazzo, Toast.LENGTH_LONG).show();

                    }
                }
            }, params, 20000, 0, 1);


            try {
                // Faction indexes 0 to 3 each point their own list at the same deck object; any
                // other index skips this step but still reaches SharedSettings.saveDeck.
                switch (OpzioniGlobali.fazionemazzoscelto) {
                    case 0:
                        OpzioniGlobali.carteninja = OpzioniGlobali.mazzoscelto;
                        break;
                    case 1:
                        OpzioniGlobali.cartecavalieri = OpzioniGlobali.mazzoscelto;
                        break;
                    case 2:
                        OpzioniGlobali.cartemostri = OpzioniGlobali.mazzoscelto;
                        break;
                    case 3:
                        OpzioniGlobali.cartesupereroi = OpzioniGlobali.mazzoscelto;
                        break;
                }

                SharedSettings.saveDeck(activity.getApplicationContext(), OpzioniGlobali.mazzoscelto, OpzioniGlobali.fazionemazzoscelto);
            } catch (Exception e) {
                KingdomUtils.logException("THEKINGDOM-Tab Crea MAzzo", e);
            }
        }
    }

    /**
     * Takes an ARGB colour int, not a resource id, and records it for saving in the instance
     * state.
     */
    public static void setIndicatorColor(final int indicatorColor) {
        tabStrip.setIndicatorColor(indicatorColor);

        Activity_Tab_Crea_Mazzo.indicatorColor = indicatorColor;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static wizard lets a later instance show the wizard if the flag is set
        // again.
        wizard = null;

        // isFinishing is false when the activity is only being recreated, as on rotation, so the
        // deck is saved only on a real exit.
        if (isFinishing()) {
            KingdomUtils.logDebug("THEKINGDOM-Tab Crea MAzzo", "ESCO");
            saveDeck();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button goes through onBackPressed, so the same deck checks
                // apply.
                this.onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        
        // This only runs below API level ECLAIR; on later versions the framework calls
        // onBackPressed itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR  && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            onBackPressed();

        }

        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Static, so it is shared by all instances of this screen; while it is non-null, onResume will
     * not build another wizard.
     */
    static MaterialShowcaseView wizard;

    @Override
    public void onBackPressed() {
            // With 25 playable cards and 11 zero-special cards, a warning is shown and the screen
            // stays open. With 10 zero-special cards the screen closes. With 15 playable cards it
            // closes without any check.
            if (GameFactory.countPlayableCards(OpzioniGlobali.mazzoscelto) >= 22) {
                if (GameFactory.countSelectedZeroSpecial(OpzioniGlobali.mazzoscelto) > 10) {
                    Toast.makeText(activity, R.string.attenzione_no_piu_10_speciali_magiche, Toast.LENGTH_LONG).show();
                } else if (GameFactory.countPlayableCards(OpzioniGlobali.mazzoscelto) >= 22) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(activity, R.string.seleziona_prima_minimo_22_carte, Toast.LENGTH_LONG).show();
                }
            } else {
                super.onBackPressed();
            }
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the current indicator colour int so it survives recreation.
        bundle.putInt("currentColor", indicatorColor);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Runs after onCreate, so the saved colour replaces the faction colour set there; if the
        // key is missing, getInt returns 0.
        setIndicatorColor(bundle.getInt("currentColor"));
    }


}
