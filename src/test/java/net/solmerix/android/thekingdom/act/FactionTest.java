/*
 * Robolectric tests that drive the faction screen from home: choosing a faction, buying and
 * selecting a king with gold held on the local game server, opening a faction's deck, the
 * abilities screen, and the king-plus-21-cards rule. Every test goes through openFactions, which
 * taps the home button and waits for Activity_ChangeFazioni. unfold then opens one list row's
 * details, and choose taps "seleziona" on that row. The dialog helpers read the latest shown
 * AlertDialog, and click lets the host run 300 ms after each tap. The host field and home are
 * shared by the helpers and are replaced when the app is reopened.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 29-32: choosing a faction, unlocking and choosing its king, its abilities screen. */
@RunWith(RobolectricTestRunner.class)
public class FactionTest
{
	/**
	 * Not final: kingUnlockedForGoldIsChosen replaces it with the host returned by Player.reopen,
	 * and closeApp then quits whichever host is current.
	 */
	private Host host = new Host();
	private MainActivity home;

	@Before
	public void install()
	{
		Host.freshInstall();
	}

	@After
	public void closeApp()
	{
		// kingUnlockedForGoldIsChosen also calls this mid-test and then reaches home again, so the
		// faction screen is rebuilt after the server grant.
		Player.quit(host);
	}

	@Test
	public void factionIsChosenOnlyWhenItCanBe()
	{
		home = host.reachHome();
		Activity_ChangeFazioni screen = openFactions(host, home);
		// Row 1 is refused with the default warning, while row 0 is accepted, because choose
		// returns null only when the screen finishes.
		assertEquals(screen.getString(R.string.messaggiodefaultselezionafaz), choose(screen, 1));
		assertNull(choose(screen, 0));
		assertTrue(Host.atHome(host.top()));
		// The default of 99 is a value no faction index has, so reading 0 shows the choice was
		// stored rather than absent.
		assertEquals(0, AppPreferences.getInstance(home).get(home.getString(R.string.shared_preffazionescelta), 99));
	}

	@Test
	public void kingUnlockedForGoldIsChosen()
	{
		Activity_ChangeFazioni screen = openFaction(0);
		screen.findViewById(R.id.imageViewcartare2).performClick();
		// Unlocking with no gold shows a toast that quotes the 2000 price.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("2000"));

		String user = AppPreferences.getInstance(home).get(home.getString(R.string.shared_username), "").toString();
		Host.server().grant(user, 2000, 0, 0);
		closeApp();
		screen = openFaction(0);
		// The balance is read after the grant and the reopen, so every later check is relative to
		// it whatever the account held before.
		int gold = Host.server().gold(user);
		screen.findViewById(R.id.imageViewcartare2).performClick();
		click(DialogInterface.BUTTON_NEGATIVE);
		click(DialogInterface.BUTTON_POSITIVE);
		host.run(1000);
		assertEquals(gold - 2000, Host.server().gold(user));
		// The king flags are joined by "|!|", so only the second king, the one tapped, is now
		// owned and the first and third are not.
		assertTrue(Host.server().kings(user).startsWith("false|!|true|!|false|!|"));

		screen.findViewById(R.id.imageViewcartare4).performClick();
		// A king that is still locked offers "not yet available" on its positive button; an owned
		// one offers "seleziona" instead.
		assertEquals(screen.getString(R.string.nonancoradisponibile), button(DialogInterface.BUTTON_POSITIVE));
		click(DialogInterface.BUTTON_POSITIVE);
		screen.findViewById(R.id.imageViewcartare2).performClick();
		assertEquals(screen.getString(R.string.seleziona), button(DialogInterface.BUTTON_POSITIVE));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageViewcartare2ck).getVisibility());
		assertEquals(1, SharedSettings.getKingCard(screen).effettospeciale);

		// Reopening proves that the charge happened once and that home shows the new balance.
		// MessageFormat formats numbers with grouping, so a balance of 12000 is compared as
		// "12,000" in an English locale.
		host = Player.reopen(host);
		assertEquals(gold - 2000, Host.server().gold(user));
		assertEquals(MessageFormat.format("{0}", gold - 2000), ((TextView) host.top().findViewById(R.id.textVieworo)).getText().toString());
	}

	@Test
	public void viewCardsOpensTheTappedFactionsDeck()
	{
		Activity_ChangeFazioni screen = openFaction(0);
		// Counted before the reload, so the Ninja deck can be compared against the Cavalieri size.
		int knights = OpzioniGlobali.cartecavalieri.size();
		// a draw on Ninja leaves its deck to reload, which "vedi carte" does through the screen's loader
		OpzioniGlobali.riordinamazzo[0] = true;
		screen.findViewById(R.id.buttonvedicarte).performClick();
		host.run(1000);
		assertTrue(OpzioniGlobali.carteninja.size() > knights);
		// Row 1 is Cavalieri; unfolding it sets screen.selectedFaction, which the loop below
		// reads.
		unfold(host, screen, 1);
		// each Cavalieri king shows the picture of its own place, as the other factions' kings do
		for (int i = 0; i < 4; i++)
			assertEquals("carte_cavalieri_regnanti_" + (i + 1) + ".png", screen.selectedFaction.lregnati.get(i).getResourceCarta());
		screen.findViewById(R.id.buttonvedicarte).performClick();
		// The second tap on "vedi carte" opens the deck builder for the unfolded faction, so
		// faction 1 and its full deck are expected there.
		host.runUntil(Activity_Tab_Crea_Mazzo.class, 3000);
		assertEquals(1, OpzioniGlobali.fazionemazzoscelto);
		assertEquals(knights, OpzioniGlobali.mazzoscelto.size());
		Host.back(host.top());
		host.run(1000);
		// After going back, the stored deck for faction 1 still holds every Cavalieri card.
		assertEquals(knights, GameFactory.getDeck(home, 1).size());
	}

	@Test
	public void abilitiesScreenCountsTheFactionsCards()
	{
		openFaction(0).findViewById(R.id.imageButton_Info_Abilita).performClick();
		Activity_Info_Abilita abilities = host.runUntil(Activity_Info_Abilita.class, 3000);
		assertEquals(home.getString(R.string.fazione1), ((TextView) abilities.findViewById(R.id.textView_ListaAbilitàTitolo)).getText().toString());
		GridView grid = abilities.findViewById(R.id.gridViewInfoAbilita);
		// Cell 0 counts one owned card and cell 4 counts none on a fresh install.
		assertEquals("1", count(grid, 0));
		assertEquals("0", count(grid, 4));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(DialogInterface.BUTTON_POSITIVE);
		abilities.findViewById(R.id.imageButton_backListaAbilità).performClick();
		// Lets the back navigation finish before closeApp quits the host.
		host.run(500);
	}

	@Test
	public void factionNeedsAKingAndTwentyOneSelectedCards()
	{
		home = host.reachHome();
		// 23 selected soldiers with no extra king unlocked give the first warning.
		OpzioniGlobali.cartecavalieri = soldiers(23);
		assertEquals(home.getString(R.string.messaggiodueselezionachangefaz), choose(openFactions(host, home), 1));
		Host.back(host.top());
		host.run(300);
		List<Boolean> kings = SharedSettings.getKingdomList(home);
		// Entry 4 of the kingdom list is marked unlocked and saved, so the next attempt fails only
		// on the card count.
		kings.set(4, true);
		SharedSettings.saveKingdomList(home, kings);
		OpzioniGlobali.cartecavalieri = soldiers(20);
		Activity_ChangeFazioni screen = openFactions(host, home);
		assertEquals(home.getString(R.string.messaggiounoselezionachangefaz), choose(screen, 1));
		OpzioniGlobali.cartecavalieri.addAll(soldiers(1));
		// 20 + 1 = 21 selected cards, so with the king unlocked the choice is accepted and stored
		// as faction 1.
		assertNull(choose(screen, 1));
		assertEquals(1, SharedSettings.getFactionChoice(home));
	}

	private Activity_ChangeFazioni openFaction(int row)
	{
		// Assigns home so the test body can read preferences and strings from it.
		home = host.reachHome();
		Activity_ChangeFazioni screen = openFactions(host, home);
		unfold(host, screen, row);
		return screen;
	}

	static Activity_ChangeFazioni openFactions(Host host, MainActivity home)
	{
		home.findViewById(R.id.button_fazioni).performClick();
		return host.runUntil(Activity_ChangeFazioni.class, 3000);
	}

	static void unfold(Host host, Activity_ChangeFazioni screen, int row)
	{
		((ListView) screen.findViewById(R.id.list_view)).getChildAt(row).findViewById(R.id.list_item_image).performClick();
		// Gives the details view 500 ms to expand before its buttons are clicked.
		host.run(500);
	}

	/** Taps "seleziona" on the faction's details: the warning shown (then folds back), or null once chosen. */
	private String choose(Activity_ChangeFazioni screen, int row)
	{
		unfold(host, screen, row);
		screen.findViewById(R.id.buttonseleziona).performClick();
		host.run(300);
		// A finishing screen means the faction was taken; otherwise a warning dialog is showing.
		if (screen.isFinishing())
			return null;
		String warning = message();
		click(DialogInterface.BUTTON_POSITIVE);
		// Back folds the details so the next choose can unfold a row again.
		Host.back(screen);
		host.run(500);
		return warning;
	}

	static List<Carta> soldiers(int n)
	{
		List<Carta> cards = new ArrayList<>();
		for (int i = 0; i < n; i++)
		{
			Carta card = new CartaSoldato();
			// Value 5 and deck type 1 match faction 1; selezionata set to true makes each card
			// count toward the 21.
			card.valore = 5;
			card.tipomazzo = 1;
			card.selezionata = true;
			cards.add(card);
		}
		return cards;
	}

	private static AlertDialog dialog()
	{
		// Assumes the latest dialog is an AlertDialog so its message and buttons can be read.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message()
	{
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	private static String button(int which)
	{
		return dialog().getButton(which).getText().toString();
	}

	private void click(int which)
	{
		dialog().getButton(which).performClick();
		host.run(300);
	}

	private static String count(GridView grid, int cell)
	{
		return ((TextView) grid.getChildAt(cell).findViewById(R.id.textView_ListaAbilitàNumCartePossedute)).getText().toString();
	}
}
