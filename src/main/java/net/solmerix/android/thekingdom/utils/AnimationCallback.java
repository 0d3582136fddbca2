/*
 * Listener told when an animation starts, at each integer step, and when it ends.
 */
package net.solmerix.android.thekingdom.utils;

public interface AnimationCallback {

	public void onAnimationStart();
	public void onAnimationStep(int value);
	public void onAnimationEnd();
	
}
