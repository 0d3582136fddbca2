package net.solmerix.android.thekingdom.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.solmerix.android.thekingdom.Host;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCards_New;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaSoldato;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Who takes a round when both have passed, and when the match ends: ties, the knights' tie-break, draws. */
@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest
{
	private static Carta soldier(int value)
	{
		Carta c = new CartaSoldato();
		c.valore = value;
		return c;
	}

	/** Both pass with the given soldier rows and nothing else on the board. */
	private static Dialog bothPass(Host host, GameFragment game, int mine, int cpu)
	{
		for (List<Carta> row : Arrays.asList(game.soldierCards, game.archerCards, game.trebuchetCards, game.cpuGraveyardCards, game.archerCards2, game.cpuSiegeCards))
			row.clear();
		game.soldierCards.add(soldier(mine));
		game.cpuGraveyardCards.add(soldier(cpu));
		game.playerPassed = true;
		game.opponentPassed = true;
		game.checkMatchEnd();
		host.run(300);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void roundsAndMatch()
	{
		Host host = new Host();
		MainActivity screen = host.reachHome();
		screen.findViewById(R.id.button_vs_cpu).performClick();
		host.run(500);
		screen.findViewById(R.id.imageViewliv1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonokGioca).performClick();
		host.runUntil(Activity_ChangeCards_New.class, 3000).findViewById(R.id.imageButton_ChangeCardsNewExit).performClick();
		host.run(8000);
		GameFragment game = (GameFragment) Host.fragment(screen);
		assertEquals(0, game.level.cpuLivello.fazione.specialskill);

		// a tie goes to the knights (faction 1) when only the player is one
		game.faction = 1;
		Dialog round = bothPass(host, game, 5, 5);
		assertEquals(screen.getString(R.string.pareggio_ma_vinto).toUpperCase(), ((TextView) round.findViewById(R.id.textViewComunicazioni_1)).getText().toString());
		assertEquals(1, game.gameOutcome);
		CpuMatchTest.button(round, DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);

		// otherwise a tie is a draw, which counts twice: one win and one draw end the match, won
		game.faction = 0;
		Dialog end = bothPass(host, game, 4, 4);
		assertEquals(1, game.pareggio);
		assertTrue(game.finished);
		assertTrue(CpuMatchTest.button(end, DialogInterface.BUTTON_POSITIVE).isShown());
	}
}
