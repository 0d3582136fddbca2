/*
 * Exercises the ring screens from home: the list with its "no ring" row, buying a ring with gems,
 * feeding it experience by sacrificing cards, selecting it, and unlocking its checkpoint with
 * gold. Each result is checked in the app's globals, its saved settings and the account on the
 * game server. Server values are changed with grant or by writing into the account's rings array
 * through Player.server, and Player.reopen restarts the game so the login loads them. A third test
 * checks the checkpoint rule on an Anelli object alone.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From home: the ring list with "no ring", a ring's details, "no ring" chosen. Then a ring bought with
 * gems (refused without them), cards sacrificed for experience up to the next checkpoint, the ring selected for
 * the faction, the next block unlocked with gold.
 */
@RunWith(RobolectricTestRunner.class)
public class RingsTest
{
	/**
	 * Replaced by Player.reopen, which returns the host of the restarted game.
	 */
	private Host host = new Host();
	/**
	 * The list last opened by openRing; checked and Player.row read it, and openRing sets it
	 * afresh on each call.
	 */
	private RecyclerView rows;

	@Test
	public void ringList()
	{
		// A new install has no ring chosen, so row 0 is the checked one.
		Host.freshInstall();
		host.reachHome();
		Activity_DettaglioAnelli details = openRing(3);
		assertTrue(checked(0) && !checked(3));
		// The details screen shows the title of the row that was tapped.
		assertEquals(((TextView) Player.row(host, rows, 3).findViewById(R.id.textViewtitAnelli)).getText().toString(),
				((TextView) details.findViewById(R.id.textView_TitoloAnelloDett)).getText().toString());
		details.findViewById(R.id.imageButton_DettaglioAnelliClose).performClick();
		host.run(1000);
		// Closing the details returns to the list, where row 0 is then chosen.
		Player.row(host, rows, 0).performClick();
		assertTrue(checked(0));
		// Choosing row 0 saves the ring setting as text whose first fields are -99 and f.
		assertTrue(AppPreferences.getInstance(details).get(details.getString(R.string.shared_anelli1), "").toString().startsWith("-99|f|"));
	}

	@Test
	public void ringDetails()
	{
		Host.freshInstall();
		String user = Player.username(host.reachHome());
		// The change is made on the server only; the app sees it after reopen, because the login
		// reads the account again.
		Host.server().grant(user, 0, -450, 0);
		host = Player.reopen(host);
		Activity_DettaglioAnelli details = openRing(1);
		TextView select = (TextView) details.findViewById(R.id.buttonSelezionaAnello);
		// A ring not owned offers to unlock instead of to select.
		assertEquals(details.getString(R.string.sblocca), select.getText().toString());
		select.performClick();
		Player.press(DialogInterface.BUTTON_POSITIVE);
		host.run(100);
		// The purchase is confirmed but refused, as the account cannot pay for it.
		assertEquals(details.getString(R.string.no_gemme_sblocco_anello), ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.imageButton_DettaglioAnelliClose).performClick();
		// host.run returns the activity on top, here the list, whose back button leads home.
		host.run(500).findViewById(R.id.imageButton_ListaAnelliBack).performClick();
		host.run(500);

		// gold just enough for the 500 that unlocking the next block costs
		Host.server().grant(user, 500 - (Integer) Player.server(user, "gold"), 300, 0);
		host = Player.reopen(host);
		// Gold as the login loaded it, the base for the 500 taken by the unlock below.
		int gold = OpzioniGlobali.oroattuale;
		details = openRing(1);
		select = (TextView) details.findViewById(R.id.buttonSelezionaAnello);
		select.performClick();
		Player.press(DialogInterface.BUTTON_POSITIVE);
		host.run(500);
		// Once bought, the button reads select, gems are 200 in the app and on the server, and the
		// server's rings array holds experience 1 at index 0, the ring on row 1.
		assertEquals(details.getString(R.string.seleziona), select.getText().toString());
		assertEquals(200, OpzioniGlobali.gemmettuale);
		assertEquals(200, Player.server(user, "gems"));
		assertEquals(1, ((long[]) Player.server(user, "rings"))[0]);

		// Deck size before the sacrifice; exactly one card must leave it.
		int deck = OpzioniGlobali.carteninja.size();
		sacrifice(details, 2);
		// The card from group 2 adds 40 experience: 1 becomes 41, on the server and in the
		// selected ring.
		assertEquals(41, ((long[]) Player.server(user, "rings"))[0]);
		assertEquals(41, OpzioniGlobali.anelloSelezionato.expAttuale);
		assertEquals(deck - 1, OpzioniGlobali.carteninja.size());
		select.performClick();
		host.run(1000);
		// Selecting saves ring type 0 and moves the list's check from row 0 to row 1.
		assertEquals(0, SharedSettings.loadRing(details, 0).tipoDiAnello);
		assertTrue(checked(1) && !checked(0));
		host.top().findViewById(R.id.imageButton_ListaAnelliBack).performClick();
		host.run(500);

		((long[]) Player.server(user, "rings"))[0] = 7990;
		details = openRing(1);
		sacrifice(details, 1);
		// The sacrifice stops at the checkpoint: 7990 plus the card's experience gives 8000, not
		// more, and the app takes 8000 from the server even though it last held 41.
		assertEquals(8000, ((long[]) Player.server(user, "rings"))[0]);
		assertEquals(8000, OpzioniGlobali.anelloSelezionato.expAttuale);
		TextView sacrifice = (TextView) details.findViewById(R.id.buttonSacrifica);
		// At the checkpoint the sacrifice button becomes the unlock button.
		assertEquals(details.getString(R.string.sblocca), sacrifice.getText().toString());
		sacrifice.performClick();
		Player.press(DialogInterface.BUTTON_POSITIVE);
		host.run(500);
		// Unlocking costs 500 gold and moves the experience one past the checkpoint, to 8001.
		assertEquals(8001, ((long[]) Player.server(user, "rings"))[0]);
		assertEquals(8001, OpzioniGlobali.anelloSelezionato.expAttuale);
		assertEquals(gold - 500, OpzioniGlobali.oroattuale);
		assertEquals(gold - 500, Player.server(user, "gold"));

		// After a restart the lower gold is still on the server and on the home screen.
		host = Player.reopen(host);
		assertEquals(gold - 500, Player.server(user, "gold"));
		assertEquals(MessageFormat.format("{0}", gold - 500), ((TextView) host.top().findViewById(R.id.textVieworo)).getText().toString());
	}

	@Test
	public void experienceWaitsAtACheckpointUntilUnlocked()
	{
		// 5200 plus 5000 would pass 8000, so the experience stops at 8000 and the ring is locked;
		// further experience is refused until one more point, as the gold unlock gives, clears the
		// lock.
		Anelli ring = new Anelli();
		ring.tipoDiAnello = 0;
		ring.massimoLivello = 40;
		ring.expAttuale = 5200;
		assertTrue(ring.setLivelloExp(5000));
		assertEquals(8000, ring.expAttuale);
		assertTrue(ring.isBloccato());
		assertFalse(ring.setLivelloExp(10));
		ring.expAttuale++;
		assertTrue(!ring.isBloccato() && ring.setLivelloExp(10));
	}

	/** From home (or the list) to the details of the ring on the given row. */
	private Activity_DettaglioAnelli openRing(int row)
	{
		// From home the list is opened first; from the list, left open when the details close, it
		// goes on directly.
		if (host.top() instanceof MainActivity)
		{
			host.top().findViewById(R.id.imageViewModificaAnelli).performClick();
			host.runUntil(Activity_ListaAnelli.class, 5000);
		}
		host.run(1000);
		rows = (RecyclerView) host.top().findViewById(R.id.anelli_list_view);
		// Ten rows, with row 0 always "no ring".
		assertEquals(10, rows.getAdapter().getItemCount());
		assertEquals(host.top().getString(R.string.nessun_anello), ((TextView) Player.row(host, rows, 0).findViewById(R.id.textViewtitAnelli)).getText().toString());
		Player.row(host, rows, row).performClick();
		return host.runUntil(Activity_DettaglioAnelli.class, 3000);
	}

	private boolean checked(int row)
	{
		// A row counts as chosen when its check image is visible.
		return Player.row(host, rows, row).findViewById(R.id.imageViewAnellicheck).getVisibility() == View.VISIBLE;
	}

	/** Opens the sacrifice row, touches one card group and confirms with the select button. */
	private void sacrifice(Activity_DettaglioAnelli details, int group)
	{
		details.findViewById(R.id.buttonSacrifica).performClick();
		// The group's card view is found by a tag equal to the group index.
		View card = details.findViewById(R.id.linlay_sacrificio).findViewWithTag(group);
		// The group's first card is the one that must leave the deck.
		Carta chosen = details.sacrificeGroups.get(group).listaCarteSacrificio.get(0);
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at the same point make a tap on the card.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		details.findViewById(R.id.buttonSelezionaAnello).performClick();
		host.run(1500);
		assertTrue(!OpzioniGlobali.carteninja.contains(chosen));
	}
}
