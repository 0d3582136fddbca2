/*
 * Robolectric test of the options screen. It checks that the sound and quality settings persist,
 * that match notifications subscribe or unsubscribe a topic and set an alarm according to their
 * hour window, that a nickname changed elsewhere is refused, that the developer panel toggles with
 * a promo code, and that the tutorial replays. The notification part depends on runServices, which
 * starts each IntentService the app queued the way the system would. It then reads the subscribed
 * topics from shared preferences and the next alarm from the AlarmManager shadow, and compares the
 * alarm with next(), which computes the next time the clock shows a given hour. options is the
 * open options screen used by the helpers.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.game.GameFragment;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15, 16, 20 and 21 on the options screen, and the nickname refused once it was changed elsewhere (17). */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	private Host host;
	private Activity_Option options;

	@Test
	public void settingsAreKeptNotificationsFollowTheirWindowDeveloperPanelAndTutorialReplay() throws Exception
	{
		host = new Host();
		MainActivity home = host.reachHome();
		options = open(home);

		// four boxes off, low quality on with two of its three boxes
		for (int box : new int[]{R.id.checkBoxMusica, R.id.checkBoxMusicaInGame, R.id.checkBoxEffettoSonoro, R.id.checkBoxSpiegazioni})
			options.findViewById(box).performClick();
		// The low-quality switch opens a dialog with all three boxes checked; unchecking "no
		// colori" leaves two.
		options.findViewById(R.id.switchRisolution).performClick();
		AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int box : new int[]{R.id.checkBoxbassaRisoluzione, R.id.checkBoxNoAnimazioni, R.id.checkBoxNoColori})
			assertTrue(((CheckBox) quality.findViewById(box)).isChecked());
		quality.findViewById(R.id.checkBoxNoColori).performClick();
		quality.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		options.findViewById(R.id.imageButton_ImpostazioniBack).performClick();
		home = host.runUntil(MainActivity.class, 3000);
		// The four settings were stored as off once the screen closed.
		assertFalse(SharedSettings.getMusic(home) || SharedSettings.getMusicInGame(home) || SharedSettings.getSoundEffect(home) || SharedSettings.getOpponentComms(home));
		// Opening the rules and coming back gives the globals a chance to reflect the stored
		// settings, which are checked next.
		home.findViewById(R.id.imageViewRegole).performClick();
		host.run(500);
		home.findViewById(R.id.imageViewBtBack).performClick();
		host.run(500);
		assertFalse(OpzioniGlobali.musica || OpzioniGlobali.musicaingame || OpzioniGlobali.effettisonori || OpzioniGlobali.dialogcomunicazioneavversariocarte);
		assertTrue(OpzioniGlobali.bassa_risoluzione && OpzioniGlobali.no_animazioni_in_game && !OpzioniGlobali.no_colori_in_game);
		options = open(home);
		assertFalse(((CheckBox) options.findViewById(R.id.checkBoxMusica)).isChecked());
		// A reopened screen restores the stored state of the boxes and the switch.
		assertTrue(((android.widget.CompoundButton) options.findViewById(R.id.switchRisolution)).isChecked());

		// off unsubscribes the topic; on for the whole day subscribes it; a window
		// subscribes inside it until its end, and outside it waits for its start
		String topic = "/topics/" + options.getString(R.string.topic_matchmaking);
		CheckBox notifications = options.findViewById(R.id.checkBoxNotifiche);
		CheckBox window = options.findViewById(R.id.checkBoxNotificheOrario);
		// Both boxes start checked, and turning notifications off also unchecks the window box.
		assertTrue(notifications.isChecked() && window.isChecked());
		notifications.performClick();
		assertFalse(window.isChecked());
		runServices();
		assertFalse(topics().contains(topic));
		notifications.performClick();
		runServices();
		assertTrue(topics().contains(topic));
		// Notifications on all day subscribe without scheduling an alarm.
		assertEquals(null, shadowOf((AlarmManager) options.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
		window.performClick();
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The window starts after now and runs one hour, e.g. at 14:37 it is 15:00–16:00, so the
		// topic stays off and the alarm waits for 15:00.
		setWindow(hour + 1, hour + 2);
		runServices();
		assertFalse(topics().contains(topic));
		assertEquals(next(hour + 1), alarm());
		// A window from this hour to the next contains now, so the topic is on and the alarm falls
		// on its end, hour + 1.
		setWindow(hour, hour + 1);
		runServices();
		assertTrue(topics().contains(topic));
		assertEquals(next(hour + 1), alarm());
		// The start hour shows zero-padded, e.g. hour 9 as "09:00".
		assertEquals(String.format("%02d:00", hour % 24), ((TextView) options.findViewById(R.id.textViewOrarioInizioNotReal)).getText().toString());
		// a window over midnight (its end before its start in the day) is still on after midnight, until its end;
		// the service reads the real clock, so the window is set around the hour it is now
		setWindow(hour + 2, hour + 1);
		runServices();
		assertTrue(topics().contains(topic));
		assertEquals(next(hour + 1), alarm());

		// a nickname already changed for this account elsewhere is refused with its message
		String csrf = options.getString(R.string.csrfmiddlewaretoken);
		// The nickname is first changed through the server directly, using the CSRF token the app
		// stored, so the app's own change below must fail.
		request(options.getString(R.string.ai_server_ssl) + "/ai/aggiorna_nickname/",
				"nickname=Altrove&" + csrf + "=" + AppPreferences.getInstance(options).get(csrf, ""));
		options.findViewById(R.id.textViewutente).performClick();
		host.run(300);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextNome)).setText("Nuovo");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
		assertEquals(options.getString(R.string.spiacente_cambio_nick_solo_una_volta), ShadowToast.getTextOfLatestToast());
		// The refused change leaves the stored name empty.
		assertEquals("", SharedSettings.getName(options));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// the panel shows only for the code the code knows; its settings are kept
		assertEquals(View.GONE, options.findViewById(R.id.linlayDeveloper).getVisibility());
		promo("dev_code_placeholder");
		assertEquals(View.VISIBLE, options.findViewById(R.id.linlayDeveloper).getVisibility());
		options.findViewById(R.id.checkBoxGiocaDaSolo).performClick();
		// The load calls copy the stored developer flags into OpzioniGlobali, so the asserts read
		// what was saved.
		SharedSettings.loadDeveloperGame(options);
		assertTrue(OpzioniGlobali.developer_game);
		// The same code a second time hides the panel, and both developer flags load as off.
		promo("dev_code_placeholder");
		assertEquals(View.GONE, options.findViewById(R.id.linlayDeveloper).getVisibility());
		SharedSettings.loadDeveloperOn(options);
		SharedSettings.loadDeveloperGame(options);
		assertFalse(OpzioniGlobali.developer_on || OpzioniGlobali.developer_game);

		// replay the tutorial, which starts over with its welcome
		options.findViewById(R.id.buttonwizard).performClick();
		home = host.runUntil(MainActivity.class, 3000);
		host.run(1000);
		// The tutorial restarts in a GameFragment with its welcome dialog showing.
		assertTrue(Host.fragment(home) instanceof GameFragment);
		AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		assertEquals(home.getString(R.string.wizard_intro), ((TextView) welcome.findViewById(R.id.textViewComunicazioni_1)).getText().toString());
	}

	private Activity_Option open(MainActivity home)
	{
		home.findViewById(R.id.imageViewBtOpz).performClick();
		return host.runUntil(Activity_Option.class, 3000);
	}

	private void promo(String code)
	{
		options.findViewById(R.id.buttonpromo).performClick();
		AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) promo.findViewById(R.id.editTextNome)).setText(code);
		promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
	}

	private void setWindow(int start, int end)
	{
		int[] rows = {R.id.linlayOrarioInizioNot, R.id.linlayOrarioFineNot};
		// %24 wraps hours past 23, e.g. hour + 2 at 23 becomes 1.
		int[] hours = {start % 24, end % 24};
		for (int i = 0; i < 2; i++)
		{
			options.findViewById(rows[i]).performClick();
			TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
			// updateTime only sets the picker; pressing positive makes the screen take the time.
			picker.updateTime(hours[i], 0);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	/** Runs the services the app started, as the system would, until none is left. */
	private void runServices() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// Stops after 10 rounds with no new service, each about 100 ms of real time and 100 ms of
		// host time; every started service resets the count.
		for (int quiet = 0; quiet < 10; quiet++)
		{
			Intent intent = shadowOf(app).getNextStartedService();
			if (intent != null)
			{
				quiet = 0;
				// The queued intent's component names the class, which must be an IntentService
				// subclass.
				Class<? extends IntentService> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			}
			// The sleep and host.run let the service's work and any follow-up starts finish before
			// the next check.
			Thread.sleep(100);
			host.run(100);
		}
	}

	private Set<String> topics()
	{
		// Subscribed topics are read back as the "topics" set in these preferences, empty when
		// none was written.
		return RuntimeEnvironment.getApplication().getSharedPreferences("gcm_pubsub_stand_in", Context.MODE_PRIVATE)
				.getStringSet("topics", Collections.<String>emptySet());
	}

	private long alarm()
	{
		return shadowOf((AlarmManager) options.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getTriggerAtMs();
	}

	/** The next time the clock shows hour:00. */
	private static long next(int hour)
	{
		Calendar now = Calendar.getInstance();
		Calendar at = (Calendar) now.clone();
		at.set(Calendar.HOUR_OF_DAY, hour % 24);
		at.set(Calendar.MINUTE, 0);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		// If hour:00 today is now or already past, the next one is tomorrow: at 14:37, hour 14
		// gives tomorrow 14:00 and hour 15 gives today 15:00.
		if (!at.after(now))
			at.add(Calendar.DATE, 1);
		return at.getTimeInMillis();
	}

	private static void request(String url, String form) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream())
		{
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The body or the error stream is read through to complete the request; its status is not
		// checked.
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream())
		{
			in.readAllBytes();
		}
	}
}
