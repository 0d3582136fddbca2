/*
 * Dialog button handler that closes the fragment's alertDialog and removes the given task from the
 * given handler, so that scheduled runnable no longer runs later. Both steps share one try.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;
import android.os.Handler;

class CommunicationCloseListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;
    final Handler handler;
    final Runnable task;

    CommunicationCloseListener(GameFragment gamefragment, Handler handler1, Runnable runnable)
    {
        fragment = gamefragment;
        handler = handler1;
        task = runnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // If dismiss throws, removeCallbacks is skipped and the exception is silently ignored.
        try {
            fragment.alertDialog.dismiss();
            handler.removeCallbacks(task);
        }
        catch(Exception exception) { }
    }
}
