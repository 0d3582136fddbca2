/*
 * Walks the home hub in one test. It checks the account values shown, opens each button's screen
 * and comes back, opens and leaves the level map and matchmaking, opens the rules, and checks the
 * back-key exit confirmation. The home reference is reassigned after each screen returns, because
 * later lookups use the MainActivity that host.runUntil gives back. The two text helpers read a
 * TextView by id, or the first text found depth-first in a view tree.
 */
package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.MessageFormat;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeFazioni;
import net.solmerix.android.thekingdom.act.Activity_Classifica;
import net.solmerix.android.thekingdom.act.Activity_ListaAnelli;
import net.solmerix.android.thekingdom.act.Activity_Negozio;
import net.solmerix.android.thekingdom.act.Activity_Obbiettivi;
import net.solmerix.android.thekingdom.act.Activity_Option;
import net.solmerix.android.thekingdom.act.Activity_Pesca_Nuove_Carte;
import net.solmerix.android.thekingdom.act.Activity_Scrigni;
import net.solmerix.android.thekingdom.act.Activity_Tab_Crea_Mazzo;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.server.GameServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 12-14: the home hub and its buttons, the rules screen, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
	@Test
	public void homeShowsTheAccountOpensEachScreenShowsTheRulesAndExitsOnConfirm()
	{
		Host host = new Host();
		MainActivity home = host.reachHome();

		// gold, gems, king card, and the badge of objectives to claim (vote, like)
		assertTrue(OpzioniGlobali.oroattuale >= 400);
		// The expected text uses MessageFormat's number format, which groups digits by locale
		// (1234 becomes "1,234" in English), so the label must be formatted the same way.
		assertEquals(MessageFormat.format("{0}", OpzioniGlobali.oroattuale), text(home, R.id.textVieworo));
		assertEquals(MessageFormat.format("{0}", OpzioniGlobali.gemmettuale), text(home, R.id.textViewgemme));
		assertNotNull(((ImageView) home.findViewById(R.id.imageViewRegnanteMain)).getDrawable());
		// The badge's drawable is matched by the resource it was created from, read through
		// Robolectric's shadow, since a drawable has no id of its own.
		assertEquals(R.drawable.res_main_obbiettivi_anim_2d,
				shadowOf(((ImageView) home.findViewById(R.id.imageviewObb)).getDrawable()).getCreatedFromResId());

		// buttons and screens are parallel arrays, so entry i of one pairs with entry i of the
		// other. Both button_negozio and gemme_frame expect the shop screen.
		int[] buttons = {R.id.button_fazioni, R.id.button_pesca_carte, R.id.button_negozio, R.id.gemme_frame, R.id.imageViewClassifica,
				R.id.imageViewScrigni, R.id.imageViewModificaMazzo, R.id.imageViewModificaAnelli, R.id.imageviewObb, R.id.imageViewBtOpz};
		Class<?>[] screens = {Activity_ChangeFazioni.class, Activity_Pesca_Nuove_Carte.class, Activity_Negozio.class, Activity_Negozio.class,
				Activity_Classifica.class, Activity_Scrigni.class, Activity_Tab_Crea_Mazzo.class, Activity_ListaAnelli.class,
				Activity_Obbiettivi.class, Activity_Option.class};
		for (int i = 0; i < buttons.length; i++)
		{
			home.findViewById(buttons[i]).performClick();
			// host.run returns the activity on top after 1500 ms, which must be the screen paired
			// with the button.
			Activity screen = host.run(1500);
			assertSame(screens[i], screen.getClass());
			screen.onBackPressed();
			// Waits up to 5000 ms for MainActivity to be on top again and keeps that instance,
			// because the next button is looked up in it.
			home = host.runUntil(MainActivity.class, 5000);
			assertTrue(Host.fragment(home) instanceof MainFragment);
		}
		home.findViewById(R.id.button_vs_cpu).performClick();
		host.run(500);
		assertTrue(Host.fragment(home) instanceof LivelliFragment);
		home.findViewById(R.id.imageViewBtBack).performClick();
		host.run(500);
		assertTrue(Host.fragment(home) instanceof MainFragment);
		// no opponent comes near while the screen polls, however slow the machine, so exit asks nothing
		GameServerStub.botDelayMs = 3600000;
		home.findViewById(R.id.button_multiplayer).performClick();
		// a starter deck is weak: the warning lets the user enter all the same
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the queued main-thread tasks so the fragment switch has happened before the check.
		ShadowLooper.idleMainLooper();
		assertTrue(Host.fragment(home) instanceof MatchmakingFragment);
		Host.fragment(home).getView().findViewById(R.id.imageButton_exitMatchMaking).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(Host.fragment(home) instanceof MainFragment);

		// the rules, in the layout, fonts and strings of the resources
		Host.fragment(home).getView().findViewById(R.id.imageViewRegole).performClick();
		host.run(500);
		View rules = Host.fragment(home).getView();
		assertTrue(Host.fragment(home) instanceof RulesFragment);
		assertEquals(home.getString(R.string.regole_testo), text(rules));
		// The font is checked on the gold label through the shadow typeface's family name, showing
		// the app font is applied to the hub.
		assertEquals("font_Chewy.ttf", shadowOf(((TextView) home.findViewById(R.id.textVieworo)).getTypeface()).getFontDescription().getFamilyName());
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageViewBtBack).getVisibility());
		home.findViewById(R.id.imageViewBtBack).performClick();
		host.run(500);
		assertTrue(Host.fragment(home) instanceof MainFragment);

		// back asks first; "annulla" stays, "ok" closes the app
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(300);
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		// A new dialog must appear on each back press; comparing against the first one shows it
		// was not simply reshown.
		assertTrue(again != confirm && again.isShowing());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's finish runs only once the main looper is idled.
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}

	private static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Searches depth-first and returns the first TextView's text, or null if the tree has none.
	 * The rules check therefore relies on the rules text being the first TextView in the fragment.
	 */
	private static String text(View v)
	{
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		// The instanceof test is part of the loop condition, so a view that is neither a TextView
		// nor a ViewGroup returns null at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			String s = text(((ViewGroup) v).getChildAt(i));
			if (s != null)
				return s;
		}
		return null;
	}
}
