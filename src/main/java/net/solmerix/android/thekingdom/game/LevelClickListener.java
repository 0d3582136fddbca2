/*
 * Handles a click on a level image by building that level with GameFactory.createLevel. A level
 * without objectives starts at once through selectLevel. Otherwise an intro dialog lists the first
 * three objectives with their images, descriptions and rewards, and offers confirm and cancel
 * buttons. If building or showing the dialog throws, the error is logged and the level starts
 * anyway.
 */
package net.solmerix.android.thekingdom.game;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class LevelClickListener implements View.OnClickListener {
 final LivelliFragment fragment;
 final int level;

   LevelClickListener(LivelliFragment fragment, int level) {
  this.fragment = fragment;
  this.level = level;
 }

 public void onClick(View v) {
  Livello liv2Load=GameFactory.createLevel(level);
  // An empty objective list skips the dialog entirely.
  if(liv2Load.listaObbiettivi.size()==0){
      this.fragment.selectLevel(LevelClickListener.this.level);
  }else {
   try {
   AlertDialog.Builder builder = new AlertDialog.Builder(LevelClickListener.this.fragment.activity,
     R.style.TheKingdom_Widget_Dialog_Alert_Scrigni);
   // Exactly the first three objectives are read; a list of one or two makes get throw, and the
   // catch below turns that into a direct start of the level.
   View paperetti = fragment.activity.getLayoutInflater().inflate(
     R.layout.dialog_intro_livelli, null);

   ((ImageView) paperetti.findViewById(R.id.imageStar1))
     .setImageResource(liv2Load.listaObbiettivi.get(0).getResource());
   ((ImageView) paperetti.findViewById(R.id.imageStar2))
     .setImageResource(liv2Load.listaObbiettivi.get(1).getResource());
   ((ImageView) paperetti.findViewById(R.id.imageStar3))
     .setImageResource(liv2Load.listaObbiettivi.get(2).getResource());
   ((TextView) paperetti.findViewById(R.id.textViewDescMissioneLivello))
     .setText(liv2Load.listaObbiettivi.get(0).descrizione());
   ((TextView) paperetti.findViewById(R.id.textViewDescMissioneLivello2))
     .setText(liv2Load.listaObbiettivi.get(1).descrizione());
   ((TextView) paperetti.findViewById(R.id.textViewDescMissioneLivello3))
     .setText(liv2Load.listaObbiettivi.get(2).descrizione());
   ((TextView) paperetti.findViewById(R.id.textViewVincitaMissioneLivello))
     .setText(liv2Load.listaObbiettivi.get(0).getVincita()+"");
   ((TextView) paperetti.findViewById(R.id.textViewVincitaMissioneLivello2))
     .setText(liv2Load.listaObbiettivi.get(1).getVincita()+"");
   ((TextView) paperetti.findViewById(R.id.textViewVincitaMissioneLivello3))
     .setText(liv2Load.listaObbiettivi.get(2).getVincita()+"");

   paperetti.findViewById(R.id.buttonokGioca)
     .setOnClickListener(new ConfirmClickListener(LevelClickListener.this));
   paperetti.findViewById(R.id.buttonAnnullaGioco)
     .setOnClickListener(new CancelClickListener(LevelClickListener.this));
   builder.setView(paperetti);
      // Stored on the fragment so ConfirmClickListener and CancelClickListener can dismiss it.
      LevelClickListener.this.fragment.dialog = builder.create();

      // The dialog is shown with the activity's current system UI visibility flags.
      KingdomUtils.showImmersiveDialog(LevelClickListener.this.fragment.dialog, fragment.activity.getWindow().getDecorView().getSystemUiVisibility());
  } catch (Exception e) {
     KingdomUtils.logException("THEKINGDOM-LIVELLIFRAGMENT ", e);
      // fragment.dialog may still hold a dialog from an earlier click when the failure came before
      // create.
      if(LevelClickListener.this.fragment.dialog!=null) LevelClickListener.this.fragment.dialog.dismiss();
      LevelClickListener.this.fragment.selectLevel(LevelClickListener.this.level);
   }

  }
 }
}
