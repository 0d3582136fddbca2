package net.solmerix.android.thekingdom.game;

import a.a.a.a.g;
import a.a.a.a.j;
import a.a.a.a.k;
import a.a.a.a.q;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.models.CartaPassato;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.Utils;

// Tutorial wizard steps of the game screen, passing a turn and flipping the captain card.
public class GameFragment extends Fragment {

	/**
	 * Set by passTurn and never cleared in this class.
	 */
	boolean playerPassed;

	Runnable timerRunnable;
	Handler timerHandler;
	/**
	 * True only while passTurn cancels the progress bar animation.
	 */
	boolean timerResetting = false;

	CircularProgressBar progressBar;

	Activity activity;


	View rootView;
	/**
	 * Source of the card title, special text and ok button views for the card details wizard.
	 */
	View animView;

	/**
	 * Steps of the most recently built wizard, in the order they are shown.
	 */
	List<j> wizardSteps = new ArrayList<>();

	// duration in ms of the captain card flip
	int animDelayMs = 500;


	// last wizard
	final void showFinishWizard() {
		// Every wizard does nothing while OpzioniGlobali.wizard is false.
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            // Clears the steps of any earlier wizard, so the list holds only this wizard's steps.
            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);

            j h = new k(activity).aj(true).v(rootView.findViewById(R.id.buttonPassa))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new CardAnimationListener(this))
					.j(activity.getString(R.string.wizard_25))
					.rr();
            // Each step is added to wizardSteps and to the sequence in the same order; keep the
            // two in step when adding or moving steps.
            wizardSteps.add(h);
            sequence.c(h);

            // A fresh View that is not attached to any layout, so this step is tied to no
            // on-screen element.
            h = new k(activity).aj(true).v(new View(activity))
					.i(activity.getResources().getString(R.string.finito).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.rosso_perse))
					.b(new WizardEndListener(this))
					.j(activity.getString(R.string.wizard_complimenti_finito))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            sequence.start();
		}
	}

	private void showAvatarWizard() {
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);

            j h = new k(activity).aj(true).v(rootView.findViewById(R.id.imglinlaytrabuccoavvvero))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new ReadyAnimationListener(this))
					.j(activity.getString(R.string.wizard_23))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);

            h = new k(activity).aj(true).v(rootView.findViewById(R.id.text_nick_avv))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new ScrollAnimationListener(this))
					.j(activity.getString(R.string.wizard_24))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);


            sequence.start();
		}
	}

	final void showCardImageWizard() {
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);

            j h = new k(activity).aj(true).v(rootView.findViewById(R.id.imageViewcarta))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new FirstCardAnimationListener(this))
					.j(activity.getString(R.string.wizard_22))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);

            sequence.start();
		}
	}

	private void showBattleWizard() {
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);

            j h = new k(activity).aj(true).v(rootView.findViewById(R.id.imglinlaytrabuccoavvvero))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new ScrollEndListener(this))
					.j(activity.getString(R.string.wizard_20))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(new View(activity))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new ReloadAnimationListener(this))
					.j(activity.getString(R.string.wizard_21))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);


            sequence.start();
		}
	}

	final void showSpecialCardWizard() {
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);


            j h = new k(activity).aj(true).v(rootView.findViewById(R.id.imageViewcarta3))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new SecondCardAnimationListener(this))
					.j(activity.getString(R.string.wizard_19).toUpperCase()+"\n"+getString(R.string.wizard_19a))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            sequence.start();
		}
	}

	private void showTrabucchiWizard() {
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);

            j h = new k(activity).aj(true).v(rootView.findViewById(R.id.imglinlaytrabuccoavvvero))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new ScrollToGameListener(this))
					.j(activity.getString(R.string.wizard_18))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);

            sequence.start();
		}
	}

	private void showCardDetailsWizard() {
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);

            // These targets are looked up in animView, not rootView, so animView must hold the
            // card detail views before this wizard is shown.
            j h = new k(activity).aj(true).v(animView.findViewById(R.id.textViewTitoloCarta))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger75(this))
					.j(activity.getString(R.string.wizard_15))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(animView.findViewById(R.id.textViewCartaSpecial))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger76(this))
					.j(activity.getString(R.string.wizard_16))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(animView.findViewById(R.id.buttonokgiocacarta))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new WizardOkClicker(this))
					.j(activity.getString(R.string.wizard_17))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            sequence.start();
		}
	}

	final void showFieldWizard() {
		if(OpzioniGlobali.wizard) {
			q config = new q();
            config.setDelay(1000);

            wizardSteps.clear();
            g sequence = new g(activity);
            sequence.setConfig(config);

            // Targets here are found through the activity, so they must be in the activity's
            // hierarchy. findViewById returns null for any that are not.
            j h = new k(activity).bF(ContextCompat.getColor(activity, R.color.colore_trabucchi_wizard)).aj(true).v(activity.findViewById(R.id.imglinlaytrabuccovero))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger79(this))
					.j(activity.getString(R.string.wizard_07))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);


            h = new k(activity).aj(true).v(activity.findViewById(R.id.imageViewcarta8))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger80(this))
					.j(activity.getString(R.string.wizard_08))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(activity.findViewById(R.id.imageViewCartaCapo))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger81(this))
					.j(activity.getString(R.string.wizard_09))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(activity.findViewById(R.id.buttonPassa))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger82(this))
					.j(activity.getString(R.string.wizard_10))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(new View(activity))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger83(this))
					.j("\n\n\n\n"+activity.getString(R.string.wizard_11))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);


            h = new k(activity).aj(true).v(activity.findViewById(R.id.imageViewcarta3))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger84(this))
					.j(activity.getString(R.string.wizard_12).toUpperCase()+"\n"+getString(R.string.wizard_12a))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(new View(activity))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger85(this))
					.j("\n\n\n\n"+activity.getString(R.string.wizard_13))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(activity.findViewById(R.id.imageViewcarta2))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new WizardCardClicker(this))
					.j(activity.getString(R.string.wizard_14))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);


            sequence.start();
		}

	}

	final void showSummaryWizard() {
		if(OpzioniGlobali.wizard) {
			// full-size layout laid over the game container
			LinearLayout mirrorView = new LinearLayout(activity.getApplicationContext());
			mirrorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mirrorView.setOnClickListener(new ClickLogger(this));
			RelativeLayout parentLay = ((RelativeLayout) activity.findViewById(R.id.gameContainer));
			// Added as the last child of gameContainer, so it is drawn above the other children
			// and gets touches on them first. The cast fails if gameContainer is not a
			// RelativeLayout.
			parentLay.addView(mirrorView);

			q config = new q();
            // This wizard uses 500 where every other wizard uses 1000.
            config.setDelay(500);

            g sequence = new g(activity);
            sequence.setConfig(config);

            j h = new k(activity).aj(true).v(activity.findViewById(R.id.relative_riepilogoDettagli))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger88(this))
					.j(activity.getString(R.string.wizard_01))
					.rr();
            // Unlike the other wizards, this one does not clear wizardSteps, so its steps are
            // added after any still in the list.
            wizardSteps.add(h);
            sequence.c(h);


            h = new k(activity).aj(true).v(activity.findViewById(R.id.text_punteggio))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger90(this))
					.j(activity.getString(R.string.wizard_02))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).aj(true).v(activity.findViewById(R.id.text_carte_usate))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger91(this))
					.j(activity.getString(R.string.wizard_03))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);


            h = new k(activity).aj(true).v(activity.findViewById(R.id.text_fazione_avv))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger92(this))
					.j(activity.getString(R.string.wizard_04).toUpperCase()+"\n"+getString(R.string.wizard_04a))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).bF(ContextCompat.getColor(activity, R.color.colore_soldati_wizard)).aj(true).v( activity.findViewById(R.id.imglinlaysoldativero))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new GameEndLogger93(this))
					.j(activity.getString(R.string.wizard_05))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);
            h = new k(activity).bF(ContextCompat.getColor(activity, R.color.colore_arcieri_wizard)).aj(true).v( activity.findViewById(R.id.imglinlayarcierivero))
					.i(activity.getResources().getString(R.string.prosegui).toUpperCase()).bG(ContextCompat.getColor(activity, R.color.colore_magie))
					.b(new SafeScrollToGameListener(this))
					.j(activity.getString(R.string.wizard_06))
					.rr();
            wizardSteps.add(h);
            sequence.c(h);


            sequence.start();
		}
	}

	final void passTurn() {
		// A second call after passing does nothing, because playerPassed is never set back to
		// false in this class.
		if(!playerPassed) {
			// The button is disabled first, so the pass cannot be pressed again while the rest of
			// the turn runs.
			rootView.findViewById(R.id.buttonPassa).setEnabled(false);
			// timerResetting is true only while cancelAnimation runs, so anything that reads it
			// during the cancel sees true; it is back to false before the handler is cleared.
			timerResetting = true;
			progressBar.cancelAnimation();
			timerResetting = false;
			try {
				// Guarded against a null handler, and any exception from the removal is ignored,
				// so passing goes on either way.
				if (timerHandler != null) timerHandler.removeCallbacks(timerRunnable);
			} catch (Exception ignored) {
			}

			Utils.log("THEKINGDOM-GAMEFRAGMENT", "PASSO ");

			Toast.makeText(activity, R.string.haipassato, Toast.LENGTH_SHORT).show();
			// Marked passed before the opponent is notified and the board is refreshed, so those
			// calls run with the turn already passed.
			playerPassed = true;

			// The pass is sent as a CartaPassato only when GameFactory.notifyOpponent is set;
			// otherwise the opponent is still asked to move, but nothing is posted.
			if (GameFactory.notifyOpponent) {
				postCardPlayed(new CartaPassato(), null);
			}

			aggiornaTabellone();

			requestOpponentMove();
		}
	}

	private void flipCapoCard() {
		if(!OpzioniGlobali.no_animazioni_in_game) {
            // Turns the captain card from 0 to 90 degrees around Y, ending edge-on, and
            // CardRevealListener runs when the turn ends. A full flip takes animDelayMs, 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.imageViewCartaCapo),
                    "rotationY", 0.0f, 90.0f);
            animator.setDuration(animDelayMs);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new CardRevealListener(this));
            animator.start();
        }
        else
        {
            // With animations off, carte_retro is loaded straight into the captain card, with no
            // turn and no listener.
            Utils.loadImage((ImageView) rootView.findViewById(R.id.imageViewCartaCapo), Integer.valueOf(R.drawable.carte_retro), 200, true);

        }
	}


}
