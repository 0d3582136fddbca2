/*
 * Animation listener that hands the card and its fromPlayer flag to the fragment's
 * resolveCardPlacement when the animation ends. Start and repeat do nothing.
 */
package net.solmerix.android.thekingdom.game;

import android.view.animation.Animation;

import net.solmerix.android.thekingdom.models.Carta;

class ZoomAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final GameFragment fragment;
    final boolean fromPlayer;
    final Carta card;

    ZoomAnimationListener(GameFragment gamefragment, boolean flag, Carta carta)
    {
        fragment = gamefragment;
        fromPlayer = flag;
        card = carta;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // For a repeating animation this runs once, after the last repeat.
        fragment.resolveCardPlacement(fromPlayer, card);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

}
