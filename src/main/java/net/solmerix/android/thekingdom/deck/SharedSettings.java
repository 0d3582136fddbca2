/*
 * Saves and restores game settings and player progress through AppPreferences, with one static
 * getter or saver per key, and every key name read from a string resource through the Context.
 * Boolean savers return false only when an exception is thrown. Getters swallow every exception
 * and fall back to a per-method default, so a missing key, a value of another type or a failed
 * read never reaches the caller. Several savers take no value and instead write the current field
 * of OpzioniGlobali, and several load methods write back into those fields, so those globals must
 * be set before saving. Ring, deck and king-preference methods map an index from 0 to 3 onto four
 * separate keys, and lists such as decks and completed objectives are stored as one string of
 * items, each followed by GameFactory.DEL.
 */
package net.solmerix.android.thekingdom.deck;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.utils.AppPreferences;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

// ############### gestione preferenze #################
public class SharedSettings {

	/**
	 * @param context
	 * @return String timestamp salvato nelle preferenze, "0" se assente
	 */
	public static String getTimestamp(Context context) {
		// "0" is returned both when the key is absent and when the read or the String cast throws,
		// so a caller cannot tell the two cases apart.
		String timestamp = "0";
		try {
			timestamp = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_timestamp), "0");
		} catch (Exception e) {}
		return timestamp;
	}

	/**
	 * Stores the value as given, with no format check. The boolean reports only whether
	 * putValueAndCommit threw.
	 */
	public static boolean setTimestamp(Context context,String timestamp) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_timestamp), timestamp, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Defaults to false when the key is missing or on error. setRecuperaEroePersonale writes the
	 * same key.
	 */
	public static boolean getRecuperaEroePersonale(Context context) {
		boolean recupera = false;
		try {
			recupera = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_recuperaeroepersonale), false);
		} catch (Exception e) {}
		return recupera;
	}

	/**
	 * Index 0 to 3 selects one of the four ring keys and stores anello.serializza() there. Any
	 * other tipo writes nothing yet still returns true, because ris starts true and only a thrown
	 * exception clears it.
	 */
	public static boolean saveRing(Context context,int tipo, Anelli anello) {
		KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","QUI SETTA ANELLO "+tipo +" " +anello.tipoDiAnello); 
		boolean ris = true;
		switch(tipo) {
		case 0:
			try {
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_anelli1), anello.serializza(), true);
			} catch (Exception e) {
				ris = false;
			}
			break;
		case 1:
			try {
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_anelli2), anello.serializza(), true);
			} catch (Exception e) {
				ris = false;
			}
			break;
		case 2:
			try {
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_anelli3), anello.serializza(), true);
			} catch (Exception e) {
				ris = false;
			}
			break;
		case 3:
			try {
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_anelli4), anello.serializza(), true);
			} catch (Exception e) {
				ris = false;
			}
			break;
		default:
			break;
		}
		return ris;
	}

	/**
	 * Reads back what saveRing stored, using the same index-to-key mapping. A read or parse
	 * exception is swallowed and the ring built so far is returned.
	 */
	public static Anelli loadRing(Context context,int tipo) {
		KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","recupera anello faz " + tipo);
		Anelli anello = new Anelli();
		// -99 marks an empty result. It survives when tipo is outside 0 to 3, and whenever
		// deserializza does not overwrite it, so callers can test tipoDiAnello against -99.
		anello.tipoDiAnello = -99;
		switch(tipo) {
		case 0:
			try {
				anello.deserializza((String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_anelli1), ""));
			} catch (Exception e) {}
			break;
		case 1:
			try {
				anello.deserializza((String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_anelli2), ""));
			} catch (Exception e) {}
			break;
		case 2:
			try {
				anello.deserializza((String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_anelli3), ""));
			} catch (Exception e) {}
			break;
		case 3:
			try {
				anello.deserializza((String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_anelli4), ""));
			} catch (Exception e) {}
			break;
		default:
			break;
		}
		return anello;
	}

	/**
	 * Returns the stored count without touching OpzioniGlobali.gemmettuale. A caller that needs
	 * the global must assign it itself.
	 */
	public static int getGemme(Context context) {
		int gemme = 0;
		try {
			gemme = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_gemme), 0);
		} catch (Exception e) {}
		return gemme;
	}

	/**
	 * Persists OpzioniGlobali.gemmettuale, so that field must already hold the new count; no value
	 * is passed in.
	 */
	public static boolean saveGemme(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_gemme), OpzioniGlobali.gemmettuale, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Returns true when the stored day of the month differs from today's. It also returns true
	 * when nothing is stored, since the default 0 never matches Calendar.DATE (1 to 31), and when
	 * the read throws. Example: saveInfoWebDay runs on the 12th; a later call that day gives
	 * false, and a call on the 13th gives true. Only the day of the month is compared, not the
	 * month or the year.
	 */
	public static boolean hasDayChanged(Context context) {
		boolean ris = true;
		try {
			Calendar calendario = Calendar.getInstance();
			int giorno = calendario.get(Calendar.DATE);
			int day = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_infoweb), 0);
			if(giorno == day)
				ris = false;
		} catch (Exception e) {}
		return ris;
	}

	/**
	 * Writes today's day of the month, which hasDayChanged compares against until the next save.
	 */
	public static boolean saveInfoWebDay(Context context) {
		boolean ris = true;
		try {
			Calendar calendario = Calendar.getInstance();
			int giorno = calendario.get(Calendar.DATE);
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_infoweb), giorno, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Each avatar getter returns the stored int, or 0 if it is missing or on error, and leaves
	 * OpzioniGlobali untouched. Each matching saver persists OpzioniGlobali.avatarN, so that
	 * global must be set before saving.
	 */
	public static int getAvatar1(Context context) {
		int avatar = 0;
		try {
			avatar = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_avatar1), 0);
		} catch (Exception e) {}
		return avatar;
	}

	public static boolean saveAvatar1(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_avatar1), OpzioniGlobali.avatar1, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Slot 2 counterpart of getAvatar1, with the same 0 fallback.
	 */
	public static int getAvatar2(Context context) {
		int avatar = 0;
		try {
			avatar = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_avatar2), 0);
		} catch (Exception e) {}
		return avatar;
	}

	public static boolean saveAvatar2(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_avatar2), OpzioniGlobali.avatar2, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Slot 3 counterpart, with the same 0 fallback.
	 */
	public static int getAvatar3(Context context) {
		int avatar = 0;
		try {
			avatar = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_avatar3), 0);
		} catch (Exception e) {}
		return avatar;
	}

	public static boolean saveAvatar3(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_avatar3), OpzioniGlobali.avatar3, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Slot 4 counterpart, with the same 0 fallback.
	 */
	public static int getAvatar4(Context context) {
		int avatar = 0;
		try {
			avatar = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_avatar4), 0);
		} catch (Exception e) {}
		return avatar;
	}

	public static boolean saveAvatar4(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_avatar4), OpzioniGlobali.avatar4, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Resolves the current faction index. A stored value wins. When none is stored, the 99 default
	 * triggers two fallback passes over the four card lists, taken in the order ninja, cavalieri,
	 * mostri, supereroi. If both passes fail, 99 is returned. The fallback result is never saved,
	 * so it is recomputed on every call.
	 */
	public static int getFactionChoice(Context context) {
		int fazioneScelta = 0;
		try {
			fazioneScelta = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_preffazionescelta), 99);
			// First pass, by playable cards. Example: with no stored choice, 15 playable ninja
			// cards and 22 playable cavalieri cards, the result is 1 and the second pass is
			// skipped.
			if(fazioneScelta == 99){
				if(GameFactory.countPlayableCards(OpzioniGlobali.carteninja) > 20){
					fazioneScelta = 0;
				} else if(GameFactory.countPlayableCards(OpzioniGlobali.cartecavalieri) > 20){
					fazioneScelta = 1;
				} else if(GameFactory.countPlayableCards(OpzioniGlobali.cartemostri) > 20){
					fazioneScelta = 2;
				} else if(GameFactory.countPlayableCards(OpzioniGlobali.cartesupereroi) > 20){
					fazioneScelta = 3;
				}
			}
			// Reached only while 99 is still set, meaning no faction had more than 20 playable
			// cards. Here every card counts, so a list of 25 cards with only 10 playable
			// qualifies.
			if(fazioneScelta == 99){
				if(OpzioniGlobali.carteninja.size() > 20){
					fazioneScelta = 0;
				} else if(OpzioniGlobali.cartecavalieri.size() > 20){
					fazioneScelta = 1;
				} else if(OpzioniGlobali.cartemostri.size() > 20){
					fazioneScelta = 2;
				} else if(OpzioniGlobali.cartesupereroi.size() > 20){
					fazioneScelta = 3;
				}
			}
			KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","recuperaFazioneScelta "+fazioneScelta);
		} catch (Exception e) {
			fazioneScelta = 0;
		}
		return fazioneScelta;
	}

	/**
	 * Writes the index verbatim, and getFactionChoice returns it as is, so a saved 99 would keep
	 * triggering the fallback passes.
	 */
	public static boolean saveFactionChoice(Context context, int fazioneScelta) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_preffazionescelta), fazioneScelta, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Builds the ruler card for the current faction. tipomazzo is the faction index, and
	 * effettospeciale is read from the matching king-preference slot: faction 0 uses slot 1,
	 * faction 1 uses slot 2, and so on. Any other faction, notably 99 from getFactionChoice,
	 * yields tipomazzo 99 and leaves effettospeciale at whatever CartaRegnante sets on
	 * construction.
	 */
	public static CartaRegnante getKingCard(Context context) {
		CartaRegnante regnante = new CartaRegnante();
		int fazion = SharedSettings.getFactionChoice(context);
		KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","FAZ "+fazion);
		switch(fazion) {
		case 0:
			KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","NON CI CREDO "+fazion);
			regnante.tipomazzo = 0;
			regnante.effettospeciale = SharedSettings.getKingPref1(context);
			break;
		case 1:
			regnante.tipomazzo = 1;
			regnante.effettospeciale = SharedSettings.getKingPref2(context);
			break;
		case 2:
			KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","ERA ORA "+fazion);
			regnante.tipomazzo = 2;
			regnante.effettospeciale = SharedSettings.getKingPref3(context);
			break;
		case 3:
			regnante.tipomazzo = 3;
			regnante.effettospeciale = SharedSettings.getKingPref4(context);
			break;
		default:
			regnante.tipomazzo = 99;
		break;
		}
		return regnante;
	}

	/**
	 * Reads the value that saveKingPref stored for position 0, or 0 if missing or on error. The
	 * next three getters do the same for positions 1 to 3.
	 */
	public static int getKingPref1(Context context) {
		int pref = 0;
		try {
			pref = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_prefregn1), 0);
		} catch (Exception e) {}
		return pref;
	}

	public static int getKingPref2(Context context) {
		int pref = 0;
		try {
			pref = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_prefregn2), 0);
		} catch (Exception e) {}
		return pref;
	}

	public static int getKingPref3(Context context) {
		int pref = 0;
		try {
			pref = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_prefregn3), 0);
		} catch (Exception e) {}
		return pref;
	}

	public static int getKingPref4(Context context) {
		int pref = 0;
		try {
			pref = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_prefregn4), 0);
		} catch (Exception e) {}
		return pref;
	}

	/**
	 * Persists OpzioniGlobali.bassa_risoluzione. loadLowRes is its inverse.
	 */
	public static boolean saveLowRes(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_lowres), OpzioniGlobali.bassa_risoluzione, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Unlike the int getters, this writes the stored value straight into
	 * OpzioniGlobali.bassa_risoluzione and returns nothing. On any exception, including a failed
	 * cast, the global keeps its previous value rather than being reset to false.
	 */
	public static void loadLowRes(Context context) {
		try {
			OpzioniGlobali.bassa_risoluzione = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_lowres), false);
		} catch (Exception e) {}
	}

	/**
	 * Same save/load pair as the low-resolution flag, here for OpzioniGlobali.developer_game.
	 */
	public static boolean saveDeveloperGame(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_developerGioca), OpzioniGlobali.developer_game, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Loads into the global and logs the resulting value. On error the global is left unchanged.
	 */
	public static void loadDeveloperGame(Context context) {
		try {
			OpzioniGlobali.developer_game = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_developerGioca), false);
			KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","DEVELOPER GAME "+OpzioniGlobali.developer_game);
		} catch (Exception e) {}
	}

	/**
	 * Same pattern, for OpzioniGlobali.developer_on.
	 */
	public static boolean saveDeveloperOn(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_developerOn), OpzioniGlobali.developer_on, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	public static void loadDeveloperOn(Context context) {
		try {
			OpzioniGlobali.developer_on = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_developerOn), false);
			KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","DEVELOPER ON "+OpzioniGlobali.developer_on);
		} catch (Exception e) {}
	}

	/**
	 * Same pattern, for OpzioniGlobali.no_animazioni_in_game.
	 */
	public static boolean saveNoAnimation(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_noanimation), OpzioniGlobali.no_animazioni_in_game, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	public static void loadNoAnimation(Context context) {
		try {
			OpzioniGlobali.no_animazioni_in_game = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_noanimation), false);
		} catch (Exception e) {}
	}

	/**
	 * Same pattern, for OpzioniGlobali.no_colori_in_game.
	 */
	public static boolean saveNoColors(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_nocolors), OpzioniGlobali.no_colori_in_game, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	public static void loadNoColors(Context context) {
		try {
			OpzioniGlobali.no_colori_in_game = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_nocolors), false);
		} catch (Exception e) {}
	}

	/**
	 * Persists the three display globals one after another. Each save has its own try, so one
	 * failure does not stop the others, and all three results are discarded.
	 */
	public static void applyDisplayOptions(Context context) {
		SharedSettings.saveNoAnimation(context);
		SharedSettings.saveLowRes(context);
		SharedSettings.saveNoColors(context);
	}

	/**
	 * Ignores any current setting and always stores false. Since getCalcolaAutomatico defaults to
	 * true, calling this switches the flag one way, from true to false.
	 */
	public static boolean saveCalcolaAutomatico(Context context) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_calcolaautomatico), false, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	/**
	 * Stays true until saveCalcolaAutomatico has run, and also when the read fails.
	 */
	public static boolean getCalcolaAutomatico(Context context) {
		boolean calcola = true;
		try {
			calcola = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_calcolaautomatico), true);
		} catch (Exception e) {}
		return calcola;
	}

	/**
	 * Always stores true, so this only records that the action happened. Nothing here writes it
	 * back to false.
	 */
	public static boolean saveLike(Context context) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_like), true, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	/**
	 * A missing key gives false, but a read or cast exception gives true, so an unreadable value
	 * counts as already recorded.
	 */
	public static Boolean getLike(Context context) {
		Boolean like = false;
		try {
			like = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_like), false);
		} catch (Exception e) {
			like = true;
		}
		return like;
	}

	/**
	 * Same one-way true flag as saveLike, under its own key.
	 */
	public static boolean saveVoto(Context context) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_voto), true, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	/**
	 * Same as getLike: false when absent, true on error.
	 */
	public static Boolean getVoto(Context context) {
		Boolean like = false;
		try {
			like = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_voto), false);
		} catch (Exception e) {
			like = true;
		}
		return like;
	}

	/**
	 * Stores the caller's Boolean directly. getSoundEffect falls back to true, so sound counts as
	 * on until false is explicitly saved.
	 */
	public static boolean saveSoundEffect(Context context,Boolean soundeffect) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_effettosonoro), soundeffect, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	public static Boolean getSoundEffect(Context context) {
		Boolean soundeffect = true;
		try {
			soundeffect = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_effettosonoro), true);
		} catch (Exception e) {
			soundeffect = true;
		}
		return soundeffect;
	}

	/**
	 * Serialises the list through GameFactory.serializeBooleans. A failure in serialisation or in
	 * the write both return false.
	 */
	public static boolean saveKingdomList(Context context, List<Boolean> lista) {
		boolean ris = true;
		try {
			String serializza = GameFactory.serializeBooleans(lista);			
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_listaregnanti), serializza, true);

		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Writes an already serialised string to the same key without checking it, so it must be in
	 * the form GameFactory.deserializeBooleans accepts.
	 */
	public static boolean saveKingdomListRaw(Context context, String serializza) {
		boolean ris = true;
		try {			
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_listaregnanti), serializza, true);

		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Stored strings of 5 characters or fewer, including the empty default, are ignored. In that
	 * case, and after any logged exception, an 18-entry list of false values is returned.
	 */
	public static List<Boolean> getKingdomList(Context context) {
		try {
			String serializza = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_listaregnanti), "");
			if(serializza.length() > 5){
				return GameFactory.deserializeBooleans(serializza);
			} 
		} catch (Exception e) {
			KingdomUtils.logException("THEKINGDOM-FACTORYSHARED",e);
		}
		List<Boolean> tutti = new ArrayList<Boolean>();
		for(int i=0;i<18;i++) tutti.add(false);
		return tutti;
	}

	/**
	 * The music, notification and opponent-communication flags below all store the caller's
	 * Boolean as given. Their getters return true both when the key is missing and on error.
	 */
	public static boolean saveMusicInGame(Context context, Boolean musica) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_musicaingame), musica, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	public static Boolean getMusicInGame(Context context) {
		Boolean musicaingame = true;
		try {
			musicaingame = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_musicaingame), true);
		} catch (Exception e) {
			musicaingame = true;
		}
		return musicaingame;
	}

	public static boolean saveMusic(Context context, Boolean musica) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_musica), musica, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	public static Boolean getMusic(Context context) {
		Boolean musica = true;
		try {
			musica = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_musica), true);
		} catch (Exception e) {
			musica = true;
		}
		return musica;
	}

	public static boolean saveNotification(Context context, Boolean notificatore) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_notifa), notificatore, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	public static Boolean getNotification(Context context) {
		Boolean notificatore = true;
		try {
			notificatore = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_notifa), true);
		} catch (Exception e) {
			notificatore = true;
		}
		return notificatore;
	}

	public static boolean saveNotificationTime(Context context, Boolean notificatore) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_notifatempo), notificatore, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	public static Boolean getNotificationTime(Context context) {
		Boolean notificatore = true;
		try {
			notificatore = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_notifatempo), true);
		} catch (Exception e) {
			notificatore = true;
		}
		return notificatore;
	}

	public static boolean saveOpponentComms(Context context, Boolean opponentComms) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_comunicazioniavversario), opponentComms, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	public static Boolean getOpponentComms(Context context) {
		Boolean opponentComms = true;
		try {
			opponentComms = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_comunicazioniavversario), true);
		} catch (Exception e) {
			opponentComms = true;
		}
		return opponentComms;
	}

	/**
	 * Returns the stored time split on ':', so "10:00" becomes ["10", "00"]. The default for a
	 * missing key is "10:00", but an exception yields "15:00". Using toString() instead of a cast
	 * accepts any stored type. There is no format check, so a value without ':' gives a
	 * one-element array.
	 */
	public static String[] getStartNotificationTime(Context context) {
		String[] notificationTime;
		try {
			String timeStart = AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_orainizionot), "10:00").toString();
			notificationTime = timeStart.split(":");
		} catch (Exception e) {
			notificationTime = "15:00".split(":");
		}
		return notificationTime;
	}

	/**
	 * Stores the string as given. Errors are swallowed and not reported to the caller.
	 */
	public static void saveStartNotificationTime(Context context, String time) {
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_orainizionot), time, true);
		} catch (Exception e) {}
	}

	/**
	 * Same splitting as the start time, but both a missing key and an error give "20:00".
	 */
	public static String[] getEndNotificationTime(Context context) {
		String[] notificationTime;
		try {
			String timeStart = AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_orafinenot), "20:00").toString();
			notificationTime = timeStart.split(":");
		} catch (Exception e) {
			notificationTime = "20:00".split(":");
		}
		return notificationTime;
	}

	/**
	 * Stores the end time verbatim, with errors swallowed.
	 */
	public static void saveEndNotificationTime(Context context, String time) {
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_orafinenot), time, true);
		} catch (Exception e) {}
	}

	/**
	 * Stores the name as given, with no trimming or validation.
	 */
	public static boolean saveName(Context context, String nome) {
		boolean ris = true;
		try {				
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_nome), nome, true);
		} catch (Exception e) {
			ris = false;
		}	
		return ris;
	}

	/**
	 * Returns an empty string when the name is absent or on error.
	 */
	public static String getName(Context context) {
		String nome = "";
		try { 
			nome = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_nome), "");
		} catch (Exception e) {}
		return nome;
	}

	/**
	 * A missing key gives true, the default passed to get, while an exception gives false.
	 */
	public static boolean getWizard(Context context) {
		boolean ris = false;
		try {
			ris = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_wizard), true);
		} catch (Exception e) {}
		return ris;
	}

	/**
	 * Persists OpzioniGlobali.wizard, so set that global first.
	 */
	public static boolean saveWizard(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_wizard), OpzioniGlobali.wizard, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Same fallbacks as getWizard, for the second flag. saveWizard2 persists
	 * OpzioniGlobali.wizard_second into this key.
	 */
	public static boolean getWizard2(Context context) {
		boolean ris = false;
		try {
			ris = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_wizard2), true);
		} catch (Exception e) {}
		return ris;
	}

	public static boolean saveWizard2(Context context) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_wizard2), OpzioniGlobali.wizard_second, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Returns the raw string of completed objectives, each followed by DEL, as built by
	 * addObjectiveDone. getObjectivesDoneList parses the same value.
	 */
	public static String getObjectivesDone(Context context) {
		String obiettivi = "";
		try {
			obiettivi = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_obbiettivifiniti), "");
		} catch (Exception e) {}
		return obiettivi;
	}

	/**
	 * Replaces the whole string. Each entry must be an integer followed by GameFactory.DEL for
	 * getObjectivesDoneList to parse it.
	 */
	public static boolean saveObjectivesDone(Context context,String obiettivi) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_obbiettivifiniti), obiettivi, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Splits the stored string at each GameFactory.DEL and parses every token as an int. Example:
	 * "3"+DEL+"7"+DEL gives [3, 7]. Text after the last DEL is dropped, and a token that fails
	 * parseInt ends parsing, keeping the entries already read.
	 */
	public static List<Integer> getObjectivesDoneList(Context context) {
		List<Integer> obiettivi = new ArrayList<Integer>();
		try {
			String ris = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_obbiettivifiniti), "");
			if(ris.length() > 0){
				while(ris.indexOf(GameFactory.DEL) >= 0) {
					String singolo = ris.substring(0,ris.indexOf(GameFactory.DEL));
					ris = ris.substring(ris.indexOf(GameFactory.DEL) + GameFactory.DEL.length());
					Integer intr = Integer.parseInt(singolo);
					obiettivi.add(intr);
				}
			}
		} catch (Exception e) {}
		return obiettivi;
	}

	/**
	 * Appends the id and a DEL to the stored string with no duplicate check, so adding 7 twice
	 * makes getObjectivesDoneList return 7 twice. ris starts false here and turns true only after
	 * the commit returns.
	 */
	public static boolean addObjectiveDone(Context context, int obiettivo) {
		boolean ris = false;
		try {
			String obiettivi = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_obbiettivifiniti), "");
			obiettivi += obiettivo + GameFactory.DEL;
			AppPreferences.getInstance(context).putValueAndCommit(context.getString(R.string.shared_obbiettivifiniti), obiettivi, true);
			ris = true;
		} catch (Exception e) {}
		return ris;
	}

	/**
	 * Besides returning the level, this loads it into GameFactory.counter. If the read or the
	 * Integer cast throws, counter keeps its old value and 0 is returned.
	 */
	public static int getLevel(Context context) {
		int livello = 0;
		try {
			GameFactory.counter = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_preflivello), 0);
			livello = GameFactory.counter;
		} catch (Exception e) {}
		return livello;
	}

	/**
	 * Only stores the level. GameFactory.counter is not updated until getLevel runs.
	 */
	public static boolean saveLevel(Context context,int livello) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_preflivello), livello, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Returns the stored int, or 0 when missing or on error.
	 */
	public static int getForum(Context context) {
		int forum = 0;
		try {
			forum = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_preforo), 0);
		} catch (Exception e) {}
		return forum;
	}

	public static boolean saveForum(Context context,int forum) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_preforo), forum, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;				
	}

	/**
	 * Any non-zero stored int counts as forced. Zero, a missing key or an error all give false.
	 */
	public static boolean isOnlineForced(Context context) {
		boolean onlineforzato = false;
		try {
			onlineforzato = (Integer)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_prefonlineforzato), 0) != 0;
		} catch (Exception e) {}
		return onlineforzato;
	}

	/**
	 * Takes an int rather than a boolean. isOnlineForced reads it back as zero or non-zero.
	 */
	public static boolean saveOnlineForced(Context context, int onlineforzato) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_prefonlineforzato), onlineforzato, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Returns 0 when no first-access date is stored, 2 when the stored date equals today, and 1
	 * for any other date. An error also gives 0.
	 */
	public static int getFirstAccessState(Context context) {
		int giornopa = 0;
		try {
			String primoaccesso = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_prefprimoaccesso), "");
			if(primoaccesso.length() == 0){
				giornopa = 0;
			} else {
				Calendar calendario = Calendar.getInstance();
				// Built exactly as in saveFirstAccessToday: year/month/day, with Calendar.MONTH
				// zero-based and no zero padding. The equals check therefore only matches strings
				// written by that method.
				String oggi = "" + calendario.get(Calendar.YEAR) + "/" + calendario.get(Calendar.MONTH) + "/" + calendario.get(Calendar.DATE);
				if(primoaccesso.equals(oggi)){
					giornopa = 2; //oggi primoaccesso
				} else {
					giornopa = 1; //passato il giorno
				}
			}
		} catch (Exception e) {}
		return giornopa;
	}

	/**
	 * Stamps today's date. Afterwards getFirstAccessState returns 2 for the rest of the day and 1
	 * from the next day on.
	 */
	public static boolean saveFirstAccessToday(Context context) {
		boolean ris = true;
		try {
			Calendar calendario = Calendar.getInstance();
			String oggi = "" + calendario.get(Calendar.YEAR) + "/" + calendario.get(Calendar.MONTH) + "/" + calendario.get(Calendar.DATE);
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_prefprimoaccesso), oggi, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Serialises every card followed by GameFactory.DEL and stores the result under the deck key
	 * for tipo 0 to 3. Any other tipo writes nothing but still returns true. A null list or a
	 * failing serializza returns false.
	 */
	public static boolean saveDeck(Context context,List<Carta> mazzo, int tipo){
		boolean ris = false;
		try {
			String rs = "";
			Iterator<Carta> iterator = mazzo.iterator();
			while(iterator.hasNext()){
				rs += iterator.next().serializza() + GameFactory.DEL;
			}
			switch(tipo){
			case 0:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_premazzoninja), rs, true);
				break;
			case 1:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_premazzocavalieri), rs, true);
				break;
			case 2:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_premazzomostri), rs, true);
				break;
			case 3:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_premazzosupereroi), rs, true);
				break;
			}
			ris = true;
		} catch (Exception e) {}
		return ris;
	}

	/**
	 * Inverse of saveDeck: each DEL-terminated token is parsed with Carta.deserializza and tagged
	 * with tipomazzo = tipo. An unknown tipo leaves rs empty and returns an empty list. An
	 * exception stops parsing and returns the cards read so far.
	 */
	public static List<Carta> loadDeck(Context context,int tipo){
		List<Carta> mazzo = new ArrayList<Carta>();
		try {
			String rs = "";
			switch(tipo){
			case 0:
				rs = (String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_premazzoninja), "");
				break;
			case 1:
				rs = (String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_premazzocavalieri), "");
				break;
			case 2:
				rs = (String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_premazzomostri), "");
				break;
			case 3:
				rs = (String)AppPreferences.getInstance(context)
						.get(context.getString(R.string.shared_premazzosupereroi), "");
				break;
			}
			// The check is > 0, not >= 0, so a DEL at position 0 (an empty token) stops the loop
			// and passes that remainder to the tail check below.
			while(rs.indexOf(GameFactory.DEL) > 0) {
				String singolo = rs.substring(0,rs.indexOf(GameFactory.DEL));
				rs = rs.substring(rs.indexOf(GameFactory.DEL) + GameFactory.DEL.length());
				Carta carta = Carta.deserializza(singolo);
				carta.tipomazzo = tipo;
				mazzo.add(carta);
			}
			// Text left after the last DEL is parsed as one more card only when it is longer than
			// 5 characters, so a trailing fragment of 5 or fewer is dropped.
			if(rs.length() > 5){
				Carta carta = Carta.deserializza(rs);
				carta.tipomazzo = tipo;
				mazzo.add(carta);
			}
		} catch (Exception e) {}
		return mazzo;
	}

	/**
	 * Stores fazione under king-preference slot 0 to 3, which getKingCard later reads as the
	 * ruler's effettospeciale. Any other posizione writes nothing and returns true.
	 */
	public static boolean saveKingPref(Context context,int posizione,int fazione) {
		boolean ris = true;
		try{
			KingdomUtils.logDebug("THEKINGDOM-FACTORYSHARED","inserisco in prefregni "+posizione+" "+fazione);
			switch(posizione){
			case 0:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_prefregn1), fazione, true);
				break;
			case 1:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_prefregn2), fazione, true);
				break;
			case 2:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_prefregn3), fazione, true);
				break;
			case 3:
				AppPreferences.getInstance(context)
						.putValueAndCommit(context.getString(R.string.shared_prefregn4), fazione, true);
				break;
			}
		} catch (Exception e) {
			ris = false;
		}
		return ris;	
	}

	/**
	 * Stores the missions string verbatim. getMissionsDone returns it unparsed.
	 */
	public static boolean saveMissionsDone(Context context, String missioni) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_missionifatte), missioni, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * Returns an empty string when the key is absent or on error.
	 */
	public static String getMissionsDone(Context context) {
		String missioni = "";
		try {
			missioni = (String)AppPreferences.getInstance(context)
					.get(context.getString(R.string.shared_missionifatte), "");
		} catch (Exception e) {}
		return missioni;
	}

	/**
	 * Writes the flag that getRecuperaEroePersonale reads.
	 */
	public static boolean setRecuperaEroePersonale(Context context, boolean eropers) {
		boolean ris = true;
		try {
			AppPreferences.getInstance(context)
					.putValueAndCommit(context.getString(R.string.shared_recuperaeroepersonale), eropers, true);
		} catch (Exception e) {
			ris = false;
		}
		return ris;
	}

	/**
	 * A missing key counts as guest (true), while an exception gives false.
	 */
	public static boolean isGuest(Context context) {
		boolean guest = false;
		try {
			guest = (Boolean)AppPreferences.getInstance(context)
					.get(context.getString(R.string.isGuest), true);
		} catch (Exception e) {}
		return guest;
	}

}
