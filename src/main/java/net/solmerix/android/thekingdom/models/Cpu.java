/*
 * Computer-opponent logic for a card game with soldier, archer and trebuchet rows: it draws a
 * starting hand from its own deck and, on each turn, returns the card to play or a CartaPassato to
 * pass. giocaCarta is the entry point. Depending on the scores it may first run giocaTutteleCarte,
 * which plays the whole hand out on copied row lists by calling trovaCartadaGiocare once per card
 * and rescoring after each one. It then calls trovaCartadaGiocare on the real lists to make the
 * actual choice. The public fields mazzo and fazione are the only state kept between calls, and
 * caricacarterandom removes cards from mazzo.listamazzo. Every decision method draws on
 * java.util.Random, so the same inputs can produce different plays.
 */
package net.solmerix.android.thekingdom.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.solmerix.android.thekingdom.deck.GameFactory;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

/**
 * Concrete opponents extend this class and implement the two abstract loaders. The decision
 * methods branch on mazzo.tipomazzo and on the fazione skills, so whatever a subclass puts in
 * these public fields steers every choice below.
 */
public abstract class Cpu {

	/**
	 * Deck owned by this opponent. Its listamazzo is the draw pile that caricacarterandom empties
	 * into the hand. trovaCartadaGiocare also scans it for magic cards the ruler can fetch and for
	 * copies of effect-6 cards. Its tipomazzo selects which ruler-ability table applies.
	 */
	public Mazzo mazzo = new Mazzo();
	
	/**
	 * Faction settings. skillregnante selects the case inside the ruler-ability switch.
	 * specialskill equal to 1 makes a tied score an acceptable stopping point in giocaCarta and
	 * giocaTutteleCarte, but only while altrepartiteio is not 1.
	 */
	public Fazione fazione = new Fazione();
	
	public String nome = "";
	
	/**
	 * Tag passed to every logDebug and logException call this class makes through KingdomUtils.
	 */
	private static final String DEBUG_TAG = "THEKINGDOM-CPU";
	
	// cpu/computer, estraggo dal mazzo le 10 carte della mano iniziale
	public void caricacarterandom(List<Carta> listamano) {
		Random rand = new Random();
		// quantitamagia is a budget of 10 rejected draws. contatoremagia counts every magic card
		// drawn, including ones later put back, so the logged total can exceed the magic cards
		// actually kept.
		int quantitamagia = 10;
		int contatoremagia = 0;
		// Each iteration tries to fill one of the 10 slots with a random card from the remaining
		// pile. When the pile is empty the slot is simply skipped, so a small deck yields a hand
		// of fewer than 10 cards rather than an error.
		for (int i = 0; i < 10; i++) {
			if (mazzo.listamazzo.size() > 0) {
				Carta temp = mazzo.listamazzo.get(rand.nextInt(mazzo.listamazzo
						.size()));
				if (temp.getClass().getName()
							.equals(CartaMagia.class.getName()))
					contatoremagia++;

				// Once the counter passes 2, every later draw, magic or not, is left in the pile
				// and the slot is retried (i-- repeats it) until the budget reaches 0; after that
				// every draw is kept. Trace: magic, magic and plain draws are kept. A third magic
				// raises the counter to 3, so that card and the next nine draws are all rejected,
				// and then acceptance resumes. Rejected cards can be drawn again later.
				if (contatoremagia > 2 && quantitamagia > 0) {
					quantitamagia--;
					i--;
				} else {
					listamano.add(temp);
					// remove(Object) takes the kept card out of the draw pile, so each card that
					// enters the hand leaves the pile.
					mazzo.listamazzo.remove(temp);
				}
			}
		}
		KingdomUtils.logDebug(DEBUG_TAG, "QUI CARICO CARTE CPU "
				+ listamano.size() + " CON CARTE MAGIA " + contatoremagia);
	}

	// cpu/computer, decido quale carta giocare
	public Carta giocaCarta(List<Carta> tempListaManoIO,
			List<Carta> tempAvv_arcieri, List<Carta> tempAvv_soldati,
			List<Carta> tempAvv_trabucchi, List<Carta> tempIO_arcieri,
			List<Carta> tempIO_soldati, List<Carta> tempIO_trabucchi,
			List<Carta> listaContatoreIO, List<Carta> tempassedioIO, List<Carta> tempassedioAvv,
			int punteggioPartitaAvv, boolean[] condizioniattuali,
			int punteggioavv, int punteggiocpu, int roundeffettivo, int roundeffettivogiocatore,
			boolean controllopunteggiopassatoavv, boolean controllopunteggioregnanteavv, int altrepartiteio,
			List<Carta> listaMazzoIO) {
		
		KingdomUtils.logDebug(DEBUG_TAG, "** giocaCarta "+ tempListaManoIO.size() +" "+ mazzo.listamazzo.size());
		
		// Holds the chosen card. Every branch that does not return early assigns it before the
		// final return.
		Carta temp = null;

		// One Random is shared by the simulations and the final choice made in this call.
		Random rand = new Random();

		// effetti attivi nelle zone d'assedio
		boolean[] controlloscarta_meta_cpu = new boolean[3];

		// One flag per row: 0 soldiers, 1 archers, 2 trebuchets, matching how the effect-8 branch
		// of giocaTutteleCarte maps card classes. The CPU-side array is later used when scoring
		// the opponent's rows, and the opponent-side array when scoring the CPU's rows.
		boolean[] controlloscarta_meta_avv = new boolean[3];
		
		KingdomUtils.logDebug(DEBUG_TAG, "QUI CARTE CPU ");
		GameFactory.logCards(tempListaManoIO);
		
		// In wizard mode the first card of the hand is returned, or a pass when the hand is empty.
		if(OpzioniGlobali.wizard){
			KingdomUtils.logDebug(DEBUG_TAG, "QUI WIZARD CPU ");
			temp = tempListaManoIO.size() > 0 ? tempListaManoIO.get(0) : new CartaPassato();
		}else{
			
			// Each siege card's effettospeciale is used directly as a row index. Any value outside
			// 0-2 throws ArrayIndexOutOfBoundsException, and this method does not catch it.
			for (int i = 0; i < tempassedioIO.size(); i++) {
				int cartaspecialetemp = tempassedioIO.get(i).effettospeciale;
				controlloscarta_meta_cpu[cartaspecialetemp] = true;
			}
			for (int i = 0; i < tempassedioAvv.size(); i++) {
				int cartaspecialetemp = tempassedioAvv.get(i).effettospeciale;
				controlloscarta_meta_avv[cartaspecialetemp] = true;
			}
	
			// Branch taken when the opponent has passed. Depending on the case it plays a held
			// effect-4 card, passes back when ahead or tied with the tie skill, passes after a
			// simulation shows the hand cannot catch up or would leave too few cards, or falls
			// through to the checks below.
			if (controllopunteggiopassatoavv) {
				
				KingdomUtils.logDebug(DEBUG_TAG, "AVVERSARIO PASSATO, CONTROLLO LE MIE CARTE, I PUNTEGGI DI ENTRAMBI E DECIDO "+ punteggioavv +" CPU "+ punteggiocpu);

				// controllo carte speciali
				SnapshotGame controllocartespeciali = riempidati(tempListaManoIO, condizioniattuali);
	
				// The snapshot built just above is used here only to look for an effect-4 card. A
				// held one is played before any score comparison. giocaSpia scans the same
				// snapshot list as possiedoSpia, so it cannot return null in this branch.
				if (possiedoSpia(controllocartespeciali)) {
					temp = giocaSpia(controllocartespeciali);
					if (temp != null) {
						return temp;
					}
				}else {
					// Already ahead of an opponent who has stopped playing, the CPU passes at once
					// instead of spending more cards.
					if(punteggiocpu > punteggioavv){
						KingdomUtils.logDebug(DEBUG_TAG, "ESCO PC VANTAGGIO E TU PASSATO");
						temp = new CartaPassato();
						return temp;
					}else if(punteggioavv == punteggiocpu) {
						if(fazione.specialskill==1){
							if(altrepartiteio!=1){
								temp = new CartaPassato();
								return temp;
							}
						}
					}else{
						KingdomUtils.logDebug(DEBUG_TAG, "CONTROLLO IL PUNTEGGIO CHE POTREI OTTENERE VISTO CHE SONO IN SVANTAGGIO "+ roundeffettivo);
						// avvvittoriefuture is the opponent's match count plus one when
						// altrepartiteio is 0; for example, 3 becomes 4. It is used only in the
						// hand-size test further down and in the log.
						int avvvittoriefuture = punteggioPartitaAvv;
						if(altrepartiteio==0){
							avvvittoriefuture++;
						}
						// The all-cards simulation runs only when roundeffettivo is 0. In any
						// other round a trailing CPU goes straight on to the later checks.
						if(roundeffettivo==0){
							// simulo la giocata di tutte le mie carte su copie del tavolo
							RispostaCpuCarte rispostaavversario = new RispostaCpuCarte();
							// The weather flags are copied into a fresh 4-slot array because the
							// simulation sets and clears them. Indexes 0-2 are the rows, and index
							// 3 is passed to scoreHandFull as a separate general flag.
							// condizioniattuali must not be longer than 4, or the copy throws.
							rispostaavversario.condizioniattualitmp = new boolean[4];
							for (int i = 0; i < condizioniattuali.length; i++) {
								rispostaavversario.condizioniattualitmp[i] = condizioniattuali[i];
							}
			
							rispostaavversario.punteggiocputmp = punteggiocpu;
			
							// Every list the simulation touches is copied, so cards can be added
							// and removed without changing the real table. The copies hold the
							// same card objects, so any field that trovaCartadaGiocare sets on a
							// card (tipodamettere, agilesoldato, the decoy target) is set on the
							// real card as well.
							List<Carta> tmpListaManoIO = new ArrayList<Carta>();
							tmpListaManoIO.addAll(tempListaManoIO);
			
							List<Carta> tmpIO_soldati = new ArrayList<Carta>();
							tmpIO_soldati.addAll(tempIO_soldati);
			
							List<Carta> tmpIO_arcieri = new ArrayList<Carta>();
							tmpIO_arcieri.addAll(tempIO_arcieri);
			
							List<Carta> tmpIO_trabucchi = new ArrayList<Carta>();
							tmpIO_trabucchi.addAll(tempIO_trabucchi);
	
							List<Carta> tmpAvv_soldati = new ArrayList<Carta>();
							tmpAvv_soldati.addAll(tempAvv_soldati);
	
							List<Carta> tmpAvv_arcieri = new ArrayList<Carta>();
							tmpAvv_arcieri.addAll(tempAvv_arcieri);
	
							List<Carta> tmpAvv_trabucchi = new ArrayList<Carta>();
							tmpAvv_trabucchi.addAll(tempAvv_trabucchi);
	
							List<Carta> tmplistaContatoreIO = new ArrayList<Carta>();
							tmplistaContatoreIO.addAll(listaContatoreIO);
	
							List<Carta> tmpassedioIO = new ArrayList<Carta>();
							tmpassedioIO.addAll(tempassedioIO);
	
							List<Carta> tmpassedioAvv = new ArrayList<Carta>();
							tmpassedioAvv.addAll(tempassedioAvv);
	
							// Fresh siege flags are built for the simulation, because
							// giocaTutteleCarte sets entries of the opponent-side array when it
							// plays effect-8 and type-1 special cards.
							boolean[] tmpmeta_cpu = new boolean[3];
							for (int ii = 0; ii < tempassedioIO.size(); ii++) {
								tmpmeta_cpu[tempassedioIO.get(ii).effettospeciale] = true;
							}
							boolean[] tmpmeta_avv = new boolean[3];
							for (int ii = 0; ii < tempassedioAvv.size(); ii++) {
								tmpmeta_avv[tempassedioAvv.get(ii).effettospeciale] = true;
							}
		
							// Plays the hand out on the copies. The real listaContatoreIO is
							// passed as the pile that trovaCartadaGiocare reads, while
							// tmplistaContatoreIO is the pile the simulation removes revived cards
							// from. A true result means the run stopped on a card it does not play
							// out, so its totals are not used.
							boolean continuoacontrollare = giocaTutteleCarte(tmpListaManoIO,
									tmpAvv_arcieri, tmpAvv_soldati, tmpAvv_trabucchi,
									listaContatoreIO, punteggioPartitaAvv, punteggioavv,
									roundeffettivo, controllopunteggiopassatoavv,
									controllopunteggioregnanteavv, altrepartiteio, listaMazzoIO,
									rand, tmpmeta_cpu, false,
									tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi,
									tmplistaContatoreIO, tmpassedioIO, tmpassedioAvv,
									rispostaavversario, tmpmeta_avv);
							KingdomUtils.logDebug(DEBUG_TAG, "QU FINITO CON PUNTEGGIO MIO "+rispostaavversario.punteggiocputmp+" AVVERSARIO "+ punteggioavv +" E VARIABILECASUALE "+continuoacontrollare);
							// Only a completed simulation is acted on. Here the simulated CPU
							// total is compared with the real punteggioavv, not with the simulated
							// opponent total that the later check uses.
							if(continuoacontrollare==false) {
								if(rispostaavversario.punteggiocputmp<punteggioavv) {
									KingdomUtils.logDebug(DEBUG_TAG, "OK NON VINCO MANCO GIOCANDO TUTTE LEMIE CARTE, MOLLO QUESTO ROUND E PROVO CON IL PROSSIMO");
									temp = new CartaPassato();
									return temp;
								}else {
									
									// Predicts the card balance after winning: cards left in the
									// copied hand minus the opponent's match count, for example 5
									// - 3 = 2. Results of zero or more, and results down to -3,
									// are only logged, and play continues.
									int previsione_miecarte = tmpListaManoIO.size()-punteggioPartitaAvv;
									
									if(previsione_miecarte>=0) {
										KingdomUtils.logDebug(DEBUG_TAG, "VINCO E POI HO PURE + CARTE O UGUALI");
									}else {
										if(previsione_miecarte>=-3) {
											KingdomUtils.logDebug(DEBUG_TAG, "VINCO E POI AVRO' MASSIMO 3 CARTE IN MENO DI TE");
										}else {
											KingdomUtils.logDebug(DEBUG_TAG, "POTREI DECIDERE DI PERDERE LA GIOCATA CONTROLLIAMO BENE I VALORI, ORA CPU HA "+tempListaManoIO.size()+"  E L'avvesario se vince "+ avvvittoriefuture +" SE VINCO IO MI RIMANGONO "+ tmpListaManoIO.size() +" e all'avversario "+punteggioPartitaAvv);
											// Below -3 the CPU concedes when its current hand size
											// minus avvvittoriefuture is at least -2 and
											// roundeffettivogiocatore is 0. For example, 6 - 8 =
											// -2 passes, but 5 - 8 = -3 forces a play.
											if((tempListaManoIO.size()-avvvittoriefuture)>=-2 && roundeffettivogiocatore==0) {
												KingdomUtils.logDebug(DEBUG_TAG, "OK ACCETTO DI PERDERE e DI AVERE MENO CARTE SPERANDO CHE IL PROSSIMO ROUND MI SARA' + FORTUNATO");
												temp = new CartaPassato();
												return temp;
											}else {
												KingdomUtils.logDebug(DEBUG_TAG, "FORZO LA GIOCATA, COSI COME SONO ORA PERDEREI SICURAMENTE ANCHE IL PROSSIMO ROUND");
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// sotto di punti: controllo se giocando tutte le carte potrei vincere, altrimenti lascio il round
			if ((punteggiocpu < punteggioavv) && roundeffettivo == 0) {
				// This check runs whether or not the opponent has passed. It also runs after the
				// passed-opponent block falls through, so one call can run the simulation twice.
				KingdomUtils.logDebug(DEBUG_TAG, "QUI SONO SOTTO DI PUNTI, CONTROLLO LE MIE CARTE, SE LE METTESSI GIU TUTTE POTREI VINCERE?, SE NO E NN HAI GIA VINTO 1 ROUND LASCIO "+ punteggiocpu +" "+ punteggioavv );
	
				// Same setup as the block above: a fresh weather array, shallow list copies and
				// rebuilt siege flags, so the run cannot disturb the real rows.
				RispostaCpuCarte rispostaavversario = new RispostaCpuCarte();
				rispostaavversario.condizioniattualitmp = new boolean[4];
				for (int i = 0; i < condizioniattuali.length; i++) {
					rispostaavversario.condizioniattualitmp[i] = condizioniattuali[i];
				}

				rispostaavversario.punteggiocputmp = punteggiocpu;

				List<Carta> tmpListaManoIO = new ArrayList<Carta>();
				tmpListaManoIO.addAll(tempListaManoIO);

				List<Carta> tmpIO_soldati = new ArrayList<Carta>();
				tmpIO_soldati.addAll(tempIO_soldati);

				List<Carta> tmpIO_arcieri = new ArrayList<Carta>();
				tmpIO_arcieri.addAll(tempIO_arcieri);

				List<Carta> tmpIO_trabucchi = new ArrayList<Carta>();
				tmpIO_trabucchi.addAll(tempIO_trabucchi);

				List<Carta> tmpAvv_soldati = new ArrayList<Carta>();
				tmpAvv_soldati.addAll(tempAvv_soldati);

				List<Carta> tmpAvv_arcieri = new ArrayList<Carta>();
				tmpAvv_arcieri.addAll(tempAvv_arcieri);

				List<Carta> tmpAvv_trabucchi = new ArrayList<Carta>();
				tmpAvv_trabucchi.addAll(tempAvv_trabucchi);

				List<Carta> tmplistaContatoreIO = new ArrayList<Carta>();
				tmplistaContatoreIO.addAll(listaContatoreIO);

				List<Carta> tmpassedioIO = new ArrayList<Carta>();
				tmpassedioIO.addAll(tempassedioIO);

				List<Carta> tmpassedioAvv = new ArrayList<Carta>();
				tmpassedioAvv.addAll(tempassedioAvv);

				boolean[] tmpmeta_avv = new boolean[3];
				for (int ii = 0; ii < tempassedioAvv.size(); ii++) {
					tmpmeta_avv[tempassedioAvv.get(ii).effettospeciale] = true;
				}
				boolean[] tmpmeta_cpu = new boolean[3];
				for (int ii = 0; ii < tempassedioIO.size(); ii++) {
					tmpmeta_cpu[tempassedioIO.get(ii).effettospeciale] = true;
				}

				boolean continuoacontrollare = giocaTutteleCarte(tmpListaManoIO,
						tmpAvv_arcieri, tmpAvv_soldati, tmpAvv_trabucchi,
						listaContatoreIO, punteggioPartitaAvv, punteggioavv,
						roundeffettivo, controllopunteggiopassatoavv,
						controllopunteggioregnanteavv, altrepartiteio, listaMazzoIO,
						rand, tmpmeta_cpu, false,
						tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi,
						tmplistaContatoreIO, tmpassedioIO, tmpassedioAvv,
						rispostaavversario, tmpmeta_avv);
				if(continuoacontrollare==false) {
					KingdomUtils.logDebug(DEBUG_TAG, "RISPOSTA CON CPU "+rispostaavversario.punteggiocputmp+" "+rispostaavversario.punteggioavvtmp+" "+ punteggioavv);
					
					// Here the simulated CPU total is compared with the simulated opponent total,
					// which giocaTutteleCarte recomputes from the copied opponent rows after each
					// card it plays. If the CPU still trails with everything played, it passes now
					// and keeps its remaining cards.
					if(rispostaavversario.punteggiocputmp<rispostaavversario.punteggioavvtmp) {
						KingdomUtils.logDebug(DEBUG_TAG, "OK NON VINCO MANCO GIOCANDO TUTTE LEMIE CARTE, MOLLO QUESTO ROUND E PROVO CON IL PROSSIMO");
						temp = new CartaPassato();
						return temp;
					}
				}
			}

			// An empty hand always passes. Otherwise trovaCartadaGiocare makes the real choice,
			// using the siege flags built at the start of this call and the same Random.
			if (tempListaManoIO.size() == 0) {
				// IL COMPUTER HA ESAURITO LE CARTE PER LA PARTITA ALLORA LASCIA
				KingdomUtils.logDebug(DEBUG_TAG, "ESCO TAVOLO CPU1");
				temp = new CartaPassato();
			} else {
				temp = trovaCartadaGiocare(tempListaManoIO, tempAvv_arcieri,
						tempAvv_soldati, tempAvv_trabucchi, tempIO_arcieri,
						tempIO_soldati, tempIO_trabucchi, listaContatoreIO,
						tempassedioIO, tempassedioAvv, punteggioPartitaAvv,
						condizioniattuali, punteggioavv, punteggiocpu,
						roundeffettivo, controllopunteggiopassatoavv,
						controllopunteggioregnanteavv, rand,
						controlloscarta_meta_cpu, controlloscarta_meta_avv);
	
			}
		}

		return temp;
	}
	
	
	// la cpu gioca tutte le carte di cui dispone e poi controlla se è riuscita a vincere
	private boolean giocaTutteleCarte(List<Carta> tmpListaManoIO,
			List<Carta> tmpAvv_arcieri, List<Carta> tmpAvv_soldati,
			List<Carta> tmpAvv_trabucchi, List<Carta> listaContatoreIO,
			int punteggioPartitaAvv, int punteggioavv, int roundeffettivo,
			boolean controllopunteggiopassatoavv,
			boolean controllopunteggioregnanteavv, int altrepartiteio,
			List<Carta> listaMazzoIO, Random rand, boolean[] controlloscarta_meta_cpu,
			boolean regnantegiocatogiacata, List<Carta> tmpIO_arcieri,
			List<Carta> tmpIO_soldati, List<Carta> tmpIO_trabucchi,
			List<Carta> tmplistaContatoreIO, List<Carta> tmpassedioIO,
			List<Carta> tmpassedioAvv, RispostaCpuCarte rispostaavversario, boolean[] controlloscarta_meta_avv) {
		
		// Greedy playout. Each iteration asks trovaCartadaGiocare for the next card against the
		// copied state, applies that card's effect to the copied rows, weather and siege flags,
		// rescores all six rows and drops the card from the copied hand. carteiniziali is fixed at
		// the start, so the loop never runs more times than the hand had cards. The method returns
		// true when it meets a card whose effect it does not play out, and false otherwise,
		// leaving the totals in rispostaavversario.
		for (int i = 0, carteiniziali = tmpListaManoIO.size(); i < carteiniziali; i++) {
			// The simulated weather and the simulated CPU total are fed back into each pick, but
			// punteggioavv stays the real opponent score for the whole run.
			Carta cartatemp = trovaCartadaGiocare(tmpListaManoIO, tmpAvv_arcieri,
					tmpAvv_soldati, tmpAvv_trabucchi, tmpIO_arcieri,
					tmpIO_soldati, tmpIO_trabucchi, listaContatoreIO,
					tmpassedioIO, tmpassedioAvv, punteggioPartitaAvv,
					rispostaavversario.condizioniattualitmp, punteggioavv,
					rispostaavversario.punteggiocputmp,  roundeffettivo,
					controllopunteggiopassatoavv, controllopunteggioregnanteavv, rand,
					controlloscarta_meta_cpu, controlloscarta_meta_avv);
			
			KingdomUtils.logDebug(DEBUG_TAG, "QUI GIOCANDO TUTTE LE CARTE MI RItROVO "+i+" "+ cartatemp +" "+cartatemp.valore+" "+cartatemp.effettospeciale());
			
			// A ruler card ends the run with true before any scoring, so the caller ignores the
			// totals.
			if (cartatemp.getClass().getName().equals(CartaRegnante.class.getName())) {
				regnantegiocatogiacata = true;
				KingdomUtils.logDebug(DEBUG_TAG, "QUI GIOCO REGNANTE, in futuro andrebbe gestito anche qui e controllato cosa potrebbe succedere e di conseguenza andare avanti, x ora invece glielo faccio giocare e poi se ci sara' bisogno si torna qui");
				return regnantegiocatogiacata;
			}
			
			// A pass ends the run with the flag unchanged; both callers pass false. The totals
			// from the last scored card are kept, and a pass chosen first leaves punteggiocputmp
			// at the starting score the caller stored.
			if (cartatemp.getClass().getName().equals(CartaPassato.class.getName())) {
				return regnantegiocatogiacata;
			}
			
			// Magic cards change only the copied weather. tipodicarta 0 clears all four flags, and
			// any other value n sets flag n-1; for example, 2 sets the archer flag at index 1.
			if (cartatemp.getClass().getName().equals(CartaMagia.class.getName())) {
				if (cartatemp.tipodicarta == 0) {
					for(int yy=0;yy<rispostaavversario.condizioniattualitmp.length;yy++){
						rispostaavversario.condizioniattualitmp[yy] = false;
					}
				}else{
					rispostaavversario.condizioniattualitmp[cartatemp.tipodicarta-1] = true;
				}
			} else if (cartatemp.getClass().getName().equals(CartaSpeciale.class.getName())) {
				// la carta giocata è speciale
				if (cartatemp.tipodicarta == 1) {
					// A type-1 special marks the row stored in its tipodamettere on the array used
					// to score the CPU's own rows. Every other special type stops the run with
					// true.
					controlloscarta_meta_avv[((CartaSpeciale) cartatemp).tipodamettere] = true;
				}else{
					regnantegiocatogiacata = true;
					KingdomUtils.logDebug(DEBUG_TAG, "QUI GIOCO fiamme o fantoccio, vanno gestiti prima di farglieli giocare");
					return regnantegiocatogiacata;
				}
			}else if (cartatemp.effettospeciale == 0
					|| cartatemp.effettospeciale == 1
					|| cartatemp.effettospeciale == 3
					|| cartatemp.effettospeciale == 9
					|| cartatemp.effettospeciale == 7
					|| cartatemp.effettospeciale == 10) {
				// Cards with effect 0, 1, 3, 7, 9 or 10 are simply placed in the copied row that
				// matches their class.
				metticarta(tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi,
						cartatemp);

			}else if (cartatemp.effettospeciale == 6) {
				// metto in mappa anche le carte uguali presenti nel mazzo
				List<Carta> listasixeffect = GameFactory.filterSameCards(
						listaMazzoIO, cartatemp);

				// The matching deck cards are placed next to the played one but stay in
				// listaMazzoIO, which this method never modifies.
				metticarta(tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi,
						cartatemp);

				for (int iii = 0; iii < listasixeffect.size(); iii++) {
					metticarta(tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi,
							listasixeffect.get(iii));
				}

			}else if (cartatemp.effettospeciale == 2) {

				// Effect 2 is placed first. Then one non-special card is revived from the copied
				// discard pile, if that pile has any.
				metticarta(tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi,
						cartatemp);

				// recupero la carta migliore tra quelle scartate non speciali
				List<Carta> listanonspecialitemp = GameFactory.filterNonSpecialCards(tmplistaContatoreIO);
				
				if(listanonspecialitemp.size()>0){
					
					KingdomUtils.logDebug(DEBUG_TAG, "QUI PESCO "+listanonspecialitemp.get(0));
					
					Carta temptesta = listanonspecialitemp.get(0);
					
					// Pick order: the first card with effect 2, then 4, 3, 7, 8 and 1. If none of
					// these matches, the highest-value card is taken.
					boolean trovatodispecial = false;
								
					for (Carta cartalistaxsix : listanonspecialitemp) {
						if (cartalistaxsix.effettospeciale == 2) {
							trovatodispecial = true;
							temptesta = cartalistaxsix;
							break;
						}
					}

					if (trovatodispecial == false) {
						for (Carta cartalistaxsix : listanonspecialitemp) {
							if (cartalistaxsix.effettospeciale == 4) {
								trovatodispecial = true;
								temptesta = cartalistaxsix;
								break;
							}
						}
					}

					if (trovatodispecial == false) {
						for (Carta cartalistaxsix : listanonspecialitemp) {
							if (cartalistaxsix.effettospeciale == 3) {
								trovatodispecial = true;
								temptesta = cartalistaxsix;
								break;
							}
						}
					}

					if (trovatodispecial == false) {
						for (Carta cartalistaxsix : listanonspecialitemp) {
							if (cartalistaxsix.effettospeciale == 7) {
								trovatodispecial = true;
								temptesta = cartalistaxsix;
								break;
							}
						}
					}

					if (trovatodispecial == false) {
						for (Carta cartalistaxsix : listanonspecialitemp) {
							if (cartalistaxsix.effettospeciale == 8) {
								trovatodispecial = true;
								temptesta = cartalistaxsix;
								break;
							}
						}
					}

					if (trovatodispecial == false) {
						for (Carta cartalistaxsix : listanonspecialitemp) {
							if (cartalistaxsix.effettospeciale == 1) {
								trovatodispecial = true;
								temptesta = cartalistaxsix;
								break;
							}
						}
					}

					if (trovatodispecial == false) {
						temptesta = GameFactory.highestValueCard(listanonspecialitemp);
					}

					KingdomUtils.logDebug(DEBUG_TAG, "ALLA FINE QUI PESCO X DAVVERO "+temptesta);
					
					// Removing the revived card from the copied pile stops a later effect-2 card
					// in the same run from reviving it again.
					tmplistaContatoreIO.remove(temptesta);
									
					// A revived effect-4 card ends the run with true without being placed or
					// scored.
					if (temptesta.effettospeciale == 4) {
						regnantegiocatogiacata = true;
						KingdomUtils.logDebug(DEBUG_TAG, "PESCO una SPIA, QUINDI A SECONDA DELLE CARTE CHE OTTENGO GIOCHERO' IN 1 MANIERA O in 1 ALTRA,DEVO CALCOLARLO DOPO AVERLA PESCATA");
						return regnantegiocatogiacata;
					}
					metticarta(tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi, temptesta);
				}

			} else if (cartatemp.effettospeciale == 5) {
				
				// Effect 5 takes its row from agilesoldato. A soldier with the flag set, or an
				// archer without it, is already in the matching class and is placed as it is. Any
				// other card is removed from the hand and replaced by a new soldier (flag set) or
				// archer (flag clear) with the same value and effect 5.
				if((cartatemp.getClass().getName().equals(CartaSoldato.class.getName()) && cartatemp.agilesoldato) || (cartatemp.getClass().getName().equals(CartaArciere.class.getName()) && cartatemp.agilesoldato==false)){	
					
				}else{
					tmpListaManoIO.remove(cartatemp);
					int valoretemp = cartatemp.valore;
					if(cartatemp.agilesoldato){
						cartatemp = new CartaSoldato();
						cartatemp.valore = valoretemp;
						cartatemp.effettospeciale = 5;
					}else{
						cartatemp = new CartaArciere();
						cartatemp.valore = valoretemp;
						cartatemp.effettospeciale = 5;
					}
				}
				metticarta(tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi, cartatemp);

			}else if (cartatemp.effettospeciale == 8) {
				// Effect 8 is placed, and then, by the card's class, sets the row flag that the
				// scoring below applies to the CPU's own row of that class. Any effect value not
				// listed in this chain falls through without placing the card.
				metticarta(tmpIO_arcieri, tmpIO_soldati, tmpIO_trabucchi, cartatemp);
				if (cartatemp.getClass().getName().equals(CartaSoldato.class.getName())) {
					controlloscarta_meta_avv[0] = true;
				} else if (cartatemp.getClass().getName().equals(CartaArciere.class.getName())) {
					controlloscarta_meta_avv[1] = true;
				} else if (cartatemp.getClass().getName().equals(CartaTrabucco.class.getName())) {
					controlloscarta_meta_avv[2] = true;
				}
			}

			// Controllo punteggio parziale
			RispostaInfo risposta = GameFactory.scoreHandFull(
					tmpIO_soldati,
					controlloscarta_meta_avv[0], 
					rispostaavversario.condizioniattualitmp[0],
					rispostaavversario.condizioniattualitmp[3]);
			// All six rows are rescored from scratch after each card. Each CPU row takes its flag
			// from controlloscarta_meta_avv and each opponent row from controlloscarta_meta_cpu,
			// together with that row's weather and the general flag at index 3. The new totals
			// replace the previous ones rather than adding to them.
			KingdomUtils.logDebug(DEBUG_TAG, "SOLD CPU "+risposta.miopunteggioparziale);
			rispostaavversario.punteggiocputmp = risposta.miopunteggioparziale;
			
			risposta = GameFactory.scoreHandFull(tmpAvv_soldati,
					controlloscarta_meta_cpu[0], 
					rispostaavversario.condizioniattualitmp[0],
					rispostaavversario.condizioniattualitmp[3]);
			KingdomUtils.logDebug(DEBUG_TAG, "SOLD "+risposta.miopunteggioparziale);
			rispostaavversario.punteggioavvtmp = risposta.miopunteggioparziale;

			risposta = GameFactory.scoreHandFull(tmpIO_arcieri,
					controlloscarta_meta_avv[1], 
					rispostaavversario.condizioniattualitmp[1],
					rispostaavversario.condizioniattualitmp[3]);
			rispostaavversario.punteggiocputmp = rispostaavversario.punteggiocputmp
					+ risposta.miopunteggioparziale;
			KingdomUtils.logDebug(DEBUG_TAG, "ARC CPU "+risposta.miopunteggioparziale);

			risposta = GameFactory.scoreHandFull(tmpAvv_arcieri,
					controlloscarta_meta_cpu[1], 
					rispostaavversario.condizioniattualitmp[1],
					rispostaavversario.condizioniattualitmp[3]);
			rispostaavversario.punteggioavvtmp = rispostaavversario.punteggioavvtmp
					+ risposta.miopunteggioparziale;
			KingdomUtils.logDebug(DEBUG_TAG, "ARC "+risposta.miopunteggioparziale);

			risposta = GameFactory.scoreHandFull(tmpIO_trabucchi,
					controlloscarta_meta_avv[2], 
					rispostaavversario.condizioniattualitmp[2],
					rispostaavversario.condizioniattualitmp[3]);
			rispostaavversario.punteggiocputmp = rispostaavversario.punteggiocputmp
					+ risposta.miopunteggioparziale;
			KingdomUtils.logDebug(DEBUG_TAG, "TRAB CPU "+risposta.miopunteggioparziale);

			risposta = GameFactory.scoreHandFull(tmpAvv_trabucchi,
					controlloscarta_meta_cpu[2], 
					rispostaavversario.condizioniattualitmp[2],
					rispostaavversario.condizioniattualitmp[3]);
			rispostaavversario.punteggioavvtmp = rispostaavversario.punteggioavvtmp
					+ risposta.miopunteggioparziale;
			KingdomUtils.logDebug(DEBUG_TAG, "TRAB "+risposta.miopunteggioparziale);
			

			// Dropping the card here, after scoring, is what shrinks the copied hand for the next
			// pick. For effect 5 the original card was already removed before it was replaced.
			tmpListaManoIO.remove(cartatemp);
						
			KingdomUtils.logDebug(DEBUG_TAG, "QUI HO GIOCATO "+cartatemp.getClass().getName()+" PUNTEGGIO MIO "+rispostaavversario.punteggiocputmp+" AVVERSARIO "+ rispostaavversario.punteggioavvtmp+" "+punteggioavv);
			
			// The run stops as soon as the CPU leads, or ties while specialskill is 1 and
			// altrepartiteio is not 1. It returns false, so the caller trusts the totals.
			if(rispostaavversario.punteggiocputmp>rispostaavversario.punteggioavvtmp) {
				return regnantegiocatogiacata;
			}else if(rispostaavversario.punteggiocputmp==rispostaavversario.punteggioavvtmp) {
				if(altrepartiteio!=1 && fazione.specialskill==1) {
					// interrompiamo la lista se abbiamo lo stesso punteggio ma ho la skill che alla fine vinco
					return regnantegiocatogiacata;
				}
			}
			
		}
		return regnantegiocatogiacata;
	}

	// La carta di tipo arciere, soldato o trabucco, la metto nella fazione dedicata
	private void metticarta(List<Carta> tmpIO_arcieri, List<Carta> tmpIO_soldati,
			List<Carta> tmpIO_trabucchi, Carta cartatemp) {
		KingdomUtils.logDebug(DEBUG_TAG, "METTICARTA "+cartatemp);
		
		// The class is matched by exact name, so subclasses and every non-unit card (magic,
		// special, ruler) are not placed in any list.
		if (cartatemp.getClass().getName().equals(CartaSoldato.class.getName())) {	
			tmpIO_soldati.add(cartatemp);
		} else if (cartatemp.getClass().getName().equals(CartaArciere.class.getName())) {
			tmpIO_arcieri.add(cartatemp);
		} else if (cartatemp.getClass().getName().equals(CartaTrabucco.class.getName())) {
			tmpIO_trabucchi.add(cartatemp);
		}
	}

	// la cpu trova la carta da giocare
	private Carta trovaCartadaGiocare(List<Carta> tempListaManoIO,
			List<Carta> tempAvv_arcieri, List<Carta> tempAvv_soldati,
			List<Carta> tempAvv_trabucchi, List<Carta> tempIO_arcieri,
			List<Carta> tempIO_soldati, List<Carta> tempIO_trabucchi,
			List<Carta> listaContatoreIO, List<Carta> tempassedioIO,
			List<Carta> tempassedioAvv, int punteggioPartitaAvv,
			boolean[] condizioniattuali, int punteggioavv, int punteggiocpu,
			int roundeffettivo, boolean controllopunteggiopassatoavv,
			boolean controllopunteggioregnanteavv, Random rand,
			boolean[] controlloscarta_meta_cpu, boolean[] controlloscarta_meta_avv) {

		Carta temp;
		
		// The whole decision sits in this try, so any exception is logged and turned into a pass.
		try {
	
			// Snapshot of the hand grouped by kind. Its ghiaccio, neve and pioggia lists hold
			// Integer positions into tempListaManoIO, and its magic list is indexed by the sun
			// position.
			SnapshotGame controllocartespeciali = riempidati(tempListaManoIO, condizioniattuali);
	
			// magie che il regnante puo' fornire al posto delle carte in mano
			boolean regnanteSole = false;
			// The sun and wind flags, like the ice and rain flags declared further down, are
			// raised only by the ruler tables for deck types 0 and 1. The sun and weather checks
			// then consume them.
			boolean regnanteVento = false;
			KingdomUtils.logDebug(DEBUG_TAG, "TIPO DI MAZZO "+mazzo.tipomazzo+" "+ fazione.skillregnante);
			
			// When the opponent has passed, the analysis always runs. Otherwise
			// passa_punteggioavv_troppo_grande may decide to give up, which skips to the pass at
			// the end of the try block.
			if (controllopunteggiopassatoavv || !passa_punteggioavv_troppo_grande(tempListaManoIO, punteggioPartitaAvv,
					punteggioavv, punteggiocpu, roundeffettivo, rand, controllocartespeciali)) {
				
				KingdomUtils.logDebug(DEBUG_TAG, "PASSATI PRIMI TIPI DI CONTROLLI");
				
				// Each special card is tried with a 3-in-4 chance, and the random draw is made
				// only when its type matches. Type 0 looks for a target among the CPU's own cards,
				// type 1 looks for a CPU row, and type 2 compares the strongest cards on both
				// sides.
				for (Carta cartatemp : controllocartespeciali.listacartespecialitmp) {
					if (cartatemp.tipodicarta == 0 && rand.nextInt(4) > 0) {
						// controllo se posso usare il decoy su una mia carta
						if(usaDecoy(tempIO_arcieri, tempIO_soldati, tempIO_trabucchi, cartatemp, 4)){
							KingdomUtils.logDebug(DEBUG_TAG, "PRENDO DECOY "+((CartaSpeciale) cartatemp).cartadaselezionaretemppercpu);
							return cartatemp;
						}
						if(usaDecoy(tempIO_arcieri, tempIO_soldati, tempIO_trabucchi, cartatemp, 2)){
							KingdomUtils.logDebug(DEBUG_TAG, "PRENDO DECOY "+((CartaSpeciale) cartatemp).cartadaselezionaretemppercpu);
							return cartatemp;
						}
					} else if (cartatemp.tipodicarta == 1 && rand.nextInt(4) > 0) {
						// abbiamo incontrato carta fiamme
						if (tempIO_soldati.size() > 0
								&& condizioniattuali[0] == false
								&& controlloscarta_meta_avv[0] == false) {
							// Type 1 goes to the first row, in soldier, archer, trebuchet order,
							// that has cards, no weather and no opponent-side siege flag. Only
							// that row is scored, and the card is played if the row scores above
							// 3. tipodamettere records the row index for both the real play and
							// the playout.
							if (GameFactory.scoreHandFull(tempIO_soldati,
									controlloscarta_meta_avv[0],
									condizioniattuali[0], false).miopunteggioparziale > 3) {
								((CartaSpeciale) cartatemp).tipodamettere = 0;
								return cartatemp;
							}
						} else if (tempIO_arcieri.size() > 0
								&& condizioniattuali[1] == false
								&& controlloscarta_meta_avv[1] == false) {
							if (GameFactory.scoreHandFull(tempIO_arcieri,
									controlloscarta_meta_avv[1],
									condizioniattuali[1], false).miopunteggioparziale > 3) {
								((CartaSpeciale) cartatemp).tipodamettere = 1;
								return cartatemp;
							}
						} else if (tempIO_trabucchi.size() > 0
								&& condizioniattuali[2] == false
								&& controlloscarta_meta_avv[2] == false
								&& GameFactory.scoreHandFull(tempIO_trabucchi,
										controlloscarta_meta_avv[2],
										condizioniattuali[2], false).miopunteggioparziale > 3) {
							((CartaSpeciale) cartatemp).tipodamettere = 2;
							return cartatemp;
						}
	
					} else if (cartatemp.tipodicarta == 2 && rand.nextInt(4) > 0) {
						// confronto le carte di valore piu alto sul tavolo per sapere se conviene colpire
						List<Carta> tmpcarte_avversario = new ArrayList<Carta>();
						List<Carta> tmpcarte_io = new ArrayList<Carta>();
	
						for (Carta cartaing : tempAvv_soldati) {
							tmpcarte_avversario.add(cartaing);
						}
	
						for (Carta cartaing : tempAvv_arcieri) {
							tmpcarte_avversario.add(cartaing);
						}
	
						for (Carta cartaing : tempAvv_trabucchi) {
							tmpcarte_avversario.add(cartaing);
						}
	
						for (Carta cartaing : tempIO_soldati) {
							tmpcarte_io.add(cartaing);
						}
	
						for (Carta cartaing : tempIO_arcieri) {
							tmpcarte_io.add(cartaing);
						}
	
						for (Carta cartaing : tempIO_trabucchi) {
							tmpcarte_io.add(cartaing);
						}
	
						List<Carta> list_pun_avversario = GameFactory
								.bestValueCards(tmpcarte_avversario);
						List<Carta> list_pun_io = GameFactory.bestValueCards(tmpcarte_io);
	
						KingdomUtils.logDebug(DEBUG_TAG, "QUI CONTROLLO SCORCH "+list_pun_avversario.size()+" "+list_pun_io.size()+" ");
						
						if (list_pun_avversario.size() > 0) {
							if (list_pun_io.size() > 0) {
	
								KingdomUtils.logDebug(DEBUG_TAG, "QUI CONTROLLO SCORCH "+list_pun_avversario.size()+" "+list_pun_io.size()+" "+list_pun_avversario.get(0).valoretmp+" "+list_pun_io.get(0).valoretmp);
								
								// Type-2 rule when the opponent's top value is higher: play when
								// that top value is at least 3 and the opponent list holds more
								// than 2 cards, or when the top value is at least 7 (&& binds
								// before ||). An effect-1 top card lowers the chance to 1 in 3
								// when it is alone, or 1 in 2 otherwise. Example: an opponent top
								// of 5 over three cards against a CPU top of 4 plays at once.
								if (list_pun_avversario.get(0).valoretmp > list_pun_io
										.get(0).valoretmp) {
									if (list_pun_avversario.get(0).valoretmp >= 3
											&& list_pun_avversario.size() > 2
											|| list_pun_avversario.get(0).valoretmp >= 7) {
										if (list_pun_avversario.get(0).effettospeciale == 1) {
											if (list_pun_avversario.size() == 1) {
												if (rand.nextInt(3) == 0) {
													return cartatemp;
												}
											} else {
												if (rand.nextInt(2) == 0) {
													return cartatemp;
												}
											}
	
										} else {
											return cartatemp;
										}
									}
								} else if (list_pun_avversario.get(0).valoretmp == list_pun_io
										.get(0).valoretmp
										&& list_pun_avversario.size() > list_pun_io
												.size()
										&& list_pun_avversario.get(0).valoretmp >= 5) {
									// When the top values are equal, the card is played only if
									// the opponent's list is longer and the shared value is at
									// least 5.
									return cartatemp;
								}
							} else {
								// With no CPU cards on the table, the same thresholds apply
								// without any comparison.
								if (list_pun_avversario.get(0).valoretmp >= 3
										&& list_pun_avversario.size() > 2
										|| list_pun_avversario.get(0).valoretmp >= 7) {
									if (list_pun_avversario.get(0).effettospeciale == 1) {
	
										if (list_pun_avversario.size() == 1) {
											if (rand.nextInt(3) == 0) {
												return cartatemp;
											}
										} else {
											if (rand.nextInt(2) == 0) {
												return cartatemp;
											}
										}
	
									} else {
										return cartatemp;
									}
								}
							}
						}
					}
	
				}
				
				/*
				 * Controllo che fazione e che regnante stiamo giocando e capiamo
				 * se conviene usare subito l'abilita' del regnante
				 */
				List<Carta> listaskilledettori = new ArrayList<Carta>();
				// listaskilledettori is filled only for deck type 1 with skill 0, with the magic
				// cards still in the deck; the weather checks pick from it the card the ruler
				// fetches (scelta). The ice and rain flags are raised only in that same case.
				boolean regnanteGhiaccio = false;
				boolean regnantePioggia = false;
				// Ruler abilities are considered only while controllopunteggioregnanteavv is
				// false. The skill index then selects one case per deck type.
				if (controllopunteggioregnanteavv == false) {
	
					KingdomUtils.logDebug(DEBUG_TAG, "TIPO MAZZO E SKILL "+mazzo.tipomazzo+" "+ fazione.skillregnante);
					
					if (mazzo.tipomazzo == 0) {
	
						// Deck type 0: skills 0 and 1 only raise the wind and sun flags, leaving
						// the decision to the checks below. Skill 2 plays the ruler with effect 2
						// when the CPU's clear trebuchet row scores above 3.
						switch (fazione.skillregnante) {
						case 0:
							regnanteVento = true;
							break;
						case 1:
							regnanteSole = true;
							break;
						case 2:
							if (tempIO_trabucchi.size() > 0
									&& condizioniattuali[2] == false
									&& controlloscarta_meta_avv[2] == false) {
								RispostaInfo previsione = GameFactory
										.scoreHand(tempIO_trabucchi,
												controlloscarta_meta_avv[2],
												condizioniattuali[2]);
								if (previsione.miopunteggioparziale > 3) {
									CartaRegnante carta_temp_regnante = new CartaRegnante();
									temp = carta_temp_regnante;
									carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
									carta_temp_regnante.effettospeciale = 2;
									return temp;
								}
							}
							break;
						case 3:
							// Skill 3 needs the opponent's trebuchet row above 10 plus one of
							// these: the opponent has passed, its match count is under 5 in round
							// 0, its match count is at most 2 in round 1, or the CPU holds at most
							// one non-magic card (for example, three cards of which two are
							// magic).
							if (GameFactory.scoreHand(tempAvv_trabucchi,
									controlloscarta_meta_cpu[2],
									condizioniattuali[2]).miopunteggioparziale > 10
									&& (controllopunteggiopassatoavv
											|| punteggioPartitaAvv < 5 && roundeffettivo == 0
											|| punteggioPartitaAvv <= 2 && roundeffettivo == 1
											|| tempListaManoIO.size() - controllocartespeciali.listacartemagiatmp.size() <= 1)) {
								CartaRegnante carta_temp_regnante = new CartaRegnante();
								temp = carta_temp_regnante;
								carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
								carta_temp_regnante.effettospeciale = 3;
								return temp;
							}
							break;
						default:
							break;
						}
					} else if (mazzo.tipomazzo == 1) {
	
						// Deck type 1: skill 0 collects the deck's magic cards and raises a flag
						// for each kind found. Skill 1 plays the ruler with a 1-in-3 chance when
						// the discard pile is not empty. Skills 2 and 3 test the soldier and
						// trebuchet rows.
						switch (fazione.skillregnante) {
						case 0:
							// il regnante puo' pescare le magie ancora nel mazzo
							listaskilledettori = GameFactory
									.filterMagicCards(mazzo.listamazzo);
	
							for (Carta cartafanta : listaskilledettori) {
								if (cartafanta.tipodicarta == 0) {
									regnanteSole = true;
								} else if (cartafanta.tipodicarta == 1) {
									regnanteGhiaccio = true;
								} else if (cartafanta.tipodicarta == 2) {
									regnanteVento = true;
								} else if (cartafanta.tipodicarta == 3) {
									regnantePioggia = true;
								}
							}
							break;
						case 1:
							if (listaContatoreIO.size() > 0
									&& rand.nextInt(3) == 0) {
								CartaRegnante carta_temp_regnante = new CartaRegnante();
								temp = carta_temp_regnante;
								carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
								carta_temp_regnante.effettospeciale = 1;
								return temp;
							}
							break;
						case 2:
							if (tempIO_soldati.size() > 0
									&& condizioniattuali[0] == false
									&& controlloscarta_meta_avv[0] == false) {
								RispostaInfo prevsisoradifferenztanmanodora = GameFactory
										.scoreHand(tempIO_soldati,
												controlloscarta_meta_avv[0],
												condizioniattuali[0]);
								// This reads as (score above 3 and a coin flip) or (score above 3
								// and the opponent already has points). So once punteggioavv is
								// above 0, a strong clear row always triggers the ruler.
								if (prevsisoradifferenztanmanodora.miopunteggioparziale > 3
										&& rand.nextInt(2) == 0
										|| prevsisoradifferenztanmanodora.miopunteggioparziale > 3
												&& punteggioavv > 0) {
									CartaRegnante carta_temp_regnante = new CartaRegnante();
									temp = carta_temp_regnante;
									carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
									carta_temp_regnante.effettospeciale = 2;
									return temp;
								}
							}
							break;
						case 3:
							if (tempIO_trabucchi.size() > 0
									&& condizioniattuali[2] == false
									&& controlloscarta_meta_avv[2] == false) {
								RispostaInfo prevsisoradifferenztanmanodora = GameFactory
										.scoreHand(tempIO_trabucchi,
												controlloscarta_meta_avv[2],
												condizioniattuali[2]);
								if (prevsisoradifferenztanmanodora.miopunteggioparziale > 3
										&& rand.nextInt(2) == 0
										|| prevsisoradifferenztanmanodora.miopunteggioparziale > 3
												&& punteggioavv > 0) {
									CartaRegnante carta_temp_regnante = new CartaRegnante();
									temp = carta_temp_regnante;
									carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
									carta_temp_regnante.effettospeciale = 3;
									return temp;
								}
							}
							break;
						default:
							break;
						}
					} else if (mazzo.tipomazzo == 2) {
	
						// Deck type 2 stores the skill index itself as effettospeciale. Skill 0
						// needs the opponent's soldiers above 10, skill 1 is a coin flip, and
						// skill 2 applies the row test to archers. Skill 3 plays when active
						// specials on the opponent's rows outnumber playable cards on the CPU's
						// rows.
						switch (fazione.skillregnante) {
						case 0:
							if (GameFactory.scoreHand(tempAvv_soldati,
									controlloscarta_meta_cpu[0],
									condizioniattuali[0]).miopunteggioparziale > 10) {
								CartaRegnante carta_temp_regnante = new CartaRegnante();
								temp = carta_temp_regnante;
								carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
								carta_temp_regnante.effettospeciale = fazione.skillregnante;
								return temp;
							}
							break;
						case 1:
							if (rand.nextBoolean()) {
								CartaRegnante carta_temp_regnante = new CartaRegnante();
								temp = carta_temp_regnante;
								carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
								carta_temp_regnante.effettospeciale = fazione.skillregnante;
								return temp;
							}
							break;
						case 2:
							if (tempIO_arcieri.size() > 0
									&& condizioniattuali[1] == false
									&& controlloscarta_meta_avv[1] == false) {
								RispostaInfo prevsisoradifferenztanmanodora = GameFactory
										.scoreHand(tempIO_arcieri,
												controlloscarta_meta_avv[1],
												condizioniattuali[1]);
								if (prevsisoradifferenztanmanodora.miopunteggioparziale > 3
										&& rand.nextInt(2) == 0
										|| prevsisoradifferenztanmanodora.miopunteggioparziale > 3
												&& punteggioavv > 0) {
									CartaRegnante carta_temp_regnante = new CartaRegnante();
									temp = carta_temp_regnante;
									carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
									carta_temp_regnante.effettospeciale = fazione.skillregnante;
									return temp;
								}
							}
							break;
						case 3:
							if (GameFactory.countActiveSpecialCards(tempAvv_soldati)
									+ GameFactory.countActiveSpecialCards(tempAvv_arcieri)
									+ GameFactory.countActiveSpecialCards(tempAvv_trabucchi) > GameFactory
											.countPlayableCards(tempIO_soldati)
											+ GameFactory.countPlayableCards(tempIO_arcieri)
											+ GameFactory.countPlayableCards(tempIO_trabucchi)) {
								CartaRegnante carta_temp_regnante = new CartaRegnante();
								temp = carta_temp_regnante;
								carta_temp_regnante.tipomazzo = mazzo.tipomazzo;
								carta_temp_regnante.effettospeciale = fazione.skillregnante;
								return temp;
							}
							break;
						default:
							break;
						}
					}
				}
				
				// The card selection below needs a non-empty hand; an empty hand gets the pass at
				// the end of this block.
				if (tempListaManoIO.size() > 0) {
	
					// The sun and weather checks have their own catch, so a failure there is
					// logged and the row-based choice still runs.
					try {
						Carta cartatmpcontrollosole = usa_sole_se_necessario(
								tempAvv_arcieri, tempAvv_soldati, tempAvv_trabucchi,
								tempIO_arcieri, tempIO_soldati, tempIO_trabucchi,
								tempassedioIO, tempassedioAvv, condizioniattuali,
								controllocartespeciali, regnanteSole, listaskilledettori);
						if (cartatmpcontrollosole != null) {
							return cartatmpcontrollosole;
						}
						
						KingdomUtils.logDebug(DEBUG_TAG, "HO GHIACCIO? "+controllocartespeciali.ghiaccio.size());
						// Ice targets the soldier row at index 0 and is considered only while that
						// row has no weather.
						if ((controllocartespeciali.ghiaccio.size() > 0 || regnanteGhiaccio)
								&& condizioniattuali[0] == false) {
							KingdomUtils.logDebug(DEBUG_TAG, "CONTROLLO SE USARE GHIACCIO");
							
							RispostaInfo rispostaavv = GameFactory.scoreHand(tempAvv_soldati,
									controlloscarta_meta_cpu[0], true);
							int punteggioconmagiaavv = 0 + rispostaavv.miopunteggioparziale;
							int punteggiosenzamagiaavv = 0 + rispostaavv.miopunteggioparzialesenzamagia;
							RispostaInfo rispostaio = GameFactory.scoreHand(tempIO_soldati,
									controlloscarta_meta_avv[0], true);
							int punteggioconmagiaio = 0 + rispostaio.miopunteggioparziale;
							int punteggiosenzamagiaio = 0 + rispostaio.miopunteggioparzialesenzamagia;
							
							KingdomUtils.logDebug(DEBUG_TAG, "miopunteggioparzialeconmagia soldati "+punteggioconmagiaio+" punteggioparzialeconmagiaavv "+punteggioconmagiaavv+" punteggiosenzamagia "+punteggiosenzamagiaio+" punteggioavvsenzamagia "+punteggiosenzamagiaavv);
							
							boolean usaMeteo;
							// Decision shared by all three weather kinds, using each side's
							// with-magic and without-magic totals. If the CPU leads without magic,
							// play only if it still leads with magic and the gap widens. If it
							// trails without but leads with, play. If it trails both ways, play
							// when the deficit shrinks and either the opponent has more than one
							// card in the row, the drop exceeds 4, or this is the CPU's last card.
							// Example: deficit 4 without magic and 1 with, one opposing soldier
							// and two cards in hand: 1 + 4 is not below 4, so no play.
							if (punteggiosenzamagiaio > punteggiosenzamagiaavv) {
								usaMeteo = punteggioconmagiaio > punteggioconmagiaavv
										&& punteggioconmagiaio - punteggioconmagiaavv > punteggiosenzamagiaio - punteggiosenzamagiaavv;
							} else if (punteggioconmagiaio > punteggioconmagiaavv) {
								usaMeteo = true;
							} else {
								int svantaggioconmagia = punteggioconmagiaavv - punteggioconmagiaio;
								int svantaggiosenzamagia = punteggiosenzamagiaavv - punteggiosenzamagiaio;
								usaMeteo = svantaggioconmagia < svantaggiosenzamagia
										&& (tempAvv_soldati.size() > 1
												|| svantaggioconmagia + 4 < svantaggiosenzamagia
												|| tempListaManoIO.size() == 1);
							}
							
							if (usaMeteo) {
								// The hand card is used unless the ice flag came from the
								// deck-type-1 ruler. In that case a ruler card with effect 0
								// fetches the last ice magic found in the deck; if none is found,
								// the check falls through to wind.
								if (!regnanteGhiaccio || mazzo.tipomazzo != 1) {
									return tempListaManoIO.get(controllocartespeciali.ghiaccio.get(0).intValue());
								}
								CartaRegnante temp_skillregnante = new CartaRegnante();
								temp_skillregnante.tipomazzo = mazzo.tipomazzo;
								temp_skillregnante.effettospeciale = 0;
								for (Carta cartatemp : listaskilledettori) {
									if (cartatemp.tipodicarta == 1) {
										temp_skillregnante.scelta = cartatemp;
									}
								}
								if (temp_skillregnante.scelta != null) {
									return temp_skillregnante;
								}
							}
						}
						
						KingdomUtils.logDebug(DEBUG_TAG, "HO VENTO? "+controllocartespeciali.neve.size());
						// Wind uses the neve positions and the archer row at index 1, with the
						// same rule. For deck type 0 a raised wind flag plays the ruler with
						// effect 0 instead of a hand card.
						if ((controllocartespeciali.neve.size() > 0 || regnanteVento)
								&& condizioniattuali[1] == false) {
							KingdomUtils.logDebug(DEBUG_TAG, "CONTROLLO SE USARE VENTO");
							
							RispostaInfo rispostaavv = GameFactory.scoreHand(tempAvv_arcieri,
									controlloscarta_meta_cpu[1], true);
							int punteggioconmagiaavv = 0 + rispostaavv.miopunteggioparziale;
							int punteggiosenzamagiaavv = 0 + rispostaavv.miopunteggioparzialesenzamagia;
							RispostaInfo rispostaio = GameFactory.scoreHand(tempIO_arcieri,
									controlloscarta_meta_avv[1], true);
							int punteggioconmagiaio = 0 + rispostaio.miopunteggioparziale;
							int punteggiosenzamagiaio = 0 + rispostaio.miopunteggioparzialesenzamagia;
							
							KingdomUtils.logDebug(DEBUG_TAG, "miopunteggioparzialeconmagia arcieri "+punteggioconmagiaio+" punteggioparzialeconmagiaavv "+punteggioconmagiaavv+" punteggiosenzamagia "+punteggiosenzamagiaio+" punteggioavvsenzamagia "+punteggiosenzamagiaavv);
							
							boolean usaMeteo;
							if (punteggiosenzamagiaio > punteggiosenzamagiaavv) {
								usaMeteo = punteggioconmagiaio > punteggioconmagiaavv
										&& punteggioconmagiaio - punteggioconmagiaavv > punteggiosenzamagiaio - punteggiosenzamagiaavv;
							} else if (punteggioconmagiaio > punteggioconmagiaavv) {
								usaMeteo = true;
							} else {
								int svantaggioconmagia = punteggioconmagiaavv - punteggioconmagiaio;
								int svantaggiosenzamagia = punteggiosenzamagiaavv - punteggiosenzamagiaio;
								usaMeteo = svantaggioconmagia < svantaggiosenzamagia
										&& (tempAvv_arcieri.size() > 1
												|| svantaggioconmagia + 4 < svantaggiosenzamagia
												|| tempListaManoIO.size() == 1);
							}
							
							if (usaMeteo) {
								if (!regnanteVento || mazzo.tipomazzo != 1) {
									if (regnanteVento && mazzo.tipomazzo == 0) {
										CartaRegnante temp_skillregnante = new CartaRegnante();
										temp = temp_skillregnante;
										temp_skillregnante.tipomazzo = mazzo.tipomazzo;
										temp_skillregnante.effettospeciale = 0;
										return temp;
									}
									return tempListaManoIO.get(controllocartespeciali.neve.get(0).intValue());
								}
								CartaRegnante temp_skillregnante = new CartaRegnante();
								temp_skillregnante.tipomazzo = mazzo.tipomazzo;
								temp_skillregnante.effettospeciale = 0;
								for (Carta cartatemp : listaskilledettori) {
									if (cartatemp.tipodicarta == 2) {
										temp_skillregnante.scelta = cartatemp;
									}
								}
								if (temp_skillregnante.scelta != null) {
									return temp_skillregnante;
								}
							}
						}
						
						// Rain covers the trebuchet row at index 2, with the same rule and the
						// same ruler fallback for deck type 1.
						if ((controllocartespeciali.pioggia.size() > 0 || regnantePioggia)
								&& condizioniattuali[2] == false) {
							KingdomUtils.logDebug(DEBUG_TAG, "CONTROLLO SE USARE PIOGGIA");
							
							RispostaInfo rispostaavv = GameFactory.scoreHand(tempAvv_trabucchi,
									controlloscarta_meta_cpu[2], true);
							int punteggioconmagiaavv = 0 + rispostaavv.miopunteggioparziale;
							int punteggiosenzamagiaavv = 0 + rispostaavv.miopunteggioparzialesenzamagia;
							RispostaInfo rispostaio = GameFactory.scoreHand(tempIO_trabucchi,
									controlloscarta_meta_avv[2], true);
							int punteggioconmagiaio = 0 + rispostaio.miopunteggioparziale;
							int punteggiosenzamagiaio = 0 + rispostaio.miopunteggioparzialesenzamagia;
							
							KingdomUtils.logDebug(DEBUG_TAG, "miopunteggioparzialeconmagia trabucco "+punteggioconmagiaio+" punteggioparzialeconmagiaavv "+punteggioconmagiaavv+" punteggiosenzamagia "+punteggiosenzamagiaio+" punteggioavvsenzamagia "+punteggiosenzamagiaavv);
							
							boolean usaMeteo;
							if (punteggiosenzamagiaio > punteggiosenzamagiaavv) {
								usaMeteo = punteggioconmagiaio > punteggioconmagiaavv
										&& punteggioconmagiaio - punteggioconmagiaavv > punteggiosenzamagiaio - punteggiosenzamagiaavv;
							} else if (punteggioconmagiaio > punteggioconmagiaavv) {
								usaMeteo = true;
							} else {
								int svantaggioconmagia = punteggioconmagiaavv - punteggioconmagiaio;
								int svantaggiosenzamagia = punteggiosenzamagiaavv - punteggiosenzamagiaio;
								usaMeteo = svantaggioconmagia < svantaggiosenzamagia
										&& (tempAvv_trabucchi.size() > 1
												|| svantaggioconmagia + 4 < svantaggiosenzamagia
												|| tempListaManoIO.size() == 1);
							}
							
							if (usaMeteo) {
								if (!regnantePioggia || mazzo.tipomazzo != 1) {
									return tempListaManoIO.get(controllocartespeciali.pioggia.get(0).intValue());
								}
								CartaRegnante temp_skillregnante = new CartaRegnante();
								temp_skillregnante.tipomazzo = mazzo.tipomazzo;
								temp_skillregnante.effettospeciale = 0;
								for (Carta cartatemp : listaskilledettori) {
									if (cartatemp.tipodicarta == 3) {
										temp_skillregnante.scelta = cartatemp;
									}
								}
								if (temp_skillregnante.scelta != null) {
									return temp_skillregnante;
								}
							}
						}
					} catch (Exception e) {
						KingdomUtils.logDebug(DEBUG_TAG, "ECCEZZIONE IN CONDIZIONI METEO " + e);
					}
	
					KingdomUtils.logDebug(DEBUG_TAG, "QUI CON LISTA "+controllocartespeciali.listacartearcieritmp.size()+" "+controllocartespeciali.listacartetrabuccotmp.size()+" "+controllocartespeciali.listacartesoldatitmp.size()+" "+controllocartespeciali.listacartemagiatmp.size());
					
					// With no unit card left the CPU passes, even while magic or special cards
					// remain in hand.
					if (controllocartespeciali.listacartearcieritmp.size() == 0
							&& controllocartespeciali.listacartetrabuccotmp.size() == 0
							&& controllocartespeciali.listacartesoldatitmp.size() == 0) {
						return new CartaPassato();
					}
					
					// Ability specials are reviewed in four passes, each over the whole list:
					// effect 4, then effect 2, then effect 10, then the rest. A card of a later
					// kind is therefore chosen only if no earlier kind qualifies.
					if (controllocartespeciali.listacarteabilitaspecialitmp.size() > 0) {
		
						for (Carta cartaxsolo34 : controllocartespeciali.listacarteabilitaspecialitmp) {
							KingdomUtils.logDebug(DEBUG_TAG, "QUI HO CARTE SPECIALI SEZIONE INGANNO, VEDO SE GIOCARLE O NO ");
		
							if (cartaxsolo34.effettospeciale == 4) {
		
								// la spia conviene solo se il mazzo non contiene piu carte uguali a quelle in mano
								boolean vedibelxoso = true;
		
								// The effect-4 card is played only when no effect-6 card in hand
								// still has copies in the deck. If such copies exist and the hand
								// has at most four cards, playing it becomes a coin flip.
								for (Carta cartalistaxsix : GameFactory.filterEffectSixCards(tempListaManoIO)) {
									if (GameFactory.filterSameCards(mazzo.listamazzo, cartalistaxsix).size() > 0) {
										vedibelxoso = false;
									}
								}
		
								if (vedibelxoso == false && tempListaManoIO.size() <= 4) {
									KingdomUtils.logDebug(DEBUG_TAG, "NN AVREI DOVUTO USARE LA SPIA MA VISTO CHE HAI POCHE CARTE CMQ VEDIAMO SE USARLA ");
									vedibelxoso = rand.nextBoolean();
								}
		
								if (vedibelxoso) {
									return cartaxsolo34;
								}
							}
						}
		
						for (Carta cartaxsolo34 : controllocartespeciali.listacarteabilitaspecialitmp) {
							KingdomUtils.logDebug(DEBUG_TAG, "QUI HO CARTE SPECIALI SEZIONE PRONTO SOCCORSO, VEDO SE GIOCARLE O NO ");
		
							// Effect 2 needs a non-special card in the discard pile. valore is the
							// highest value over the whole pile, specials included. The checks run
							// in order: a discarded effect-2 card, then an effect-4 one, then any
							// card with effect 10 or 3, a top value of 7 or more, or a 1-in-4 draw
							// made once per card.
							if (cartaxsolo34.effettospeciale == 2 && listaContatoreIO.size() > 0) {
		
								List<Carta> ls = GameFactory
										.filterNonSpecialCards(listaContatoreIO);
		
								KingdomUtils.logDebug(DEBUG_TAG, "QUI HO CARTE SPECIALI MEDICO, VEDIAMO SE \u00e9 IL MOMENTO DI USARLA "+ls.size());
								
								if (ls.size() > 0) {
									int valore = GameFactory
											.highestValueCard(listaContatoreIO).valore;
		
									for (Carta cartanonspecial : ls) {
										if (cartanonspecial.effettospeciale == 2) {
											return cartaxsolo34;
										}
									}
		
									for (Carta cartanonspecial : ls) {
										if (cartanonspecial.effettospeciale == 4) {
											return cartaxsolo34;
										}
									}
		
									for (Carta cartanonspecial : ls) {
										if (cartanonspecial.effettospeciale == 10
												|| cartanonspecial.effettospeciale == 3
												|| valore >= 7 || rand.nextInt(4) == 0) {
											return cartaxsolo34;
										}
									}
		
									for (Carta cartanonspecial : ls) {
										if (cartanonspecial.effettospeciale == 3) {
											return cartaxsolo34;
										}
									}
		
									for (Carta cartanonspecial : ls) {
										if (valore >= 7) {
											return cartaxsolo34;
										}
									}
		
									for (Carta cartanonspecial : ls) {
										if (rand.nextInt(4) == 0) {
											return cartaxsolo34;
										}
									}
								}
							}
						}
		
						for (Carta cartaxsolo34 : controllocartespeciali.listacarteabilitaspecialitmp) {
							KingdomUtils.logDebug(DEBUG_TAG, "QUI HO CARTE SPECIALI SEZIONE SCRUTA, VEDO SE GIOCARLE O NO ");
		
							// Effect 10 is played at once unless the opponent has passed.
							if (cartaxsolo34.effettospeciale == 10 && controllopunteggiopassatoavv == false) {
								return cartaxsolo34;
							}
						}
		
						for (Carta cartaxsolo : controllocartespeciali.listacarteabilitaspecialitmp) {
							KingdomUtils.logDebug(DEBUG_TAG, "QUI HO CARTE SPECIALI SEZIONE ALTRE, VEDO SE GIOCARLE O NO ");
		
							if (cartaxsolo.effettospeciale == 8) {
								// Effect 8 goes by the card's class and needs that row free of
								// weather. It is used when the row already holds more than 2
								// non-special cards and the CPU leads by less than 10, or in round
								// 1 whatever the scores (&& binds first). Example: CPU 30 against
								// 21 gives 20 < 21, so it qualifies.
								boolean usacarta;
								if (!condizioniattuali[0]
										&& cartaxsolo.getClass().getName().equals(CartaSoldato.class.getName())) {
									usacarta = GameFactory.filterNonSpecialCards(tempIO_soldati).size() > 2
											&& punteggiocpu - 10 < punteggioavv || roundeffettivo == 1;
								} else if (!condizioniattuali[1]
										&& cartaxsolo.getClass().getName().equals(CartaArciere.class.getName())) {
									usacarta = GameFactory.filterNonSpecialCards(tempIO_arcieri).size() > 2
											&& punteggiocpu - 10 < punteggioavv || roundeffettivo == 1;
								} else {
									usacarta = !condizioniattuali[2]
											&& cartaxsolo.getClass().getName().equals(CartaTrabucco.class.getName())
											&& (GameFactory.filterNonSpecialCards(tempIO_trabucchi).size() > 2
													&& punteggiocpu - 10 < punteggioavv || roundeffettivo == 1);
								}
								if (usacarta) {
									return cartaxsolo;
								}
							} else if (cartaxsolo.effettospeciale == 3) {
		
								// cardTypeIndexWithRegnante yields 1, 2 or 3, and each case checks
								// the soldier, archer or trebuchet row respectively. The card is
								// played when that row holds more than one non-special card and
								// has no weather.
								switch (GameFactory.cardTypeIndexWithRegnante(cartaxsolo)) {
								case 1:
									if (GameFactory.filterNonSpecialCards(tempIO_soldati)
											.size() > 1 && condizioniattuali[0] == false) {
										return cartaxsolo;
									}
									break;
		
								case 2:
									if (GameFactory.filterNonSpecialCards(tempIO_arcieri)
											.size() > 1 && condizioniattuali[1] == false) {
										return cartaxsolo;
									}
									break;
		
								case 3:
									if (GameFactory.filterNonSpecialCards(tempIO_trabucchi)
											.size() > 1 && condizioniattuali[2] == false) {
										return cartaxsolo;
									}
									break;
		
								default:
									break;
								}
							} else if (cartaxsolo.effettospeciale == 1) {
		
								if (tempListaManoIO.size() <= 8) {
									// conto quanti effetti uguali possiedo in mano e sul tavolo
									int caspita = GameFactory.countSameEffectOne(
											controllocartespeciali.listacarteabilitaspecialitmp,
											cartaxsolo);
									int caxita = 0;
		
									if (cartaxsolo.getClass().getName()
											.equals(CartaSoldato.class.getName()) && !condizioniattuali[0]) {
										caxita = GameFactory.countSameEffectOne(tempIO_soldati, cartaxsolo);
									} else if (cartaxsolo.getClass().getName()
											.equals(CartaArciere.class.getName()) && !condizioniattuali[1]) {
										caxita = GameFactory.countSameEffectOne(tempIO_arcieri, cartaxsolo);
									} else if (cartaxsolo.getClass().getName()
											.equals(CartaTrabucco.class.getName()) && !condizioniattuali[2]) {
										caxita = GameFactory.countSameEffectOne(tempIO_trabucchi, cartaxsolo);
									}
		
									// Moves on to the next special when (caspita is at most 1 and
									// caxita is 0 or less) or (caxita is 0 or less and the coin
									// flip says so). So a matching card already on a clear row
									// always plays, while two or more matching cards among the
									// hand's specials play half the time.
									if (caspita <= 1 && caxita <= 0 || caxita <= 0 && !rand.nextBoolean()) {
										continue;
									}
									return cartaxsolo;
								}
							} else if (cartaxsolo.effettospeciale == 5) {
		
								// Effect 5 is sent to the soldier row (agilesoldato true) when
								// that row has no weather, otherwise to the archer row. With both
								// rows under weather it is skipped.
								if (!condizioniattuali[0]) {
									cartaxsolo.agilesoldato = true;
									return cartaxsolo;
								}
								if (!condizioniattuali[1]) {
									cartaxsolo.agilesoldato = false;
									return cartaxsolo;
								}
		
							} else if (cartaxsolo.effettospeciale == 6 && tempListaManoIO.size() < 8) {
								// Effect 6, with fewer than 8 cards in hand, is used when the CPU
								// is level or behind, or when it is at most 8 ahead and a coin
								// flip succeeds. For example, 25 against 20 is within 28, so it
								// flips.
								boolean usacarta;
								if (!condizioniattuali[0]
										&& cartaxsolo.getClass().getName().equals(CartaSoldato.class.getName())) {
									usacarta = punteggiocpu <= punteggioavv
											|| punteggiocpu <= punteggioavv + 8 && rand.nextBoolean();
								} else if (!condizioniattuali[1]
										&& cartaxsolo.getClass().getName().equals(CartaArciere.class.getName())) {
									usacarta = punteggiocpu <= punteggioavv
											|| punteggiocpu <= punteggioavv + 8 && rand.nextBoolean();
								} else {
									usacarta = !condizioniattuali[2]
											&& cartaxsolo.getClass().getName().equals(CartaTrabucco.class.getName())
											&& (punteggiocpu <= punteggioavv
													|| punteggiocpu <= punteggioavv + 8 && rand.nextBoolean());
								}
								if (usacarta) {
									return cartaxsolo;
								}
							} else if (cartaxsolo.effettospeciale == 7) {
								KingdomUtils.logDebug(DEBUG_TAG, "HO SCORCH, HA SENSO USARLO? ");
								List<Carta> listafilaavv = new ArrayList<Carta>();
								boolean metaavv = false;
								boolean meteoavv = false;
								// Effect 7 checks the opponent's row of the same class, scored
								// with the CPU-side siege flag and that row's weather. A card of
								// any other class leaves the list empty, so nothing is played.
								boolean meteogenerale = condizioniattuali[3];
								if (cartaxsolo.getClass().getName().equals(CartaSoldato.class.getName())) {
									metaavv = controlloscarta_meta_cpu[0];
									meteoavv = condizioniattuali[0];
									listafilaavv = tempAvv_soldati;
								} else if (cartaxsolo.getClass().getName()
										.equals(CartaArciere.class.getName())) {
									metaavv = controlloscarta_meta_cpu[1];
									meteoavv = condizioniattuali[1];
									listafilaavv = tempAvv_arcieri;
								}
								if (cartaxsolo.getClass().getName().equals(CartaTrabucco.class.getName())) {
									metaavv = controlloscarta_meta_cpu[2];
									meteoavv = condizioniattuali[2];
									listafilaavv = tempAvv_trabucchi;
								}
								if (listafilaavv.size() > 0
										&& GameFactory.scoreHandFull(listafilaavv, metaavv, meteoavv,
												meteogenerale).miopunteggioparziale > 10) {
									KingdomUtils.logDebug(DEBUG_TAG, "QUI AVVERSARIO MAGGIORE 10 QUINDI POTREI USARE SCORCH VEDIAMO SE SERVE " + punteggioavv + " " + punteggiocpu);
									// When that row is above 10, the card is played if the
									// opponent is level or ahead; otherwise only with fewer than 7
									// cards in hand and a successful coin flip.
									if (punteggioavv >= punteggiocpu) {
										return cartaxsolo;
									}
									KingdomUtils.logDebug(DEBUG_TAG, "sei in vantaggio qndi vediamo se cmq usarla " + tempListaManoIO.size());
									if (tempListaManoIO.size() < 7 && rand.nextBoolean()) {
										return cartaxsolo;
									}
								}
							}
						}
					}
	
					// preferisco le file dove ho carte morale o grido e non c'e' meteo
					if ((GameFactory.hasEffectThree(tempIO_soldati)
							|| controlloscarta_meta_avv[0]
							|| GameFactory.hasEffectEight(tempIO_soldati))
							&& condizioniattuali[0] == false
							&& controllocartespeciali.listacartesoldatitmpNoSpeciali.size() > 0) {
						KingdomUtils.logDebug(DEBUG_TAG, "QUI SCELGO SOLDATI X' c'\u00e8 carta morale o grido e non meteo");
						return GameFactory
								.highestNonSpecialCard(controllocartespeciali.listacartesoldatitmpNoSpeciali);
					}
					if ((GameFactory.hasEffectThree(tempIO_arcieri)
							|| controlloscarta_meta_avv[1]
							|| GameFactory.hasEffectEight(tempIO_arcieri))
							&& condizioniattuali[1] == false
							&& controllocartespeciali.listacartearcieritmpNoSpeciali.size() > 0) {
						KingdomUtils.logDebug(DEBUG_TAG, "QUI SCELGO ARCIERE X' c'\u00e8 carta morale o grido e non meteo");
						return GameFactory
								.highestNonSpecialCard(controllocartespeciali.listacartearcieritmpNoSpeciali);
					}
					if ((GameFactory.hasEffectThree(tempIO_trabucchi)
							|| controlloscarta_meta_avv[2]
							|| GameFactory.hasEffectEight(tempIO_trabucchi))
							&& condizioniattuali[2] == false
							&& controllocartespeciali.listacartetrabuccotmpNoSpeciali.size() > 0) {
						KingdomUtils.logDebug(DEBUG_TAG, "QUI SCELGO TRABUCCO X' c'\u00e8 carta morale o grido e non meteo");
						return GameFactory
								.highestNonSpecialCard(controllocartespeciali.listacartetrabuccotmpNoSpeciali);
					}
					// Second pass over the same preference, now using the full row lists with
					// specials included, reached only when no non-special card qualified in the
					// pass above.
					if ((GameFactory.hasEffectThree(tempIO_soldati)
							|| controlloscarta_meta_avv[0]
							|| GameFactory.hasEffectEight(tempIO_soldati))
							&& condizioniattuali[0] == false
							&& controllocartespeciali.listacartesoldatitmp.size() > 0) {
						KingdomUtils.logDebug(DEBUG_TAG, "QUI SCELGO SOLDATI X' c'\u00e8 carta morale o grido e non meteo");
						return GameFactory
								.highestNonSpecialCard(controllocartespeciali.listacartesoldatitmp);
					}
					if ((GameFactory.hasEffectThree(tempIO_arcieri)
							|| controlloscarta_meta_avv[1]
							|| GameFactory.hasEffectEight(tempIO_arcieri))
							&& condizioniattuali[1] == false
							&& controllocartespeciali.listacartearcieritmp.size() > 0) {
						KingdomUtils.logDebug(DEBUG_TAG, "QUI SCELGO ARCIERE X' c'\u00e8 carta morale o grido e non meteo");
						return GameFactory
								.highestNonSpecialCard(controllocartespeciali.listacartearcieritmp);
					}
					if ((GameFactory.hasEffectThree(tempIO_trabucchi)
							|| controlloscarta_meta_avv[2]
							|| GameFactory.hasEffectEight(tempIO_trabucchi))
							&& condizioniattuali[2] == false
							&& controllocartespeciali.listacartetrabuccotmp.size() > 0) {
						KingdomUtils.logDebug(DEBUG_TAG, "QUI SCELGO TRABUCCO X' c'\u00e8 carta morale o grido e non meteo");
						return GameFactory
								.highestNonSpecialCard(controllocartespeciali.listacartetrabuccotmp);
					}

					// condizione pessima: scelgo una carta a caso, prima tra le non speciali
					int cont = 50;
					// Last resort: up to 50 tries. Each try picks a random row that has
					// non-special cards and no weather, then takes either its highest non-special
					// card or, on the other side of a coin flip, a random one. Any pick with
					// effect 2 is discarded and retried, and a good pick ends the loop by setting
					// cont to 0.
					temp = null;
					KingdomUtils.logDebug(DEBUG_TAG, "CONDIZIONE PESSIMA, PRENDO CARTA A CASO NO SPECIALI CON CONDIZIONI METEO "
							+ condizioniattuali[0] + condizioniattuali[1] + condizioniattuali[2] + condizioniattuali[3]);

					int indice_carta = 0;
					int random_indice = 0;

					while (cont > 0) {
						cont--;
						random_indice = rand.nextInt(3);

						KingdomUtils.logDebug(DEBUG_TAG, "USCITA CONDIZIONE PESSIMA "+cont+" "+random_indice);
						
						switch (random_indice) {
						case 0:
							if (controllocartespeciali.listacartesoldatitmpNoSpeciali
									.size() > 0 && condizioniattuali[0] == false) {
								if (rand.nextBoolean()) {
									temp = GameFactory
											.highestNonSpecialCard(controllocartespeciali.listacartesoldatitmpNoSpeciali);
									if (temp.effettospeciale != 2) {
										cont = 0;
									} else {
										temp = null;
									}
								} else {
									indice_carta = rand.nextInt(controllocartespeciali.listacartesoldatitmpNoSpeciali
											.size());
									if (controllocartespeciali.listacartesoldatitmpNoSpeciali
											.get(indice_carta).effettospeciale != 2) {
										cont = 0;
										temp = controllocartespeciali.listacartesoldatitmpNoSpeciali
												.get(indice_carta);
									} else {
										temp = null;
									}
								}
							}
							break;

						case 1:
							if (controllocartespeciali.listacartearcieritmpNoSpeciali
									.size() > 0 && condizioniattuali[1] == false) {
								if (rand.nextBoolean()) {
									temp = GameFactory
											.highestNonSpecialCard(controllocartespeciali.listacartearcieritmpNoSpeciali);
									if (temp.effettospeciale != 2) {
										cont = 0;
									} else {
										temp = null;
									}
								} else {
									indice_carta = rand
											.nextInt(controllocartespeciali.listacartearcieritmpNoSpeciali
													.size());
									if (controllocartespeciali.listacartearcieritmpNoSpeciali
											.get(indice_carta).effettospeciale != 2) {
										cont = 0;
										temp = controllocartespeciali.listacartearcieritmpNoSpeciali
												.get(indice_carta);
									} else {
										temp = null;
									}
								}
							}
							break;

						case 2:
							if (controllocartespeciali.listacartetrabuccotmpNoSpeciali
									.size() > 0 && condizioniattuali[2] == false) {
								if (rand.nextBoolean()) {
									temp = GameFactory
											.highestNonSpecialCard(controllocartespeciali.listacartetrabuccotmpNoSpeciali);
									if (temp.effettospeciale != 2) {
										cont = 0;
									} else {
										temp = null;
									}
								} else {
									indice_carta = rand
											.nextInt(controllocartespeciali.listacartetrabuccotmpNoSpeciali
													.size());
									if (controllocartespeciali.listacartetrabuccotmpNoSpeciali
											.get(indice_carta).effettospeciale != 2) {
										cont = 0;
										temp = controllocartespeciali.listacartetrabuccotmpNoSpeciali
												.get(indice_carta);
									} else {
										temp = null;
									}
								}
							}
							break;

						default:
							break;
						}
					}

					// If every try failed, the row and index from the final try are reused when
					// the index is still in range. After a highest-card pick the index keeps its
					// earlier value, which is 0 if it was never set.
					if (temp == null) {
						switch (random_indice) {
						case 0:
							if (controllocartespeciali.listacartesoldatitmpNoSpeciali
									.size() > indice_carta) {
								return controllocartespeciali.listacartesoldatitmpNoSpeciali
										.get(indice_carta);
							}
							break;

						case 1:
							if (controllocartespeciali.listacartearcieritmpNoSpeciali
									.size() > indice_carta) {
								return controllocartespeciali.listacartearcieritmpNoSpeciali
										.get(indice_carta);
							}
							break;

						case 2:
							if (controllocartespeciali.listacartetrabuccotmpNoSpeciali
									.size() > indice_carta) {
								return controllocartespeciali.listacartetrabuccotmpNoSpeciali
										.get(indice_carta);
							}
							break;

						default:
							break;
						}

						// ora provo anche con le carte speciali
						int cont2 = 50;
						// Same 50-try search, now over the full row lists with specials included.
						KingdomUtils.logDebug(DEBUG_TAG, "CONDIZIONE PESSIMA, PRENDO CARTA A CASO CON SPECIALI CON CONDIZIONI METEO "
								+ condizioniattuali[0] + condizioniattuali[1] + condizioniattuali[2] + condizioniattuali[3]);

						int indice_carta2 = 0;
						int random_indice2 = 0;

						while (cont2 > 0) {
							cont2--;
							random_indice2 = rand.nextInt(3);
							KingdomUtils.logDebug(DEBUG_TAG, "USCITA CONDIZIONE PESSIMA "+cont2+" "+random_indice2);
							
							switch (random_indice2) {
							case 0:
								if (controllocartespeciali.listacartesoldatitmp
										.size() > 0 && condizioniattuali[0] == false) {
									if (rand.nextBoolean()) {
										temp = GameFactory
												.highestNonSpecialCard(controllocartespeciali.listacartesoldatitmp);
										if (temp.effettospeciale != 2) {
											cont2 = 0;
										} else {
											temp = null;
										}
									} else {
										indice_carta2 = rand
												.nextInt(controllocartespeciali.listacartesoldatitmp
														.size());
										if (controllocartespeciali.listacartesoldatitmp
												.get(indice_carta2).effettospeciale != 2) {
											cont2 = 0;
											temp = controllocartespeciali.listacartesoldatitmp
													.get(indice_carta2);
										} else {
											temp = null;
										}
									}
								}
								break;

							case 1:
								if (controllocartespeciali.listacartearcieritmp
										.size() > 0 && condizioniattuali[1] == false) {
									if (rand.nextBoolean()) {
										temp = GameFactory
												.highestNonSpecialCard(controllocartespeciali.listacartearcieritmp);
										if (temp.effettospeciale != 2) {
											cont2 = 0;
										} else {
											temp = null;
										}
									} else {
										indice_carta2 = rand
												.nextInt(controllocartespeciali.listacartearcieritmp
														.size());
										if (controllocartespeciali.listacartearcieritmp
												.get(indice_carta2).effettospeciale != 2) {
											cont2 = 0;
											temp = controllocartespeciali.listacartearcieritmp
													.get(indice_carta2);
										} else {
											temp = null;
										}
									}
								}
								break;

							case 2:
								if (controllocartespeciali.listacartetrabuccotmp
										.size() > 0 && condizioniattuali[2] == false) {
									if (rand.nextBoolean()) {
										temp = GameFactory
												.highestNonSpecialCard(controllocartespeciali.listacartetrabuccotmp);
										if (temp.effettospeciale != 2) {
											cont2 = 0;
										} else {
											temp = null;
										}
									} else {
										indice_carta2 = rand
												.nextInt(controllocartespeciali.listacartetrabuccotmp
														.size());
										if (controllocartespeciali.listacartetrabuccotmp
												.get(indice_carta2).effettospeciale != 2) {
											cont2 = 0;
											temp = controllocartespeciali.listacartetrabuccotmp
													.get(indice_carta2);
										} else {
											temp = null;
										}
									}
								}
								break;

							default:
								break;
							}
						}

						if (temp == null) {
							switch (random_indice2) {
							case 0:
								if (controllocartespeciali.listacartesoldatitmp
										.size() > indice_carta2) {
									return controllocartespeciali.listacartesoldatitmp
											.get(indice_carta2);
								}
								break;

							case 1:
								if (controllocartespeciali.listacartearcieritmp
										.size() > indice_carta2) {
									return controllocartespeciali.listacartearcieritmp
											.get(indice_carta2);
								}
								break;

							case 2:
								if (controllocartespeciali.listacartetrabuccotmp
										.size() > indice_carta2) {
									return controllocartespeciali.listacartetrabuccotmp
											.get(indice_carta2);
								}
								break;

							default:
								break;
							}

							// The final fallback ignores weather and effects and plays from the
							// largest row list, with ties going to the list compared later.
							// Because the hand holds at least one unit card, every branch reaches
							// a non-empty list. Example: 2 soldiers, 2 archers and 1 trebuchet
							// picks a random archer.
							KingdomUtils.logDebug(DEBUG_TAG, "SITUAZIONE PESSIMA SCELGO A CASO CARTA DAL MAZZO + GRANDE");
							
							if (controllocartespeciali.listacartesoldatitmp
									.size() > controllocartespeciali.listacartearcieritmp.size()) {
								if (controllocartespeciali.listacartesoldatitmp
										.size() > controllocartespeciali.listacartetrabuccotmp.size()) {
									if (controllocartespeciali.listacartesoldatitmp
											.size() > 1) {
										return controllocartespeciali.listacartesoldatitmp
												.get(rand
														.nextInt(controllocartespeciali.listacartesoldatitmp
																.size()));
									} else {
										return controllocartespeciali.listacartesoldatitmp
												.get(0);
									}

								} else {
									if (controllocartespeciali.listacartetrabuccotmp
											.size() > 1) {
										return controllocartespeciali.listacartetrabuccotmp
												.get(rand
														.nextInt(controllocartespeciali.listacartetrabuccotmp
																.size()));
									} else {
										return controllocartespeciali.listacartetrabuccotmp
												.get(0);
									}

								}

							} else {
								if (controllocartespeciali.listacartearcieritmp
										.size() > controllocartespeciali.listacartetrabuccotmp.size()) {
									if (controllocartespeciali.listacartearcieritmp
											.size() > 1) {
										return controllocartespeciali.listacartearcieritmp
												.get(rand
														.nextInt(controllocartespeciali.listacartearcieritmp
																.size()));
									} else {
										return controllocartespeciali.listacartearcieritmp
												.get(0);
									}

								} else {
									if (controllocartespeciali.listacartetrabuccotmp
											.size() > 1) {
										return controllocartespeciali.listacartetrabuccotmp
												.get(rand
														.nextInt(controllocartespeciali.listacartetrabuccotmp
																.size()));
									} else {
										return controllocartespeciali.listacartetrabuccotmp
												.get(0);
									}
								}
							}
						}
					}
					// temp is the card found by the first search loop, or by the second one when
					// the first failed.
					return temp;
				}
				return new CartaPassato();
			}
			
			// Reached only when the give-up check has decided to pass.
			KingdomUtils.logDebug(DEBUG_TAG, "ESCO CONTROLLO PUNTEGGIO");
			if (roundeffettivo == 0 && GameFactory.lowestValueCard(tempListaManoIO).valore < 4) {}
			temp = new CartaPassato();
		}catch (Exception e) {
			KingdomUtils.logException(DEBUG_TAG, e);
			temp = new CartaPassato();
		}
		
		return temp;
	}

	// cerco tra le mie file una carta non speciale con l'effetto indicato da riprendere con il decoy
	private boolean usaDecoy(List<Carta> tempIO_arcieri,
			List<Carta> tempIO_soldati, List<Carta> tempIO_trabucchi,
			Carta cartaxsolo34, int controllosetipocarta) {
		KingdomUtils.logDebug(DEBUG_TAG, "USADECOY CONTROLLO "+tempIO_arcieri.size()+" "+tempIO_soldati.size()+" "+tempIO_trabucchi.size()+" "+cartaxsolo34+" "+controllosetipocarta);
		// Scans soldiers, then archers, then trebuchets, and takes the first card that has the
		// requested effect and is not itself special. The decoy must be a CartaSpeciale, as the
		// cast shows; otherwise a ClassCastException reaches the caller's catch.
		for (Iterator<Carta> iterator2 = tempIO_soldati.iterator(); iterator2
				.hasNext();) {
			Carta cartaxsolo2 = iterator2.next();
			if (cartaxsolo2.effettospeciale==controllosetipocarta && cartaxsolo2.cartaspeciale==false) {
				((CartaSpeciale) cartaxsolo34).cartadaselezionaretemppercpu = cartaxsolo2;
				return true;
			}
		}

		for (Iterator<Carta> iterator2 = tempIO_arcieri.iterator(); iterator2
				.hasNext();) {
			Carta cartaxsolo2 = iterator2.next();
			if (cartaxsolo2.effettospeciale==controllosetipocarta && cartaxsolo2.cartaspeciale==false) {
				((CartaSpeciale) cartaxsolo34).cartadaselezionaretemppercpu = cartaxsolo2;
				return true;
			}
		}

		for (Iterator<Carta> iterator2 = tempIO_trabucchi.iterator(); iterator2
				.hasNext();) {
			Carta cartaxsolo2 = iterator2.next();
			if (cartaxsolo2.effettospeciale==controllosetipocarta && cartaxsolo2.cartaspeciale==false) {
				((CartaSpeciale) cartaxsolo34).cartadaselezionaretemppercpu = cartaxsolo2;
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Returns a card that plays sun when clearing the weather helps the CPU overall, otherwise
	 * null. posizione_sole indexes the snapshot's magic list, and the >= 0 test treats a negative
	 * value as no sun in hand. regnanteIO lets a ruler supply the sun instead.
	 */
	private Carta usa_sole_se_necessario(List<Carta> tempavv_arcieri,
			List<Carta> tempavv_soldati, List<Carta> tempavv_trabucchi,
			List<Carta> tempIO_arcieri, List<Carta> tempIO_soldati,
			List<Carta> tempIO_trabucchi, List<Carta> tempassedioIO,
			List<Carta> tempassedioAvv, boolean[] condizioniattuali,
			SnapshotGame controllocartespeciali, boolean regnanteIO,
			List<Carta> listaskilledettori) {
		Carta temp;
		if (controllocartespeciali.attivomagia()) {
			int posizione_sole = controllocartespeciali.possiedosole();
			KingdomUtils.logDebug(DEBUG_TAG, "HO SOLE? "+posizione_sole+" OPPURE REGNANTE "+regnanteIO);
			if (posizione_sole >= 0 || regnanteIO) {

				// The siege flags are rebuilt from the two siege lists in the same way giocaCarta
				// builds them, so values outside 0-2 throw here too.
				boolean[] controlloscarta_meta_cpu = new boolean[3];
				boolean[] controlloscarta_meta_avv = new boolean[3];
				for (int i = 0; i < tempassedioIO.size(); i++) {
					controlloscarta_meta_cpu[tempassedioIO.get(i).effettospeciale] = true;
				}
				for (int i = 0; i < tempassedioAvv.size(); i++) {
					controlloscarta_meta_avv[tempassedioAvv.get(i).effettospeciale] = true;
				}

				KingdomUtils.logDebug(DEBUG_TAG, "CONTROLLIAMO SE HA SENSO UsARE LA MAGIA SOLE");
				
				// Both totals are summed over the three rows for each side. Each row is scored
				// with the opposite side's siege flag and its own current weather.
				RispostaInfo soldatoavv = GameFactory.scoreHand(tempavv_soldati,
						controlloscarta_meta_cpu[0], condizioniattuali[0]);
				int punteggioavv = soldatoavv.miopunteggioparziale + 0;
				int punteggioavvsenzamagia = soldatoavv.miopunteggioparzialesenzamagia + 0;
				RispostaInfo arcieroavv = GameFactory.scoreHand(tempavv_arcieri,
						controlloscarta_meta_cpu[1], condizioniattuali[1]);
				punteggioavv = punteggioavv + arcieroavv.miopunteggioparziale;
				punteggioavvsenzamagia = punteggioavvsenzamagia + arcieroavv.miopunteggioparzialesenzamagia;
				RispostaInfo trabucchioavv = GameFactory.scoreHand(tempavv_trabucchi,
						controlloscarta_meta_cpu[2], condizioniattuali[2]);
				punteggioavv = punteggioavv + trabucchioavv.miopunteggioparziale;
				punteggioavvsenzamagia = punteggioavvsenzamagia + trabucchioavv.miopunteggioparzialesenzamagia;

				RispostaInfo soldatoio = GameFactory.scoreHand(tempIO_soldati,
						controlloscarta_meta_avv[0], condizioniattuali[0]);
				int punteggioio = 0 + soldatoio.miopunteggioparziale;
				int punteggioiosenzamagia = soldatoio.miopunteggioparzialesenzamagia + 0;
				RispostaInfo arcieroio = GameFactory.scoreHand(tempIO_arcieri,
						controlloscarta_meta_avv[1], condizioniattuali[1]);
				punteggioio = punteggioio + arcieroio.miopunteggioparziale;
				punteggioiosenzamagia = punteggioiosenzamagia + arcieroio.miopunteggioparzialesenzamagia;
				RispostaInfo trabucchioio = GameFactory.scoreHand(tempIO_trabucchi,
						controlloscarta_meta_avv[2], condizioniattuali[2]);
				punteggioio = punteggioio + trabucchioio.miopunteggioparziale;
				punteggioiosenzamagia = punteggioiosenzamagia + trabucchioio.miopunteggioparzialesenzamagia;

				KingdomUtils.logDebug(DEBUG_TAG, "miopunteggioparziale  "+punteggioio+" punteggioparzialeavv "+punteggioavv+" punteggiosenzamagia "+punteggioiosenzamagia+" punteggioavvsenzamagia "+punteggioavvsenzamagia);
				
				boolean usaSole;
				// If the CPU trails now, use sun when it is level or ahead without magic, or when
				// its deficit gets smaller. If it leads or is level, use it only if it still leads
				// or is level without magic and the margin grows. Example: 20 against 30 now and
				// 28 against 32 without magic shrinks the gap from 10 to 4, so sun is used.
				if (punteggioio < punteggioavv) {
					usaSole = punteggioiosenzamagia >= punteggioavvsenzamagia
							|| punteggioavvsenzamagia - punteggioiosenzamagia < punteggioavv - punteggioio;
				} else {
					usaSole = punteggioiosenzamagia >= punteggioavvsenzamagia
							&& punteggioiosenzamagia - punteggioavvsenzamagia > punteggioio - punteggioavv;
				}
				
				if (usaSole) {
					// Deck type 0 with the sun flag plays the ruler with effect 1. Deck type 1
					// sends a ruler with effect 0 that fetches the last sun card found in the
					// deck, and returns null when none is found. Otherwise the sun magic in the
					// hand is returned.
					if (!regnanteIO || mazzo.tipomazzo != 1) {
						if (regnanteIO && mazzo.tipomazzo == 0) {
							CartaRegnante temp_skillregnante = new CartaRegnante();
							temp = temp_skillregnante;
							temp_skillregnante.tipomazzo = mazzo.tipomazzo;
							temp_skillregnante.effettospeciale = 1;
							return temp;
						}
						return controllocartespeciali.listacartemagiatmp.get(posizione_sole);
					}
					CartaRegnante temp_skillregnante = new CartaRegnante();
					temp_skillregnante.tipomazzo = mazzo.tipomazzo;
					temp_skillregnante.effettospeciale = 0;
					for (Carta cartatemp : listaskilledettori) {
						if (cartatemp.tipodicarta == 0) {
							temp_skillregnante.scelta = cartatemp;
						}
					}
					if (temp_skillregnante.scelta != null) {
						return temp_skillregnante;
					}
				}
			}
		}
		return null;
	}

	// decide se passare perche' il punteggio non conviene inseguirlo
	private boolean passa_punteggioavv_troppo_grande(
			List<Carta> tempListaManoIO, int punteggioPartitaAvv,
			int punteggioavv, int punteggiocpu, int roundeffettivo,
			Random rand, SnapshotGame controlloG) {
		KingdomUtils.logDebug(DEBUG_TAG, "QUI CONTROLLO PUNTEGGIO "+roundeffettivo+" "+punteggioPartitaAvv+" "+tempListaManoIO.size()+" "+punteggioavv+" "+punteggiocpu);
		// Order of tests: a held effect-4 card, or more than 8 cards in round 0, never passes.
		// Next come the last-hands test with threshold 5, then with threshold 3, each with its own
		// coin flip. Last is a chain of chance-based give-ups for round 0, where only the first
		// matching condition gets its roll.
		boolean passa;
		if (possiedoSpia(controlloG)) {
			passa = false;
		} else if (tempListaManoIO.size() > 8 && roundeffettivo == 0) {
			passa = false;
		} else if (controlloUltimeMani(tempListaManoIO, punteggioPartitaAvv, punteggioavv, punteggiocpu, roundeffettivo, rand, 5)) {
			passa = true;
		} else if (controlloUltimeMani(tempListaManoIO, punteggioPartitaAvv, punteggioavv, punteggiocpu, roundeffettivo, rand, 3)) {
			passa = true;
		} else {
			// The first rung fires with a 1-in-4 chance when punteggioPartitaAvv is below the hand
			// size and the CPU trails by more than 3. The later rungs fire when the CPU leads by
			// more than 15, 8 or 5, at 1 in 2, 3 or 6: first with punteggioPartitaAvv at most the
			// hand size, then up to three above it. Example: hand 5, count 4, scores 10 against 20
			// take the first rung.
			if (roundeffettivo == 0 && punteggioPartitaAvv < tempListaManoIO.size() && punteggiocpu + 3 < punteggioavv) {
				if (rand.nextInt(4) == 0) {
					return true;
				}
			} else if (roundeffettivo == 0 && punteggioPartitaAvv <= tempListaManoIO.size() && punteggiocpu > punteggioavv + 15) {
				if (rand.nextInt(2) == 0) {
					return true;
				}
			} else if (roundeffettivo == 0 && punteggioPartitaAvv <= tempListaManoIO.size() && punteggiocpu > punteggioavv + 8) {
				if (rand.nextInt(3) == 0) {
					return true;
				}
			} else if (roundeffettivo == 0 && punteggioPartitaAvv <= tempListaManoIO.size() && punteggiocpu > punteggioavv + 5) {
				if (rand.nextInt(6) == 0) {
					return true;
				}
			} else if (roundeffettivo == 0 && punteggioPartitaAvv <= tempListaManoIO.size() + 3 && punteggiocpu > punteggioavv + 15) {
				if (rand.nextInt(2) == 0) {
					return true;
				}
			} else if (roundeffettivo == 0 && punteggioPartitaAvv <= tempListaManoIO.size() + 3 && punteggiocpu > punteggioavv + 8) {
				if (rand.nextInt(3) == 0) {
					return true;
				}
			} else if (roundeffettivo == 0 && punteggioPartitaAvv <= tempListaManoIO.size() + 3 && punteggiocpu > punteggioavv + 5
					&& rand.nextInt(6) == 0) {
				return true;
			}
			passa = false;
		}
		return passa;
	}

	// con poche carte rimaste controllo se l'avversario e' troppo avanti per inseguirlo
	private boolean controlloUltimeMani(List<Carta> tempListaManoIO, int punteggioPartitaAvv,
			int punteggioavv, int punteggiocpu, int roundeffettivo, Random rand, int soglia) {
		// True when all of these hold: the CPU is behind, level, or less than soglia ahead; it
		// holds at most two cards but at least punteggioPartitaAvv; the round is 0; and either its
		// single card's best non-special value is under soglia or a coin flip succeeds. Example
		// with soglia 5: 10 against 14 gives 15 > 14, so a lone card of value 4 qualifies.
		return punteggioavv + soglia > punteggiocpu && tempListaManoIO.size() <= 2 && roundeffettivo == 0
				&& tempListaManoIO.size() >= punteggioPartitaAvv
				&& (GameFactory.highestNonSpecialCard(tempListaManoIO).valore < soglia && tempListaManoIO.size() == 1
						|| rand.nextBoolean());
	}

	/**
	 * Verifica se possiede almeno 1 spia in mano
	 * 
	 * @param controlloG
	 * @return ritorna true se possiede una spia in mano, false se non la possiede
	 */
	private boolean possiedoSpia(SnapshotGame controlloG) {
		boolean rispo = false;
		for (Carta cartaspecialetemp : controlloG.listacarteabilitaspecialitmp) {
			if (cartaspecialetemp.effettospeciale==4) {
				rispo = true;
				return rispo;
			}
		}
		return rispo;
	}

	/**
	 * Restituisce la spia se la possiede, null se non la possiede
	 * 
	 * @param controlloG
	 * @return la carta spia oppure null
	 */
	private Carta giocaSpia(SnapshotGame controlloG) {

		Carta rispo = null;
		// Same scan as possiedoSpia, so after a true answer on the same snapshot this always
		// returns a card: the first effect-4 one.
		for (Carta cartaspecialetemp : controlloG.listacarteabilitaspecialitmp) {
			if (cartaspecialetemp.effettospeciale==4) {
				return cartaspecialetemp;
			}
		}

		return rispo;
	}
	
	
	public SnapshotGame riempidati(List<Carta> tempmano, boolean[] controllomeste) {
		// Each call builds a new SnapshotGame from the hand and the weather flags, so decisions
		// never share a snapshot.
		SnapshotGame temp = new SnapshotGame();
		temp.riempidati(tempmano, controllomeste);
		return temp;
	}
	
	
	/**
	 * Abstract hooks that each concrete opponent implements; this class itself never calls them.
	 */
	public abstract void caricamazzoavv();
	
	public abstract void caricafazione();

}
