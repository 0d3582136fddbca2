/*
 * Delivers a matchmaking push to ListenerService as GCM would, as extras of a start intent, and
 * checks that one notification is posted. The notification's content intent is then handed to the
 * already running home activity through the pause, new intent, resume callbacks, and matchmaking
 * must become the current fragment. home must be set before push, which builds its intent and
 * looks up the notification service from it.
 */
package net.solmerix.android.thekingdom.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.game.MatchmakingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** A matchmaking push shows a notification, and tapping it opens matchmaking. */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingPushTest
{
	/**
	 * Set by the test from reachHome before push reads it.
	 */
	private MainActivity home;

	/** Hands a topic message to the listener service as GCM does: the extras of a start intent. */
	private ShadowNotificationManager push(String username, long sentMs)
	{
		// The sender and a current date are given, so the push is neither the user's own nor
		// stale.
		Intent message = new Intent(home, ListenerService.class)
				.putExtra("from", "/topics/" + home.getString(R.string.topic_matchmaking))
				.putExtra("username", username)
				.putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(new Date(sentMs)));
		Robolectric.buildService(ListenerService.class, message).create().startCommand(0, 1).destroy();
		// Returned after destroy so the test can read the posted notification and its content
		// intent.
		return shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void tappingThePushOpensMatchmaking()
	{
		Host host = new Host();
		home = host.reachHome();
		ShadowNotificationManager shown = push("rival@z.eu", System.currentTimeMillis());
		assertEquals(1, shown.size());

		// the system hands the tapped notification's intent to the running activity
		Intent tap = shadowOf(shown.getNotification(0).contentIntent).getSavedIntent();
		// The platform pauses a resumed activity before calling onNewIntent and resumes it
		// afterwards, so the callbacks follow that order.
		Instrumentation system = InstrumentationRegistry.getInstrumentation();
		system.callActivityOnPause(home);
		system.callActivityOnNewIntent(home, tap);
		system.callActivityOnResume(home);
		// Half a second lets the fragment switch to matchmaking complete before the check.
		host.run(500);
		assertTrue(Host.fragment(home) instanceof MatchmakingFragment);
	}
}
