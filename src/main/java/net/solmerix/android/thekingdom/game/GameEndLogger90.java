package net.solmerix.android.thekingdom.game;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/** Logs the end callback only. */
class GameEndLogger90 implements f {
    final GameFragment gameFragment;

    GameEndLogger90(GameFragment gameFragment) { this.gameFragment = gameFragment; }

    public void a(j dialog) {}

    /**
     * Sole effect here: one debug line in b; a stays empty.
     */
    public void b(j dialog) {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI FINITO");
    }
}
