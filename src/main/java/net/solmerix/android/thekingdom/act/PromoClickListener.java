package net.solmerix.android.thekingdom.act;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * opens the promo dialog on the nickname layout with its hint swapped to R.string.code and
 * progress and status hidden; Cancel has no listener, OK hands the inflated view to
 * PromoDialogOkListener; shown with the activity's current system UI flags.
 */
class PromoClickListener implements View.OnClickListener {
    final Activity_Option activity;

    PromoClickListener(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Option.currentActivity, R.style.TheKingdom_Widget_Dialog_Alert);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_nome_utente, null);
        ((EditText) dialogView.findViewById(R.id.editTextNome)).setHint(R.string.code);

        dialogView.findViewById(R.id.progressBarnome).setVisibility(View.GONE);
        dialogView.findViewById(R.id.textViewcomunicazioni).setVisibility(View.GONE);
        ((TextView)dialogView.findViewById(R.id.textViewHintD)).setText(activity.getString(R.string.promocodehint));

        builder.setView(dialogView);
        builder.setTitle(activity.getString(R.string.promotitle).toUpperCase());
        builder.setNegativeButton(R.string.annulla, null);
        builder.setPositiveButton(R.string.ok, new PromoDialogOkListener(this, dialogView));
        AlertDialog promo_dialog = builder.create();

        KingdomUtils.showImmersiveDialog(promo_dialog, Activity_Option.currentActivity.getWindow().getDecorView()
                .getSystemUiVisibility());
    }
}
