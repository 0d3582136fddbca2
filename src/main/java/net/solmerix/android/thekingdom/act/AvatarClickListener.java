package net.solmerix.android.thekingdom.act;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.adapters.AvatarAdapter;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * avatar tap opens the grid dialog; size and image view are captured in onCreate so a choice
 * updates the same image at the same size.
 */
class AvatarClickListener implements View.OnClickListener {
    final Activity_Option activity;
    final int avatarSize;
    final ImageView avatarView;

    AvatarClickListener(Activity_Option activity, int avatarSize, ImageView avatarView) {
        this.activity = activity;
        this.avatarSize = avatarSize;
        this.avatarView = avatarView;
    }

    @Override
    public void onClick(View v) {

        // no title or buttons are set; the dialog closes only through an item tap or outside the
        // code shown here.
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Option.currentActivity, R.style.TheKingdom_Widget_Dialog_Alert_CustomLayout);
        LayoutInflater inflater = Activity_Option.currentActivity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_avatar, null, false);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
        gridView.setAdapter(new AvatarAdapter(Activity_Option.currentActivity));

        gridView.setOnItemClickListener(new AvatarGridItemClickListener(this, dialog));

        KingdomUtils.showImmersiveDialog(dialog, Activity_Option.currentActivity.getWindow().getDecorView()
                .getSystemUiVisibility());

    }
}
