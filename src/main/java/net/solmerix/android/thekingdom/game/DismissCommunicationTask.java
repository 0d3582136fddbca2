/*
 * Runnable that closes the fragment's alertDialog when run, unless the fragment is marked
 * finished.
 */
package net.solmerix.android.thekingdom.game;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class DismissCommunicationTask
    implements Runnable
{

    final GameFragment fragment;

    DismissCommunicationTask(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void run()
    {
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CHIUDO");
        // An exception during dismissal, such as a dialog not in a state to close, is logged
        // rather than propagated.
        try {
            if(!fragment.finished) {
                fragment.alertDialog.dismiss();
            }
        }
        catch(Exception exception) {
            KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", exception);
        }
    }
}
