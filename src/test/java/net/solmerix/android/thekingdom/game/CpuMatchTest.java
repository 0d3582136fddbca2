package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import it.moondroid.coverflow.components.ui.containers.EndlessLoopAdapterContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Level 1 against its CPU from home: the hand screen, who starts, the plays, the king's
 * ability, passing and the rounds; a lost match replayed and won, the reward, the missions, the
 * next level saved and sent to the server, the next match's map; a later loss left with "exit".
 */
@RunWith(RobolectricTestRunner.class)
public class CpuMatchTest
{
	static final int[] HAND = {R.id.imageViewcarta, R.id.imageViewcarta2, R.id.imageViewcarta3, R.id.imageViewcarta4, R.id.imageViewcarta5,
			R.id.imageViewcarta6, R.id.imageViewcarta7, R.id.imageViewcarta8, R.id.imageViewcarta9, R.id.imageViewcarta10};

	static View button(Dialog d, int which)
	{
		return d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
				: d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which) : null;
	}

	static boolean visible(View v)
	{
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	/** A tap on a cover flow's item: the library keeps the app's listener in its own field. */
	static void tapItem(AdapterView<?> flow, int position)
	{
		try
		{
			Field f = EndlessLoopAdapterContainer.class.getDeclaredField("mOnItemClickListener");
			f.setAccessible(true);
			((AdapterView.OnItemClickListener) f.get(flow)).onItemClick(flow, flow.getAdapter().getView(position, null, flow), position, position);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The hand screen: one card sent back for another, then closed; a lucky deal gives the strongest units if asked. */
	static void changeOneCard(Host host, boolean lucky)
	{
		Activity_ChangeCards_New screen = host.runUntil(Activity_ChangeCards_New.class, 3000);
		assertEquals(10, OpzioniGame.listacarte.size());
		List<Carta> dealt = new ArrayList<>(OpzioniGame.listacarte);
		tapItem((AdapterView<?>) screen.findViewById(R.id.coverflow), 0);
		button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(100);
		dealt.removeAll(OpzioniGame.listacarte);
		assertEquals(1, dealt.size());
		assertTrue(OpzioniGame.mazzo.contains(dealt.get(0)));
		if (lucky)
		{
			List<Carta> all = new ArrayList<>(OpzioniGame.listacarte);
			all.addAll(OpzioniGame.mazzo);
			all.sort((a, b) -> (b.cartaspeciale ? -1 : b.valore) - (a.cartaspeciale ? -1 : a.valore));
			OpzioniGame.listacarte.clear();
			OpzioniGame.listacarte.addAll(all.subList(0, 10));
			OpzioniGame.mazzo.removeAll(OpzioniGame.listacarte);
		}
		screen.findViewById(R.id.imageButton_ChangeCardsNewExit).performClick();
		host.run(300);
	}

	/** Taps the hand card (or king) view and plays it from the zoomed panel, if the panel offers it. */
	static void tapAndPlay(Host host, GameFragment game, View card)
	{
		card.performClick();
		host.run(800);
		View play = game.animView == null ? null : game.animView.findViewById(R.id.buttonokgiocacarta);
		if (play != null && play.isShown())
			play.performClick();
		else
			game.clearCardViews();
	}

	/**
	 * Plays until the result dialog: strongest unit first, the king's ability in round 2, passing once ahead;
	 * or, not to win, passes at once.
	 */
	static Dialog play(Host host, MainActivity screen, GameFragment game, boolean toWin)
	{
		for (int step = 0; step < 400; step++)
		{
			host.run(300);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing())
			{
				if (game.finished)
					return d;
				if (visible(button(d, DialogInterface.BUTTON_POSITIVE)))
					button(d, DialogInterface.BUTTON_POSITIVE).performClick();
				continue;
			}
			if (game.actionsDisabled || game.playerPassed || game.cardInvisible || game.aiBusy)
				continue;
			if (toWin && game.gameOutcome + game.cpuRoundWins + game.pareggio == 1 && !game.cpuHiddenHand)
			{
				tapAndPlay(host, game, screen.findViewById(R.id.imageViewCartaCapo));
				screen.findViewById(R.id.imageViewCartaCapo).performClick();
				assertEquals(screen.getString(R.string.abilita_gia_usata_in_partita).toUpperCase(), ShadowToast.getTextOfLatestToast());
				continue;
			}
			View best = null;
			for (int id : HAND)
			{
				View v = screen.findViewById(id);
				if (visible(v) && v.getTag() instanceof Carta && !((Carta) v.getTag()).cartaspeciale
						&& (best == null || ((Carta) v.getTag()).valore > ((Carta) best.getTag()).valore))
					best = v;
			}
			if (best == null || !toWin || game.playerRoundScore > game.cpuRoundScore + (game.opponentPassed ? 0 : 12))
				screen.findViewById(R.id.buttonPassa).performLongClick();
			else
				tapAndPlay(host, game, best);
		}
		throw new AssertionError("the match did not end");
	}

	@Test
	public void winLevelOne()
	{
		Host host = new Host();
		MainActivity home = host.reachHome();
		String user = (String) AppPreferences.getInstance(home).get(home.getString(R.string.shared_username), "");
		int gold = OpzioniGlobali.oroattuale;
		home.findViewById(R.id.button_vs_cpu).performClick();
		host.run(500);
		home.findViewById(R.id.imageViewliv1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonokGioca).performClick();
		changeOneCard(host, false);
		Dialog result = play(host, home, (GameFragment) Host.fragment(home), false);
		assertFalse(visible(button(result, DialogInterface.BUTTON_POSITIVE)));
		assertEquals(gold, OpzioniGlobali.oroattuale);
		// the CPU's draw can still beat a strong hand now and then: the player replays the level, as a user would
		for (int tries = 0; tries < 3 && OpzioniGlobali.oroattuale == gold; tries++)
		{
			button(result, DialogInterface.BUTTON_NEUTRAL).performClick();
			host.run(300);
			changeOneCard(host, true);
			result = play(host, home, (GameFragment) Host.fragment(home), true);
		}
		int reward = OpzioniGlobali.oroattuale - gold;
		assertTrue(reward >= 20);
		assertTrue(((TextView) result.findViewById(R.id.textViewComunicazioni_1)).getText().toString().contains(" " + reward + " "));
		assertEquals(1, SharedSettings.getLevel(home));
		host.run(1000);
		assertEquals(1, Host.server().level(user));
		assertEquals(OpzioniGlobali.oroattuale, Host.server().gold(user));
		assertTrue(Host.server().missions(user).startsWith("1"));

		button(result, DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		assertTrue(Host.fragment(home) instanceof LivelliFragment);
		assertTrue(home.findViewById(R.id.imageViewliv2).isShown());
		assertNotEquals(View.VISIBLE, home.findViewById(R.id.imageViewliv3).getVisibility());

		// losing level 1 again keeps the level reached, here and on the server
		home.findViewById(R.id.imageViewliv1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonokGioca).performClick();
		changeOneCard(host, false);
		button(play(host, home, (GameFragment) Host.fragment(home), false), DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(1000);
		assertTrue(Host.atHome(home));
		assertEquals(1, SharedSettings.getLevel(home));
		assertEquals(1, Host.server().level(user));
	}
}
