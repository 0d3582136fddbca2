/*
 * Drives a round countdown. Each animation step writes its number as the round timer's title and
 * logs it. When the animation ends, the next round starts with the current drawCount and the
 * dialog is closed.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;

import net.solmerix.android.thekingdom.utils.AnimationCallback;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class RoundCountdownListener
    implements AnimationCallback
{

    final GameFragment fragment;
    final AlertDialog dialog;

    RoundCountdownListener(GameFragment gamefragment, AlertDialog dialog1)
    {
        fragment = gamefragment;
        dialog = dialog1;
    }

    @Override
    public void onAnimationStart()
    {
    }

    @Override
    public void onAnimationStep(int i)
    {
        fragment.roundTimer.setTitle((new StringBuilder()).append("").append(i).toString());
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", (new StringBuilder()).append("PROGRESS CIR ").append(i).toString());
    }

    @Override
    public void onAnimationEnd()
    {
        // If startRound throws, the exception is swallowed and dismiss is skipped, so the dialog
        // stays open.
        try {
            fragment.startRound(false, fragment.drawCount);
            dialog.dismiss();
        }
        catch(Exception exception) { }
    }
}
