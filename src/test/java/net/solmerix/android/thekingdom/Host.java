package net.solmerix.android.thekingdom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import com.android.vending.billing.PlayBillingStandIn;

import net.solmerix.android.thekingdom.game.GameFragment;
import net.solmerix.android.thekingdom.game.MainFragment;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.server.GameServerStub;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the Android system's part on Robolectric: starts the game-server stand-in and the launcher,
 * runs the main looper, and starts, resumes and finishes each activity the app asks for, as a device would.
 */
public final class Host
{
	/** The port of the app's own ai_server setting, where the server stand-in listens. */
	public static final int PORT = java.net.URI.create(RuntimeEnvironment.getApplication().getString(R.string.ai_server)).getPort();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();

	public static GameServerStub server()
	{
		return GameServerStub.start(PORT);
	}

	/** Starts the server and MainActivity on a touch screen (so focus goes as on a phone), then runs until the app waits for the user. */
	public Activity launch()
	{
		server();
		return start(new Intent(Intent.ACTION_MAIN));
	}

	/** Starts MainActivity with the given intent (the launcher's, or a link's), without the server, on a device with Play. */
	public Activity start(Intent intent)
	{
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", PlayBillingStandIn.class.getName()),
				Robolectric.setupService(PlayBillingStandIn.class).onBind(null));
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		push(Robolectric.buildActivity(MainActivity.class, intent), -1);
		return run(1500);
	}

	/**
	 * The first run as a user runs it: from the launcher, "yes" to the start-up questions, back on
	 * other notices (the one that Play services are missing), a guest
	 * account on the sign-up panel, the daily rewards closed, the tutorial left with the back key,
	 * until home is up and waits for the user.
	 */
	public MainActivity reachHome()
	{
		return (MainActivity) play(launch(), Host::atHome);
	}

	/** Plays on from screen as reachHome does, until done holds for the screen on top. */
	public Activity play(Activity screen, Predicate<Activity> done)
	{
		for (int i = 0; i < 400 && !done.test(screen); i++)
		{
			Dialog dialog = ShadowDialog.getLatestDialog();
			View guest = screen.findViewById(R.id.buttonguest);
			View close = screen instanceof MainActivity ? null : screen.findViewById(R.id.imageButton_RicompenseExit);
			if (close == null && !(screen instanceof MainActivity))
				close = screen.findViewById(R.id.imageButtonExit);
			if (dialog instanceof AlertDialog && dialog.isShowing())
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			else if (dialog != null && dialog.isShowing())
				dialog.onBackPressed();
			else if (guest != null && guest.isShown())
				guest.performClick();
			else if (close != null && close.isShown())
				close.performClick();
			else if (screen instanceof MainActivity && fragment(screen) instanceof GameFragment)
				back(screen);
			screen = run(250);
		}
		return screen;
	}

	/**
	 * A new install in a new process: Robolectric gives each test new preferences and files, but the
	 * app's static fields outlive a test in one JVM; this clears the preferences the app holds and
	 * sets the start-up statics back to their initial values.
	 */
	public static void freshInstall()
	{
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPreferences().edit().clear().commit();
		MainActivity.launchStep = 0;
		MainActivity.currentFragmentIndex = 0;
		OpzioniGlobali.oroattuale = 0;
		OpzioniGlobali.gemmettuale = 0;
		OpzioniGlobali.mostraInfoWeb = true;
		OpzioniGlobali.restartApp = false;
	}

	/** The device's back key: down and up through the activity's window to the focused view. */
	public static void back(Activity screen)
	{
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public static boolean atHome(Activity screen)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return screen instanceof MainActivity && fragment(screen) instanceof MainFragment && (dialog == null || !dialog.isShowing());
	}

	public static Fragment fragment(Activity screen)
	{
		return ((MainActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The home key, then the app's icon again: the top screen stops and comes back. */
	public void leaveAndReturn()
	{
		stack.get(stack.size() - 1).pause().stop().restart().resume();
	}

	/** The activity on top, or null once the app has closed. */
	public Activity top()
	{
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the looper, the clock and the network until nothing new happens for quietMs of app time. */
	public Activity run(long quietMs)
	{
		long quiet = 0;
		while (quiet < quietMs && !stack.isEmpty())
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (step())
				quiet = 0;
			else
			{
				quiet += 50;
				try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
			}
		}
		return top();
	}

	/** Waits until the top activity is of the given class, for at most maxMs of app time. */
	public <T extends Activity> T runUntil(Class<T> cls, long maxMs)
	{
		for (long t = 0; t < maxMs && top() != null && !cls.isInstance(top()); t += 250)
			run(250);
		return cls.cast(top());
	}

	private boolean step()
	{
		Activity top = top();
		if (top.isFinishing())
		{
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			int requestCode = requestCodes.remove(requestCodes.size() - 1);
			if (!paused.remove(done))
				done.pause();
			done.stop().destroy();
			if (stack.isEmpty())
				return false;
			ShadowActivity finished = shadowOf(done.get());
			if (requestCode >= 0)
				shadowOf(top()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
			if (shadowOf(top()).peekNextStartedActivityForResult() == null)
			{
				paused.remove(stack.get(stack.size() - 1));
				stack.get(stack.size() - 1).resume();
				System.out.println("screen up: " + describe(top()));
			}
			return true;
		}
		ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
		if (next != null && next.intent.getComponent() != null)
		{
			try
			{
				Class<? extends Activity> cls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
				if (paused.add(stack.get(stack.size() - 1)))
					stack.get(stack.size() - 1).pause();
				push(Robolectric.buildActivity(cls, next.intent), next.requestCode);
			}
			catch (ClassNotFoundException e)
			{
				throw new IllegalStateException("no activity " + next.intent.getComponent(), e);
			}
			return true;
		}
		return false;
	}

	private void push(ActivityController<? extends Activity> controller, int requestCode)
	{
		stack.add(controller);
		requestCodes.add(requestCode);
		controller.setup();
		System.out.println("screen up: " + describe(controller.get()));
	}

	public static String describe(Activity activity)
	{
		String name = activity.getClass().getSimpleName();
		if (activity instanceof MainActivity)
		{
			Fragment f = fragment(activity);
			if (f != null)
				name += " / " + f.getClass().getSimpleName();
		}
		return name;
	}
}
