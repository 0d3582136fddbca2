/*
 * Runnable posted by GameResultListener after an empty reply; it repeats the match-end request
 * through reportMatchEnd with the listener's dialog, result view and mode, reporting any exception
 * to ErrorLogger.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.logging.ErrorLogger;

/** Eseguito in ritardo quando il server risponde con stringa vuota. */
class GameResultRunnable implements Runnable {
    final GameResultListener listener;

    GameResultRunnable(GameResultListener listener) { this.listener = listener; }

    @Override
    public void run() {
        try{
            listener.gameFragment.reportMatchEnd(listener.dialog, listener.resultView, listener.gameMode);
        }catch (Exception e){
            ErrorLogger.report(e);
        }
    }
}
