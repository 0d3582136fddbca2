/*
 * Robolectric tests of the deck editor, Activity_Tab_Crea_Mazzo, opened from home. Card selection
 * is toggled on the pager's tabs, a card's dialog is opened with a long press, and back saves the
 * deck to the server and to local storage. Back is refused while the deck breaks the specials
 * limit. A reloaded deck is used only for the faction it belongs to. The screen field is set by
 * openEditor and read by page, grid and selected, so openEditor must run before any of them. Every
 * test starts from freshInstall, and Player.quit closes the app after each test, even one that
 * fails.
 */
package net.solmerix.android.thekingdom.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Building the deck on its tabs, and the limits on leaving. */
@RunWith(RobolectricTestRunner.class)
public class DeckBuildingTest
{
	private final Host host = new Host();
	/**
	 * This field holds the open editor; openEditor replaces it each time the editor is reopened.
	 */
	private Activity_Tab_Crea_Mazzo screen;

	@Before
	public void install()
	{
		Host.freshInstall();
	}

	@After
	public void closeApp()
	{
		Player.quit(host);
	}

	@Test
	public void deckIsBuiltOnItsTabsAndSavedOnLeaving() throws Exception
	{
		openEditor(host.reachHome());
		GridView all = grid(0);
		// The counter is read before the click, so a toggle in either direction changes it by one.
		int selected = selected(0);
		Carta first = (Carta) all.getAdapter().getItem(0);
		boolean was = first.selezionata;
		all.performItemClick(all.getChildAt(0), 0, 0);
		assertEquals(!was, first.selezionata);
		assertEquals(was ? selected - 1 : selected + 1, selected(0));

		((ViewGroup) Activity_Tab_Crea_Mazzo.tabStrip.getChildAt(0)).getChildAt(3).performClick();
		host.run(500);
		assertEquals(3, Activity_Tab_Crea_Mazzo.pager.getCurrentItem());
		GridView archers = grid(3);
		// Every item on this tab must be an archer. spare ends as the last unselected index, or 0
		// if all are selected.
		int spare = 0;
		for (int i = 0; i < archers.getCount(); i++)
		{
			assertTrue(archers.getAdapter().getItem(i) instanceof CartaArciere);
			if (!((Carta) archers.getAdapter().getItem(i)).selezionata)
				spare = i;
		}
		Carta archer = (Carta) archers.getAdapter().getItem(spare);
		archers.performItemClick(archers.getChildAt(spare), spare, 0);
		assertTrue(archer.selezionata);

		// The title is compared in upper case, so the letter case used on screen does not matter.
		archers.getChildAt(0).performLongClick();
		AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(((Carta) archers.getAdapter().getItem(0)).titolocarta().toUpperCase(),
				((TextView) card.findViewById(R.id.textViewTitoloCarta)).getText().toString().toUpperCase());
		card.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Back saves the deck, shows a toast and returns to MainActivity. The server copy and
		// local deck 0 must both match.
		Host.back(screen);
		assertTrue(host.run(1000) instanceof MainActivity);
		assertEquals(screen.getString(R.string.configurazione_mazzo_salvata), ShadowToast.getTextOfLatestToast());
		String server = serverDeck();
		assertTrue(server.contains(first.serializza()));
		assertTrue(server.contains(archer.serializza()));
		assertEquals(GameFactory.serializeCards(OpzioniGlobali.carteninja), GameFactory.serializeCards(SharedSettings.loadDeck(screen, 0)));
	}

	@Test
	public void leavingIsBlockedByMoreThanTenZeroValueSpecialsWhileTwentyTwoArePlayable()
	{
		MainActivity home = host.reachHome();
		// Four selected special magic cards are added to carteninja before the editor opens, so
		// the editor sees them.
		for (int i = 0; i < 4; i++)
		{
			Carta magic = new CartaMagia();
			magic.cartaspeciale = magic.selezionata = true;
			OpzioniGlobali.carteninja.add(magic);
		}
		openEditor(home);
		GridView all = grid(0);
		Host.back(screen);
		// A refused back leaves the editor on top, and run returns it.
		assertEquals(screen, host.run(300));
		assertEquals(screen.getString(R.string.attenzione_no_piu_10_speciali_magiche), ShadowToast.getTextOfLatestToast());
		// Selected non-special cards are deselected until the counter drops below 22. Then back
		// must be allowed.
		for (int i = 0; selected(0) >= 22; i++)
			if (((Carta) all.getAdapter().getItem(i)).selezionata && !((Carta) all.getAdapter().getItem(i)).cartaspeciale)
				all.performItemClick(all.getChildAt(i), i, 0);
		Host.back(screen);
		assertTrue(host.run(1000) instanceof MainActivity);
	}

	@Test
	public void editorTakesReloadedCardsOnlyForTheChosenFaction()
	{
		MainActivity home = host.reachHome();
		// soldiers(21) gives the knights' deck a known size.
		OpzioniGlobali.cartecavalieri = FactionTest.soldiers(21);
		int knights = OpzioniGlobali.cartecavalieri.size();
		// a draw on Ninja leaves its deck to reload, which home's "modifica mazzo" does through its loader
		OpzioniGlobali.riordinamazzo[0] = true;
		home.findViewById(R.id.imageViewModificaMazzo).performClick();
		host.run(1000);
		List<Carta> reloaded = new ArrayList<>(OpzioniGlobali.carteninja);
		// The reloaded deck must be larger than the knights' deck, so the size check after the
		// faction change can tell the two apart.
		assertTrue(reloaded.size() > knights);
		openEditor(home);
		assertEquals(GameFactory.serializeCards(reloaded), GameFactory.serializeCards(OpzioniGlobali.mazzoscelto));
		Host.back(screen);
		host.run(1000);

		List<Boolean> kings = SharedSettings.getKingdomList(home);
		// Entry 4 of the kingdom list is saved as true before the factions screen opens.
		kings.set(4, true);
		SharedSettings.saveKingdomList(home, kings);
		Activity_ChangeFazioni factions = FactionTest.openFactions(host, home);
		FactionTest.unfold(host, factions, 1);
		factions.findViewById(R.id.buttonseleziona).performClick();
		assertTrue(host.run(1000) instanceof MainActivity);
		openEditor(home);
		// After faction 1 is selected, the editor must load the knights' deck, not the reloaded
		// one.
		assertEquals(1, OpzioniGlobali.fazionemazzoscelto);
		assertEquals(knights, OpzioniGlobali.mazzoscelto.size());
		Host.back(screen);
		host.run(1000);
		// Leaving the editor stores the knights' deck under faction 1.
		assertEquals(knights, SharedSettings.loadDeck(home, 1).size());
	}

	private void openEditor(MainActivity home)
	{
		home.findViewById(R.id.imageViewModificaMazzo).performClick();
		screen = host.runUntil(Activity_Tab_Crea_Mazzo.class, 3000);
	}

	private View page(int tab)
	{
		// A fragment created by FragmentPagerAdapter is tagged "android:switcher:<pager
		// id>:<position>". It exists only once the pager has created that page.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
	}

	private GridView grid(int tab)
	{
		return page(tab).findViewById(R.id.gridView1);
	}

	/** The playable selected cards, as the tab's counter shows them. */
	private int selected(int tab)
	{
		String shown = ((TextView) page(tab).findViewById(R.id.textview_carteSel_Tot)).getText().toString();
		// The regex keeps the number between ": " and " / ", so "Cards: 23 / 40" gives 23. If the
		// text does not match, the whole string is returned and parseInt throws.
		return Integer.parseInt(shown.replaceAll(".*: (\\d+) / .*", "$1"));
	}

	/** The deck as the stand-in now holds it, asked with the app's own session. */
	private String serverDeck() throws Exception
	{
		try (InputStream in = new URL(screen.getString(R.string.ai_server_ssl) + "/ai/scarica_carte/0/").openStream())
		{
			// With \A as the delimiter, the Scanner reads the whole body as one token. next throws
			// on an empty body.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
