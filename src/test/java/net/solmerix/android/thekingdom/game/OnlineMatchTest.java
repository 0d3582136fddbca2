package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.OpzioniGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An online match against the server's bot: a card played, the king's ability, a pass, the next round after matchround, the turn timer, and the end dialog's exit (the rest of the end: OnlineMatchErrorsTest). */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest
{
	/** The player's turn: actions enabled and no dialog up, for half a second. */
	private static boolean myTurn(Host host, GameFragment game)
	{
		for (int i = 0, steady = 0; i < 600 && !game.matchOver && !game.finished; i++)
		{
			android.app.Dialog d = ShadowDialog.getLatestDialog();
			steady = !game.actionsDisabled && !game.playerPassed && game.cpuTurnCount == 0 && (d == null || !d.isShowing()) ? steady + 1 : 0;
			if (steady > 5)
				return true;
			host.run(100);
		}
		return false;
	}

	@Test
	public void playsUsesTheKingPassesTimesOutInTheNextRoundAndExits()
	{
		Host host = new Host();
		MainActivity home = host.reachHome();
		GameFragment game = OnlineMatchErrorsTest.enterMatch(host, home);

		assertTrue(myTurn(host, game));
		int hand = OpzioniGame.listacarte.size();
		Carta card = null;
		for (int id : CpuMatchTest.HAND)
		{
			Object tag = home.findViewById(id).getTag();
			if (card == null && tag instanceof Carta && !(tag instanceof CartaMagia) && !(tag instanceof CartaSpeciale) && ((Carta) tag).effettospeciale == 0)
			{
				card = (Carta) tag;
				home.findViewById(id).performClick();
			}
		}
		home.findViewById(R.id.buttonokgiocacarta).performClick();
		host.run(300);
		assertEquals(hand - 1, OpzioniGame.listacarte.size());
		assertTrue(game.soldierCards.contains(card) || game.archerCards.contains(card) || game.trebuchetCards.contains(card));

		assertTrue(myTurn(host, game));
		home.findViewById(R.id.imageViewCartaCapo).performClick();
		home.findViewById(R.id.buttonokgiocacarta).performClick();
		assertTrue(game.cpuHiddenHand);

		assertTrue(myTurn(host, game));
		home.findViewById(R.id.buttonPassa).performLongClick();
		assertTrue(game.playerPassed);
		// the round ends when the bot passes too; the next starts once matchround answers
		for (int i = 0; i < 600 && game.gameOutcome + game.cpuRoundWins + game.pareggio == 0; i++)
			host.run(100);
		assertEquals(1, game.gameOutcome + game.cpuRoundWins + game.pareggio);
		assertTrue(myTurn(host, game));
		assertFalse(game.finished);

		// a turn left alone plays a card from the hand (or passes) once its 30 s run out
		int left = OpzioniGame.listacarte.size();
		host.run(31000);
		assertTrue(OpzioniGame.listacarte.size() < left || game.playerPassed);

		// the opponent leaves: the win goes through matchfinish, and the end dialog's exit leads home
		new GameErrorResponseHandler(game).onErrorResponse(OnlineMatchErrorsTest.status(334));
		host.run(1000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(300);
		assertTrue(Host.atHome(home));
	}
}
