/*
 * Loads carte_retro into imageViewCartaCapo through KingdomUtils.loadImage, then runs an
 * ObjectAnimator on that view's rotationY from 90 to 180 degrees. The animator uses
 * accelerate-decelerate easing, lasts owner.animDelayMs and passes its end to SecondFlipListener;
 * the start, cancel and repeat callbacks do nothing.
 */
package net.solmerix.android.thekingdom.game;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import net.solmerix.android.thekingdom.R;

/**
 * Ends the first half of the chief card flip: swaps in the card back
 * and starts the second half of the rotation.
 */
class CardRevealListener implements android.animation.Animator.AnimatorListener {

    final GameFragment owner;

    CardRevealListener(GameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {}

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        net.solmerix.android.thekingdom.utils.KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI FINITO 1 anim");
        net.solmerix.android.thekingdom.utils.KingdomUtils.loadImage(
                (ImageView) owner.rootView.findViewById(R.id.imageViewCartaCapo),
                R.drawable.carte_retro, 200, true);

        // At 90 degrees the view is edge-on, so the image swap above does not show as the rotation
        // resumes.
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(owner.rootView.findViewById(R.id.imageViewCartaCapo),
                "rotationY", 90.0f, 180.0f);
        animation2.setDuration(owner.animDelayMs);
        animation2.setInterpolator(new AccelerateDecelerateInterpolator());
        // SecondFlipListener receives this listener rather than the fragment directly.
        animation2.addListener(new SecondFlipListener(this));
        animation2.start();
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {}

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {}
}
