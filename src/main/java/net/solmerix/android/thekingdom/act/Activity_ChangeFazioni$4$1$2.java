package net.solmerix.android.thekingdom.act;

import com.android.a.t;
import com.android.a.z;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

class Activity_ChangeFazioni$4$1$2 implements t {
    final Activity_ChangeFazioni$4$1 owner;

    Activity_ChangeFazioni$4$1$2(Activity_ChangeFazioni$4$1 owner) {
        this.owner = owner;
    }

    @Override
    public void e(z error) {
        KingdomUtils
                .logDebug(
                        "THEKINGDOM-CHANGEFAZIONI",
                        "errore "
                                + error);

    }
}
