package net.solmerix.android.thekingdom.game;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCardsInGame_New;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloVincitaLivello;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.RispostaInfo;
import net.solmerix.android.thekingdom.utils.BadgeView;
import net.solmerix.android.thekingdom.utils.KingdomUtils;
import net.solmerix.android.thekingdom.utils.PatchedTextView;

public class GameFragment extends Fragment {
	Activity activity;
	
	View rootView;
	
	Livello level;
	public int faction;
	
	List<Carta> soldierCards;
	List<Carta> archerCards;
	List<Carta> trebuchetCards;
	List<Carta> cartePlayer;
	List<Carta> carteMagiaPlayer;
	
	List<Carta> cpuHandCards;
	List<Carta> cpuGraveyardCards;
	List<Carta> archerCards2;
	List<Carta> cpuSiegeCards;
	List<Carta> bonusEffects;
	List<Carta> carteUsateAvv;
	
	int playerRoundScore = 0;
	int cpuRoundScore = 0;
	
	int gameOutcome = 0;
	int cpuRoundWins = 0;
	int pareggio = 0;
	static ModelloVincitaLivello levelVictory;
	
	boolean[] effettiAttivi = new boolean[4];

	List<BadgeView> cardAnimators = new ArrayList<BadgeView>();

	boolean playerPassed;
	boolean opponentPassed;
	boolean avvioInProgress=false;
	
	/**
	 * Recomputes both sides' row and total scores from the current rows and active effects, then
	 * redraws the board, badges, counters and colours. Any exception aborts the rest of the
	 * redraw, including the score recording at the end, and is only reported.
	 */
	final void aggiornaTabellone() {
		try {
			
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "*** SETTATABELLONIPUNTEGGIO ***");
			// Totals are rebuilt from zero on every call. cpuRoundScore is reset the same way
			// before the CPU rows are scored.
			playerRoundScore = 0;
			redrawMyTable();
			redrawOpponentTable();

			boolean[] spcardsMyHand = new boolean[3];
			boolean[] spcardsOpponentHand = new boolean[3];
			for (int i = 0; i<cartePlayer.size();i++){
				// effettospeciale indexes a three-slot array, so it must be 0, 1 or 2. Any other
				// value throws and the outer catch skips the rest of the redraw.
				spcardsMyHand[cartePlayer.get(i).effettospeciale] = true;
			}

			if (effettiAttivi[0])
			{


				// Row images are sized by the view's height with width 0, while the moon below is
				// sized by width. Before layout, getHeight() returns 0.
				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaysoldativero), R.drawable.tabellone_riga_magia_soldati_ghiaccio, 0,
						((ImageView)rootView.findViewById(R.id.imglinlaysoldativero)).getHeight(), true, null);
				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaysoldatiavvvero), R.drawable.tabellone_riga_magia_soldati_ghiaccio, 0,
						((ImageView)rootView.findViewById(R.id.imglinlaysoldatiavvvero)).getHeight(), true, null);
			}


			if (effettiAttivi[1]){

				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlayarcierivero), R.drawable.tabellone_riga_magia_arcieri_vento,0,
						((ImageView)rootView.findViewById(R.id.imglinlayarcierivero)).getHeight(),true,null);
				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlayarcieriavvvero), R.drawable.tabellone_riga_magia_arcieri_vento, 0,
						((ImageView)rootView.findViewById(R.id.imglinlayarcieriavvvero)).getHeight(), true, null);

			}

			if (effettiAttivi[2])
			{


				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaytrabuccovero), R.drawable.tabellone_riga_magia_trabucchi_pioggia,0,
						((ImageView)rootView.findViewById(R.id.imglinlaytrabuccovero)).getHeight(),true,null);
				KingdomUtils.loadImage((ImageView)rootView.findViewById(R.id.imglinlaytrabuccoavvvero), R.drawable.tabellone_riga_magia_trabucchi_pioggia,0,
						((ImageView)rootView.findViewById(R.id.imglinlaytrabuccoavvvero)).getHeight(),true,null);
			}

			// Has its own try so a failure on the moon view does not stop the scoring below.
			try {
				if (effettiAttivi[3]) {
					KingdomUtils.loadImage((ImageView) rootView.findViewById(R.id.lunaTabelloneView), R.drawable.tabellone_riga_magia_luna, ((ImageView) rootView.findViewById(R.id.lunaTabelloneView)).getWidth(), 0,
							true, null);
					rootView.findViewById(R.id.lunaTabelloneView).setBackgroundColor(ContextCompat.getColor(activity,R.color.nero_40));
				} else {
					((ImageView)rootView.findViewById(R.id.lunaTabelloneView)).setImageDrawable(null);
					rootView.findViewById(R.id.lunaTabelloneView).setBackgroundColor(ContextCompat.getColor(activity,R.color.trasparente));
				}
			} catch (Exception ex){
				KingdomUtils.logException("THEKINGDOM-GAMEFRAGMENT", ex);
			}
			// Row images are cleared only when none of the three row effects is active, which
			// follows a type-0 card.
			if (!effettiAttivi[0] && !effettiAttivi[1] && !effettiAttivi[2]){

				((ImageView)rootView.findViewById(R.id.imglinlaysoldativero)).setImageDrawable(null);
				((ImageView)rootView.findViewById(R.id.imglinlaysoldatiavvvero)).setImageDrawable(null);

				((ImageView)rootView.findViewById(R.id.imglinlayarcierivero)).setImageDrawable(null);
				((ImageView)rootView.findViewById(R.id.imglinlayarcieriavvvero)).setImageDrawable(null);

				((ImageView)rootView.findViewById(R.id.imglinlaytrabuccovero)).setImageDrawable(null);
				((ImageView)rootView.findViewById(R.id.imglinlaytrabuccoavvvero)).setImageDrawable(null);
			}

			for (int i =0;i<bonusEffects.size();i++){
				// The same 0..2 range applies to bonusEffects. These flags mark CPU rows boosted
				// by a special card.
				spcardsOpponentHand[bonusEffects.get(i).effettospeciale] = true;
			}

			//CALCOLO PUNTEGGIO GIOCATORE
			RispostaInfo spaccatura = GameFactory.scoreHand(this.soldierCards, spcardsMyHand[0], this.effettiAttivi[0], this.effettiAttivi[3]);
			playerRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsMyHand[0]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewsoldatitot));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewsoldatitot)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHand(this.archerCards, spcardsMyHand[1], this.effettiAttivi[1], this.effettiAttivi[3]);
			playerRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsMyHand[1]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewarcieritot));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewarcieritot)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHand(this.trebuchetCards, spcardsMyHand[2], this.effettiAttivi[2], this.effettiAttivi[3]);
			playerRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsMyHand[2]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewtrabuccotot));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewtrabuccotot)).setText(spaccatura.miopunteggioparziale+"");

			if (!OpzioniGlobali.no_colori_in_game) {
				if (playerPassed) {
					((PatchedTextView) rootView.findViewById(R.id.text_nick)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
				} else {
					((PatchedTextView) rootView.findViewById(R.id.text_nick)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
				}
			}
			if (OpzioniGlobali.nomeutente != null && OpzioniGlobali.nomeutente.length() > 0)
				((PatchedTextView) rootView.findViewById(R.id.text_nick)).setText(OpzioniGlobali.nomeutente);
			((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setText(playerRoundScore+"");

			// Factions 1..3 pick fazione2..4. 0 and any other value fall back to fazione1.
			String nomiFazioni = getString(R.string.fazione1);
			if (faction == 1) {
				nomiFazioni = getString(R.string.fazione2);
			}
			if (faction == 2) {
				nomiFazioni = getString(R.string.fazione3);
			}
			if (faction == 3) {
				nomiFazioni = getString(R.string.fazione4);
			}
			((PatchedTextView) rootView.findViewById(R.id.text_fazione)).setText(""+nomiFazioni);
			((PatchedTextView) rootView.findViewById(R.id.text_vittorie)).setText(""+(gameOutcome+pareggio));

			if (OpzioniGame.mazzo !=null)
				((PatchedTextView) rootView.findViewById(R.id.text_carte_mazzo)).setText(""+OpzioniGame.mazzo.size());

			if (OpzioniGame.listacarte != null)
				((PatchedTextView) rootView.findViewById(R.id.text_carte_in_mano)).setText(""+OpzioniGame.listacarte.size());

			// Shows the discard total with the filterNonSpecialCards count in brackets, for
			// example "7(5)". A null or empty list shows "0".
			if (OpzioniGame.listacartescarti != null && OpzioniGame.listacartescarti.size()>0){
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate)).setText(""+OpzioniGame.listacartescarti.size()+"("+ GameFactory.filterNonSpecialCards(OpzioniGame.listacartescarti).size()+")");
			}
			else
			{
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate)).setText("0");
			}



			//CALCOLO PUNTEGGIO AVVERSARIO
			cpuRoundScore = 0;
			// The CPU rows use the same effect flags as the player's, so an active effect hits
			// both sides.
			spaccatura = GameFactory.scoreHand(this.cpuGraveyardCards, spcardsOpponentHand[0], this.effettiAttivi[0], this.effettiAttivi[3]);
			cpuRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsOpponentHand[0]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewsoldatitotavv));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewsoldatitotavv)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHand(this.archerCards2, spcardsOpponentHand[1], this.effettiAttivi[1], this.effettiAttivi[3]);
			cpuRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsOpponentHand[1]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewarcieritotavv));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewarcieritotavv)).setText(spaccatura.miopunteggioparziale+"");


			spaccatura = GameFactory.scoreHand(this.cpuSiegeCards, spcardsOpponentHand[2], this.effettiAttivi[2], this.effettiAttivi[3]);
			cpuRoundScore += spaccatura.miopunteggioparziale;

			if (spcardsOpponentHand[2]) {
				BadgeView badge = new BadgeView(activity.getApplicationContext(), rootView.findViewById(R.id.textViewtrabuccototavv));
				badge.setText("*");
				badge.show();
				this.cardAnimators.add(badge);
			}
			((PatchedTextView) rootView.findViewById(R.id.textViewtrabuccototavv)).setText(spaccatura.miopunteggioparziale+"");
			// When the wizard option is on, its label replaces the level's CPU name.
			if (OpzioniGlobali.wizard)
				((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setText(activity.getString(R.string.wizard).toUpperCase());

			else
				((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setText(level.cpuLivello.nome);


			((PatchedTextView)rootView.findViewById(R.id.text_vittorie_avv)).setText(""+(cpuRoundWins+pareggio));

			if (!OpzioniGlobali.no_colori_in_game) {
				if (opponentPassed) {
					((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
				} else {
					((PatchedTextView) rootView.findViewById(R.id.text_nick_avv)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
				}
			}

			((PatchedTextView)rootView.findViewById(R.id.text_punteggio_avv)).setText(cpuRoundScore+"");
			((PatchedTextView)rootView.findViewById(R.id.text_fazione_avv)).setText(""+level.cpuLivello.fazione.nomeFazioneImmutabile(getActivity().getApplicationContext()));
			((PatchedTextView)rootView.findViewById(R.id.text_carte_mazzo_avv)).setText(""+level.cpuLivello.mazzo.listamazzo.size());

			((PatchedTextView)rootView.findViewById(R.id.text_carte_in_mano_avv)).setText(""+cpuHandCards.size());
			if (carteUsateAvv.size()>0) {
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate_avv)).setText("" + carteUsateAvv.size()+"("+GameFactory.filterNonSpecialCards(carteUsateAvv).size()+")");
			} else {
				((PatchedTextView) rootView.findViewById(R.id.text_carte_usate_avv)).setText("" + carteUsateAvv.size());
			}
			if (!OpzioniGlobali.no_colori_in_game) {
				// The higher score turns green and the lower red. A tie leaves both white.
				if (playerRoundScore > cpuRoundScore) {
					((PatchedTextView) rootView.findViewById(R.id.text_punteggio_avv)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
					((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setTextColor(ContextCompat.getColor(activity, R.color.verde_vinte));
				} else {
					if (cpuRoundScore > playerRoundScore) {
						((PatchedTextView) rootView.findViewById(R.id.text_punteggio_avv)).setTextColor(ContextCompat.getColor(activity, R.color.verde_vinte));

						((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setTextColor(ContextCompat.getColor(activity, R.color.rosso_perse));
					} else {
						((PatchedTextView) rootView.findViewById(R.id.text_punteggio_avv)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
						((PatchedTextView) rootView.findViewById(R.id.text_punteggio)).setTextColor(ContextCompat.getColor(activity, R.color.bianco));
					}
				}
			}
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","PUNTEGGIO ADD MODALITA ");
			// Every call appends one player and one CPU total to the static levelVictory, even if
			// nothing changed. The two lists stay the same length unless an exception falls
			// between these two adds.
			levelVictory.punteggio.add(playerRoundScore);
			levelVictory.punteggioAvv.add(cpuRoundScore);
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","PUNTEGGIO ADD MODALITA " +levelVictory.punteggio.size()+" "+levelVictory.punteggioAvv.size());
		}
		catch (Exception ex){
        		ErrorLogger.report(ex);

		}
	}

	/**
	 * Records a played magic card and turns its effect on, or clears all effects for type 0.
	 */
	private void aggiungiMagia(CartaMagia carta) {
		try {
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","METTI CARTA MAGIA "+carta.titolocarta());
			this.carteMagiaPlayer.add(carta);

			if (carta.tipodicarta != 0) {
				// tipodicarta 1..4 maps to effettiAttivi 0..3, so 3 becomes index 2. 4 sets the
				// moon flag with no sound. Values above 4 throw, after the card was already added
				// to carteMagiaPlayer.
				this.effettiAttivi[carta.tipodicarta - 1] = true;

				if (carta.tipodicarta ==1)
					MusicPlayer.playIceEffect(activity);
				else if (carta.tipodicarta ==2)
					MusicPlayer.playWindEffect(activity);
				else if (carta.tipodicarta ==3)
					MusicPlayer.playRainEffect(activity);



			} else {
				// Type 0 clears every effect, including the moon.
				this.effettiAttivi[0] = false;
				this.effettiAttivi[1] = false;
				this.effettiAttivi[2] = false;
				this.effettiAttivi[3] = false;
			}
		}
		catch (Exception ex){
        		ErrorLogger.report(ex);

		}
	}



	//
	//EFFETTI SPECIALI
	//
	private boolean usaCartaSpeciale(CartaSpeciale speciale, View cardView)
	{

		// Returns whether the caller should treat the special card as used now. An exception
		// thrown before useNow is set to false leaves it true.
		boolean useNow=true;
		try {
			switch (speciale.tipodicarta) {

				case 0:



					// Collects every card on the player's three rows as candidates for the swap.
					List<Carta> usableCards = new ArrayList<Carta>();
					for (Carta carta : this.soldierCards) {
						usableCards.add(carta);
					}
					for (Carta carta : this.archerCards) {
						usableCards.add(carta);
					}
					for (Carta carta : this.trebuchetCards) {
						usableCards.add(carta);
					}
					// Empties the old list object before the field is replaced, so any other
					// holder of that list also sees it empty.
					GameFactory.deckCards.clear();
					GameFactory.maxValue = 1;
					GameFactory.currentCard = speciale;
					GameFactory.deckCards = GameFactory.filterNonSpecialCards(usableCards);
					// Non-special cards on the rows are the only candidates. If there are none,
					// the card stays in hand and false is returned.
					if (GameFactory.deckCards.size() == 0) {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "NON HAI NESSUNA CARTA DISPONIBILE TRA CUI SCEGLIERE PER ABILITA' DECOY");
						Toast.makeText(this.activity.getApplicationContext(), R.string.spiacenti_no_carte_per_cambio, Toast.LENGTH_LONG).show();
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON LISTACARTE " + OpzioniGame.listacarte.size());
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "QUI CON LISTACARTE " + OpzioniGame.listacarte.size());
						return false;
					}

					// The card leaves the hand only once a swap is possible.
					OpzioniGame.listacarte.remove(speciale);
					if (cardView != null) {
						cardView.setVisibility(View.GONE);
					}
					this.avvioInProgress = true;
					OpzioniGame.momento_avv_cartedaaggiungerealmazzo = new ArrayList<>();
					// Resets the timer so it does not run on while the swap screen is open.
					if (GameFactory.timerActive) {
						resetTimer();
					}
					useNow=false;

					// Returns false because the swap is finished in
					// Activity_ChangeCardsInGame_New, using GameFactory.deckCards, maxValue and
					// currentCard set above.
					startActivity(new Intent(this.activity, Activity_ChangeCardsInGame_New.class));

					return false;

				// Type 1 does nothing here and counts as used.
				case 1:
					return true;

				// Type 2 destroys matching cards and then counts as used. Other types also count
				// as used.
				case 2:
					destroyMatchingCards();
					break;

				default:
					break;
			}
			useNow=true;
		}
		catch (Exception ex){
        		ErrorLogger.report(ex);

		}
		return useNow;
	}

	

	/**
	 * Shows the card and stores it as the view's tag. The click handler keeps this card and index
	 * as they were at binding time, so views must be rebound when the hand order changes.
	 */
	private void mostraCarta(ImageView view, final Carta card, final int index) {
		view.setVisibility(View.VISIBLE);
		view.setTag(card);

		KingdomUtils.loadCardImage(view, card, 150, true);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				onCardClicked(card, index);
			}
		});
	}

	
}
