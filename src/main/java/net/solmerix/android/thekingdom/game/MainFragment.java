/*
 * Drives the game's home screen. onCreateView inflates the layout, copies saved settings into the
 * shared OpzioniGlobali fields and wires the buttons to screens, fragments or dialogs. onResume
 * runs each time the screen returns: it refreshes icons, shows at most one pending single-step
 * tutorial, starts the second guided tour once and plays the home music. State moves through
 * static fields on OpzioniGlobali, MainActivity and GameFactory rather than through parameters,
 * and the fragment itself is kept as one static instance. The guest sign-up path goes from the
 * guest button through a GET_ACCOUNTS permission check, pickAccount's account dialogs and
 * registerAccount's network call, which on success stores the account and restarts the app.
 * onCreateView must run before onResume and the click handlers, since they read the rootView and
 * activity fields it sets.
 */
package net.solmerix.android.thekingdom.game;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_Classifica;
import net.solmerix.android.thekingdom.act.Activity_ChangeFazioni;
import net.solmerix.android.thekingdom.act.Activity_ListaAnelli;
import net.solmerix.android.thekingdom.act.Activity_Negozio;
import net.solmerix.android.thekingdom.act.Activity_Obbiettivi;
import net.solmerix.android.thekingdom.act.Activity_Option;
import net.solmerix.android.thekingdom.act.Activity_Pesca_Nuove_Carte;
import net.solmerix.android.thekingdom.act.Activity_Scrigni;
import net.solmerix.android.thekingdom.act.Activity_Tab_Crea_Mazzo;
import net.solmerix.android.thekingdom.deck.DeckLoader;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.RevealLayout;

// FRAGMENT MAIN 
public class MainFragment extends Fragment {
	/**
	 * The one fragment that newInstance hands out; once it is set, every later call reuses it.
	 */
	static MainFragment instance;
	/**
	 * Wraps the content so it can start hidden on inflate and be revealed after the first layout
	 * pass.
	 */
	RevealLayout revealLayout;
	/**
	 * Read from the "index" argument in onCreateView.
	 */
	private int mIndex;
	/**
	 * Inflated layout set in onCreateView; the fragment's own views in onResume, the tutorials and
	 * refreshObjectiveImage are all looked up through it, so those paths need onCreateView to have
	 * run first.
	 */
	View rootView;
	/**
	 * Host activity, cast once in onCreateView and then used as the Context for dialogs, intents,
	 * string lookups and settings reads.
	 */
	AppCompatActivity activity;
	/**
	 * Loader whose cached cards and fazioneCarte the deck button checks before it opens the deck
	 * editor.
	 */
	DeckLoader deckManager;
	
	/**
	 * Creates the fragment only on the first call, storing the index in its arguments bundle, and
	 * returns the stored instance from then on. Example: newInstance(0) followed by newInstance(3)
	 * returns the same object both times, and its "index" argument is still 0, because the second
	 * index is never written.
	 */
	public static MainFragment newInstance(int index) {
		if (instance == null) {
			instance = new MainFragment();
			Bundle b = new Bundle();
			b.putInt("index", index);
			instance.setArguments(b);
		}
		return instance;
	}

	/**
	 * Stops the music as the fragment is torn down, before the superclass teardown runs;
	 * getActivity() is used here instead of the cached activity field.
	 */
	@Override
	public void onDestroy() {
		MusicPlayer.stopMusic(getActivity().getApplicationContext(), true);
		super.onDestroy();
	}

	/**
	 * Switches the objectives icon. When GameFactory reports a completed objective, Picasso loads
	 * the animated drawable, with the same drawable as its placeholder so an image shows while
	 * loading; otherwise the static drawable is set directly. Any failure, such as rootView still
	 * being null, is logged instead of thrown.
	 */
	public void refreshObjectiveImage() {
		try {
			if (GameFactory.hasCompletedObjective(activity.getApplicationContext())){
				KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI ANIMAZIONE OBBIETTIVI  ");
				Picasso.with(activity).load(R.drawable.res_main_obbiettivi_anim_2d).placeholder(R.drawable.res_main_obbiettivi_anim_2d)
				.into(((ImageView)rootView.findViewById(R.id.imageviewObb)));
			}else{
				KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI CAMBIO IMMAGINE OBBIETTIVI  ");
				((ImageView)rootView.findViewById(R.id.imageviewObb)).setImageResource(R.drawable.res_main_obbiettivi_completati_2d);
			}
		} catch (Exception ex) {
			KingdomUtils.logException("THEKINGDOM-MAINFRAGMENT", ex);
		}
	}

	/**
	 * Static, so the second tour starts at most once for the life of the process, however many
	 * times onResume runs or the fragment is recreated.
	 */
	static boolean wizardSecondShown = false;
	/**
	 * Builds and starts a nine-step guided tour. Each of the first eight steps passes its own text
	 * to singleUse as its id. The last step has no singleUse id, and dismissing it opens
	 * Activity_Option. A missing string resource lands in the catch.
	 */
	private void showSecondWizard() {
		try {
			// do stuff with        
			ShowcaseConfig firstSequence = new ShowcaseConfig();
			// Pause of 500 ms before each step of the sequence.
			firstSequence.setDelay(500);
			MaterialShowcaseSequence wizard2 = new MaterialShowcaseSequence(activity);
			wizard2.setConfig(firstSequence);

			final String wizard26 = activity.getString(R.string.wizard_26);
			
			// Step one is anchored to a View created here that belongs to no layout, unlike the
			// later steps, which point at real controls.
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(new View(activity)).singleUse(wizard26).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard26).build());

			final String wizard27 = activity.getString(R.string.wizard_27);
			
			// layopz is in the host activity's layout, not in rootView, so it is looked up through
			// MainActivity.activity.
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(MainActivity.activity.findViewById(R.id.layopz)).singleUse(wizard27).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard27).build());
			
			final String wizard28 = activity.getString(R.string.wizard_28);
			
			// From here on, the targets are controls inside this fragment's rootView: the
			// objectives and ranking icons, then the vs-CPU, multiplayer, faction and card-draw
			// buttons.
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imageviewObb)).singleUse(wizard28).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard28).build());
			
			final String wizard28b = activity.getString(R.string.wizard_28b);
			
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imageViewClassifica)).singleUse(wizard28b).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard28b).build());
			
			final String wizard29 = activity.getString(R.string.wizard_29);
			
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.button_vs_cpu)).singleUse(wizard29).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard29).build());
			
			final String wizard30 = activity.getString(R.string.wizard_30);
			
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.button_multiplayer)).singleUse(wizard30).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard30).build());
			
			final String wizard31 = activity.getString(R.string.wizard_31);
			
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.button_fazioni)).singleUse(wizard31).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard31).build());
			
			final String wizard32 = activity.getString(R.string.wizard_32);
			
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.button_pesca_carte)).singleUse(wizard32).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
						}
					}).setContentText(wizard32).build());

			// Final step, aimed at the options icon in the host layout; it has no singleUse id,
			// and its dismissal starts the options screen itself.
			wizard2.addSequenceItem(new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(MainActivity.activity.findViewById(R.id.imageViewBtOpz)).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
							
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
							startActivity((new Intent(MainFragment.this.getActivity().getApplicationContext(), Activity_Option.class)));
						}
					}).setContentText(activity.getString(R.string.wizard_33)).build());
			// Shows the steps in the order they were added.
			wizard2.start();
		} catch (Resources.NotFoundException ex) {
			// Only a missing resource is caught here. wizard_second is turned off and persisted
			// through SharedSettings.saveWizard2.
			OpzioniGlobali.wizard_second = false;
			SharedSettings.saveWizard2(activity);
		}
	}
	/**
	 * The single-step tutorial currently on screen, or null. It is static, so a tutorial that is
	 * still showing stops onResume from building another one. Each tutorial's dismiss listener
	 * sets it back to null.
	 */
	static MaterialShowcaseView currentTutorial = null;
	/**
	 * Refreshes the screen each time it comes to the foreground, in this order: ring icon, at most
	 * one tutorial, wake lock, king card, objectives icon, second tour, music. The three tutorial
	 * flags are tested in the fixed order pesca, ticket, mazzo. With both wizard_pesca and
	 * wizard_ticket set, only the pesca overlay is built now. The ticket one can appear on a later
	 * onResume, after the first has been dismissed and currentTutorial cleared, if its flag is
	 * still set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// When the equipped ring has tipoDiAnello -99, the no-rings icon is shown; a null
		// anelloUsato, or any other value, gets the normal rings icon.
		if (OpzioniGlobali.anelloUsato != null && OpzioniGlobali.anelloUsato.tipoDiAnello == -99) {
			((ImageView) rootView.findViewById(R.id.imageViewModificaAnelli)).setImageResource(R.drawable.btnicn_main_no_anelli);
		} else {
			((ImageView) rootView.findViewById(R.id.imageViewModificaAnelli)).setImageResource(R.drawable.btnicn_main_anelli);
		}
		KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI MAIN WIZ " + OpzioniGlobali.wizard_pesca + " " + OpzioniGlobali.wizard_ticket);
		// Pesca tutorial: on dismissal it clears currentTutorial and clicks the draw button
		// itself. That click sets the draw faction and opens the card-draw screen, just as a user
		// tap would.
		if (OpzioniGlobali.wizard_pesca && currentTutorial == null) {
			currentTutorial = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.button_pesca_carte)).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
							currentTutorial = null;
							rootView.findViewById(R.id.button_pesca_carte).performClick();
						}
					}).setContentText(activity.getString(R.string.wizard_38)).build();
				currentTutorial.show(activity);
		} else if (OpzioniGlobali.wizard_ticket && currentTutorial == null) {
			// Ticket tutorial points at the chests icon, and on dismissal it clicks that icon,
			// opening Activity_Scrigni.
			currentTutorial = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imageViewScrigni)).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
							currentTutorial = null;
							rootView.findViewById(R.id.imageViewScrigni).performClick();
						}

					})

					.setContentText(activity.getString(R.string.wizard_41)).build();
				currentTutorial.show(activity);
		} else if (OpzioniGlobali.wizard_mazzo && currentTutorial == null) {
			// Deck tutorial repeats the deck button's preparation (saved faction, its deck and the
			// faction index into OpzioniGlobali). It then opens the deck editor directly, without
			// the riordinamazzo and cached-card branches of the real button.
			currentTutorial = new MaterialShowcaseView.Builder(activity).setDismissOnTouch(true).setTarget(rootView.findViewById(R.id.imageViewModificaMazzo)).setDismissText(activity.getResources().getString(R.string.prosegui).toUpperCase())
					.setDismissTextColor(ContextCompat.getColor(activity, R.color.colore_magie)).setListener(new IShowcaseListener() {

						public void onShowcaseDisplayed(MaterialShowcaseView arg0) {
						}

						@Override
						public void onShowcaseDismissed(MaterialShowcaseView arg0) {
							KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI FINITO");
							currentTutorial = null;
							int az = SharedSettings.getFactionChoice(activity);
							OpzioniGlobali.mazzoscelto = GameFactory.getDeck(activity, az);
							OpzioniGlobali.fazionemazzoscelto = az;
							startActivity((new Intent(activity, Activity_Tab_Crea_Mazzo.class)));
						}

					})

					.setContentText(activity.getString(R.string.wizard_44)).build();
				currentTutorial.show(activity);
		} 

		try {
			// Marks the home fragment as the current one in MainActivity. Any wake lock
			// MainActivity still holds is released and forgotten. Errors in this step are only
			// logged.
			MainActivity.currentFragmentIndex = 0;
			if (MainActivity.wakeLock != null) {
				KingdomUtils.releaseWakeLock(MainActivity.wakeLock);
				MainActivity.wakeLock = null;
			}
		} catch (Exception ex) {
			KingdomUtils.logException("THEKINGDOM-MAINFRAGMENT", ex);
		}
		// The options bar lives in the host activity's layout and is made visible on every resume
		// of this screen.
		MainActivity.activity.findViewById(R.id.layopz).setVisibility(View.VISIBLE);
		// Resets the shared GameFactory.maxValue to 99 on each return to this screen.
		GameFactory.maxValue = 99;
		try {
			// The king card is drawn only when launchStep is above zero. A card with tipomazzo 99
			// is skipped and the previous image stays. Otherwise main is set to true before
			// loadCardImage renders it into the king slot at size 300.
			if (MainActivity.launchStep > 0) {
				CartaRegnante king = SharedSettings.getKingCard(activity);
				if (king.tipomazzo != 99) {
					king.main = true;
					KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "REGNANTE " + king.tipomazzo + " " + king.effettospeciale + " " + king.getResourceCarta());
					KingdomUtils.loadCardImage((ImageView) rootView.findViewById(R.id.imageViewRegnanteMain), king, 300, false);
				}
			}
		} catch (Exception ex) {
			KingdomUtils.logException("THEKINGDOM-MAINFRAGMENT", ex);
		}
		// Runs on each resume, so objectives completed on other screens update the icon when the
		// user comes back.
		refreshObjectiveImage();

		// Runs the second tour only when the flag asks for it and it has not yet run in this
		// process. The guard is set before the call, so a tour that fails partway is not retried
		// by later resumes.
		if (OpzioniGlobali.wizard_second && !wizardSecondShown) {
			wizardSecondShown = true;
			KingdomUtils.logDebug("THEKINGDOM-MAINFRAGMENT", "QUI CON WIZARD DUE");
			showSecondWizard();
		}
		try {
			// Home music starts last. getActivity() supplies the context here, and any error is
			// logged, so a playback failure does not break the resume.
			MusicPlayer.playHomeMusic(getActivity().getApplicationContext());
		} catch (Exception ex) {
			KingdomUtils.logException("THEKINGDOM-MAINFRAGMENT", ex);
		}
	}

	/**
	 * Inflates the home layout and sets the rootView, activity and deckManager fields that
	 * onResume and the handlers rely on. It loads display and sound settings, schedules the reveal
	 * animation and wires the buttons. Several of those buttons live in MainActivity's layout
	 * rather than rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppController application = (AppController) getActivity().getApplication();
		// Reports this class name as the screen name through AppController before anything else is
		// set up.
		application.sendScreenName(getClass().getName());
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		revealLayout = (RevealLayout) rootView.findViewById(R.id.reveal_layout);
		mIndex = getArguments().getInt("index");
		activity = (AppCompatActivity) getActivity();
		deckManager = new DeckLoader();
		SharedSettings.loadNoAnimation(activity);
		SharedSettings.loadLowRes(this.activity);
		SharedSettings.loadNoColors(this.activity);
		// Sound, music and opponent-message settings are copied into the shared OpzioniGlobali
		// fields on every view creation.
		OpzioniGlobali.musica = SharedSettings.getMusic(activity.getApplicationContext());
		OpzioniGlobali.musicaingame = SharedSettings.getMusicInGame(activity.getApplicationContext());
		OpzioniGlobali.effettisonori = SharedSettings.getSoundEffect(activity.getApplicationContext());
		OpzioniGlobali.dialogcomunicazioneavversariocarte = SharedSettings.getOpponentComms(activity.getApplicationContext());
		try {
			// Content starts hidden. The listener waits for the first layout pass, removes itself
			// so it fires only once, then reveals the content 50 ms later through a posted
			// Runnable.
			revealLayout.setContentShown(false);
			revealLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					// Below Jelly Bean only the older removeGlobalOnLayoutListener name exists, so
					// the SDK level picks the method.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						revealLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {
						revealLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}

					revealLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							revealLayout.show();
						}
					}, 50);

				}
			});
		} catch (Exception ex) {
			KingdomUtils.logException("THEKINGDOM-MAINFRAGMENT", ex);
		}

		//verifico guest
		if (SharedSettings.isGuest(getActivity())) {
			// Only guest users get a handler on the host's guest button; registered users get none
			// from this fragment.
			MainActivity.activity.findViewById(R.id.guestButton).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//             check sugli account !
					try {
						// On API 23 and above GET_ACCOUNTS is a runtime permission. If it is not
						// held, the code shows either a rationale dialog or the direct request
						// with code 99, and onRequestPermissionsResult continues from there. Below
						// 23, or with the permission already granted, pickAccount runs at once.
						if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
								!= PackageManager.PERMISSION_GRANTED) {
							// Should we show an explanation?
							if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
								// Rationale dialog: only its OK button requests the permission;
								// cancel just closes the dialog, and nothing further happens.
								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
								builder.setTitle(activity.getString(R.string.creazione_account));
								builder.setMessage(getString(R.string.richiesto_accesso));
								builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									// @TargetApi marks requestPermissions as reached only on API
									// 23 and above, which the SDK check before the dialog
									// guarantees.
									@TargetApi(Build.VERSION_CODES.M)
									public void onClick(DialogInterface dialog, int which) {
										requestPermissions(
												new String[]{Manifest.permission.GET_ACCOUNTS},
												99);
									}
								});
								builder.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
								KingdomUtils.showImmersiveDialog(builder.create(), activity.getWindow().getDecorView().getSystemUiVisibility());
							} else {
								// No explanation needed, we can request the permission.
								requestPermissions(
										new String[]{Manifest.permission.GET_ACCOUNTS},
										99);
							}
						} else {

							pickAccount();
						}
					} catch (Exception ex) {
						// Any failure on this path is logged and reported to the user as a generic
						// error toast.
						KingdomUtils.logException("THEKINGDOM-MAINFRAGMENT", ex);
						Toast.makeText(activity, activity.getString(R.string.errore_imprevisto), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		TextView buttonSetupVsCPU = (TextView) rootView.findViewById(R.id.button_vs_cpu);
		// The leading space pads the label; the other main buttons build their text the same way
		// and share the same font.
		buttonSetupVsCPU.setText(" " + activity.getString(R.string.vs_cpu));
		buttonSetupVsCPU.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
		//SETUP MATCH
		buttonSetupVsCPU.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears OpzioniGlobali.wizard. The match setup fragment opens only when
				// GameFactory finds enough cards; otherwise a toast reports the card count error.
				OpzioniGlobali.wizard = false;
				if (GameFactory.ensureEnoughCards(activity.getApplicationContext())) {
					GameFactory.flagD = false;
					GameFactory.flagE = true;
					MainActivity.showFragment2(true);
				} else {
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.errore_numero_carte), Toast.LENGTH_LONG).show();

				}
			}
		});

		ImageView imageViewRegole = (ImageView) rootView.findViewById(R.id.imageViewRegole);
		imageViewRegole.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainActivity.showFragment1(true);
			}
		});
		//SETUP MULTIPLAYER
		TextView buttonSetupMultiplayer = (TextView) rootView.findViewById(R.id.button_multiplayer);
		buttonSetupMultiplayer.setText(" " + activity.getString(R.string.multiplayer));

		buttonSetupMultiplayer.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
		buttonSetupMultiplayer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Two checks. Without enough cards, a toast stops here. With enough cards but
				// needsMoreCards true, a dialog offers to enter anyway (neutral), leave (negative)
				// or draw cards (positive). With no further need, fragment 4 opens directly.
				if (GameFactory.ensureEnoughCards(activity.getApplicationContext())) {
					boolean needMore = GameFactory.needsMoreCards(activity.getApplicationContext());
					if (needMore) {
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
						builder.setTitle(activity.getString(R.string.attenzione));
						builder.setMessage(activity.getString(R.string.dialog_attenzione_mm));
						builder.setNeutralButton(R.string.dialog_attenzione_mm_entra, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								OpzioniGlobali.wizard = false;
								MainActivity.showFragment4(true);
							}
						});
						builder.setNegativeButton(R.string.dialog_attenzione_mm_esci, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						builder.setPositiveButton(R.string.dialog_attenzione_mm_pesca, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Sets fazionepesca to the saved faction before starting the draw
								// screen, matching the main draw button.
								OpzioniGlobali.fazionepesca = SharedSettings.getFactionChoice(activity.getApplicationContext());
								startActivity((new Intent(activity, Activity_Pesca_Nuove_Carte.class)));
							}
						});
						KingdomUtils.showImmersiveDialog(builder.create(), activity.getWindow().getDecorView().getSystemUiVisibility());
					} else {
						OpzioniGlobali.wizard = false;
						MainActivity.showFragment4(true);
					}
				} else {
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.errore_numero_carte), Toast.LENGTH_LONG).show();
				}
			}
		});

		TextView buttonSetupFazioni = (TextView) rootView.findViewById(R.id.button_fazioni);
		buttonSetupFazioni.setText(" " + activity.getString(R.string.scegli_fazione));

		buttonSetupFazioni.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
		buttonSetupFazioni.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity((new Intent(activity, Activity_ChangeFazioni.class)));

			}
		});
		((TextView) MainActivity.activity.findViewById(R.id.textVieworo)).setTypeface(AppController.getInstance().getTypeface("font_Chewy.ttf"));
		((TextView) MainActivity.activity.findViewById(R.id.textViewgemme)).setTypeface(AppController.getInstance().getTypeface("font_Chewy.ttf"));

		// The gems counter and the options icon sit in the host activity's layout, so
		// MainActivity.activity finds them and starts these activities.
		MainActivity.activity.findViewById(R.id.gemme_frame).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.activity.startActivity((new Intent(MainActivity.activity.getApplicationContext(), Activity_Negozio.class)));
			}
		});

		MainActivity.activity.findViewById(R.id.imageViewBtOpz).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.activity.startActivity((new Intent(MainActivity.activity.getApplicationContext(), Activity_Option.class)));
			}
		});
		rootView.findViewById(R.id.imageviewObb).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity((new Intent(MainFragment.this.getActivity().getApplicationContext(), Activity_Obbiettivi.class)));
			}
		});
		rootView.findViewById(R.id.imageViewClassifica).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpzioniGlobali.classificaTipo = 0;
				startActivity((new Intent(MainFragment.this.getActivity().getApplicationContext(), Activity_Classifica.class)));
			}
		});
		rootView.findViewById(R.id.imageViewScrigni).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity((new Intent(MainFragment.this.getActivity().getApplicationContext(), Activity_Scrigni.class)));
			}
		});

		//TASTO PER MAZZo
		rootView.findViewById(R.id.imageViewModificaMazzo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the saved faction and its GameFactory deck in OpzioniGlobali first. When
				// riordinamazzo[az] is set, deckManager.loadDeck is called with a Fazione whose
				// specialskill is that faction, and no activity is started here. Example: faction
				// 2 with riordinamazzo[2] false and the loader holding 30 cards for faction 2
				// replaces the deck with those 30 before the editor opens. If the loader holds
				// cards for faction 1 instead, the GameFactory deck is kept.
				int az = SharedSettings.getFactionChoice(activity);
				OpzioniGlobali.mazzoscelto = GameFactory.getDeck(activity, az);
				OpzioniGlobali.fazionemazzoscelto = az;
				if (OpzioniGlobali.riordinamazzo[az]) {
					Fazione faction = new Fazione();
					faction.specialskill = az;
					deckManager.loadDeck(faction, activity);
				} else {
					// Cached cards replace the GameFactory deck only when the loader holds some
					// for this faction. Otherwise that deck stays as is.
					if (deckManager.cards.size() > 0 && deckManager.fazioneCarte == az) {
						OpzioniGlobali.mazzoscelto.clear();
						OpzioniGlobali.mazzoscelto.addAll(deckManager.cards);
					}
					startActivity((new Intent(activity, Activity_Tab_Crea_Mazzo.class)));
				}
			}
		});

		//TASTO PER ANELLI
		rootView.findViewById(R.id.imageViewModificaAnelli).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ring button fills the same deck fields, but also resets
				// posizioneScrollAnelliLista to -1 before opening the ring list.
				int az = SharedSettings.getFactionChoice(activity);
				OpzioniGlobali.mazzoscelto = GameFactory.getDeck(activity, az);
				OpzioniGlobali.posizioneScrollAnelliLista = -1;
				OpzioniGlobali.fazionemazzoscelto = az;
				startActivity((new Intent(activity, Activity_ListaAnelli.class)));
			}
		});

		TextView buttonPescaCarte = (TextView) rootView.findViewById(R.id.button_pesca_carte);
		buttonPescaCarte.setText(" " + activity.getString(R.string.pesca_carte));
		buttonPescaCarte.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
		buttonPescaCarte.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The draw screen is opened only after fazionepesca holds the saved faction
				// choice.
				OpzioniGlobali.fazionepesca = SharedSettings.getFactionChoice(activity.getApplicationContext());
				startActivity((new Intent(activity, Activity_Pesca_Nuove_Carte.class)));

			}
		});
		TextView buttonNegozio = (TextView) rootView.findViewById(R.id.button_negozio);
		buttonNegozio.setText(" " + activity.getString(R.string.negozio));
		buttonNegozio.setTypeface(AppController.getInstance().getTypeface("font_KOMIKAX_.ttf"));
		buttonNegozio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity((new Intent(activity, Activity_Negozio.class)));
			}
		});
		return rootView;
	}

	// The guest button's request 99: the account picker when granted, as on the sign-up panel.
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for any other request code are ignored. For 99, an empty grantResults, as from a
		// cancelled request, counts as denied and gives the toast.
		if (requestCode == 99 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			pickAccount();
		} else if (requestCode == 99) {
			Toast.makeText(activity, R.string.impossibile, Toast.LENGTH_SHORT).show();
		}
	}

	//NON TOCCARE QUI
	final void pickAccount() {
		// Builds a list of distinct account names that pass isValidEmail. If none pass, a toast is
		// shown. One name gives a yes/no confirmation. Several give a single-choice list whose
		// pick opens the same confirmation. OK in either confirmation calls registerAccount.
		// Example: three accounts where two share a name and one fails the email check leave a
		// list of one, so the single confirmation appears. Exceptions end the method without a
		// message.
		try {
			//prendo tutti gli account del device e mostro il dialog x la scelta
			//controllo se multipli account
			Account[] accounts = AccountManager.get(activity).getAccounts();
			final List<String> possibleEmails = new ArrayList<String>();
			for (Account account : accounts) {
				//controllo se is valide email ed evito i duplicati !
				String possibleEmail = account.name;
				if (!KingdomUtils.isValidEmail(possibleEmail)) {
					continue;
				}
				// Duplicates are dropped by a linear contains check, which keeps the accounts in
				// first-seen order.
				if (!possibleEmails.contains(possibleEmail)) {
					possibleEmails.add(possibleEmail);
				}
			}

			if (possibleEmails.size() > 0) {
				//nuovo dialog di scelta account
				if (possibleEmails.size() == 1) {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
					builder.setTitle(activity.getString(R.string.creazione_account));
					builder.setMessage(activity.getString(R.string.creazione_account_msg1) + " " + possibleEmails.get(0) + "?");
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							//avvio registrazione account
							registerAccount(possibleEmails.get(0));
						}
					});
					builder.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					KingdomUtils.showImmersiveDialog(builder.create(), activity.getWindow().getDecorView().getSystemUiVisibility());
				} else {
					// Copied into an array because setSingleChoiceItems takes a CharSequence[];
					// the -1 passed next means no item starts checked.
					final CharSequence[] accountssequences = new CharSequence[possibleEmails.size()];
					int i = 0;
					for (String acc : possibleEmails) {
						accountssequences[i] = acc;
						i++;
					}
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
					builder.setTitle(activity.getString(R.string.scegli_account));
					builder.setSingleChoiceItems(accountssequences, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, final int which) {
							// The list closes before the confirmation opens. which is final so the
							// inner OK handler can read the chosen entry.
							dialog.dismiss();
							//seconda dialogue per la conferma
							android.support.v7.app.AlertDialog.Builder vbuilder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
							vbuilder.setTitle(activity.getString(R.string.creazione_account));
							vbuilder.setMessage(activity.getString(R.string.creazione_account_msg1) + " " + accountssequences[which] + "?");
							vbuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									//avvio registrazione account
									registerAccount(String.valueOf(accountssequences[which]));
								}
							});
							vbuilder.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
							KingdomUtils.showImmersiveDialog(vbuilder.create(), activity.getWindow().getDecorView().getSystemUiVisibility());
						}
					});
					KingdomUtils.showImmersiveDialog(builder.create(), activity.getWindow().getDecorView().getSystemUiVisibility());
				}
			} else {
				Toast.makeText(activity, activity.getString(R.string.nessun_accoun_trovato), Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {}
	}

	//FUNZIONE PER LA REGISTRAZIONE dell'account 
	public void registerAccount(final String u_email) {
		// Sends the sign-up request with g set to "1" and the email under the shared_username key.
		// Success stores the email, sets isGuest to false with a commit, then restarts the app.
		// Errors show a dialog for HTTP 409 and a toast for any other status, or when no response
		// came back.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("g", "1");
		hm.put(getString(R.string.shared_username),u_email);
		KingdomUtils.httpRequest(activity, 1, KingdomUtils.signupUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						AppPreferences.getInstance(activity).putValue(activity.getString(R.string.shared_username), u_email);
						AppPreferences.getInstance(activity).putValueAndCommit(activity.getString(R.string.isGuest), false, true);
						KingdomUtils.restartApp(activity,false);
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley leaves networkResponse null when no HTTP response arrived, as on
						// a timeout or lost connection, so it is checked before the status is
						// read.
						if (error.networkResponse != null) {
							switch (error.networkResponse.statusCode) {
								// HTTP 409 Conflict gets its own dialog with the
								// email-already-associated message; the dialog's only button just
								// closes it.
								case 409:
									android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
									builder.setTitle(activity.getString(R.string.creazione_account));
									builder.setMessage(activity.getString(R.string.mail_già_associata_account));
									builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
									KingdomUtils.showImmersiveDialog(builder.create(), activity.getWindow().getDecorView().getSystemUiVisibility());
									break;
								// Every other status code falls back to the same generic error
								// toast as a missing response.
								default:
									Toast.makeText(activity, R.string.desolati_errore_imprevisto, Toast.LENGTH_LONG).show();
									break;
							}
						} else {
							Toast.makeText(activity, R.string.desolati_errore_imprevisto, Toast.LENGTH_LONG).show();
						}
					}
				}, hm);
	}

}
