/*
 * Shows the rules screen: it reports a screen name, inflates the rules layout with its content
 * hidden, and reveals that content once after the first layout pass. A static instance is shared
 * through getInstance and cleared in onDestroy.
 */
package net.solmerix.android.thekingdom.game;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import net.solmerix.android.thekingdom.AppController;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.RevealLayout;

public class RulesFragment extends Fragment {


    static RulesFragment instance;

    /**
     * When an instance already exists it is returned unchanged, so sectionNumber is stored under
     * "index" only on the first call.
     */
    public static RulesFragment getInstance(int sectionNumber) {
        if (instance==null) {
            instance = new RulesFragment();
            Bundle args = new Bundle();
            args.putInt("index", sectionNumber);
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();

        try{
            MainActivity.currentFragmentIndex=1;
        }catch(Exception ex){
            KingdomUtils.logException("THEKINGDOM-RULES",ex);
        }

    }
    RevealLayout revealLayout;

    public RulesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This cast requires the host application to be an AppController.
        AppController application = (AppController) getActivity().getApplication();
        application.sendScreenName(this.getClass().getName());

        View rootView = inflater.inflate(R.layout.fragment_regole, container,
                false);
        revealLayout = (RevealLayout)rootView.findViewById(R.id.reveal_layout);
        revealLayout.setContentShown(false);
        ViewTreeObserver vto = revealLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removing the listener in its first callback makes the reveal run only once;
                // below API 16 only the older method name exists.
                if (Build.VERSION.SDK_INT < 16) {
                    revealLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    revealLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Reveal the content shortly after the first layout pass
                revealLayout.postDelayed(new Runnable() {
                    @Override public void run() {
                        revealLayout.show();
                    }
                }, 50);


            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing only when the static field still points here stops an older fragment's
        // destruction from dropping a newer instance.
        if (instance == this) {
            instance = null;
        }
    }
}
