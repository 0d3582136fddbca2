/*
 * Places the player's avatar beside the level image of the current level once layout has measured
 * that image. LivelliFragment.bindLevelImage registers this listener on the current level's image.
 * On its first callback the listener creates fragment.avatarImage, loads the faction's avatar with
 * Picasso, and works out margins from the image's window position, the fragment's topOffset and
 * the ScrollView's scroll. It then adds the avatar to the rellay_fragmentliv RelativeLayout. When
 * GameFactory.flagD is set, the avatar instead starts beside fragment.passedImage and slides to
 * its final spot; either way the listener then removes itself, so it runs once.
 */
package net.solmerix.android.thekingdom.game;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import net.solmerix.android.thekingdom.adapters.AvatarAdapter;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.SharedSettings;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class AvatarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Supplies the sizes and offsets, and receives the avatar view and its final margins.
     */
    final LivelliFragment fragment;
    final int level;
    final ImageView levelImage;

    AvatarLayoutListener(LivelliFragment fragment, int level, ImageView levelImage) {
        this.fragment = fragment;
        this.level = level;
        this.levelImage = levelImage;
    }

    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "ONGLOBALOBSERVER" + this.level + " " + fragment.currentLevel + " PASSATOLIVELLO " + GameFactory.flagD);
        // Positions are computed only for the level the player is on; for any other level the
        // listener just unregisters.
        if (fragment.currentLevel == this.level) {
            fragment.avatarImage = new ImageView(fragment.getActivity().getApplicationContext());
            // Faction 0, 1 and 2 pick an avatar array and the matching OpzioniGlobali index; any
            // other value loads nothing, yet the empty view is still placed below.
            switch (SharedSettings.getFactionChoice(fragment.getActivity().getApplicationContext())) {
                case 0:
                    Picasso.with(fragment.getActivity()).load(AvatarAdapter.avatarsNinja[OpzioniGlobali.avatar1]).resize(fragment.avatarSize, fragment.avatarSize).into(fragment.avatarImage);
                    break;
                case 1:
                    Picasso.with(fragment.getActivity()).load(AvatarAdapter.avatarsCavalieri[OpzioniGlobali.avatar2]).resize(fragment.avatarSize, fragment.avatarSize).into(fragment.avatarImage);
                    break;
                case 2:
                    Picasso.with(fragment.getActivity()).load(AvatarAdapter.avatarsMostri[OpzioniGlobali.avatar3]).resize(fragment.avatarSize, fragment.avatarSize).into(fragment.avatarImage);
                    break;
            }
            // Added to every top margin below, on top of the window Y position minus topOffset.
            int scostamento = fragment.rootView.findViewById(net.solmerix.android.thekingdom.R.id.scrollview_livelli).getScrollY();
            int[] originalPos = new int[2];
            this.levelImage.getLocationInWindow(originalPos);
            if (GameFactory.flagD) {
                // Cleared before animating, so the slide plays once; later registrations take the
                // else branch.
                GameFactory.flagD = false;
                int[] originalpos2 = new int[2];
                // passedImage must have been set by loadLevelPage whenever flagD is true,
                // otherwise this throws.
                fragment.passedImage.getLocationInWindow(originalpos2);
                RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(fragment.avatarSize, fragment.avatarSize);
                KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "IMG DA CUI PARTIRE " + fragment.passedImage + " Scost " + scostamento);
                // Start position beside the passed image: for x 40, width 120 and spacing 30 the
                // left margin is 190.
                int left = originalpos2[0] + fragment.passedImage.getMeasuredWidth() + fragment.avatarSpacing;
                // Centres on the level image's height, not the passed image's: y 400, topOffset
                // 100, height 120, avatarSize 60 and scroll 50 give 300 + 30 + 50 = 380.
                int top = ((originalpos2[1] - fragment.topOffset) + ((this.levelImage.getMeasuredHeight() / 2) - (fragment.avatarSize / 2))) + scostamento;
                // The final margins are stored on the fragment and also give the animation's end
                // point.
                fragment.avatarLeftMargin = originalPos[0] + this.levelImage.getMeasuredWidth() + fragment.avatarSpacing;
                fragment.avatarTopMargin = scostamento + (((originalPos[1] - fragment.topOffset) + ((this.levelImage.getMeasuredHeight() / 2) - (fragment.avatarSize / 2))));
                KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "leftMargin " + fragment.avatarLeftMargin + " e topMargin " + fragment.avatarTopMargin);
                avatarLayoutParams.setMargins(left, top, 0, 0);
                fragment.avatarImage.setLayoutParams(avatarLayoutParams);
                fragment.avatarImage.setAdjustViewBounds(true);
                // The layout params keep the start margins; the translation by final minus start
                // moves the view visually, and setFillAfter holds it at the end.
                TranslateAnimation moveTopLeftToBottomRightAnimation = new TranslateAnimation(0.0f, (float) (fragment.avatarLeftMargin - left), 0.0f, (float) (fragment.avatarTopMargin - top));
                ((RelativeLayout)fragment.rootView.findViewById(net.solmerix.android.thekingdom.R.id.rellay_fragmentliv)).addView(fragment.avatarImage);
                // Slides for 2000 ms after a 500 ms delay.
                moveTopLeftToBottomRightAnimation.setDuration(2000);
                moveTopLeftToBottomRightAnimation.setStartOffset(500);
                moveTopLeftToBottomRightAnimation.setFillAfter(true);
                fragment.avatarImage.startAnimation(moveTopLeftToBottomRightAnimation);
            } else {
                KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "1) calcolo posizione: avatarSize " + fragment.avatarSize + " | img width " + this.levelImage.getMeasuredWidth() + " e height " + this.levelImage.getMeasuredHeight() + " | originalpos x " + originalPos[0] + " e y " + originalPos[1] + " | topOffset " + fragment.topOffset + " | scostamento " + scostamento);
                // Without flagD the avatar goes straight to its final margins, with no animation.
                fragment.avatarLeftMargin = originalPos[0] + this.levelImage.getMeasuredWidth() + fragment.avatarSpacing;
                fragment.avatarTopMargin = scostamento + (((originalPos[1] - fragment.topOffset) + ((this.levelImage.getMeasuredHeight() / 2) - (fragment.avatarSize / 2))));
                KingdomUtils.logDebug("THEKINGDOM-LIVELLIFRAGMENT ", "leftMargin " + fragment.avatarLeftMargin + " e topMargin " + fragment.avatarTopMargin);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(fragment.avatarSize, fragment.avatarSize);
                p.setMargins(fragment.avatarLeftMargin, fragment.avatarTopMargin, 0, 0);
                fragment.avatarImage.setLayoutParams(p);
                ((RelativeLayout)fragment.rootView.findViewById(net.solmerix.android.thekingdom.R.id.rellay_fragmentliv)).addView(fragment.avatarImage);
            }
        }
        // removeGlobalOnLayoutListener is the pre-API-16 name of the same call.
        if (Build.VERSION.SDK_INT < 16) {
            this.levelImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.levelImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
