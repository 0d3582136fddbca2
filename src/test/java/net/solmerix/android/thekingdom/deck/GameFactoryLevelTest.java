/*
 * Checks that createLevel(48) builds the last boss level, with its CPU, deck, faction and
 * objectives, from GameFactory's static objective lists after a saved objectives string is loaded.
 * The steps must run in order: clear both lists, init them, load the string, then build the level.
 */
package net.solmerix.android.thekingdom.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.solmerix.android.thekingdom.cpu.CpuLevel48;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.objective.RoundPointsAboveObjective;
import net.solmerix.android.thekingdom.objective.SwapperObjective;
import net.solmerix.android.thekingdom.objective.WinMatchObjective;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameFactoryLevelTest {

    @Test
    public void level48HasTheTrebuchetBossAndItsSavedObjectives() {
        // Both lists are static and live across tests in the same JVM, so clearing them before
        // initObjectiveLists keeps entries from an earlier test out of the lists the level is
        // built from.
        GameFactory.missionObjectives.clear();
        GameFactory.levelObjectives.clear();
        GameFactory.initObjectiveLists();
        // Levels 0..47 get missions 0/0; level 48 gets mission 19 and ring objective 8.
        StringBuilder saved = new StringBuilder("000F(Z)");
        // One four-character block is added for each of levels 0 to 47, so the final block falls
        // in level 48's position.
        for (int i = 0; i < 48; i++) saved.append("0S0F");
        GameFactory.loadObjectives(saved.append("19SA8F").toString());

        Livello level = GameFactory.createLevel(48);

        assertTrue(level.cpuLivello instanceof CpuLevel48);
        assertEquals(1, level.cpuLivello.mazzo.tipomazzo);
        assertEquals(1, level.cpuLivello.fazione.specialskill);
        assertEquals(3, level.cpuLivello.fazione.skillregnante);
        assertEquals(27, level.cpuLivello.mazzo.listamazzo.size());
        assertTrue(level.taverna);
        assertEquals("BOSS 7/7", level.cpuLivello.nome);

        // There are three objectives in order: the win objective, the loaded mission with margin
        // 30 and reward 600, and the ring objective.
        assertEquals(3, level.listaObbiettivi.size());
        assertTrue(level.listaObbiettivi.get(0) instanceof WinMatchObjective);
        assertEquals(1350, level.listaObbiettivi.get(0).getVincita());
        RoundPointsAboveObjective mission = (RoundPointsAboveObjective) level.listaObbiettivi.get(1);
        assertEquals(30, mission.pointMargin);
        assertEquals(600, mission.getVincita());
        assertTrue(level.listaObbiettivi.get(2) instanceof SwapperObjective);
    }
}
