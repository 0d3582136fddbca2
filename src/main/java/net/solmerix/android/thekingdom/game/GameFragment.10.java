package net.solmerix.android.thekingdom.game;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.act.Activity_ChangeCardsInGame_New;
import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.deck.MusicPlayer;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaRaddoppio;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.ComposizioneCartaVisuale;
import net.solmerix.android.thekingdom.models.OpzioniGame;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.BadgeView;
import net.solmerix.android.thekingdom.utils.CircularProgressBar;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

// Game fragment: applies the ruler card effects, redraws the table rows
// and keeps the value badges of the cards up to date.
public class GameFragment extends Fragment {

	Activity activity;
	CircularProgressBar progressBar;
	View rootView;

	List<Carta> cartePlayer;
	List<Carta> bonusEffects;
	List<Carta> carteMagiaPlayer;
	List<Carta> soldierCards;
	List<Carta> archerCards;
	List<Carta> trebuchetCards;
	List<Carta> cpuGraveyardCards;
	List<Carta> archerCards2;
	List<Carta> cpuSiegeCards;
	List<Carta> carteUsateAvv;

	Handler timerHandler;
	Runnable timerRunnable;

	CartaRegnante kingCard;
	boolean[] effettiAttivi = new boolean[4];

	boolean cpuHiddenHand = false;
	boolean timerResetting = false;
	boolean avvioInProgress = false;
	boolean animateRemovals = false;

	/**
	 * Applies the ruler card effect chosen by tipomazzo and effettospeciale. When flagK is set,
	 * the played card is reported afterwards.
	 */
	final void applyCardEffect() {
		cpuHiddenHand= true;
		flipCapoCard();
		if (kingCard.tipomazzo==0) {
				if (kingCard.effettospeciale==0 || kingCard.effettospeciale==1) {
					CartaMagia miaCartaMagia=new CartaMagia();
					if (kingCard.effettospeciale==0) {
						miaCartaMagia.tipodicarta=2;
					} else
					if (kingCard.effettospeciale==1) {
						miaCartaMagia.tipodicarta=0;
					}
					
					carteMagiaPlayer.add(miaCartaMagia);
					if (miaCartaMagia.tipodicarta!=0) {
						// tipodicarta 1..4 maps to effettiAttivi index 0..3, so tipodicarta 2 sets
						// index 1. tipodicarta 0 clears all four flags instead.
						effettiAttivi[miaCartaMagia.tipodicarta-1]=true;
					} else {
						effettiAttivi[0]=false;
						effettiAttivi[1]=false;
						effettiAttivi[2]=false;
						effettiAttivi[3]=false;
					}
					
					aggiornaTabellone();
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}
				} else
				if (kingCard.effettospeciale==2) {
					addDoublingCard(2);
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}
				} else
				if (kingCard.effettospeciale==3) {
					// prendi punteggio trabucco avverso, se >= 10 sposta le carte negli scarti
					boolean trabPresente[] =new boolean[3];
					// Each bonus card marks its effettospeciale as a row flag. Values must stay
					// within 0..2 or the array access throws.
					for (int i=0; i<bonusEffects.size(); i++) {
						Carta cardBon=bonusEffects.get(i);
						trabPresente[cardBon.effettospeciale]=true;
					}
					
					// The opponent's trebuchet row is cleared only when its score reaches 10.
					// Unlike the soldier branch, the opponent move is requested only when the row
					// was cleared.
					if (GameFactory.scoreHand(cpuSiegeCards,trabPresente[2],effettiAttivi[2],effettiAttivi[3]).miopunteggioparziale>=10) {
						animateRemovals = true;
						moveCardsKeepSpecial(cpuSiegeCards, carteUsateAvv);

						LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaytrabuccoavvvero);
						layCards.removeAllViews();
						aggiornaTabellone();	

						requestOpponentMove();
					}
					
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}
				}
			} else
			if (kingCard.tipomazzo==1) {
				if (kingCard.effettospeciale==0) {
					
						OpzioniGame.momento_avv_cartedaaggiungerealmazzo=new ArrayList<Carta>();
					
						GameFactory.deckCards=GameFactory.pescaMagiArray(OpzioniGame.mazzo);
						// When spells were drawn, control passes to the card-change activity and
						// no postCardPlayed happens here. Only the empty case reports the ruler
						// card at once.
						if (GameFactory.deckCards.size()>0) {
							KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", GameFactory.deckCards.size()+" SDSD ");
							GameFactory.maxValue= 2;
							GameFactory.sound=false;
							avvioInProgress=true;
							
							if (GameFactory.flagK) {
								resetTimer();
							}
							startActivity(new Intent(activity,Activity_ChangeCardsInGame_New.class));
						} else {
							Toast.makeText(this.getActivity().getApplicationContext(), R.string.spiacenti_nessuna_magia_da_pescare, Toast.LENGTH_LONG).show();
							if (GameFactory.flagK) {
								postCardPlayed(kingCard,null);
							}
						}
				} else
					if (kingCard.effettospeciale==1) {
						// nextInt needs a positive bound, which this size check guarantees. The
						// recovered card leaves the discards and joins listacarte.
						if (OpzioniGame.listacartescarti.size()>0) {
						
							Random r = new Random();
							Carta selectedCard=OpzioniGame.listacartescarti.get(r.nextInt(OpzioniGame.listacartescarti.size()));
							
							OpzioniGame.listacartescarti.remove(selectedCard);
							OpzioniGame.listacarte.add(selectedCard);
	
							
							redrawMyTable();
							hideCardViews();
							clearCardTags();
							
							playAllCards();
							requestOpponentMove();
							
						} else {
							Toast.makeText(this.getActivity().getApplicationContext(), R.string.spiacenti_nessuna_carta_scartata_da_recuperare, Toast.LENGTH_LONG).show();
						}
						// The ruler card is reported even when no discarded card could be
						// recovered.
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,null);
						}
					} else
					if (kingCard.effettospeciale==2) {
						addDoublingCard(0);
						requestOpponentMove();
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,null);
						}
					} else
					if (kingCard.effettospeciale==3) {
						addDoublingCard(2);
						requestOpponentMove();
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,null);
						}
					} 
				
			} else
			if (kingCard.tipomazzo==2) {
				if (kingCard.effettospeciale==1) {
					CartaSoldato miniSoldato=new CartaSoldato();
					miniSoldato.valore=2; 
					// effettospeciale 4 is neither 1 nor 3, so this soldier neither gains from nor
					// boosts other cards in the value calculation.
					miniSoldato.effettospeciale=4; 
					miniSoldato.tipomazzo=2; 
					miniSoldato.idCartaUtente=-98; 
					playCard(1,miniSoldato,null);
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,null);
					}
				} else
				if (kingCard.effettospeciale==2) {
					addDoublingCard(1);
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,null);
					}					
				} else
				if (kingCard.effettospeciale==3) {
					CartaMagia miaCartaMagia=new CartaMagia();
					miaCartaMagia.tipodicarta=4;
					
					carteMagiaPlayer.add(miaCartaMagia);
					if (miaCartaMagia.tipodicarta!=0) {
						effettiAttivi[miaCartaMagia.tipodicarta-1]=true;
					} else {
						effettiAttivi[0]=false;
						effettiAttivi[1]=false;
						effettiAttivi[2]=false;
						effettiAttivi[3]=false;
					}
					
					aggiornaTabellone();
					requestOpponentMove();
					if (GameFactory.flagK) {
						postCardPlayed(kingCard,"");
					}					

				} else
					if (kingCard.effettospeciale==0) {
					// prendi punteggio soldati avversari, se >= 10 sposta le carte negli scarti
						boolean solPresente[] =new boolean[3];
						for (int i=0; i<bonusEffects.size(); i++) {
							Carta cardBon=bonusEffects.get(i);
							solPresente[cardBon.effettospeciale]=true;
						}
						
						// Soldier row uses flag slot 0 and effettiAttivi[0] together with [3]. The
						// opponent move is requested whether or not the row was cleared.
						if (GameFactory.scoreHand(cpuGraveyardCards,solPresente[0],effettiAttivi[0],effettiAttivi[3]).miopunteggioparziale>=10) {
							animateRemovals = true;
							moveCardsKeepSpecial(cpuGraveyardCards, carteUsateAvv);
	
							LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaysoldatiavvvero);
							layCards.removeAllViews();
							aggiornaTabellone();	
						}
						
						
						requestOpponentMove();
						
						if (GameFactory.flagK) {
							postCardPlayed(kingCard,"");
						}
					}
			}
	}

	/**
	 * tipocarta becomes effettospeciale, which refreshCardValueWithBadge reads from cartePlayer as
	 * the player row to double: 0 soldiers, 1 archers, 2 trebuchet.
	 */
	final void addDoublingCard(int tipocarta) {
		CartaRaddoppio miaCartaRaddoppio=new CartaRaddoppio();
		miaCartaRaddoppio.effettospeciale=tipocarta;
		miaCartaRaddoppio.temp=true;
		cartePlayer.add(miaCartaRaddoppio);
		aggiornaTabellone();
	}	

	@Override
	public void onDestroy() {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT", "ONDESTROY!!!!!");
		MusicPlayer.stopMusic(getActivity().getApplicationContext(), false);
		
		// Pending callbacks are stopped before super.onDestroy so no timer code touches views of a
		// destroyed fragment. Exceptions from removeCallbacks are ignored.
		cancelPeriodicCheck();
		
		timerResetting=true;
		if (progressBar!=null) {
			progressBar.cancelAnimation();
		}
		
		try {
			if (timerHandler!=null) {
				timerHandler.removeCallbacks(timerRunnable);
			}
		} catch (Exception e) {
			
		}
		
		super.onDestroy();
	}

	private void redrawOpponentTable() {
		LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaysoldatiavvvero);
		HashMap<Integer, ComposizioneCartaVisuale> imgMap= addOrUpdateCards(layCards,cpuGraveyardCards,0,true);
		
		LinearLayout layCards2=(LinearLayout) rootView.findViewById(R.id.linlayarcieriavvvero);
		HashMap<Integer, ComposizioneCartaVisuale> imgMap2= addOrUpdateCards(layCards2,archerCards2,1,true);
		
		LinearLayout layCards3=(LinearLayout) rootView.findViewById(R.id.linlaytrabuccoavvvero);
		HashMap<Integer, ComposizioneCartaVisuale> imgMap3= addOrUpdateCards(layCards3,cpuSiegeCards,2,true);
		
		// Removal runs after all three rows are added or updated. The maps hold only views that
		// existed before the add, so new views are never removed.
		removeStaleCards(layCards, imgMap, cpuGraveyardCards);
		
		removeStaleCards(layCards2, imgMap2, archerCards2);

		removeStaleCards(layCards3, imgMap3, cpuSiegeCards);
	}

	private void refreshCardValue(Carta carta,boolean gestCPU,int stileMazzo,ImageView imageView) {
		refreshCardValueWithBadge(carta,gestCPU,stileMazzo,imageView,null);
	}

	private void refreshCardValueWithBadge(Carta carta,boolean gestCPU,int stileMazzo,ImageView imageView,BadgeView badge) {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","ENTRO IN TROVAVAL "+carta+" "+gestCPU+" "+stileMazzo+" "+badge);				
		List<Carta> misureCorrenti=new ArrayList<Carta>();
		carta.valoretmp=0;
		boolean soloSolCapoPresente[] =new boolean[3];
		// CPU cards read CPU rows and bonusEffects. Player cards read the player rows and
		// cartePlayer. Any other stileMazzo leaves misureCorrenti empty.
		if (gestCPU) {
			try {
			// bonusEffects entries index a three-slot array by effettospeciale. A value outside
			// 0..2 throws, the catch swallows it, and flags for later cards in the list stay
			// unset.
			for (int i=0; i<bonusEffects.size(); i++) {
				Carta cardBon=bonusEffects.get(i);
				soloSolCapoPresente[cardBon.effettospeciale]=true;
			}
			} catch (Exception e) {
				
			}

			switch (stileMazzo){
				
				case 0 :{
					misureCorrenti=cpuGraveyardCards;
					break;
				}
				case 1 :{
					misureCorrenti=archerCards2;
					break;
				}
				case 2 :{
					misureCorrenti=cpuSiegeCards;
					break;
				}
			}			
		} else {

			try {
				for (int i=0; i<cartePlayer.size(); i++) {
					Carta cardBon=cartePlayer.get(i);
					soloSolCapoPresente[cardBon.effettospeciale]=true;
				}
			} catch (Exception e) {
				
			}
			switch (stileMazzo){
				case 0 :{
					misureCorrenti=soldierCards;
					break;
				}
				case 1 :{
					misureCorrenti=archerCards;
					break;
				}
				case 2 :{
					misureCorrenti=trebuchetCards;
					break;
				}
			}			
		}
		// With this row's flag in effettiAttivi set, a non-special card counts 1, plus
		// countSameEffectOne minus one when its effettospeciale is 1. Otherwise it counts valore,
		// and n matching cards (n > 1) add (n-1)*valore, so valore 3 with n=2 gives 6.
		if (effettiAttivi[stileMazzo]) {

			if (!carta.cartaspeciale) {
				carta.valoretmp=carta.valoretmp+1;
				if (carta.effettospeciale==1) {
					int numCartSameKnight=GameFactory.countSameEffectOne(misureCorrenti, carta);
					carta.valoretmp=carta.valoretmp+numCartSameKnight-1;
				}
			}
		} else {
			carta.valoretmp=carta.valoretmp+carta.valore;
			if (carta.effettospeciale==1) {
				int numCartSameKnight=GameFactory.countSameEffectOne(misureCorrenti, carta);
				if (numCartSameKnight>1) {
					carta.valoretmp=carta.valoretmp+((numCartSameKnight-1)*carta.valore);
				}
			} 
		}	
		// Every other card in the same row with effettospeciale 3 adds 1 to a non-special card.
		// Special cards get nothing here. Continuing the example, 6 becomes 7.
		int contCapoEffect=0;
		Iterator itKn = misureCorrenti.iterator();
		while (itKn.hasNext()) {
			Carta cardToTest=(Carta) itKn.next();
			if (cardToTest.effettospeciale==3) {
				if (cardToTest.idCartaUtente!=carta.idCartaUtente) {
					if (!carta.cartaspeciale) {
						contCapoEffect++;
					}
				}
			}
		}
		carta.valoretmp=carta.valoretmp+contCapoEffect;

		// The row flag from bonus or player cards doubles the total at the very end, so the 7
		// above shows as 14.
		if (soloSolCapoPresente[stileMazzo]) {
			carta.valoretmp=carta.valoretmp+carta.valoretmp;
		}

				// CARTA SPECIALE RECALC
			if (carta.cartaspeciale && carta.valore!=0) {
				carta.valoretmp=carta.valore;

				if (effettiAttivi[3]) {
					if (carta.getClass().getName().equals(CartaSoldato.class.getName()) && effettiAttivi[0]) {
						carta.valoretmp =carta.valoretmp/2;
					}
					if (carta.getClass().getName().equals(CartaArciere.class.getName()) && effettiAttivi[1]) {
						carta.valoretmp =carta.valoretmp/2;
					}	
					if (carta.getClass().getName().equals(CartaTrabucco.class.getName()) && effettiAttivi[2]) {
						carta.valoretmp =carta.valoretmp/2;
					}
				}
			
			}
			// FINE CARTA SPECIALE
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI VALORI "+carta.valore+" "+carta.valoretmp+" ");
			// A badge is only shown or updated when the computed value differs from the printed
			// one. The string compare skips redundant setText calls.
			if (carta.valoretmp!=carta.valore) {

				if (badge==null) {
					KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI CREO BADGE "+carta.valoretmp+" ");
					badge = new BadgeView(activity.getApplicationContext(), imageView);
					badge.setText(carta.valoretmp+"");
					badge.show();
				} else {
					KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI UPDATE BADGE "+carta.valoretmp+" "+badge.getText());
					
					if (!badge.getText().equals(carta.valoretmp+"")) {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI UPDATE BADGE EFFETTIVO");

							badge.setText(carta.valoretmp+"");
							badge.setVisibility(BadgeView.VISIBLE);
					}
					
				}
			} else
			if (badge!=null) {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI HIDE BADGE gone ");
				badge.setVisibility(BadgeView.GONE);
			}
			
				
	}

	private View createCardView(Carta thisCard,boolean gestCPU, int stileMazzo, int layoutHeight) {
		final ImageView imageView=new ImageView(activity);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		final Carta lambdaClosureCard = thisCard;
		
		// getMeasuredHeight is 0 before the first layout pass, so the image is then loaded at a
		// height of 100.
		KingdomUtils.loadCardImage(imageView, thisCard,0,layoutHeight+100,true);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Card details open only while flagK is false.
				if (!GameFactory.flagK) {
					gestDetailCard(lambdaClosureCard);
				}
			}
			
		});
		
		LinearLayout l = new LinearLayout(activity);
		l.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams pa=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pa.weight=1;
		pa.gravity=Gravity.CENTER;
		l.setLayoutParams(pa);
		
		l.addView(imageView);
		// collectCardViews matches views to cards through this tag. Changing the key or the stored
		// id breaks reuse and stale-view removal.
		Object objCard=thisCard.idCartaUtente;
		l.setTag(R.string.carta_del_mazzo,objCard);

		refreshCardValue(lambdaClosureCard, gestCPU, stileMazzo, imageView);
		
		return l;
	}	
	
	/**
	 * An image at this level wins. Otherwise the search descends only into the last nested
	 * FrameLayout or LinearLayout child. Without an image the card is left out of the map and
	 * addOrUpdateCards gives it a fresh view.
	 */
	private boolean findCardImageView(View v,int idCarta,int tipoView,HashMap<Integer,ComposizioneCartaVisuale> listaViews,ComposizioneCartaVisuale compData) {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","ENTRO TROVAIMAGEVIEW "+v);
		boolean trovataImmagine=false;
		FrameLayout frameLayout=null;
		LinearLayout linLayout=null;
		int tipoChild=-1;
		View elementoChild=null;
		int numChild=0;
		if (tipoView==0) {
			linLayout= (LinearLayout) v;
			numChild=linLayout.getChildCount();
		} else {
			frameLayout= (FrameLayout) v;
			numChild=frameLayout.getChildCount();
		}
		
		for (int i=0; i<numChild; i++) {
			View vi=null;
			if (tipoView==0) {
				vi=linLayout.getChildAt(i);
			} else {
				vi=frameLayout.getChildAt(i);
			}
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","S "+vi);
			if (vi instanceof ImageView) {
				compData.carta= (ImageView) vi;
				listaViews.put(idCarta, compData);
				trovataImmagine=true;
			} else
			if (vi instanceof BadgeView) {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI METTO BAGDEV");
				// The badge is recorded on compData whichever level it is found at, so it may come
				// from a level above the image.
				compData.bagdeView=(BadgeView) vi;
			} else
			if (vi instanceof FrameLayout) {
				tipoChild=1;
				elementoChild=vi;
			} else
			if (vi instanceof LinearLayout) {
				tipoChild=0;
				elementoChild=vi;
			}
		}
		if (trovataImmagine) {
			return true;
		} else {
			if (elementoChild!=null) {
				return findCardImageView(elementoChild,idCarta,tipoChild,listaViews,compData);
			} else {
				return false;
			}
		}
	}

	private void redrawMyTable() {
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","*** RIDISEGNA TAVOLO MIO ***");
		LinearLayout layCards=(LinearLayout) rootView.findViewById(R.id.linlaysoldativero);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap=addOrUpdateCards(layCards,soldierCards,0,false);

		LinearLayout layCards2=(LinearLayout) rootView.findViewById(R.id.linlayarcierivero);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap2=addOrUpdateCards(layCards2,archerCards,1,false);


		LinearLayout layCards3=(LinearLayout) rootView.findViewById(R.id.linlaytrabuccovero);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap3=addOrUpdateCards(layCards3,trebuchetCards,2,false);
	
		removeStaleCards(layCards, imgMap, soldierCards);
		
		removeStaleCards(layCards2, imgMap2, archerCards);
		
		removeStaleCards(layCards3, imgMap3, trebuchetCards);
	}

	private void removeStaleCards(LinearLayout layCards, HashMap<Integer, ComposizioneCartaVisuale> imgMap, List<Carta> listCards) {
		Iterator itk=imgMap.entrySet().iterator();
		while (itk.hasNext()) {
			Map.Entry elemento=(Map.Entry) itk.next();
			int idCartaInMap=(Integer) elemento.getKey();
			if (!GameFactory.containsCardId(idCartaInMap, listCards)) {
				// With animations on and animateRemovals set, the image fades out over 750 ms and
				// its wrapper is removed by the listener. Otherwise the wrapper goes at once.
				if (!OpzioniGlobali.no_animazioni_in_game && animateRemovals) {
					ObjectAnimator fadeOut = ObjectAnimator.ofFloat(((ComposizioneCartaVisuale) elemento.getValue()).carta, "alpha", 1f, 0f);
					fadeOut.setDuration(750);
					fadeOut.addListener(new RemoveCapoListener(layCards, elemento));
					fadeOut.start();
				} else {
					layCards.removeView(((ComposizioneCartaVisuale) elemento.getValue()).layoutCapo);
				}
				
			}
		}
	}

	private HashMap<Integer,ComposizioneCartaVisuale> addOrUpdateCards(LinearLayout layCards,
			List<Carta> listCards, int stileMazzo,boolean gestCPU) {
		int countviews=layCards.getChildCount();
		KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI IN SOLDATI count "+countviews);
		HashMap<Integer,ComposizioneCartaVisuale> imgMap= collectCardViews(countviews, layCards);
		Iterator it=listCards.iterator();
		while (it.hasNext()) {
			Carta addCard=(Carta) it.next();
			if (imgMap.containsKey(addCard.idCartaUtente)) {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI ESISTE GIA UPDATE DATI "+addCard);
				refreshCardValueWithBadge(addCard,gestCPU,stileMazzo, imgMap.get(addCard.idCartaUtente).carta,imgMap.get(addCard.idCartaUtente).bagdeView);
			} else {
				KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI CREO NUOVA "+addCard.idCartaUtente);
				View newCardView=createCardView(addCard,gestCPU,stileMazzo,layCards.getMeasuredHeight());
				layCards.addView(newCardView);
			}
		}
		return imgMap;
	}

	private HashMap<Integer,ComposizioneCartaVisuale> collectCardViews(int countviews,
			LinearLayout layCards) {
		HashMap<Integer,ComposizioneCartaVisuale> imgMap=new HashMap<Integer,ComposizioneCartaVisuale>();
		for (int i=0; i<countviews; i++) {
			View v=layCards.getChildAt(i);
			KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI IN SOLDATI "+v);
			// Only tagged LinearLayout children count as card views. Two views with the same card
			// id keep the later one in the map.
			if (v instanceof LinearLayout) {
				if (v.getTag(R.string.carta_del_mazzo)!=null) {
					int idCarta=(Integer) v.getTag(R.string.carta_del_mazzo);
					KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","QUI ID "+idCarta);
					ComposizioneCartaVisuale comp=new ComposizioneCartaVisuale();
					comp.layoutCapo=(LinearLayout) v;
					if (findCardImageView(v,idCarta,0,imgMap,comp)) {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","INSERITO ID "+idCarta);
					} else {
						KingdomUtils.logDebug("THEKINGDOM-GAMEFRAGMENT","NON TROVATA IMG PER "+idCarta);
					}
				}
			}
		}
		return imgMap;
	}
	
	/**
	 * Removes the wrapper layout of a stale card once its fade-out finishes.
	 */
	class RemoveCapoListener implements Animator.AnimatorListener {
		
		LinearLayout layContainer;
		Map.Entry capoToRemove;
		
		private RemoveCapoListener(LinearLayout layContainer,
				Map.Entry capoToRemove) {
			this.layContainer=layContainer;
			this.capoToRemove=capoToRemove;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			layContainer.removeView(((ComposizioneCartaVisuale) capoToRemove.getValue()).layoutCapo);
			
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			
		}
		
	}


}
