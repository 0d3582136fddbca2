/*
 * Shows a grid of the chosen faction's ability cards and opens a card dialog when one is tapped.
 * onCreate turns on immersive mode, stores this instance in the static currentActivity, wires the
 * back button and sets the title from the faction in OpzioniGlobali.fazionemazzoscelto. Each
 * onResume starts the home music and rebuilds the grid, sizing cells from the display width and
 * the column count; onPause stops the music. The resume code and the click handlers all go through
 * currentActivity, so it must be set in onCreate before they run.
 */
package net.solmerix.android.thekingdom.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.AbilitaAdapter;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Activity per mostrare le Abilità della fazione
 *
 */
public class Activity_Info_Abilita extends android.support.v7.app.AppCompatActivity {

    /**
     * Shared by every instance of this screen: set in onCreate and cleared in onDestroy only while
     * it still points to the instance being destroyed, so a newer instance's reference survives.
     */
    static Activity currentActivity;
    private GridView gridView;
    private AbilitaAdapter adapter;
    private View decorView;

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPause() {

        MusicPlayer.stopMusic(getApplicationContext(), false);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


        MainActivity.finishIfNoActivity(currentActivity);
        //Avvio la musica di sottofondo
        MusicPlayer.playHomeMusic(getApplicationContext());

        gridView = (GridView) findViewById(R.id.gridViewInfoAbilita);


        // Four columns on phones, six when OpzioniGlobali.isTablet reports a tablet.
        int colonne = 4;

        if (OpzioniGlobali.isTablet(currentActivity))
            colonne = 6;

        Display display=currentActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int displayWidth = size.x;
        // Cell size is the display width split evenly by column, minus 6 dp converted to pixels.
        // For example, a 1080 px wide display with 4 columns gives 270 px per column before that
        // margin is taken off.
        int imsize = (displayWidth  / colonne) - (int)KingdomUtils.dpToPx(6f,currentActivity) ;



        gridView.setNumColumns(colonne);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        gridView.setHorizontalSpacing((int)KingdomUtils.dpToPx(12f,currentActivity));

        // A new adapter and click listener are built on every resume and replace those from the
        // previous resume.
        adapter=new AbilitaAdapter(currentActivity, imsize);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {

                // The grid position is used directly as an index into
                // OpzioniGlobali.carteInfoAbilita, so this relies on the adapter listing its items
                // in that list's order.
                Carta carta = OpzioniGlobali.carteInfoAbilita.get(position);
                KingdomUtils.showCardDialog(Activity_Info_Abilita.currentActivity, carta, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }, R.string.ok);

            }
        });


    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-INFOAB", "onWindowFocusChanged con focus " + hasFocus);
        // Hides the system bars again on every focus change, including when a card dialog closes
        // and focus returns.
        KingdomUtils.hideSystemUi(decorView);
    }

     @Override
     protected void onCreate(Bundle savedInstanceState) {

         KingdomUtils.logDebug("THEKINGDOM-INFOAB", "onCreate ");

         // Set up the user interaction to manually show or hide the system UI.
         decorView = this.getWindow().getDecorView();

         // Hide the status bar.
         KingdomUtils.setupImmersiveMode(this, decorView);
         super.onCreate(savedInstanceState);
         currentActivity = this;
         setContentView(R.layout.activity_info_abilita);

         currentActivity.findViewById(R.id.imageButton_backListaAbilità).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentActivity.finish();
            }
        });

         // A temporary Fazione is built only to carry the chosen faction value, so its name can be
         // read for the title.
         Fazione f = new Fazione();
         f.specialskill = OpzioniGlobali.fazionemazzoscelto;

        ((TextView)currentActivity.findViewById(R.id.textView_ListaAbilitàTitolo)).setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
         ((TextView)currentActivity.findViewById(R.id.textView_ListaAbilitàTitolo)).setText(f.nomeFazioneo(getApplicationContext()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // onBackPressed is dispatched by the framework only from API level 5, so this branch calls
        // it by hand on older platforms. super.onKeyDown still runs in every case.
        if(Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    @Override
    protected void onDestroy() {
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }


}
