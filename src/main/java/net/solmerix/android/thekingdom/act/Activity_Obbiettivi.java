package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.ObbiettiviAdapter;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Activity con la lista degli obbiettivi: i completati non ancora riscossi si riscattano dal loro
 * bottone (ObbiettiviAdapter).
 */
public class Activity_Obbiettivi extends AppCompatActivity {

    static Activity currentActivity;
    private View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KingdomUtils.logDebug("THEKINGDOM-OBBIETTIVI", "onCreate ");

        decorView = this.getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);

        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.activity_obbiettivi);

        findViewById(R.id.imageButton_ObbiettiviBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentActivity.finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.listViewObbiettivi);
        listView.setAdapter(new ObbiettiviAdapter(currentActivity, R.layout.list_obbiettivi_item,
                GameFactory.createObjectives(), SharedSettings.getObjectivesDoneList(getApplicationContext())));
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
