package net.solmerix.android.thekingdom;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host (Robolectric) launches the game from MainActivity; on a first run the sign-up
 * panel gets the guest account a new user would choose, and it runs until home waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	@Test
	public void start()
	{
		Activity screen = new Host().reachHome();
		System.out.println("waiting for the user on: " + Host.describe(screen));
		if (Host.atHome(screen))
			System.out.println("home reached: gold " + ((TextView) screen.findViewById(R.id.textVieworo)).getText()
					+ ", gems " + ((TextView) screen.findViewById(R.id.textViewgemme)).getText());
	}
}
