/*
 * One-shot global layout callback that copies the measured width and height of the imageViewcarta
 * view into the fragment's cardWidth and cardHeight, then unregisters itself.
 */
package net.solmerix.android.thekingdom.game;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GameFragment gameFragment;

    ImageLayoutListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onGlobalLayout() {
        KingdomUtils.getDisplayedImageBounds((ImageView) gameFragment.rootView.findViewById(R.id.imageViewcarta));
        // The sizes are read in the layout callback because getWidth and getHeight return 0 before
        // the first layout pass.
        gameFragment.cardWidth = gameFragment.rootView.findViewById(R.id.imageViewcarta).getWidth();
        gameFragment.cardHeight = gameFragment.rootView.findViewById(R.id.imageViewcarta).getHeight();
        KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "IMG X E Y " + gameFragment.cardWidth + " " + gameFragment.cardHeight);
        // Before API 16, when removeOnGlobalLayoutListener was added, the removal method is named
        // removeGlobalOnLayoutListener. Removing the listener stops later layouts from rewriting
        // the sizes.
        if (Build.VERSION.SDK_INT < 16) {
            gameFragment.rootView.findViewById(R.id.imageViewcarta).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else {
            gameFragment.rootView.findViewById(R.id.imageViewcarta).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
