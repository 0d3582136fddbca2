/*
 * Hosts the app's screens as fragments swapped in one container, keeping navigation state in
 * static fields so the static show methods can be called from anywhere. currentFragmentIndex
 * records which of five screens (0 home to 4 matchmaking) was last placed, and showInitialFragment
 * replays it on creation or resume. launchStep becomes 2 when the intro splash is started, and
 * when it equals 1 onResume routes to a screen. Unless a game fragment is showing, onResume
 * refreshes currency, avatar and ring state. onDestroy resets the navigation state only when
 * finishing, and a back press goes through a confirmation dialog.
 */
package net.solmerix.android.thekingdom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.text.MessageFormat;

import net.solmerix.android.thekingdom.act.Activity_Splash_Intro;
import net.solmerix.android.thekingdom.adapters.AvatarAdapter;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.game.GameFragment;
import net.solmerix.android.thekingdom.game.LivelliFragment;
import net.solmerix.android.thekingdom.game.MainFragment;
import net.solmerix.android.thekingdom.game.MatchmakingFragment;
import net.solmerix.android.thekingdom.game.RulesFragment;
import net.solmerix.android.thekingdom.gcm.SubscribeService;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class MainActivity extends AppCompatActivity
{
	/**
	 * The current host, reassigned in onCreate and onResume; every static helper below works
	 * through it.
	 */
	public static FragmentActivity activity;
	/**
	 * Released and cleared only when the activity is finishing.
	 */
	public static PowerManager.WakeLock wakeLock = null;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean resumed = true;
	/**
	 * 0 means the intro has not been started yet; see onResume.
	 */
	public static int launchStep = 0;
	/**
	 * Index of the last placed screen, matching the case labels in showInitialFragment; it is
	 * static, so it survives recreation of the activity.
	 */
	public static int currentFragmentIndex = 0;
	AlertDialog.Builder exitDialog;

	/**
	 * Cached in onCreate for the immersive-mode calls.
	 */
	private View decorView;

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		KingdomUtils.logDebug("THEKINGDOM-Main", "onWindowFocusChanged con focus " + hasFocus);
		// Hides the system bars again whenever focus changes, for example after a dialog closes.
		KingdomUtils.hideSystemUi(decorView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so anything reached from here on already sees this instance.
		activity = this;
		decorView = getWindow().getDecorView();
		KingdomUtils.setupImmersiveMode(this, decorView);
		super.onCreate(savedInstanceState);
		KingdomUtils.logDebug("THEKINGDOM-Main", "onCreate");
		setContentView(R.layout.activity_main);
		// On recreation the fragment manager restores the previous fragment itself, so only a
		// fresh start places one here.
		if (savedInstanceState == null)
			showInitialFragment();
		try
		{
			OpzioniGlobali.wizard = SharedSettings.getWizard(getApplicationContext());
		}
		catch (Exception ex)
		{
			KingdomUtils.logException("THEKINGDOM-Main", ex);
		}

		// se va qui calcola tutto in automatico
		try
		{
			// When this setting is on, a device whose RAM reading is not highRes gets colours,
			// animations and high resolution turned off. The flag and the display options are then
			// saved through SharedSettings.
			if (SharedSettings.getCalcolaAutomatico(activity))
			{
				// QUI DEVO CALCOLARE LA PRIMA VOLTA CHE DEVICE HAI
				KingdomUtils.logDebug("THEKINGDOM-Main", "QUI DEVO CALCOLARE LA PRIMA VOLTA CHE DEVICE HAI ");
				if (!KingdomUtils.readTotalRam().highRes)
				{
					KingdomUtils.logDebug("THEKINGDOM-Main", "OK DEVICE RAUZO ABBASSO RISOLUZIONE E TUTTO");
					OpzioniGlobali.no_colori_in_game = true;
					OpzioniGlobali.bassa_risoluzione = true;
					OpzioniGlobali.no_animazioni_in_game = true;
				}
				SharedSettings.saveCalcolaAutomatico(activity);
				SharedSettings.applyDisplayOptions(activity);
			}
		}
		catch (Exception ex)
		{
		}

		// The top-bar back button always returns to home, without animation.
		activity.findViewById(R.id.imageViewBtBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showHomeFragment(false);
			}
		});

		// QUI CHIAMA GCM
		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (KingdomUtils.checkPlayServices(this))
		{
			KingdomUtils.logDebug("THEKINGDOM-Main", "chiamo subscribe service!");
			Intent intent = new Intent(getApplicationContext(), SubscribeService.class);
			startService(intent);
		}

	}

	/**
	 * Lets another activity close itself when no MainActivity has been created in this process.
	 */
	public static void finishIfNoActivity(Activity activity_cur)
	{
		if (activity == null)
			activity_cur.finish();
	}

	/**
	 * Writes the current gold and gem totals into the top bar; MessageFormat formats a number for
	 * the locale, e.g. 1234 shows as 1,234 in English.
	 */
	public static void updateCurrencyViews()
	{
		try
		{
			((TextView) activity.findViewById(R.id.textVieworo)).setText(MessageFormat.format("{0}", OpzioniGlobali.oroattuale));
			((TextView) activity.findViewById(R.id.textViewgemme)).setText(MessageFormat.format("{0}", OpzioniGlobali.gemmettuale));
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * true shows the back button and hides the options button; false does the opposite.
	 */
	private static void setNavButtonsVisible(boolean back)
	{
		try
		{
			if (back)
			{
				activity.findViewById(R.id.imageViewBtBack).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.imageViewBtOpz).setVisibility(View.GONE);
			}
			else
			{
				activity.findViewById(R.id.imageViewBtBack).setVisibility(View.GONE);
				activity.findViewById(R.id.imageViewBtOpz).setVisibility(View.VISIBLE);
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Home is the only screen that refreshes the currency counts before switching.
	 */
	public static void showHomeFragment(boolean animation)
	{
		updateCurrencyViews();

		setNavButtonsVisible(false);
		Fragment newFragment = MainFragment.newInstance(0);
		replaceFragment(newFragment, 0, animation);
	}

	public static void showFragment1(boolean animation)
	{
		setNavButtonsVisible(true);
		Fragment newFragment = RulesFragment.getInstance(1);
		replaceFragment(newFragment, 1, animation);
	}

	public static void showFragment2(boolean animation)
	{
		setNavButtonsVisible(true);
		Fragment newFragment = LivelliFragment.newInstance(2);
		replaceFragment(newFragment, 2, animation);
	}

	/**
	 * The game and matchmaking screens leave the top-bar buttons as they were.
	 */
	public static void showFragment3(boolean animation)
	{
		Fragment newFragment = GameFragment.newInstance(3);
		replaceFragment(newFragment, 3, animation);
	}

	public static void showFragment4(boolean animation)
	{
		Fragment newFragment = MatchmakingFragment.newInstance(4);
		replaceFragment(newFragment, 4, animation);
	}

	private void showInitialFragment()
	{
		KingdomUtils.logDebug("THEKINGDOM-Main", "QUI METTIFRAGMENTCORRETTO " + currentFragmentIndex);
		switch (currentFragmentIndex)
		{
		case 0:
			showHomeFragment(false);
			break;
		case 1:
			showFragment1(false);
			break;
		case 2:
			showFragment2(false);
			break;
		case 3:
			showFragment3(false);
			break;
		case 4:
			showFragment4(false);
			break;
		}
	}

	/**
	 * Compares class names, not instances. If a fragment of the same class already fills the
	 * container, nothing is committed and currentFragmentIndex is unchanged. For example, calling
	 * showHomeFragment while home is showing only updates the buttons and currency. Exceptions,
	 * such as a null activity or a commit after the state is saved, are logged and the switch is
	 * dropped.
	 */
	private static void replaceFragment(Fragment fragment, int index, boolean animation)
	{
		try
		{
			KingdomUtils.logDebug("THEKINGDOM-Main", "ZIO CANTante " + fragment.isAdded());
			// replace only when a fragment of another class is shown
			Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
			if (currentFragment == null || !currentFragment.getClass().getName().equals(fragment.getClass().getName()))
			{
				KingdomUtils.logDebug("THEKINGDOM-Main", "ZIO CANTante AGGIUNGO FRAGMENT ");
				// The index changes only when a replace is committed, so showInitialFragment
				// reproduces the screen actually shown.
				MainActivity.currentFragmentIndex = index;
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
			}
		}
		catch (Exception ex)
		{
			KingdomUtils.logException("THEKINGDOM-Main", ex);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Keeps the latest intent so onResume reads its action and data, such as a MATCHMAKING
		// action or a link.
		setIntent(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		KingdomUtils.logDebug("THEKINGDOM-Main", "QUI onresume con FATTOx  " + launchStep);
		MainActivity.resumed = true;
		activity = this;

		// Read first: while a GameFragment is showing, all the refresh and routing below is
		// skipped.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);

		// One-shot flag, cleared before the restart so the restart does not repeat.
		if (OpzioniGlobali.restartApp == true)
		{
			OpzioniGlobali.restartApp = false;
			KingdomUtils.restartApp(activity, false);
		}

		try
		{
			SharedSettings.loadDeveloperOn(getApplicationContext());
			SharedSettings.loadDeveloperGame(getApplicationContext());
		}
		catch (Exception ex)
		{
		}
		if ((f instanceof GameFragment) == false)
		{
			// QUI CON GLI ANELLI
			try
			{
				OpzioniGlobali.anelloUsato = SharedSettings.loadRing(getApplicationContext(), SharedSettings.getFactionChoice(getApplicationContext()));
			}
			catch (Exception ex)
			{
				KingdomUtils.logException("THEKINGDOM-Main", ex);
			}

			updateCurrencyViews();

			if (SharedSettings.isGuest(activity.getApplicationContext()) == false)
			{
				// Picks the avatar array for faction 0, 1 or 2 and indexes it with that faction's
				// saved avatar number; any other faction value leaves the image unchanged.
				int dimavatar = (int) getResources().getDimension(R.dimen.avatar_top_bar);
				switch (SharedSettings.getFactionChoice(getApplicationContext()))
				{
				case 0:
					Picasso.with(activity).load(AvatarAdapter.avatarsNinja[OpzioniGlobali.avatar1]).resize(dimavatar, dimavatar)
							.into((ImageView) findViewById(R.id.guestButton));
					break;
				case 1:
					Picasso.with(activity).load(AvatarAdapter.avatarsCavalieri[OpzioniGlobali.avatar2]).resize(dimavatar, dimavatar)
							.into((ImageView) findViewById(R.id.guestButton));
					break;
				case 2:
					Picasso.with(activity).load(AvatarAdapter.avatarsMostri[OpzioniGlobali.avatar3]).resize(dimavatar, dimavatar)
							.into((ImageView) findViewById(R.id.guestButton));
					break;
				}
			}

			// A stored state of 0 marks a first access.
			if (SharedSettings.getFirstAccessState(activity.getApplicationContext()) == 0)
				OpzioniGlobali.primoaccesso = true;
			else
				OpzioniGlobali.primoaccesso = false;

			// launchStep becomes 2 at once, so coming back here does not start the intro again;
			// any data URI on the launch intent is passed on to it.
			if (MainActivity.launchStep == 0)
			{
				MainActivity.launchStep = 2;
				Intent myIntent = new Intent(getApplicationContext(), Activity_Splash_Intro.class);
				try
				{
					Uri target = getIntent().getData();
					if (target != null)
					{
						KingdomUtils.logDebug("THEKINGDOM-Main", "----------->>>> ho ricevuto link recovery!!!!!! " + target.toString());
						myIntent.setData(target);
					}
				}
				catch (Exception ex)
				{
					KingdomUtils.logException("THEKINGDOM-Main", ex);
				}
				startActivity(myIntent);
			}
			else if (MainActivity.launchStep == 1)
			{
				KingdomUtils.logDebug("THEKINGDOM-Main", "QUI CON WIZARD ??" + OpzioniGlobali.wizard);
				// While the wizard is pending, the game screen opens directly.
				if (OpzioniGlobali.wizard)
				{
					GameFactory.flagK = false;
					GameFactory.sound = true;
					MainActivity.showFragment3(true);
				}
				else
				{
					OpzioniGlobali.wizard_second = SharedSettings.getWizard2(getApplicationContext());
					// The action is cleared only when switching from another screen, so later
					// resumes fall through to showInitialFragment. If ensureEnoughCards fails, a
					// toast is shown instead of matchmaking.
					if (getIntent().getAction() != null && getIntent().getAction().toString().equals("MATCHMAKING"))
					{
						KingdomUtils.logDebug("THEKINGDOM-Main", "INTENT MATCHMAK");
						if ((f instanceof MatchmakingFragment) == false)
						{
							// AGGIUNGIFRAGMENTMATCHMAKING
							KingdomUtils.logDebug("THEKINGDOM-Main", "OK NON SN IN MM");
							getIntent().setAction(null);
							if (GameFactory.ensureEnoughCards(activity.getApplicationContext()) == true)
							{
								OpzioniGlobali.wizard = false;
								MainActivity.showFragment4(true);
							}
							else
							{
								Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.spiacenti_problema_accesso), Toast.LENGTH_LONG).show();
							}
						}
					}
					else
					{
						// Otherwise the last recorded screen is restored.
						showInitialFragment();
					}
				}
			}

		}
	}

	@Override
	protected void onPause()
	{
		MainActivity.resumed = false;
		// Music stops whenever the activity leaves the foreground.
		MusicPlayer.stopMusic(getApplicationContext(), false);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		MainActivity.resumed = false;
		// Static state is reset only on a real finish, not on a destroy for recreation, so a
		// recreated activity reopens the same screen.
		if (isFinishing())
		{
			MainActivity.launchStep = 0;
			MainActivity.currentFragmentIndex = 0;
			if (MainActivity.wakeLock != null)
			{
				KingdomUtils.releaseWakeLock(MainActivity.wakeLock);
				MainActivity.wakeLock = null;
			}
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		KingdomUtils.logDebug("THEKINGDOM-Main", "OK ENTRATO ");
		// The home menu item is consumed with no action.
		if (item.getItemId() == android.R.id.home)
		{
			KingdomUtils.logDebug("THEKINGDOM-Main", "OK PREMUTO INDIETRO");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		KingdomUtils.logDebug("THEKINGDOM-Main", "ENTRATO KEY d");
		// Only the first key-down of a press counts. While exitDialog is non-null, further presses
		// are consumed without building another dialog, because only one of its buttons clears the
		// field.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			KingdomUtils.logDebug("THEKINGDOM-Main", "onKeyDown Called");
			if (exitDialog == null)
			{
				exitDialog = new AlertDialog.Builder(activity, R.style.TheKingdom_Widget_Dialog_Alert);
				exitDialog.setTitle(activity.getString(R.string.sei_sicuro));
				exitDialog.setMessage(activity.getString(R.string.vuoi_davvero_uscire));
				// Not cancelable, so closing it always runs a button handler that resets
				// exitDialog.
				exitDialog.setCancelable(false);
				exitDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						exitDialog = null;
						activity.finish();
					}
				});
				exitDialog.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						exitDialog = null;
					}
				});

				// Passes the current system UI flags so the dialog keeps the immersive state.
				KingdomUtils.showImmersiveDialog(exitDialog.create(), activity.getWindow().getDecorView().getSystemUiVisibility());
			}
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
