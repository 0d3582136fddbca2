package net.solmerix.android.thekingdom.game;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Random;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.AvatarAdapter;
import net.solmerix.android.thekingdom.cpu.CpuEmptyDeck;
import net.solmerix.android.thekingdom.deck.FontProvider;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.CustomFontTextView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Matchmaking screen. It polls the server for an opponent. When the reply describes a match, it
 * builds the CPU opponent from that reply, runs a 4-to-0 countdown, and then opens the game
 * screen.
 */
public class MatchmakingFragment extends Fragment {

    View rootView;
    boolean destroyed;
    AppCompatActivity activity;
    /**
     * retryHandler drives the polling. timeoutHandler is created only when
     * OpzioniGlobali.developer_game is set.
     */
    Handler retryHandler, timeoutHandler;
    Runnable retryRunnable, timeoutRunnable;

    AlertDialog dialog;

    /**
     * matchFound makes the exit button do nothing. showExit decides whether exiting first asks for
     * confirmation.
     */
    boolean matchFound, showExit;

    /**
     * Raw server reply for a found match. startMatch consumes it field by field, overwriting it as
     * it goes.
     */
    String response;
    /* 0 finché la configurazione del mazzo non è stata inviata, poi 1 */
    int request;
    /* attesa in ms prima della prossima richiesta */
    int retry;

    TextView countdownView;
    ObjectAnimator oa;

    /**
     * Shared by every caller of newInstance, so one fragment object is reused across visits to
     * this screen until it is destroyed.
     */
    static MatchmakingFragment instance;

    public MatchmakingFragment() {
        showExit = false;
        request = 0;
        retry = 5000;

        destroyed = false;
        matchFound = false;
        // Fragments require a public no-argument constructor
    }

    /**
     * Restituisce l'istanza unica, creandola al primo uso.
     */
    public static MatchmakingFragment newInstance(int index) {

        // The index argument is stored only when the instance is first created; later calls ignore
        // it.
        if (instance == null) {
            instance = new MatchmakingFragment();
            Bundle args = new Bundle();
            args.putInt("index", index);
            instance.setArguments(args);
        }
        return instance;
    }


    @Override
    public void onPause() {
        try {
            // Stops any queued poll while paused. onResume starts polling again through
            // showOpponentPlaceholder.
            retryHandler.removeCallbacks(retryRunnable);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MainActivity.currentFragmentIndex = 4;
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
        }

        //analytics
        try {
            ((AppController) getActivity().getApplication()).sendEvent("MATCHMAKING", OpzioniGlobali.nomeutente + " ");
        } catch (Exception e) {
        }
        //analytics
        try {
            ((AppController) getActivity().getApplication()).sendScreenName(this.getClass().getName());
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
        }

        MusicPlayer.playHomeMusic(getActivity().getApplicationContext());

        MainActivity.activity.findViewById(R.id.layopz).setVisibility(View.GONE);
        // Also sends the first opponent request, unless a match was already found.
        if (!matchFound)
            showOpponentPlaceholder();
    }

    /**
     * Dismisses any earlier dialog first so at most one is showing. "Attendi" keeps polling;
     * "esci" returns to the home screen.
     */
    final void showExitDialog() {
        //avvisa del pericolo ad uscire
        if (dialog != null)
            dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.TheKingdom_Widget_Dialog_Alert);
        builder.setTitle(R.string.attenzione);
        builder.setCancelable(false);
        builder.setMessage(activity.getString(R.string.dialogmm));
        builder.setPositiveButton(R.string.attendi, new AttendDialogListener(this));
        builder.setNegativeButton(R.string.esci, new ExitDialogListener(this));

        dialog = builder.create();

        dialog.show();
    }

    /**
     * Sends one matchmaking request and shows a random hint. The reply goes to
     * MatchResponseListener and failures go to MatchErrorListener; those decide whether to poll
     * again.
     */
    final void requestOpponent() {

        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "partiasynk associa ");
        try {
            String[] hints = activity.getResources().getStringArray(R.array.hint_array);
            Random r = new Random();
            ((TextView) rootView.findViewById(R.id.textViewhint)).setText(hints[r.nextInt(hints.length)]);
            ((TextView) rootView.findViewById(R.id.textViewhint)).setTypeface(FontProvider.loadChampagneBoldFont());
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
        }
        //chiedi all'avversario all'indirizzo associa
        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "faccio la post");
        HashMap<String, String> params = new HashMap<>();

        // The preference key is the token's resource name. An empty string is sent when nothing is
        // stored.
        params.put(activity.getString(R.string.csrfmiddlewaretoken), AppPreferences.getInstance(activity).get(activity.getString(R.string.csrfmiddlewaretoken), "").toString());
        params.put("fazione", SharedSettings.getFactionChoice(activity.getApplicationContext()) + "");
        // The deck configuration is sent only until the first successful reply sets request to 1.
        if (request == 0) {
            String carteselezionate = "";
            // Faction 0 is ninja, 1 cavalieri, 2 mostri. Any other value sends an empty config.
            switch (SharedSettings.getFactionChoice(activity.getApplicationContext())) {
                case 0:
                    carteselezionate = GameFactory.serializeSelectedCards(OpzioniGlobali.carteninja);
                    break;
                case 1:
                    carteselezionate = GameFactory.serializeSelectedCards(OpzioniGlobali.cartecavalieri);
                    break;
                case 2:
                    carteselezionate = GameFactory.serializeSelectedCards(OpzioniGlobali.cartemostri);
                    break;
            }
            params.put("config", carteselezionate);
        }

        //anello usato?
        if (OpzioniGlobali.anelloUsato.tipoDiAnello != -99) {
            params.put("ta", OpzioniGlobali.anelloUsato.tipoDiAnello + "");
            params.put("aa", OpzioniGlobali.anelloUsato.isAttivo(false) ? "1" : "0");
            KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "QUI ANELLO USATO " + OpzioniGlobali.anelloUsato.tipoDiAnello + " ATTIVO ? " + (OpzioniGlobali.anelloUsato.isAttivo(false) ? "1" : "0"));
        } else
            KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "QUI NO ANELLO USATO");

        // "r" and "valt" are added only for factions 0 to 2.
        switch (SharedSettings.getFactionChoice(activity.getApplicationContext())) {
            case 0:
                params.put("r", "" + SharedSettings.getKingPref1(activity));
                params.put("valt", "" + GameFactory.computeDeckScore(OpzioniGlobali.carteninja));
                break;
            case 1:
                params.put("r", "" + SharedSettings.getKingPref2(activity));
                params.put("valt", "" + GameFactory.computeDeckScore(OpzioniGlobali.cartecavalieri));
                break;
            case 2:
                params.put("r", "" + SharedSettings.getKingPref3(activity));
                params.put("valt", "" + GameFactory.computeDeckScore(OpzioniGlobali.cartemostri));
                break;
        }


        KingdomUtils.httpRequestWithTimeout(activity,
                1,
                KingdomUtils.matchmakingUrl,
                new MatchResponseListener(this),
                new MatchErrorListener(this),
                params, 20000, 2, 1F);

    }


    /**
     * Shows digit k and animates it. A layout change does not retrigger the countdown, so each
     * call reuses the size measured once.
     */
    final void animateCountdown(final int k, int wdt, int hgt) {
        //chiudi il dialogo
        try {
            // A countdown means a match was found, so the exit confirmation is no longer relevant.
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
        }

        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "LANCIACONTRO " + k + " " + wdt + " " + hgt);
        countdownView.setText(k + "");
        RelativeLayout rly = (RelativeLayout) rootView.findViewById(R.id.rellay_matchmk);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int actionBarHeight = metrics.heightPixels - rly.getMeasuredHeight();

        // Target size is 8 times the measured digit size, matching the 8x starting scale below.
        int bigSizeWdt = (int) (wdt * 8F);
        int bigSizeHgt = (int) (hgt * 8F);
        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "QUI CON lrg e alt " + wdt + " " + hgt + " " + bigSizeWdt + " " + bigSizeHgt + " ");


        // Example: on a 1080x1920 screen with a 100x60 view, start is (490, 930). The big size
        // 800x480 gives end (140, 720).
        int startPosX = (metrics.widthPixels / 2) - wdt / 2;
        int startPosY = (metrics.heightPixels / 2) - (hgt) / 2;

        int endPosX = (metrics.widthPixels / 2) - bigSizeWdt / 2;
        int endPosY = (metrics.heightPixels / 2) - (bigSizeHgt) / 2;
        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "QUI CON " + startPosX + " " + startPosY + " " + endPosX + " " + endPosY + " ");

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The view is placed where its 8x-scaled top-left corner centres it on screen.
        params.setMargins(endPosX, endPosY, 0, 0);
        countdownView.setLayoutParams(params);
        countdownView.bringToFront();


        AnimationSet sSet = new AnimationSet(true);

        // Scales around the top-left from 8x to 1x. At the same time it moves by (start - end),
        // e.g. (350, 210), so the digit ends centred at normal size while fading out over 1000 ms.
        ScaleAnimation scale = new ScaleAnimation(8F, 1F, 8F, 1F);
        TranslateAnimation anim2 = new TranslateAnimation(0, (startPosX - endPosX), 0, (startPosY - endPosY));
        Animation anim3 = new AlphaAnimation(1.0f, 0.0f);
        anim3.setDuration(1000);
        anim3.setFillAfter(true);

        anim2.setDuration(1000);
        anim2.setFillAfter(true);

        scale.setDuration(1000);

        sSet.addAnimation(anim3);
        sSet.addAnimation(scale);
        sSet.addAnimation(anim2);
        sSet.setFillAfter(true);

        // When this step ends, the listener shows k - 1, or opens the game after 0.
        sSet.setAnimationListener(new CountdownAnimationListener(this, k, wdt, hgt));

        countdownView.startAnimation(sSet);
    }


    /**
     * Creates the countdown view that animateCountdown moves and scales. A view left from an
     * earlier match is removed so digits do not stack.
     */
    private void createCountdownView(int k) {
        RelativeLayout rly = (RelativeLayout) rootView.findViewById(R.id.rellay_matchmk);

        if (countdownView != null) {
            rly.removeView(countdownView);
            countdownView = null;
        }

        if (countdownView == null) {
            countdownView = new TextView(getActivity());

            countdownView.setTextSize(40);
            // Placeholder digit so the view measures a one-digit size before the first layout
            // pass.
            countdownView.setText("4");
            countdownView.setTypeface(FontProvider.loadBangersFont());

            RelativeLayout.LayoutParams params;

            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, 0, 0);
            // The padding counts in the measured width and height used by the animation.
            countdownView.setPadding(25, 25, 25, 25);
            countdownView.setLayoutParams(params);
            /* Add TextView to the Layout */
            rly.addView(countdownView);
            // avvia il countdown quando la vista ha le sue dimensioni
            countdownView.getViewTreeObserver().addOnGlobalLayoutListener(new CountdownLayoutListener(this, k));


        }

    }

    /**
     * Queues the next poll after `retry` ms. Any poll already queued is removed first, so at most
     * one is pending.
     */
    final void scheduleRetry() {
        try {
            retryHandler.removeCallbacks(retryRunnable);
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
        }
        // Nothing is queued once the fragment is destroyed.
        if (!destroyed)
            retryHandler.postDelayed(retryRunnable, retry);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "DESTROY");
        // Checked by the runnables and listeners so callbacks arriving after destruction do
        // nothing.
        destroyed = true;

        try {
            retryHandler.removeCallbacks(retryRunnable);
        } catch (Exception e) {
        }

        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", e);
        }
        if (oa != null)
            oa.cancel();
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacks(timeoutRunnable);
        if (instance == this)
            instance = null;
    }

    private void prefetchUrls(String[] urls) {

        KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "INIZIO FETCH " + urls.length);
        // Runs on a background thread; see PrefetchTask.
        new PrefetchTask(MatchmakingFragment.this).execute(urls);

    }

    /**
     * Called once a match reply is stored. The player's spinning placeholder finishes before
     * startMatch runs.
     */
    final void waitForAnimationThenStart() {
        try {
            if (OpzioniGlobali.developer_game) {
                // A match was found, so the developer-mode 60 s shutdown is cancelled.
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }
        } catch (Exception e) {
        }

        if (oa != null) {
            // Lowering the repeat count from 500 lets the running spin end soon.
            // RotationEndListener then calls startMatch.
            oa.setRepeatCount(1);
            KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "QUI APPENA POSSO FERMO ANIMAZIONE");
            oa.addListener(new RotationEndListener(MatchmakingFragment.this));
        } else {
            // No spin is running, e.g. placeholder setup failed, so start immediately.
            startMatch();
        }
    }


    /**
     * Parses `response`:
     * text|*|flag|*|name|*|type|*|size|*|sv|*|value|*|avatar|*|ring|*|active|*|urls. The urls part
     * is separated by single "|". Example: "t|*|true|*|Bot|*|1|*|20|*|2|*|4|*|3|*|-99|*|0|*|a|b"
     * gives a 20-card opponent with avatar 3 and prefetches "a" and "b".
     */
    final void startMatch() {
        if (!destroyed) {
            try {
                //estrai i dati e crea anelli e bot, poi fai partire l'animazione
                KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", " RESPONSE " + response);
                //estrai testo
                GameFactory.currentText = response.substring(0, response.indexOf("|*|"));
                // Each step drops the field just read plus the 3-character delimiter. A missing
                // delimiter makes substring throw, and the catch below returns home.
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                String FLAG = response.substring(0, response.indexOf("|*|"));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                String NOMEBOT = response.substring(0, response.indexOf("|*|"));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                String TIPO = response.substring(0, response.indexOf("|*|"));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                String SIZE = response.substring(0, response.indexOf("|*|"));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                String SV = response.substring(0, response.indexOf("|*|"));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                String VALORE = response.substring(0, response.indexOf("|*|"));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                int AVATAR = Integer.parseInt(response.substring(0, response.indexOf("|*|")));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                int ANELLO = Integer.parseInt(response.substring(0, response.indexOf("|*|")));
                response = response.substring(response.indexOf("|*|") + "|*|".length());
                int ATTIVO = Integer.parseInt(response.substring(0, response.indexOf("|*|")));
                response = response.substring(response.indexOf("|*|") + "|*|".length());

                //prossimi links
                KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "RESPONSE " + response);

                // What follows the last delimiter is the optional URL list. The split uses "\\|"
                // because a bare | is regex alternation.
                if (response.length() > 0) {
                    prefetchUrls(response.split("\\|"));
                }

                KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", "AVATAR SCELTO " + AVATAR + " " + ANELLO + " " + ATTIVO);
                GameFactory.currentRings = new Anelli();
                GameFactory.currentRings.tipoDiAnello = ANELLO;
                // Any non-zero value means the ring is active.
                GameFactory.currentRings.setAttivo((ATTIVO == 0 ? false : true));
                GameFactory.currentCpu = new CpuEmptyDeck();

                int n = Integer.parseInt(SIZE);
                GameFactory.currentCpu.fazione = new Fazione();
                //riempi mazzo
                GameFactory.currentCpu.fazione.specialskill = Integer.parseInt(TIPO);
                // A bad SV value is only logged, and skillregnante keeps its default. Every other
                // numeric field aborts the match on a bad value.
                try {
                    GameFactory.currentCpu.fazione.skillregnante = Integer.parseInt(SV);
                } catch (NumberFormatException ex) {
                    KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", ex);
                }

                GameFactory.currentCpu.mazzo.tipomazzo = Integer.parseInt(TIPO);
                GameFactory.currentCpu.nome = NOMEBOT;
                // Only "true", ignoring case, gives true.
                GameFactory.flagL = Boolean.parseBoolean(FLAG);
                // The opponent deck gets SIZE placeholder soldier cards, each with value 1.
                for (int i = 0; i < n; i++) {
                    CartaSoldato card = new CartaSoldato();
                    card.valore = 1;
                    GameFactory.currentCpu.mazzo.listamazzo.add(card);
                }

                //controlla che è tutto apposto
                KingdomUtils.logDebug("THEKINGDOM-MATCHMAKINGFRAGMENT", " QUI " + FLAG + " " + NOMEBOT + " " + TIPO + " " + SIZE);
                ((TextView) rootView.findViewById(R.id.textViewname2)).setText(NOMEBOT);

                ((TextView) rootView.findViewById(R.id.textViewmazzoval2)).setTypeface(FontProvider.loadChampagneBoldFont());

                ((TextView) rootView.findViewById(R.id.textViewmazzoval2)).setText(MessageFormat.format("{0}: {1}", activity.getString(R.string.valore_medio_mazzo), VALORE));
                int imgSize2 = (int) getResources().getDimension(R.dimen.avatar_matchmaking);
                //mostra l'avatar del nemico
                switch (GameFactory.currentCpu.fazione.specialskill) {
                    case 0:
                        //ninja
                        Picasso.with(activity)
                                .load(AvatarAdapter.avatarsNinja[AVATAR])
                                .resize(imgSize2, imgSize2)
                                .into(((ImageView) rootView.findViewById(R.id.imageViewfoto2)));
                        break;
                    case 1:
                        //cavalieri
                        Picasso.with(activity)
                                .load(AvatarAdapter.avatarsCavalieri[AVATAR])
                                .resize(imgSize2, imgSize2)
                                .into(((ImageView) rootView.findViewById(R.id.imageViewfoto2)));
                        break;
                    case 2:
                        //mostri
                        Picasso.with(activity)
                                .load(AvatarAdapter.avatarsMostri[AVATAR])
                                .resize(imgSize2, imgSize2)
                                .into(((ImageView) rootView.findViewById(R.id.imageViewfoto2)));
                        break;
                }
                // Starts the countdown at 4, so 4, 3, 2, 1, 0 are shown before the game opens.
                createCountdownView(4);
            } catch (Exception e) {
                // Any parsing or display failure abandons the match and returns to the home
                // screen.
                MainActivity.showHomeFragment(false);
            }

        }
    }

    /**
     * Shows the player's deck score and "??" for the opponent. The opponent card spins while
     * polling runs.
     */
    private void showOpponentPlaceholder() {
        try {
            //crea un avatar generico, mostralo

            int s = 0;
            switch (SharedSettings.getFactionChoice(activity.getApplicationContext())) {
                case 0:
                    s = GameFactory.computeDeckScore(OpzioniGlobali.carteninja);
                    break;
                case 1:
                    s = GameFactory.computeDeckScore(OpzioniGlobali.cartecavalieri);
                    break;
                case 2:
                    s = GameFactory.computeDeckScore(OpzioniGlobali.cartemostri);
                    break;
            }
            ((TextView) rootView.findViewById(R.id.textViewmazzoval)).setText(activity.getString(R.string.valore_medio_mazzo) + ": " + s);
            ((TextView) rootView.findViewById(R.id.textViewname2)).setText(R.string.punti_interrogativi);
            ImageView im = ((ImageView) rootView.findViewById(R.id.imageViewfoto2));

            //gira fino a quando è necessario
            if (oa != null)
                oa.cancel();
            oa = ObjectAnimator.ofFloat(rootView.findViewById(R.id.relative_avversario_2), "rotationY", 0, 360);
            // 2500 ms per turn with 500 repeats (501 turns) spins for about 1252 s unless
            // waitForAnimationThenStart shortens it.
            oa.setDuration(2500);
            oa.setRepeatCount(500);
            oa.setInterpolator(new AccelerateDecelerateInterpolator());
            oa.start();

            Picasso.with(activity)
                    .load(R.drawable.ic_anim_matchmaking)
                    .into(im);
        } catch (Exception ex) {
            KingdomUtils.logException("THEKINGDOM-MATCHMAKINGFRAGMENT", ex);
        }
        // Runs even when the setup above failed, so polling always starts.
        requestOpponent();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        ((AppController) getActivity().getApplication()).sendScreenName(this.getClass().getName());
        rootView = inflater.inflate(R.layout.fragment_matchmaking, container, false);

        // The single instance can be reused across visits, so these fields must be cleared here;
        // clearing matchFound lets the exit button work again after returning to this screen.
        destroyed = false;
        request = 0;
        matchFound = false;

        activity = (AppCompatActivity) getActivity();

        retryHandler = new Handler();
        retryRunnable = new RetryHintRunnable(MatchmakingFragment.this);


        if (OpzioniGlobali.developer_game) {
            if (timeoutHandler != null)
                timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler = new Handler();
            timeoutRunnable = new TimeoutFinishRunnable(MatchmakingFragment.this);

            // Developer mode only: closes the activity after 60 s unless a match cancels this
            // first.
            timeoutHandler.postDelayed(timeoutRunnable, 60000);
        }

        //CHECK ANELLO
        if (OpzioniGlobali.anelloUsato == null)
            OpzioniGlobali.anelloUsato = new Anelli();

        if (OpzioniGlobali.anelloUsato.tipoDiAnello != -99)
            OpzioniGlobali.anelloUsato.isAttivo(true);

        //cerca avversario...
        rootView.findViewById(R.id.FrameStaiperBeccare).setVisibility(View.VISIBLE);
        ((CustomFontTextView) rootView.findViewById(R.id.textView_statoMatchMaking)).setText(activity.getString(R.string.attendi_avversario));

        rootView.findViewById(R.id.imageButton_exitMatchMaking).setOnClickListener(new ExitClickListener(MatchmakingFragment.this));


        // The player's name is shown only when it is not empty.
        if (OpzioniGlobali.nomeutente.length() > 0) {
            ((TextView) rootView.findViewById(R.id.textViewnome1)).setText(OpzioniGlobali.nomeutente);
        }
        ((TextView) rootView.findViewById(R.id.textViewnome1)).setTypeface(FontProvider.loadSharkFont());
        ((TextView) rootView.findViewById(R.id.textViewname2)).setTypeface(FontProvider.loadSharkFont());

        int imgSize1 = (int) getResources().getDimension(R.dimen.avatar_matchmaking);
        // Each faction has its own chosen avatar index: avatar1, avatar2 or avatar3.
        switch (SharedSettings.getFactionChoice(activity.getApplicationContext())) {
            case 0:
                Picasso.with(activity)
                        .load(AvatarAdapter.avatarsNinja[OpzioniGlobali.avatar1])
                        .resize(imgSize1, imgSize1)
                        .into(((ImageView) rootView.findViewById(R.id.imageViewfoto1)));
                break;
            case 1:
                Picasso.with(activity)
                        .load(AvatarAdapter.avatarsCavalieri[OpzioniGlobali.avatar2])
                        .resize(imgSize1, imgSize1)
                        .into(((ImageView) rootView.findViewById(R.id.imageViewfoto1)));
                break;
            case 2:
                Picasso.with(activity)
                        .load(AvatarAdapter.avatarsMostri[OpzioniGlobali.avatar3])
                        .resize(imgSize1, imgSize1)
                        .into(((ImageView) rootView.findViewById(R.id.imageViewfoto1)));
                break;
        }

        return rootView;
    }

}
