/*
 * Removes the avatar, whose position belongs to the page being left, and loads the page before the
 * stored level.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;
import android.widget.RelativeLayout;

import net.solmerix.android.thekingdom.R;

class PreviousLevelClickListener implements View.OnClickListener {
 final LivelliFragment fragment;
 final int level;

   PreviousLevelClickListener(LivelliFragment fragment, int level) {
  this.fragment = fragment;
  this.level = level;
 }

 public void onClick(View v) {
  if (this.fragment.avatarImage != null) {
   ((RelativeLayout) this.fragment.rootView.findViewById(R.id.rellay_fragmentliv))
     .removeView(this.fragment.avatarImage);
   this.fragment.avatarImage = null;
  }
  // Last level of the previous page: level 16 gives 16 - 2 - 1 = 13, which is page 1, showing
  // levels 7 to 13.
  int nextPageLevel = (this.level - (this.level % 7)) - 1;
  this.fragment.loadLevelPage(nextPageLevel / 7, nextPageLevel);
 }
}
