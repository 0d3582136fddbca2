/*
 * When a dialog button is clicked, this builds a second, non-cancelable dialog from the
 * end-of-match layout showing R.string.wizard_intro2. Its single uppercase R.string.prosegui
 * button leads through ProceedClickListener to the summary wizard. The new dialog is stored in the
 * fragment's progressDialog field and shown in immersive mode.
 */
package net.solmerix.android.thekingdom.game;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

class EndMatchDialogListener implements DialogInterface.OnClickListener {

    final GameFragment gameFragment;

    EndMatchDialogListener(final GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        AlertDialog.Builder builder = new AlertDialog.Builder(gameFragment.activity, R.style.TheKingdom_Widget_Dialog_Transparent);

        View view = gameFragment.activity.getLayoutInflater().inflate(R.layout.dialog_comunicazioni_fine_partita, null, false);

        PatchedTextView text = (PatchedTextView) view.findViewById(R.id.textViewComunicazioni_1);

        text.setText(gameFragment.activity.getString(R.string.wizard_intro2));

        builder.setView(view);
        // The dialog is not cancelable, so the proceed button is the only way out of it.
        builder.setCancelable(false);

        builder.setPositiveButton(gameFragment.activity.getString(R.string.prosegui).toUpperCase(), new ProceedClickListener(this));
        gameFragment.progressDialog = builder.create();

        KingdomUtils.showImmersiveDialog(gameFragment.progressDialog, gameFragment.activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
