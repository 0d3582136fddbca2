/*
 * Feeds matchmaking topic messages to ListenerService as a started service and counts the
 * notifications each one leaves. push cancels everything after counting, so each call sees only
 * its own result. The test stores the user's own name, then sends pushes with varying sender and
 * send time to check the filters listed in the class comment.
 */
package net.solmerix.android.thekingdom.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push rules: none for one's own search, none older than 60 s, at most one a minute. */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingPushRulesTest
{
	private final Context app = RuntimeEnvironment.getApplication();
	private final NotificationManager shown = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Returns how many notifications are showing after one push; sentMs becomes the message's date
	 * with a zone offset.
	 */
	private int push(String username, long sentMs)
	{
		Intent message = new Intent(app, ListenerService.class)
				.putExtra("from", "/topics/" + app.getString(R.string.topic_matchmaking))
				.putExtra("username", username)
				.putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(new Date(sentMs)));
		// A full create, start, destroy lifecycle; the notification count is read after destroy.
		Robolectric.buildService(ListenerService.class, message).create().startCommand(0, 1).destroy();
		int n = shadowOf(shown).size();
		shown.cancelAll();
		return n;
	}

	@Test
	public void ignoresOwnStaleAndRepeatedPushes()
	{
		AppPreferences.getInstance(app).putValueAndCommit(app.getString(R.string.shared_username), "me@z.eu", true);
		long now = System.currentTimeMillis();
		// Own name: no notification. A push 90 s old is dropped, while a fresh one from another
		// user shows one.
		assertEquals(0, push("me@z.eu", now));
		assertEquals(0, push("rival@z.eu", now - 90000));
		assertEquals(1, push("rival@z.eu", now));
		// A push 30 s after the shown one gives none, while one 61 s after it gives one.
		assertEquals(0, push("other@z.eu", now + 30000));
		assertEquals(1, push("other@z.eu", now + 61000));
	}
}
