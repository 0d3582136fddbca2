/*
 * Builds and shows the nickname dialog, prefilled with the current OpzioniGlobali.nomeutente.
 * NicknameDialogShowListener gives the OK and Cancel buttons their real handlers once the dialog
 * is shown. Those handlers then validate the name, send it, and close the dialog themselves.
 */
package net.solmerix.android.thekingdom.act;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class NicknameClickListener implements View.OnClickListener {
    final Activity_Option activity;

    NicknameClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Option.currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);

        LayoutInflater inflater = activity.getLayoutInflater();
        // No parent exists yet; setView below attaches the inflated view to the dialog.
        final View dialogView = inflater.inflate(R.layout.dialog_nome_utente, null);
        ((EditText) dialogView.findViewById(R.id.editTextNome)).setText(OpzioniGlobali.nomeutente);

        builder.setView(dialogView);
        // With setCancelable(false), the back key and outside taps do not close the dialog, so
        // only the two button handlers end it.
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.scegli_nick).toUpperCase());
        builder.setNegativeButton(R.string.annulla, null);
        // OK and Cancel get null listeners here; the real handlers are attached in
        // NicknameDialogShowListener once the dialog shows.
        builder.setPositiveButton(R.string.ok, null);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new NicknameDialogShowListener(this, dialog, dialogView));
        // The progress bar and status text stay hidden until OK sends a request, and an error
        // response hides them again.
        dialogView.findViewById(R.id.progressBarnome).setVisibility(View.GONE);
        dialogView.findViewById(R.id.textViewcomunicazioni).setVisibility(View.GONE);

        KingdomUtils.showImmersiveDialog(dialog, Activity_Option.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
