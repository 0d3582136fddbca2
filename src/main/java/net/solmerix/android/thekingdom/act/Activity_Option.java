/*
 * Runs the options screen: onCreate fills its views from the static OpzioniGlobali fields and
 * SharedSettings, and hands its controls to listener objects that each receive this activity.
 * onResume then refreshes the nickname row and may start a guided tutorial. The tutorials are
 * MaterialShowcaseSequence chains built step by step through addWizardStep. The flag
 * OpzioniGlobali.wizard_second decides whether a tutorial starts on resume and whether onKeyDown
 * swallows keys. The static currentActivity is set in onCreate and read by the wizard builders,
 * onResume and most view lookups, so onCreate must have run before any of them.
 */
package net.solmerix.android.thekingdom.act;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.AvatarAdapter;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class Activity_Option extends AppCompatActivity {

    /**
     * Assigned to this in onCreate, before any view lookup made through it; onResume passes it to
     * MainActivity.finishIfNoActivity, and every wizard builds its sequence and strings from it.
     */
    static Activity currentActivity;

    /**
     * Captured in onCreate before super.onCreate so immersive mode can be set up early, then
     * reused on every focus change to hide the system bars again.
     */
    private View decorView;



    /**
     * The action-bar home item takes the same path as the back key and reports the event as
     * handled; any other item is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * first tutorial step, used only when no nickname is stored: points at the personalization
     * layout, then at the nickname text, whose callback in NicknameStepListener taps that text and
     * so opens the nickname dialog.
     */
    private void showPersonalizationWizard() {

        ShowcaseConfig config = new ShowcaseConfig();
        // Each step of the sequence waits 500 ms before it appears.
        config.setDelay(500);


        final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(currentActivity);
        sequence.setConfig(config);


        // The listener for the first step gets this activity so its callback can act on the screen
        // once that step ends.
        IShowcaseListener s1 = new PersonalizationStepListener(this);

        // Steps show in the order they are added: the personalization layout first, then the
        // nickname text.
        addWizardStep(sequence, this.currentActivity.getString(R.string.wizard_34), findViewById(R.id.layPersonalization), s1);

        IShowcaseListener s2 = new NicknameStepListener(this);

        addWizardStep(sequence, this.currentActivity.getString(R.string.wizard_35), findViewById(R.id.textViewutente), s2);

        sequence.start();


    }


    /**
     * Clears wizard_second and sets wizard_pesca, then saves them through
     * SharedSettings.saveWizard2 before showing anything. Because onResume only starts a tutorial
     * while wizard_second is true, a later resume will not start this step again, and onKeyDown
     * stops swallowing keys. The single step points at textView3.
     */
    final void showFishingWizard() {

        OpzioniGlobali.wizard_second = false;
        OpzioniGlobali.wizard_pesca = true;

        SharedSettings.saveWizard2(currentActivity);

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(currentActivity);
        sequence.setConfig(config);


        IShowcaseListener s1 = new FishingStepListener(this);

        addWizardStep(sequence, this.currentActivity.getString(R.string.wizard_36), findViewById(R.id.textView3), s1);


        sequence.start();



    }



    /**
     * last tutorial step; its callback in NotificationsStepListener asks about notifications and then
     * closes the screen.
     */
    final void showNotificationsWizard() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(currentActivity);
        sequence.setConfig(config);


        IShowcaseListener s1 = new NotificationsStepListener(this);

        addWizardStep(sequence, this.currentActivity.getString(R.string.wizard_37), findViewById(R.id.textViewOpzioniNotifiche), s1);


        sequence.start();



    }

    /**
     * appends one step that points at textView; every step shares the same colour and the
     * upper-cased R.string.prosegui label, and sButton goes to both singleUse and setContentText.
     */
    private void addWizardStep(MaterialShowcaseSequence sequence, String sButton,
                               View textView, IShowcaseListener s) {
        // A new builder is needed for each step, because build() produces one view per call.
        MaterialShowcaseView.Builder ruleSet = new MaterialShowcaseView.Builder(currentActivity);
        // Dismiss on touch lets a tap anywhere end the step, which fires the step's listener and
        // moves the sequence on.
        sequence.addSequenceItem(ruleSet.setDismissOnTouch(true)
                .setTarget(textView) // View to point out
                .singleUse(sButton) // Description of the view
                .setDismissText(currentActivity.getResources().getString(R.string.prosegui).toUpperCase())
                .setDismissTextColor(ContextCompat.getColor(currentActivity, R.color.colore_magie))
                .setListener(s)
                .setContentText(sButton)
                .build());
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs first so that the refresh below only matters while the screen is still alive.
        MainActivity.finishIfNoActivity( Activity_Option.currentActivity);

        // A stored nickname locks the nickname row and, during the tutorial, skips straight to the
        // fishing step. Without one, the row prompts for a nickname and the tutorial starts with
        // personalization.
        if(OpzioniGlobali.nomeutente.length()>0) {
            // Reports the three quality flags and the name as one string, for example "RES false
            // false true name ". Any exception is dropped so a failed report cannot stop the
            // screen from loading.
            try {
                ((AppController) currentActivity.getApplication()).sendEvent("OPTION", "RES " + OpzioniGlobali.bassa_risoluzione + " " + OpzioniGlobali.no_animazioni_in_game + " " + OpzioniGlobali.no_colori_in_game + " " + OpzioniGlobali.nomeutente + " ");
            } catch (Exception e) {
            }


            ((TextView) findViewById(R.id.textViewutente)).setText(OpzioniGlobali.nomeutente);
            // With a nickname already set, taps go to the locked listener rather than the one that
            // opens the nickname dialog.
            findViewById(R.id.textViewutente).setOnClickListener(new NicknameLockedClickListener(this));

            if(OpzioniGlobali.wizard_second) {
                showFishingWizard();
            }

        } else {

            // Same report, with NONAME in place of the name, for example "RES false false false
            // NONAME".
            try {
                ((AppController) currentActivity.getApplication()).sendEvent("OPTION", "RES " + OpzioniGlobali.bassa_risoluzione + " " + OpzioniGlobali.no_animazioni_in_game + " " + OpzioniGlobali.no_colori_in_game + " NONAME");
            } catch (Exception e) {
            }

            ((TextView) findViewById(R.id.textViewutente)).setText(R.string.tappa_impsta_nick);
            // The placeholder prompt replaces the empty name, and tapping it goes to the nickname
            // listener, which is what the personalization tutorial relies on.
            findViewById(R.id.textViewutente).setOnClickListener(new NicknameClickListener(this));

            if(OpzioniGlobali.wizard_second) {
                showPersonalizationWizard();
            }

        }
    }






    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "onWindowFocusChanged con focus" + " " + hasFocus);
        // Focus returns after dialogs and showcase overlays close, which can bring the system bars
        // back, so they are hidden again each time.
        KingdomUtils.hideSystemUi(decorView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "onCreate" + " " + "");
        decorView = getWindow().getDecorView();
        KingdomUtils.setupImmersiveMode(this, decorView);

        // currentActivity is assigned before setContentView, and every lookup through it comes
        // after setContentView, because findViewById needs the layout.
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.activity_option);

        TextView storia_titolo = (TextView) findViewById(R.id.textView_titolo_impostazioni);
        storia_titolo.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));



        int avatar_size = (int) getResources().getDimension(R.dimen.avatar_option);
        // Loaded here so that onResume, which runs after onCreate, finds the stored nickname in
        // OpzioniGlobali.nomeutente.
        OpzioniGlobali.nomeutente = SharedSettings.getName(getApplicationContext());
        final ImageView avatarView = (ImageView) currentActivity.findViewById(R.id.imageViewutente);

        currentActivity.findViewById(R.id.imageButton_ImpostazioniBack).setOnClickListener(new BackClickListener(this));


        Switch switchRisolution = (Switch) findViewById(R.id.switchRisolution);

        // The single low-quality switch stands for three flags: it shows as on if any one of them
        // is set, and as off only when all three are false.
        if(!OpzioniGlobali.no_animazioni_in_game && !OpzioniGlobali.no_colori_in_game && !OpzioniGlobali.bassa_risoluzione) {
            switchRisolution.setChecked(false);
        } else {
            switchRisolution.setChecked(true);
        }

        switchRisolution.setOnCheckedChangeListener(new LowQualitySwitchListener(this));

        // Faction 0, 1 or 2 selects the avatar array, indexed by that faction's avatar field. Any
        // other value loads nothing, so the layout's own image stays.
        switch(SharedSettings.getFactionChoice(getApplicationContext())){

            case 0:
                Picasso.with(currentActivity).load(AvatarAdapter.avatarsNinja[OpzioniGlobali.avatar1]).resize(avatar_size, avatar_size).into(avatarView);
                break;
            case 1:
                Picasso.with(currentActivity).load(AvatarAdapter.avatarsCavalieri[OpzioniGlobali.avatar2]).resize(avatar_size, avatar_size).into(avatarView);
                break;
            case 2 :
                Picasso.with(currentActivity).load(AvatarAdapter.avatarsMostri[OpzioniGlobali.avatar3]).resize(avatar_size, avatar_size).into(avatarView);
                break;
        }

        // The listener gets the size and the image view so it can reload the avatar at the same
        // size.
        avatarView.setOnClickListener(new AvatarClickListener(this, avatar_size, avatarView));





        ((TextView) currentActivity.findViewById(R.id.textViewutente)).setText(OpzioniGlobali.nomeutente);

        ((CheckBox) currentActivity.findViewById(R.id.checkBoxMusica)).setChecked(OpzioniGlobali.musica);
        currentActivity.findViewById(R.id.checkBoxMusica).setOnClickListener(new MusicCheckBoxListener(this));


        // Both notification checkboxes are fetched before either listener is attached, because
        // each listener is given the other checkbox.
        final CheckBox notificationsCheckBox = (CheckBox) currentActivity.findViewById(R.id.checkBoxNotifiche);
        final CheckBox notificationsTimeCheckBox = (CheckBox) currentActivity.findViewById(R.id.checkBoxNotificheOrario);

        notificationsCheckBox.setChecked(SharedSettings.getNotification(getApplicationContext()));
        notificationsCheckBox.setOnCheckedChangeListener(new NotificationsCheckBoxListener(this, notificationsTimeCheckBox));


        // The developer section is shown only when developer_on is set; otherwise GONE removes it
        // from the layout entirely.
        if(OpzioniGlobali.developer_on) {
            currentActivity.findViewById(R.id.linlayDeveloper).setVisibility(View.VISIBLE);
        } else {
            currentActivity.findViewById(R.id.linlayDeveloper).setVisibility(View.GONE);
        }

        if(OpzioniGlobali.developer_game){
            ((CheckBox) currentActivity.findViewById(R.id.checkBoxGiocaDaSolo)).setChecked(true);
        } else {
            ((CheckBox) currentActivity.findViewById(R.id.checkBoxGiocaDaSolo)).setChecked(false);
        }

        currentActivity.findViewById(R.id.buttonDevResetta).setOnClickListener(new DeveloperResetClickListener(this));

        ((CheckBox) currentActivity.findViewById(R.id.checkBoxGiocaDaSolo)).setOnCheckedChangeListener(new SoloPlayCheckBoxListener(this));




        notificationsTimeCheckBox.setChecked(SharedSettings.getNotificationTime(getApplicationContext()));
        notificationsTimeCheckBox.setOnCheckedChangeListener(new NotificationTimeCheckBoxListener(this, notificationsCheckBox));

        // Hour and minute arrive as separate strings; a one-character part gets a leading zero, so
        // "7" and "5" become "07:05", while "12" and "30" stay "12:30". The array needs at least
        // two entries.
        String[] timeS = SharedSettings.getStartNotificationTime(currentActivity);
        ((TextView) currentActivity.findViewById(R.id.textViewOrarioInizioNotReal)).setText(String.format("%s:%s",
                (timeS[0].length()>1?timeS[0]:("0"+timeS[0])),
                (timeS[1].length()>1?timeS[1]:("0"+timeS[1]))));
        currentActivity.findViewById(R.id.linlayOrarioInizioNot).setOnClickListener(new StartTimeClickListener(this));



        // The end time is padded the same way as the start time.
        String[] timeE = SharedSettings.getEndNotificationTime(currentActivity);
        ((TextView) currentActivity.findViewById(R.id.textViewOrarioFineNotReal)).setText(String.format("%s:%s",
                (timeE[0].length()>1?timeE[0]:("0"+timeE[0])),
                (timeE[1].length()>1?timeE[1]:("0"+timeE[1]))));
        currentActivity.findViewById(R.id.linlayOrarioFineNot).setOnClickListener(new EndTimeClickListener(this));

        ((CheckBox) currentActivity.findViewById(R.id.checkBoxMusicaInGame)).setChecked(OpzioniGlobali.musicaingame);
        currentActivity.findViewById(R.id.checkBoxMusicaInGame).setOnClickListener(new InGameMusicCheckBoxListener(this));

        ((CheckBox) currentActivity.findViewById(R.id.checkBoxSpiegazioni)).setChecked(OpzioniGlobali.dialogcomunicazioneavversariocarte);
        currentActivity.findViewById(R.id.checkBoxSpiegazioni).setOnClickListener(new OpponentCommsCheckBoxListener(this));

        ((CheckBox) currentActivity.findViewById(R.id.checkBoxEffettoSonoro)).setChecked(OpzioniGlobali.effettisonori);
        currentActivity.findViewById(R.id.checkBoxEffettoSonoro).setOnClickListener(new SoundEffectCheckBoxListener(this));

        currentActivity.findViewById(R.id.buttonwizard).setOnClickListener(new ReplayTutorialClickListener(this));


        currentActivity.findViewById(R.id.buttonpromo).setOnClickListener(new PromoClickListener(this));



    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the tutorial runs, every key is consumed and nothing reaches the superclass, so
        // back cannot leave mid-sequence.
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI CON WIZARD SECOND KEY DOWN" + OpzioniGlobali.wizard_second);

        if(OpzioniGlobali.wizard_second){
            return true;
        } else {

            // Only below ECLAIR, the first back press (repeat count 0) calls onBackPressed
            // directly; the key is still passed to the superclass afterwards.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Also reached from the action-bar home item in onOptionsItemSelected; it only delegates to
     * the default behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
