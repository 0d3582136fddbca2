package net.solmerix.android.thekingdom.act;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * callback of the nickname step in showPersonalizationWizard.
 */
class Activity_Option$12 implements f {
    final Activity_Option activity;

    Activity_Option$12(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void a(j wizard) {
    }

    @Override
    public void b(j wizard) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI FINITO");
        // taps the nickname text, so whichever listener onResume installed runs next.
        activity.findViewById(R.id.textViewutente).performClick();
    }
}
