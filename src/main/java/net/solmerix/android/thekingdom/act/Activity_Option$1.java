package net.solmerix.android.thekingdom.act;

import a.a.a.a.f;
import a.a.a.a.j;

import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * step callback for showPersonalizationWizard; a does nothing and b only logs.
 */
class Activity_Option$1 implements f {
    final Activity_Option activity;

    Activity_Option$1(Activity_Option activity) {
        this.activity = activity;
    }

    @Override
    public void a(j wizard) {
    }

    @Override
    public void b(j wizard) {
        KingdomUtils.logDebug("THEKINGDOM-OPTION", "QUI FINITO");
    }
}
