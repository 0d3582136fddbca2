package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.RicompenseAdapter;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.Ricompense;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Activity delle ricompense giornaliere: mostra la lista che la splash ha letto da lista_premi
 * (OpzioniGlobali.listaricompense) e aggiunge in locale il premio di oggi, che il server ha gia'
 * assegnato. Chiudendo prosegue come la splash senza premi (Activity_Info_Web se mostraInfoWeb).
 */
public class Activity_Ricompense_Giornaliere extends AppCompatActivity {

    static Activity currentActivity;
    private View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KingdomUtils.logDebug("THEKINGDOM-RICOMPENSE", "onCreate ");

        decorView = this.getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.activity_ricompense_giornaliere);

        if (savedInstanceState == null) {
            for (Ricompense ricompensa : OpzioniGlobali.listaricompense) {
                if (ricompensa.oggi)
                    addReward(ricompensa);
            }
        }

        // 4 colonne, 6 su tablet, come la griglia delle abilita'
        int colonne = OpzioniGlobali.isTablet(currentActivity) ? 6 : 4;
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int imsize = (size.x / colonne) - (int) KingdomUtils.dpToPx(6f, currentActivity);

        GridView gridView = (GridView) findViewById(R.id.gridViewRicompense);
        gridView.setNumColumns(colonne);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(new RicompenseAdapter(currentActivity, imsize));

        findViewById(R.id.imageButton_RicompenseExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Oro e gemme vengono salvati subito, la carta va nel mazzo della sua fazione; i ticket li
     * conta solo il server (stato_tickets).
     */
    final void addReward(Ricompense ricompensa) {
        KingdomUtils.logDebug("THEKINGDOM-RICOMPENSE", "PREMIO " + ricompensa.opzioneRicmpense + " " + ricompensa.oroOgemme);
        if (ricompensa.opzioneRicmpense == Ricompense.oro) {
            OpzioniGlobali.aumentaOro(ricompensa.oroOgemme);
        } else if (ricompensa.opzioneRicmpense == Ricompense.gemme) {
            OpzioniGlobali.gemmettuale += ricompensa.oroOgemme;
            SharedSettings.saveGemme(getApplicationContext());
        } else if (ricompensa.opzioneRicmpense == Ricompense.carte && ricompensa.sele != null) {
            GameFactory.addCardToDeck(ricompensa.sele);
            GameFactory.checkDeckLimit(getApplicationContext(), ricompensa.sele.tipomazzo);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (OpzioniGlobali.mostraInfoWeb)
            startActivity(new Intent(currentActivity, Activity_Info_Web.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.finishIfNoActivity(currentActivity);
        MusicPlayer.playHomeMusic(getApplicationContext());
    }

    @Override
    protected void onPause() {
        MusicPlayer.stopMusic(getApplicationContext(), false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.hideSystemUi(decorView);
    }
}
