package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;

import net.solmerix.android.thekingdom.deck.GameFactory;

class GameFragment$21
    implements android.content.DialogInterface.OnClickListener
{

    final GameFragment fragment;

    GameFragment$21(GameFragment gamefragment)
    {
        fragment = gamefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Online, timerResetting is raised only around stopAnimation, and then the pending timer
        // callback is removed. Offline the round starts directly with drawCount.
        if(GameFactory.onlineMode)
        {
            fragment.timerResetting = true;
            fragment.roundTimer.stopAnimation();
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
