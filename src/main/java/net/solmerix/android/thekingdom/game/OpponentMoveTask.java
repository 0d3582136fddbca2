/*
 * Lets the CPU choose its card off the UI thread and then shows the choice on the UI thread.
 * doInBackground sets aiBusy, waits 1.5 seconds and asks the fragment to pick a card for the
 * level's cpuLivello. onPostExecute receives that card or null and passes it to showChosenCard.
 * showChosenCard scrolls the game view to the top, shows the card zoomed, closes the wait dialog
 * and clears aiBusy.
 */
package net.solmerix.android.thekingdom.game;

import android.os.AsyncTask;
import android.widget.ScrollView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class OpponentMoveTask extends AsyncTask
{

    final GameFragment fragment;

    OpponentMoveTask(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The raw Object array from AsyncTask is cast to Void[] and forwarded, since pickCpuCard
        // takes no real input.
        Void avoid[] = (Void[])aobj;
        return pickCpuCard(avoid);
    }

    protected Carta pickCpuCard(Void... avoid)
    {
        try
        {
            // aiBusy is set here on the background thread and cleared only at the end of
            // showChosenCard on the UI thread.
            fragment.aiBusy = true;
            // The CPU only picks a card outside online matches.
            if(!GameFactory.flagK) {
                // The 1500 ms pause runs before the pick. If the sleep is interrupted, the
                // exception is logged and the method returns null.
                Thread.sleep(1500L);
                return fragment.pickCpuCard(fragment.level.cpuLivello);
            }
        }
        catch(InterruptedException interruptedexception)
        {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", interruptedexception);
        }
        // Null is returned when flagK is set or the sleep was interrupted.
        return null;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        Carta carta = (Carta)obj;
        showChosenCard(carta);
    }

    /**
     * With a null card, the log line throws on getClass. The catch logs the exception, and the
     * remaining steps, including clearing aiBusy, do not run.
     */
    protected void showChosenCard(Carta carta)
    {
        try {
            KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", (new StringBuilder()).append("QUI CARTA SCELTA ").append(carta.getClass().getName()).toString());
            ScrollView scrollview = (ScrollView)fragment.rootView.findViewById(R.id.scroll_game);
            // 33 is View.FOCUS_UP, so the scroll view jumps to its top before the zoomed card
            // appears.
            scrollview.fullScroll(33);
            fragment.showZoomedCard(carta, true);
            fragment.waitDialog.dismiss();
            OpzioniGame.fragment.getView().requestFocus();
            fragment.aiBusy = false;
        }
        catch(Exception exception) {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", exception);
        }
    }
}
