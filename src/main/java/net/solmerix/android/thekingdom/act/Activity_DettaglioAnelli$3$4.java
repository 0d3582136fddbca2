package net.solmerix.android.thekingdom.act;

import android.widget.Toast;

import com.android.a.t;
import com.android.a.z;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

class Activity_DettaglioAnelli$3$4 implements t {
    final Activity_DettaglioAnelli$3 selectListener;

    Activity_DettaglioAnelli$3$4(final Activity_DettaglioAnelli$3 selectListener) {
        this.selectListener = selectListener;
    }

    @Override public void e(final z error) {
        this.selectListener.parentActivity.hideLoading();
        if (error.jB != null) {
            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "onErrorResponse con status code " + error.jB.statusCode);
        } else {
            KingdomUtils.logDebug("THEKINGDOM-DETTANL", "onErrorResponse senza status code (3)");
            Toast.makeText(this.selectListener.parentActivity.activity.getApplicationContext(), R.string.errore_rete_riprova, Toast.LENGTH_LONG).show();
        }
    }
}
