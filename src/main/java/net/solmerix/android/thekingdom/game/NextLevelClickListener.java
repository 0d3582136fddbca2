/*
 * Moves forward one page of seven levels, stopping at the page of currentLevel: from level 6 with
 * currentLevel 10, 6 + 7 = 13 exceeds 10, so loadLevelPage(1, 10) runs.
 */
package net.solmerix.android.thekingdom.game;

import android.view.View;

class NextLevelClickListener implements View.OnClickListener {
 final LivelliFragment fragment;
 final int level;

   NextLevelClickListener(LivelliFragment fragment, int level) {
  this.fragment = fragment;
  this.level = level;
 }

 public void onClick(View v) {
  if (this.level + 7 > this.fragment.currentLevel) {
   this.fragment.loadLevelPage(this.fragment.currentLevel / 7, this.fragment.currentLevel);
  } else {
   this.fragment.loadLevelPage((this.level + 7) / 7, this.level + 7);
  }
 }
}
