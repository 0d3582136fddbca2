package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.a.j;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaPassato;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

public class GameFragment extends Fragment {

    static ModelloVincitaLivello levelVictory;
    Activity activity;
    CircularProgressBar progressBar;
    View rootView;
    //lista carte in mano del player
    List<Carta> cartePlayer;
    List<Carta> bonusEffects;
    List<Carta> carteMagiaPlayer;
    List<Carta> soldierCards;
    List<Carta> archerCards;
    List<Carta> trebuchetCards;
    List<Carta> cpuHandCards;
    List<Carta> cpuBoardCards;
    List<Carta> cpuGraveyardCards;
    List<Carta> archerCards2;
    List<Carta> cpuSiegeCards;
    List<Carta> carteUsateAvv;
    boolean playerPassed;
    boolean opponentPassed;
    j progressDialog;
    Livello level;
    public int faction;
    CartaRegnante kingCard;
    int gameOutcome = 0;
    int cpuRoundWins = 0;
    List<ImageView> extraCardViews = new ArrayList<>();
    boolean actionsDisabled = false;
    boolean finished = false;
    int pareggio = 0;
    int drawCount = 0;
    boolean[] effettiAttivi = new boolean[4];
    boolean cpuHiddenHand = false;
    boolean opponentStalled = false;
    List<a.a.a.a.j> wizardSteps = new ArrayList<>();
    boolean cardsLocked = false;

    /**
     * Metodo per far partire la partita.
     */
    public void startGame() {
        // Analytics must not stop a match. Any failure here, including a null activity or an
        // application that is not an AppController, is swallowed.
        try {
            AppController application = (AppController) getActivity().getApplication();
            application.sendEvent("GAME_INIT", GameFactory.onlineMatch + " " + OpzioniGlobali.nomeutente + " ");
        } catch (Exception ee) {
        }
        finished = false;


        try {
            if (OpzioniGlobali.developer_on) {
                rootView.findViewById(R.id.linlayDeveloper).setVisibility(View.VISIBLE);
            } else rootView.findViewById(R.id.linlayDeveloper).setVisibility(View.GONE);

            // The checked state is set before the listener is attached on the next statement, so
            // this initial value never reaches the new DeveloperModeCheckListener.
            if (OpzioniGlobali.developer_game) {

                ((CheckBox) rootView.findViewById(R.id.checkBoxGiocaDaSolo)).setChecked(true);
            } else {
                ((CheckBox) rootView.findViewById(R.id.checkBoxGiocaDaSolo)).setChecked(false);
            }
            ((CheckBox) rootView.findViewById(R.id.checkBoxGiocaDaSolo)).setOnCheckedChangeListener(new DeveloperModeCheckListener(this));

        } catch (Exception ee) {
            // i problemi col developer mode non bloccano la partita
        }


        // This try covers the rest of startGame. Any exception goes to ErrorLogger.report and
        // every later setup step is skipped.
        try {
            // A view gets key events only while it has focus. It must be focusable in touch mode
            // and request focus before BackKeyListener can see the back key.
            OpzioniGame.fragment.getView().setFocusableInTouchMode(true);

            OpzioniGame.fragment.getView().requestFocus();

            OpzioniGame.fragment.getView().setOnKeyListener(new BackKeyListener(this));


        // levelVictory is static and replaced on every start, so the last match started by any
        // instance owns it.
        levelVictory = new ModelloVincitaLivello();
        OpzioniGame.wait = 0;
        OpzioniGame.waitavv = 0;
        OpzioniGame.waitavv2 = false;


        //Il giocatore non ha passato
        playerPassed = false;
            rootView.findViewById(R.id.buttonPassa).setEnabled(true);
        //Il cpu non ha passato
            opponentPassed = false;
        pareggio = 0;
        gameOutcome = 0;

        cardsLocked = false;


        cpuRoundWins = 0;


        drawCount = 0;
        // All four effect flags are cleared. If the array grows, this reset must grow with it.
        effettiAttivi[0] = false;
        effettiAttivi[1] = false;
        effettiAttivi[2] = false;
        effettiAttivi[3] = false;
        cpuHiddenHand = false;
        opponentStalled = false;


        // Only the player's active ring 3 sets opponentStalled, and its toast shows only in that
        // case.
        if (OpzioniGlobali.anelloUsato.tipoDiAnello == 3 && OpzioniGlobali.anelloUsato.isAttivo()
                )
            {

            opponentStalled = true;

            //Comunicazione sull'anello
                OpzioniGlobali.anelloUsato.chiamaToast(activity);

        }

        // Online, the level is built from GameFactory's current rings and cpu, and the progress
        // bar is shown. Offline, it comes from createLevel and the bar is hidden.
        if (GameFactory.onlineMatch) {
            cardsLocked = false;

            level = new Livello();
            level.anelloLivello = GameFactory.currentRings;
            level.cpuLivello = GameFactory.currentCpu;
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", " STI CAZZI " + level.cpuLivello.nome + " " + GameFactory.currentCpu.nome);
            rootView.findViewById(R.id.textView_riepilogo_vs).setVisibility(View.GONE);
            rootView.findViewById(R.id.vertical_separetor_vs).setVisibility(View.GONE);
            progressBar =
                    (CircularProgressBar) rootView.findViewById(R.id.circularprogressbar1);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setTitle("");
            //mi prendo i colori dalle risorse
            progressBar.setTitleColor(ContextCompat.getColor(activity, R.color.rosso_perse));


        } else {

            actionsDisabled = false;
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI LIVELLO " + GameFactory.counter);

            // wizardSteps is renewed so that exitWizard closes only the steps from this run.
            if (OpzioniGlobali.wizard) {
                wizardSteps = new ArrayList<>();
                //per il wizard si usa il secondo livello
                level = GameFactory.createLevel(2);
            } else
                level = GameFactory.createLevel(GameFactory.counter);


            try {
                AppController application = (AppController) getActivity().getApplication();
                application.sendEvent("GAME", "OFFLINE LV: " + level.livello + " " + OpzioniGlobali.nomeutente);
            } catch (Exception ee) {
            }

            progressBar = (CircularProgressBar)
                            rootView.findViewById(R.id.circularprogressbar1);
            progressBar.setVisibility(View.INVISIBLE);

        }

        //mostro l'anello del giocatore, se esiste

        if (OpzioniGlobali.anelloUsato.tipoDiAnello != -99) {
            (rootView.findViewById(R.id.imageButton_Anello_player)).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.imageButton_Anello_player).setOnClickListener(new RingInfoClickListener(this));

            //anello attivo
            if (OpzioniGlobali.anelloUsato.isAttivo(false))
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_player))
                .setImageResource(R.drawable.res_tabellone_anello_attivo);
            else
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_player)).
                        setImageResource(R.drawable.res_tabellone_anello);
        } else {
            //nascondo l'anello
            (rootView.findViewById(R.id.imageButton_Anello_player)).setVisibility(View.INVISIBLE);
        }


        // level must already be set here; both branches above assign it.
        if (level.anelloLivello.tipoDiAnello != -99) {
            //mostro l'anello dell'avversario e registro il listener
            (rootView.findViewById(R.id.imageButton_Anello_avv)).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageButton_Anello_avv).setOnClickListener(new ActiveRingInfoClickListener(this));

            if (level.anelloLivello.isAttivo(false))
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_avv))
                        .setImageResource(R.drawable.res_tabellone_anello_attivo);
            else
                ((ImageButton) rootView.findViewById(R.id.imageButton_Anello_avv)).setImageResource(R.drawable.res_tabellone_anello);


        } else (rootView.findViewById(R.id.imageButton_Anello_avv)).setVisibility(View.GONE);


        //con l'anello 3 dell'avversario attivo la carta capo viene coperta
        if (level.anelloLivello.tipoDiAnello == 3 && level.anelloLivello.isAttivo(false)) {
            // cpuHiddenHand is set before flipCapoCard, and it also decides further down whether
            // the leader image shows the card back.
            cpuHiddenHand = true;
            flipCapoCard();

        }

        rootView.findViewById(R.id.text_fazione_avv).setOnClickListener(new KingCardClickListener(this));


        // These lists are recreated rather than cleared, so references kept from the previous
        // match do not receive the new cards.
        OpzioniGame.listacarte = new ArrayList<>();
        cpuHandCards = new ArrayList<>();

        archerCards = new ArrayList<>();
        soldierCards = new ArrayList<>();

        trebuchetCards = new ArrayList<>();

        carteMagiaPlayer = new ArrayList<>();
        cpuBoardCards = new ArrayList<>();
        archerCards2 = new ArrayList<>();

        cpuGraveyardCards = new ArrayList<>();
        cpuSiegeCards = new ArrayList<>();


        cartePlayer = new ArrayList<>();
        bonusEffects = new ArrayList<>();
        //all'inizio non ho carte nello scarto
        OpzioniGame.listacartescarti = new ArrayList<>();

        carteUsateAvv = new ArrayList<>();


        //carico la fazione dalle preferenze
        faction = SharedSettings.getFactionChoice(getActivity().getApplicationContext());

        kingCard = new CartaRegnante();
        kingCard.tipomazzo = faction;
        rootView.findViewById(R.id.imageViewcarta).getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));
        //il regnante scelto per ciascuna fazione
        switch (faction) {
                case 0:
                    kingCard.effettospeciale = SharedSettings.getKingPref1(getActivity().getApplicationContext());
                    break;
                case 1:
                    kingCard.effettospeciale = SharedSettings.getKingPref2(getActivity().getApplicationContext());
                    break;
                case 2:
                    kingCard.effettospeciale = SharedSettings.getKingPref3(getActivity().getApplicationContext());
                    break;
                case 3:
                    kingCard.effettospeciale = SharedSettings.getKingPref4(getActivity().getApplicationContext());
                    break;

            }
            // This copies specialskill before either ring 8 swap below, so fazioneimmutabile keeps
            // the opponent's value from before any swap.
            level.cpuLivello.fazione.fazioneimmutabile = level.cpuLivello.fazione.specialskill;


        //se ho l'anello che scambia i poteri del capo lo attuo subito
        if (OpzioniGlobali.anelloUsato.tipoDiAnello == 8 && OpzioniGlobali.anelloUsato.isAttivo()
                ){

                swapLeaderSkills();

                OpzioniGlobali.anelloUsato.chiamaToast(activity);


            }

        // When both sides have an active ring 8, the swap runs twice and the leader skills end up
        // where they started. For example, player (tipomazzo 1, effetto 2) and opponent
        // (specialskill 3, skillregnante 4) become 3/4 and 1/2, then 1/2 and 3/4 again.
        if (level.anelloLivello.tipoDiAnello == 8 && level.anelloLivello.isAttivo()) {

                swapLeaderSkills();

            }

            // This is recorded after the ring 8 swaps, so it reflects the ring types and not the
            // swapped skills.
            levelVictory.anelloTipo = OpzioniGlobali.anelloUsato.tipoDiAnello;
            levelVictory.anelloTipoAvv = level.anelloLivello.tipoDiAnello;

            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "REGNANTE SCELTO PER FAZIONE " + faction + ": " + kingCard.effettospeciale);


            //carta capo coperta o scoperta
            if (cpuHiddenHand) {
                KingdomUtils.loadImage(
                        (ImageView) rootView.findViewById(R.id.imageViewCartaCapo)
                        , R.drawable.carte_retro
                        , 200, true);
            } else KingdomUtils.loadCardImage((ImageView) rootView.findViewById(R.id.imageViewCartaCapo)
                    , kingCard
                    , 200, true);
            rootView.findViewById(R.id.imageViewCartaCapo).setOnClickListener(new AbilityClickListener(this));
            rootView.findViewById(R.id.imageViewcarta).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta3).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta4).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta5).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta6).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta7).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta8).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta9).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageViewcarta10).setVisibility(View.VISIBLE);
            for (ImageView curr : extraCardViews) {
                curr.setVisibility(View.GONE);
            }


            // Tags are cleared before the ten slots get the card back image. Any extra views are
            // hidden so only the ten base slots show.
            clearCardTags();

            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta2), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta3), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta4), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta5), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta6), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta7), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta8), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta9), R.drawable.carte_retro, 150, true);
            KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.imageViewcarta10), R.drawable.carte_retro, 150, true);
            rootView.findViewById(R.id.buttonPassa).setOnLongClickListener(new AbilityLongClickListener(this));

            // Only online matches with an opponent ring of type 0, 2, 4, 5 or 6 that is active get
            // this extra CartaMagia. It goes in before the random cards, so the counter shows 11
            // instead of the default.
            if (GameFactory.onlineMatch && (level.anelloLivello.tipoDiAnello == 0
                || level.anelloLivello.tipoDiAnello == 2
                || level.anelloLivello.tipoDiAnello == 4
                || level.anelloLivello.tipoDiAnello == 5
                || level.anelloLivello.tipoDiAnello == 6

            ) && level.anelloLivello.isAttivo(false)) {
                //l'avversario ha una carta magia in più
                cpuHandCards.add(new CartaMagia());
                ((PatchedTextView) rootView.findViewById(R.id.text_carte_in_mano_avv)).setText("11");
            }
            Random rand = new Random();

            // The random hand is added after any extra magic card, so that card stays at index 0.
            level.cpuLivello.caricacarterandom(cpuHandCards);

            GameFactory.sound = false;

            if (OpzioniGlobali.wizard) {

                // wizardattivo is set to true right away, so another startGame during the same
                // wizard does not rebuild the fixed hands. Only exitWizard resets it.
                if (!OpzioniGame.wizardattivo) {

                    CartaRegnante card = new CartaRegnante();
                    card.tipomazzo = 0;
                    card.effettospeciale = 0;

                    KingdomUtils.loadCardImage((ImageView) rootView.findViewById(R.id.imageViewCartaCapo), card, 200, true);


                    OpzioniGame.wizardattivo = true;


                    //mano fissa del giocatore per il wizard
                    OpzioniGame.listacarte.clear();
                    // The fixed wizard hand has 10 cards: 1 magic, soldiers 4, 4, 1, 1, 1, archer
                    // 10, trebuchets 8 and 8, and a special soldier worth 0. That is 37 in face
                    // values.
                    CartaMagia magia = new CartaMagia();

                    magia.tipomazzo = 0;
                    magia.tipodicarta = 3;

                    OpzioniGame.listacarte.add(magia);


                    Carta tmp = new CartaSoldato();
                    tmp.valore = 4;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);
                    tmp = new CartaSoldato();
                    tmp.valore = 4;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);

                    tmp = new CartaSoldato();
                    tmp.valore = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);
                    tmp = new CartaSoldato();
                    tmp.valore = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);
                    tmp = new CartaSoldato();
                    tmp.valore = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);


                    tmp = new CartaArciere();
                    tmp.valore = 10;
                    tmp.effettospeciale = 9;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);

                    tmp = new CartaTrabucco();
                    tmp.valore = 8;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);

                    tmp = new CartaTrabucco();
                    tmp.valore = 8;
                    tmp.effettospeciale = 1;
                    tmp.tipomazzo = 0;
                    OpzioniGame.listacarte.add(tmp);


                    CartaSoldato specialSoldier = new CartaSoldato();
                    specialSoldier.valore =0;
                    specialSoldier.cartaspeciale = true;
                    specialSoldier.effettospeciale = 4;
                    specialSoldier.tipomazzo = 0;
                    OpzioniGame.listacarte.add(specialSoldier);

                    //ricreo la mano dell'avv con carte fisse
                    cpuHandCards.clear();
                    tmp = new CartaTrabucco();
                    tmp.valore = 4;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);

                    tmp = new CartaTrabucco();
                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                   tmp = new CartaPassato();
                    cpuHandCards.add(tmp);

                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=3;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);
                    tmp = new CartaTrabucco();

                    tmp.valore=1;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);

                    tmp = new CartaTrabucco();

                    tmp.valore=6;
                    tmp.tipomazzo = 0;
                    cpuHandCards.add(tmp);


                    // Runs only after both fixed hands are complete.
                    playAllCards();


                    android.support.v7.a.k builder = new android.support.v7.a.k(activity, R.style.TheKingdom_Widget_Dialog_Transparent);


                    View wizarview = activity.getLayoutInflater().inflate(R.layout.dialog_comunicazioni_fine_partita, null, false);
                    PatchedTextView text_comunicazioni = ((PatchedTextView) wizarview.findViewById(R.id.textViewComunicazioni_1));
                    text_comunicazioni.setText(activity.getResources().getString(R.string.wizard_intro));
                    //creo il dialog di benvenuto del wizard
                    builder.c(wizarview);

                    builder.e(false);

                    builder.a((activity.getString(R.string.avvia)).toUpperCase(), new EndMatchDialogListener(this));

                    builder.b(activity.getString(R.string.esci).toUpperCase(),
                                    new RestartClickListener(this));


                    // Kept in progressDialog so that exitWizard can dismiss it. The current system
                    // UI visibility is passed so the dialog keeps the same bars state.
                    progressDialog = builder.r();
                    KingdomUtils.showImmersiveDialog(progressDialog, activity.getWindow().getDecorView().getSystemUiVisibility());

                }
            } else if (!OpzioniGame.wizardattivo) {
                    // The card change screen opens only outside the wizard, and only when no
                    // wizard is marked active.
                    startActivity(new Intent(activity, Activity_ChangeCards_New.class));

            }

        } catch (Exception e) {
            ErrorLogger.report(e);
        }

    }



    /**
     * Crea la vista del titolo con il testo indicato
     *
     * @param titolo
     * @return
     */

    final PatchedTextView createTitleView(String titolo) {
        PatchedTextView boldTextView = new PatchedTextView(activity);

        boldTextView.setText(titolo);

        Typeface battlespace = FontProvider.loadSharkFont();
        boldTextView.setTypeface(battlespace);

        // setTextAppearance(int) exists only from API 23 (M). Older versions need the overload
        // that takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            boldTextView.setTextAppearance(activity, android.R.style.TextAppearance_Large);
        } else {
            boldTextView.setTextAppearance(android.R.style.TextAppearance_Large);
        }
        // setPadding takes pixels: 10 left, 20 top, 10 right, 5 bottom.
        boldTextView.setPadding(0x000000a, 0x0000014, 0x000000a, 0x0000005);

        boldTextView.setGravity(android.view.Gravity.CENTER);

        //mi prendo i colori dalle risorse

        boldTextView.setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
        return boldTextView;
    }


    /**
     * Scambia le abilità del capo del giocatore con quelle dell'avversario
     */
    private void swapLeaderSkills() {

        // Holds the player's values, because kingCard is overwritten before they go to the
        // opponent.
        CartaRegnante cardTmp = new CartaRegnante();
        cardTmp.tipomazzo = kingCard.tipomazzo;
        cardTmp.effettospeciale = kingCard.effettospeciale;
        // The fields cross over: the player's tipomazzo takes the opponent's specialskill, and
        // effettospeciale takes skillregnante. The reverse happens below, from the copy saved in
        // cardTmp.
        kingCard.tipomazzo = level.cpuLivello.fazione.specialskill;
        kingCard.effettospeciale = level.cpuLivello.fazione.skillregnante;

        level.cpuLivello.fazione.specialskill = cardTmp.tipomazzo;
        level.cpuLivello.fazione.skillregnante = cardTmp.effettospeciale;
    }

    /**
     * Runs in order: it clears the wizard flag, closes the dialog if one exists, and closes every
     * step. It then clears wizardattivo, saves, and returns home. An exception is logged and skips
     * the remaining steps.
     */
    final void exitWizard(){
        try{
            OpzioniGlobali.wizard=false;
            //chiudo il dialog
            if(null!=progressDialog)progressDialog.dismiss();
            // wizard_second is reloaded from stored settings before the current state is saved.
            OpzioniGlobali.wizard_second=SharedSettings.getWizard2(activity);
            //chiudo i passi del wizard
            for(a.a.a.a.j wizar: wizardSteps){
                // Each step is closed in its own try, so one failure does not leave the rest open.
                try{wizar .ro();}catch (Exception eee){}
            }
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "USCITO WIZARD");

            OpzioniGame.wizardattivo = false;
            SharedSettings.saveWizard(activity.getApplicationContext());
            MainActivity.showHomeFragment(false);
        }catch(Exception ee){
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", ee);

        }
    }

}
