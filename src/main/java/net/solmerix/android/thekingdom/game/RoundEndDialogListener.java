package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.deck.GameFactory;

class RoundEndDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    RoundEndDialogListener(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Online, timerResetting is raised only around cancelAnimation, and then the pending timer
        // callback is removed. Offline the round starts directly with drawCount.
        if(GameFactory.flagK)
        {
            fragment.timerResetting = true;
            fragment.roundTimer.cancelAnimation();
            fragment.timerResetting = false;
            try {
                if(fragment.timerHandler != null)
                    fragment.timerHandler.removeCallbacks(fragment.timerRunnable);
            }
            catch(Exception exception) { }
        }
        fragment.startRound(false, fragment.drawCount);
        dialoginterface.dismiss();
    }
}
