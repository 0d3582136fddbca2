/*
 * When the animation ends, clears GameFragment.animateRemovals and removes from layout the
 * layoutCapo view of the entry's value, cast to ComposizioneCartaVisuale. Because the Map.Entry is
 * raw, a value of another type fails only at that cast. The start, repeat and cancel callbacks do
 * nothing.
 */
package net.solmerix.android.thekingdom.game;

class RemoveCapoListener implements android.animation.Animator.AnimatorListener {
    final GameFragment owner;
    final android.widget.LinearLayout layout;
    final java.util.Map.Entry entry;

    RemoveCapoListener(GameFragment owner, android.widget.LinearLayout layout, java.util.Map.Entry entry) {
        this.owner = owner;
        this.layout = layout;
        this.entry = entry;
    }

    public void onAnimationCancel(android.animation.Animator animation) {
    }

    public void onAnimationEnd(android.animation.Animator animation) {
        this.owner.animateRemovals = false;
        this.layout.removeView(((net.solmerix.android.thekingdom.models.ComposizioneCartaVisuale)this.entry.getValue()).layoutCapo);
    }

    public void onAnimationRepeat(android.animation.Animator animation) {
    }

    public void onAnimationStart(android.animation.Animator animation) {
    }
}
