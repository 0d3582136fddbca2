package net.solmerix.android.thekingdom.game;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
 final LivelliFragment fragment;

   NoOpClickListener(LivelliFragment fragment) {
  this.fragment = fragment;
 }

 /**
  * Taps on the coming-soon image deliberately do nothing.
  */
 public void onClick(View v) {
 }
}
