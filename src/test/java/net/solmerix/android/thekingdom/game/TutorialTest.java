/*
 * Plays through the first run's guided tutorial by polling the current screen every 500 ms of
 * simulated time and acting on whatever blocks progress. Each pass handles, in this priority, a
 * showing AlertDialog, a showcase step, the guest button, an exit button, or a stuck board. The
 * text of every showcase step is collected and compared in order against STEPS. At the end both
 * wizard flags must be cleared and the entered name saved.
 */
package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** The first run's tutorial, a scripted match, then the tours of home, options, draw cards, chests and deck. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest
{
	/**
	 * Expected step texts in the order they appear; wizard_15 to wizard_17 recur three times
	 * because those steps are shown again. Each entry is matched with contains, not equals.
	 */
	private static final int[] STEPS = {R.string.wizard_01, R.string.wizard_02, R.string.wizard_03, R.string.wizard_04a, R.string.wizard_05,
			R.string.wizard_06, R.string.wizard_07, R.string.wizard_08, R.string.wizard_09, R.string.wizard_10, R.string.wizard_11,
			R.string.wizard_12a, R.string.wizard_13, R.string.wizard_14, R.string.wizard_15, R.string.wizard_16, R.string.wizard_17,
			R.string.wizard_18, R.string.wizard_19a, R.string.wizard_15, R.string.wizard_16, R.string.wizard_17, R.string.wizard_20,
			R.string.wizard_21, R.string.wizard_22, R.string.wizard_15, R.string.wizard_16, R.string.wizard_17, R.string.wizard_23,
			R.string.wizard_24, R.string.wizard_25, R.string.wizard_complimenti_finito,
			R.string.wizard_26, R.string.wizard_27, R.string.wizard_28, R.string.wizard_28b, R.string.wizard_29, R.string.wizard_30,
			R.string.wizard_31, R.string.wizard_32, R.string.wizard_33, R.string.wizard_34, R.string.wizard_35, R.string.wizard_36,
			R.string.wizard_37, R.string.wizard_38, R.string.wizard_39, R.string.wizard_40, R.string.wizard_41, R.string.wizard_42,
			R.string.wizard_43, R.string.wizard_44, R.string.wizard_45};

	@Test
	public void firstRunTeachesAScriptedMatchThenToursEachScreenOneStepPerDismiss()
	{
		// the device plays the game's sounds (the CPU's pass in the scripted match plays one)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// the three cards drawn with gems share child animations, which only drawn frames move, as on a device
		ShadowView.setUseRealViewAnimations(true);
		// Both switches are needed together: real animations advance only when real draw passes
		// happen.
		ShadowView.setUseRealDrawTraversals(true);
		Host host = new Host();
		Activity screen = host.launch();
		List<String> steps = new ArrayList<>();
		// At most 500 passes of 500 ms; idle counts passes since a dialog, a step or a scroll was
		// last handled, and clicks on guest or exit do not reset it.
		for (int i = 0, idle = 0; i < 500 && steps.size() < STEPS.length; i++, idle++)
		{
			Dialog dialog = ShadowDialog.getLatestDialog();
			MaterialShowcaseView step = find(MaterialShowcaseView.class, screen.getWindow().getDecorView());
			View guest = screen.findViewById(R.id.buttonguest);
			// Off the home activity, the rewards screen's exit is tried first, then the generic
			// exit button.
			View close = screen instanceof MainActivity ? null : screen.findViewById(R.id.imageButton_RicompenseExit);
			if (close == null && !(screen instanceof MainActivity))
				close = screen.findViewById(R.id.imageButtonExit);
			if (dialog instanceof AlertDialog && dialog.isShowing())
			{
				idle = 0;
				// A name dialog left empty would not let the tutorial go on, so a name is typed
				// in; the same name is asserted at the end.
				EditText name = dialog.findViewById(R.id.editTextNome);
				if (name != null && name.length() == 0)
					name.setText("Allievo");
				Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
				// Only a shown positive button is clicked; a dialog without one is left to the
				// following passes.
				if (button != null && button.isShown())
					button.performClick();
			}
			else if (step != null)
			{
				idle = 0;
				// find for TextView skips buttons, so this is the step's message, not its dismiss
				// button's label.
				steps.add(find(TextView.class, step).getText().toString());
				find(Button.class, step).performClick();
			}
			else if (guest != null && guest.isShown())
				guest.performClick();
			else if (close != null && close.isShown())
				close.performClick();
			else if (idle > 5 && screen instanceof MainActivity && Host.fragment(screen) instanceof GameFragment)
			{
				// nothing draws here, so the board's smooth scroll to the next step never moves: the user swipes it
				ScrollView board = screen.findViewById(R.id.scroll_game);
				// Alternates the board between its top and a large offset past the bottom each
				// time it stays idle for more than five passes.
				board.scrollTo(0, board.getScrollY() == 0 ? 10000 : 0);
				idle = 0;
			}
			// host.run returns the activity now in front, so screen follows each screen change.
			screen = host.run(500);
		}
		assertEquals(STEPS.length, steps.size());
		for (int i = 0; i < STEPS.length; i++)
			assertTrue(i + ": " + steps.get(i), steps.get(i).contains(screen.getString(STEPS[i])));
		assertFalse(SharedSettings.getWizard(screen) || SharedSettings.getWizard2(screen));
		assertEquals("Allievo", SharedSettings.getName(screen));
	}

	/**
	 * Depth-first, pre-order search returning the first match, or null if none. Button extends
	 * TextView, so a Button is skipped when a TextView is asked for.
	 */
	private static <T extends View> T find(Class<T> cls, View v)
	{
		if (cls.isInstance(v) && !(cls == TextView.class && v instanceof Button))
			return cls.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			T found = find(cls, ((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
